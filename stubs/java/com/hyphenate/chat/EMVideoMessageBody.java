// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat): a video and its
// length in seconds.
package com.hyphenate.chat;

import android.net.Uri;

public class EMVideoMessageBody extends EMMessageBody {
    private final Uri localUri;
    private final int duration;

    public EMVideoMessageBody(Uri localUri, int duration) {
        this.localUri = localUri;
        this.duration = duration;
    }
}
