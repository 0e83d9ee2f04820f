// Stand-in for EaseUI (io.hyphenate:ease-im-kit): user lookup through EaseIM's user provider.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;

public class EaseUserUtils {
    /** Null when no provider is set or it does not know the user. */
    public static EaseUser getUserInfo(String username) {
        EaseUserProfileProvider provider = EaseIM.getInstance().getUserProvider();
        return provider == null ? null : provider.getUser(username);
    }
}
