/*
 * Shows a vertical RecyclerView with a letter bar pinned to the right edge and an optional
 * circular letter overlay in the center. Header adapters and one IndexableAdapter feed refresh.
 * refresh flattens their wrappers into RealAdapter's single item list, headers first, and collects
 * the distinct index strings for IndexBar in first-seen order. Touching the bar maps the finger's
 * height to one index, shows that index in the overlay and scrolls the list to the first row
 * carrying it. Each adapter is handed refresh through setObserver, so any change it reports
 * rebuilds the whole list and bar.
 */
package zxm.android.car.view.indexablerv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带右侧字母索引栏的列表: 头部条目(addHeaderAdapter) + IndexableAdapter 的分组数据
 */
public class IndexableLayout extends FrameLayout {
    private final RecyclerView mRecy;
    private final IndexBar mIndexBar;
    private TextView mOverlay;
    /**
     * The main data source; RealAdapter reads it for title rows and for main content rows.
     */
    private IndexableAdapter<?> mAdapter;
    /**
     * Kept in add order; refresh places their rows before the main adapter's rows.
     */
    private final List<IndexableHeaderAdapter<?>> mHeaderAdapters = new ArrayList<>();
    /**
     * Attached to the RecyclerView on the first setAdapter call and kept afterwards; refresh
     * changes its lists in place.
     */
    private final RealAdapter mRealAdapter = new RealAdapter();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecy = new RecyclerView(context);
        mRecy.setOverScrollMode(OVER_SCROLL_NEVER);
        mRecy.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new IndexBar(context);
        // 24dp wide and only as tall as its letters need, vertically centered on the end side over
        // the list.
        LayoutParams barParams = new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        addView(mIndexBar, barParams);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecy.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecy.getLayoutManager();
    }

    public void setAdapter(IndexableAdapter<?> adapter) {
        // Passing null clears refresh from the replaced adapter, so its later changes no longer
        // rebuild this layout.
        if (mAdapter != null) mAdapter.setObserver(null);
        mAdapter = adapter;
        if (adapter != null) adapter.setObserver(this::refresh);
        // The RecyclerView keeps the same RealAdapter across adapter swaps; only its contents
        // change.
        if (mRecy.getAdapter() == null) mRecy.setAdapter(mRealAdapter);
        refresh();
    }

    public IndexableAdapter<?> getAdapter() {
        return mAdapter;
    }

    public void addHeaderAdapter(IndexableHeaderAdapter<?> headerAdapter) {
        // Ignores null and any adapter already present (by equals), so one header never adds its
        // rows twice.
        if (headerAdapter == null || mHeaderAdapters.contains(headerAdapter)) return;
        mHeaderAdapters.add(headerAdapter);
        headerAdapter.setObserver(this::refresh);
        refresh();
    }

    public void removeHeaderAdapter(IndexableHeaderAdapter<?> headerAdapter) {
        if (headerAdapter == null) return;
        headerAdapter.setObserver(null);
        mHeaderAdapters.remove(headerAdapter);
        refresh();
    }

    /**
     * 触摸索引栏时在中间显示当前字母, color为背景色
     */
    public void setOverlayStyle_MaterialDesign(int color) {
        // The overlay view is created once; later calls only replace its oval background color.
        // Until this is called, showOverlay does nothing.
        if (mOverlay == null) {
            mOverlay = new TextView(getContext());
            mOverlay.setTextColor(Color.WHITE);
            mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            mOverlay.setGravity(Gravity.CENTER);
            mOverlay.setVisibility(GONE);
            addView(mOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(color);
        mOverlay.setBackground(bg);
    }

    private void refresh() {
        // Rebuilds from scratch on every change, so the order is always all headers in add order,
        // then the main adapter's wrappers in their own order.
        mRealAdapter.items.clear();
        mRealAdapter.headerTypes.clear();
        List<String> indexes = new ArrayList<>();
        for (IndexableHeaderAdapter<?> header : mHeaderAdapters) {
            // Headers that report the same view type share one entry; the one put last wins and
            // creates holders for all of them.
            mRealAdapter.headerTypes.put(header.getItemViewType(), header);
            for (EntityWrapper<?> w : header.getWrappers()) {
                mRealAdapter.items.add(new Item(w, header));
            }
            // A header with a null index adds rows but no bar letter. A repeated index keeps its
            // first position, so an index shared by a header and main data appears once.
            if (header.getIndex() != null && !indexes.contains(header.getIndex())) indexes.add(header.getIndex());
        }
        if (mAdapter != null) {
            for (EntityWrapper<?> w : mAdapter.getWrappers()) {
                mRealAdapter.items.add(new Item(w, null));
                if (!indexes.contains(w.getIndex())) indexes.add(w.getIndex());
            }
        }
        mIndexBar.setIndexes(indexes);
        // Full rebind after any change; no per-item differences are computed.
        mRealAdapter.notifyDataSetChanged();
    }

    private void scrollToIndex(String index) {
        // Linear scan for the first row whose index equals the touched one; if nothing matches,
        // the list does not move.
        for (int i = 0; i < mRealAdapter.items.size(); i++) {
            EntityWrapper<?> w = mRealAdapter.items.get(i).wrapper;
            if (index.equals(w.getIndex())) {
                RecyclerView.LayoutManager lm = mRecy.getLayoutManager();
                // scrollToPositionWithOffset(i, 0) puts the row at the top edge; other layout
                // managers only scroll until the row is visible.
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(i, 0);
                } else {
                    mRecy.scrollToPosition(i);
                }
                return;
            }
        }
    }

    private void showOverlay(String index) {
        // Does nothing unless setOverlayStyle_MaterialDesign built the overlay; a null index hides
        // it.
        if (mOverlay == null) return;
        if (index == null) {
            mOverlay.setVisibility(GONE);
        } else {
            mOverlay.setText(index);
            mOverlay.setVisibility(VISIBLE);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 24dp is 66 + 0.5 = 66.5, truncated to 66.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    private static class Item {
        /**
         * header is null for rows from the main adapter; the click and bind paths branch on that.
         */
        final EntityWrapper<?> wrapper;
        final IndexableHeaderAdapter<?> header;

        Item(EntityWrapper<?> wrapper, IndexableHeaderAdapter<?> header) {
            this.wrapper = wrapper;
            this.header = header;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private class RealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Item> items = new ArrayList<>();
        // Maps a header's view type to the header that creates holders of that type; refresh
        // rebuilds it.
        final SparseArray<IndexableHeaderAdapter<?>> headerTypes = new SparseArray<>();

        @Override
        public int getItemViewType(int position) {
            // The wrapper decides the row's type, and onCreateViewHolder branches on it.
            return items.get(position).wrapper.getItemType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder;
            // Title and main content types go to the main adapter; any other type is looked up in
            // headerTypes.
            if (viewType == EntityWrapper.TYPE_TITLE) {
                holder = mAdapter.onCreateTitleViewHolder(parent);
            } else if (viewType == EntityWrapper.TYPE_CONTENT) {
                holder = mAdapter.onCreateContentViewHolder(parent);
            } else {
                holder = headerTypes.get(viewType).onCreateContentViewHolder(parent);
            }
            holder.itemView.setOnClickListener(v -> {
                // Position is read at click time because rows move after every refresh;
                // NO_POSITION means the holder is not bound to a current row.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Item item = items.get(position);
                EntityWrapper w = item.wrapper;
                if (w.isTitle()) {
                    IndexableAdapter.OnItemTitleClickListener l = mAdapter == null ? null : mAdapter.getOnItemTitleClickListener();
                    if (l != null) l.onItemClick(v, position, w.getIndexTitle());
                } else if (item.header == null || item.header instanceof SimpleHeaderAdapter) {
                    // Main rows and SimpleHeaderAdapter rows report content clicks to the main
                    // adapter's listener, with the wrapper's original position and the flat list
                    // position. Rows from other header types get no callback here.
                    IndexableAdapter.OnItemContentClickListener l = mAdapter == null ? null : mAdapter.getOnItemContentClickListener();
                    if (l != null) l.onItemClick(v, w.getOriginalPosition(), position, w.getData());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Item item = items.get(position);
            EntityWrapper w = item.wrapper;
            // The main adapter binds titles using the group's title text. Header rows are bound by
            // their own header, and every other row by the main adapter with its entity.
            if (w.isTitle()) {
                mAdapter.onBindTitleViewHolder(holder, w.getIndexTitle());
            } else if (item.header != null) {
                ((IndexableHeaderAdapter) item.header).onBindContentViewHolder(holder, w.getData());
            } else {
                ((IndexableAdapter) mAdapter).onBindContentViewHolder(holder, (IndexableEntity) w.getData());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * 右侧字母栏
     */
    private class IndexBar extends View {
        private final List<String> mIndexes = new ArrayList<>();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Fixed 16dp per letter; onMeasure, onDraw and onTouchEvent all use it, so drawn slots and
         * touch slots line up.
         */
        private final float mItemHeight;

        IndexBar(Context context) {
            super(context);
            mPaint.setColor(Color.parseColor("#666666"));
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        }

        void setIndexes(List<String> indexes) {
            mIndexes.clear();
            mIndexes.addAll(indexes);
            // An empty index list hides the bar entirely, and onTouchEvent then refuses touches.
            setVisibility(indexes.isEmpty() ? GONE : VISIBLE);
            // A change in count changes the bar's height, so a layout pass is requested as well as
            // a redraw.
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Wants one item height per letter plus padding, e.g. 26 letters at density 2 give 26
            // × 32 = 832px; resolveSize then caps it at the parent's limit.
            int height = (int) (mItemHeight * mIndexes.size()) + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float x = getWidth() / 2f;
            for (int i = 0; i < mIndexes.size(); i++) {
                // Centers each letter in its slot: ascent is negative, so subtracting half of
                // descent + ascent moves the baseline down until the glyph's middle sits at the
                // slot's middle.
                float y = getPaddingTop() + mItemHeight * i + mItemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
                canvas.drawText(mIndexes.get(i), x, y, mPaint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false lets touches reach the list when there is nothing to pick.
            if (mIndexes.isEmpty()) return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Finds the slot under the finger: with no top padding and 32px slots, y = 70
                    // gives 2. A finger above or below the bar clamps to the first or last letter.
                    int i = (int) ((event.getY() - getPaddingTop()) / mItemHeight);
                    i = Math.max(0, Math.min(mIndexes.size() - 1, i));
                    String index = mIndexes.get(i);
                    showOverlay(index);
                    scrollToIndex(index);
                    return true;
                default:
                    // Up, cancel and any other action hide the overlay; the list stays where the
                    // last move left it.
                    showOverlay(null);
                    return true;
            }
        }
    }
}
