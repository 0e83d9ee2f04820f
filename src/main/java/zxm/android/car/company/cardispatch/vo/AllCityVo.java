/*
 * Holds a city query result as two lists: every city, shaped for an alphabetically indexed list,
 * and the cities of the same province. Both lists and all bean fields have getters only, and in
 * AllCityListBean the index callbacks are the only methods that write fields.
 */
package zxm.android.car.company.cardispatch.vo;

import java.util.List;

import zxm.android.car.view.indexablerv.IndexableEntity;

/**
 * queryCityInfo 的返回：全部城市与同省城市
 */
public class AllCityVo {
    private List<AllCityListBean> allCityList;
    private List<SameProvCityListBean> sameProvCityList;

    public List<AllCityListBean> getAllCityList() {
        return allCityList;
    }

    public List<SameProvCityListBean> getSameProvCityList() {
        return sameProvCityList;
    }

    /**
     * Entries of the indexed list. The name field is the index field, and the indexer writes back
     * into name and pinyin through the setters below.
     */
    public static class AllCityListBean implements IndexableEntity {
        private String name;
        private String adCode;
        private String pinyin;

        public String getName() {
            return name;
        }

        public String getAdCode() {
            return adCode;
        }

        public String getPinyin() {
            return pinyin;
        }

        @Override
        public String getFieldIndexBy() {
            return name;
        }

        @Override
        public void setFieldIndexBy(String indexField) {
            // Replaces name with whatever the indexer passes, so getName returns that value from
            // then on.
            this.name = indexField;
        }

        @Override
        public void setFieldPinyinIndexBy(String pinyin) {
            this.pinyin = pinyin;
        }
    }

    /**
     * Carries only name and adCode and takes no part in indexing.
     */
    public static class SameProvCityListBean {
        private String name;
        private String adCode;

        public String getName() {
            return name;
        }

        public String getAdCode() {
            return adCode;
        }
    }
}
