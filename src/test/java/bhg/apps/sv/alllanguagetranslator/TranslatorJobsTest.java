/*
 * Robolectric tests that run the list screens and the launcher against the real SQLite helper and
 * the ad classes AdView and FullScreenAd. Before every test three rows are inserted, Hello/Hola
 * and Thanks/Danke as favorites and Cat/Chat not, so favorites expect two rows and history three.
 * Expecting id 3 for the last row assumes each test starts with a new database file. Helpers start
 * a screen online or with no active network, read back and check the styled list rows, and reach
 * private fields by reflection, so renaming interstitialAd or dbHelper in the screens breaks these
 * tests.
 */
package bhg.apps.sv.alllanguagetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdLoadRequest;
import unnamed.FullScreenAd;
import unnamed.SharedData;
import unnamed.TranslationDatabase;

@RunWith(RobolectricTestRunner.class)
public class TranslatorJobsTest {

    /**
     * Application context shared by the test's own database helpers and the launch-intent lookup.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void addRows() {
        TranslationDatabase db = new TranslationDatabase(app);
        String[][] rows = {{"Hello", "Hola", "en", "es", "1"}, {"Cat", "Chat", "en", "fr", "0"},
                {"Thanks", "Danke", "en", "de", "1"}};
        for (String[] row : rows) {
            // Bound arguments, in the column order given; the helper keeps one open handle, so
            // repeated getWritableDatabase calls reuse it.
            db.getWritableDatabase().execSQL("INSERT INTO " + TranslationDatabase.TABLE
                    + " (strlang1, strlang2, taglang1, taglang2, fav) VALUES (?, ?, ?, ?, ?)", row);
        }
        // Closed before any screen opens its own helper on the same file.
        db.close();
    }

    private void clearRows() {
        TranslationDatabase db = new TranslationDatabase(app);
        // Deletes every row and is never undone within a test, which is why the cursor test
        // empties the table last.
        db.getWritableDatabase().delete(TranslationDatabase.TABLE, null, null);
        db.close();
    }

    /**
     * Offline, the active network is cleared before setup(), because setup runs onCreate through
     * onResume and a screen checking connectivity there must already see none; online leaves the
     * default network in place.
     */
    private static <T extends Activity> T start(Class<T> screen, boolean online) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        if (!online) {
            ConnectivityManager cm = (ConnectivityManager) controller.get()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        return controller.setup().get();
    }

