package layaair.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the LayaAir engine's game activity, which no registry serves. The engine and its
 * game view are not rebuilt: a blank view stands where the game would be drawn.
 */
public class LayaActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }
}
