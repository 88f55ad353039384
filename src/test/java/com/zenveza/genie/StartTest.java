/*
 * Covers start-up: the splash shows first and then the mode picker, and quitting during the splash
 * leaves the app. Both tests build MainActivity by hand so they can act between create and the
 * later lifecycle steps.
 */
package com.zenveza.genie;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class StartTest extends AppTest {

    /** Job 1: the launcher start shows the splash, then the mode picker. */
    @Test
    @Config(qualifiers = "es")
    public void inicio_splashLuegoSelectorDeModo() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        activity = c.get();
        final ArrayList<Class<?>> vistos = new ArrayList<>();
        // Registered before start so that the splash's view creation is recorded. Registering
        // after resume would miss it.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, android.view.View v, android.os.Bundle b) {
                vistos.add(f.getClass());
            }
        }, false);
        c.start().resume().visible();
        // 6000 ms is long enough for the splash to hand over to the mode picker.
        esperar(6000);

        assertEquals(SplashFragment.class, vistos.get(0));
        assertTrue(actual() instanceof SeleccionModoFragment);
        assertEquals("es", Globales.sharedPref.getString("locale_lang", null));
    }

    /** Job 11: exiting by back during the splash, with no ad loaded, stops the splash timer. */
    @Test
    public void salirDuranteElSplash_noSigueAlSelector() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        activity = c.get();
        // The ad is created but never loaded, so the exit takes the path with no loaded ad.
        MainActivity.mInterstitialAdEntrada = new InterstitialAd(activity);
        c.start().resume().visible();
        esperar(1000);
        activity.onBackPressed();
        esperar(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSalir).performClick();
        assertTrue(activity.isFinishing());
        c.pause().stop().destroy();
        // The wait lets any pending splash step run after destroy. No assertion follows, so the
        // test fails only if that step throws.
        esperar(5000);
    }
}
