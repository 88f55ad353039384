package com.zenveza.genie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class JuegoTest extends AppTest {

    private int imagen(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private String texto(int id) {
        return ((TextView) vista(id)).getText().toString();
    }

    /**
     * Job 5: ten right answers win; the score (seconds left on each answer plus unused lives,
     * times the level) is saved and the results open.
     */
    @Test
    public void diezAciertos_ganan_guardanPuntaje_yAbrenResultados() {
        iniciar();
        jugar(R.id.modoNormal, 2, 1);
        responder(false);
        for (int i = 0; i < 10; i++) {
            esperar(2500);
            responder(true);
        }
        esperar(100);

        assertTrue(actual() instanceof JuegoTerminadoFragment);
        assertTrue(Globales.juegoTerminado.gano);
        int puntos = (10 * 17 + 2) * 2;
        assertEquals(puntos, Globales.juegoTerminado.puntos);
        NivelInfo guardado = new DataBaseHandler(activity).get_nivel_info(1, 2, TypeModoJuego.MODO_NORMAL, 1);
        assertEquals(puntos, guardado.puntaje);
        assertEquals(1, guardado.veces);
        assertEquals("Points: " + puntos, texto(R.id.puntos));
        assertEquals("Subtraction - Level 2", texto(R.id.prox_juego_nombre));
    }

    /** Job 5: a miss costs a heart; the fourth miss, with no video to watch, ends the game. */
    @Test
    public void errores_quitanVidas_yElCuartoTermina() {
        iniciar();
        jugar(R.id.modoNormal, 1, 1);
        responder(false);
        assertEquals(R.drawable.corazonoff, imagen(LevelPlayGameFragment.vida3));
        assertEquals(R.drawable.corazon, imagen(LevelPlayGameFragment.vida2));
        assertEquals("Errores 1 de 3", LevelPlayGameFragment.txtEstado.getText().toString());
        responder(false);
        responder(false);
        assertEquals(R.drawable.corazonoff, imagen(LevelPlayGameFragment.vida1));
        responder(true);

        MainActivity.mRewardedVideoAd.show();
        esperar(100);
        responder(false);
        esperar(1100);
        assertTrue(actual() instanceof JuegoTerminadoFragment);
        assertFalse(Globales.juegoTerminado.gano);
        assertNull(new DataBaseHandler(activity).get_nivel_info(1, 1, TypeModoJuego.MODO_NORMAL, 1));
    }

    /** Job 5: in normal mode a question whose time runs out ends the game. */
    @Test
    public void tiempoAgotado_terminaElJuego() {
        iniciar();
        jugar(R.id.modoNormal, 1, 1);
        esperar(19000);
        assertTrue(actual() instanceof LevelPlayGameFragment);
        esperar(1100);
        assertTrue(actual() instanceof JuegoTerminadoFragment);
        assertFalse(Globales.juegoTerminado.gano);
    }

    /** Job 5: outside normal mode a miss starts no countdown; the game waits for the answer. */
    @Test
    public void aprendizaje_fallarNoPoneTiempo() {
        Globales.sharedPref.edit().putInt("MODO_APRENDIZAJE_HACK", 1).apply();
        iniciar();
        jugar(R.id.modoAprendizaje, 1, 1);
        responder(false);
        esperar(21000);
        assertTrue(actual() instanceof LevelPlayGameFragment);
        assertTrue(LevelPlayGameFragment.estado_juego);
    }

    /** Job 5: leaving a game, with its timer running or in the pause after a right answer, ends it. */
    @Test
    public void salirDelJuego_noAbreResultadosDespues() {
        iniciar();
        jugar(R.id.modoNormal, 1, 1);
        shadowOf(activity).clickMenuItem(R.id.menu_logros);
        esperar(21000);
        assertTrue(actual() instanceof LogrosFragment);

        activity.onBackPressed();
        esperar(100);
        click(((LinearLayout) vista(R.id.level_selector_container)).getChildAt(0));
        Preguntas p = preguntas((LevelPlayGameFragment) actual()).get(0);
        vista(RESPUESTAS[p.respuestas.indexOf(p.respuesta_correcta)]).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_logros);
        esperar(21000);
        assertTrue(actual() instanceof LogrosFragment);
    }

    /** Job 5: level 10 shows the question's two fractions apart, with the operator between. */
    @Test
    public void nivel10_muestraFraccionesEnDosPartes() {
        iniciar();
        LevelPlayGameFragment juego = jugar(R.id.modoNormal, 10, 1);
        String pregunta = preguntas(juego).get(0).pregunta;
        String[] partes = pregunta.split(" ");

        TextView num1 = (TextView) vista(R.id.layout_parte1).findViewById(R.id.respuesta1_1);
        TextView den1 = (TextView) vista(R.id.layout_parte1).findViewById(R.id.respuesta1_2);
        TextView num2 = (TextView) vista(R.id.layout_parte2).findViewById(R.id.respuesta1_1);
        assertEquals(partes[0], num1.getText() + "/" + den1.getText());
        assertEquals(partes[2].split("/")[0], num2.getText().toString());
        assertEquals(partes[1].replace(":", "\u00F7"), texto(R.id.operador).trim());
    }

    /** Job 6: after a win, continue opens the next sublevel, home the levels, retry the same game. */
    @Test
    public void resultados_continuarInicioReintentar() {
        iniciar();
        todosLosLogros(TypeModoJuego.MODO_NORMAL);
        jugar(R.id.modoNormal, 1, 1);
        ganar();
        click(vista(R.id.btnContinuar));
        assertTrue(actual() instanceof LevelPlayGameFragment);
        assertEquals(1, LevelPlayGameFragment.nivel_id);
        assertEquals(2, LevelPlayGameFragment.subnivel_id);

        ganar();
        Button pulso = (Button) vista(R.id.btnContinuar);
        click(vista(R.id.goHome));
        assertTrue(actual() instanceof LevelSelectorFragment);
        esperar(4000);
        for (int i = 0; i < 5; i++) {
            esperar(300);
            assertEquals(1f, pulso.getScaleX(), 0f);
        }

        abrirFila(1);
        click(((LinearLayout) vista(R.id.level_selector_container)).getChildAt(2));
        ganar();
        click(vista(R.id.goReload));
        assertTrue(actual() instanceof LevelPlayGameFragment);
        assertEquals(3, LevelPlayGameFragment.subnivel_id);
    }

    /** Job 6: after a loss the button offers to retry, and retries the same game. */
    @Test
    public void resultados_trasPerder_reintenta() {
        iniciar();
        jugar(R.id.modoNormal, 4, 1);
        esperar(20100);
        Button boton = (Button) vista(R.id.btnContinuar);
        assertEquals(activity.getString(R.string.intentar_nuevamente), boton.getText().toString());
        click(boton);
        assertTrue(actual() instanceof LevelPlayGameFragment);
        assertEquals(4, LevelPlayGameFragment.nivel_id);
        assertEquals(1, LevelPlayGameFragment.subnivel_id);
    }

    /** Starts a level-1 game and misses four times, with a right answer after the third miss. */
    private void cuartoError() {
        iniciar();
        jugar(R.id.modoNormal, 1, 1);
        responder(false);
        responder(false);
        responder(false);
        responder(true);
        responder(false);
    }

    /** Job 12: after the fourth miss the video gives two hearts back and the game goes on. */
    @Test
    public void cuartoError_videoDevuelveDosVidas() {
        cuartoError();
        AlertDialog oferta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ver_video), shadowOf(oferta).getMessage().toString());

        oferta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(1100);
        assertTrue(actual() instanceof LevelPlayGameFragment);
        assertTrue(LevelPlayGameFragment.estado_juego);
        assertEquals(1, LevelPlayGameFragment.errores_actuales);
        assertEquals(R.drawable.corazon, imagen(LevelPlayGameFragment.vida1));
        assertEquals(R.drawable.corazon, imagen(LevelPlayGameFragment.vida2));
        assertEquals(R.drawable.corazonoff, imagen(LevelPlayGameFragment.vida3));
        assertTrue(MainActivity.mRewardedVideoAd.isLoaded());
    }

    /** Job 12: declining the video ends the game. */
    @Test
    public void cuartoError_sinVideo_terminaElJuego() {
        cuartoError();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        esperar(1100);
        assertTrue(actual() instanceof JuegoTerminadoFragment);
        assertFalse(Globales.juegoTerminado.gano);
    }

    /** Job 15: winning level 10 sublevel 3 in learning mode leads to the levels in relaxed mode. */
    @Test
    public void aprendizajeNivel10Subnivel3_pasaARelajado() {
        Globales.sharedPref.edit().putInt("MODO_APRENDIZAJE_HACK", 1).apply();
        todosLosLogros(TypeModoJuego.MODO_APRENDIZAJE);
        iniciar();
        jugar(R.id.modoAprendizaje, 10, 3);
        assertEquals(3, LevelPlayGameFragment.subnivel_id);
        ganar();

        assertTrue(actual() instanceof JuegoTerminadoFragment);
        assertTrue(Globales.juegoTerminado.gano);
        assertEquals(10 * 20 * 10, new DataBaseHandler(activity).get_nivel_info(3, 10, TypeModoJuego.MODO_APRENDIZAJE, 1).puntaje);
        click(vista(R.id.btnContinuar));
        assertTrue(actual() instanceof LevelSelectorFragment);
        assertEquals(TypeModoJuego.MODO_RELAJADO, Globales.MODO_JUEGO);
    }
}
