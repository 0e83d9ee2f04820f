/*
 * Keeps a fixed list of three colour choices, each a code and a description, built once in the
 * static block and shared by all callers. A picker shows the description array, and the two
 * lookups convert between a chosen description and its code.
 */
package zxm.android.car.util.manager;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.model.PickItemModel;

public class CarColorManager {
    /**
     * This is the same list that getList returns, so a caller's edits change every later lookup
     * and the default.
     */
    private static List<PickItemModel> mList;

    static {
        mList = new ArrayList<>();
        mList.add(new PickItemModel("1", "白色"));
        mList.add(new PickItemModel("2", "红色"));
        mList.add(new PickItemModel("3", "黑色"));
    }

    public static String getDefaultItemDesc() {
        return mList.size() > 0 ? mList.get(0).getDesc() : "";
    }

    public static String[] getItemDescArray() {
        int size = mList.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            items[i] = mList.get(i).getDesc();
        }
        return items;
    }

    public static List<PickItemModel> getList() {
        return mList;
    }

    /**
     * 根据描述获取对应的代码
     * @param desc
     * @return
     */
    public static String getCheckedItemCode(String desc) {
        for(int i=0; i<mList.size(); i++) {
            PickItemModel model = mList.get(i);
            // The first exact match wins, so "红色" gives "2" and an unknown description gives null.
            if (model.getDesc().equals(desc)) {
                return model.getCode();
            }
        }

        return null;
    }

    /**
     * 根据代码获取对应的描述
     * @param code
     * @return
     */
    public static String getCheckedItemDesc(String code) {
        for(int i=0; i<mList.size(); i++) {
            PickItemModel model = mList.get(i);
            // Codes are compared as strings, so the code 2 must be passed as "2".
            if (model.getCode().equals(code)) {
                return model.getDesc();
            }
        }

        return null;
    }

}
