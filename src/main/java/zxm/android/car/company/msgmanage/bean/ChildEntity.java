/*
 * Holds one child row's text, set only in the constructor and read by ExpandableAdapter.
 */
package zxm.android.car.company.msgmanage.bean;

/**
 * 组内的一个子项
 */
public class ChildEntity {
    private String child;

    public ChildEntity(String child) {
        this.child = child;
    }

    public String getChild() {
        return child;
    }
}
