/*
 * Holds a group's header and footer text, its expanded flag and its children. Only the flag can
 * change after construction, and ExpandableAdapter flips it on expand and collapse.
 */
package zxm.android.car.company.msgmanage.bean;

import java.util.ArrayList;

/**
 * 可展开收起的组: 头部文字, 尾部文字, 是否展开, 子项(为null时头部当作入口)
 */
public class ExpandableGroupEntity {
    private String header;
    private String footer;
    private boolean isExpand;
    /**
     * When this is null, ExpandableAdapter reports zero children even while the group is expanded.
     */
    private ArrayList<ChildEntity> children;

    public ExpandableGroupEntity(String header, String footer, boolean isExpand, ArrayList<ChildEntity> children) {
        this.header = header;
        this.footer = footer;
        this.isExpand = isExpand;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public ArrayList<ChildEntity> getChildren() {
        return children;
    }
}
