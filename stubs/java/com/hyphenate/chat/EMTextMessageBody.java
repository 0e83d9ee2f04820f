// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat): text content.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
