package zxm.android.car.config;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

/**
 * Hawk 初始化, 不加密 (默认的 Conceal 加密要 native 库).
 * 写成 Java: setEncryption 的参数类型 Encryption 不是 public, Kotlin 调用时会强转成它, 运行时 IllegalAccessError.
 */
public class HawkInit {

    public static void init(Context context) {
        Hawk.init(context).setEncryption(new NoEncryption()).build();
    }
}
