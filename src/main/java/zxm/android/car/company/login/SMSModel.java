package zxm.android.car.company.login;

/**
 * Reply of API.sendSMS; the id goes back with the typed code.
 */
public class SMSModel {
    public String captchaId;
}
