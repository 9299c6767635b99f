package demo.utils;

import android.content.Context;
import android.content.res.Resources;

public class AndroidWorkaround {

    /**
     * Whether the device shows a navigation bar, as the system's config_showNavigationBar says.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && rs.getBoolean(id);
    }
}
