/*
 * Holds a RelativeLayout root and a settings compose view in final fields fixed by the
 * constructor, and returns the RelativeLayout from getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.obvomex.baselibrary.settings.AMSSettingViewCompose;

public final class SettingsBinding implements androidx.viewbinding.ViewBinding {
  public final RelativeLayout root;

  public final AMSSettingViewCompose settingsView;

  public SettingsBinding(RelativeLayout root, AMSSettingViewCompose settingsView) {
    this.root = root;
    this.settingsView = settingsView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
