/*
 * Fills FragmentWaterMarkBinding from the inflated fragment_water_mark tree. mapBindings scans the
 * root for the ids in sViewsWithIds and returns a nine-entry array, with slot 0 for the root
 * LinearLayout and slots 1 to 8 for the named views. The private constructor casts each slot to
 * its field's type, clears the root's lookup tag, tags the root with this binding and calls
 * invalidateAll. No variables are accepted and no fields are observed, so setVariable and
 * onFieldChange return false for every id and executeBindings only clears the dirty flags.
 */
package com.vallanex.spby.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallanex.spby.R;

/** @see R.layout.fragment_water_mark */
public class FragmentWaterMarkBindingImpl extends FragmentWaterMarkBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order need not match constructor argument order: btnStart is the first argument but
        // sits at slot 4.
        sViewsWithIds.put(R.id.waterBack, 1);
        sViewsWithIds.put(R.id.edName, 2);
        sViewsWithIds.put(R.id.waterPAndCTv, 3);
        sViewsWithIds.put(R.id.btnStart, 4);
        sViewsWithIds.put(R.id.histLin, 5);
        sViewsWithIds.put(R.id.contentLayout, 6);
        sViewsWithIds.put(R.id.magicIndicator, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWaterMarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentWaterMarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.EditText) bindings[2]
                , (android.widget.LinearLayout) bindings[5]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[7]
                , (com.qmuiteam.qmui.widget.QMUIViewPager) bindings[8]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so that a later bind or lookup on the same root view
        // returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending rebind. requestRebind below schedules
            // executeBindings, which sets it back to zero.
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
            mDirtyFlags = 0;
        }
    }
}
