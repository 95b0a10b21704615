/*
 * The binding of frag_base that DataBinderMapperImpl builds: it maps the layout's title TextView
 * to FragBaseBinding.tvTitle. The layout has no variables, so there is nothing to rebind.
 */
package com.project.zalvabex.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.project.zalvabex.R;

public class FragBaseBindingImpl extends FragBaseBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tv_title takes slot 1 because slot 0 is the root FrameLayout.
        sViewsWithIds.put(R.id.tv_title, 1);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public FragBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 must stay one more than the highest slot number. A second id at slot 2 would need
        // a size of 3 and another cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This leaves mDirtyFlags at 0x1 and requests a rebind, so the binding stays pending until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the initial all-ones value.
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
            // Nothing is bound here. Resetting the flags to 0 only marks the pending rebind as
            // done.
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
