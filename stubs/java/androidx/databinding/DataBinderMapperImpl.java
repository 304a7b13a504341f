// Stand-in for the androidx data-binding runtime, written for this project.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app-level mapper: asks the app module's mapper and, recursively, every dependency it
 * declares (each mapper class once), and returns the first non-null / non-zero answer.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private final List<DataBinderMapper> mMappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        Set<Class<?>> seen = new HashSet<>();
        List<DataBinderMapper> queue = new ArrayList<>();
        queue.add(new com.vallanex.spby.DataBinderMapperImpl());
        for (int i = 0; i < queue.size(); i++) {
            DataBinderMapper mapper = queue.get(i);
            if (mapper == null || !seen.add(mapper.getClass())) {
                continue;
            }
            mMappers.add(mapper);
            List<DataBinderMapper> dependencies = mapper.collectDependencies();
            if (dependencies != null) {
                queue.addAll(dependencies);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}
