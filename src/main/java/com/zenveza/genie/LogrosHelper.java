package com.zenveza.genie;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.ArrayList;

/**
 * Achievements of the current mode and the counters the game feeds. A rule (Logro.split) is
 * "<counter key>@<goal>": it is met once the counter kept under that key in Globales.sharedPref
 * reaches the goal. Counters are shared by every mode; the achieved flags are kept per mode.
 */
public class LogrosHelper {

    /**
     * Every achievement of the current mode, id = position + 1.
     */
    public static ArrayList<Logro> logros = new ArrayList<Logro>();

    /**
     * Rebuilds logros for Globales.MODO_JUEGO, with texts in the current language.
     */
    public static void cargar_logros(Context context) {
        Resources res = context.getResources();
        String[] titulos = res.getStringArray(R.array.logros_titulos);
        String[] nombres = res.getStringArray(R.array.logros_nombres);
        String[] reglas = res.getStringArray(R.array.logros_reglas);
        String[] gps = res.getStringArray(R.array.logros_gps);

        ArrayList<Logro> lista = new ArrayList<Logro>();
        for (int i = 0; i < reglas.length; i++) {
            int id = i + 1;
            lista.add(new Logro(get_shared_int(clave_logro(id)) == 1, reglas[i], titulos[i], id, nombres[i], gps[i]));
        }
        logros = lista;
    }

    /**
     * Marks and stores each achievement whose rule is now met, and returns just those.
     */
    public static ArrayList<Logro> check_logros(Context context) {
        ArrayList<Logro> superados = new ArrayList<Logro>();
        for (Logro logro : logros) {
            if (!logro.superado && progreso(logro) >= meta(logro)) {
                logro.superado = true;
                set_shared_int(clave_logro(logro.id), 1);
                superados.add(logro);
                if (Globales.GPS_activada && Globales.GooglePlayServicesGSM.getSignedInGPGS()) {
                    Globales.GooglePlayServicesGSM.unlockAchievementGPGS(logro.logroGPS);
                }
            }
        }
        return superados;
    }

    /**
     * Progress of achievement id as "<percent>@<counter>/<goal>".
     */
    public static String get_percent_logro(int id, Context context) {
        Logro logro = logros.get(id - 1);
        int progreso = progreso(logro);
        int meta = meta(logro);
        return Math.min(100, progreso * 100 / meta) + "@" + progreso + "/" + meta;
    }

    public static int get_logro_img(int id, Context context) {
        TypedArray imagenes = context.getResources().obtainTypedArray(R.array.logros_img);
        int img = imagenes.getResourceId(id - 1, R.drawable.icono);
        imagenes.recycle();
        return img;
    }

    public static void increment_respuestas(Context context, int nivel_id) {
        increment("logros_respuestas_" + nivel_id);
    }

    public static void increment_respuestas_totales() {
        increment("logros_respuestas_totales");
    }

    /**
     * One more right answer in the current run; the best run is kept apart, so a miss does not
     * take back a goal already reached.
     */
    public static void increment_ac(Context context) {
        int ac = get_shared_int("logros_ac") + 1;
        set_shared_int("logros_ac", ac);
        if (ac > get_shared_int("logros_ac_max")) {
            set_shared_int("logros_ac_max", ac);
        }
    }

    public static void reset_ac() {
        set_shared_int("logros_ac", 0);
    }

    public static void increment_ac_tabla(int nivel_id) {
        increment("logros_ac_" + nivel_id);
    }

    public static void sin_errores(int nivel_id, int subnivel_id, Context context) {
        increment("logros_sin_errores");
    }

    public static int get_shared_int(String key) {
        return Globales.sharedPref.getInt(key, 0);
    }

    private static void set_shared_int(String key, int value) {
        Globales.sharedPref.edit().putInt(key, value).apply();
    }

    private static void increment(String key) {
        set_shared_int(key, get_shared_int(key) + 1);
    }

    private static String clave_logro(int id) {
        return "logro_" + id + "_modo_" + Globales.MODO_JUEGO;
    }

    private static int progreso(Logro logro) {
        return get_shared_int(logro.split.split("@")[0]);
    }

    private static int meta(Logro logro) {
        return Integer.parseInt(logro.split.split("@")[1]);
    }
}
