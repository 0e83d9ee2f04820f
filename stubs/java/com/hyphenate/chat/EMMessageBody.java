// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat): a message's content.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
