/*
 * Builds twelve rental-length choices with codes "1" to "12", whose descriptions come from a
 * formatted string resource given the month count. The list is filled once at class load and then
 * serves a default, a picker array and the code/description lookups.
 */
package zxm.android.car.util.manager;

import java.util.ArrayList;
import java.util.List;

import zxm.android.car.R;
import zxm.android.car.model.PickItemModel;
import zxm.config.BaseApplication;

//租赁时长
public class RentalTimeManager {
    private static List<PickItemModel> mList;

    static {
        mList = new ArrayList<>();
        // Runs on first use of the class, so BaseApplication.getInstance() must return a usable
        // context by then; the descriptions stay in the locale active at that moment.
        for(int i = 0; i < 12;++i){
            mList.add(new PickItemModel((i+1)+"",BaseApplication.getInstance().getString(R.string.a_month,i+1)));
        }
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
            // Compares against the resolved resource text, so the description built for i=2 maps
            // back to code "3".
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
