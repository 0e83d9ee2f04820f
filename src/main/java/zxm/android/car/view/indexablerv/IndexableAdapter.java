/*
 * Turns a list of entities into the ordered rows of an alphabetical index list. rebuild converts
 * each entity's index field to pinyin, derives its section letter, sorts the rows, and inserts a
 * title row at the start of each section. It then runs the observer that package code registers.
 * Both setDatas and notifyDataSetChanged go through rebuild. Subclasses create and bind the title
 * and content holders, while the click listeners are stored here for package code to fetch.
 */
package zxm.android.car.view.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * IndexableLayout 的数据适配器: 按 getFieldIndexBy() 的拼音首字母(A-Z, 其他为#)分组排序, 每组前加一行标题
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {
    static final String INDEX_SIGN = "#";

    /**
     * Holds the caller's list itself, not a copy, so changes made outside show up at the next
     * notifyDataSetChanged.
     */
    private List<T> mDatas = new ArrayList<>();
    private final List<EntityWrapper<T>> mWrappers = new ArrayList<>();
    private OnItemTitleClickListener mTitleClickListener;
    private OnItemContentClickListener<T> mContentClickListener;
    private Runnable mObserver;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /**
     * 排序完成后回调callback (同步)
     */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        rebuild();
        // The callback gets a snapshot list, which later rebuilds leave unchanged; the wrapper
        // objects in it are shared.
        if (callback != null) callback.onFinished(new ArrayList<>(mWrappers));
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * 数据(包括getmDatas()返回的列表)变化后调用, 重新排序并刷新
     */
    public void notifyDataSetChanged() {
        rebuild();
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        mTitleClickListener = listener;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    OnItemTitleClickListener getOnItemTitleClickListener() {
        return mTitleClickListener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mContentClickListener;
    }

    List<EntityWrapper<T>> getWrappers() {
        return mWrappers;
    }

    void setObserver(Runnable observer) {
        mObserver = observer;
    }

    private void rebuild() {
        List<EntityWrapper<T>> contents = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            T item = mDatas.get(i);
            EntityWrapper<T> wrapper = new EntityWrapper<>();
            String field = item.getFieldIndexBy();
            String pinyin = toPinyin(field);
            // Writes the computed pinyin back into the caller's entity.
            item.setFieldPinyinIndexBy(pinyin);
            wrapper.setPinyin(pinyin);
            wrapper.setIndex(indexOf(pinyin));
            wrapper.setIndexTitle(wrapper.getIndex());
            wrapper.setData(item);
            // The position in mDatas before sorting, later reported to content click listeners.
            wrapper.setOriginalPosition(i);
            contents.add(wrapper);
        }
        // Sections go A to Z with # last, then by pinyin inside a section; Collections.sort is
        // stable, so equal pinyin keep their input order. For example, Bob, alice and 9x sort as
        // alice (A), Bob (B), 9x (#).
        Collections.sort(contents, (a, b) -> {
            boolean aSign = INDEX_SIGN.equals(a.getIndex());
            boolean bSign = INDEX_SIGN.equals(b.getIndex());
            if (aSign != bSign) return aSign ? 1 : -1;
            int c = a.getIndex().compareTo(b.getIndex());
            return c != 0 ? c : a.getPinyin().compareTo(b.getPinyin());
        });
        mWrappers.clear();
        String last = null;
        for (EntityWrapper<T> w : contents) {
            // A new section starts whenever the index differs from the previous row's, which gives
            // title A, alice, title B, Bob, title #, 9x for the example above.
            if (!w.getIndex().equals(last)) {
                mWrappers.add(new EntityWrapper<>(w.getIndex(), EntityWrapper.TYPE_TITLE));
                last = w.getIndex();
            }
            mWrappers.add(w);
        }
        // Runs only after the rows are final, so the observer sees a complete list.
        if (mObserver != null) mObserver.run();
    }

    static String indexOf(String pinyin) {
        // Empty pinyin, as from a null field, falls to #, and so does any first character outside
        // A-Z after upper-casing.
        if (pinyin.length() > 0) {
            char c = Character.toUpperCase(pinyin.charAt(0));
            if (c >= 'A' && c <= 'Z') return String.valueOf(c);
        }
        return INDEX_SIGN;
    }

    static String toPinyin(String text) {
        if (text == null) return "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // Leading and trailing spaces are dropped before conversion.
        for (char c : text.trim().toCharArray()) {
            String[] py = null;
            // Only characters above 128 are looked up. ASCII characters, and any character with no
            // reading or a failed lookup, are kept and lowercased. A character with several
            // readings takes the first one.
            if (c > 128) {
                try {
                    py = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (Exception ignored) {
                }
            }
            if (py != null && py.length > 0) {
                sb.append(py[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition 在setDatas列表中的位置, 头部条目为-1
         * @param currentPosition  在列表中显示的位置
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
