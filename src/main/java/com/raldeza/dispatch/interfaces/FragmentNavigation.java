/*
 * Host contract for adding a support-library Fragment through pushFragment.
 */
package com.raldeza.dispatch.interfaces;

import android.support.v4.app.Fragment;

public interface FragmentNavigation {

        /**
         * Adds the given fragment.
         */
    void pushFragment(Fragment fragment);

}
