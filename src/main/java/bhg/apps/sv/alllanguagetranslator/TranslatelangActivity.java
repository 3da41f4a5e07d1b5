/*
 * Shows one saved translation passed in the starting intent's string extras as a padded TextView
 * that fills the screen, and offers a menu that starts the history and favorites screens. Without
 * an "ID" extra, as on a start from the home screen, the view stays empty. The menu ids set when
 * the menu is built are what item selection compares to pick the screen to start.
 */
package bhg.apps.sv.alllanguagetranslator;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import unnamed.BaseCompatActivity;

/**
 * The launcher. Opened from a list row, it shows that row's texts, their tags and whether it is a
 * favorite. Its menu opens the History and Favorites lists.
 */
public class TranslatelangActivity extends BaseCompatActivity {

    private static final int MENU_HISTORY = 1;
    private static final int MENU_FAVORITES = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView rowView = new TextView(this);
        rowView.setPadding(32, 32, 32, 32);
        Intent intent = getIntent();
        if (intent.hasExtra("ID")) {
            // Example: Thanks, en, Danke, de and Fav "1" give "Thanks (en)\n\nDanke
            // (de)\n\nFavorite"; only the exact string "1" counts, so "0" or a missing Fav shows
            // "Not a favorite".
            rowView.setText(intent.getStringExtra("strLang1") + " (" + intent.getStringExtra("tagLang1")
                    + ")\n\n" + intent.getStringExtra("strLang2") + " (" + intent.getStringExtra("tagLang2")
                    + ")\n\n" + ("1".equals(intent.getStringExtra("Fav")) ? "Favorite" : "Not a favorite"));
        }
        setContentView(rowView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_HISTORY, Menu.NONE, "History");
        menu.add(Menu.NONE, MENU_FAVORITES, Menu.NONE, "Favorites");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_HISTORY) {
            startActivity(new Intent(this, HiActivity.class));
        } else if (item.getItemId() == MENU_FAVORITES) {
            startActivity(new Intent(this, FavActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
