// Stand-in for EaseUI (io.hyphenate:ease-im-kit): the emoji part of the chat input menu. It keeps
// the groups it is given; the stand-in input menu has no emoji panel to show them.
package com.hyphenate.easeui.modules.chat;

import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojiconMenu {
    private final List<EaseEmojiconGroupEntity> groups = new ArrayList<>();

    public void addEmojiconGroup(EaseEmojiconGroupEntity group) {
        groups.add(group);
    }
}
