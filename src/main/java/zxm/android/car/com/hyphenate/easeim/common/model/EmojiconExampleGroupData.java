/*
 * Supplies the chat input bar with one shared group entity, built once with the default
 * constructor.
 */
package zxm.android.car.com.hyphenate.easeim.common.model;

import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

/**
 * 聊天输入栏的表情组
 */
public class EmojiconExampleGroupData {
    private static final EaseEmojiconGroupEntity DATA = new EaseEmojiconGroupEntity();

    public static EaseEmojiconGroupEntity getData() {
        return DATA;
    }
}
