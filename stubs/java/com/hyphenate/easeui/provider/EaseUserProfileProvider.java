// Stand-in for EaseUI (io.hyphenate:ease-im-kit): where EaseUI gets users' names.
package com.hyphenate.easeui.provider;

import com.hyphenate.easeui.domain.EaseUser;

public interface EaseUserProfileProvider {
    EaseUser getUser(String username);
}
