// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat): file/uri helper.
package com.hyphenate.util;

import android.net.Uri;

import java.io.File;

public class EMFileHelper {
    private static final EMFileHelper INSTANCE = new EMFileHelper();

    public static EMFileHelper getInstance() {
        return INSTANCE;
    }

    /** A file path or a uri string as a Uri. */
    public Uri formatInUri(String path) {
        if (path == null) return null;
        return path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
    }
}
