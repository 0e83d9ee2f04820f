/*
 * Three-level region tree: province, its cities, and each city's districts. Only getters are
 * declared, so nothing here sets the fields.
 */
package zxm.model;

import java.util.List;

/**
 * 省市区（res/raw/city）：p 省，c 市列表；市的 n 为名称，a 为区列表；区的 s 为名称
 */
public class RegionModel {

    private String p;
    private List<CBean> c;

    public String getP() {
        return p;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * Nested static classes, so each can be created without an outer instance.
     */
    public static class CBean {
        private String n;
        private List<ABean> a;

        public String getN() {
            return n;
        }

        public List<ABean> getA() {
            return a;
        }

        public static class ABean {
            private String s;

            public String getS() {
                return s;
            }
        }
    }
}
