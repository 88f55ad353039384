/*
 * Runs one quiz round of up to ten multiple-choice questions for the level and sublevel passed in
 * the arguments, then hands the outcome to a result screen. onCreateView binds the views into
 * static fields and calls playGame. playGame resets the counters, generates and shuffles the
 * questions, and calls proxima_pregunta, which shows the question at index 0 of preguntasJuego
 * with four tappable answer slots. Each tap goes through responder_pregunta: a right answer moves
 * the question to preguntasRespondidas and shows the next one after a second, and a wrong one
 * costs a life and may end the round. In normal mode a per-question CountDownTimer drives the
 * progress bar. mostrar_resultado scores the round, stores it through DataBaseHandler, fills the
 * Globales routing fields and replaces this fragment; estado_juego stops timer callbacks and taps
 * once the round is over.
 */
package com.zenveza.genie;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

public class LevelPlayGameFragment extends Fragment {
    /**
     * Static view references shared by every instance and reassigned on each onCreateView.
     * txtOperador, fracPart1 and fracPart2 are bound only in the level-10 layout branch.
     */
    public static TextView txtOperador;
    public static LinearLayout fracPart1;
    public static LinearLayout fracPart2;
    public static TextView nropregunta;
    public static TextView txtEstado;
    public static ProgressBar progressBar;
    public static TextView puntaje;
    public static TextView puntajefin;


    /**
     * nivel_id and subnivel_id come from the "id" and "subnivel" arguments. The _desblo pair is
     * written by proximo_nivel_desbloqueado with the step that follows the current one, and
     * mostrar_resultado reads it to word the unlock message.
     */
    public static int nivel_id;
    public static int nivel_id_desblo;
    public static int subnivel_id;
    public static int subnivel_id_desblo;
    public static CountDownTimer timerPub;


    /**
     * The player is created per view in onCreateView. sonidos_ok holds the raw resource ids that
     * play_sound_ok picks from; it is cleared before it is refilled, so opening the screen again
     * does not add the four ids a second time.
     */
    public static SoundPoolPlayer soundPoolPlayer;
    public static ArrayList<Integer> sonidos_ok = new ArrayList<>();
    public static LinearLayout container_general;
    public static LinearLayout containerjuego;


    /**
     * Kept so that proxima_pregunta can inflate question and answer rows long after onCreateView
     * has returned.
     */
    public static LayoutInflater inflaterStatic;
    /**
     * The current question's countdown. Each setUpCronometro call replaces it, and the callers
     * cancel the previous one first so that two timers do not drive the bar at once.
     */
    public static CountDownTimer cronometro;
    /**
     * tiempo_actual_pregunta holds the whole seconds left on the running question timer, written
     * on every tick. In normal mode it is stored as the response time of a correct answer.
     */
    public static int tiempo_actual;
    public static int tiempo_actual_pregunta;
    public static int tiempo;
    public static int tiempo_pregunta;
    public static ImageView vida1;
    public static ImageView vida2;
    public static ImageView vida3;
    /**
     * errores is the number of lives: 3 in normal and relaxed mode and 0 otherwise, where 0 turns
     * off the game-over check. errores_actuales counts the wrong taps in this round; unused lives
     * are added to the score.
     */
    public static int errores;
    public static int errores_actuales;
    public static LinearLayout vidas;
    public static LinearLayout container_resultado;
    public static TextView desbloqueo;
    public static TextView txtResultado;
    public static LinearLayout container_pregunta;
    public static LinearLayout layout_respuesta1;
    public static LinearLayout layout_respuesta2;
    public static LinearLayout layout_respuesta3;
    public static LinearLayout layout_respuesta4;
    public static TextView txtPregunta;
    public static Button btnLogrosRestantes;
    public static Button btnProximoNivel;
    public static LinearLayout share;
    /**
     * Set when the round ends by timeout or by running out of lives. mostrar_resultado uses it to
     * choose the win or the loss branch, and it selects the closing sound.
     */
    public static boolean perdio;
    public static int total_errores = 0;
    /**
     * True while the round takes input. The timer callbacks and responder_pregunta do nothing
     * while it is false, and it is set false on timeout, on loss and in onDestroyView.
     */
    public static boolean estado_juego = true;
    /**
     * Loaded from string-array resources. mostrar_resultado shows one random entry from the first
     * array after a loss and one from the second after a normal win.
     */
    public static String[] frases_aliento;
    public static String[] frases_aduladoras;
    public static DataBaseHandler dbHelper;
    /**
     * existe_info_nivel_antes holds the result of proximo_nivel_desbloqueado(true), taken in
     * playGame before this round stores anything. mostrar_resultado compares against it.
     */
    public static boolean existe_info_nivel_despues;
    public static boolean existe_info_nivel_antes;
    public static TextView txtRespuesta1;
    public static TextView txtRespuesta2;
    public static TextView txtRespuesta3;
    public static TextView txtRespuesta4;
    /**
     * Text size in pixels, set by the first setHeightFraccion* call that runs while it is still 0.
     * Being static, it carries over to later questions and later rounds. While it is 0,
     * proxima_pregunta falls back to fixed sizes and asks for a refit.
     */
    public static float tamanio_letra = 0;
    public static AnimatorSet animatorSet;
    /**
     * preguntasJuego holds the pending questions, with the current one always at index 0.
     * preguntasRespondidas holds only the correctly answered ones, and those are the only source
     * of the score.
     */
    private ArrayList<Preguntas> preguntasJuego = new ArrayList<>();
    private ArrayList<Preguntas> preguntasRespondidas = new ArrayList<>();
    public boolean started = false;
    /**
     * progressDrawable is layer 2 of the progress bar's LayerDrawable; onTick tints it as time
     * runs out.
     */
    private LayerDrawable progressBarDrawable;
    private Drawable progressDrawable;
    public boolean pub_mostrada = false;
    private int last_lerp = 0;

