/*
 * Concrete binding for matter_activity. mapBindings scans the root for the fifteen ids in
 * sViewsWithIds and returns a sixteen-slot array whose slot 0 holds the root LinearLayout. The
 * private constructor casts slots 1 to 15 into the superclass fields, clears the root's lookup
 * tag, tags the root with this binding and calls invalidateAll. That sets mDirtyFlags to 0x1 and
 * requests a rebind, and the later executeBindings only zeroes the flags and touches no view.
 * setVariable and onFieldChange return false for every id.
 */
package com.vallanex.spby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** @see R.layout.matter_activity */
public class MatterActivityBindingImpl extends MatterActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are independent of constructor order: acHistLin is first in the call but is
        // read from slot 5, and lineBack from slot 1.
        sViewsWithIds.put(R.id.lineBack, 1);
        sViewsWithIds.put(R.id.lineSearch, 2);
        sViewsWithIds.put(R.id.editSearch, 3);
        sViewsWithIds.put(R.id.deleteIV, 4);
        sViewsWithIds.put(R.id.acHistLin, 5);
        sViewsWithIds.put(R.id.tvClear, 6);
        sViewsWithIds.put(R.id.tvEmptys, 7);
        sViewsWithIds.put(R.id.historyRv, 8);
        sViewsWithIds.put(R.id.acSearchHintLin, 9);
        sViewsWithIds.put(R.id.acSearchHintRv, 10);
        sViewsWithIds.put(R.id.acSearchLoadLin, 11);
        sViewsWithIds.put(R.id.llEmpty, 12);
        sViewsWithIds.put(R.id.acSearchDataLin, 13);
        sViewsWithIds.put(R.id.refreshLayout, 14);
        sViewsWithIds.put(R.id.rvTaskList, 15);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MatterActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the fifteen mapped ids plus slot 0, so a slot index added to the map must stay
        // below this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private MatterActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.EditText) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[12]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones start value, and hasPendingBindings reports true until
            // executeBindings runs.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the constructor passes 0 local fields, so
        // any id falls to the default branch.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Takes the same lock as invalidateAll and hasPendingBindings, which read and write these
        // flags under it.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
