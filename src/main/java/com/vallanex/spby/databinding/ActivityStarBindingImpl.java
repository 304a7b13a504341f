/*
 * Concrete binding for activity_star: it maps the root LinearLayout and the two views with ids out
 * of the inflated tree, and keeps the one variable, fragment. The static table puts the indicator
 * in slot 1 and the pager in slot 2, the reverse of activity_main's order, and the constructor
 * casts by those slots. mDirtyFlags, guarded by synchronized(this), marks pending work.
 * invalidateAll sets flag 0x2 and requests a rebind, and executeBindings just clears it.
 */
package com.vallanex.spby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** @see R.layout.activity_star */
public class ActivityStarBindingImpl extends ActivityStarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor: 1 is the MagicIndicator, 2
        // the QMUIViewPager.
        sViewsWithIds.put(R.id.magicIndicator, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityStarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityStarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
                , (com.qmuiteam.qmui.widget.QMUIViewPager) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only flag set anywhere here. setFragment raises no flag and requests no
            // rebind, so a new fragment value never by itself leads to executeBindings.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 1 is the fragment variable; a value that is not a BaseActivity throws
        // ClassCastException at the cast. Any other id returns false and stores nothing.
        if (1 == variableId) {
            setFragment((com.vallanex.spby.mvp.base.BaseActivity<?>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.vallanex.spby.mvp.base.BaseActivity<?> Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
