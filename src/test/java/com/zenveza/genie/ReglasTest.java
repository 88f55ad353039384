/*
 * Tests the unlock, score and fraction rules directly, without starting the activity:
 * NivelesHelper's unlock checks, DataBaseHandler's saving and sums, and Rational. Setup points
 * Globales.sharedPref at the default preferences, fixes difficulty 1 and opens the database. The
 * modo helper sets Globales.MODO_JUEGO and then reloads the levels, and guardar writes records
 * that the unlock checks read back.
 */
package com.zenveza.genie;

import static org.junit.Assert.*;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: unlocking, stored scores and fractions. */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

    private Context ctx;
    private DataBaseHandler db;

    @Before
    public void preparar() {
        ctx = RuntimeEnvironment.getApplication();
        Globales.sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Difficulty 1 matches what guardar passes when it reads and writes records.
        Globales.dificultad = 1;
        db = new DataBaseHandler(ctx);
    }

    private void modo(int modo) {
        Globales.MODO_JUEGO = modo;
        new NivelesHelper(ctx).load_niveles();
    }

    private void guardar(int nivel, int subnivel, int puntos, int veces) {
        // Note the argument order: get_nivel_info takes sublevel then level, and NivelInfo takes
        // id, sublevel, level. The existing row's id is reused so the save updates it, and 0 means
        // insert.
        NivelInfo info = db.get_nivel_info(subnivel, nivel, Globales.MODO_JUEGO, 1);
        db.setNivelInfo(new NivelInfo(info == null ? 0 : info.id, subnivel, nivel, puntos, veces, Globales.MODO_JUEGO, puntos, 1));
    }

    /** Normal mode: a level opens when the previous level's first three sublevels add up past its minimum. */
    @Test
    public void nivelDesbloqueado_modoNormal() {
        modo(TypeModoJuego.MODO_NORMAL);
        assertTrue(NivelesHelper.nivel_desbloqueado(1, ctx));
        // Level 3 needs 400 from level 2's first three sublevels, and the check is strictly
        // greater than. So 200 + 200 fails, 200 + 200 + 0 = 400 still fails, and 200 + 200 + 1 =
        // 401 opens it.
        assertEquals(400, NivelesHelper.get_nivel_by_id(3).min_score);
        guardar(2, 1, 200, 1);
        guardar(2, 2, 200, 1);
        assertFalse(NivelesHelper.nivel_desbloqueado(3, ctx));
        guardar(2, 3, 0, 1);
        assertFalse(NivelesHelper.nivel_desbloqueado(3, ctx));
        guardar(2, 3, 1, 1);
        assertTrue(NivelesHelper.nivel_desbloqueado(3, ctx));
    }

    /** Learning mode: each of the previous level's first three sublevels needs 300 points per level number. */
    @Test
    public void nivelDesbloqueado_modoAprendizaje() {
        modo(TypeModoJuego.MODO_APRENDIZAJE);
        // For level 3 each sublevel needs 3 × 300 = 900. One sublevel at 899 keeps the level shut.
        guardar(2, 1, 900, 3);
        guardar(2, 2, 900, 3);
        guardar(2, 3, 899, 3);
        assertFalse(NivelesHelper.nivel_desbloqueado(3, ctx));
        guardar(2, 3, 900, 3);
        assertTrue(NivelesHelper.nivel_desbloqueado(3, ctx));
    }

    /** Sublevels 2 and 3 open on their minimum score; others stay shut; level 10 is always open. */
    @Test
    public void subnivelDesbloqueado_porModo() {
        modo(TypeModoJuego.MODO_NORMAL);
        // The list is zero-based, so get(1) is sublevel 2, whose minimum is 50.
        assertEquals(50, NivelesHelper.get_nivel_by_id(1).subnivels.get(1).min_score);
        assertTrue(NivelesHelper.subnivel_desbloqueado(1, 1, ctx));
        guardar(1, 1, 49, 1);
        assertFalse(NivelesHelper.subnivel_desbloqueado(2, 1, ctx));
        guardar(1, 1, 50, 1);
        assertTrue(NivelesHelper.subnivel_desbloqueado(2, 1, ctx));
        guardar(1, 2, 49, 1);
        assertFalse(NivelesHelper.subnivel_desbloqueado(3, 1, ctx));
        guardar(1, 2, 50, 1);
        assertTrue(NivelesHelper.subnivel_desbloqueado(3, 1, ctx));
        assertFalse(NivelesHelper.subnivel_desbloqueado(4, 1, ctx));
        assertFalse(NivelesHelper.subnivel_desbloqueado(1, 2, ctx));
        // Level 10 opens any sublevel without records.
        assertTrue(NivelesHelper.subnivel_desbloqueado(7, 10, ctx));

        modo(TypeModoJuego.MODO_APRENDIZAJE);
        // In learning mode level 1's sublevel 2 needs 300 on sublevel 1, so 299 fails and 300
        // passes.
        guardar(1, 1, 299, 3);
        assertFalse(NivelesHelper.subnivel_desbloqueado(2, 1, ctx));
        guardar(1, 1, 300, 3);
        assertTrue(NivelesHelper.subnivel_desbloqueado(2, 1, ctx));
        guardar(1, 2, 299, 3);
        assertFalse(NivelesHelper.subnivel_desbloqueado(3, 1, ctx));
    }

    /** One row per game: a second save updates it; sums are kept apart by mode, level, sublevel and difficulty. */
    @Test
    public void baseDeDatos_insertaActualizaYSuma() {
        db.setNivelInfo(new NivelInfo(0, 1, 2, 100, 5, TypeModoJuego.MODO_NORMAL, 100, 1));
        // The first save sent 5 as its times, but the stored count reads 1.
        NivelInfo info = db.get_nivel_info(1, 2, TypeModoJuego.MODO_NORMAL, 1);
        assertEquals(100, info.puntaje);
        assertEquals(1, info.veces);
        // Updating the same id replaces points, times and best, giving 250, 2 and 150.
        db.setNivelInfo(new NivelInfo(info.id, 1, 2, 250, 2, TypeModoJuego.MODO_NORMAL, 150, 1));
        info = db.get_nivel_info(1, 2, TypeModoJuego.MODO_NORMAL, 1);
        assertEquals(250, info.puntaje);
        assertEquals(2, info.veces);
        assertEquals(150, info.mejor_puntaje);

        db.setNivelInfo(new NivelInfo(0, 2, 2, 30, 1, TypeModoJuego.MODO_NORMAL, 30, 1));
        db.setNivelInfo(new NivelInfo(0, 1, 3, 7, 1, TypeModoJuego.MODO_NORMAL, 7, 1));
        db.setNivelInfo(new NivelInfo(0, 1, 2, 1000, 1, TypeModoJuego.MODO_APRENDIZAJE, 1000, 1));
        db.setNivelInfo(new NivelInfo(0, 1, 2, 2000, 1, TypeModoJuego.MODO_NORMAL, 2000, 2));
        // Sublevel 3 of level 2 was never saved, so no row is returned.
        assertNull(db.get_nivel_info(3, 2, TypeModoJuego.MODO_NORMAL, 1));

        // Normal mode at difficulty 1 sums 250 + 30 + 7 = 287. The learning-mode 1000 and the
        // difficulty-2 2000 are left out, and the sum is also copied to Globales.score.
        assertEquals(287, db.load_score_modo(TypeModoJuego.MODO_NORMAL, 1));
        assertEquals(287, Globales.score);
        // Level 2 alone gives 250 + 30 = 280, and its sublevel 1 gives 250.
        assertEquals(280, db.load_score_nivel_modo(TypeModoJuego.MODO_NORMAL, 2, 1));
        assertEquals(250, db.load_score_subnivel_modo(TypeModoJuego.MODO_NORMAL, 2, 1, 1));
        // This sum ignores difficulty: 250 + 30 + 2000 = 2280.
        assertEquals(2280, db.get_puntaje_by_categoria(TypeModoJuego.MODO_NORMAL, 2));
        Globales.MODO_JUEGO = TypeModoJuego.MODO_APRENDIZAJE;
        // The current-mode sum follows Globales.MODO_JUEGO, so only the learning-mode 1000 counts.
        assertEquals(1000, db.load_score_modo_actual());
    }

    /** Fractions from decimals are reduced; simplificar reduces keeping the sign. */
    @Test
    public void fracciones() {
        assertEquals("1/4", new Rational(0.25).toString());
        assertEquals("2", new Rational(2.0).toString());
        assertEquals("-3/2", new Rational(-1.5).toString());
        // A third is not recovered as 1/3. It comes out as a nine-digit numerator over 10^9.
        assertEquals("333333333/1000000000", new Rational(1.0 / 3).toString());

        Rational r = new Rational(-6, 8);
        r.simplificar();
        assertEquals("-3/4", r.toString());
        r = new Rational(12, 4);
        r.simplificar();
        assertEquals("3", r.toString());
        r = new Rational(0, 5);
        r.simplificar();
        // Zero is left as 0/5 by simplificar.
        assertEquals("0/5", r.toString());
        // The least common multiple of 4 and 6 is 12.
        assertEquals(12, Rational.MinimoComunMultiplo(4, 6));
        assertEquals(0.75f, new Rational(3, 4).toDouble(), 1e-6);
    }
}
