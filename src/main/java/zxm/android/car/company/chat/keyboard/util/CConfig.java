/*
 * Shared constants: property names for view animations and the maximum lengths of phone number and
 * verification code input.
 */
package zxm.android.car.company.chat.keyboard.util;

/**
 * 公共配置类
 */
public class CConfig {
    /**
     * These strings name View properties, as Android's ObjectAnimator expects, so they must match
     * the View setter names exactly.
     */
    public static final String ANIMATOR_TRANSLATION_X = "translationX";
    public static final String ANIMATOR_TRANSLATION_Y = "translationY";
    public static final String ANIMATOR_SCALE_X = "scaleX";
    public static final String ANIMATOR_SCALE_Y = "scaleY";
    public static final String ANIMATOR_ROTATION = "rotation";


    public static final int MAX_PHONE_NUMBER_LENGTH = 11;//手机号最大长度
    public static final int MAX_VERIFY_CODE_LENGTH = 6;//验证码最大长度
}
