// Stand-in for the androidx data-binding runtime, written for this project.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps layout ids and root-view tags to binding classes. One mapper exists per module; the
 * app-level {@link DataBinderMapperImpl} merges them.
 */
public abstract class DataBinderMapper {

    /** Returns the binding for a layout whose root is {@code view}, or null if unknown here. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** Returns the binding for a merge layout with several roots, or null if unknown here. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId);

    /** Returns the R.layout id for a root tag such as "layout/name_0", or 0 if unknown here. */
    public abstract int getLayoutId(String tag);

    /** Returns the name of a binding variable id, or null if unknown here. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
