/*
 * Robolectric tests for binder dispatch and the FileTask variants. A helper builds a request
 * parcel headed by an interface token. The tests check the sign-in callback codes, a descriptor
 * stub's routing to handleTransaction, the FileTask runs for a stream copy, an event dispatch, a
 * font callback, a process drain and an update install, and the delete task's error forwarding.
 */
package com.ixredex.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import app.binder.BinderStub;
import app.storage.DeleteFileTask;
import app.task.FileTask;

import client.SignInCallbacks;

import dispatch.Dispatcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ota.UpdateManager;

import plugin.MethodResultWrapper;

@RunWith(RobolectricTestRunner.class)
public class BinderAndTasksTest {
    /**
     * Writes the interface token and then each int, then rewinds to 0 so the receiver reads from
     * the token rather than from past the written end.
     */
    static Parcel call(String token, int... ints) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        for (int value : ints) {
            data.writeInt(value);
        }
        data.setDataPosition(0);
        return data;
    }

    @Test
    public void signInCallbacksAnswerTheirCodes() throws Exception {
        SignInCallbacks callbacks = new SignInCallbacks(new Handler(Looper.getMainLooper()));
        Parcel reply = Parcel.obtain();
        // readException throws if the reply carries an exception, so this checks that code 4 wrote
        // none.
        assertTrue(callbacks.onTransact(4, call(SignInCallbacks.DESCRIPTOR, 1), reply, 0));
        reply.setDataPosition(0);
        reply.readException();

        // Code 8 returns true at once but sets response only through the handler, so response
        // stays null until the main looper is idled.
        assertTrue(callbacks.onTransact(8, call(SignInCallbacks.DESCRIPTOR, 1), Parcel.obtain(), 0));
        assertNull(callbacks.response);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(callbacks.response);

        // An unknown code is declined with false, while a known code under a foreign token is
        // refused with SecurityException.
        assertFalse(callbacks.onTransact(99, call(SignInCallbacks.DESCRIPTOR), Parcel.obtain(), 0));
        assertThrows(SecurityException.class, () -> callbacks.onTransact(4, call("other.Interface", 1), Parcel.obtain(), 0));
    }

    @Test
    public void aDescriptorStubHandsCodesToHandleTransaction() throws Exception {
        List<Integer> codes = new ArrayList<>();
        BinderStub stub = new BinderStub("test.Service") {
            @Override
            public boolean handleTransaction(int code, Parcel data, Parcel reply) {
                codes.add(code);
                return true;
            }
        };
        assertTrue(stub.onTransact(5, call("test.Service"), Parcel.obtain(), 0));
        assertEquals(List.of(5), codes);
        // For its own descriptor the stub returns itself as the local interface.
        assertSame(stub, stub.queryLocalInterface("test.Service"));
    }

    @Test
    public void fileTaskKinds() throws Exception {
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // All 3 bytes arrive, so the copy runs to the end of the input.
        new FileTask(new ByteArrayInputStream(new byte[]{1, 2, 3}), copy, 0).run();
        assertEquals(3, copy.size());

        List<Object> dispatched = new ArrayList<>();
        new FileTask(new Dispatcher(dispatched::add), "event", 4).run();
        assertEquals(List.of("event"), dispatched);

        List<Typeface> fonts = new ArrayList<>();
        new FileTask((fonts.FontCallback) fonts::add, Typeface.DEFAULT, 9).run();
        assertEquals(List.of(Typeface.DEFAULT), fonts);

        // head writes 200000 bytes, more than a pipe commonly buffers, so the run has to read
        // while the process writes; end of stream afterwards and exit status 0 show that every
        // byte was drained.
        Process process = new ProcessBuilder("head", "-c", "200000", "/dev/zero").start();
        InputStream output = process.getInputStream();
        new FileTask(process, output).run();
        assertEquals(-1, output.read());
        assertEquals(0, process.waitFor());
    }

    @Test
    public void updateInstallGoesToTheInstallerOrThePrivilegedPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = DownloadChannelTest.source("apk");
        UpdateManager manager = new UpdateManager(app, "com.ixredex.toolbox.ota_update_provider", false);
        // Without the privileged flag the install goes to the system installer as an install
        // intent carrying a content URI of the given authority and a read grant.
        new FileTask(manager, null, apk).run();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("com.ixredex.toolbox.ota_update_provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(2, manager.statuses.get(0)[1]);

        UpdateManager privileged = new UpdateManager(app, "com.ixredex.toolbox.ota_update_provider", true);
        new FileTask(privileged, null, apk).run();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
        // The privileged path starts no activity but opens one installer session, and its first
        // status entry holds the same value as the installer path.
        assertEquals(2, privileged.statuses.get(0)[1]);
    }

    @Test
    public void deleteModeOneForwardsAnErrorReply() {
        DartSide.Reply wrapped = new DartSide.Reply();
        // With mode 1 the task passes the error code through the wrapper to the wrapped reply.
        new DeleteFileTask(new MethodResultWrapper(wrapped), "ref_code", "kind message", null, 1).run();
        assertEquals("ref_code", wrapped.errorCode);
    }
}
