// Stands in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler
// generates into each app (DataBindingUtil creates it by this name): it merges the app's mapper,
// which brings in the mappers it depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new zxm.android.car.DataBinderMapperImpl());
  }
}
