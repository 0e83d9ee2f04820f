/*
 * Fills the activity_order_list2 binding from a live view tree. mapBindings walks the root, puts
 * each view whose id is listed in sViewsWithIds into the slot given there, and puts the included
 * title bar's binding into slot 1. The private constructor then casts those slots to the typed
 * fields. The only observed object is the included title bar: its changes set a dirty bit, and
 * executeBindings clears the bits and forwards the pass to that child. No variables are bound, so
 * a pass changes none of this layout's own views.
 */
package zxm.android.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOrderList2BindingImpl extends ActivityOrderList2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 slots: 0 is the root, 1 the include, and 2 through 14 come from the id table. The
        // count must equal the one given to mapBindings below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"block_titlebar2"},
            new int[] {1},
            new int[] {zxm.android.car.R.layout.block_titlebar2});
        sViewsWithIds = new android.util.SparseIntArray();
        // The id block_titlebar2 names a LinearLayout in this layout, kept in slot 2, apart from
        // the included layout of the same name in slot 1.
        sViewsWithIds.put(zxm.android.car.R.id.block_titlebar2, 2);
        sViewsWithIds.put(zxm.android.car.R.id.top_view, 3);
        sViewsWithIds.put(zxm.android.car.R.id.back, 4);
        sViewsWithIds.put(zxm.android.car.R.id.title, 5);
        sViewsWithIds.put(zxm.android.car.R.id.filter_tv, 6);
        sViewsWithIds.put(zxm.android.car.R.id.ic_add, 7);
        sViewsWithIds.put(zxm.android.car.R.id.block_search_ll, 8);
        sViewsWithIds.put(zxm.android.car.R.id.block_search, 9);
        sViewsWithIds.put(zxm.android.car.R.id.search, 10);
        sViewsWithIds.put(zxm.android.car.R.id.ic_clear, 11);
        sViewsWithIds.put(zxm.android.car.R.id.order_screen_iv, 12);
        sViewsWithIds.put(zxm.android.car.R.id.magic_indicator, 13);
        sViewsWithIds.put(zxm.android.car.R.id.mViewPager, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityOrderList2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityOrderList2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // back comes from slot 4 but is the first view argument, and search comes from slot 10 but
        // is the twelfth.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (zxm.android.car.databinding.BlockTitlebar2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[14]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            );
        // Registers the title-bar binding as a child so its pending work runs along with this
        // binding's own.
        setContainedBinding(this.blockTitlebar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner on lets the included binding observe LiveData under the same
        // lifecycle.
        blockTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included title bar, the only slot reserved by the count of
                // 1 in the constructor.
                return onChangeBlockTitlebar((zxm.android.car.databinding.BlockTitlebar2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockTitlebar(zxm.android.car.databinding.BlockTitlebar2Binding BlockTitlebar, int fieldId) {
        if (fieldId == 0) {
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
            mDirtyFlags = 0;
        }
        executeBindingsOn(blockTitlebar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blockTitlebar
        flag 1 (0x2L): null
    flag mapping end*/
}
