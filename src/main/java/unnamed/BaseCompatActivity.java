/*
 * getSupportBar hands back the framework action bar unchanged, so it is null whenever a screen's
 * theme gives no bar.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;

/**
 * The base of the app's screens. The bar is the framework's own action bar, which the manifest's
 * theme provides.
 */
public class BaseCompatActivity extends Activity {

    public ActionBar getSupportBar() {
        return getActionBar();
    }
}
