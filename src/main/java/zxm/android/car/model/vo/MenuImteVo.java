/*
 * Holds a third-level menu item, an id and a name, and makes it Parcelable so it can be put into
 * an Intent or Bundle. writeToParcel writes menuId and then menuName, and the Parcel constructor
 * reads them back in that same order. CREATOR is the hook the platform calls to rebuild one item
 * or allocate an array of them.
 */
package zxm.android.car.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 三级菜单项
 */
public class MenuImteVo implements Parcelable {
    private int menuId;
    private String menuName;

    public MenuImteVo() {
    }

    protected MenuImteVo(Parcel in) {
        menuId = in.readInt();
        menuName = in.readString();
    }

    public static final Creator<MenuImteVo> CREATOR = new Creator<MenuImteVo>() {
        @Override
        public MenuImteVo createFromParcel(Parcel in) {
            return new MenuImteVo(in);
        }

        @Override
        public MenuImteVo[] newArray(int size) {
            return new MenuImteVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(menuId);
        dest.writeString(menuName);
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
