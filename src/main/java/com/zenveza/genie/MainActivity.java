/*
 * Hosts every game screen in one container and switches between them by a section number that
 * PlaceholderFragment.newInstance turns into a fragment, while also running ads, language choice,
 * ad consent and Play Games sign-in. onCreate reads preferences into Globales, applies the saved
 * language, starts consent, the drawer and the action bar listener, then loads a rewarded video
 * and two interstitials and starts a one-minute timer that retries the video load. State is shared
 * through static fields (menuApp, the ad objects, the reward status flags, lastNoAds) and through
 * Globales. newInstance can only change menu items after onCreateOptionsMenu has stored the menu.
 * Back and up both go through doBackGame, which maps Globales.donde_app to a parent screen or to
 * the exit dialog.
 */
package com.zenveza.genie;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.games.Games;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Implements the drawer, game helper, action resolver and rewarded video listener interfaces, so
 * this one instance receives all of those callbacks.
 */
public class MainActivity extends AppCompatActivity implements    NavigationDrawerFragment.NavigationDrawerCallbacks,GameHelper.GameHelperListener,ActionResolver,RewardedVideoAdListener {


    /**
     * Found in onCreate by R.id.navigation_drawer; onCreateOptionsMenu asks it whether the drawer
     * is open.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Assigned only by onCreateOptionsMenu while the drawer is closed, so it stays null until
     * then; newInstance and the onLoad branch of change_locale check it before touching items.
     */
    public static Menu menuApp;

    /**
     * Captured in onCreate and reapplied with a leading space by restoreActionBar.
     */
    private CharSequence mTitle;

    /**
     * Created in onCreate only when Globales.GPS_activada is true and null otherwise; onStart,
     * onStop and onActivityResult check it for null first.
     */
    public GameHelper gameHelper;
    /**
     * When closed, this interstitial opens the mode selection screen (section 11) and is reloaded.
     */
    public static InterstitialAd mInterstitialAdEntrada;
    /**
     * Its listener only reloads it after each close, so a new ad is requested every time one is
     * dismissed.
     */
    public static InterstitialAd mInterstitialAd;


    /**
     * Single static instance whose listener is this activity, so the onRewarded... callbacks near
     * the end of the class update the status fields below.
     */
    public static RewardedVideoAd mRewardedVideoAd;
    /**
     * Time of the last load request, written by loadRewardedVideoAd; the timer requests a new
     * video only when at least 300000 ms (five minutes) have passed since this value.
     */
    private static long lastVideoLoad;
    public static String videoRewardSeccion = "";
    /**
     * 0 after each load request, 1 once onRewarded fires, 2 when the user left the app through the
     * ad.
     */
    public static int videoRewardStatus = 0;
    /**
     * 0 after a load request or when the video opens, 1 once it is closed or the user leaves the
     * app.
     */
    public static int videoRewardStatusClosed = 0;

    public static LinearLayout bannerJuego;
    public static LinearLayout bannerLayout;

    /**
     * "es" or "en", set in onCreate and by change_locale; onCreateOptionsMenu uses it to pick the
     * flag icon and title.
     */
    private String locale_lang = "";

    /**
     * Epoch milliseconds until which the no-ads period lasts; 0 when the preference was never
     * written, so any clock value is past it.
     */
    public static long lastNoAds = 0;
    /**
     * Set to 1 only when the video is started from the no-ads menu item, so
     * onRewardedVideoAdClosed knows to grant the period; reset to 0 there.
     */
    public static int forNoAds = 0;

    public static AppEventsLogger logger;
    /**
     * Exit dialog; doExit dismisses the previous one before building a new one so two never stack.
     */
    private Dialog dialogModal;
    /**
     * Each finish of the timer replaces this with a fresh timer, so onDestroy cancels whichever
     * one is running.
     */
    private CountDownTimer cron;

