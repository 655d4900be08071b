/*
 * ButterKnife binding for MainActivity. The constructor looks up three views under the given root
 * and writes them straight into the activity's fields; unbind clears them again.
 */
package ru.lorsano.android.ui.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import ru.lorsano.android.R;

/**
 * Binds the drawer, its navigation view and the bottom bar. Each lookup throws if the id is
 * missing or has another view type.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the window's decor view is searched, so this form only works after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.vDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'vDrawer'", DrawerLayout.class);
    target.vNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'vNavigation'", NavigationView.class);
    target.vBottomNavigation = Utils.findRequiredViewAsType(source, R.id.navigationBottom, "field 'vBottomNavigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws. Because target is cleared first, the activity's fields are released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDrawer = null;
    target.vNavigation = null;
    target.vBottomNavigation = null;
  }
}
