// Stand-in for EaseUI (io.hyphenate:ease-im-kit): EaseUI's settings (the user provider).
package com.hyphenate.easeui;

import com.hyphenate.easeui.provider.EaseUserProfileProvider;

public class EaseIM {
    private static final EaseIM INSTANCE = new EaseIM();
    private EaseUserProfileProvider userProvider;

    public static EaseIM getInstance() {
        return INSTANCE;
    }

    public void setUserProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProvider() {
        return userProvider;
    }
}