    /**
     * Kept as a field because the form is shown later from its own onConsentFormLoaded callback,
     * after the asynchronous load.
     */
    private ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Must be assigned before every other preference read below and before NoAds, which reads
        // it statically.
        Globales.sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // A null value means the language was never saved: the system ISO 639-2 code picks it,
        // "spa" giving "es" and anything else "en", so a French device gets "en". It is saved so
        // later launches take the else branch.
        locale_lang = Globales.sharedPref.getString("locale_lang", null);
        String lang = Locale.getDefault().getISO3Language();
        if(locale_lang==null){

            if(lang.equals("spa")){
                locale_lang = "es";
            }else{
                locale_lang = "en";
            }
            SharedPreferences.Editor edit = Globales.sharedPref.edit();
            edit.putString("locale_lang",locale_lang);
            edit.commit();
            edit.apply();

        }else{
            System.out.println("LANGUAGE CHANGED: "+locale_lang);
            // onLoad is true, so change_locale only applies the locale, saves it and updates the
            // icon if a menu exists, without reloading levels or replacing a fragment.
            change_locale(locale_lang,true);
        }

        // Loaded so newInstance, which compares lastNoAds with the clock, sees the stored expiry
        // from the first screen on.
        lastNoAds = Globales.sharedPref.getLong("last_no_ads",0);

        // Inflated after the locale has been applied to the base context resources, so layout
        // strings resolve in the chosen language.
        setContentView(R.layout.activity_main);



        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each mode preference stored as 1 turns its Globales flag on; these lines only ever set
        // the flags, never clear them.
        if(Globales.sharedPref.getInt("MODO_NORMAL_HACK",0) == 1){
            Globales.MODO_NORMAL_HACK = true;
        }

        if(Globales.sharedPref.getInt("MODO_RELAJADO_HACK",0) == 1){
            Globales.MODO_RELAJADO_HACK = true;
        }
        if(Globales.sharedPref.getInt("MODO_APRENDIZAJE_HACK",0) == 1){
            Globales.MODO_APRENDIZAJE_HACK = true;
        }

        // The SDK is initialized before the static logger is created from it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        logger = AppEventsLogger.newLogger(this);

