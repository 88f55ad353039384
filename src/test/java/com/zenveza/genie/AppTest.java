package com.zenveza.genie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/**
 * Starts the app as the launcher does and drives it through its views. Static state outlives a
 * test in the same sandbox, so each test starts from the defaults it relies on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MainActivity activity;

    @Before
    public void reiniciarEstado() {
        // Frames wait for the clock like any posted work; the results screen's button pulses
        // forever, and unpaused frames would move the clock on by themselves without end.
        ShadowChoreographer.setPaused(true);
        Globales.MODO_JUEGO = 0;
        Globales.MODO_NORMAL_HACK = false;
        Globales.MODO_RELAJADO_HACK = false;
        Globales.MODO_APRENDIZAJE_HACK = false;
        Globales.debug = false;
        Globales.GPS_activada = false;
        Globales.juegoTerminado = null;
        Globales.logros_superados.clear();
        Globales.last_interstitial = 0;
        Globales.sharedPref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        MainActivity.menuApp = null;
        MainActivity.forNoAds = 0;
        LevelPlayGameFragment.tamanio_letra = 0;
        try {
            // The share provider keeps the folders of the first test that used it.
            Field carpetas = FileProvider.class.getDeclaredField("sCache");
            carpetas.setAccessible(true);
            ((Map<?, ?>) carpetas.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    protected MainActivity iniciar() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        esperar(6000);
        return activity;
    }

    /** Moves the clock on in short steps, running timers, posted work and frames on the way. */
    protected void esperar(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
        }
    }

    protected Fragment actual() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected View vista(int id) {
        return actual().getView().findViewById(id);
    }

    protected void click(View v) {
        v.performClick();
        esperar(100);
    }

    /** A press on a touch-only control, held for holdMs of real time. */
    protected void tocar(View v, long holdMs) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        if (holdMs > 0) {
            try {
                Thread.sleep(holdMs);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        esperar(100);
    }

    protected void elegirModo(int id) {
        tocar(vista(id), 0);
    }

    /** Opens the row of the shown list whose tag is the given id. */
    protected void abrirFila(int idFila) {
        LinearLayout lista = (LinearLayout) vista(R.id.level_selector_container);
        View fila = lista.findViewWithTag(idFila);
        View go = fila.findViewById(R.id.clickeableGoLevel);
        click(go != null && go.hasOnClickListeners() ? go : fila);
    }

    /** Marks every achievement of the mode as achieved, so a won game unlocks none. */
    protected void todosLosLogros(int modo) {
        for (int id = 1; id <= 12; id++) {
            Globales.sharedPref.edit().putInt("logro_" + id + "_modo_" + modo, 1).apply();
        }
    }

    @SuppressWarnings("unchecked")
    protected ArrayList<Preguntas> preguntas(LevelPlayGameFragment juego) {
        try {
            Field f = LevelPlayGameFragment.class.getDeclaredField("preguntasJuego");
            f.setAccessible(true);
            return (ArrayList<Preguntas>) f.get(juego);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    protected static final int[] RESPUESTAS = {R.id.layout_respuesta1, R.id.layout_respuesta2,
            R.id.layout_respuesta3, R.id.layout_respuesta4};

    /** Taps the right option, or a wrong one still open, of the question on screen. */
    protected void responder(boolean bien) {
        LevelPlayGameFragment juego = (LevelPlayGameFragment) actual();
        Preguntas p = preguntas(juego).get(0);
        for (int i = 0; i < 4; i++) {
            View opcion = juego.getView().findViewById(RESPUESTAS[i]);
            if (p.respuestas.get(i).equals(p.respuesta_correcta) == bien && opcion.hasOnClickListeners()) {
                opcion.performClick();
                break;
            }
        }
        esperar(bien ? 1000 : 0);
    }

    /** From the mode picker: opens the game of the given level and sublevel. */
    protected LevelPlayGameFragment jugar(int modo, int nivel, int subnivel) {
        elegirModo(modo);
        abrirFila(nivel);
        click(((LinearLayout) vista(R.id.level_selector_container)).getChildAt(subnivel - 1));
        return (LevelPlayGameFragment) actual();
    }

    protected void ganar() {
        for (int i = 0; i < 10; i++) {
            responder(true);
        }
        esperar(100);
    }
}
