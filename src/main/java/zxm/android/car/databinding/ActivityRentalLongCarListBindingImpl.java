/*
 * Binds one screen's view tree: a root ConstraintLayout, an included block_titlebar2 layout and
 * ten views looked up by id, and keeps the included title bar's binding state in step with this
 * one. The static block records where the include sits and which array slot each id fills. The
 * public constructor has mapBindings fill a 12-slot array, and the private constructor casts that
 * array into the superclass fields. mDirtyFlags is the only state of its own and is read and
 * written while synchronized on this. Invalidation, pending checks, lifecycle owner and binding
 * passes are all forwarded to the included title bar.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zxm.android.car.BR;

@SuppressWarnings("unchecked")
public class ActivityRentalLongCarListBindingImpl extends ActivityRentalLongCarListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // bit 0: included title bar changed, bit 1: everything invalidated
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // Twelve slots: 0 is the root, 1 the included title bar, and 2 to 11 the ids below; this
        // must agree with the 12 passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The include is a child of the view in slot 0, is tagged block_titlebar2, and is stored
        // in slot 1 as its own binding rather than as a view.
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar2"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(zxm.android.car.R.id.title_ll, 2);
        sViewsWithIds.put(zxm.android.car.R.id.split_view, 3);
        sViewsWithIds.put(zxm.android.car.R.id.titlebar, 4);
        sViewsWithIds.put(zxm.android.car.R.id.block_search, 5);
        sViewsWithIds.put(zxm.android.car.R.id.edt_search, 6);
        sViewsWithIds.put(zxm.android.car.R.id.ic_search, 7);
        sViewsWithIds.put(zxm.android.car.R.id.total, 8);
        sViewsWithIds.put(zxm.android.car.R.id.refreshLayout, 9);
        sViewsWithIds.put(zxm.android.car.R.id.mPullLayout, 10);
        // Looked up in updatelibrary's R class rather than the app's, so slot 11 is only filled if
        // the layout uses that id.
        sViewsWithIds.put(updatelibrary.R.id.recyclerView, 11);
    }

    public ActivityRentalLongCarListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the filled slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityRentalLongCarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, the title bar at id 0 in onFieldChange;
        // views follow the superclass field order, not slot order, e.g. blockSearch is slot 5 but
        // comes first.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (zxm.android.car.databinding.BlockTitlebar2Binding) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (com.hjq.bar.TitleBar) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // Makes this the containing binding, so a rebind requested by the title bar is routed
        // through this binding.
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, where the base class finds it again for an already
        // bound view.
        setRootTag(root);
        // Until this runs the flags are -1, so hasPendingBindings already reports true; after it
        // they are 0x2 and a bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so a pending 0x1 is folded into the full pass.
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
        // Work pending in the title bar counts as pending here because executeBindings is what
        // runs it.
        if (blockTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and the value dropped; executeBindings reads no variable.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same owner, so its observers follow this screen's lifecycle.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebar2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebar2Binding BlockTitlebar, int fieldId) {
        // Only BR._all sets bit 0, e.g. 0x2 becomes 0x3; any other field id returns false and
        // changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before binding starts, so a change flagged while the child
            // binds sets its bit again and is not lost.
            mDirtyFlags = 0;
        }
        // Nothing of its own is bound; the pass only runs the title bar's bindings.
        executeBindingsOn(blockTitlebar);
    }
}
