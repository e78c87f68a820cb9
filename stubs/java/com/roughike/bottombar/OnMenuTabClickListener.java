// Stand-in for BottomBar's OnMenuTabClickListener: told the menu item id of a tab that becomes
// selected, or of the selected tab tapped again.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnMenuTabClickListener {
    void onMenuTabSelected(@IdRes int menuItemId);

    void onMenuTabReSelected(@IdRes int menuItemId);
}
