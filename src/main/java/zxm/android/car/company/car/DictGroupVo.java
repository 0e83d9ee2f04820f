/*
 * One dictionary entry; being Serializable it can be put into an Intent or Bundle, and its fields
 * are public, with getters only for the id and value.
 */
package zxm.android.car.company.car;

import java.io.Serializable;

/**
 * 字典项 (queryDictGroup)
 */
public class DictGroupVo implements Serializable {

    public String dictId;
    public String dictValue;
    public String groupId;
    public int version;
    public int orderby;

    public String getDictId() {
        return dictId;
    }

    public String getDictValue() {
        return dictValue;
    }
}
