/*
 * Row data for the contact list: group name, last message with its time, and an unread flag. The
 * class only reads these fields and never sets them.
 */
package zxm.android.car.company.home.sys;

/**
 * 即时通讯联系人(车队)列表的一项 (API.queryContactList)
 */
public class ChatListVo {
    private String userGroupName;
    private String lastMessage;
    private String lastMessageTime;
    /**
     * 1: 有未读消息
     */
    private int state;

    public String getUserGroupName() {
        return userGroupName;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public int getState() {
        return state;
    }
}
