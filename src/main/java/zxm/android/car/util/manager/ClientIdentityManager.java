/*
 * Stores three client identity options (company, individual, team) as code/description pairs in a
 * static list created at class load. Callers get the first entry as a default, a description array
 * for a picker, and lookups that map between description and code. No accessor here returns the
 * list itself.
 */
package zxm.android.car.util.manager;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.model.PickItemModel;

/**
 * 客户身份
 */
public class ClientIdentityManager {
    private static List<PickItemModel> mList;

    static {
        mList = new ArrayList<>();
        mList.add(new PickItemModel("1", "企业"));
        mList.add(new PickItemModel("2", "个人"));
        mList.add(new PickItemModel("3", "团队"));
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

    /**
     * 根据描述获取对应的代码
     * @param desc
     * @return
     */
    public static String getCheckedItemCode(String desc) {
        for(int i=0; i<mList.size(); i++) {
            PickItemModel model = mList.get(i);
            if (model.getDesc().equals(desc)) {
                // The loop returns the first exact String.equals match, so "个人" yields "2", and
                // text that differs by even a space yields null.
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
