/*
 * Concrete binding for activity_start that holds only the root LinearLayout and has no variables,
 * so its rebind cycle does no view work. The public constructor has mapBindings collect the root
 * into a one-slot array. The private constructor takes slot 0, tags the root and calls
 * invalidateAll. invalidateAll and executeBindings share mDirtyFlags under the instance lock: the
 * first marks a rebind as pending and the second clears it, and hasPendingBindings reports just
 * that flag.
 */
package com.vallanex.spby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** @see R.layout.activity_start */
public class ActivityStartBindingImpl extends ActivityStartBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no included layouts and no id-mapped views, the array from mapBindings holds just
        // the root at index 0.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x1 before anything
     * reads it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityStartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityStartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapping read; setRootTag then stores this binding on the root
        // so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // No observable fields are tracked (local field count 0), so no field change ever
                // triggers a rebind.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to views; clearing the flags under the lock is the whole rebind,
            // after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
