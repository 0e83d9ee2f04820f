// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat): an image file.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {
    private final File file;
    private final boolean sendOriginalImage;

    public EMImageMessageBody(File file, boolean sendOriginalImage) {
        this.file = file;
        this.sendOriginalImage = sendOriginalImage;
    }

    public String getLocalUrl() {
        return file.getAbsolutePath();
    }
}
