/*
 * Carries driver id, user phone and user name as public fields; business id goes through getter
 * and setter.
 */
package zxm.android.car.company.push.jpush;

public class MessageEvent {

    public String driverId;// 司机id
    public String phoneNumber;// 用户联系电话
    public String userName;// 用户姓名
    /**
     * Starts with a fixed default until setBusiId replaces it.
     */
    private String busiId = "1231312";

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }
}
