/*
 * Builds the home-page binding from an inflated layout whose root is a CoordinatorLayout.
 * mapBindings fills sixteen slots using the static id table, the private constructor casts fifteen
 * of them into the superclass's view fields and keeps the root privately, and a locked dirty-flag
 * long records whether a pass is pending. The fragment variable reaches the binding through
 * setVariable or setFragment, which store it; executeBindings reads nothing and only clears the
 * flag.
 */
package com.vallanex.spby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** @see R.layout.fragment_home_page */
public class FragmentHomePageBindingImpl extends FragmentHomePageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids take slots 1 to 15 in table order; slot 0 is the root, so viewPager, last in the
        // table, is bindings[15].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsingToolbar, 2);
        sViewsWithIds.put(R.id.mainBanner, 3);
        sViewsWithIds.put(R.id.ivBanner, 4);
        sViewsWithIds.put(R.id.fgHomeTop0, 5);
        sViewsWithIds.put(R.id.plan0, 6);
        sViewsWithIds.put(R.id.plan1, 7);
        sViewsWithIds.put(R.id.plan2, 8);
        sViewsWithIds.put(R.id.plan3, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.ivBack, 11);
        sViewsWithIds.put(R.id.tvTitle, 12);
        sViewsWithIds.put(R.id.goSearch, 13);
        sViewsWithIds.put(R.id.magicIndicator, 14);
        sViewsWithIds.put(R.id.viewPager, 15);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentHomePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root plus fifteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentHomePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow superclass parameter order, so the slots are read 1, 2, 5, 13, 11, 4, 14,
        // 3, 6 to 9, 10, 12, 15; changing one number in the table means changing the matching
        // index here.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[4]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[14]
                , (com.youth.banner.Banner) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (androidx.appcompat.widget.Toolbar) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (com.qmuiteam.qmui.widget.QMUIViewPager) bindings[15]
        );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true; this sets 0x2, which stays until
            // executeBindings zeroes it.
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
        // Variable id 1 is routed to setFragment with a cast, so a non-null value of another type
        // throws ClassCastException; any other id returns false and stores nothing.
        if (1 == variableId) {
            setFragment((com.vallanex.spby.mvp.base.BaseFragment<?>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.vallanex.spby.mvp.base.BaseFragment<?> Fragment) {
        // Only stores the reference: no flag is set and no pass is requested, so views are
        // unaffected and getFragment returns the new value.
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
            // Nothing reads mFragment here, so a pass just marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
