package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class NotchUtil {
    /**
     * The display cutout's top inset in pixels, 0 when there is none.
     */
    public static int getNotchHeight(Activity activity) {
        // Null until the decor view is attached to a window, which gives 0 here.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
