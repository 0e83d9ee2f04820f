/*
 * Decrypts Base64 AES-CBC text with PKCS5 padding, using the class's key and IV, each converted to
 * bytes as UTF-8.
 */
package zxm.android.car.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 响应体的AES-CBC解密. 没有配置密钥时接口是明文传输(同 MyViewModel.getReqCiphertext), 原样返回.
 */
public class MyAesUtil {
    private static final String KEY = "";
    private static final String IV = "";

    /**
     * @param ciphertext Base64的密文
     * @return 明文
     */
    public static String decryptByCBC(String ciphertext) throws Exception {
        // When the key or the input is empty, the input is returned untouched, with no decoding.
        if (TextUtils.isEmpty(KEY) || TextUtils.isEmpty(ciphertext)) {
            return ciphertext;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        // Base64.DEFAULT tolerates line breaks; a key or IV of unsupported length, or bad padding,
        // makes init or doFinal throw, and the exception reaches the caller.
        byte[] plain = cipher.doFinal(Base64.decode(ciphertext, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
