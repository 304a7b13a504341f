/*
 * Builds the fragment_bgm_edit binding from an inflated view. mapBindings collects the root and
 * eleven id-mapped views into a twelve-slot array, and the private constructor casts each slot and
 * passes it to the parent. The root FrameLayout is not kept in a separate field here; it becomes
 * the parent's fragmentContent. invalidateAll sets the flags and requests a rebind,
 * hasPendingBindings reports any non-zero flags, and executeBindings zeroes them.
 */
package com.vallanex.spby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/**
 * @see R.layout.fragment_bgm_edit
 */
public class FragmentBgmEditBindingImpl extends FragmentBgmEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the bindings[] indices in the constructor. For example,
        // R.id.btnStart is slot 11, and the constructor casts bindings[11] to Button for btnStart.
        sViewsWithIds.put(R.id.player, 1);
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ivAliAdd, 4);
        sViewsWithIds.put(R.id.tvAdd, 5);
        sViewsWithIds.put(R.id.ivPreview, 6);
        sViewsWithIds.put(R.id.ivBgmAdd, 7);
        sViewsWithIds.put(R.id.animationView, 8);
        sViewsWithIds.put(R.id.tvBgm, 9);
        sViewsWithIds.put(R.id.ivBgm, 10);
        sViewsWithIds.put(R.id.btnStart, 11);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentBgmEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: one for the root at index 0 plus the eleven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentBgmEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.airbnb.lottie.LottieAnimationView) bindings[8]
                , (com.google.android.material.appbar.AppBarLayout) bindings[2]
                , (android.widget.Button) bindings[11]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (xyz.doikki.videoplayer.player.VideoView) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[9]
        );
        // fragmentContent is bindings[0], the root itself, so this clears the root's tag before
        // setRootTag stores the binding on it.
        this.fragmentContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending, so right after construction hasPendingBindings
            // returns true until executeBindings runs.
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
        // Id 1 goes to setFragment and needs an EditBgmFragment or the cast throws; any other id
        // returns false.
        if (1 == variableId) {
            setFragment((com.vallanex.spby.mvp.fragment.EditBgmFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.vallanex.spby.mvp.fragment.EditBgmFragment Fragment) {
        // Only assigns the field; no flag is set and no rebind is requested.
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
            // Nothing is read or pushed into views, so zeroing the flags completes the rebind.
            mDirtyFlags = 0;
        }
    }
}
