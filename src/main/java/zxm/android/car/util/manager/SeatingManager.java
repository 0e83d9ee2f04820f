/*
 * Lists seven single seat counts, 1 to 7, in a static list built once at class load, with each
 * code equal to its seat number. The first entry is the default, and the description array fills a
 * picker in that order. Two linear scans convert between description and code.
 */
package zxm.android.car.util.manager;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.model.PickItemModel;

/**
 * 座位数
 */
public class SeatingManager {
    private static List<PickItemModel> mList;

    static {
        mList = new ArrayList<>();
        // Codes run from "1" to "7" and equal both the seat number and the list index plus one, so
        // index 4 holds code "5".
        mList.add(new PickItemModel("1", "1座"));
        mList.add(new PickItemModel("2", "2座"));
        mList.add(new PickItemModel("3", "3座"));
        mList.add(new PickItemModel("4", "4座"));
        mList.add(new PickItemModel("5", "5座"));
        mList.add(new PickItemModel("6", "6座"));
        mList.add(new PickItemModel("7", "7座"));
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
            // Codes are compared as strings, so an int seat count must be converted first; a code
            // with no match returns null.
            if (model.getCode().equals(code)) {
                return model.getDesc();
            }
        }

        return null;
    }

}
