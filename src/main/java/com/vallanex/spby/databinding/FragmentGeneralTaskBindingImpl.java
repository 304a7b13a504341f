/*
 * Builds the fragment_general_task binding from an inflated view. mapBindings fills an eight-slot
 * array with the root and seven id-mapped views, and the constructor casts each into the parent's
 * fields. The root LinearLayout becomes llContainer. Because no variables exist, the dirty cycle
 * only moves mDirtyFlags between 0x1 and zero: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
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
 * @see R.layout.fragment_general_task
 */
public class FragmentGeneralTaskBindingImpl extends FragmentGeneralTaskBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot must match a bindings[] index in the constructor; for example, R.id.webViewGo
        // is slot 7 and is cast to android.webkit.WebView.
        sViewsWithIds.put(R.id.centerLayout, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.rvTaskList, 3);
        sViewsWithIds.put(R.id.acSearchLoadLin, 4);
        sViewsWithIds.put(R.id.acSearchLoadView, 5);
        sViewsWithIds.put(R.id.emptyHint, 6);
        sViewsWithIds.put(R.id.webViewGo, 7);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentGeneralTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: index 0 for the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentGeneralTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (com.mingle.widget.LoadingView) bindings[5]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[0]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.webkit.WebView) bindings[7]
        );
        // llContainer is bindings[0], the root, so this clears the root's tag before setRootTag
        // stores the binding.
        this.llContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings true until executeBindings runs.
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

    /**
     * No variable field exists, so nothing is stored; this reports true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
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
            // No view reads a bound value, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
