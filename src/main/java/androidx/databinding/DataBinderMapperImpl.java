// The data binding compiler normally generates this class; databinding-runtime 9.0.0 ships without
// it, and DataBindingUtil loads it by this name.
package androidx.databinding;

/**
 * The merged mapper DataBindingUtil uses: it asks the app's own mapper (and through its
 * dependencies the base adapters mapper) for each layout's binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenlarel.crosshair.DataBinderMapperImpl());
    }
}
