// Stand-in for androidx.databinding.DataBindingUtil (the data-binding runtime is not served here):
// inflates a layout and asks the app's mappers, and the mappers they list, for its binding.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBindingUtil {
    // The app's module mappers; each brings the mappers it depends on through collectDependencies.
    private static final DataBinderMapper[] sMappers = {
            new app.cleaner.cleanup.home.DataBinderMapperImpl(),
            new com.vellafen.baselib.DataBinderMapperImpl(),
    };

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        List<DataBinderMapper> mappers = new ArrayList<>(Arrays.asList(sMappers));
        for (int i = 0; i < mappers.size(); i++) {
            ViewDataBinding binding = mappers.get(i).getDataBinder(null, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
            mappers.addAll(mappers.get(i).collectDependencies());
        }
        return null;
    }
}
