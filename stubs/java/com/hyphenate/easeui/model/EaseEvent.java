// Stand-in for EaseUI (io.hyphenate:ease-im-kit): an event passed between chat screens.
package com.hyphenate.easeui.model;

public class EaseEvent {

    public enum TYPE {
        MESSAGE, CONVERSATION, CONTACT
    }

    public final String event;
    public final TYPE type;

    public EaseEvent(String event, TYPE type) {
        this.event = event;
        this.type = type;
    }

    public boolean isMessageChange() {
        return type == TYPE.MESSAGE;
    }
}
