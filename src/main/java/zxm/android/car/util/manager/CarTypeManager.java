/*
 * Provides three car model choices as code/description pairs, built once in the static block into
 * a shared list. Pickers read the description array, while the two linear lookups translate
 * between a chosen description and its code and return null when nothing matches.
 */
package zxm.android.car.util.manager;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.model.PickItemModel;

//车辆类型
public class CarTypeManager {
    private static List<PickItemModel> mList;

    static {
        mList = new ArrayList<>();
        mList.add(new PickItemModel("1", "宝马A3"));
        mList.add(new PickItemModel("2", "宝马A4"));
        mList.add(new PickItemModel("3", "宝马A7"));
    }

    public static String getDefaultItemDesc() {
        // Index 0 is the default, so reordering the initializer changes the preselected model.
        return mList.size() > 0 ? mList.get(0).getDesc() : "";
    }

    public static String[] getItemDescArray() {
        int size = mList.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            // Entry i of the array is list entry i, so a picker's selected index can be used
            // directly against getList.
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
            if (model.getCode().equals(code)) {
                return model.getDesc();
            }
        }

        return null;
    }


}
