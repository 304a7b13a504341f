/*
 * Binds the fragment_water_remove tree to FragmentWaterRemoveBinding. mapBindings puts the root
 * LinearLayout in slot 0 and the nine views with ids in slots 1 to 9 of a ten-entry array, and the
 * private constructor casts those slots into the superclass fields. After clearing the root's
 * lookup tag and tagging the root with this binding, it calls invalidateAll to queue one rebind.
 * No variables or observed fields exist, so executeBindings just zeroes mDirtyFlags and the
 * setVariable and onFieldChange overrides reject every id.
 */
package com.vallanex.spby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** @see R.layout.fragment_water_remove */
public class FragmentWaterRemoveBindingImpl extends FragmentWaterRemoveBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The CropVideoView with id box lands at slot 3 yet is the first constructor argument, so
        // the map, not argument order, decides which slot feeds each field.
        sViewsWithIds.put(R.id.title_left_iv, 1);
        sViewsWithIds.put(R.id.player, 2);
        sViewsWithIds.put(R.id.box, 3);
        sViewsWithIds.put(R.id.cropImageView, 4);
        sViewsWithIds.put(R.id.btnPlay, 5);
        sViewsWithIds.put(R.id.tvStart, 6);
        sViewsWithIds.put(R.id.sbRange, 7);
        sViewsWithIds.put(R.id.tvEnd, 8);
        sViewsWithIds.put(R.id.btnRemove, 9);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWaterRemoveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 10 is one slot for the root plus one per entry in sViewsWithIds, so any slot
        // index added to the map must stay below this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentWaterRemoveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.vallanex.spby.view.CropVideoView) bindings[3]
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.Button) bindings[9]
                , (com.isseiaoki.simplecropview.CropImageView) bindings[4]
                , (xyz.doikki.videoplayer.player.VideoView) bindings[2]
                , (com.jaygoo.widget.RangeSeekBar) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[6]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Returns true from construction until the first executeBindings clears the flags, and
        // again after each invalidateAll.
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
            mDirtyFlags = 0;
        }
    }
}
