/*
 * Read-only pair of a chat username and its nickname, with getters but no setters.
 */
package zxm.android.car.com.hyphenate.easeim.section.conversation;

/**
 * 环信用户名与昵称（API.getReceiverList 返回）
 */
public class HXmsgModel {
    private String username;
    private String nickname;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }
}
