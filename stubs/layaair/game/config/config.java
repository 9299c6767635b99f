// Stand-in for the LayaAir engine's config reader: not the real library.
// Reads key=value lines with java.util.Properties; lines starting with # are comments.
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {
    private static config sInstance;
    private final Properties mValues = new Properties();
    public boolean m_bCheckNetwork = false;

    public static synchronized config GetInstance() {
        if (sInstance == null) sInstance = new config();
        return sInstance;
    }

    public void init(InputStream in) {
        mValues.clear();
        if (in != null) {
            try (InputStream stream = in) {
                mValues.load(stream);
            } catch (IOException e) {
                Log.e("config", "read failed", e);
            }
        }
        m_bCheckNetwork = "1".equals(mValues.getProperty("CheckNetwork"));
    }

    public String getProperty(String key, String defaultValue) {
        return mValues.getProperty(key, defaultValue);
    }
}
