/*
 * Holds an int total and a float remainder; no logic.
 */
package zxm.android.car.company.topup.model;

public class PackageremainModel {

    /**
     * totalCount : 10
     * remainCount : 4
     */

    //消息总量
    public int totalCount;
    //剩余
    public float remainCount;
}
