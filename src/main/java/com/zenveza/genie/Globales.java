package com.zenveza.genie;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.consent.ConsentStatus;

import java.util.ArrayList;

/**
 * Static state shared across screens; it lasts as long as the process and returns to these
 * defaults when the process restarts.
 */
public class Globales {

	public static ActionResolver GooglePlayServicesGSM;
	
	/**
	 * Read by DataBaseHandler.load_score_modo_actual as the current modo.
	 */
	public static int MODO_JUEGO;
	
	public static int n_id = 0;
	public static int s_id = 0;
	public static int seccion_id = 0;

	public static ConsentStatus consentStatus;
    public static boolean showEUConsent = true;
	public static boolean consentOK = false;

	/**
	 * final fixes the list reference only; DueloSubnivelSeleccionFragment indexes it with
	 * nivel_seleccionado - 1.
	 */
	public static final ArrayList<Nivel> niveles = new ArrayList<Nivel>();
	
	public static SharedPreferences sharedPref;

    public static boolean interstitialCerrado = true;
    public static JuegoTerminado juegoTerminado;
	
	public static int score_multiplier = 10;
	/**
	 * Overwritten by DataBaseHandler.load_score_modo.
	 */
	public static int score = 0;
	public static int tiempo_por_pregunta = 20;
	public static String donde_app = "home";
	/**
	 * Also the dificultad key in DataBaseHandler.load_score_modo_actual.
	 */
	public static int dificultad = 1;
	
	public static int proximo_seccion = 0;
	
	public static int proximo_nivel_id = 0;
	public static int proximo_subnivel_id = 0;
	public static int proximo_modo = 0;
	
	public static Bundle extras;
	
	public static ArrayList<Logro> logros_superados = new ArrayList<Logro>();
	
	public static boolean GPS_activada = false;
	
	public static boolean MODO_NORMAL_HACK = false;
	public static boolean MODO_RELAJADO_HACK = false;
	public static boolean MODO_APRENDIZAJE_HACK = false;
	
	public static long last_touch = 0;
	public static long last_interstitial = 0;
	
	public static int max_niveles = 12;
	public static int max_subniveles = 10;
	
	public static boolean debug = false;
}
