/*
 * The binding of activity_main that DataBinderMapperImpl builds: it maps the layout's views with
 * ids to the fields of ActivityMainBinding. The layout has no variables, so there is nothing to
 * rebind.
 */
package com.project.zalvabex.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.project.zalvabex.R;

/**
 * Each view with an id gets a fixed slot in the bindings array. The private constructor casts
 * those slots to the widget types that the ActivityMainBinding fields expect.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root LinearLayout, so the seven ids take slots 1 to 7. Adding or
        // renumbering an id means also changing the array size passed to mapBindings and the
        // matching cast in the private constructor.
        sViewsWithIds.put(R.id.main_content, 1);
        sViewsWithIds.put(R.id.main_tabs, 2);
        sViewsWithIds.put(R.id.tab_books, 3);
        sViewsWithIds.put(R.id.tab_home, 4);
        sViewsWithIds.put(R.id.tab_listen, 5);
        sViewsWithIds.put(R.id.tab_live, 6);
        sViewsWithIds.put(R.id.tab_mine, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array size: the highest slot number (7) plus one for the root at slot 0.
        // mapBindings walks the view tree and fills the array by these slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields. None are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (RadioGroup) bindings[2]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // This removes the root's tag once mapping is done. setRootTag then links this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the single dirty bit and schedules a rebind, so hasPendingBindings reports
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used, because with no variables the only state is
                // "everything is invalid".
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since there are no expressions to evaluate.
            // After this, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Every bit starts set, so a new binding counts as pending. The constructor then narrows the
     * flags to 0x1 through invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
