/*
 * MyApplication's request interceptor calls getToken for every request, so Hawk must be
 * initialised before the first one.
 */
package zxm.android.car.config;

import com.orhanobut.hawk.Hawk;

import zxm.android.car.company.login.LoginVo;

/**
 * 登录用户的偏好数据
 */
public class UserPref {

    /**
     * @return 登录时保存的token(Hawk "loginVo"), 未登录时为""
     */
    public static String getToken() {
        LoginVo loginVo = Hawk.get("loginVo");
        return loginVo == null || loginVo.getToken() == null ? "" : loginVo.getToken();
    }
}
