/*
 * Implements the mine binding: a static table gives each of twelve view ids a slot in the array
 * that mapBindings fills, and the private constructor hands those slots to the parent in its
 * parameter order. Unlike the other bindings, setFragment here does work: for the two fragment
 * types it recognizes, it points eleven clickable views at that fragment's onViewClicked. Dirty
 * flags only record that a first pass is pending, since executeBindings just clears them.
 */
package com.vallanex.spby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** @see R.layout.fragment_mine */
public class FragmentMineBindingImpl extends FragmentMineBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here decide which array element each parent argument receives; example:
        // R.id.tv_fl goes to slot 11, and bindings[11] becomes tvFl.
        sViewsWithIds.put(R.id.iv_head_image, 1);
        sViewsWithIds.put(R.id.nickname, 2);
        sViewsWithIds.put(R.id.ivVip, 3);
        sViewsWithIds.put(R.id.userInfoLayout, 4);
        sViewsWithIds.put(R.id.tvUserInfo, 5);
        sViewsWithIds.put(R.id.layoutVip, 6);
        sViewsWithIds.put(R.id.tvCollect, 7);
        sViewsWithIds.put(R.id.tv_feedback, 8);
        sViewsWithIds.put(R.id.tv_privacy, 9);
        sViewsWithIds.put(R.id.tv_privacy_1, 10);
        sViewsWithIds.put(R.id.tv_fl, 11);
        sViewsWithIds.put(R.id.tv_share, 12);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Every bit is set at first; invalidateAll in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 array slots: the root at 0 plus twelve view ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[5]
                , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Id 1 is the fragment variable; a value that is not a BaseFragment throws
        // ClassCastException, and other ids return false.
        if (1 == variableId) {
            setFragment((com.vallanex.spby.mvp.base.BaseFragment<?>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.vallanex.spby.mvp.base.BaseFragment<?> Fragment) {
        this.mFragment = Fragment;
        // Stays null for a null fragment or any type other than the two checked below; in that
        // case no listener is changed.
        View.OnClickListener click = null;
        if (Fragment instanceof com.vallanex.spby.mvp.fragment.MineFragment) {
            // The method reference captures this fragment instance, so every listener set below
            // calls into it.
            click = ((com.vallanex.spby.mvp.fragment.MineFragment) Fragment)::onViewClicked;
        } else if (Fragment instanceof com.vallanex.spby.mvp.fragment.MyFragment) {
            click = ((com.vallanex.spby.mvp.fragment.MyFragment) Fragment)::onViewClicked;
        }
        if (click != null) {
            // The layout routes its clickable views to the fragment's onViewClicked.
            for (View view : new View[]{ivHeadImage, nickname, ivVip, layoutVip, tvFeedback, tvPrivacy,
                    tvPrivacy1, tvFl, tvShare, tvCollect, tvUserInfo}) {
                view.setOnClickListener(click);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed because the local field count is 0, so every change report
        // returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Listeners are attached in setFragment, so a pass has nothing to bind and only clears
            // the flags under the lock.
            mDirtyFlags = 0;
        }
    }
}
