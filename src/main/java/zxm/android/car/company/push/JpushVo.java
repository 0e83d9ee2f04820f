/*
 * Carries a push's pushSide and state as strings, read through getters; nothing here assigns them.
 */
package zxm.android.car.company.push;

/**
 * Extras of a platform_approve push.
 */
public class JpushVo {
    private String pushSide;
    private String state;

    public String getPushSide() {
        return pushSide;
    }

    public String getState() {
        return state;
    }
}
