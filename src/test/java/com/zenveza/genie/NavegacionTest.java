/*
 * Walks the screens from the mode picker to a level's list, its sublevels and a game, then back
 * down the stack to the exit dialog, and also switches the language. Each test starts the app with
 * iniciar, moves with AppTest's helpers and then checks the fragment that actual() returns along
 * with what Globales and the stored preferences hold. One test writes a record through
 * DataBaseHandler before opening a list so that the list shows it.
 */
package com.zenveza.genie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class NavegacionTest extends AppTest {

    /**
     * Reads a TextView by id inside one row. It throws ClassCastException if that id is not a
     * TextView.
     */
    private TextView texto(LinearLayout lista, int fila, int id) {
        return (TextView) lista.getChildAt(fila).findViewById(id);
    }

    /** Job 2: each mode opens its level list; a hold of 3 s stores the mode's unlock-all flag. */
    @Test
    public void modos_abrenSusNiveles_yLaPulsacionLargaDesbloquea() {
        iniciar();
        elegirModo(R.id.modoNormal);
        assertTrue(actual() instanceof LevelSelectorFragment);
        assertEquals(TypeModoJuego.MODO_NORMAL, Globales.MODO_JUEGO);
        // A plain tap does not store the mode's unlock-all flag, so it reads 0.
        assertEquals(0, Globales.sharedPref.getInt("MODO_NORMAL_HACK", 0));

        activity.onBackPressed();
        esperar(100);
        assertTrue(actual() instanceof SeleccionModoFragment);
        // A 3100 ms hold passes the 3 s limit, so the flag is stored both in preferences and in
        // Globales.
        tocar(vista(R.id.modoAprendizaje), 3100);
        assertTrue(actual() instanceof LevelSelectorFragment);
        assertEquals(TypeModoJuego.MODO_APRENDIZAJE, Globales.MODO_JUEGO);
        assertEquals(1, Globales.sharedPref.getInt("MODO_APRENDIZAJE_HACK", 0));
        assertTrue(Globales.MODO_APRENDIZAJE_HACK);
    }

    /** Job 3: twelve topics with their stored points; a tap opens that topic's sublevels. */
    @Test
    public void niveles_muestranPuntos_yAbrenSubniveles() {
        iniciar();
        // NivelInfo takes id, sublevel, level, points, times, mode, best and difficulty. This
        // records 150 points for sublevel 1 of level 2, so row 1 shows 150 points and a lit first
        // star.
        new DataBaseHandler(activity).setNivelInfo(new NivelInfo(0, 1, 2, 150, 1, TypeModoJuego.MODO_NORMAL, 150, 1));
        elegirModo(R.id.modoNormal);

        LinearLayout lista = (LinearLayout) vista(R.id.level_selector_container);
        assertEquals(12, lista.getChildCount());
        assertEquals("Addition", texto(lista, 0, R.id.titulo).getText().toString());
        // Level 1 has no record, so its row reads 0 points.
        assertEquals("0 points", texto(lista, 0, R.id.subtitulo).getText().toString());
        assertEquals("150 points", texto(lista, 1, R.id.subtitulo).getText().toString());
        ImageView estrella = (ImageView) lista.getChildAt(1).findViewById(R.id.star1);
        assertEquals(R.drawable.star_on, shadowOf(estrella.getDrawable()).getCreatedFromResId());

        abrirFila(2);
        assertTrue(actual() instanceof SubLevelSelectorFragment);
        // Opening row 2 sets Globales.n_id to that level, whose list holds ten sublevels.
        assertEquals(2, Globales.n_id);
        assertEquals(10, ((LinearLayout) vista(R.id.level_selector_container)).getChildCount());
    }

    /** Job 4: the first sublevel opens a game; one whose previous sublevel has no record is locked. */
    @Test
    public void subniveles_primeroJuega_siguienteBloqueado() {
        iniciar();
        elegirModo(R.id.modoNormal);
        abrirFila(1);

        LinearLayout lista = (LinearLayout) vista(R.id.level_selector_container);
        // Sublevel 2 is tapped while sublevel 1 has no record, so a warning dialog appears and the
        // screen stays put.
        click(lista.getChildAt(1));
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(aviso);
        assertEquals(activity.getString(R.string.debes_superar_nivel), shadowOf(aviso).getMessage().toString());
        assertTrue(actual() instanceof SubLevelSelectorFragment);

        // The first sublevel needs no record and opens the game for level 1, sublevel 1.
        click(lista.getChildAt(0));
        assertTrue(actual() instanceof LevelPlayGameFragment);
        assertEquals(1, LevelPlayGameFragment.nivel_id);
        assertEquals(1, LevelPlayGameFragment.subnivel_id);
    }

    /** Job 11: back goes from game to sublevels to levels to the mode picker, then asks to exit. */
    @Test
    public void atras_subeUnNivel_yEnElInicioOfreceSalirYCalificar() {
        iniciar();
        elegirModo(R.id.modoNormal);
        abrirFila(3);
        click(((LinearLayout) vista(R.id.level_selector_container)).getChildAt(0));
        assertTrue(actual() instanceof LevelPlayGameFragment);

        activity.onBackPressed();
        esperar(100);
        assertTrue(actual() instanceof SubLevelSelectorFragment);
        // Leaving the game keeps Globales.n_id, so the sublevel list is again that of level 3.
        assertEquals(3, Globales.n_id);
        activity.onBackPressed();
        esperar(100);
        assertTrue(actual() instanceof LevelSelectorFragment);
        activity.onBackPressed();
        esperar(100);
        assertTrue(actual() instanceof SeleccionModoFragment);

        // At the mode picker, back shows the exit dialog instead of finishing the activity.
        activity.onBackPressed();
        esperar(100);
        Dialog salida = ShadowDialog.getLatestDialog();
        assertTrue(salida.isShowing());
        salida.findViewById(R.id.btnCalificar).performClick();
        Intent mercado = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mercado.getAction());
        assertEquals("market://details?id=com.zenveza.genie", mercado.getData().toString());
        // Rating opens the store page but leaves the activity running.
        assertFalse(activity.isFinishing());
    }

    /** Job 10: the language menu switches the screen's texts and keeps the choice. */
    @Test
    public void idioma_cambiaTextos_yLoGuarda() {
        iniciar();
        elegirModo(R.id.modoNormal);
        shadowOf(activity).clickMenuItem(R.id.changelangus);
        esperar(100);
        LinearLayout lista = (LinearLayout) vista(R.id.level_selector_container);
        assertEquals("Addition", texto(lista, 0, R.id.titulo).getText().toString());
        // The chosen language is stored under locale_lang, and the list is rebuilt in that
        // language.
        assertEquals("en", Globales.sharedPref.getString("locale_lang", null));

        shadowOf(activity).clickMenuItem(R.id.changelanges);
        esperar(100);
        lista = (LinearLayout) vista(R.id.level_selector_container);
        assertEquals("Suma", texto(lista, 0, R.id.titulo).getText().toString());
        assertEquals("es", Globales.sharedPref.getString("locale_lang", null));
    }
}
