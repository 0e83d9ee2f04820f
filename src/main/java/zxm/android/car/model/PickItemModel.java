/*
 * Pairs a code with its display description for one selectable item; both are set in the
 * constructor and can be replaced later through the setters.
 */
package zxm.android.car.model;

/**
 * 选择项: 代码 + 描述
 */
public class PickItemModel {
    private String code;
    private String desc;

    public PickItemModel(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
