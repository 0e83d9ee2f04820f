/*
 * Defines three lease types (short-term, long-term and shuttle) as code/description pairs in a
 * static list that is built once and shared by all callers. Pickers display the description array.
 * Linear scans convert a selected description to its code and a stored code back to its
 * description.
 */
package zxm.android.car.util.manager;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.model.PickItemModel;

/**
 * 租赁类型
 */
public class LeaseTypeManager {
    private static List<PickItemModel> mList;

    static {
        mList = new ArrayList<>();
        mList.add(new PickItemModel("1", "短租"));
        mList.add(new PickItemModel("2", "长租"));
        mList.add(new PickItemModel("3", "班车"));
    }

    public static String getDefaultItemDesc() {
        return mList.size() > 0 ? mList.get(0).getDesc():"";
    }

    public static String[] getItemDescArray() {
        int size = mList.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            items[i] = mList.get(i).getDesc();
        }
        return items;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect every lookup in this
     * class.
     */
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
                // An unmatched code such as "0" falls through to null, so callers must handle a
                // missing description.
                return model.getDesc();
            }
        }

        return null;
    }

}
