/*
 * Stand-in for the androidx.databinding runtime (the registry serves no databinding runtime):
 * inflates a layout as an activity's content and binds it through the app's DataBinderMapperImpl.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Entry points that create data bindings. */
public final class DataBindingUtil {
  private static DataBinderMapper sMapper;

  private DataBindingUtil() {}

  /** Sets {@code layoutId} as the activity's content and returns its binding. */
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
    activity.setContentView(layoutId);
    ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    View root = content.getChildAt(content.getChildCount() - 1);
    return (T) bind(null, root, layoutId);
  }

  /** The binding of {@code root}, inflated from {@code layoutId}. */
  public static ViewDataBinding bind(DataBindingComponent component, View root, int layoutId) {
    ViewDataBinding binding = mapper().getDataBinder(component, root, layoutId);
    if (binding == null) {
      throw new IllegalArgumentException("View is not a binding layout: " + root);
    }
    return binding;
  }

  // The app's build generates androidx.databinding.DataBinderMapperImpl from its layouts.
  private static synchronized DataBinderMapper mapper() {
    if (sMapper == null) {
      try {
        sMapper = (DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl")
            .getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("No DataBinderMapperImpl in the app", e);
      }
    }
    return sMapper;
  }
}
