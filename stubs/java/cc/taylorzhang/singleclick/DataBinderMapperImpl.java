// Stands in for the data-binding mapper generated into the data-binding build of
// SingleClick (cc.taylorzhang.singleclick); zxm.android.car.DataBinderMapperImpl lists it in
// collectDependencies(). The library binds none of the app's layouts, so it knows no layout,
// tag or BR id.
package cc.taylorzhang.singleclick;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
