/*
 * Concrete binding for detail_fragment. A static id-to-slot table places ten views in slots 1 to
 * 10. mapBindings fills an 11-slot array with the root LinearLayout at slot 0, and the constructor
 * hands the slots to the superclass in its parameter order. The fragment variable arrives through
 * setVariable with id 1 or directly through setFragment, and both paths only store it.
 * mDirtyFlags, guarded by the instance lock, is set by invalidateAll and cleared by
 * executeBindings, which writes nothing into views.
 */
package com.vallanex.spby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** @see R.layout.detail_fragment */
public class DetailFragmentBindingImpl extends DetailFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each slot must be unique and below the 11 passed to mapBindings; btnDown takes the
        // highest, 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_left_iv, 1);
        sViewsWithIds.put(R.id.title_name_tv, 2);
        sViewsWithIds.put(R.id.play_wb, 3);
        sViewsWithIds.put(R.id.player1, 4);
        sViewsWithIds.put(R.id.fgDetailLoadView, 5);
        sViewsWithIds.put(R.id.collectLin, 6);
        sViewsWithIds.put(R.id.collectIv, 7);
        sViewsWithIds.put(R.id.reportTv, 8);
        sViewsWithIds.put(R.id.tvFl, 9);
        sViewsWithIds.put(R.id.btnDown, 10);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root at slot 0 plus the ten id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parameter order, for example btnDown from slot 10, playWb
        // from slot 3 and titleLeftIv from slot 1.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[10]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (com.mingle.widget.LoadingView) bindings[5]
                , (android.webkit.WebView) bindings[3]
                , (com.google.android.exoplayer2.ui.PlayerView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[9]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2 rather than 0x1, but the shown methods only test zero against nonzero.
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
        // Only variable id 1 is accepted; null is stored as is, and a non-null value of another
        // type fails the cast with ClassCastException.
        if (1 == variableId) {
            setFragment((com.vallanex.spby.mvp.base.BaseFragment<?>) variable);
        } else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.vallanex.spby.mvp.base.BaseFragment<?> Fragment) {
        // Only stores the reference; it neither marks dirty flags nor requests a rebind, so
        // hasPendingBindings does not change.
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
            // The layout binds no expressions to views, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
