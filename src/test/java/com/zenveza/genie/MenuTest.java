package com.zenveza.genie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends AppTest {

    /** Job 13: watching the video from the no-ads menu stores a day without ads and hides the item. */
    @Test
    public void sinAnuncios_videoDaUnDia_yOcultaLaOpcion() {
        iniciar();
        elegirModo(R.id.modoNormal);
        assertTrue(MainActivity.menuApp.findItem(R.id.menu_noads).isVisible());

        shadowOf(activity).clickMenuItem(R.id.menu_noads);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(100);

        long dia = 24L * 60 * 60 * 1000;
        long hasta = Globales.sharedPref.getLong("last_no_ads", 0);
        assertTrue(Math.abs(hasta - (System.currentTimeMillis() + dia)) < 60000);
        assertFalse(MainActivity.menuApp.findItem(R.id.menu_noads).isVisible());
        assertTrue(MainActivity.NoAds());

        // Once the day is over, a video watched for anything else gives no new day.
        Globales.sharedPref.edit().remove("last_no_ads").commit();
        MainActivity.mRewardedVideoAd.show();
        esperar(100);
        assertEquals(0, Globales.sharedPref.getLong("last_no_ads", 0));
    }

    /** Job 14: with consent unknown, the form's answer asks for non-personalized ads. */
    @Test
    public void consentimientoDesconocido_formularioPideAnunciosNoPersonalizados() {
        iniciar();
        assertEquals("1", Globales.extras.getString("npa"));
        assertEquals(ConsentStatus.NON_PERSONALIZED,
                ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).getConsentStatus());
    }

    /** A consent already given is not asked again, and personalized ads stay allowed. */
    @Test
    public void consentimientoDado_noPreguntaDeNuevo() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        iniciar();
        assertNull(Globales.extras.getString("npa"));
        assertEquals(ConsentStatus.PERSONALIZED, Globales.consentStatus);
    }
}
