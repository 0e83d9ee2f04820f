package zxm.android.car.company.home.sys;

/**
 * One stored chat message of a group (queryChatRecord); addImgId and the coordinates are set for a
 * shared location.
 */
public class ChatHisVo {
    private String message;
    private String sendUserId;
    private String addImgId;
    private double latitude;
    private double longitude;

    public String getMessage() {
        return message;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getAddImgId() {
        return addImgId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
