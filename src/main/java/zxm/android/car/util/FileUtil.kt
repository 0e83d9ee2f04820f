/*
 * Resolves a content or file Uri to a filesystem path. getPath tries, in turn, the path a file Uri
 * already carries, the external-storage, downloads and media document providers, and the data
 * column of a plain content Uri. getDataColumn queries the MediaStore DATA column and yields null
 * on any failure. Whenever those give no path, copyToCache copies the stream into the app's cache
 * directory and returns the copy's path, or null if that also fails.
 */
package zxm.android.car.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

object FileUtil {
    /**
     * Uri转文件路径; 拿不到真实路径时把内容复制到缓存目录, 返回副本路径
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if ("file".equals(uri.scheme, true)) return uri.path
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    val split = docId.split(":")
                    // A document id like "primary:DCIM/a.jpg" splits into volume and relative
                    // path, giving the external storage root plus "/DCIM/a.jpg"; any other volume
                    // falls through to the cache copy.
                    if ("primary".equals(split[0], true) && split.size > 1) {
                        return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                }
                "com.android.providers.downloads.documents" -> {
                    // Only numeric download ids are looked up; a non-numeric id goes straight to
                    // the cache copy.
                    docId.toLongOrNull()?.let {
                        val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it)
                        getDataColumn(context, contentUri, null, null)?.let { path -> return path }
                    }
                }
                "com.android.providers.media.documents" -> {
                    val split = docId.split(":")
                    // An id such as "image:42" picks the images table and queries row 42 by _id;
                    // an unknown type leaves contentUri null and falls back to copying.
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }
                    if (contentUri != null && split.size > 1) {
                        getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))?.let { return it }
                    }
                }
            }
        } else if ("content".equals(uri.scheme, true)) {
            getDataColumn(context, uri, null, null)?.let { return it }
        }
        return copyToCache(context, uri)
    }

    private fun getDataColumn(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? {
        return try {
            // use closes the cursor; a null cursor, an empty result or a missing column all give
            // null.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use {
                if (it.moveToFirst()) {
                    val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (index >= 0) it.getString(index) else null
                } else null
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun copyToCache(context: Context, uri: Uri): String? {
        return try {
            // This timestamp name is used unless the provider reports a usable display name.
            var name = "file_${System.currentTimeMillis()}"
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && it.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                    // File(n).name keeps only the last path segment, and empty, "." or ".." names
                    // are rejected, so the copy lands directly inside cacheDir.
                    it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))?.let { n -> File(n).name }
                        ?.takeIf { n -> n.isNotEmpty() && n != "." && n != ".." }?.let { n -> name = n }
                }
            }
            // A provider that offers no stream yields null before any file is created.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            val file = File(context.cacheDir, name)
            // Both streams are closed by use even if copying throws, and an existing cache file
            // with the same name is overwritten.
            input.use { i -> file.outputStream().use { o -> i.copyTo(o) } }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
