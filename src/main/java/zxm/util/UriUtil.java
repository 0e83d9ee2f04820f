package zxm.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 帮助类
 */
public class UriUtil {

    /**
     * 由 content:// 形式的 Uri 查询文件路径；file:// 形式直接取路径。查不到时为 null。
     */
    public static String getPathByContentUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // No cursor, or a cursor with no rows, leaves path null.
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            // Any failure, including a missing DATA column reported by getColumnIndexOrThrow, is
            // logged and the method returns null.
            LogX.e(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return path;
    }
}
