/*
 * Contract for items that IndexableAdapter sorts and groups by the pinyin of one text field.
 */
package zxm.android.car.view.indexablerv;

/**
 * 可按首字母索引的条目
 */
public interface IndexableEntity {
    /**
     * @return 用来排序和取首字母的字段(一般是名称)
     */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /**
     * 排序时把字段的拼音回填给条目
     */
    void setFieldPinyinIndexBy(String pinyin);
}
