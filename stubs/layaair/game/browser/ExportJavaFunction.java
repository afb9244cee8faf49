/* Stand-in for the game-engine runtime's way back to the game's script: logs what would be sent. */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, String value) {
        Log.i("ExportJavaFunction", cls.getName() + "." + method + ": " + value);
    }
}
