/*
 * Abstract ViewDataBinding base that stores the RelativeLayout each subclass passes in, alongside
 * the root view and binding component handed to the superclass.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {
  public final RelativeLayout relativeRoot;

  public BaseLayoutBinding(Object _bindingComponent, View _root, RelativeLayout relativeRoot) {
    super(_bindingComponent, _root);
    this.relativeRoot = relativeRoot;
  }
}