    /**
     * Builds the screen and starts the first round at once. The arguments must contain "id" and
     * "subnivel", and the host activity must be a MainActivity with a support action bar, or the
     * casts and calls here fail.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Picks one action-bar color for normal mode and another for every other mode.
        String colorBarra = (Globales.MODO_JUEGO != TypeModoJuego.MODO_NORMAL) ? "#6ad107" : "#f43e31";

        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorBarra)));


        View rootView;
        inflaterStatic = inflater;
        nivel_id = args.getInt("id");
        subnivel_id = args.getInt("subnivel");
        // Level 10 inflates a different layout with two operand containers and an operator view.
        // refit_preguntas and proxima_pregunta branch on the same id to fill that layout.
        if (nivel_id == 10) {
            rootView = inflater.inflate(R.layout.layout_level_playgame_html, container, false);
            fracPart1 = (LinearLayout) rootView.findViewById(R.id.layout_parte1);
            fracPart2 = (LinearLayout) rootView.findViewById(R.id.layout_parte2);
            txtOperador = (TextView) rootView.findViewById(R.id.operador);
        } else {
            rootView = inflater.inflate(R.layout.layout_level_playgame, container, false);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        containerjuego = (LinearLayout) rootView.findViewById(R.id.containerjuego);
        container_general = (LinearLayout) rootView.findViewById(R.id.container_general);
        // Text sizing needs measured sizes (setHeightFraccion skips views of height 0), so the
        // first refit waits for the first layout pass. The listener removes itself first so it
        // runs only once, not on every later layout.
        ViewTreeObserver vto = container_general.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container_general.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                refit_preguntas();
                System.out.println("REFIT!!");
            }
        });
        share = (LinearLayout) rootView.findViewById(R.id.share);
        layout_respuesta4 = (LinearLayout) rootView.findViewById(R.id.layout_respuesta4);
        txtRespuesta4 = (TextView) rootView.findViewById(R.id.respuesta4);
        layout_respuesta3 = (LinearLayout) rootView.findViewById(R.id.layout_respuesta3);
        txtRespuesta3 = (TextView) rootView.findViewById(R.id.respuesta3);
        layout_respuesta2 = (LinearLayout) rootView.findViewById(R.id.layout_respuesta2);
        txtRespuesta2 = (TextView) rootView.findViewById(R.id.respuesta2);
        txtRespuesta1 = (TextView) rootView.findViewById(R.id.respuesta1);
        layout_respuesta1 = (LinearLayout) rootView.findViewById(R.id.layout_respuesta1);
        btnLogrosRestantes = (Button) rootView.findViewById(R.id.btnLogrosRestantes);
        // Opens section 5 of PlaceholderFragment on top of the back stack. commitAllowingStateLoss
        // lets the transaction run even after the activity has saved its state.
        btnLogrosRestantes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(5, 0, 0));
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
        container_pregunta = (LinearLayout) rootView.findViewById(R.id.container_pregunta);
        frases_aliento = getContext().getResources().getStringArray(R.array.frases_aliento);
        frases_aduladoras = getContext().getResources().getStringArray(R.array.frases_aduladoras);
        dbHelper = new DataBaseHandler(getContext());
        sonidos_ok.clear();
        sonidos_ok.add(R.raw.applause);
        sonidos_ok.add(R.raw.bravo);
        sonidos_ok.add(R.raw.yes);
        sonidos_ok.add(R.raw.yeah);
        container_resultado = (LinearLayout) rootView.findViewById(R.id.container_resultado);
        txtResultado = (TextView) rootView.findViewById(R.id.resultado);
        txtEstado = (TextView) rootView.findViewById(R.id.estado);
        puntaje = (TextView) rootView.findViewById(R.id.puntaje);
        desbloqueo = (TextView) rootView.findViewById(R.id.desbloqueo);
        nropregunta = (TextView) rootView.findViewById(R.id.nropregunta);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The progress bar animates with a bounce interpolator.
        progressBar.setInterpolator(new BounceInterpolator());
        progressBarDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        // The progress drawable must be a LayerDrawable with at least three layers; index 2 is the
        // layer that onTick recolors.
        progressDrawable = progressBarDrawable.getDrawable(2);


        vidas = (LinearLayout) rootView.findViewById(R.id.vidas);
        vida1 = (ImageView) rootView.findViewById(R.id.vida1);
        vida2 = (ImageView) rootView.findViewById(R.id.vida2);
        vida3 = (ImageView) rootView.findViewById(R.id.vida3);
        soundPoolPlayer = new SoundPoolPlayer(getContext());
        // Records in Globales that the player is in a game, and on which level and sublevel.
        Globales.donde_app = "juego";
        Globales.n_id = nivel_id;
        Globales.s_id = subnivel_id;

        Nivel nivel = NivelesHelper.get_nivel_by_id(nivel_id);

        // If get_nivel_by_id yields null or the action bar is missing, the exception only prints
        // its stack trace and the screen still opens with its old title.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(nivel.titulo);
        } catch (Exception e) {
            e.printStackTrace();
        }


        txtPregunta = (TextView) rootView.findViewById(R.id.pregunta);
        btnProximoNivel = (Button) rootView.findViewById(R.id.btnProximoLevel);


        // Generates five extra question sets and prints them to standard output. None of them is
        // used for play; playGame generates its own set.
        imprimir_preguntas_nivel();

        //Juego
        playGame();


        return rootView;
    }

    /**
     * Leaving the screen ends the game: the question timer stops, and a timer or tap still pending
     * from this view cannot end the game or open the results later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cronometro != null) {
            cronometro.cancel();
        }
        estado_juego = false;
    }


    /**
     * Chooses a sizing routine by level. Level 10 sizes the text views inside its containers,
     * level 6 uses the larger table in setHeightFraccion3, and every other level uses
     * setHeightFraccion2 on the question and the four answers. The first size computed while
     * tamanio_letra is 0 is stored there.
     */
    public void refit_preguntas() {
        if (nivel_id == 10) {
            setHeightFraccion(layout_respuesta1, "R1");
            setHeightFraccion(layout_respuesta2, "R2");
            setHeightFraccion(layout_respuesta3, "R3");
            setHeightFraccion(layout_respuesta4, "R4");
            setHeightFraccion(container_pregunta, "PREG");
            setHeightFraccion(fracPart1, "FRAC1");
            setHeightFraccion(fracPart2, "FRAC2");
        } else if (nivel_id == 6) {
            System.out.println("SET HEIGHT: 6");
            setHeightFraccion3(txtRespuesta1, "R1");
            setHeightFraccion3(txtRespuesta2, "R2");
            setHeightFraccion3(txtRespuesta3, "R3");
            setHeightFraccion3(txtRespuesta4, "R4");
            setHeightFraccion3(txtPregunta, "R4");
        } else {
            setHeightFraccion2(txtRespuesta1, "R1");
            setHeightFraccion2(txtRespuesta2, "R2");
            setHeightFraccion2(txtRespuesta3, "R3");
            setHeightFraccion2(txtRespuesta4, "R4");
            setHeightFraccion2(txtPregunta, "R4");

        }

    }

    /**
     * With min 0, nextInt(max - min + 1) + min yields an index from 0 to length-1. For 5 phrases
     * that is nextInt(5), so 0 to 4. An empty array gives nextInt(0), which throws
     * IllegalArgumentException.
     */
    public String get_frase_aliento() {
        int min = 0;
        int max = frases_aliento.length - 1;
        Random r = new Random();
        int i1 = r.nextInt(max - min + 1) + min;
        return frases_aliento[i1];

    }

    /**
     * Picks a random phrase in the same way as get_frase_aliento. An empty array likewise throws.
     */
    public String get_frase_aduladora() {
        int min = 0;
        int max = frases_aduladoras.length - 1;
        Random r = new Random();
        int i1 = r.nextInt(max - min + 1) + min;
        return frases_aduladoras[i1];

    }

    /**
     * Plays one of the four success sounds in sonidos_ok, chosen at random, at volume 0.99.
     */
    public void play_sound_ok() {
        int min = 0;
        int max = sonidos_ok.size() - 1;
        Random r = new Random();
        int i1 = r.nextInt(max - min + 1) + min;
        soundPoolPlayer.playShortResource(sonidos_ok.get(i1), 0.99f);
    }

    /**
     * Adds up tiempo_respuesta over the correct answers, then adds the unused lives only when that
     * sum is positive, and multiplies by the level id. For example, on level 3 with correct
     * answers of 7 and 5 seconds and 1 error out of 3 lives: (12 + 2) * 3 = 42. Math.max keeps the
     * bonus at 0 once errores_actuales passes errores.
     */
    public void actualizar_puntaje() {
        int puntaje_ac = 0;
        for (int i = 0; i < preguntasRespondidas.size(); i++) {
            if (preguntasRespondidas.get(i).estado == 1) {
                puntaje_ac += preguntasRespondidas.get(i).tiempo_respuesta;
            }
        }
        if (puntaje_ac > 0) {
            puntaje_ac = puntaje_ac + Math.max(0, (errores - errores_actuales));
        }
        puntaje.setText("" + (puntaje_ac * nivel_id));
    }

    /**
     * Asks for 10 questions for the level and sublevel, then replaces each level's bracketed
     * placeholders with localized strings. Levels 11 and 12 also insert <br>, which becomes a line
     * break when proxima_pregunta renders the text with Html.fromHtml. getString needs the
     * fragment to be attached.
     */
    public void cargar_preguntas_subnivel(int nivel, int subnivel) {

        preguntasJuego = GeneradorPreguntas.generate_pregunta_nivel(nivel, subnivel, 10);
        if (nivel == 7) {
            for (int i = 0; i < preguntasJuego.size(); i++) {
                preguntasJuego.get(i).pregunta = preguntasJuego.get(i).pregunta.replace("[menor]", getString(R.string.menor)).replace("[mayor]", getString(R.string.mayor));

            }
        }
        if (nivel == 8) {
            for (int i = 0; i < preguntasJuego.size(); i++) {
                preguntasJuego.get(i).pregunta = preguntasJuego.get(i).pregunta.replace("[de]", getString(R.string.de));

            }
        }
        if (nivel == 9) {
            for (int i = 0; i < preguntasJuego.size(); i++) {
                preguntasJuego.get(i).pregunta = preguntasJuego.get(i).pregunta.replace("[mcm]", getString(R.string.mcm)).replace("[mcd]", getString(R.string.mcd));

            }
        }
        if (nivel == 11) {
            for (int i = 0; i < preguntasJuego.size(); i++) {
                preguntasJuego.get(i).pregunta = preguntasJuego.get(i).pregunta.replace("[m1]", getString(R.string.mediana) + "<br>").replace("[m2]", getString(R.string.media) + "<br>");
            }
        }
        if (nivel == 12) {
            for (int i = 0; i < preguntasJuego.size(); i++) {
                preguntasJuego.get(i).pregunta = preguntasJuego.get(i).pregunta.replace("=>", "<br>");
            }
        }
    }

    /**
     * Starts or restarts a round. It works out the unlock state first, then resets every counter,
     * loads and shuffles the questions, and shows the first one.
     */
    public void playGame() {


        vidas.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);


        proximo_nivel_info();
        existe_info_nivel_despues = false;
        // Becomes true only when no stored record exists yet for the following level or sublevel
        // and NivelesHelper already reports that step unlocked. It must be read before
        // mostrar_resultado saves anything, so that it reflects the state before this round.
        existe_info_nivel_antes = proximo_nivel_desbloqueado(true);//false => DESPUES
        if(existe_info_nivel_antes){
            System.out.println("INFO NIVEL EXISTE:");
        }


        perdio = false;

