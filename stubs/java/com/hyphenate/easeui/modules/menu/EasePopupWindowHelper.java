// Stand-in for EaseUI (io.hyphenate:ease-im-kit): the long-press menu of a message, shown as a
// PopupMenu of the visible items in their order.
package com.hyphenate.easeui.modules.menu;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class EasePopupWindowHelper {

    public interface OnItemClick {
        void onItemClick(MenuItemBean item);
    }

    private final List<MenuItemBean> items = new ArrayList<>();

    public void addItem(MenuItemBean item) {
        items.add(item);
    }

    public void showAllItems() {
        for (MenuItemBean item : items) {
            item.visible = true;
        }
    }

    public void findItemVisible(int id, boolean visible) {
        for (MenuItemBean item : items) {
            if (item.getItemId() == id) item.visible = visible;
        }
    }

    public void show(View anchor, OnItemClick listener) {
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        for (MenuItemBean item : items) {
            if (item.visible) popup.getMenu().add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle());
        }
        Menu menu = popup.getMenu();
        if (menu.size() == 0) return;
        popup.setOnMenuItemClickListener(menuItem -> {
            for (MenuItemBean item : items) {
                if (item.getItemId() == menuItem.getItemId()) listener.onItemClick(item);
            }
            return true;
        });
        popup.show();
    }
}
