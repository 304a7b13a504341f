/*
 * Concrete binding for edit_fragment. A static table assigns ten view ids to slots 1 to 10.
 * mapBindings gathers them, with the root LinearLayout at slot 0, into an 11-slot array, and the
 * private constructor casts each slot to its view type and forwards it to the superclass.
 * setVariable accepts id 1 and stores the fragment through setFragment. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the instance lock, and
 * executeBindings only clears it.
 */
package com.vallanex.spby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** @see R.layout.edit_fragment */
public class EditFragmentBindingImpl extends EditFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots must be unique and below the array size of 11; btnStart holds the highest slot,
        // 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.player, 2);
        sViewsWithIds.put(R.id.ivPreview, 3);
        sViewsWithIds.put(R.id.ivAliAdd, 4);
        sViewsWithIds.put(R.id.tvAdd, 5);
        sViewsWithIds.put(R.id.ivBgmAdd, 6);
        sViewsWithIds.put(R.id.animationView, 7);
        sViewsWithIds.put(R.id.tvBgm, 8);
        sViewsWithIds.put(R.id.ivBgm, 9);
        sViewsWithIds.put(R.id.btnStart, 10);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public EditFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root at slot 0 plus the ten id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private EditFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parameter order, for example animationView from slot 7,
        // player from slot 2 and toolbar from slot 1.
        super(bindingComponent, root, 0
                , (com.airbnb.lottie.LottieAnimationView) bindings[7]
                , (android.widget.Button) bindings[10]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (xyz.doikki.videoplayer.player.VideoView) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x2; the shown methods only check whether the flags are nonzero.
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
        // Only variable id 1 is handled; a non-null value that is not a BaseFragment fails the
        // cast, and null is stored as is.
        if (1 == variableId) {
            setFragment((com.vallanex.spby.mvp.base.BaseFragment<?>) variable);
        } else {
            // False tells the caller the id names no variable in this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.vallanex.spby.mvp.base.BaseFragment<?> Fragment) {
        // Stores the reference only; no flag is set and no rebind is requested.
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
            // No view takes a bound value, so resetting the flags completes the rebind.
            mDirtyFlags = 0;
        }
    }
}