        total_errores = 0;
        // Only normal mode has a per-question time budget; the other modes use 0.
        if (Globales.MODO_JUEGO == TypeModoJuego.MODO_NORMAL) {
            tiempo_pregunta = Globales.tiempo_por_pregunta;
        } else {
            tiempo_pregunta = 0;
        }
        preguntasJuego.clear();
        preguntasRespondidas.clear();
        // Cancels any timer left from an earlier round so that it cannot end this one.
        if (cronometro != null) {
            cronometro.cancel();
        }
        tiempo_actual = 0;
        errores_actuales = 0;
        errores = 0;
        tiempo = 0;
        estado_juego = true;
        // Normal and relaxed mode show three hearts and allow three errors. In other modes errores
        // stays 0, and the game-over check in responder_pregunta needs errores > 0, so errors
        // there never end the round.
        if (Globales.MODO_JUEGO == TypeModoJuego.MODO_NORMAL || Globales.MODO_JUEGO == TypeModoJuego.MODO_RELAJADO) {
            vidas.setVisibility(View.VISIBLE);
            errores = 3;
        } else {
            errores = 0;
        }


        cargar_preguntas_subnivel(nivel_id, subnivel_id);
        // Seeds the shuffle from System.nanoTime, so each round gets a different order.
        long seed = System.nanoTime();
        Collections.shuffle(preguntasJuego, new Random(seed));

