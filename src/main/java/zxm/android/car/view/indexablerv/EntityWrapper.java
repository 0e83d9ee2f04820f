/*
 * Holds one row of an index list, either a section title or a wrapped data item. Each row carries
 * its index letter, displayed title, pinyin key and position in the source list.
 */
package zxm.android.car.view.indexablerv;

/**
 * IndexableLayout 里的一行: 索引标题或内容
 */
public class EntityWrapper<T> {
    /**
     * Two fixed view types at the top of the int range; header rows carry their own type from
     * IndexableHeaderAdapter instead.
     */
    static final int TYPE_TITLE = Integer.MAX_VALUE;
    static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private String index;
    private String indexTitle;
    private String pinyin;
    private T data;
    /**
     * Stays -1 unless the adapter sets it, which it does not do for title rows or header rows.
     */
    private int originalPosition = -1;
    private int itemType = TYPE_CONTENT;

    EntityWrapper() {
    }

    /**
     * Used for title rows; the displayed title starts out equal to the index.
     */
    EntityWrapper(String index, int itemType) {
        this.index = index;
        this.indexTitle = index;
        this.itemType = itemType;
    }

    public String getIndex() {
        return index;
    }

    void setIndex(String index) {
        this.index = index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    void setIndexTitle(String indexTitle) {
        this.indexTitle = indexTitle;
    }

    public String getPinyin() {
        return pinyin;
    }

    void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public T getData() {
        return data;
    }

    void setData(T data) {
        this.data = data;
    }

    /**
     * @return 在原始数据中的位置, 标题和头部条目为-1
     */
    public int getOriginalPosition() {
        return originalPosition;
    }

    void setOriginalPosition(int originalPosition) {
        this.originalPosition = originalPosition;
    }

    public int getItemType() {
        return itemType;
    }

    void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isTitle() {
        return itemType == TYPE_TITLE;
    }
}
