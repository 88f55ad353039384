/*
 * Plays duels through the real views. acierta taps the right button of one player for the question
 * DuelosFragment is on, then idles a second so the fragment can advance. The tests pick a level
 * and a sublevel from the duel menus, then check the scores, the result panels, rematch, tie and
 * the back key.
 */
package com.zenveza.genie;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

public class DueloTest extends AppTest {

    /**
     * Row jugador - 1 holds that player's four buttons in the order of Preguntas.respuestas, so
     * the index of the right answer picks the button to tap.
     */
    private static final int[][] BOTONES = {
            {R.id.respuesta1_jugador1, R.id.respuesta2_jugador1, R.id.respuesta3_jugador1, R.id.respuesta4_jugador1},
            {R.id.respuesta1_jugador2, R.id.respuesta2_jugador2, R.id.respuesta3_jugador2, R.id.respuesta4_jugador2}};

    private void acierta(int jugador) {
        // pregunta_actual counts from 1, as the asserts below show (1 at start and after rematch,
        // 2 after one answer), hence the minus one.
        Preguntas p = DuelosFragment.preguntasJuego.get(DuelosFragment.pregunta_actual - 1);
        click(vista(BOTONES[jugador - 1][p.respuestas.indexOf(p.respuesta_correcta)]));
        esperar(1000);
    }

    private void abrirPrimerDuelo() {
        iniciar();
        click(vista(R.id.duelos));
        // Tag 1 is the first level row, and child 0 in the next list is the first sublevel.
        click(((LinearLayout) vista(R.id.level_selector_container)).findViewWithTag(1));
        click(((LinearLayout) vista(R.id.level_selector_container)).getChildAt(0));
    }

    /** Job 9: level, sublevel, duel; right answers score for their player; winner, rematch, exit. */
    @Test
    public void duelo_puntosGanadorRevanchaYSalida() {
        iniciar();
        click(vista(R.id.duelos));
        assertTrue(actual() instanceof DueloSeleccionFragment);
        // Tag 3 and child 1 pick level 3 and the second sublevel, which the asserts confirm as 3
        // and 2.
        click(((LinearLayout) vista(R.id.level_selector_container)).findViewWithTag(3));
        assertTrue(actual() instanceof DueloSubnivelSeleccionFragment);
        click(((LinearLayout) vista(R.id.level_selector_container)).getChildAt(1));
        assertTrue(actual() instanceof DuelosFragment);
        assertEquals(3, DuelosFragment.nivel_seleccionado);
        assertEquals(2, DuelosFragment.subnivel_seleccionado);

        acierta(1);
        assertEquals("1", ((TextView) vista(R.id.txtAciertosJugador1)).getText().toString());
        assertEquals(2, DuelosFragment.pregunta_actual);
        // With player 1 already on one point, nine more questions for player 2 use up all ten and
        // leave player 2 ahead, 9 to 1.
        for (int i = 0; i < 9; i++) {
            acierta(2);
        }
        assertEquals(View.VISIBLE, vista(R.id.resultado_jugador2).getVisibility());
        assertEquals(View.GONE, vista(R.id.duelo_jugador1).getVisibility());
        assertEquals(activity.getString(R.string.ganaste), ((TextView) vista(R.id.resultado_texto_jugador2)).getText().toString());
        assertEquals(activity.getString(R.string.perdiste), ((TextView) vista(R.id.resultado_texto_jugador1)).getText().toString());

        // Either side's buttons act on the whole duel: the rematch is pressed on player 1's side
        // and the exit on player 2's.
        click(vista(R.id.boton_revancha_jugador1));
        assertEquals(View.VISIBLE, vista(R.id.duelo_jugador1).getVisibility());
        assertEquals(1, DuelosFragment.pregunta_actual);
        assertEquals(0, DuelosFragment.aciertos_jugador2);

        click(vista(R.id.boton_salir_jugador2));
        assertTrue(actual() instanceof SeleccionModoFragment);
    }

    /** Job 9: five right answers each is a tie, shown alike to both players. */
    @Test
    public void duelo_empate() {
        abrirPrimerDuelo();
        for (int i = 0; i < 10; i++) {
            // i % 2 + 1 alternates 1, 2, 1, 2, …, so each player scores five of the ten questions.
            acierta(i % 2 + 1);
        }
        assertEquals(activity.getString(R.string.empate), ((TextView) vista(R.id.resultado_texto_jugador1)).getText().toString());
        assertEquals(activity.getString(R.string.empate), ((TextView) vista(R.id.resultado_texto_jugador2)).getText().toString());
    }

    /** Job 11: back from a duel returns to the mode picker with the action bar shown again. */
    @Test
    public void atrasDesdeDuelo_vuelveAlInicio() {
        abrirPrimerDuelo();
        // The duel runs with the action bar hidden, so going back must show it again.
        assertFalse(activity.getSupportActionBar().isShowing());
        activity.onBackPressed();
        esperar(100);
        assertTrue(actual() instanceof SeleccionModoFragment);
        assertTrue(activity.getSupportActionBar().isShowing());
    }
}
