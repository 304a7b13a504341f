// Stand-in for the androidx data-binding runtime, written for this project.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base class of the generated bindings: holds the root view, finds the bound views of a layout
 * and runs executeBindings when the subclass asks for a rebind.
 */
public abstract class ViewDataBinding {

    /**
     * Key of the view tag that links a root view to its binding. View.setTag(int, Object) needs
     * an id with a package byte of 2 or more; resource type 0xff is never assigned by aapt in a
     * normal app, so this key cannot collide with a real R.id.
     */
    private static final int BINDING_TAG_KEY = 0x7fff0001;

    private static final String LAYOUT_TAG_PREFIX = "layout";

    private static final String BINDING_TAG_PREFIX = "binding_";

    /** The component passed at creation; generated code reads it for binding adapters. */
    protected final DataBindingComponent mBindingComponent;

    private final View mRoot;

    private boolean mPendingRebind;

    private boolean mExecutingBindings;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // localFieldCount is ignored. Unlike the library, this stub keeps no observers of
        // observable fields, so nothing here ever calls onFieldChange.
        mBindingComponent = checkAndCastToBindingComponent(bindingComponent);
        mRoot = root;
    }

    /** The outermost view of the bound layout. */
    @NonNull
    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * Schedules executePendingBindings: posted to the root when it is attached to a window, run
     * at once otherwise. Repeated requests before the run collapse into one.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        if (mExecutingBindings) {
            // The loop in executePendingBindings picks the request up.
            return;
        }
        // The library always posts, and waits until a detached root is attached. Here a detached
        // root is bound at once, on the calling thread.
        if (mRoot.isAttachedToWindow()) {
            mRoot.post(mRebindRunnable);
        } else {
            executePendingBindings();
        }
    }

    /** Runs executeBindings now if anything is dirty. Call on the main thread. */
    public void executePendingBindings() {
        if (mExecutingBindings) {
            return;
        }
        mExecutingBindings = true;
        try {
            boolean again;
            do {
                synchronized (this) {
                    mPendingRebind = false;
                }
                if (hasPendingBindings()) {
                    executeBindings();
                }
                synchronized (this) {
                    again = mPendingRebind;
                }
            } while (again);
        } finally {
            mExecutingBindings = false;
        }
    }

    /** Links {@code view} to this binding so that getBinding(view) returns it. */
    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    /** Returns the binding whose root is {@code view}, or null. */
    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(BINDING_TAG_KEY);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    protected static ViewDataBinding inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view,
                layoutId);
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException(
                    "Binding component must be a DataBindingComponent, got " + bindingComponent);
        }
        return (DataBindingComponent) bindingComponent;
    }

    /**
     * Walks the view tree of {@code root} and returns the bound views by slot: slot 0 is the
     * root, a view whose id is a key of {@code viewsWithIds} goes to that slot, a view tagged
     * "binding_N" goes to slot N. The first view found for a slot wins. The walk does not enter a
     * view that is the root of another binding (tagged "layout/..." or already bound); if
     * {@code includes} lists that layout under the parent's slot, the child is bound and its
     * binding stored in the slot given there.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        store(bindings, 0, root);
        mapChildren(bindingComponent, root, 0, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapView(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            index = parseIndex(((String) tag).substring(BINDING_TAG_PREFIX.length()));
        }
        if (index < 0) {
            index = indexById(view, viewsWithIds);
        }
        store(bindings, index, view);
        mapChildren(bindingComponent, view, index, bindings, includes, viewsWithIds);
    }

    private static void mapChildren(DataBindingComponent bindingComponent, View view, int index,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            String layoutName = layoutNameOf(child);
            if (layoutName == null && getBinding(child) == null) {
                mapView(bindingComponent, child, bindings, includes, viewsWithIds);
                continue;
            }
            // The child is the root of another binding layout.
            if (layoutName != null && includes != null
                    && bindInclude(bindingComponent, child, layoutName, index, bindings, includes)) {
                continue;
            }
            // The library skips an already bound view entirely and walks into an unbound one
            // tagged "layout/...". Here such a child is only stored by id, and its subtree is not
            // searched.
            store(bindings, indexById(child, viewsWithIds), child);
        }
    }

    private static boolean bindInclude(DataBindingComponent bindingComponent, View child,
            String layoutName, int parentIndex, Object[] bindings, IncludedLayouts includes) {
        if (parentIndex < 0 || parentIndex >= includes.layouts.length
                || includes.layouts[parentIndex] == null) {
            return false;
        }
        String[] names = includes.layouts[parentIndex];
        for (int k = 0; k < names.length; k++) {
            if (layoutName.equals(names[k])) {
                int slot = includes.indexes[parentIndex][k];
                if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
                    // Only the one view tagged with the layout is bound. The library also gathers
                    // the "_1", "_2"… siblings of a merge layout and binds them together as one
                    // View array.
                    bindings[slot] = DataBindingUtil.bind(bindingComponent, child,
                            includes.layoutIds[parentIndex][k]);
                }
                return true;
            }
        }
        return false;
    }

    private static void store(Object[] bindings, int index, View view) {
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
    }

    private static int indexById(View view, SparseIntArray viewsWithIds) {
        int id = view.getId();
        if (viewsWithIds == null || id == View.NO_ID) {
            return -1;
        }
        return viewsWithIds.get(id, -1);
    }

    /**
     * "layout/some_name_0" (or a qualified variant such as "layout-land/some_name_0") gives
     * "some_name"; any other tag gives null.
     */
    private static String layoutNameOf(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith(LAYOUT_TAG_PREFIX)) {
            return null;
        }
        int slash = ((String) tag).indexOf('/');
        if (slash < 0) {
            return null;
        }
        String name = ((String) tag).substring(slash + 1);
        int underscore = name.lastIndexOf('_');
        if (underscore > 0 && parseIndex(name.substring(underscore + 1)) >= 0) {
            name = name.substring(0, underscore);
        }
        return name;
    }

    private static int parseIndex(String digits) {
        if (digits.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                return -1;
            }
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Layouts included with &lt;include&gt; that have their own binding. Entries are keyed by the
     * slot of the ViewGroup that directly contains the include.
     */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /**
         * @param index slot of the containing ViewGroup
         * @param layouts layout names without "layout/" and suffix, e.g. "toolbar_common"
         * @param indexes slot for each included binding
         * @param layoutIds R.layout id for each included layout
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
