package zxm.android.car.config.websocket.socketvo;

/**
 * One frame from the chat socket: type "connect" (chatroomId), "im" (msg) or "addr" (a shared
 * location: addImgId, latitude, longitude); self marks the sender's own echo.
 */
public class SocketResopen {
    private String type;
    private String chatroomId;
    private String userName;
    private boolean self;
    private String msg;
    private double latitude;
    private double longitude;
    private String addImgId;

    public String getType() {
        return type;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean getSelf() {
        return self;
    }

    public String getMsg() {
        return msg;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddImgId() {
        return addImgId;
    }
}
