// Stand-in for EaseUI (io.hyphenate:ease-im-kit): a group of emoji icons for the chat input menu
// (only its type is used).
package com.hyphenate.easeui.domain;

public class EaseEmojiconGroupEntity {
}
