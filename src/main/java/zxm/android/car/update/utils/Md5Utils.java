/*
 * Streams a file through an MD5 MessageDigest in 8 KB chunks, then turns the 16 digest bytes into
 * 32 uppercase hex characters with a lookup table. A missing file or any failure returns an empty
 * string instead of throwing.
 */
package zxm.android.car.update.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class Md5Utils {

    private Md5Utils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取文件md5
     *
     * @param file file
     * @return 大写32位十六进制字符串，文件不存在或读取失败时返回空串
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        String value = "";
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[8192];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Only the first len bytes go to the digest, so a short final read never hashes
            // leftover bytes from the previous chunk.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            value = bytes2Hex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return value;
    }

    private static String bytes2Hex(byte[] bts) {
        char[] textChars = new char[bts.length << 1];//一个byte显示为2个Hex字符
        int index = 0;
        //byte转int转两位16进制
        char[] textArr = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        for (byte each : bts) {
            // The unsigned shift and mask keep each nibble in 0..15 even for negative bytes, e.g.
            // (byte)0xA5 gives 'A' then '5'.
            textChars[index++] = textArr[(each >>> 4) & 0x0F];
            textChars[index++] = textArr[each & 0x0F];
        }
        return new String(textChars);
    }
}
