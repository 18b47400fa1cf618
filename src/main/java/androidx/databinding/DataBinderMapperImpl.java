package androidx.databinding;

import android.view.View;

import app.databinding.AppItemBinding;
import app.databinding.FloatingLayoutBinding;
import app.databinding.HomeBinding;
import app.databinding.SearchBarBinding;
import app.obtanix.android.R;

/**
 * The app's layout-to-data-binding map that DataBindingUtil reads (the form a data binding build
 * generates): each layout whose binding extends ViewDataBinding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.activity_auth) {
      return new FloatingLayoutBinding(component, view);
    } else if (layoutId == R.layout.home) {
      return new HomeBinding(component, view);
    } else if (layoutId == R.layout.app_item) {
      return new AppItemBinding(component, view);
    } else if (layoutId == R.layout.menu_search_list) {
      return new SearchBarBinding(component, view);
    }
    return null;
  }
}
