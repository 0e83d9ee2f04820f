/*
 * Dictionary entry with id, version, order, group id and value; its sub-items share those fields
 * but hold no sub-list, so nesting stops at one level.
 */
package zxm.android.car.company.car;

import java.util.List;

public class DictGroupVo2 {

    public int dictId;
    public int version;
    public int orderby;
    public String groupId;
    public String dictValue;
    public List<SubDictItemsBean> subDictItems;


    public static class SubDictItemsBean {

        public int dictId;
        public int version;
        public int orderby;
        public String groupId;
        public String dictValue;

    }
}
