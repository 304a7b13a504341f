/*
 * Builds the fragment_detail_matter binding from an inflated view. mapBindings fills an
 * eleven-slot array with the root and ten id-mapped views, and the private constructor casts each
 * slot into the parent's fields while keeping the root LinearLayout as mboundView0. invalidateAll
 * sets mDirtyFlags under this object's lock and requests a rebind. hasPendingBindings reports
 * non-zero flags, and executeBindings clears them without updating any view.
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
 * @see R.layout.fragment_detail_matter
 */
public class FragmentDetailMatterBindingImpl extends FragmentDetailMatterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Layout ids use snake_case while the fields are camelCase; for example, slot 1 for
        // R.id.title_left_iv becomes titleLeftIv through bindings[1] in the constructor.
        sViewsWithIds.put(R.id.title_left_iv, 1);
        sViewsWithIds.put(R.id.title_name_tv, 2);
        sViewsWithIds.put(R.id.collectLin, 3);
        sViewsWithIds.put(R.id.collectIv, 4);
        sViewsWithIds.put(R.id.collectTv, 5);
        sViewsWithIds.put(R.id.fgDetailLoadView, 6);
        sViewsWithIds.put(R.id.player, 7);
        sViewsWithIds.put(R.id.player1, 8);
        sViewsWithIds.put(R.id.play_wb, 9);
        sViewsWithIds.put(R.id.btnDown, 10);
    }

    /**
     * The root view, kept here because no public field covers it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDetailMatterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: index 0 for the root plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentDetailMatterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[10]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (com.mingle.widget.LoadingView) bindings[6]
                , (com.tencent.smtt.sdk.WebView) bindings[9]
                , (xyz.doikki.videoplayer.player.VideoView) bindings[7]
                , (com.google.android.exoplayer2.ui.PlayerView) bindings[8]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings has already read, before setRootTag stores the
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Non-zero, so hasPendingBindings is true from construction until executeBindings
            // zeroes it.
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
        // Id 1 needs a DetailMatterFragment or the cast throws; any other id returns false.
        if (1 == variableId) {
            setFragment((com.vallanex.spby.mvp.fragment.DetailMatterFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.vallanex.spby.mvp.fragment.DetailMatterFragment Fragment) {
        // Only assigns the field; it sets no dirty flag and requests no rebind.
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
            // No view reads a bound value, so clearing the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }
}