        if (android.os.Build.VERSION.SDK_INT > 9) {
            // permitAll turns off StrictMode checks on this thread, so disk or network calls on
            // the main thread are not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // On API 23 and later, both storage permissions are requested with request code 1 whenever
        // read access is not yet granted.
        if (Build.VERSION.SDK_INT >= 23) { // Marshmallow
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .requestPermissions(
                                this,
                                new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE

                                },
                                1
                        );
            }
        }

        // A fresh bundle attached to every ad request built in this class; the consent callbacks
        // add "npa" = "1" to this same bundle when the user's status is non-personalized.
        Globales.extras = new Bundle();

        // Consent handling runs only when Globales.showEUConsent is set.
        if(Globales.showEUConsent){
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            // Registers the ID from DeviceID.get_device_ID as a test device for the consent
            // lookup.
            consentInformation.addTestDevice(DeviceID.get_device_ID(this));
            String[] publisherIds = {"pub-0000000000000000"};
            // Asynchronous: success stores the status in Globales, marks consentOK and saves the
            // status; failure clears consentOK.
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // User's consent status successfully updated.
                    Globales.consentStatus = consentStatus;
                    Globales.consentOK = true;
                    System.out.println("CONSENT FORM: RESULTXXX "+consentStatus.name());
                    ConsentInformation.getInstance(MainActivity.this).setConsentStatus(consentStatus);
                    if(consentStatus == ConsentStatus.NON_PERSONALIZED){
                        Globales.extras.putString("npa", "1");
                    }
                }
                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    Globales.consentOK = false;
                    // User's consent status failed to update.
                }
            });
            URL privacyUrl = null;
            try {
                privacyUrl = new URL(
                        getString(R.string.policy_url));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Handle error.
            }
            // The form is built only for requests in the EEA or of unknown location whose status
            // is still UNKNOWN; getConsentStatus here reads what is stored locally when this line
            // runs, not the result of the update started above.
            if(consentInformation.isRequestLocationInEeaOrUnknown()){
                if(consentInformation.getConsentStatus()==ConsentStatus.UNKNOWN){
                    // Offers personalized, non-personalized and ad-free choices; load is
                    // asynchronous and the loaded callback shows the form.
                    form = new ConsentForm.Builder(this, privacyUrl)
                            .withListener(new ConsentFormListener() {
                                @Override
                                public void onConsentFormLoaded() {
                                    // Consent form loaded successfully.
                                    form.show();
                                }

                                @Override
                                public void onConsentFormOpened() {
                                    // Consent form was displayed.
                                }

                                @Override
                                public void onConsentFormClosed(
                                        ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                    // Consent form was closed.
                                    System.out.println("CONSENT FORM: RESULT "+consentStatus.name());

                                    if(consentStatus==ConsentStatus.NON_PERSONALIZED){
                                        Globales.extras.putString("npa", "1");
                                    }

                                    // The status is saved only when the user did not choose the
                                    // ad-free option.
                                    if(userPrefersAdFree==false){
                                        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(consentStatus);
                                    }

                                }

                                @Override
                                public void onConsentFormError(String errorDescription) {
                                    System.out.println("CONSENT FORM: "+errorDescription);
                                    // Consent form error.
                                }
                            })
                            .withPersonalizedAdsOption()
                            .withNonPersonalizedAdsOption()
                            .withAdFreeOption()
                            .build();
                    // Starts the load; showing happens in onConsentFormLoaded.
                    form.load();
                }
            }
        }


        // Set up the drawer.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));

        // Initial action bar shows the logo and no up arrow, matching an empty back stack.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // With any back stack entry the bar shows the up arrow instead of the logo; with none it
        // returns to the logo. The arrow leads to onSupportNavigateUp, which uses doBackGame
        // rather than popping the stack.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {

                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportActionBar().setHomeButtonEnabled(true);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayUseLogoEnabled(false);
                } else {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().setHomeButtonEnabled(false);
                    getSupportActionBar().setDisplayUseLogoEnabled(true);
                }

            }
        });




        // The helper is created once with debug logging, set up with this activity as listener,
        // and the activity is stored in Globales.GooglePlayServicesGSM, through which the
        // leaderboard menu item calls back in.
        if (Globales.GPS_activada) {
            if (gameHelper == null) {
                gameHelper = new GameHelper(this, 1); // games client
                gameHelper.enableDebugLog(true);
            }
            gameHelper.setup(this);
            Globales.GooglePlayServicesGSM = this;
        }

        // Gets the shared rewarded video instance, registers this activity for its callbacks and
        // requests the first video.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        this.loadRewardedVideoAd();

        mInterstitialAdEntrada = new InterstitialAd(this);
        mInterstitialAdEntrada.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // On close the ad is reloaded, Globales.interstitialCerrado is set and section 11 replaces
        // the container on the back stack; commitAllowingStateLoss keeps the commit from throwing
        // if the ad closes after the activity state was saved.
        mInterstitialAdEntrada.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitialEntrada();
                Globales.interstitialCerrado = true;
                System.out.println("INTER CERRADO!");
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, PlaceholderFragment.newInstance(11,0,0));
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        // First load, so an ad may be ready by the time something shows it.
        MainActivity.requestNewInterstitialEntrada();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        MainActivity.requestNewInterstitial();

        // Starts the one-minute retry loop for the rewarded video.
        CheckVideoIsLoaded();
    }

    /**
     * Rearms itself on every finish, so once started from onCreate it polls once a minute until
     * onDestroy cancels the current timer.
     */
    public void CheckVideoIsLoaded(){

        cron = new CountDownTimer(60000,60000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                // A loaded video is left alone; otherwise it is reloaded only five minutes after
                // the last request, so a load at time T is skipped at T+1 to T+4 minutes and
                // retried at T+5.
                if(!mRewardedVideoAd.isLoaded()){
                    if(System.currentTimeMillis()-lastVideoLoad >= 300000){ //SI EL ANUNCIO ES CARGADO NO SE HACE NADA
                        loadRewardedVideoAd();
                    }
                }
                CheckVideoIsLoaded();
            }
        }.start();
    }

    /**
     * Rereads the preference on every call, so an expiry written by onRewardedVideoAdClosed is
     * seen at once, and refreshes the static lastNoAds used by newInstance. Granted at time T, it
     * returns true until T+86400000.
     */
    public static boolean NoAds(){
        lastNoAds = Globales.sharedPref.getLong("last_no_ads",0);
        if(lastNoAds>System.currentTimeMillis()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Both status flags are reset before each load so a previous video's reward or close does not
     * carry over, and the time is recorded for the retry timer.
     */
    public static void loadRewardedVideoAd() {
        lastVideoLoad = System.currentTimeMillis();
        videoRewardStatus = 0;
        videoRewardStatusClosed = 0;
        mRewardedVideoAd.loadAd("ca-app-pub-3940256099942544/5224354917", new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, Globales.extras).build());
    }

    /**
     * Built with Globales.extras so the consent "npa" key reaches the entry interstitial.
     */
    public static void requestNewInterstitialEntrada() {
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, Globales.extras).build();
        mInterstitialAdEntrada.loadAd(adRequest);
    }

    /**
     * Same request shape as the entry interstitial, for the general one.
     */
    public static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, Globales.extras).build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void change_locale(String lang,boolean onLoad) {

        // Sets both the JVM default locale and the base context configuration, so later getString
        // calls use the new language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration,
                getBaseContext().getResources().getDisplayMetrics());

        // The chosen language is saved and the field updated, so the next launch and
        // onCreateOptionsMenu use it.
        SharedPreferences.Editor edit = Globales.sharedPref.edit();
        edit.putString("locale_lang",lang);
        locale_lang = lang;
        edit.commit();
        edit.apply();
        MenuItem languageMenuItem;

        // Only the flag icon is updated here; the menu may not exist yet when called from
        // onCreate.
        if(menuApp!=null){
            languageMenuItem = menuApp.findItem(R.id.language);
            if(lang.equals("es")){
                languageMenuItem.setIcon(getResources().getDrawable(R.drawable.es));
            }else{
                languageMenuItem.setIcon(getResources().getDrawable(R.drawable.us));
            }
        }else{
            System.out.println("MENU APP CHANGED");
        }

        // Reached with false only from the language menu items in onOptionsItemSelected, so
        // menuApp is set on this path.
        if(!onLoad){ //ES LLAMADO DESDE EL CLICK
            // A game mode greater than 0 means achievements and levels are loaded, so they are
            // reloaded to pick up texts in the new language.
            if(Globales.MODO_JUEGO>0){
                LogrosHelper.cargar_logros(getBaseContext());
                NivelesHelper nh = new NivelesHelper(getBaseContext());
                nh.load_niveles();
            }


            languageMenuItem = menuApp.findItem(R.id.language);
            if(lang.equals("es")){
                languageMenuItem.setIcon(getResources().getDrawable(R.drawable.es));
                getSupportActionBar().setTitle(getString(R.string.app_name));
            }else{
                languageMenuItem.setIcon(getResources().getDrawable(R.drawable.us));
                getSupportActionBar().setTitle(getString(R.string.app_name_en));
            }

            // Rebuilds the current screen from Globales.seccion_id, n_id and s_id so its views are
            // inflated in the new language.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.container, PlaceholderFragment.newInstance(Globales.seccion_id, Globales.n_id,Globales.s_id));
            fragmentTransaction.commit();

        }


    }

    /**
     * The up arrow goes through the same logic as the back button instead of popping the back
     * stack.
     */
    @Override
    public boolean onSupportNavigateUp() {
        doBackGame();
        return true;
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Drawer positions start at 0 and sections at 1, so position 0 opens section 1 (the
        // splash); this replacement is not added to the back stack.
        fragmentTransaction.replace(R.id.container, PlaceholderFragment.newInstance(position + 1,0,0));
        fragmentTransaction.commit();
    }

    /**
     * Empty hook called by PlaceholderFragment.onAttach.
     */
    public void onSectionAttached(int number) {
    }

    /**
     * Reapplies standard navigation and the title captured in onCreate, with a leading space.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(" " + mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem languageMenuItem;

        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.

            System.out.println("MOSTRANDO MENU:"+locale_lang);

            // The menu stored in menuApp here is the one newInstance and change_locale later
            // change; when the drawer is open it is never inflated or stored.
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            menuApp = menu;

            languageMenuItem = menuApp.findItem(R.id.language);
            // Uses the field set in onCreate and updated by change_locale.
            if(locale_lang.equals("es")){
                languageMenuItem.setIcon(getResources().getDrawable(R.drawable.es));
                getSupportActionBar().setTitle(getString(R.string.app_name));
            }else{
                languageMenuItem.setIcon(getResources().getDrawable(R.drawable.us));
                getSupportActionBar().setTitle(getString(R.string.app_name_en));
            }

            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        System.out.println("MENU SELECTED");

        // Opens achievements (section 5) on the back stack and consumes the event.
        if (id == R.id.menu_logros) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.container, PlaceholderFragment.newInstance(5, 0,0));
            fragmentTransaction.commit();
            return true;
        }
        // The language items do not return here, so they fall through to the superclass call at
        // the end.
        if (id == R.id.changelanges) {
            change_locale("es",false);
        }
        if (id == R.id.changelangus) {
            change_locale("en",false);
        }
        // Goes through Globales.GooglePlayServicesGSM, which onCreate set to this activity only
        // when Globales.GPS_activada is true.
        if (id == R.id.menu_leaderboard) {
            Globales.GooglePlayServicesGSM.getLeaderboardGPGS();
            return true;
        }
        // The dialog is offered only when a video is loaded; the negative button does nothing, the
        // positive one sets forNoAds and shows the video, and the period itself is granted in
        // onRewardedVideoAdClosed.
        if (id == R.id.menu_noads) {
            if(mRewardedVideoAd.isLoaded()){
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this.getWindow().getContext());
                dlgAlert.setNegativeButton(getString(R.string.no_ver_video), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dlgAlert.setPositiveButton(getString(R.string.ver_video_x_vida), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        forNoAds = 1;
                        mRewardedVideoAd.show();
                    }
                });
                dlgAlert.setMessage(getString(R.string.ver_video_por_noads));
                dlgAlert.setTitle(getString(R.string.app_name));
                dlgAlert.show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The helper follows the activity's start and stop only when Play Games is enabled and the
        // helper exists.
        if (Globales.GPS_activada && gameHelper!=null) {
            gameHelper.onStart(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Globales.GPS_activada && gameHelper!=null) {
            gameHelper.onStop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including those from the leaderboard (code 100) and achievements (code
        // 101) screens, is passed on to the helper when it exists.
        if (gameHelper!=null) {
            gameHelper.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    @Override
    public boolean getSignedInGPGS() {
        return gameHelper.isSignedIn();
    }

    @Override
    public void loginGPGS() {
        try {
            // Sign-in is posted to the UI thread so callers on other threads can use it; any
            // exception while posting is ignored.
            runOnUiThread(new Runnable() {
                public void run() {
                    gameHelper.beginUserInitiatedSignIn();
                }
            });
        } catch (final Exception ex) {
        }
    }

    @Override
    public void submitScoreGPGS(int score) {

        // The leaderboard is picked from Globales.MODO_JUEGO; a mode other than these three
        // submits nothing.
        if (Globales.MODO_JUEGO == TypeModoJuego.MODO_NORMAL) {
            Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                    getString(R.string.ranking_modo_1), score);
        }
        if (Globales.MODO_JUEGO == TypeModoJuego.MODO_RELAJADO) {
            Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                    getString(R.string.ranking_modo_2), score);
        }
        if (Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE) {
            Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                    getString(R.string.ranking_modo_3), score);
        }
    }

    @Override
    public void unlockAchievementGPGS(String achievementId) {
        Games.Achievements.unlock(gameHelper.getApiClient(), achievementId);
    }

    @Override
    public void getLeaderboardGPGS() {
        // Signed in: opens the current mode's leaderboard with request code 100. Otherwise sign-in
        // starts only when no connection is already in progress, so repeated taps do not start
        // overlapping sign-ins.
        if (gameHelper.isSignedIn()) {
            if (Globales.MODO_JUEGO == TypeModoJuego.MODO_NORMAL) {
                startActivityForResult(
                        Games.Leaderboards.getLeaderboardIntent(
                                gameHelper.getApiClient(),
                                getString(R.string.ranking_modo_1)), 100);
            }
            if (Globales.MODO_JUEGO == TypeModoJuego.MODO_RELAJADO) {
                startActivityForResult(
                        Games.Leaderboards.getLeaderboardIntent(
                                gameHelper.getApiClient(),
                                getString(R.string.ranking_modo_2)), 100);
            }
            if (Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE) {
                startActivityForResult(
                        Games.Leaderboards.getLeaderboardIntent(
                                gameHelper.getApiClient(),
                                getString(R.string.ranking_modo_3)), 100);
            }
        } else if (!gameHelper.isConnecting()) {
            loginGPGS();
        }
    }

    @Override
    public void getAchievementsGPGS() {
        // Same pattern as the leaderboard, with request code 101 for the achievements screen.
        if (gameHelper.isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()),
                    101);
        } else if (!gameHelper.isConnecting()) {
            loginGPGS();
        }
    }

    @Override
    public void onBackPressed(){
        // The superclass is never called, so the default back-stack pop never runs; doBackGame
        // decides every back step.
        doBackGame();
    }

    public void setActionBarTitle(String title){

            getSupportActionBar().setTitle(title);

    }

    public void doBackGame(){
        // Stops the running level timer before leaving, whichever screen is current.
        if(LevelPlayGameFragment.cronometro != null){
            LevelPlayGameFragment.cronometro.cancel();
        }
        int path_level = -1;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Maps the current screen name to a level: "subniveles" gives 2, so section 4 (level
        // selector) opens with Globales.n_id; "juego" gives 3, opening section 2 with n_id and
        // s_id. An unknown name leaves -1, which matches no case below, so nothing happens.
        switch(Globales.donde_app){
            case "home":
                path_level = 0;
                break;
            case "niveles":
                path_level = 1;
                break;
            case "subniveles":
                path_level = 2;
                break;
            case "juego":
                path_level = 3;
                break;
            case "duelos":
                path_level = 4;
            break;
            default:break;
        }

        switch(path_level){
            // On home, back opens the exit dialog instead of closing the activity.
            case 0: doExit(); break;
            case 1:
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, PlaceholderFragment.newInstance(11,0,0));
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case 2:

                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, PlaceholderFragment.newInstance(4,Globales.n_id,0));
                fragmentTransaction.commitAllowingStateLoss();
                break;

            case 3:
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, PlaceholderFragment.newInstance(2,Globales.n_id,Globales.s_id));
                fragmentTransaction.commit();
                break;
            case 4:
                // Leaving duels shows the action bar again before returning to mode selection
                // (section 11), which "niveles" also returns to.
                try {
                    getSupportActionBar().show();
                }catch (Exception e){e.printStackTrace();}
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, PlaceholderFragment.newInstance(11,0,0));
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }


    private void doExit(){

        // Dismissing any previous dialog keeps repeated back presses from stacking dialogs.
        if (dialogModal != null) {
            dialogModal.dismiss();
        }

        dialogModal = new Dialog(this);
        dialogModal.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogModal.setContentView(R.layout.layout_salida);

        // The native ad in the exit layout gets a request carrying the consent extras.
        NativeExpressAdView adView = (NativeExpressAdView) dialogModal.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, Globales.extras).build();

        adView.loadAd(adRequest);


        // Width in dp is pixels divided by density: 720 px at density 2.25 gives 320 dp, which is
        // small enough to set the game font size to 15; wider screens leave it unchanged.
        final DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();

        float density = displaymetrics.density;
        float dpAncho = displaymetrics.widthPixels / density;

        System.out.println("SCREEN WIDTH: "+dpAncho);

        if(dpAncho<=320){

            LevelPlayGameFragment.tamanio_letra = 15f;
        }


        LinearLayout btnSalir= (LinearLayout)dialogModal.findViewById(R.id.btnSalir);
        // Exit closes the dialog and finishes the activity.
        btnSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogModal.dismiss();
                finish();
            }
        });

        LinearLayout btnShare= (LinearLayout)dialogModal.findViewById(R.id.btnShare);
        // Share closes the dialog and hands off to show_share.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogModal.dismiss();
                show_share();
            }
        });

        LinearLayout btnCalificar = (LinearLayout)dialogModal.findViewById(R.id.btnCalificar);
        btnCalificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogModal.dismiss();
                // Opens the store app through a market: URI; if no activity handles it, the same
                // package page opens through the web URL instead.
                Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The store opens as its own document in a separate task and is not kept in
                // history.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getApplicationContext().getPackageName())));
                }
            }
        });

        // Cancelling with back only closes the dialog; the activity stays open.
        dialogModal.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        //// set the background partial transparent
        dialogModal.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // Full-screen window with a transparent background, so only the layout's own views are
        // drawn.
        dialogModal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // show dialog on screen
        dialogModal.show();

    }

    public void show_share(){

        String curSong = getString(R.string.share_general);
        String title = getString(R.string.share_titulo);

        // Passes the general share text and title to ShareAchievement.share_logro with this
        // activity.
        ShareAchievement.share_logro(curSong, title,this);

    }


    @Override
    public void onDestroy() {
        // Releases the video and cancels the timer so it neither rearms nor reloads after the
        // activity is gone.
        mRewardedVideoAd.destroy(this);
        if (cron != null) {
            cron.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Forwards resume and pause to the video object and marks the app active or inactive for
        // the events logger.
        mRewardedVideoAd.resume(this);
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Marks that the user earned the reward; onRewardedVideoAdClosed reads this.
        videoRewardStatus = 1;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Leaving the app through the ad counts as closed, with status 2 instead of a reward.
        videoRewardStatus = 2;
        videoRewardStatusClosed = 1;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        videoRewardStatusClosed = 1;
        // Only videos started from the no-ads item are handled; forNoAds is cleared first so the
        // next video is treated normally.
        if(forNoAds == 1){
            forNoAds = 0;
            // With a reward, the no-ads item is hidden and the expiry set to now plus
            // 24*60*60*1000 = 86400000 ms, then the user is told; without one nothing is granted,
            // but a new video is still loaded.
            if(videoRewardStatus == 1){
                menuApp.findItem(R.id.menu_noads).setVisible(false);
                SharedPreferences.Editor edit = Globales.sharedPref.edit();
                edit.putLong("last_no_ads", System.currentTimeMillis()+(24*60*60*1000));
                edit.commit();
                edit.apply();
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setPositiveButton(getString(R.string.entendido),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dlgAlert.setMessage(getString(R.string.no_ads_24));
                dlgAlert.setTitle(getString(R.string.app_name));
                dlgAlert.show();

            }
            // Requests the next video, which also resets both status flags.
            this.loadRewardedVideoAd();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Reopening resets the closed flag, so callers see 0 until this video closes.
        videoRewardStatusClosed = 0;
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    /**
     * A placeholder fragment containing a simple view.
     */



    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of the fragment for the given section
         * number.
         */



        public static Fragment newInstance(int sectionNumber, int nivelSeleccionado, int subNivelSeleccionado) {
            // Besides building the fragment, every call stores the level and sublevel in
            // DuelosFragment statics, updates menu item visibility when a menu exists, and records
            // the section in Globales.seccion_id.
            Fragment fragment = null;
            Bundle args = new Bundle();
            DuelosFragment.nivel_seleccionado = nivelSeleccionado;
            DuelosFragment.subnivel_seleccionado = subNivelSeleccionado;
            args.putInt("id",nivelSeleccionado);
            args.putInt("subnivel",subNivelSeleccionado);
            if (menuApp != null) {

                MenuItem menuItem = menuApp.findItem(R.id.menu_logros);
                MenuItem languageMenuItem = menuApp.findItem(R.id.language);
                MenuItem gpgsItem = menuApp.findItem(R.id.menu_leaderboard);
                MenuItem noAdsMenuItem = menuApp.findItem(R.id.menu_noads);

                // Any section but the splash (1) shows achievements and language, and the
                // leaderboard only when Play Games is enabled; the splash hides those three and
                // leaves the no-ads item as it was.
                if(sectionNumber!=1){
                    if(Globales.GPS_activada){
                        gpgsItem.setVisible(true);
                    }
                    menuItem.setVisible(true);
                    languageMenuItem.setVisible(true);
                    // Hidden while a no-ads period is running or no video is loaded; with
                    // lastNoAds one hour ahead the item stays hidden.
                    if(lastNoAds>System.currentTimeMillis() || !mRewardedVideoAd.isLoaded()){
                        noAdsMenuItem.setVisible(false);
                    }else{
                        noAdsMenuItem.setVisible(true);
                    }
                }else{
                    menuItem.setVisible(false);
                    languageMenuItem.setVisible(false);
                    gpgsItem.setVisible(false);
                }
            }

            // Recorded so change_locale can rebuild the same screen later.
            Globales.seccion_id = sectionNumber;

            // Sections: 1 splash, 11 mode selection, 2 sublevel selector, 3 level play, 4 level
            // selector, 5 achievements, 6 post-game achievements, 7 duels, 8 game over, 9 and 10
            // duel selection screens. Only 1, 11, 2 and 3 receive the args bundle.
            if(sectionNumber==1){
                fragment = new SplashFragment();
                fragment.setArguments(args);
                fragment.setHasOptionsMenu(false);
            }else if(sectionNumber==11){
                fragment = new SeleccionModoFragment();
                fragment.setArguments(args);
                fragment.setHasOptionsMenu(false);
            }else if(sectionNumber==2){
                fragment = new SubLevelSelectorFragment();
                fragment.setArguments(args);
            }else if(sectionNumber==3){
                fragment = new LevelPlayGameFragment();
                fragment.setArguments(args);
            }else if(sectionNumber==4){
                fragment = new LevelSelectorFragment();
            }else if(sectionNumber==5){
                fragment = new LogrosFragment();
            }else if(sectionNumber==6){
                fragment = new LogrosPostJuegoFragment();
            }else if(sectionNumber==7){
                fragment = new DuelosFragment();
            }else if(sectionNumber==8){
                fragment = new JuegoTerminadoFragment();
            }else if(sectionNumber==9){
                fragment = new DueloSeleccionFragment();
            }else if(sectionNumber==10){
                fragment = new DueloSubnivelSeleccionFragment();
            }
            // Any number outside 1 to 11 returns null.
            return fragment;
        }

        /**
         * Public empty constructor the fragment framework uses to recreate the fragment.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflates fragment_main without attaching it; the container adds it.
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            return rootView;
        }
        @Override
        public void onAttach(Activity activity) {
            // Passes the section number from the arguments to the activity's onSectionAttached
            // hook.
            super.onAttach(activity);
            ((MainActivity) activity).onSectionAttached(
            getArguments().getInt(ARG_SECTION_NUMBER));
        }

    }






}
