/*
 * Dictionary-group parameter bean: group id, data flag, version and hot flag, each with an int
 * getter and setter.
 */
package zxm.android.car.company.car;

public class DictGroupParame {
    private int groupId;
    private int dataFlag;
    private int version;
    private Integer isHot;

    /**
     * isHot may stay null; the getter then returns 0, so a fresh object gives 0 and setIsHot(1)
     * gives 1.
     */
    public int getIsHot() {
        return isHot == null ? 0 : isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    public int getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(int dataFlag) {
        this.dataFlag = dataFlag;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
