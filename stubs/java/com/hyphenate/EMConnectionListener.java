// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat): connection events.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
