/*
 * Plain request body with getters and setters. The caller fills only the fields its login type
 * needs, and the rest stay null.
 */
package zxm.android.car.company.login;

/**
 * Body of API.login: loginType "sms" sends captcha and captchaId, "pap" sends password.
 */
public class LoginParame {
    private String loginType;
    private String phoneNumber;
    private String captcha;
    /**
     * Must be the id received with the SMS code, sent together with the code the user typed.
     */
    private String captchaId;
    private String password;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
