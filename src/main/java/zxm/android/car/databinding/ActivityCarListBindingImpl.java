/*
 * Binds the car list layout. mapBindings fills a 15-slot array from the root view, and the private
 * constructor hands those slots to ActivityCarListBinding as typed views. Everything after that
 * concerns the included block_titlebar2 binding. Pending work is a flag word guarded by a lock on
 * this object: invalidateAll and onChangeBlockTitlebar set it, hasPendingBindings reads it, and
 * executeBindings clears it before rebinding the include. The lifecycle owner is passed through to
 * the included binding.
 */
package zxm.android.car.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import zxm.android.car.R;

public class ActivityCarListBindingImpl extends ActivityCarListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 15 slots: 0 is the root, 1 the seating container found by tag, 2 the included
        // title bar binding, and 3 to 14 the twelve views mapped by id below. setIncludes(0, ...)
        // means the include sits directly under the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0,
            new String[] {"block_titlebar2"},
            new int[] {2},
            new int[] {R.layout.block_titlebar2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar_ll, 3);
        sViewsWithIds.put(R.id.top_view, 4);
        sViewsWithIds.put(R.id.titleBar, 5);
        sViewsWithIds.put(R.id.block_search, 6);
        sViewsWithIds.put(R.id.filter_tv, 7);
        sViewsWithIds.put(R.id.search, 8);
        sViewsWithIds.put(R.id.ic_clear, 9);
        sViewsWithIds.put(R.id.block_seating, 10);
        sViewsWithIds.put(R.id.total, 11);
        sViewsWithIds.put(R.id.refreshLayout, 12);
        sViewsWithIds.put(R.id.mPullLayout, 13);
        // This id comes from updatelibrary's R class rather than this app's. The view lands in
        // slot 14 only if that constant equals the id the layout gives its list.
        sViewsWithIds.put(updatelibrary.R.id.recyclerView, 14);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Every bit starts set, so work is pending from the start. The constructor's invalidateAll
     * then sets the word to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCarListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityCarListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's order. For instance, bindings[1],
        // which has no id entry, becomes blockSeatingContainer.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (HorizontalScrollView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (BlockTitlebar2Binding) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (QMUIPullLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[12]
            , (android.widget.EditText) bindings[8]
            , (com.hjq.bar.TitleBar) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (View) bindings[4]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the binding tag on the container that mapBindings found by tag, as is done for
        // the root below.
        this.blockSeatingContainer.setTag(null);
        this.setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any 0x1 bit left by an included change is
                // replaced by the full-invalidation bit.
                mDirtyFlags = 0x2L;
        }
        blockTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so the arguments are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0, the only one given to super, is the included title bar binding.
                return onChangeBlockTitlebar((BlockTitlebar2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(BlockTitlebar2Binding BlockTitlebar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are reset before the include is rebound, so a change reported meanwhile
            // sets a new bit instead of being erased.
            mDirtyFlags = 0;
        }
        executeBindingsOn(blockTitlebar);
    }
}
