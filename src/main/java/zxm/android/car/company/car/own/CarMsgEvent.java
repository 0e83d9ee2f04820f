/*
 * Holds a driver id, phone number and user name as public fields.
 */
package zxm.android.car.company.car.own;

public class CarMsgEvent {
    public String driverId;
    public String phoneNumber;
    public String userName;
}
