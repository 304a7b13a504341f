/*
 * Ties the inflated photo-fragment layout to the binding's view fields: the static id table tells
 * mapBindings which array slot each found view goes into, the private constructor casts those
 * slots into the superclass fields, and a dirty-flag word records whether a binding pass is
 * pending. No variables or observable fields are handled, so a pass only clears that flag.
 */
package com.vallanex.spby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** @see R.layout.fragment_child_photo */
public class FragmentChildPhotoBindingImpl extends FragmentChildPhotoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 holds the root, so ids take slots 1 to 5; each number must match the index cast
        // for that view in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgContent, 1);
        sViewsWithIds.put(R.id.recyclerImg, 2);
        sViewsWithIds.put(R.id.btnDownImg, 3);
        sViewsWithIds.put(R.id.fgDownloadHintLin, 4);
        sViewsWithIds.put(R.id.acSearchLoadLin, 5);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentChildPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids above; adding an id needs a larger count here and
        // a new cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentChildPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.Button) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the marker tag that let mapBindings recognise the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a pass, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to apply, so a pass just resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
}
