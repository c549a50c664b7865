/*
 * Hosts the app's main screen: a drawer and a bottom bar whose clicks swap fragments in
 * fragmentHolder, with most swaps logging a Firebase "menu_action" event and restyling the
 * toolbar. Startup and every later connectivity change run setDefaultFragment, which shows Home
 * when a mobile or wifi network is connected or connecting, and NoInternet otherwise. Each screen
 * opened through a click handler goes on the back stack under its class simple name, and
 * onBackPressed pops those until Home or NoInternet is on top, then finishes. Other clicks start
 * outside intents: search, share, social profile links, or a Message Us web dialog. ButterKnife
 * binds the views and click handlers in onCreate, before any of them can run.
 */
package com.cq.christianquestions.views.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cq.christianquestions.R;
import com.cq.christianquestions.views.fragments.AboutUsFragment;
import com.cq.christianquestions.views.fragments.ArchivesFragment;
import com.cq.christianquestions.views.fragments.CQKidsFragment;
import com.cq.christianquestions.views.fragments.CQSignupFragment;
import com.cq.christianquestions.views.fragments.DownloadedFragment;
import com.cq.christianquestions.views.fragments.FavouriteFragment;
import com.cq.christianquestions.views.fragments.HomeFragment;
import com.cq.christianquestions.views.fragments.MessageUsFragment;
import com.cq.christianquestions.views.fragments.NoInternetFragment;
import com.cq.christianquestions.views.fragments.OurMissionFragment;
import com.cq.christianquestions.views.fragments.SupportFragment;
import com.cq.christianquestions.views.fragments.VideoArchiveFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.navButton)
    ImageView navButton;
    @BindView(R.id.search_icon)
    ImageView search_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.bottom_bar)
    LinearLayout bottom_bar;
    /**
     * Re-read from fragmentHolder at the start of each handler that uses it, so it holds whatever
     * was showing at that read rather than a live value.
     */
    Fragment currentFragment;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    /**
     * Created once with the activity; onStart registers it and onStop unregisters it, and the two
     * must stay paired because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Body that share() hands to other apps as plain text.
     */
    String shareText = "Just wanted to share Christian Questions Bible Podcast with you. For iPhone and iPad you can install from this link: https://itunes.apple.com/us/app/example-app/idAPP_STORE_ID?mt=8&uo=4 For Android from this link: https://play.google.com/store/apps/details?id=com.cq.christianquestions";
    ArrayList<String> listDataHeader = new ArrayList<>();
    HashMap listDataChild = new HashMap();
    @BindView(R.id.txtExtendView)
    TextView txtExtendView;
    @BindView(R.id.nestedScroll)
    ScrollView nestedScroll;
    @BindView(R.id.lSocial)
    LinearLayout lSocial;
    /**
     * True while the lSocial panel is expanded; the txtExtendView click handler flips it together
     * with the panel's visibility and the arrow icon.
     */
    boolean isExtend = false;
    /**
     * Set in onCreate and returned by getInstance(); it points at the most recently created
     * instance and is null until the first onCreate runs.
     */
    static MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before any @BindView field is touched and before any @OnClick handler can fire,
        // since both are wired here.
        ButterKnife.bind(this);
        mainActivity = this;
        isExtend = false;
        // FirebaseAnalytics is fetched only when a FirebaseApp has been initialised for this
        // context.
        if(!FirebaseApp.getApps(this).isEmpty()) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // The timeout is in milliseconds, so 1000000 lets about 16.7 minutes of inactivity pass
        // before a new session starts.
        mFirebaseAnalytics.setSessionTimeoutDuration(1000000);

        // A transparent scrim leaves the content under the open drawer undimmed.
        drawer.setScrimColor(Color.TRANSPARENT);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // No Toolbar is passed, so the toggle only listens to drawer events; the drawer is opened
        // by navClick instead of a home-as-up button.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the toggle's indicator with the drawer's current open or closed state after it
        // has been added as a listener.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentManager = getSupportFragmentManager();
        // Chooses the first screen from the current connectivity; the receiver registered in
        // onStart repeats this choice on each later network change.
        setDefaultFragment();

        // Toggles the lSocial panel and swaps the arrow icon; isExtend records which state is
        // showing.
        txtExtendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExtend) {
                    lSocial.setVisibility(View.GONE);
                    txtExtendView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white), null);
                    isExtend = false;
                    // The scroll is posted so it runs after the visibility change has been laid
                    // out; scrolling at once would use the old content height.
                    nestedScroll.post(new Runnable() {
                        public void run() {
                            nestedScroll.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else {
                    lSocial.setVisibility(View.VISIBLE);
                    // Expanding adds height below, so the scroll is deferred until lSocial has
                    // been measured and drawn.
                    nestedScroll.post(new Runnable() {
                        public void run() {
                            nestedScroll.fullScroll(View.FOCUS_DOWN);
                            // ScrollView clamps the target to its scroll range, so passing the
                            // view's bottom edge still lands at the end of the content.
                            nestedScroll.scrollTo(0, nestedScroll.getBottom());
                        }
                    });
                    txtExtendView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_with), null);
                    isExtend = true;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the last one at once;
        // the receiver skips that initial delivery.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here stops the receiver from committing fragment transactions after the
        // activity is stopped, when committing once the state is saved throws
        // IllegalStateException.
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and does nothing else.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
            // Home and NoInternet are the base screens, so back on either one leaves the activity.
            if (currentFragment instanceof HomeFragment || currentFragment instanceof NoInternetFragment) {
                finish();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                FragmentManager childFragmentManager = getSupportFragmentManager();
                int childCount = childFragmentManager.getBackStackEntryCount();
                // Home and NoInternet finish above, so every entry here is a screen opened over
                // one of them, and popping it returns there. Example: Home then Archives gives 2
                // entries, and back pops to Home; offline, NoInternet's Downloads gives 1 entry,
                // and back returns to NoInternet.
                if (childCount > 0) {
                    childFragmentManager.popBackStackImmediate();
                    transaction.commit();
                }
            }
        }
    }

    /**
     * Uses the passed Activity only to reach the connectivity service; returns true when either
     * network is CONNECTED or CONNECTING, so a link still coming up counts as online. Example:
     * wifi CONNECTING with no mobile network gives true, while both networks DISCONNECTED gives
     * false.
     */
    public final boolean IsInternetOn(Activity context_MainActivity) {
        ConnectivityManager cm = (ConnectivityManager) context_MainActivity.getSystemService(CONNECTIVITY_SERVICE);
        // Either network may be absent on the device (e.g. wifi-only tablets)
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && (mobile.getState()==NetworkInfo.State.CONNECTED || mobile.getState()==NetworkInfo.State.CONNECTING)) ||
                (wifi != null && (wifi.getState()==NetworkInfo.State.CONNECTING || wifi.getState()==NetworkInfo.State.CONNECTED));

    }

    /**
     * Replaces whatever is in fragmentHolder with Home or NoInternet and sets the navigation
     * controls to match; called from onCreate and by NetworkChangeReceiver on each non-sticky
     * connectivity broadcast. Only navButton, bottom_bar and search_icon change here; iv_title and
     * tv_title keep what the last set*Toolbar call left.
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!IsInternetOn(this)) {
            // INVISIBLE keeps the nav button's space in the toolbar while stopping taps on it; the
            // bottom bar is GONE and gives its space to the content.
            navButton.setVisibility(View.INVISIBLE);
            bottom_bar.setVisibility(View.GONE);
            search_icon.setVisibility(View.INVISIBLE);
            NoInternetFragment noInternetFragment = NoInternetFragment.newInstance();
            // NoInternet is not added to the back stack, so onBackPressed sees it as the base
            // screen and finishes.
            transaction.replace(R.id.fragmentHolder, noInternetFragment);
        } else {
            navButton.setVisibility(View.VISIBLE);
            bottom_bar.setVisibility(View.VISIBLE);
            search_icon.setVisibility(View.VISIBLE);
            HomeFragment homeFragment = HomeFragment.newInstance();
            transaction.replace(R.id.fragmentHolder, homeFragment);
            // Each call while online pushes one more "HomeFragment" entry. Example: starting
            // online gives 1 entry, and a later reconnect gives 2.
            transaction.addToBackStack(homeFragment.getClass().getSimpleName());
        }
        // TRANSIT_FRAGMENT_OPEN animates the incoming screen as opening in both branches.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Opens the drawer if it is closed and closes it if it is open.
     */
    @OnClick(R.id.navButton)
    public void navClick() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Starts SearchActivity on top of this activity and leaves the fragment and back stack
     * unchanged.
     */
    @OnClick(R.id.search_icon)
    void search_icon() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Menu items only close the drawer here; returning true marks the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds a new dialog on each call, with a WebView that loads the message form and a progress
     * view shown only while a page is loading.
     */
    public void showMessageUsPopUp() {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Message Us");
        dialog.setContentView(R.layout.dialog_message_us);

        final LinearLayout progress = (LinearLayout) dialog.findViewById(R.id.progress);
        final WebView webView = (WebView) dialog.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://ministry.example/app/includes/cq_message_us.php");
        // onPageStarted and onPageFinished fire for each page the WebView loads, so the progress
        // view also reappears while any later page in the dialog is loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so form fields are not
        // hidden behind it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
    }

    /**
     * Delegates to message(), so both views share one path and log the same event.
     */
    @OnClick(R.id.message_us)
    void messageUs() {
        message();
    }

    /**
     * Same steps as every fragment handler below: log "menu_action" with the item name, read what
     * fragmentHolder shows, only close the drawer if that screen is already up, otherwise set the
     * toolbar, replace the fragment, push a back stack entry named after the class and close the
     * drawer.
     */
    @OnClick(R.id.message_)
    void message() {
        Bundle params = new Bundle();
        params.putString("item_name", "Message Us");
        mFirebaseAnalytics.logEvent("menu_action", params);

        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        // The instanceof check stops repeat taps from pushing duplicate entries. Example: tapping
        // Message Us twice leaves one MessageUsFragment entry.
        if (currentFragment instanceof MessageUsFragment)
            drawer.closeDrawer(GravityCompat.START);
        else {
            setMessageUsToolbar();
            MessageUsFragment messageUsFragment = MessageUsFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentHolder, messageUsFragment);
            transaction.addToBackStack(messageUsFragment.getClass().getSimpleName());
            transaction.commit();
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The bottom bar shares archives(), so both paths log the same Archives event.
     */
    @OnClick(R.id.archieve_bottom)
    void archieve_bottom() {
        archives();
    }

    /**
     * Lets other classes reach the activity's public toolbar setters; returns null before any
     * onCreate.
     */
    public static MainActivity getInstance() {
        return mainActivity;
    }

    /**
     * Opening Home from the menu pushes a new Home entry above the others. Example: Home, then
     * Archives, then Home again gives 3 entries, and back then finishes at once, because
     * onBackPressed exits whenever Home is on top.
     */
    @OnClick(R.id.home)
    void home() {
        Bundle params = new Bundle();
        params.putString("item_name", "Home");
        mFirebaseAnalytics.logEvent("menu_action", params);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (currentFragment instanceof HomeFragment) drawer.closeDrawer(GravityCompat.START);
        else {
            setHomeToolbar();
            HomeFragment homeFragment = HomeFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentHolder, homeFragment);
            transaction.addToBackStack(homeFragment.getClass().getSimpleName());
            transaction.commit();
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The archives screen takes the titled toolbar set by setArchivesToolbar; archieve_bottom
     * reaches it too.
     */
    @OnClick(2131361860)
    void archives() {
        Bundle params = new Bundle();
        params.putString("item_name", "Archives");
        mFirebaseAnalytics.logEvent("menu_action", params);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (currentFragment instanceof ArchivesFragment) drawer.closeDrawer(GravityCompat.START);
        else {
            setArchivesToolbar();
            ArchivesFragment archivesFragment;
            archivesFragment = ArchivesFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentHolder, archivesFragment);
            transaction.addToBackStack(archivesFragment.getClass().getSimpleName());
            transaction.commit();
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Also reached from videos_bottom, so both log the Videos event.
     */
    @OnClick(R.id.video)
    void videos() {
        Bundle params = new Bundle();
        params.putString("item_name", "Videos");
        mFirebaseAnalytics.logEvent("menu_action", params);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (currentFragment instanceof VideoArchiveFragment)
            drawer.closeDrawer(GravityCompat.START);
        else {
            setVideosToolbar();
            VideoArchiveFragment videoArchiveFragment = VideoArchiveFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentHolder, videoArchiveFragment);
            transaction.addToBackStack(videoArchiveFragment.getClass().getSimpleName());
            transaction.commit();
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The favourites screen takes the titled toolbar from setFavToolbar.
     */
    @OnClick(R.id.fav)
    void fav() {
        Bundle params = new Bundle();
        params.putString("item_name", "Favorite");
        mFirebaseAnalytics.logEvent("menu_action", params);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (currentFragment instanceof FavouriteFragment) drawer.closeDrawer(GravityCompat.START);
        else {
            setFavToolbar();
            FavouriteFragment favouriteFragment = FavouriteFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentHolder, favouriteFragment);
            transaction.addToBackStack(favouriteFragment.getClass().getSimpleName());
            transaction.commit();
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The downloads screen takes the titled toolbar from setDownloadedToolbar.
     */
    @OnClick(R.id.downloaded)
    void downloaded() {
        Bundle params = new Bundle();
        params.putString("item_name", "Downloaded");
        mFirebaseAnalytics.logEvent("menu_action", params);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (currentFragment instanceof DownloadedFragment) drawer.closeDrawer(GravityCompat.START);
        else {
            setDownloadedToolbar();
            DownloadedFragment downloadedFragment = DownloadedFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentHolder, downloadedFragment);
            transaction.addToBackStack(downloadedFragment.getClass().getSimpleName());
            transaction.commit();
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Unlike the fragment handlers there is no same-screen check: each tap starts SearchActivity
     * and closes the drawer, and the back stack is left as it was.
     */
    @OnClick(R.id.search_menu)
    void search_menu() {
        Bundle params = new Bundle();
        params.putString("item_name", "Search");
        mFirebaseAnalytics.logEvent("menu_action", params);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        {
            Intent search = new Intent(this, SearchActivity.class);
            startActivity(search);
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Shares videos() with the drawer entry.
     */
    @OnClick(R.id.videos_bottom)
    void videos_bottom() {
        videos();
    }

    /**
     * About Us and the handlers after it that open fragments all use setAboutUsToolbar, which
     * shows the logo without the search icon.
     */
    @OnClick(R.id.about_us)
    void about_us() {
        Bundle params = new Bundle();
        params.putString("item_name", "About Us");
        mFirebaseAnalytics.logEvent("menu_action", params);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (currentFragment instanceof AboutUsFragment) drawer.closeDrawer(GravityCompat.START);
        else {
            setAboutUsToolbar();
            AboutUsFragment aboutUsFragment = AboutUsFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentHolder, aboutUsFragment);
            transaction.addToBackStack(aboutUsFragment.getClass().getSimpleName());
            transaction.commit();
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Reuses setAboutUsToolbar, so this screen shows the logo instead of a title.
     */
    @OnClick(R.id.mission)
    void mission() {
        Bundle params = new Bundle();
        params.putString("item_name", "Our Mission");
        mFirebaseAnalytics.logEvent("menu_action", params);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (currentFragment instanceof OurMissionFragment) drawer.closeDrawer(GravityCompat.START);
        else {
            setAboutUsToolbar();
            OurMissionFragment ourMissionFragment = OurMissionFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentHolder, ourMissionFragment);
            transaction.addToBackStack(ourMissionFragment.getClass().getSimpleName());
            transaction.commit();
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Same logo-only toolbar as About Us.
     */
    @OnClick(R.id.support)
    void support() {
        Bundle params = new Bundle();
        params.putString("item_name", "Support Us");
        mFirebaseAnalytics.logEvent("menu_action", params);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (currentFragment instanceof SupportFragment) drawer.closeDrawer(GravityCompat.START);
        else {
            setAboutUsToolbar();
            SupportFragment supportFragment = SupportFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentHolder, supportFragment);
            transaction.addToBackStack(supportFragment.getClass().getSimpleName());
            transaction.commit();
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Sends shareText through ACTION_SEND with type text/plain; unlike most handlers it logs no
     * analytics event.
     */
    @OnClick(R.id.share)
    void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Opens the same CQSignupFragment as news(), so the instanceof check treats them as one
     * screen. Example: with News Letter showing, tapping CQ Rewind only closes the drawer.
     */
    @OnClick(R.id.cq_rewind)
    void cq_rewind() {
        Bundle params = new Bundle();
        params.putString("item_name", "CQ Rewind");
        mFirebaseAnalytics.logEvent("menu_action", params);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (currentFragment instanceof CQSignupFragment) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            setAboutUsToolbar();
            CQSignupFragment fragment = CQSignupFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentHolder, fragment);
            transaction.addToBackStack(fragment.getClass().getSimpleName());
            transaction.commit();
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Opens CQKidsFragment under the logo-only toolbar.
     */
    @OnClick(R.id.cq_kids)
    void cq_kids() {
        Bundle params = new Bundle();
        params.putString("item_name", "CQ Kids");
        mFirebaseAnalytics.logEvent("menu_action", params);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (currentFragment instanceof CQKidsFragment) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            setAboutUsToolbar();
            CQKidsFragment cqKidsFragment = CQKidsFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentHolder, cqKidsFragment);
            transaction.addToBackStack(cqKidsFragment.getClass().getSimpleName());
            transaction.commit();
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Shares CQSignupFragment with cq_rewind(); only the logged item name differs.
     */
    @OnClick(R.id.news)
    void news() {
        Bundle params = new Bundle();
        params.putString("item_name", "News Letter");
        mFirebaseAnalytics.logEvent("menu_action", params);
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        if (currentFragment instanceof CQSignupFragment) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            setAboutUsToolbar();
            CQSignupFragment fragment = CQSignupFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentHolder, fragment);
            transaction.addToBackStack(fragment.getClass().getSimpleName());
            transaction.commit();
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Logs the event, then hands the https profile URL to ACTION_VIEW, which opens it in whatever
     * app or browser handles it; the handlers down to bible_study_questions follow the same
     * pattern with their own URLs.
     */
    @OnClick(R.id.twitter)
    void twitter() {
        Bundle params = new Bundle();
        params.putString("item_name", "Twitter");
        mFirebaseAnalytics.logEvent("menu_action", params);
        Intent twitter = new Intent(Intent.ACTION_VIEW);
        twitter.setData(Uri.parse("https://twitter.com/exampleshow"));
        startActivity(twitter);
    }

    @OnClick(R.id.fb)
    void fb() {
        Bundle params = new Bundle();
        params.putString("item_name", "Facebook");
        mFirebaseAnalytics.logEvent("menu_action", params);
        Intent fb = new Intent(Intent.ACTION_VIEW);
        fb.setData(Uri.parse("https://www.facebook.com/exampleshow/"));
        startActivity(fb);
    }

    @OnClick(R.id.insta)
    void insta() {
        Bundle params = new Bundle();
        params.putString("item_name", "Instagram");
        mFirebaseAnalytics.logEvent("menu_action", params);
        Intent insta = new Intent(Intent.ACTION_VIEW);
        insta.setData(Uri.parse("https://www.instagram.com/exampleshow/"));
        startActivity(insta);
    }

    @OnClick(R.id.pinterest)
    void pin() {
        Bundle params = new Bundle();
        params.putString("item_name", "Pinterest");
        mFirebaseAnalytics.logEvent("menu_action", params);
        Intent pin = new Intent(Intent.ACTION_VIEW);
        pin.setData(Uri.parse("https://www.pinterest.com/exampleshow/"));
        startActivity(pin);
    }

    @OnClick(R.id.quora)
    void quora() {
        Bundle params = new Bundle();
        params.putString("item_name", "Quora");
        mFirebaseAnalytics.logEvent("menu_action", params);
        Intent quora = new Intent(Intent.ACTION_VIEW);
        quora.setData(Uri.parse("https://www.quora.com/profile/Example-Show"));
        startActivity(quora);
    }

    /**
     * Same ACTION_VIEW pattern; the logged item name is the snake_case string shown, not a display
     * title like the others.
     */
    @OnClick(R.id.bible_study_questions)
    void bible_study_questions() {
        Bundle params = new Bundle();
        params.putString("item_name", "bible_study_questions");
        mFirebaseAnalytics.logEvent("menu_action", params);
        Intent quora = new Intent(Intent.ACTION_VIEW);
        quora.setData(Uri.parse("https://ministry.example/study-questions-library/"));
        startActivity(quora);
    }

    /**
     * Titled layout: hides the logo, the search icon and rl_search, and shows tv_title with the
     * screen name; the video, message, favourites and downloaded setters follow the same pattern
     * with their own strings.
     */
    public void setArchivesToolbar() {
        iv_title.setVisibility(View.GONE);
        search_icon.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        rl_search.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.archives));
    }

    /**
     * The only layout that shows both the logo and the search icon; tv_title is hidden, so its old
     * text is left in place.
     */
    public void setHomeToolbar() {
        iv_title.setVisibility(View.VISIBLE);
        search_icon.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
        rl_search.setVisibility(View.GONE);
    }

    public void setVideosToolbar() {
        iv_title.setVisibility(View.GONE);
        search_icon.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        rl_search.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.video_archives));
    }

    public void setMessageUsToolbar() {
        iv_title.setVisibility(View.GONE);
        search_icon.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        rl_search.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.message_us));
    }

    public void setFavToolbar() {
        iv_title.setVisibility(View.GONE);
        search_icon.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        rl_search.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.favorites));
    }

    public void setDownloadedToolbar() {
        iv_title.setVisibility(View.GONE);
        search_icon.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        rl_search.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.downloaded));
    }

    /**
     * Logo-only layout without the search icon, used by every handler from about_us through news
     * that opens a fragment.
     */
    public void setAboutUsToolbar() {
        iv_title.setVisibility(View.VISIBLE);
        search_icon.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        rl_search.setVisibility(View.GONE);
    }

    /**
     * Starts SearchActivity without logging an event, like search_icon().
     */
    @OnClick(R.id.search)
    void search() {
        Intent search = new Intent(this, SearchActivity.class);
        startActivity(search);
    }

    /**
     * An inner class, so onReceive calls setDefaultFragment on the enclosing activity; it is
     * registered only between onStart and onStop.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Skips the sticky delivery that comes on each registration in onStart, so returning
            // to the activity does not replace the current screen.
            if (!isInitialStickyBroadcast()) {
                // Any real network change replaces the current screen with Home or NoInternet,
                // even when a deeper screen such as Archives is showing.
                setDefaultFragment();
            }
        }
    }

}
