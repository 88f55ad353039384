/*
 * Checks the achievement flow in two ways: through the screens, from a flawless game to the
 * one-at-a-time cards and from the menu's list to its share chooser, and through LogrosHelper
 * called directly, where counters are fed and the rules checked. The screen tests move through the
 * app with AppTest's helpers. The rule tests reload the achievements with cargar and read stored
 * counters back through LogrosHelper.get_shared_int. Globals such as Globales.MODO_JUEGO and
 * Globales.GooglePlayServicesGSM are set before cargar runs.
 */
package com.zenveza.genie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class LogrosTest extends AppTest {

    /** Job 7: a game won without a miss shows its new achievements one card at a time, then goes on. */
    @Test
    public void logrosPostJuego_tarjetasYContinuar() {
        iniciar();
        jugar(R.id.modoNormal, 1, 1);
        ganar();
        assertEquals(3, Globales.juegoTerminado.logros);
        // The key pairs achievement id 11 with mode 1, and the value 1 marks it as won in that
        // mode.
        assertEquals(1, Globales.sharedPref.getInt("logro_11_modo_1", 0));
        click(vista(R.id.btnContinuar));

        assertTrue(actual() instanceof LogrosPostJuegoFragment);
        LinearLayout tarjetas = (LinearLayout) vista(R.id.container_logrados);
        assertEquals(3, tarjetas.getChildCount());
        // The share is tried on the first card before the loop, so imagenCompartida takes the
        // chooser started by that single tap.
        click(tarjetas.getChildAt(0).findViewById(R.id.botonShare));
        imagenCompartida();
        // Cards must appear in the order of Globales.logros_superados. Each card's Continuar moves
        // on, and after the third the game goes on.
        for (int i = 0; i < 3; i++) {
            View tarjeta = tarjetas.getChildAt(i);
            assertEquals(View.VISIBLE, tarjeta.getVisibility());
            assertEquals(Globales.logros_superados.get(i).nombre,
                    ((TextView) tarjeta.findViewById(R.id.nombre)).getText().toString());
            click(tarjeta.findViewById(R.id.botonContinuar));
        }
        assertTrue(actual() instanceof LevelPlayGameFragment);
        // The game began at sublevel 1 (jugar with 1, 1), so 2 shows it moved to the next
        // sublevel.
        assertEquals(2, LevelPlayGameFragment.subnivel_id);
    }

    /** Job 8: the menu lists achieved and pending ones; sharing an achieved one starts a chooser. */
    @Test
    public void listaDeLogros_logradosPendientes_yCompartir() {
        // Seeds achievement 1 as won and 20 total answers before start. Row 0 then shows the tick,
        // and row 3 (achievement 4, target 50) shows 20 of 50, which is 40 %.
        Globales.sharedPref.edit().putInt("logro_1_modo_1", 1).putInt("logros_respuestas_totales", 20).apply();
        iniciar();
        elegirModo(R.id.modoNormal);
        shadowOf(activity).clickMenuItem(R.id.menu_logros);
        esperar(100);

        LinearLayout filas = (LinearLayout) vista(R.id.container_logros);
        // One row per achievement, whether won or not.
        assertEquals(12, filas.getChildCount());
        assertEquals(View.VISIBLE, filas.getChildAt(0).findViewById(R.id.correcto).getVisibility());
        assertEquals(View.GONE, filas.getChildAt(3).findViewById(R.id.correcto).getVisibility());
        assertEquals("40 %", ((TextView) filas.getChildAt(3).findViewById(R.id.percent)).getText().toString());

        click(filas.getChildAt(0));
        // The dialog is read straight from the fragment's field, because the row tap opens it
        // there.
        Dialog dialogo = ((LogrosFragment) actual()).dialog;
        assertTrue(dialogo.isShowing());
        dialogo.findViewById(R.id.botonShare).performClick();
        Intent compartir = imagenCompartida();
        assertEquals(activity.getString(R.string.share_puntos_logros), compartir.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The share chooser's image is served by the app's provider to the app that receives it. */
    private Intent imagenCompartida() {
        // Takes the next started activity, so each call must follow exactly one share tap or it
        // reads the wrong intent.
        Intent elegir = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, elegir.getAction());
        Intent compartir = elegir.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri imagen = compartir.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zenveza.genie.fileprovider", imagen.getAuthority());
        // Without the read-grant flag the receiving app could not open the content URI.
        assertTrue((compartir.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the provider proves the image exists with a size above zero. Try-with-resources
        // closes the cursor.
        try (Cursor archivo = activity.getContentResolver().query(imagen, null, null, null, null)) {
            assertTrue(archivo.moveToFirst());
            assertTrue(archivo.getLong(archivo.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
        return compartir;
    }

    private void cargar(int modo) {
        // The mode is set first because the achievements loaded next are those of this mode, as
        // the per-mode checks below rely on.
        Globales.MODO_JUEGO = modo;
        LogrosHelper.cargar_logros(RuntimeEnvironment.getApplication());
    }

    /** Runs count at their best, an achievement unlocks once and is kept for its mode only. */
    @Test
    public void rachas_desbloqueoUnico_yPorModo() {
        cargar(TypeModoJuego.MODO_NORMAL);
        for (int i = 0; i < 5; i++) {
            LogrosHelper.increment_ac(null);
        }
        // Five hits, then a reset and one more: the best run keeps 5 while the current run
        // restarts at 1.
        LogrosHelper.reset_ac();
        LogrosHelper.increment_ac(null);
        assertEquals(5, LogrosHelper.get_shared_int("logros_ac_max"));
        assertEquals(1, LogrosHelper.get_shared_int("logros_ac"));

        // The best run of 5 meets only achievement 1. A second check finds it already superado and
        // returns nothing.
        ArrayList<Logro> nuevos = LogrosHelper.check_logros(null);
        assertEquals(1, nuevos.size());
        assertEquals(1, nuevos.get(0).id);
        assertTrue(LogrosHelper.logros.get(0).superado);
        assertTrue(LogrosHelper.check_logros(null).isEmpty());

        cargar(TypeModoJuego.MODO_NORMAL);
        assertTrue(LogrosHelper.logros.get(0).superado);
        // Learning mode starts with achievement 1 unwon, and the same counters unlock it there on
        // their own.
        cargar(TypeModoJuego.MODO_APRENDIZAJE);
        assertFalse(LogrosHelper.logros.get(0).superado);
        assertEquals(1, LogrosHelper.check_logros(null).size());
    }

    /** Topic, answer and perfect-game counters feed their rules; progress reads as a percentage. */
    @Test
    public void contadores_yPorcentajes() {
        cargar(TypeModoJuego.MODO_NORMAL);
        // Twenty rounds feed three counters: total answers, answers for key 12 and hits for key 3.
        for (int i = 0; i < 20; i++) {
            LogrosHelper.increment_respuestas_totales();
            LogrosHelper.increment_respuestas(null, 12);
            LogrosHelper.increment_ac_tabla(3);
        }
        LogrosHelper.sin_errores(1, 1, null);
        assertEquals(20, LogrosHelper.get_shared_int("logros_ac_3"));
        assertEquals(20, LogrosHelper.get_shared_int("logros_respuestas_12"));
        // The format is percent@value/target. For example, 20 of 50 gives 40, 20 of 100 gives 20,
        // and the one perfect game of 10 gives 10.
        assertEquals("40@20/50", LogrosHelper.get_percent_logro(4, null));
        assertEquals("20@20/100", LogrosHelper.get_percent_logro(10, null));
        assertEquals("10@1/10", LogrosHelper.get_percent_logro(12, null));

        // Only achievement 11 is reached. The others stay below their targets, for example 20 of
        // 50 answers.
        ArrayList<Logro> nuevos = LogrosHelper.check_logros(null);
        assertEquals(1, nuevos.size());
        assertEquals(11, nuevos.get(0).id);
    }

    /** With Play Games on and signed in, each new achievement is unlocked there too. */
    @Test
    public void desbloqueo_seEnviaAPlayGames() {
        final ArrayList<String> enviados = new ArrayList<>();
        Globales.GPS_activada = true;
        // The fake resolver reports signed in and records every achievement id it is asked to
        // unlock.
        Globales.GooglePlayServicesGSM = new ActionResolver() {
            public void loginGPGS() { }
            public boolean getSignedInGPGS() { return true; }
            public void getLeaderboardGPGS() { }
            public void getAchievementsGPGS() { }
            public void submitScoreGPGS(int score) { }
            public void unlockAchievementGPGS(String s) { enviados.add(s); }
        };
        cargar(TypeModoJuego.MODO_NORMAL);
        LogrosHelper.sin_errores(1, 1, null);
        LogrosHelper.check_logros(null);
        assertEquals(1, enviados.size());
        // logros.get(10) is achievement 11, the one the perfect game unlocks, so its Play Games id
        // must be the one sent.
        assertEquals(LogrosHelper.logros.get(10).logroGPS, enviados.get(0));
    }
}
