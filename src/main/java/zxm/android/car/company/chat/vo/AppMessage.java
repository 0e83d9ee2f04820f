package zxm.android.car.company.chat.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

/**
 * One row of the chat message list; itemType is one of the BaseChatItem codes (text or picture, in
 * or out).
 */
public class AppMessage implements MultiItemEntity {
    private int itemType;
    private String userName;
    private String content;
    private File mapFile;

    public AppMessage(int itemType, String userName, String content, File mapFile) {
        this.itemType = itemType;
        this.userName = userName;
        this.content = content;
        this.mapFile = mapFile;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public File getMapFile() {
        return mapFile;
    }
}
