// Stand-in for NotchTools: treats every screen as having no notch; the status bar height comes
// from the system "status_bar_height" dimension, or 0.
package notchtools.geek.com.notchtools;

import android.content.res.Resources;
import android.view.Window;

public class NotchTools {
    private static final NotchTools FULL_SCREEN_TOOLS = new NotchTools();

    private NotchTools() {
    }

    public static NotchTools getFullScreenTools() {
        return FULL_SCREEN_TOOLS;
    }

    public boolean isNotchScreen(Window window) {
        return false;
    }

    public int getNotchHeight(Window window) {
        return 0;
    }

    public int getStatusHeight(Window window) {
        Resources res = window.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
