// Stand-in for the LayaAir engine's config reader: not the real library.
// Reads key=value lines; blank lines and lines starting with # or ; are skipped.
package layaair.game.config;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class config {
    private static config sInstance;
    private final Map<String, String> mValues = new HashMap<>();
    public boolean m_bCheckNetwork = false;

    public static synchronized config GetInstance() {
        if (sInstance == null) sInstance = new config();
        return sInstance;
    }

    public void init(InputStream in) {
        mValues.clear();
        if (in != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.length() == 0 || line.startsWith("#") || line.startsWith(";")) continue;
                    int eq = line.indexOf('=');
                    if (eq <= 0) continue;
                    mValues.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
                reader.close();
            } catch (Exception e) {
                Log.e("config", "read failed", e);
            }
        }
        m_bCheckNetwork = "1".equals(mValues.get("CheckNetwork"));
    }

    public String getProperty(String key, String defaultValue) {
        String value = mValues.get(key);
        return value != null ? value : defaultValue;
    }
}
