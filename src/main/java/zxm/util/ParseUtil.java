package zxm.util;

/**
 * 数据转换帮助类
 */
public class ParseUtil {

    /**
     * 字节数组 [start, end) 转为十六进制字符串，如 {0x1A, 0x02} 得到 "1A 02"
     */
    public static String bytesToHexString(byte[] bytes, int start, int end) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end && i < bytes.length; i++) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
