/* Stand-in for the game-engine runtime's settings: key=value lines read from config.ini. */
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Keeps one shared instance; init always closes the stream it is given, and a failed read is only
 * logged.
 */
public class config {
    private static final config sInstance = new config();
    private final Properties mProperties = new Properties();
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return sInstance;
    }

    public void init(InputStream in) {
        try (InputStream stream = in) {
            mProperties.load(stream);
            Log.i("config", "read " + mProperties);
        } catch (IOException e) {
            Log.e("config", "cannot read the settings", e);
        }
    }

    public String getProperty(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue);
    }
}
