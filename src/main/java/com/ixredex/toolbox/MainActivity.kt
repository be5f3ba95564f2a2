/*
 * Saves downloaded and generated files into shared storage, opens public folders in the system
 * file browser, remembers folder trees the user picks, hands APK files to the package installer
 * and emits structured JSON log events. On Android 10 and later, saveDownload writes through
 * MediaStore using a row marked IS_PENDING that is cleared after the copy. On older versions, and
 * always in saveToPublicStorage, the file is copied to a ".part" sibling, renamed into place and
 * then passed to the media scanner. Folder-picker results and the storage permission answer arrive
 * asynchronously, and each is matched to a pending callback field that is cleared as soon as it is
 * read, so every callback is answered at most once. Publish work runs on a single-thread executor
 * that onDestroy shuts down.
 */
package com.ixredex.toolbox

import app.storage.PendingPublish
import app.storage.PublishTask
import app.storage.StorageChannelHandler

import app.task.FileTask

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentsContractApi
import androidx.documentfile.provider.TreeDocumentFile

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executors

import org.json.JSONObject

class MainActivity : FlutterActivity() {
    /**
     * Read and cleared by the folder-picker result with request code 7001.
     */
    @JvmField var pendingDownloadCallback: MethodChannel.Result? = null
    /**
     * Read and cleared by the permission result with request code 7002; a null value there means
     * the result is ignored.
     */
    @JvmField var pendingStorageRequest: PendingPublish? = null
    /**
     * Read and cleared by the folder-picker result with request code 7003.
     */
    @JvmField var pendingVoiceoverCallback: MethodChannel.Result? = null
    /**
     * Only cleared here, in onDestroy.
     */
    @JvmField var flutterEngine: FlutterEngine? = null
    val storageChannel = "ixredex/storage"
    val voiceoverStorageChannel = "ixredex/voiceover_storage"
    val installerChannel = "ixredex/release_installer"
    @JvmField val nativeLogChannel = "ixredex/native-log"
    @JvmField val prefsName = "ixredex_storage"
    /**
     * One worker thread, so publish tasks run one at a time in submission order; after onDestroy
     * calls shutdown, new submissions are rejected.
     */
    @JvmField val executor = Executors.newSingleThreadExecutor()
    /**
     * Relative folder names placed under the public Movies, Pictures, Music or Downloads
     * directories; the same strings appear in the labels returned to callers.
     */
    @JvmField val downloadFolder = "IxreDex/下载"
    val voiceoverFolder = "IxreDex/超强情感配音"
    /**
     * Read by the 7001 result; any value other than "image" is stored and labelled as video.
     */
    @JvmField var downloadMediaType = "video"

    /**
     * Any type other than "image", including unknown ones, gets the video label.
     */
    fun mediaTypeLabel(type: String): String = if (type == "image") "图片" else "视频"

    /**
     * Splits at the last dot only when it is past position 0, so "clip.tar.gz" gives ("clip.tar",
     * ".gz"), ".nomedia" stays whole with an empty suffix, and "readme" gives ("readme", "").
     */
    fun splitExtension(name: String): Pair<String, String> {
        val index = name.lastIndexOf('.')
        return if (index > 0) Pair(name.substring(0, index), name.substring(index)) else Pair(name, "")
    }

    /**
     * Numbering always starts from the original base name: if "a.mp4" is taken, it tries "a
     * (2).mp4", then "a (3).mp4", never "a (2) (3).mp4". A leftover "<name>.part" also counts as
     * taken, so the name handed out never collides with a half-written copy.
     */
    fun uniqueFile(directory: File, name: String): File {
        val (base, suffix) = splitExtension(name)
        var candidate = File(directory, name)
        var duplicate = 2
        while (candidate.exists() || File(candidate.parentFile, "${candidate.name}.part").exists()) {
            candidate = File(directory, "$base ($duplicate)$suffix")
            duplicate += 1
        }
        return candidate
    }

