/*
 * Offers three seat-count ranges (1-5, 6-10 and 11-15 seats) as code/description pairs in a static
 * list built once at class load. Callers read the first range as a default, fill a picker from the
 * description array, and convert between a chosen description and its code.
 */
package zxm.android.car.util.manager;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.model.PickItemModel;

public class SeatingCopeManager {
    /**
     * Shared mutable state returned by getList, so entries added there also appear in the picker
     * array and the lookups.
     */
    private static List<PickItemModel> mList;

    static {
        mList = new ArrayList<>();
        mList.add(new PickItemModel("1", "1-5座"));
        mList.add(new PickItemModel("2", "6-10座"));
        mList.add(new PickItemModel("3", "11-15座"));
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
            if (model.getDesc().equals(desc)) {
                // The first match is returned, so "6-10座" gives "2" and unknown text gives null.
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
