/*
 * Lists the saved favorite translations and opens the tapped one in TranslatelangActivity, with a
 * banner ad and a full-screen ad that are loaded only while a network connection is active.
 * onCreate sets up the action bar, the ads, the database helper and the views, then calls
 * refreshList, which onRestart and onResume also call. refreshList may show the full-screen ad,
 * loads matching rows through queryFavorites into the shared SharedData.favoriteList and binds a
 * FavAdapter to that list. The click listener reads the same shared list by position, so
 * refreshList always assigns the list and the adapter together.
 */
package bhg.apps.sv.alllanguagetranslator;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.BaseCompatActivity;
import unnamed.DrawableTintHelper;
import unnamed.FullScreenAd;
import unnamed.SharedData;
import unnamed.TranslationDatabase;
import unnamed.TranslationItem;

public class FavActivity extends BaseCompatActivity {

    /**
     * Opened and closed around each query in queryFavorites rather than kept open for the
     * activity's lifetime.
     */
    private TranslationDatabase dbHelper;
    private ListView listView;
    private TextView emptyView;
    private AdView adView;
    /**
     * Stays null if the device was offline during onCreate; every later use sits inside a try
     * block, so the resulting exception is caught and printed.
     */
    private FullScreenAd interstitialAd;

    /**
     * Returns false when there is no active network, for example in airplane mode, and callers
     * then skip all ad work.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_content_favlist);

        if (getSupportBar() != null) {
            getSupportBar().setHomeButtonEnabled(true);
            getSupportBar().setDisplayShowHomeEnabled(true);
            getSupportBar().setDisplayHomeAsUpEnabled(true);

            // loadBackIcon supplies the back arrow tinted white for the up button.
            getSupportBar().setHomeAsUpIndicator(loadBackIcon());
            // The font markup makes the title text white.
            getSupportBar().setTitle(Html.fromHtml("<font color='#ffffff'>Favorite List</font>"));
        }

        adView = findViewById(R.id.adView);
        // The banner loads only when online; offline it is set to GONE so it takes no layout
        // space.
        try {
            if (isOnline()==true) {
                AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
                adView.loadAd(adRequest);
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }


        // isOnline is queried again here, so the banner and the full-screen ad can see different
        // network states.
        if (isOnline()==true) {
            try {
                interstitialAd = new FullScreenAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full));
                interstitialAd.loadAd(new AdLoadRequest.Builder().build());
                // This listener only logs; the click and back handlers later replace it with one
                // that loads a fresh ad after each close.
                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("Ads", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.i("Ads", "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.i("Ads", "onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.i("Ads", "onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i("Ads", "onAdClosed");
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // Built with the application context, so the helper does not hold a reference to this
        // activity.
        dbHelper = new TranslationDatabase(getApplicationContext());
        // Both views must be found before refreshList runs, because queryFavorites toggles
        // emptyView and refreshList sets the adapter on listView.
        emptyView = findViewById(R.id.emptyFavView);
        listView = findViewById(R.id.listCont);
        // On first start refreshList runs here and again from onResume, so the query and adapter
        // binding happen twice at launch.
        try {
            refreshList();
        } catch (Exception e){
            e.printStackTrace();
        }
        listView.setOnItemClickListener(new FavItemClickListener());
    }


    private Drawable loadBackIcon() {
        // Wrapping lets the arrow be tinted; mutate gives this drawable its own state so the white
        // tint does not spread to other users of the same resource. If either drawable is null, no
        // tint is applied and the wrapped value is returned unchanged.
        Drawable backIconDrawable = getResources().getDrawable(R.drawable.ic_arrow_back_24dp);
        Drawable wrappedDrawable = DrawableTintHelper.wrap(backIconDrawable);

        if (backIconDrawable != null && wrappedDrawable != null) {
            backIconDrawable.mutate();
            DrawableTintHelper.setTint(wrappedDrawable, Color.WHITE);
        }
        return wrappedDrawable;
    }


    // Shows the interstitial if it is ready, then reloads the favorites into the list.
    private void refreshList() {
        // A loaded full-screen ad is shown on every refresh, which includes each return to the
        // screen through onRestart and onResume.
        if (isOnline()==true) {
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // This empty list is replaced on the next line; an adapter from an earlier refresh keeps
        // pointing at the old list object.
        SharedData.favoriteList = new ArrayList<>();
        // The string "1" is passed unchanged to getFavorites as the fav value to match.
        SharedData.favoriteList = queryFavorites("1");
        // A new adapter is created on each refresh, so every row is rebuilt from the new list.
        listView.setAdapter(new FavAdapter(getApplicationContext(), SharedData.favoriteList));
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }


    class FavItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (isOnline()==true) {
                try {
                    // Swaps in a listener that reloads an ad once the current one is closed, so a
                    // later refresh has one ready to show.
                    interstitialAd.setAdListener(new AdEventListener() {
                        @Override
                        public void onAdClosed() {
                            interstitialAd.loadAd(new AdLoadRequest.Builder().build());
                        }
                    });
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            Intent intent = new Intent(FavActivity.this, TranslatelangActivity.class);
            // position indexes SharedData.favoriteList, the same list the current adapter
            // displays. For example, tapping the third row reads element 2.
            intent.putExtra("ID", SharedData.favoriteList.get(position).getId());
            intent.putExtra("strLang1", SharedData.favoriteList.get(position).getStrLang1());
            intent.putExtra("strLang2", SharedData.favoriteList.get(position).getStrLang2());
            intent.putExtra("tagLang1", SharedData.favoriteList.get(position).getTagLang1());
            intent.putExtra("tagLang2", SharedData.favoriteList.get(position).getTagLang2());
            intent.putExtra("Fav", SharedData.favoriteList.get(position).getFav());
            // With CLEAR_TOP, any activities above an existing TranslatelangActivity in the task
            // are closed instead of a new copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }


    /**
     * Copies each cursor row into a TranslationItem and sets emptyView from the row count. For
     * example, with 3 rows the loop runs 3 times, calling moveToNext after each row, and emptyView
     * is hidden; with 0 rows an empty list is returned and the message is shown.
     */
    private ArrayList<TranslationItem> queryFavorites(String fav) {
        ArrayList<TranslationItem> favDetails = new ArrayList<>();

        dbHelper.open();
        Cursor cursor = dbHelper.getFavorites(fav);
        // moveToFirst must run before reading; on an empty cursor it has no effect and the loop is
        // skipped by the count check.
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
            for (int i = 0; i < cursor.getCount(); i++) {
                TranslationItem details = new TranslationItem();
                // Columns are looked up by name on each pass, and every value is trimmed of
                // surrounding whitespace before it is stored.
                String _id = cursor.getString(cursor.getColumnIndex("_id")).trim();
                String strlang1 = cursor.getString(cursor.getColumnIndex("strlang1")).trim();
                String strlang2 = cursor.getString(cursor.getColumnIndex("strlang2")).trim();
                String taglang1 = cursor.getString(cursor.getColumnIndex("taglang1")).trim();
                String taglang2 = cursor.getString(cursor.getColumnIndex("taglang2")).trim();
                String favitem = cursor.getString(cursor.getColumnIndex("fav")).trim();

                details.setId(_id);
                details.setStrLang1(strlang1);
                details.setStrLang2(strlang2);
                details.setTagLang1(taglang1);
                details.setTagLang2(taglang2);
                details.setFav(favitem);

                favDetails.add(details);
                cursor.moveToNext();
            }
        } else {
            emptyView.setText("No Favorite Data Found");
            emptyView.setVisibility(View.VISIBLE);
        }
        // The cursor and the database are closed on both branches before the list is returned.
        cursor.close();
        dbHelper.close();
        return favDetails;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button goes through onBackPressed, so it gets the same listener swap and finish
        // call as the back key.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Performs the same listener swap as the item click, so a fresh ad is loaded after the
        // next close.
        if (isOnline()==true) {
            try {
                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdClosed() {
                        interstitialAd.loadAd(new AdLoadRequest.Builder().build());
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        super.onBackPressed();
        // The activity is finished explicitly after the default back handling.
        FavActivity.this.finish();
    }


    @Override
    protected void onRestart() {
        // Android calls onResume right after onRestart, so returning to this screen runs
        // refreshList twice.
        super.onRestart();
        try {
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Renders each favorite as two-part text: the source text, a blank line, then the translated
     * text in colour #f50057.
     */
    public class FavAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<TranslationItem> value;

        public FavAdapter(Context context, ArrayList<TranslationItem> value) {
            this.context = context;
            this.value = value;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new row view is inflated on every call; convertView is not reused.
            final View gridView = inflater.inflate(R.layout.grid_inside_ordinary_list_item, null);
            TextView txt = gridView.findViewById(R.id.grid_text);

            SpannableStringBuilder sb = new SpannableStringBuilder();

            final SpannableString sstitle = new SpannableString(value.get(position).getStrLang1() + "\n\n");
            final SpannableString ss2 = new SpannableString(value.get(position).getStrLang2());
            // The colour span covers the whole of ss2, from 0 to its length, so only the second
            // part is coloured.
            ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#f50057")), 0, ss2.length(), 0);

            sb.append(sstitle).append(ss2);
            // The size in sp is read from SharedData.listTextSize on each call, so a changed
            // setting shows when rows are next redrawn.
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, SharedData.listTextSize);

            txt.setText(sb, TextView.BufferType.SPANNABLE);

            return gridView;
        }


        @Override
        public int getCount() {
            return value.size();
        }


        @Override
        public Object getItem(int position) {
            // Returns null, and getItemId returns 0; item clicks read SharedData.favoriteList by
            // position and never use these.
            return null;
        }


        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

}
