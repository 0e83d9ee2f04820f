// Stand-in for EaseUI (io.hyphenate:ease-im-kit): an item of a message's long-press menu.
package com.hyphenate.easeui.modules.menu;

public class MenuItemBean {
    private final int groupId;
    private final int itemId;
    private final int order;
    private final String title;
    /**
     * This is only stored, and the menu shows titles only. EaseUI draws this icon as well.
     */
    private int resourceId;
    boolean visible = true;

    public MenuItemBean(int groupId, int itemId, int order, String title) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.order = order;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    int getGroupId() {
        return groupId;
    }

    int getOrder() {
        return order;
    }

    String getTitle() {
        return title;
    }
}