        // Keeps only the first 10 questions when the generator returns more, because the "n / 10"
        // counter in proxima_pregunta assumes ten.
        if (preguntasJuego.size() > 10) {

            ArrayList<Preguntas> preguntas10 = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                preguntas10.add(preguntasJuego.get(i));
            }
            preguntasJuego = preguntas10;
        }

        // reset_layers_botones runs after proxima_pregunta, so the default text color is applied
        // to the answer views that proxima_pregunta has just inflated.
        proxima_pregunta();
        reset_layers_botones();
    }

    /**
     * Runs when a question timer expires. If an interstitial is loaded it is shown, the timer is
     * cancelled, and the result screen waits for onAdClosed. Otherwise the results are shown at
     * once.
     */
    public void PerderJuego() {
        if (MainActivity.mInterstitialAdEntrada.isLoaded()) {

            MainActivity.mInterstitialAdEntrada.show();

            Bundle params = new Bundle();
            params.putString("fb_content_id", "PUBLICIDAD MOSTRADA");
            // Stores the current time in milliseconds as the moment the last interstitial was
            // shown.
            Globales.last_interstitial = new Date().getTime();

            if (cronometro != null) {
                cronometro.cancel();
            }
            MainActivity.mInterstitialAdEntrada.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    mostrar_resultado();

                }
            });

        } else {
            mostrar_resultado();
        }

    }


    /**
     * Builds, but does not start, a countdown of tiempo_cronometro seconds that ticks every 10 ms;
     * correr_cronometro starts it. The bar's maximum is the total in milliseconds, so its progress
     * is the elapsed milliseconds.
     */
    public void setUpCronometro(final int tiempo_cronometro) {
        last_lerp = 255;
        progressBar.setMax(tiempo_cronometro * 1000);


        cronometro = new CountDownTimer(tiempo_cronometro * 1000, 10) {
            public void onTick(long millisUntilFinished) {

                if (estado_juego) {
                    // millisUntilFinished/1000 is long division, so the value is already truncated
                    // before Math.round. For example, 4,990 ms left gives 4 seconds.
                    tiempo_actual_pregunta = Math.round(millisUntilFinished/1000);
                    int pvalor = ((tiempo_cronometro * 1000) - (int) millisUntilFinished);

                    progressBar.setProgress(pvalor);
                    System.out.println("PROGRESO: " + progressBar.getProgress());

                    // tseg is the number of milliseconds in one percent of the budget, so
                    // progress/tseg is the percent elapsed. For a 5 s timer at 2,500 ms: tseg 50,
                    // 2500/50 = 50, 50*255/100 = 127, porcentaje 128. The tint becomes
                    // rgb(255,128,128), moving from white at the start toward pure red at the end.
                    int tseg = (tiempo_cronometro * 10);

                    int Progreso = progressBar.getProgress() / tseg;
                    int porcentajeProgress = (Progreso) * 255 / 100;
                    int porcentaje = 255 - porcentajeProgress;

                    System.out.println("PORCENTAJE: " + 5 + "--->" + porcentaje + " =>  " + Progreso);
                     progressDrawable.setColorFilter(Color.rgb(255, porcentaje, porcentaje), PorterDuff.Mode.SRC_ATOP);
                }

            }

            // Runs only if the round is still live. It fills the bar, blocks further input, marks
            // the round lost, and goes to PerderJuego.
            public void onFinish() {
                if (estado_juego) {
                    progressBar.setProgress((tiempo_cronometro) * 1000);
                    estado_juego = false;
                    perdio = true;
                    PerderJuego();
                }
            }
        };
    }

    /**
     * Removes all four tap handlers, so no further answer can be counted while the one-second
     * delay before the next question runs.
     */
    public void disable_options() {
        layout_respuesta1.setOnClickListener(null);
        layout_respuesta2.setOnClickListener(null);
        layout_respuesta3.setOnClickListener(null);
        layout_respuesta4.setOnClickListener(null);
    }

    /**
     * i is the answer slot, 0 to 3, in the order of respuestas. The method does nothing once
     * estado_juego is false; otherwise the answer counters go up before the answer is judged.
     */
    public void responder_pregunta(int i) {

        if (estado_juego) {
            LogrosHelper.increment_respuestas(getContext(), nivel_id);
            LogrosHelper.increment_respuestas_totales();
            Preguntas p = preguntasJuego.get(0);

            if (p.respuesta_correcta.equals(preguntasJuego.get(0).respuestas.get(i))) {// RESPUESTA CORRECTA

                if (cronometro != null) {
                    cronometro.cancel();
                }
                p.estado = 1;
                play_sound_ok();
                // In normal mode a correct answer earns the whole seconds left on the timer. In
                // the other modes it earns the full Globales.tiempo_por_pregunta, so every correct
                // answer there scores the maximum.
                if (Globales.MODO_JUEGO == TypeModoJuego.MODO_NORMAL) {
                    p.tiempo_respuesta = tiempo_actual_pregunta;
                } else {
                    p.tiempo_respuesta = Globales.tiempo_por_pregunta;
                }

                // Moves the question to the answered list. Removing index 0 makes the next pending
                // question current for proxima_pregunta.
                preguntasRespondidas.add(p);
                preguntasJuego.remove(0);
                // Replaces the background that the tap handler set just before this call, marking
                // the chosen slot as correct.
                if (i == 0) {
                    layout_respuesta1.setBackgroundResource(R.drawable.shape_background_layout_verdend);
                    txtRespuesta1.setTextColor(Color.WHITE);
                }
                if (i == 1) {
                    layout_respuesta2.setBackgroundResource(R.drawable.shape_background_layout_verdend);
                    txtRespuesta2.setTextColor(Color.WHITE);
                }
                if (i == 2) {
                    layout_respuesta3.setBackgroundResource(R.drawable.shape_background_layout_verdend);
                    txtRespuesta3.setTextColor(Color.WHITE);
                }
                if (i == 3) {
                    layout_respuesta4.setBackgroundResource(R.drawable.shape_background_layout_verdend);
                    txtRespuesta4.setTextColor(Color.WHITE);
                }

                disable_options();
                // A one-shot delay of one second before the next question, which leaves the marked
                // answer visible.
                CountDownTimer timernext = new CountDownTimer(1000, 1000) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {


                        proxima_pregunta();
                    }
                }.start();


                LogrosHelper.increment_ac(getContext());
                LogrosHelper.increment_ac_tabla(nivel_id);
                System.out.println("LOGRO SUPP ANTES:" + LogrosHelper.get_shared_int("logros_ac_" + nivel_id));

            } else {// RESPUESTA INCORRECTA
                if (cronometro != null) {
                    cronometro.cancel();
                }

                // The same question stays at index 0, and in normal mode its timer restarts from
                // full. The other slots keep their tap handlers, so the player can try again.
                if (Globales.MODO_JUEGO == TypeModoJuego.MODO_NORMAL && preguntasJuego.get(0).tiempo > 0) {
                    setUpCronometro(preguntasJuego.get(0).tiempo);
                    correr_cronometro();
                }
                // A wrong answer resets the streak counter in LogrosHelper and marks the question
                // with estado 2. Its estado is not 1, so it never adds to the score.
                LogrosHelper.reset_ac();
                p.estado = 2;
                total_errores++;
                soundPoolPlayer.playShortResource(R.raw.ohno, 0.99f);
                errores_actuales++;
                // Hearts turn off from vida3 down to vida1. A fourth error changes no heart, but
                // it passes the limit checked below.
                if (errores_actuales == 1) {
                    vida3.setImageResource(R.drawable.corazonoff);
                }
                if (errores_actuales == 2) {
                    vida2.setImageResource(R.drawable.corazonoff);
                }
                if (errores_actuales == 3) {
                    vida1.setImageResource(R.drawable.corazonoff);
                }
                // The error status line is written only when lives are limited.
                if (errores > 0) {
                    txtEstado.setText("Errores " + errores_actuales + " de " + errores);
                }
            }

            // The round ends once the errors exceed the lives; with 3 lives that is the fourth
            // wrong tap. If a rewarded video is ready, the timer is cancelled so that it cannot
            // expire while the dialog is open. The dialog then offers a life for watching, and
            // cancelling or dismissing it loses the round.
            if (errores > 0 && errores_actuales > errores) {// Se acabo el juego

                if (MainActivity.mRewardedVideoAd.isLoaded()) {
                    if (cronometro != null) {
                        cronometro.cancel();
                    }


                    AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                    adb.setNegativeButton(getString(R.string.no_ver_video), new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Perder();
                        }
                    });
                    adb.setPositiveButton(getString(R.string.ver_video_x_vida), new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Resets the reward flag before showing the video, so that a reward
                            // from an earlier video cannot count. CheckVideoFinish then polls for
                            // the outcome.
                            MainActivity.videoRewardStatus = 0;
                            MainActivity.mRewardedVideoAd.show();
                            CheckVideoFinish();

                        }
                    });
                    adb.setOnCancelListener(new AlertDialog.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Perder();

                        }
                    });

                    adb.setMessage(getString(R.string.ver_video));
                    adb.setTitle(getString(R.string.app_name));
                    adb.show();
                } else {
                    Perder();
                }


            }
            // Refreshes the score label after either outcome, including the correct-answer path.
            actualizar_puntaje();

        }
    }

    /**
     * Blocks input at once, then waits one second before opening the result screen and asking
     * MainActivity to load another rewarded video.
     */
    public void Perder() {
        estado_juego = false;
        perdio = true;
        CountDownTimer timer1 = new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                mostrar_resultado();
                MainActivity.loadRewardedVideoAd();
            }
        }.start();


    }

    /**
     * Polls once per second, through a new one-shot timer each time, until
     * MainActivity.videoRewardStatusClosed is no longer 0. If the video closed with its reward,
     * the round resumes with one error, which leaves three more wrong taps before game over, and
     * the timer restarts for the current question in normal mode. If it closed without the reward,
     * the round is lost.
     */
    public void CheckVideoFinish() {
        CountDownTimer timer = new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                System.out.println("VIDEO STATUS: " + MainActivity.videoRewardStatus + " => " + MainActivity.videoRewardStatusClosed);
                if (MainActivity.videoRewardStatusClosed == 0) {
                    CheckVideoFinish();
                }

                if (MainActivity.videoRewardStatus == 1 && MainActivity.videoRewardStatusClosed == 1) {
                    errores_actuales = 1;
                    total_errores = 1;
                    vida1.setImageResource(R.drawable.corazon);
                    vida2.setImageResource(R.drawable.corazon);
                    vida3.setImageResource(R.drawable.corazonoff);

                    if (errores > 0) {
                        txtEstado.setText("Errores " + errores_actuales + " de " + errores);
                    }

                    actualizar_puntaje();
                    MainActivity.loadRewardedVideoAd();
                    if (Globales.MODO_JUEGO == TypeModoJuego.MODO_NORMAL && preguntasJuego.get(0).tiempo > 0) {
                        if (cronometro != null) {
                            cronometro.cancel();
                        }
                        setUpCronometro(preguntasJuego.get(0).tiempo);
                        correr_cronometro();
                    }
                }
                if (MainActivity.videoRewardStatus != 1 && MainActivity.videoRewardStatusClosed == 1) {
                    Perder();
                    MainActivity.loadRewardedVideoAd();
                }
            }
        }.start();
    }

    /**
     * Starts the timer built by the last setUpCronometro call. If none has been built yet,
     * cronometro is null and this throws.
     */
    public void correr_cronometro() {
        cronometro.start();
    }

    /**
     * Gives all four slots their neutral background and default text color. It acts on whatever
     * views txtRespuesta1 to 4 currently point to.
     */
    public void reset_layers_botones() {
        layout_respuesta1.setBackgroundResource(R.drawable.shape_background_layout_blanco);
        layout_respuesta2.setBackgroundResource(R.drawable.shape_background_layout_blanco);
        layout_respuesta3.setBackgroundResource(R.drawable.shape_background_layout_blanco);
        layout_respuesta4.setBackgroundResource(R.drawable.shape_background_layout_blanco);
        txtRespuesta1.setTextColor(Color.parseColor("#34495e"));
        txtRespuesta2.setTextColor(Color.parseColor("#34495e"));
        txtRespuesta3.setTextColor(Color.parseColor("#34495e"));
        txtRespuesta4.setTextColor(Color.parseColor("#34495e"));
    }

    /**
     * Renders preguntasJuego[0], or opens the results when nothing is pending, which counts as a
     * win unless perdio is set. The counter is (10 - pending) + 1: 10 pending shows "1 / 10", and
     * 3 pending shows "8 / 10".
     */
    public void proxima_pregunta() {
        if (preguntasJuego.size() > 0) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            reset_layers_botones();
            nropregunta.setText(((10 - (preguntasJuego.size())) + 1) + " / " + 10);
            // For level 10 the operator is found by substring; a later match overrides an earlier
            // one, so " : " wins over " + ", " - " and " x ". Every operator is then replaced by
            // "@" and the text is split into operands. For "3/4 + 1/2" the operator is " + " and
            // the parts are "3/4" and "1/2". The text must contain one of these operators, or
            // parts[1] is missing.
            if (nivel_id == 10) {
                String operador = "";
                if ((preguntasJuego.get(0).pregunta.indexOf(" x ") > -1)) {
                    operador = " x ";

                }
                if ((preguntasJuego.get(0).pregunta.indexOf(" - ") > -1)) {
                    operador = " - ";

                }
                if ((preguntasJuego.get(0).pregunta.indexOf(" + ") > -1)) {
                    operador = " + ";

                }
                if ((preguntasJuego.get(0).pregunta.indexOf(" : ") > -1)) {
                    operador = " : ";

                }
                String preg = preguntasJuego.get(0).pregunta.replace(" x ", "@").replace(" : ", "@").replace(" - ", "@").replace(" + ", "@");

                String[] parts = preg.split("@");
                System.out.println("SI PAREN:" + parts[0].substring(0, 0));
                // Removes the parentheses only from the first operand, and only when it starts
                // with "(".
                if (parts[0].startsWith("(")) {
                    parts[0] = parts[0].replace("(", "").replace(")", "");
                    System.out.println("SI PAREN");
                }
                container_pregunta = (LinearLayout) inflaterStatic.inflate(R.layout.layout_layout_match, null);


                txtOperador.setText(operador.replace(" : ", " \u00F7 "));
                System.out.println("PARTES PREG: " + parts[0] + " - " + parts[1] + " = " + preg + " > " + txtOperador.getText().toString());
                fracPart1.removeAllViews();
                fracPart2.removeAllViews();
                // An operand that contains "/" is split into numerator and denominator views, and
                // the text after the slash must exist. Any other operand gets a single text view.
                if (parts[0].indexOf("/") > -1) {
                    LinearLayout respuesta_layout1_frac = (LinearLayout) inflaterStatic.inflate(R.layout.layout_respuesta1_fraccion_dark, null);
                    TextView txtFrac101 = (TextView) respuesta_layout1_frac.findViewById(R.id.respuesta1_1);
                    TextView txtFrac102 = (TextView) respuesta_layout1_frac.findViewById(R.id.respuesta1_2);
                    String[] divisors = parts[0].split("/");
                    txtFrac101.setText(divisors[0]);
                    txtFrac102.setText(divisors[1]);
                    if (tamanio_letra != 0) {
                        System.out.println("POR ACA FRAC: 1");
                        txtFrac101.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                        txtFrac102.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                    }
                    fracPart1.addView(respuesta_layout1_frac);
                } else {
                    LinearLayout layout_respuesta1_normal = (LinearLayout) inflaterStatic.inflate(R.layout.layout_respuesta1_normal_dark, null);
                    TextView txtNormal10 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1);
                    txtNormal10.setText(parts[0]);
                    if (tamanio_letra != 0) {
                        txtNormal10.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                    }
                    fracPart1.addView(layout_respuesta1_normal);
                }


                if (parts[1].indexOf("/") > -1) {
                    LinearLayout respuesta_layout1_frac = (LinearLayout) inflaterStatic.inflate(R.layout.layout_respuesta1_fraccion_dark, null);
                    TextView txtFrac101 = (TextView) respuesta_layout1_frac.findViewById(R.id.respuesta1_1);
                    TextView txtFrac102 = (TextView) respuesta_layout1_frac.findViewById(R.id.respuesta1_2);
                    String[] divisors = parts[1].split("/");
                    txtFrac101.setText(divisors[0]);
                    txtFrac102.setText(divisors[1]);
                    System.out.println("POR ACA FRAC: 2");
                    if (tamanio_letra != 0) {
                        txtFrac101.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                        txtFrac102.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                    }
                    fracPart2.addView(respuesta_layout1_frac);
                } else {
                    LinearLayout layout_respuesta1_normal = (LinearLayout) inflaterStatic.inflate(R.layout.layout_respuesta1_normal_dark, null);
                    TextView txtNormal10 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1);
                    txtNormal10.setText(parts[1]);
                    if (tamanio_letra != 0) {
                        txtNormal10.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                    }
                    fracPart2.addView(layout_respuesta1_normal);
                }
                // While the size is still unknown, it refits now and again during the next 200 ms.
                // The new operand views have no height until they are laid out, and
                // setHeightFraccion skips views of height 0.
                if (tamanio_letra == 0) {
                    refit_preguntas();
                    CountDownTimer refit = new CountDownTimer(200, 100) {

                        public void onTick(long millisUntilFinished) {
                            refit_preguntas();
                        }

                        public void onFinish() {
                            refit_preguntas();
                        }
                    }.start();
                }


            } else {
                // Splits the question on spaces. When the first token is fully wrapped in
                // parentheses they are removed and the text is rejoined, and the stored question
                // text is rewritten. For example, "(5) x 3" becomes "5 x 3".
                String[] parts = preguntasJuego.get(0).pregunta.split(" ");
                System.out.println("P PREGUNTAS: " + parts[0]);
                if (parts[0].startsWith("(") && parts[0].endsWith(")")) {
                    parts[0] = parts[0].replace(")", "").replace("(", "");
                    String joined_part = TextUtils.join(" ", parts);
                    preguntasJuego.get(0).pregunta = joined_part;
                }
                container_pregunta.removeAllViews();
                LinearLayout layout_pregunta_normal = (LinearLayout) inflaterStatic.inflate(R.layout.layout_pregunta_normal, null);
                // txtPregunta now points to the newly inflated view, so a later refit_preguntas
                // sizes this question, not the old one. The text goes through Html.fromHtml, so
                // the <br> inserted by cargar_preguntas_subnivel breaks the line.
                txtPregunta = (TextView) layout_pregunta_normal.findViewById(R.id.pregunta);
                txtPregunta.setText(Html.fromHtml(preguntasJuego.get(0).pregunta));
                txtPregunta.setTag(preguntasJuego.get(0).id);
                if (tamanio_letra != 0) {
                    txtPregunta.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                } else {
                    // Uses 120 px until a size has been measured.
                    txtPregunta.setTextSize(TypedValue.COMPLEX_UNIT_PX, 120);
                }
                container_pregunta.addView(layout_pregunta_normal);


            }
            // The timer and the progress bar run only in normal mode, and only for questions whose
            // tiempo is positive; otherwise the bar stays hidden from playGame.
            if (Globales.MODO_JUEGO == TypeModoJuego.MODO_NORMAL) {
                if (preguntasJuego.get(0).tiempo > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    setUpCronometro(preguntasJuego.get(0).tiempo);
                    correr_cronometro();
                }


            }

            // Each slot is emptied and rebuilt. On level 10 a value containing "/" gets the
            // two-part fraction row; any other value gets a plain row, and txtRespuesta1 is
            // rebound to the new view.
            layout_respuesta1.removeAllViews();
            if (nivel_id == 10 && (preguntasJuego.get(0).respuestas.get(0).toString().indexOf("/") > -1)) {
                LinearLayout layout_respuesta1_normal = (LinearLayout) inflaterStatic.inflate(R.layout.layout_respuesta1_fraccion, null);
                TextView txtFrac11 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1_1);
                TextView txtFrac12 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1_2);
                String p = preguntasJuego.get(0).respuestas.get(0).toString();
                String[] divisors = p.split("/");
                System.out.println("PARTS: " + divisors[0] + " -- " + divisors[1]);
                txtFrac11.setText(divisors[0]);
                txtFrac12.setText(divisors[1]);
                if (tamanio_letra != 0) {
                    txtFrac11.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                    txtFrac12.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                } else {
                    txtFrac11.setTextSize(TypedValue.COMPLEX_UNIT_PX, 120);
                }

                layout_respuesta1.addView(layout_respuesta1_normal);

            } else {
                LinearLayout layout_respuesta1_normal = (LinearLayout) inflaterStatic.inflate(R.layout.layout_respuesta1_normal, null);
                txtRespuesta1 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1);


                layout_respuesta1.addView(layout_respuesta1_normal);
                txtRespuesta1.setText(preguntasJuego.get(0).respuestas.get(0).toString());
                if (tamanio_letra != 0) {
                    txtRespuesta1.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                } else {
                    // The one-argument setTextSize uses scaled-pixel units, unlike the pixel sizes
                    // set elsewhere in this method.
                    txtRespuesta1.setTextSize(50);
                }

            }
            // The handler paints the slot as chosen and removes itself before judging, so a second
            // tap on the same slot cannot be counted again. A correct answer then repaints the
            // slot in responder_pregunta.
            layout_respuesta1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_respuesta1.setBackgroundResource(R.drawable.shape_background_layout_rojond);
                    txtRespuesta1.setTextColor(Color.WHITE);
                    layout_respuesta1.setOnClickListener(null);


                    responder_pregunta(0);


                }
            });
            layout_respuesta2.removeAllViews();
            if (nivel_id == 10 && (preguntasJuego.get(0).respuestas.get(1).toString().indexOf("/") > -1)) {
                LinearLayout layout_respuesta1_normal = (LinearLayout) inflaterStatic.inflate(R.layout.layout_respuesta1_fraccion, null);
                TextView txtFrac11 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1_1);
                TextView txtFrac12 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1_2);
                String p = preguntasJuego.get(0).respuestas.get(1).toString();
                String[] divisors = p.split("/");
                System.out.println("PARTS: " + divisors[0] + " -- " + divisors[1]);
                txtFrac11.setText(divisors[0]);
                txtFrac12.setText(divisors[1]);
                if (tamanio_letra != 0) {
                    txtFrac11.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                    txtFrac12.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                }

                layout_respuesta2.addView(layout_respuesta1_normal);

            } else {
                LinearLayout layout_respuesta1_normal = (LinearLayout) inflaterStatic.inflate(R.layout.layout_respuesta1_normal, null);
                txtRespuesta2 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1);
                layout_respuesta2.addView(layout_respuesta1_normal);
                txtRespuesta2.setText(preguntasJuego.get(0).respuestas.get(1).toString());
                if (tamanio_letra != 0) {
                    txtRespuesta2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                } else {
                    txtRespuesta2.setTextSize(50);
                }

            }
            // Handler for the second slot; it works the same way as the first, with answer index
            // 1.
            layout_respuesta2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_respuesta2.setBackgroundResource(R.drawable.shape_background_layout_rojond);
                    layout_respuesta2.setOnClickListener(null);
                    txtRespuesta2.setTextColor(Color.WHITE);

                    responder_pregunta(1);


                }
            });


            layout_respuesta3.removeAllViews();

            if (nivel_id == 10 && (preguntasJuego.get(0).respuestas.get(2).toString().indexOf("/") > -1)) {
                LinearLayout layout_respuesta1_normal = (LinearLayout) inflaterStatic.inflate(R.layout.layout_respuesta1_fraccion, null);
                TextView txtFrac11 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1_1);
                TextView txtFrac12 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1_2);
                String p = preguntasJuego.get(0).respuestas.get(2).toString();
                String[] divisors = p.split("/");
                System.out.println("PARTS: " + divisors[0] + " -- " + divisors[1]);
                txtFrac11.setText(divisors[0]);
                txtFrac12.setText(divisors[1]);
                if (tamanio_letra != 0) {
                    txtFrac11.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                    txtFrac12.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                }
                layout_respuesta3.addView(layout_respuesta1_normal);

            } else {
                LinearLayout layout_respuesta1_normal = (LinearLayout) inflaterStatic.inflate(R.layout.layout_respuesta1_normal, null);
                txtRespuesta3 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1);
                layout_respuesta3.addView(layout_respuesta1_normal);
                txtRespuesta3.setText(preguntasJuego.get(0).respuestas.get(2).toString());
                if (tamanio_letra != 0) {
                    txtRespuesta3.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                } else {
                    txtRespuesta3.setTextSize(50);
                }

            }

            // Handler for the third slot; it works the same way as the first, with answer index 2.
            layout_respuesta3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_respuesta3.setBackgroundResource(R.drawable.shape_background_layout_rojond);
                    layout_respuesta3.setOnClickListener(null);
                    txtRespuesta3.setTextColor(Color.WHITE);

                    responder_pregunta(2);


                }
            });


            layout_respuesta4.removeAllViews();
            if (nivel_id == 10 && (preguntasJuego.get(0).respuestas.get(3).toString().indexOf("/") > -1)) {
                LinearLayout layout_respuesta1_normal = (LinearLayout) inflaterStatic.inflate(R.layout.layout_respuesta1_fraccion, null);
                TextView txtFrac11 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1_1);
                TextView txtFrac12 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1_2);
                String p = preguntasJuego.get(0).respuestas.get(3).toString();
                String[] divisors = p.split("/");
                System.out.println("PARTS: " + divisors[0] + " -- " + divisors[1]);
                txtFrac11.setText(divisors[0]);
                txtFrac12.setText(divisors[1]);
                if (tamanio_letra != 0) {
                    txtFrac11.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                    txtFrac12.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                }
                layout_respuesta4.addView(layout_respuesta1_normal);

            } else {
                LinearLayout layout_respuesta1_normal = (LinearLayout) inflaterStatic.inflate(R.layout.layout_respuesta1_normal, null);
                txtRespuesta4 = (TextView) layout_respuesta1_normal.findViewById(R.id.respuesta1);
                layout_respuesta4.addView(layout_respuesta1_normal);
                txtRespuesta4.setText(preguntasJuego.get(0).respuestas.get(3).toString());
                if (tamanio_letra != 0) {
                    txtRespuesta4.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanio_letra);
                } else {
                    txtRespuesta4.setTextSize(50);
                }

            }

            // Handler for the fourth slot; it works the same way as the first, with answer index
            // 3.
            layout_respuesta4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_respuesta4.setBackgroundResource(R.drawable.shape_background_layout_rojond);
                    layout_respuesta4.setOnClickListener(null);
                    txtRespuesta4.setTextColor(Color.WHITE);

                    responder_pregunta(3);


                }
            });
            // Sizes the new views now if no size has been measured yet.
            if (tamanio_letra == 0) {
                refit_preguntas();
            }

            // In debug mode every slot whose value equals respuesta_correcta gets a highlighted
            // background, so more than one is marked if the values repeat.
            if (Globales.debug) {
                if (preguntasJuego.size() > 0) {
                    Preguntas p = preguntasJuego.get(0);

                    if (p.respuesta_correcta.equals(preguntasJuego.get(0).respuestas.get(0))) {// RESPUESTA CORRECTA
                        layout_respuesta1.setBackgroundResource(R.drawable.buttonshape_ok);
                    }
                    if (p.respuesta_correcta.equals(preguntasJuego.get(0).respuestas.get(1))) {// RESPUESTA CORRECTA
                        layout_respuesta2.setBackgroundResource(R.drawable.buttonshape_ok);
                    }
                    if (p.respuesta_correcta.equals(preguntasJuego.get(0).respuestas.get(2))) {// RESPUESTA CORRECTA
                        layout_respuesta3.setBackgroundResource(R.drawable.buttonshape_ok);
                    }
                    if (p.respuesta_correcta.equals(preguntasJuego.get(0).respuestas.get(3))) {// RESPUESTA CORRECTA
                        layout_respuesta4.setBackgroundResource(R.drawable.buttonshape_ok);
                    }
                }
            }
        } else {// No hay mas preguntas
            mostrar_resultado();
        }
    }


    /**
     * Looks up the stored record for the step after this one: the next sublevel, or sublevel 1 of
     * the next level once the sublevel reaches Globales.max_subniveles. Lookups are keyed by mode
     * and difficulty. After the last sublevel of the last level it returns null without a lookup.
     */
    public NivelInfo proximo_nivel_info() {
        NivelInfo proximo;
        System.out.println("NIVEL ACTUAL: " + nivel_id + " - " + subnivel_id);
        if (subnivel_id < Globales.max_subniveles) {
             proximo = dbHelper.get_nivel_info(subnivel_id + 1, nivel_id, Globales.MODO_JUEGO, Globales.dificultad);
            System.out.println("NIVEL SIGUIENTE: " + nivel_id + " - " + (subnivel_id + 1));
        } else {
            if (nivel_id < Globales.max_niveles) {
                proximo = dbHelper.get_nivel_info(1, nivel_id + 1, Globales.MODO_JUEGO, Globales.dificultad);
                System.out.println("NIVEL SIGUIENTE: " + (nivel_id + 1) + " - " + 1);
            }else{
                proximo = null;
            }
        }

        return proximo;

    }

    /**
     * Returns true only when the following step has no stored record yet and NivelesHelper reports
     * it unlocked. It returns false at the last sublevel of the last level, and whenever a record
     * already exists. As a side effect it fills nivel_id_desblo and subnivel_id_desblo. The antes
     * flag changes only the log text.
     */
    public boolean proximo_nivel_desbloqueado(boolean antes) {
        boolean desbloqueado = false;

        if (nivel_id == Globales.max_niveles && subnivel_id == Globales.max_subniveles) {
            return desbloqueado;
        }
        NivelInfo ninfo = proximo_nivel_info();
        if (ninfo == null) {
            int pnivel_id_desblo = 0;
            int psubnivel_id_desblo = 0;
            if (subnivel_id < Globales.max_subniveles) {
                pnivel_id_desblo = nivel_id;
                psubnivel_id_desblo = subnivel_id + 1;
            } else {
                if (nivel_id < Globales.max_niveles) {
                    pnivel_id_desblo = nivel_id + 1;
                    psubnivel_id_desblo = 1;
                }
            }
            nivel_id_desblo = pnivel_id_desblo;
            subnivel_id_desblo = psubnivel_id_desblo;
            int score_desblo_last = dbHelper.load_score_nivel_modo(Globales.MODO_JUEGO, nivel_id_desblo, Globales.dificultad);

            System.out.println("NIVEL " + nivel_id_desblo + " SUBNIVEL " + subnivel_id_desblo + " SCORE " + score_desblo_last);
            Nivel nivelt = NivelesHelper.get_nivel_by_id(pnivel_id_desblo);

            // When the next step belongs to a higher level, the level's unlock state decides;
            // otherwise the unlock state of the next sublevel within this level decides.
            if (pnivel_id_desblo > nivel_id) {
                if (NivelesHelper.nivel_desbloqueado(pnivel_id_desblo, getContext())) {
                    desbloqueado = true;
                } else {
                    desbloqueado = false;


                }
                System.out.println("PNIVEL1:" + pnivel_id_desblo + " - " + psubnivel_id_desblo + " - DESBLO:" + (desbloqueado ? "si" : "no") + " ANTES:" + (antes ? "no" : "si"));
            } else {
                if (NivelesHelper.subnivel_desbloqueado(psubnivel_id_desblo, pnivel_id_desblo, getContext())) {
                    desbloqueado = true;
                } else {
                    desbloqueado = false;

                }
                System.out.println("PNIVEL2:" + pnivel_id_desblo + " - " + psubnivel_id_desblo + " - DESBLO:" + (desbloqueado ? "si" : "no") + " ANTES:" + (antes ? "no" : "si"));
            }
        } else {
            desbloqueado = false;
            System.out.println("NIVEL YA DESBLOQUEADO " + ninfo.nivel_id + " SUBNIVEL " + ninfo.subnivel_id + " SCORE " + ninfo.puntaje);
        }

        return desbloqueado;

    }

    /**
     * Cancels the timer, then builds the JuegoTerminado result. On a win it scores the round,
     * stores it, and sets where the result screen leads next; on a loss it routes back to the same
     * sublevel. It then plays the win or loss sound and replaces this fragment with section 8.
     */
    public void mostrar_resultado() {
        int score = 0;
        int logros = 0;
        if (cronometro != null) {
            cronometro.cancel();
        }
        JuegoTerminado res = new JuegoTerminado();
        res.nivel_id = nivel_id;
        res.subnivel_id = subnivel_id;
        res.gano = !perdio;
        Globales.juegoTerminado = res;
        preguntasRespondidas.size();
        preguntasJuego.size();

        if (!perdio) {
            Globales.logros_superados.clear();
            // Sums the response times of the correct answers, as actualizar_puntaje does.
            int puntaje_ac = 0;

            for (int i = 0; i < preguntasRespondidas.size(); i++) {
                if (preguntasRespondidas.get(i).estado == 1) {
                    puntaje_ac += preguntasRespondidas.get(i).tiempo_respuesta;
                }
            }




            // Reports a round without any error to LogrosHelper.
            if (errores_actuales == 0) {
                LogrosHelper.sin_errores(nivel_id, subnivel_id, getContext());
            }



            // Adds the unused lives except in learning mode. Outside normal and relaxed mode
            // errores is 0, so adding would subtract the error count.
            if (Globales.MODO_JUEGO != TypeModoJuego.MODO_APRENDIZAJE) {
                puntaje_ac = puntaje_ac + (errores - errores_actuales);
            }
            // Level 10, sublevel 3 stores its score and checks achievements, then routes to
            // section 4. The next mode steps from learning to relaxed and from relaxed to normal,
            // and normal stays normal. No phrase or unlock message is set here.
            if (nivel_id == 10 && subnivel_id == 3) {
                score = (puntaje_ac * nivel_id);
                NivelInfo ninfo = dbHelper.get_nivel_info(subnivel_id, nivel_id, Globales.MODO_JUEGO, Globales.dificultad);
                if (ninfo != null) {
                    // Merges with the stored record: puntaje accumulates, mejor_puntaje keeps the
                    // larger value, and veces goes up by one. For example, a stored total of 300
                    // and best of 180, plus a new 150, gives total 450 and best 180.
                    int score_actual = ninfo.puntaje + score;
                    int score_last = (ninfo.mejor_puntaje > score) ? ninfo.mejor_puntaje : score;
                    NivelInfo ninfo_w = new NivelInfo(ninfo.id, subnivel_id, nivel_id, score_actual, ninfo.veces + 1, Globales.MODO_JUEGO, score_last, Globales.dificultad);
                    dbHelper.setNivelInfo(ninfo_w);
                } else {
                    score = (puntaje_ac * nivel_id);
                    // Creates the first record for this sublevel, with id 0 and one play.
                    NivelInfo ninfo_w = new NivelInfo(0, subnivel_id, nivel_id, score, 1, Globales.MODO_JUEGO, score, Globales.dificultad);
                    dbHelper.setNivelInfo(ninfo_w);
                }

                Globales.logros_superados = LogrosHelper.check_logros(getContext());
                res.logros = Globales.logros_superados.size();

                if (Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE) {
                    Globales.proximo_modo = TypeModoJuego.MODO_RELAJADO;
                    Globales.proximo_seccion = 4;//Ir al menu
                    Globales.proximo_nivel_id = 0;
                    Globales.proximo_subnivel_id = 0;
                }
                if (Globales.MODO_JUEGO == TypeModoJuego.MODO_RELAJADO) {
                    Globales.proximo_modo = TypeModoJuego.MODO_NORMAL;
                    Globales.proximo_seccion = 4;//Ir al menu
                    Globales.proximo_nivel_id = 0;
                    Globales.proximo_subnivel_id = 0;
                }
                if (Globales.MODO_JUEGO == TypeModoJuego.MODO_NORMAL) {// Normal
                    Globales.proximo_modo = Globales.MODO_JUEGO;
                    Globales.proximo_seccion = 4;//Ir al menu
                    Globales.proximo_nivel_id = 0;
                    Globales.proximo_subnivel_id = 0;
                }


            } else {// Se completo el nivel
                // Any other win stores the score the same way as above, then decides the unlock
                // message and the next step.
                res.frase = get_frase_aduladora();
                score = (puntaje_ac * nivel_id);
                NivelInfo ninfo = dbHelper.get_nivel_info(subnivel_id, nivel_id, Globales.MODO_JUEGO, Globales.dificultad);
                NivelInfo ninfo_w;
                if (ninfo != null) {
                    int score_actual = ninfo.puntaje + score;
                    int score_last = (ninfo.mejor_puntaje > score) ? ninfo.mejor_puntaje : score;
                    ninfo_w = new NivelInfo(ninfo.id, subnivel_id, nivel_id, score_actual, ninfo.veces + 1, Globales.MODO_JUEGO, score_last, Globales.dificultad);
                } else {
                    ninfo_w = new NivelInfo(0, subnivel_id, nivel_id, score, 1, Globales.MODO_JUEGO, score, Globales.dificultad);
                }
                desbloqueo.setText(getString(R.string.ganaste_x_puntos).replace("[puntos]", "" + score));
                boolean desbloqueado = false;

                dbHelper.setNivelInfo(ninfo_w);
                btnProximoNivel.setText(getString(R.string.continuar));
                Globales.logros_superados = LogrosHelper.check_logros(getContext());
                // Unlock is checked only if the next step was not already free before the round.
                // In learning mode the sublevel counts as passed once its stored play count
                // reaches 3; it is read after saving, so this play counts. Other modes use
                // proximo_nivel_desbloqueado.
                if (!existe_info_nivel_antes) {
                    if (Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE) {// Verificar si el nivel está superado
                        NivelInfo ninfox = dbHelper.get_nivel_info(subnivel_id, nivel_id, Globales.MODO_JUEGO, Globales.dificultad);
                        desbloqueado = (ninfox != null && ninfox.veces >= 3);
                    } else {
                        desbloqueado = proximo_nivel_desbloqueado(false);
                    }
                    if (desbloqueado) {// Se desbloqueo el siguiente nivel


                        // Routes to the next sublevel, or to sublevel 1 of the next level. After
                        // the last sublevel of the last level no route is written, and the
                        // Globales fields keep their earlier values.
                        if (subnivel_id < Globales.max_subniveles) {
                            Globales.proximo_modo = Globales.MODO_JUEGO;
                            Globales.proximo_seccion = 3;
                            Globales.proximo_nivel_id = nivel_id;
                            Globales.proximo_subnivel_id = subnivel_id + 1;
                        } else {
                            if (nivel_id < Globales.max_niveles) {
                                Globales.proximo_modo = Globales.MODO_JUEGO;
                                Globales.proximo_seccion = 3;
                                Globales.proximo_nivel_id = nivel_id + 1;
                                Globales.proximo_subnivel_id = 1;
                            }
                        }


                        // nivel_id_desblo comes from the latest proximo_nivel_desbloqueado call. A
                        // higher level means a new level was unlocked, so the message names it;
                        // otherwise the message reports a new sublevel.
                        if (nivel_id_desblo > nivel_id) {
                            Nivel nivelt = NivelesHelper.get_nivel_by_id(nivel_id_desblo);
                            desbloqueo.setText(getString(R.string.ganaste_x_puntos_tabla).replace("[puntos]", "" + score).replace("[nombre]", nivelt.titulo));
                        } else {
                            desbloqueo.setText(getString(R.string.ganaste_x_puntos_nivel).replace("[puntos]", "" + score));
                        }

                    } else {// Todavia no se ha desbloqueado
                        // Without an unlock the route is the same as above; only the message stays
                        // the plain points text.
                        if (subnivel_id < Globales.max_subniveles) {
                            Globales.proximo_modo = Globales.MODO_JUEGO;
                            Globales.proximo_seccion = 3;
                            Globales.proximo_nivel_id = nivel_id;
                            Globales.proximo_subnivel_id = subnivel_id + 1;
                        } else {
                            if (nivel_id < Globales.max_niveles) {
                                Globales.proximo_modo = Globales.MODO_JUEGO;
                                Globales.proximo_seccion = 3;
                                Globales.proximo_nivel_id = nivel_id + 1;
                                Globales.proximo_subnivel_id = 1;
                            }
                        }
                        System.out.println("NO SE HA DESBLOQUEADO NIVEL");
                    }
                } else {
                    System.out.println("EXISTE INFO ANTES");
                    // The next step was already free before the round, so the route is the same as
                    // above and the message stays the plain points text.
                    if (subnivel_id < Globales.max_subniveles) {
                        Globales.proximo_modo = Globales.MODO_JUEGO;
                        Globales.proximo_seccion = 3;
                        Globales.proximo_nivel_id = nivel_id;
                        Globales.proximo_subnivel_id = subnivel_id + 1;
                    } else {
                        if (nivel_id < Globales.max_niveles) {
                            Globales.proximo_modo = Globales.MODO_JUEGO;
                            Globales.proximo_seccion = 3;
                            Globales.proximo_nivel_id = nivel_id + 1;
                            Globales.proximo_subnivel_id = 1;
                        }
                    }


                }

                Nivel nivelt = NivelesHelper.get_nivel_by_id(nivel_id);

                // Each line overrides the previous one only when its mode matches; an unknown mode
                // leaves the label empty.
                String modo_juego_str = "";
                modo_juego_str = (Globales.MODO_JUEGO == TypeModoJuego.MODO_NORMAL) ? getString(R.string.normal) : modo_juego_str;
                modo_juego_str = (Globales.MODO_JUEGO == TypeModoJuego.MODO_RELAJADO) ? getString(R.string.relajado) : modo_juego_str;
                modo_juego_str = (Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE) ? getString(R.string.aprendizaje) : modo_juego_str;
                // The share text fills in the score, the level title and the mode label; it is
                // final so that the click handler can use it.
                final String texto_share = getString(R.string.share_puntos).replace("[puntos]", "" + score).replace("[tabla]", nivelt.titulo).replace("[modo]", modo_juego_str);
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareAchievement.share_logro(texto_share, getString(R.string.share_titulo), getContext());
                    }
                });

            }
            // Counts the achievements still open and those reached. The button that opens the
            // achievements screen appears only when at least one is still open.
            int logros_falta = 0;

            for (int t = 0; t < LogrosHelper.logros.size(); t++) {
                if (!LogrosHelper.logros.get(t).superado) {
                    logros_falta++;
                } else {
                    logros++;
                }
            }
            if (logros_falta > 0) {
                btnLogrosRestantes.setText(getString(R.string.te_faltan_logros).replace("[cantidad]", "" + logros_falta));
                btnLogrosRestantes.setVisibility(View.VISIBLE);
            }
        } else {// Fallo
            // After a loss the result screen routes back to this same level and sublevel, and
            // shows an encouraging phrase.
            Globales.proximo_modo = Globales.MODO_JUEGO;
            Globales.proximo_seccion = 3;
            Globales.proximo_nivel_id = nivel_id;
            Globales.proximo_subnivel_id = subnivel_id;
            res.frase = get_frase_aliento();


            for (int t = 0; t < LogrosHelper.logros.size(); t++) {
                if (LogrosHelper.logros.get(t).superado) {
                    logros++;
                }
            }

        }
        // score is still 0 after a loss, so no points are reported.
        res.puntos = score;
        res.logros = logros;
        if (perdio) {
            soundPoolPlayer.playShortResource(R.raw.loose, 0.99f);
        } else {
            soundPoolPlayer.playShortResource(R.raw.win, 0.99f);
        }

        Globales.juegoTerminado = res;

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(8, 0, 0));
        fragmentTransaction.commitAllowingStateLoss();

    }


    /**
     * Picks a pixel text size from the exact screen width. Widths missing from the table use
     * width/13; for example, 1200 becomes 92. The size is applied to the given view every time,
     * but it is stored in tamanio_letra only while that is still 0.
     */
    public void setHeightFraccion2(TextView l, String tag) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        int textSize = 70;
        switch (width) {
            case 480:
            case 320:
                textSize = 40;
                break;
            case 240:
                textSize = 30;
                break;
            case 600:
                textSize = 40;
                break;
            case 540:
                textSize = 35;
                break;

            case 720:
            case 768:
                textSize = 55;
                break;
            case 1080:
            case 1440:
                textSize = 70;
                break;
            case 800:
                textSize = 60;
                break;
            case 1600:
                textSize = 75;
                break;
            default:
                textSize = width / 13;
                break;

        }
        if (tamanio_letra == 0) {
            tamanio_letra = textSize;
        }

        l.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


    }

    /**
     * Uses the same scheme as setHeightFraccion2 with a larger table. Widths missing from it use
     * width/10; for example, 1200 becomes 120.
     */
    public void setHeightFraccion3(TextView l, String tag) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        System.out.println("HEIGHT WIDTH: " + width);
        int textSize = 75;
        switch (width) {
            case 480:
            case 320:
                textSize = 45;
                break;
            case 240:
                textSize = 35;
                break;
            case 600:
                textSize = 45;
                break;
            case 540:
                textSize = 40;
                break;

            case 720:
            case 768:
                textSize = 60;
                break;
            case 1080:
            case 1440:
                textSize = 75;
                break;
            case 1600:
            case 800:
                textSize = 80;
                break;

            default:
                textSize = width / 10;
                break;

        }
        if (tamanio_letra == 0) {
            tamanio_letra = textSize;
        }


        l.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


    }

    /**
     * Returns at once for a null layout, and does nothing until the layout has a measured height.
     * While a layout has exactly one child that is a LinearLayout, it descends into that child.
     * Otherwise it sizes each direct TextView child from the width table and does not look into
     * nested layouts.
     */
    public void setHeightFraccion(LinearLayout l, String tag) {
        if (l == null) {
            return;
        }
        System.out.println("FRACCION W: " + "1111");
        int height = l.getHeight();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        if (height > 0) {
            if (l.getChildAt(0) instanceof LinearLayout && l.getChildCount() == 1) {
                setHeightFraccion((LinearLayout) l.getChildAt(0), tag);
            } else {
                for (int i = 0; i < l.getChildCount(); i++) {
                    if (l.getChildAt(i) instanceof TextView) {
                        TextView t = (TextView) l.getChildAt(i);
                        int textSize = 70;
                        switch (width) {
                            case 480:
                                textSize = 40;
                                break;
                            case 240:
                                textSize = 20;
                                break;
                            case 320:
                                textSize = 30;
                                break;
                            case 600:
                                textSize = 40;
                                break;
                            case 540:
                                textSize = 35;
                                break;

                            case 720:
                            case 768:
                                textSize = 55;
                                break;
                            case 1080:
                            case 1440:
                                textSize = 70;
                                break;
                            case 1600:
                                textSize = 75;
                                break;
                            case 800:
                                textSize = 60;
                                break;

                            default:
                                textSize = width / 13;
                                break;

                        }
                        if (tamanio_letra == 0) {
                            tamanio_letra = textSize;
                        }

                        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                    }
                }

            }
        }
    }

    /**
     * Generates five sets of 10 questions for the current level and sublevel and prints each
     * question with its four options, wrapping the correct one in <<< and >>>. Its only effect is
     * this output; each question must have at least four answers.
     */
    public void imprimir_preguntas_nivel() {
        ArrayList<Preguntas> preguntas = GeneradorPreguntas.generate_pregunta_nivel(nivel_id, subnivel_id, 10);
        for (int i = 0; i < preguntas.size(); i++) {
            String line = "PREGUNTA: " + preguntas.get(i).pregunta + " OPCIONES: ";
            String[] opciones = new String[4];
            for (int j = 0; j < 4; j++) {
                if (preguntas.get(i).respuestas.get(j).equals(preguntas.get(i).respuesta_correcta)) {
                    opciones[j] = "<<<" + preguntas.get(i).respuestas.get(j).toString() + ">>>";
                } else {
                    opciones[j] = preguntas.get(i).respuestas.get(j).toString();
                }

            }

            line = line + " " + TextUtils.join(" --- ", opciones);

            System.out.println(line);
        }
        ArrayList<Preguntas> preguntas1 = GeneradorPreguntas.generate_pregunta_nivel(nivel_id, subnivel_id, 10);
        for (int i = 0; i < preguntas1.size(); i++) {
            String line = "PREGUNTA: " + preguntas1.get(i).pregunta + " OPCIONES: ";
            String[] opciones = new String[4];
            for (int j = 0; j < 4; j++) {
                if (preguntas1.get(i).respuestas.get(j).equals(preguntas1.get(i).respuesta_correcta)) {
                    opciones[j] = "<<<" + preguntas1.get(i).respuestas.get(j).toString() + ">>>";
                } else {
                    opciones[j] = preguntas1.get(i).respuestas.get(j).toString();
                }

            }

            line = line + " " + TextUtils.join(" --- ", opciones);

            System.out.println(line);
        }
        ArrayList<Preguntas> preguntas2 = GeneradorPreguntas.generate_pregunta_nivel(nivel_id, subnivel_id, 10);
        for (int i = 0; i < preguntas2.size(); i++) {
            String line = "PREGUNTA: " + preguntas2.get(i).pregunta + " OPCIONES: ";
            String[] opciones = new String[4];
            for (int j = 0; j < 4; j++) {
                if (preguntas2.get(i).respuestas.get(j).equals(preguntas2.get(i).respuesta_correcta)) {
                    opciones[j] = "<<<" + preguntas2.get(i).respuestas.get(j).toString() + ">>>";
                } else {
                    opciones[j] = preguntas2.get(i).respuestas.get(j).toString();
                }

            }

            line = line + " " + TextUtils.join(" --- ", opciones);

            System.out.println(line);
        }
        ArrayList<Preguntas> preguntas3 = GeneradorPreguntas.generate_pregunta_nivel(nivel_id, subnivel_id, 10);
        for (int i = 0; i < preguntas3.size(); i++) {
            String line = "PREGUNTA: " + preguntas3.get(i).pregunta + " OPCIONES: ";
            String[] opciones = new String[4];
            for (int j = 0; j < 4; j++) {
                if (preguntas3.get(i).respuestas.get(j).equals(preguntas3.get(i).respuesta_correcta)) {
                    opciones[j] = "<<<" + preguntas3.get(i).respuestas.get(j).toString() + ">>>";
                } else {
                    opciones[j] = preguntas3.get(i).respuestas.get(j).toString();
                }

            }

            line = line + " " + TextUtils.join(" --- ", opciones);

            System.out.println(line);
        }
        ArrayList<Preguntas> preguntas4 = GeneradorPreguntas.generate_pregunta_nivel(nivel_id, subnivel_id, 10);
        for (int i = 0; i < preguntas4.size(); i++) {
            String line = "PREGUNTA: " + preguntas4.get(i).pregunta + " OPCIONES: ";
            String[] opciones = new String[4];
            for (int j = 0; j < 4; j++) {
                if (preguntas4.get(i).respuestas.get(j).equals(preguntas4.get(i).respuesta_correcta)) {
                    opciones[j] = "<<<" + preguntas4.get(i).respuestas.get(j).toString() + ">>>";
                } else {
                    opciones[j] = preguntas4.get(i).respuestas.get(j).toString();
                }

            }

            line = line + " " + TextUtils.join(" --- ", opciones);

            System.out.println(line);
        }
    }
}
