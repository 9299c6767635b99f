/*
 * Static helpers for the screen width and px/dp conversion from the system display metrics, for
 * placing a view, for saving a share image to one fixed file, and for flattening a JSON object
 * into a string map.
 */
package demo;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int px2dp(int px) {
        // Adding 0.5 before the cast rounds to nearest: at density 3, 100 px is 33.33 + 0.5, which
        // casts to 33.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Puts the view's top at y px.
     */
    public static void setViewPosition(View view, int y) {
        view.setY(y);
    }

    public static String getShareImagePath() {
        // Every save goes to this one path, so a new image replaces the last one.
        return new File(MainActivity.instance.getExternalFilesDir(null), "share.png").getAbsolutePath();
    }

    /**
     * Saves the bitmap as a PNG at getShareImagePath and returns that path, or "" when it can't.
     */
    public static String getAndSaveCurrentImage(Bitmap bitmap) {
        String path = getShareImagePath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return path;
        } catch (IOException e) {
            Log.e("Utils", "save share image failed", e);
            return "";
        }
    }

    public static HashMap<String, String> jsonToHashMap(JSONObject json) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // getString gives non-string values as text, so a number 5 is stored as "5".
            map.put(key, json.getString(key));
        }
        return map;
    }
}
