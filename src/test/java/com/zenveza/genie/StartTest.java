package com.zenveza.genie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start_showsSplashThenModePicker() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.container);
        System.out.println("FIRST: " + f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        f = a.getSupportFragmentManager().findFragmentById(R.id.container);
        System.out.println("THEN: " + f);
        assertTrue(f instanceof SeleccionModoFragment);
    }
}
