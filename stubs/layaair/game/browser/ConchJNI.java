package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's script bridge, which no registry serves. The engine would run
 * the script text in the game; here each script it is given is written to the log, tag ConchJNI.
 */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