    /**
     * Queries the Files collection, which spans every media type, for a row with the same
     * RELATIVE_PATH and DISPLAY_NAME; a null cursor ends the loop and accepts the current
     * candidate.
     */
    fun uniqueMediaName(relativePath: String, name: String): String {
        val (base, suffix) = splitExtension(name)
        var candidate = name
        var duplicate = 2
        val collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        while (contentResolver.query(collection, arrayOf(MediaStore.MediaColumns._ID), "${MediaStore.MediaColumns.RELATIVE_PATH}=? AND ${MediaStore.MediaColumns.DISPLAY_NAME}=?", arrayOf(relativePath, candidate), null)
                ?.use { it.moveToFirst() } == true
        ) {
            candidate = "$base ($duplicate)$suffix"
            duplicate += 1
        }
        return candidate
    }

    /**
     * A document URI uses its own document id, while a bare tree URI falls back to the tree's root
     * id. When queryForString returns null for the display name, the label carries no name
     * prefix.
     */
    fun describeTreeUri(uri: Uri): String {
        val treeDocumentId = DocumentsContract.getTreeDocumentId(uri)
        val documentId = if (DocumentsContract.isDocumentUri(this, uri)) {
            DocumentsContract.getDocumentId(uri)
        } else {
            treeDocumentId
        }
        val documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId)
        val name = DocumentsContractApi.queryForString(this, documentUri, DocumentsContract.Document.COLUMN_DISPLAY_NAME)
        return if (name == null) "Android 授权目录" else "$name 的 Android 授权目录"
    }

    /**
     * Each path ends with '/', the form MediaStore RELATIVE_PATH values take; any type other than
     * "video" or "subtitle" goes to the Music subfolder.
     */
    fun voiceoverDirectory(type: String): String = when (type) {
        "video" -> "${Environment.DIRECTORY_MOVIES}/$voiceoverFolder/视频/"
        "subtitle" -> "${Environment.DIRECTORY_DOWNLOADS}/$voiceoverFolder/字幕/"
        else -> "${Environment.DIRECTORY_MUSIC}/$voiceoverFolder/配音/"
    }

    /**
     * Maps the exception class to a stable reason code; any class not listed becomes
     * "android.directory.unknown".
     */
    fun directoryErrorCode(cause: Throwable): String = when (cause) {
        is ActivityNotFoundException -> "android.directory.no_handler"
        is SecurityException -> "android.directory.permission_denied"
        is FileNotFoundException -> "android.directory.not_found"
        is IllegalArgumentException -> "android.directory.provider_rejected"
        else -> "android.directory.unknown"
    }

    /**
     * Addresses the path as a document on the primary external volume, for example
     * "Movies/IxreDex/下载/视频" becomes document id "primary:Movies/IxreDex/下载/视频". result.success is called
     * exactly once, from either the success branch or the fallback branch.
     */
    fun openDirectory(path: String, operationId: String?, result: MethodChannel.Result) {
        val uri = DocumentsContract.buildDocumentUri(
            "com.android.externalstorage.documents",
            "primary:$path",
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "vnd.android.document/directory")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Checks run in order, so a voiceover path that also contains "视频" is still categorised as
        // "voiceover".
        val category = when {
            path.contains("超强情感配音") -> "voiceover"
            path.contains("图片") -> "download_images"
            path.contains("视频") -> "download_videos"
            else -> "public_media"
        }
        try {
            // Throwing here sends a missing handler through the same clipboard fallback as a
            // failed startActivity.
            if (intent.resolveActivity(packageManager) == null) throw ActivityNotFoundException("No directory handler")
            startActivity(intent)
            logEvent(
                "info",
                "Android目录",
                "directory.open",
                "open",
                "succeeded",
                "系统目录已打开",
                operationId = operationId,
                fields = mapOf("directoryCategory" to category, "uriType" to "documents_contract", "handlerAvailable" to true, "fallback" to "none"),
            )
            result.success(mapOf("opened" to true, "location" to path, "reasonCode" to null, "fallback" to "none"))
        } catch (cause: Throwable) {
            val code = directoryErrorCode(cause)
            // The fallback copies the path to the clipboard and shows a toast; handlerAvailable is
            // reported false only when the cause is ActivityNotFoundException.
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("IxreDex 保存位置", path))
            Toast.makeText(this, "当前手机不能直接打开该目录，保存位置已复制", Toast.LENGTH_LONG).show()
            logEvent(
                "warning",
                "Android目录",
                "directory.open",
                "open",
                "fallback",
                describeError("目录打开失败，已复制保存位置", cause),
                reasonCode = code,
                operationId = operationId,
                fields = mapOf("directoryCategory" to category, "uriType" to "documents_contract", "handlerAvailable" to (cause !is ActivityNotFoundException), "fallback" to "clipboard"),
            )
            result.success(mapOf("opened" to false, "location" to path, "copied" to true, "reasonCode" to code, "fallback" to "clipboard"))
        }
    }

    /**
     * Rejects a missing or empty source file, then copies it to a fixed name under
     * filesDir/ota_update, replacing any earlier copy. The URI for the installer comes from
     * FileProvider.getUriForFile using the "<package>.ota_update_provider" authority. Any exception propagates to the
     * caller.
     */
    fun installApk(file: File) {
        if (!file.isFile || file.length() <= 0) throw IllegalArgumentException("安装包不存在")
        val directory = File(filesDir, "ota_update").apply {
            if (!exists() && !mkdirs()) throw IllegalStateException("无法创建安装目录")
        }
        val copy = File(directory, "ixredex-update.apk")
        FileInputStream(file).use { input ->
            FileOutputStream(copy).use { output -> input.copyTo(output) }
        }
        val uri = FileProvider.getUriForFile(this, "$packageName.ota_update_provider", copy)
        Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    }

    /**
     * Keeps only the top five stack frames, joined by " <- ", after the message and the
     * exception's simple class name.
     */
    fun describeError(message: String, cause: Throwable): String {
        val trace = cause.stackTrace.take(5).joinToString(" <- ") { it.toString() }
        return "$message；${cause.javaClass.simpleName}；stack=$trace"
    }

    @JvmOverloads
    fun reportNativeFailure(module: String, action: String, stage: String, errorCode: String?, cause: Throwable, fields: Map<String, Any?> = emptyMap()) {
        // The "exceptionType" entry is added last, so it replaces any caller field with the same
        // key; the level is always "error" and operationId is always null.
        logEvent("error", module, action, stage, "failed", describeError("原生操作失败", cause), reasonCode = errorCode, operationId = null, fields = fields + mapOf("exceptionType" to cause.javaClass.simpleName))
    }

    /**
     * For example, "application/x-subrip" matches none of the prefixes and goes to the Downloads
     * collection.
     */
    fun mediaContentUri(mimeType: String): Uri = when {
        mimeType.startsWith("video/") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        mimeType.startsWith("image/") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        mimeType.startsWith("audio/") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        else -> MediaStore.Downloads.EXTERNAL_CONTENT_URI
    }

    fun mediaDirectory(mimeType: String): String = when {
        mimeType.startsWith("video/") -> Environment.DIRECTORY_MOVIES
        mimeType.startsWith("image/") -> Environment.DIRECTORY_PICTURES
        mimeType.startsWith("audio/") -> Environment.DIRECTORY_MUSIC
        else -> Environment.DIRECTORY_DOWNLOADS
    }

    fun defaultMediaDirectory(type: String): String = if (type == "image") {
        Environment.DIRECTORY_PICTURES
    } else {
        Environment.DIRECTORY_MOVIES
    }

    /**
     * A null type gives "other"; the subrip test runs after the prefix tests, so a type such as
     * "application/x-subrip" maps to "subtitle".
     */
    fun mediaKind(mimeType: String?): String = when {
        mimeType != null && mimeType.startsWith("video/") -> "video"
        mimeType != null && mimeType.startsWith("image/") -> "image"
        mimeType != null && mimeType.startsWith("audio/") -> "audio"
        mimeType != null && mimeType.contains("subrip") -> "subtitle"
        else -> "other"
    }

    /**
     * The row is inserted as pending and is made visible only after the copy finishes; any
     * failure, including a null output stream hitting the !!, deletes the row and rethrows. The
     * returned location drops everything after the last '/', so "Music/IxreDex/超强情感配音/配音/" becomes
     * "Music/IxreDex/超强情感配音/配音".
     */
    fun saveMediaFile(source: File, name: String, mimeType: String, relativePath: String): MutableMap<String, Any?> {
        val displayName = uniqueMediaName(relativePath, name)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val uri = contentResolver.insert(mediaContentUri(mimeType), values)
            ?: throw IllegalStateException("无法创建公共文件")
        try {
            val output = contentResolver.openOutputStream(uri, "w")!!
            output.use { sink -> source.inputStream().use { input -> input.copyTo(sink) } }
            // Clearing the values first means the update changes only IS_PENDING.
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            contentResolver.update(uri, values, null, null)
        } catch (cause: Throwable) {
            contentResolver.delete(uri, null, null)
            throw cause
        }
        return mutableMapOf(
            "displayName" to displayName,
            "location" to relativePath.substringBeforeLast('/'),
        )
    }

    /**
     * The public directory comes from the MIME type and the label folder comes from type. For
     * "video/mp4", type "video" and subdirectory "/abc/", the relative path is
     * "Movies/IxreDex/下载/视频/abc/". The returned location leaves out the subdirectory on this path
     * but includes it on the pre-Android-10 path.
     */
    fun saveDownload(source: File, name: String, mimeType: String, type: String, subdirectory: String): MutableMap<String, Any?> {
        if (!source.isFile) throw IllegalArgumentException("临时文件不存在")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val relativePath = buildString {
                append(mediaDirectory(mimeType)).append('/')
                append(downloadFolder).append('/')
                append(mediaTypeLabel(type)).append('/')
                if (subdirectory.isNotBlank()) append(subdirectory.trim('/')).append('/')
            }
            val displayName = uniqueMediaName(relativePath, name)
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            // Same pending-row protocol as saveMediaFile: insert with IS_PENDING 1, copy, clear
            // the flag, and delete the row on any failure.
            val uri = contentResolver.insert(mediaContentUri(mimeType), values)
                ?: throw IllegalStateException("无法创建公共下载文件")
            try {
                val output = contentResolver.openOutputStream(uri, "w")!!
                output.use { sink -> source.inputStream().use { input -> input.copyTo(sink) } }
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentResolver.update(uri, values, null, null)
            } catch (cause: Throwable) {
                contentResolver.delete(uri, null, null)
                throw cause
            }
            return mutableMapOf(
                "displayName" to displayName,
                "location" to "${mediaDirectory(mimeType)}/$downloadFolder/${mediaTypeLabel(type)}",
                "reference" to uri.toString(),
            )
        }
        val base = Environment.getExternalStoragePublicDirectory(mediaDirectory(mimeType))
        val target = File(base, "$downloadFolder/${mediaTypeLabel(type)}")
        val finalDirectory = if (subdirectory.isBlank()) target else File(target, subdirectory)
        // The mkdirs result is ignored; a directory that cannot be created surfaces as a failure
        // in the copy below.
        finalDirectory.mkdirs()
        val finalFile = uniqueFile(finalDirectory, name)
        val partial = File(finalFile.parentFile, "${finalFile.name}.part")
        try {
            // overwrite=false is safe to use because uniqueFile already ruled out an existing
            // ".part" file. After a successful rename the delete in finally does nothing; after a
            // failure it removes the partial copy.
            source.copyTo(partial, overwrite = false)
            if (!partial.renameTo(finalFile)) throw IllegalStateException("无法发布下载文件")
        } finally {
            partial.delete()
        }
        MediaScannerConnection.scanFile(this, arrayOf(finalFile.absolutePath), arrayOf(mimeType), null)
        return mutableMapOf(
            "displayName" to finalFile.name,
            "location" to finalDirectory.absolutePath,
            "reference" to finalFile.absolutePath,
        )
    }

    fun saveToPublicStorage(source: File, name: String, mimeType: String, relativePath: String): MutableMap<String, Any?> {
        // The first path segment selects the public directory, the rest becomes its subfolder.
        val index = relativePath.indexOf('/')
        // For "Music/IxreDex/x/", the parent is "Music" and the subfolder is "IxreDex/x/". A path with
        // no '/', or one starting with '/', is used whole as the parent, and the subfolder is
        // empty.
        val parentPath = if (index > 0) relativePath.substring(0, index) else relativePath
        val subdirectory = if (index > 0) relativePath.substring(index + 1) else ""
        val base = Environment.getExternalStoragePublicDirectory(parentPath)
        val target = File(base, subdirectory)
        target.mkdirs()
        val finalFile = uniqueFile(target, name)
        val partial = File(finalFile.parentFile, "${finalFile.name}.part")
        try {
            source.copyTo(partial, overwrite = false)
            if (!partial.renameTo(finalFile)) throw IllegalStateException("无法发布文件")
        } finally {
            partial.delete()
        }
        MediaScannerConnection.scanFile(this, arrayOf(finalFile.absolutePath), arrayOf(mimeType), null)
        return mutableMapOf(
            "displayName" to finalFile.name,
            "location" to target.absolutePath,
            "reference" to finalFile.absolutePath,
        )
    }

    /**
     * The engine hook of the Flutter activity: keeps the engine and serves the three channels.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        this.flutterEngine = flutterEngine
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        messenger.setMethodCallHandler(storageChannel, StorageChannelHandler(this, 0))
        messenger.setMethodCallHandler(installerChannel, StorageChannelHandler(this, 1))
        messenger.setMethodCallHandler(voiceoverStorageChannel, StorageChannelHandler(this, 2))
    }

    /**
     * Each branch takes its callback and clears the field before checking the result, so a
     * cancelled picker (null answer) or an error still consumes the callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            7001 -> {
                val callback = pendingDownloadCallback
                pendingDownloadCallback = null
                val uri = data?.data
                if (resultCode != RESULT_OK || uri == null) {
                    callback?.success(null)
                    return
                }
                // Only the read and write grant bits are kept, because
                // takePersistableUriPermission accepts only flags that were actually granted; a
                // tree granted without write access is refused before anything is persisted.
                val flags = (data?.flags ?: 0) and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                if ((flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == 0) {
                    callback?.error("directory_permission_denied", "所选目录没有写入权限", null)
                    return
                }
                contentResolver.takePersistableUriPermission(uri, flags)
                val type = if (downloadMediaType == "image") "image" else "video"
                // Stored under "custom_download_tree_image" or "custom_download_tree_video",
                // depending on downloadMediaType.
                getSharedPreferences(prefsName, MODE_PRIVATE).edit().putString("custom_download_tree_$type", uri.toString()).apply()
                callback?.success(mapOf("uri" to uri.toString(), "label" to "${describeTreeUri(uri)}/$downloadFolder/${mediaTypeLabel(downloadMediaType)}", "custom" to true))
            }
            7003 -> {
                val callback = pendingVoiceoverCallback
                pendingVoiceoverCallback = null
                val uri = data?.data
                if (resultCode != RESULT_OK || uri == null) {
                    callback?.success(null)
                    return
                }
                val flags = (data?.flags ?: 0) and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                if ((flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == 0) {
                    callback?.error("directory_permission_denied", "所选目录没有写入权限", null)
                    return
                }
                contentResolver.takePersistableUriPermission(uri, flags)
                val treeDocumentId = DocumentsContract.getTreeDocumentId(uri)
                // Resolves the root document the same way describeTreeUri does before wrapping it
                // in a TreeDocumentFile.
                val rootDocumentId = if (DocumentsContract.isDocumentUri(this, uri)) {
                    DocumentsContract.getDocumentId(uri)
                } else {
                    treeDocumentId
                }
                val root = TreeDocumentFile(this, DocumentsContract.buildDocumentUriUsingTree(uri, rootDocumentId), 6)
                // The folder and each of its three subfolders is looked up with findFile and kept
                // when isDirectory holds, otherwise created with createDirectory; a null from it
                // throws, and the throw is answered as directory_create_failed. The preference is
                // saved only after all four exist.
                try {
                    val folder = (root.findFile("超强情感配音")?.takeIf { it.isDirectory() } ?: root.createDirectory("超强情感配音"))
                        ?: throw IllegalStateException("无法创建配音目录")
                    (folder.findFile("配音")?.takeIf { it.isDirectory() } ?: folder.createDirectory("配音"))
                        ?: throw IllegalStateException("无法创建配音目录")
                    (folder.findFile("视频")?.takeIf { it.isDirectory() } ?: folder.createDirectory("视频"))
                        ?: throw IllegalStateException("无法创建视频目录")
                    (folder.findFile("字幕")?.takeIf { it.isDirectory() } ?: folder.createDirectory("字幕"))
                        ?: throw IllegalStateException("无法创建字幕目录")
                } catch (e: Exception) {
                    callback?.error("directory_create_failed", e.message, null)
                    return
                }
                getSharedPreferences(prefsName, MODE_PRIVATE).edit().putString("custom_voiceover_tree", uri.toString()).apply()
                callback?.success(mapOf("uri" to uri.toString(), "label" to "${describeTreeUri(uri)}/超强情感配音"))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 7002) {
            val pending = pendingStorageRequest
            pendingStorageRequest = null
            if (pending == null) return
            val result = pending.result
            // An empty result array, as returned when the request is interrupted, counts as a
            // denial; only the first permission's result is checked.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                result.error("storage_permission_denied", "没有公共下载目录写入权限", null)
                return
            }
            // When permission is granted, the pending arguments and result are handed to a
            // PublishTask on the single worker thread.
            executor.execute(PublishTask(pending.arguments, this, result, 1))
        }
    }

    override fun onDestroy() {
        // shutdown lets already-queued tasks finish but accepts no new ones.
        executor.shutdown()
        flutterEngine = null
        super.onDestroy()
    }

    /**
     * Builds one JSON object per event. reasonCode is written under the key "errorCode", and a
     * null reasonCode or operationId is omitted rather than written as null.
     */
    fun logEvent(
        level: String,
        module: String,
        action: String,
        stage: String,
        result: String,
        message: String,
        reasonCode: String? = null,
        operationId: String? = null,
        fields: Map<String, Any?> = emptyMap(),
    ) {
        val event = JSONObject().apply {
            put("level", level)
            put("module", module)
            put("action", action)
            put("stage", stage)
            put("result", result)
            put("message", message)
            reasonCode?.let { put("errorCode", it) }
            operationId?.let { put("operationId", it) }
            put("fields", JSONObject(fields))
        }
        val line = event.toString()
        val bytes = line.toByteArray(Charsets.UTF_8)
        // A direct buffer sized exactly to the UTF-8 bytes; flip resets the position to 0 and the
        // limit to the byte count so the reader sees the whole line.
        val buffer = ByteBuffer.allocateDirect(bytes.size).apply {
            put(bytes)
            flip()
        }
        // FileTask receives the activity, the buffer and 3, and runs on the UI thread.
        runOnUiThread(FileTask(this, buffer, 3))
    }

}
