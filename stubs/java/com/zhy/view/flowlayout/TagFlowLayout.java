// Stand-in for FlowLayout (com.zhy.view.flowlayout): a FlowLayout of the adapter's tags, each in a
// TagView; a tap toggles the tag (at most max_select checked, -1 = no limit, the XML attribute
// read by name) and is then reported to the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private int maxSelect = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) maxSelect = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.onDataChanged = this::build;
        build();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void build() {
        removeAllViews();
        TagAdapter raw = adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = raw.getView(this, i, raw.getItem(i));
            tag.setDuplicateParentStateEnabled(true);
            TagView tagView = new TagView(getContext());
            LayoutParams lp = tag.getLayoutParams();
            if (lp != null) tagView.setLayoutParams(generateLayoutParams(lp));
            tagView.addView(tag, new android.widget.FrameLayout.LayoutParams(
                    lp != null ? lp.width : LayoutParams.WRAP_CONTENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
            tagView.setChecked(adapter.checkedPositions.contains(i));
            final int position = i;
            tagView.setOnClickListener(v -> {
                toggle(tagView, position);
                if (onTagClickListener != null) onTagClickListener.onTagClick(tagView, position, this);
            });
            addView(tagView);
        }
    }

    /**
     * Only the TagView's checked state and the adapter's position set change here, while the real
     * TagFlowLayout also calls the adapter's onSelected and unSelected hooks and reports the
     * selection to its OnSelectListener.
     */
    private void toggle(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            adapter.checkedPositions.remove(position);
            return;
        }
        if (maxSelect == 1 && !adapter.checkedPositions.isEmpty()) {
            for (int p : adapter.checkedPositions) ((TagView) getChildAt(p)).setChecked(false);
            adapter.checkedPositions.clear();
        } else if (maxSelect > 0 && adapter.checkedPositions.size() >= maxSelect) {
            return;
        }
        tagView.setChecked(true);
        adapter.checkedPositions.add(position);
    }
}
