/*
 * Implements the nav binding by mapping five view ids to array slots and passing those slots to
 * the parent constructor in its own order. The fragment is stored without touching any view, no
 * observable fields exist, and executeBindings just clears the dirty flags. The only state is the
 * dirty flag word, read and written under the instance lock.
 */
package com.vallanex.spby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** @see R.layout.fragment_nav */
public class FragmentNavBindingImpl extends FragmentNavBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns each view id its slot in the bindings array; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: R.id.toolbar takes slot 1, and bindings[1] is passed last, as the parent's
        // toolbar argument.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.editSearch, 2);
        sViewsWithIds.put(R.id.deleteIV, 3);
        sViewsWithIds.put(R.id.ticketList, 4);
        sViewsWithIds.put(R.id.llEmpty, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits set until the constructor's invalidateAll writes 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNavBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentNavBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.EditText) bindings[2]
                , (android.widget.LinearLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings reports true.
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
        // Variable id 1 is the fragment; a wrong type throws ClassCastException, and any other id
        // returns false.
        if (1 == variableId) {
            setFragment((com.vallanex.spby.mvp.base.BaseFragment<?>) variable);
        } else {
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
        // No fields are observed (local field count 0), so every call returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags under the lock is the whole pass here.
            mDirtyFlags = 0;
        }
    }
}
