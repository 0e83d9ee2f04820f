/*
 * Models the menu tree as four levels of nested classes. MenuTreeModel at the top holds
 * ChildrenBeanX groups, each group holds ChildrenBean menus, and each menu holds MenuImteVo
 * leaves. Every level has an id, a name and a children list, and only the group level also carries
 * menuValues. None of the lists is initialised, so any level's children list is null until
 * setChildren is called, and code walking the tree needs a null check at each step.
 */
package zxm.android.car.model.vo;

import java.util.List;

/**
 * API.queryMenuTree 的返回: 顶级菜单(0 首页, 3 我的) -> 分组 -> 菜单 -> 子菜单
 */
public class MenuTreeModel {
    private int menuId;
    private String menuName;
    private List<ChildrenBeanX> children;

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    /**
     * Second level, sitting between a top menu and the menus that hold leaf items.
     */
    public static class ChildrenBeanX {
        private int menuId;
        private String menuName;
        /**
         * The only extra payload in the tree besides ids and names. It is stored unparsed as a
         * String.
         */
        private String menuValues;
        private List<ChildrenBean> children;

        public int getMenuId() {
            return menuId;
        }

        public void setMenuId(int menuId) {
            this.menuId = menuId;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getMenuValues() {
            return menuValues;
        }

        public void setMenuValues(String menuValues) {
            this.menuValues = menuValues;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Third level: its children are leaf items, not further ChildrenBean nodes, so the tree
         * stops at four levels.
         */
        public static class ChildrenBean {
            private int menuId;
            private String menuName;
            /**
             * Leaves are MenuImteVo, which is Parcelable, so a single leaf can be handed on in an
             * Intent while the tree classes above it cannot.
             */
            private List<MenuImteVo> children;

            public int getMenuId() {
                return menuId;
            }

            public void setMenuId(int menuId) {
                this.menuId = menuId;
            }

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public List<MenuImteVo> getChildren() {
                return children;
            }

            public void setChildren(List<MenuImteVo> children) {
                this.children = children;
            }
        }
    }
}