    /**
     * Builds each row from the adapter with no recycled view and asserts its style before
     * collecting the plain text.
     */
    private static List<String> rowTexts(Activity screen) {
        ListView list = screen.findViewById(R.id.listCont);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            Spanned text = (Spanned) row.getText();
            ForegroundColorSpan[] pink = text.getSpans(0, text.length(), ForegroundColorSpan.class);
            // Exactly one colored span, of color 0xfff50057, starting just after the first blank
            // line: for "Hello\n\nHola" that is index 5 + 2 = 7, so only the second text is
            // colored.
            assertEquals(1, pink.length);
            assertEquals(0xfff50057, pink[0].getForegroundColor());
            assertEquals(text.toString().indexOf("\n\n") + 2, text.getSpanStart(pink[0]));
            // Text size must be listTextSize sp converted by the screen's display metrics, within
            // 0.01 px.
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, SharedData.listTextSize,
                    screen.getResources().getDisplayMetrics()), row.getTextSize(), 0.01f);
            texts.add(text.toString());
        }
        return texts;
    }

    private static void assertBar(Activity screen, String title) {
        // The title must match and the up flag must be set; a screen without an action bar fails
        // here with a null bar.
        ActionBar bar = screen.getActionBar();
        assertEquals(title, bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    private static FullScreenAd interstitial(Activity screen) throws Exception {
        // getDeclaredField searches only the screen's own class, so the field must be declared
        // there and not in a superclass; null means the screen never made an interstitial.
        Field field = screen.getClass().getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (FullScreenAd) field.get(screen);
    }

    @Test
    public void favoritesListOnlyFavoriteRows() {
        FavActivity screen = start(FavActivity.class, true);
        assertEquals(List.of("Hello\n\nHola", "Thanks\n\nDanke"), rowTexts(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.emptyFavView).getVisibility());
        assertBar(screen, "Favorite List");
    }

    @Test
    public void historyListsEveryRow() {
        HiActivity screen = start(HiActivity.class, true);
        assertEquals(List.of("Hello\n\nHola", "Cat\n\nChat", "Thanks\n\nDanke"), rowTexts(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.emptyHiView).getVisibility());
        assertBar(screen, "History List");
    }

    @Test
    public void emptyListsShowTheirMessage() {
        // Emptied before the screens start, so their first load finds no rows.
        clearRows();
        TextView noFavorite = start(FavActivity.class, true).findViewById(R.id.emptyFavView);
        assertEquals(View.VISIBLE, noFavorite.getVisibility());
        assertEquals("No Favorite Data Found", noFavorite.getText().toString());
        TextView noHistory = start(HiActivity.class, true).findViewById(R.id.emptyHiView);
        assertEquals(View.VISIBLE, noHistory.getVisibility());
        assertEquals("No History Data Found", noHistory.getText().toString());
    }

    /**
     * Keeps every cursor the screen asks for, so the test can inspect it after the screen has
     * finished with it.
     */
    private static class RecordingDatabase extends TranslationDatabase {
        final List<Cursor> cursors = new ArrayList<>();

        RecordingDatabase(Context context) {
            super(context);
        }

        @Override
        public Cursor getFavorites(String fav) {
            return record(super.getFavorites(fav));
        }

        @Override
        public Cursor getHistory() {
            return record(super.getHistory());
        }

        private Cursor record(Cursor cursor) {
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void refreshingAListWithOrWithoutRowsClosesItsCursorAndDatabase() throws Exception {
        // Populated first, then emptied, because clearRows cannot be undone inside the test.
        for (boolean empty : new boolean[]{false, true}) {
            if (empty) clearRows();
            for (Class<? extends Activity> screen : List.of(FavActivity.class, HiActivity.class)) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
                RecordingDatabase db = new RecordingDatabase(app);
                Field helper = screen.getDeclaredField("dbHelper");
                helper.setAccessible(true);
                // Swapped in after setup, so the first load used the screen's own helper and only
                // the query made on resume is recorded.
                helper.set(controller.get(), db);
                controller.pause().resume();
                // One pause and resume must cause exactly one query, and by then both the cursor
                // and its database must be closed, with or without rows.
                assertEquals(1, db.cursors.size());
                SQLiteCursor cursor = (SQLiteCursor) db.cursors.get(0);
                assertTrue(cursor.isClosed());
                assertFalse(cursor.getDatabase().isOpen());
            }
        }
    }

    @Test
    public void tappingARowOpensItInTheTranslator() {
        for (Activity screen : new Activity[]{start(FavActivity.class, true), start(HiActivity.class, true)}) {
            ListView list = screen.findViewById(R.id.listCont);
            // Taps the last position, the Thanks row in both lists (position 1 of favorites, 2 of
            // history), with a null view, so the click handler must not need the view.
            list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(TranslatelangActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The extras are string-valued: the id arrives as "3", not as a number.
            assertEquals("3", opened.getStringExtra("ID"));
            // The same intent is fed to a real launcher instance; its content view's first child
            // is the TextView it set.
            Activity translator = Robolectric.buildActivity(TranslatelangActivity.class, opened).setup().get();
            TextView shown = (TextView) ((ViewGroup) translator.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("Thanks (en)\n\nDanke (de)\n\nFavorite", shown.getText().toString());
        }
    }

    @Test
    public void launcherOpensTheListsAndUpOrBackFinishesThem() {
        // The manifest's launch intent carries no row extras, so the launcher here shows an empty
        // text.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TranslatelangActivity.class.getName(), launch.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(TranslatelangActivity.class, launch).setup().get();
        Menu menu = new RoboMenu(launcher);
        assertTrue(launcher.onCreateOptionsMenu(menu));
        String[] titles = {"History", "Favorites"};
        Class<?>[] lists = {HiActivity.class, FavActivity.class};
        // Index i pairs each title with the screen its item starts: 0 is History and HiActivity, 1
        // is Favorites and FavActivity.
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            shadowOf(launcher).clickMenuItem(menu.getItem(i).getItemId());
            assertEquals(lists[i].getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
        FavActivity viaUp = start(FavActivity.class, true);
        // Up via android.R.id.home on one list and back on the other must both finish the screen.
        shadowOf(viaUp).clickMenuItem(android.R.id.home);
        assertTrue(viaUp.isFinishing());
        HiActivity viaBack = start(HiActivity.class, true);
        viaBack.onBackPressed();
        assertTrue(viaBack.isFinishing());
    }

    @Test
    public void adsOnlineAreRequestedShownAndReloadedAfterATapOrBack() throws Exception {
        FavActivity favorites = start(FavActivity.class, true);
        AdView banner = favorites.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(banner.getRequest());
        List<String> events = new ArrayList<>();
        // Messages the screen logged under the tag Ads while starting: one open and one close,
        // meaning an interstitial was shown once during setup.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            events.add(item.msg);
        }
        assertEquals(List.of("onAdOpened", "onAdClosed"), events);
        FullScreenAd ad = interstitial(favorites);
        // FullScreenAd.show() clears the loaded flag before raising its events, so after that
        // startup show the ad is not loaded.
        assertFalse(ad.isLoaded());
        ListView list = favorites.findViewById(R.id.listCont);
        list.performItemClick(null, 0, 0);
        // After the tap, a load and a show must leave it loaded: show() clears the flag, so it is
        // set again only if the listener on the ad by then calls loadAd from onAdOpened or
        // onAdClosed.
        ad.loadAd(new AdLoadRequest.Builder().build());
        ad.show();
        assertTrue(ad.isLoaded());

        HiActivity history = start(HiActivity.class, true);
        // The same reload is required after back on the history screen.
        history.onBackPressed();
        ad = interstitial(history);
        ad.loadAd(new AdLoadRequest.Builder().build());
        ad.show();
        assertTrue(ad.isLoaded());
    }

    @Test
    public void offlineTheBannerIsGoneNoInterstitialIsMadeAndTheListsLoad() throws Exception {
        // With no active network the banner must be hidden, no interstitial may be created, and
        // the rows must still load and pass the usual styling checks.
        for (Activity screen : new Activity[]{start(FavActivity.class, false), start(HiActivity.class, false)}) {
            assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
            assertNull(interstitial(screen));
            assertFalse(rowTexts(screen).isEmpty());
        }
    }
}
