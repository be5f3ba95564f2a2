/*
 * Dispatches incoming Binder transactions for two kinds of stub, chosen by the constructor. A stub
 * built with a descriptor (kind 0) registers itself as the local interface and hands every checked
 * call to handleTransaction, which subclasses override. The no-argument stub (kind 1) decodes a
 * fixed set of sign-in callback codes itself. On both paths the base Binder answers system codes,
 * and the interface token is checked on all other codes before any argument is read.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import client.SignInCallbacks;

import codec.ParcelCodec;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import connection.ConnectionStatus;

import signin.AuthResult;
import signin.SignInRecord;
import signin.SignInResponse;

import tasks.ResponseTask;

public abstract class BinderStub extends Binder implements IInterface {
    /**
     * 0 for stubs built with a descriptor, 1 for the no-argument constructor; onTransact uses it
     * to pick its dispatch branch.
     */
    public final int kind;
    public BinderStub(String descriptor) {
        super();
        kind=0;
        // Registering this object lets queryLocalInterface return it directly to in-process
        // callers that ask for the same descriptor.
        attachInterface(this, descriptor);
    }

    public BinderStub() {
        super();
        kind=1;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * The default rejects every code by returning false, so a kind-0 stub answers nothing until a
     * subclass overrides this.
     */
    public boolean handleTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (kind){
            case 0:
                // codes above LAST_CALL_TRANSACTION are handled by the base Binder
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // Throws SecurityException if the caller wrote a different interface token, so
                    // arguments are only read from a parcel whose token matches.
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return handleTransaction(code, data, reply);
            default:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                // Codes 3, 4, 6, 7 and 9 only read their parcelables, in the order the sender
                // wrote them, and then discard them; code 8 is the only one that acts on its data.
                switch (code) {
                    case 3: {
                        ConnectionStatus connectionStatus = (ConnectionStatus) ParcelCodec.readParcelable(data, ConnectionStatus.CREATOR);
                        AuthResult authResult = (AuthResult) ParcelCodec.readParcelable(data, AuthResult.CREATOR);
                        break;
                    }
                    case 4: {
                        Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                        break;
                    }
                    case 6: {
                        Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                        break;
                    }
                    case 7: {
                        Status signInStatus = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                        GoogleSignInAccount signInAccount = (GoogleSignInAccount) ParcelCodec.readParcelable(data, GoogleSignInAccount.CREATOR);
                        break;
                    }
                    case 8: {
                        SignInResponse statusUpdateReq = (SignInResponse) ParcelCodec.readParcelable(data, SignInResponse.CREATOR);
                        // For code 8 the kind-1 stub must also be a SignInCallbacks, otherwise
                        // this cast throws ClassCastException.
                        SignInCallbacks s = (SignInCallbacks) this;
                        // 使用独立类方式 提交任务
                        ResponseTask saveUpdateInfoTask = new ResponseTask(s, statusUpdateReq, 8);
                        // Posting to the callbacks' handler moves the response work off the Binder
                        // thread, so the transaction returns without waiting for it.
                        s.handler.post(saveUpdateInfoTask);
                        break;
                    }
                    case 9: {
                        SignInRecord record = (SignInRecord) ParcelCodec.readParcelable(data, SignInRecord.CREATOR);
                        break;
                    }
                    default:
                        return false;
                }

                reply.writeNoException();
                return true;
        }
    }
}
