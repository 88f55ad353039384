/*
 * Runs a two-player quiz duel on one screen, where both players see the same question and each has
 * their own four answer buttons. onCreateView binds every view into static fields, loads a
 * question pool for the selected level and sublevel, and calls playGame, which resets the scores,
 * shuffles the pool and shows the first question through proxima_pregunta. Both players share one
 * gate, puede_responder. The first correct tap scores a point, closes the gate and moves on after
 * one second, while a wrong tap only marks that button red. Once max_preguntas questions have been
 * shown, result panels replace the duel panels, and text sizes are reapplied from the screen width
 * after each step.
 */
package com.zenveza.genie;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class DuelosFragment  extends Fragment {

    /**
     * Built anew in every onCreateView and released in onDestroyView, so it only exists while the
     * view does. responder_pregunta uses it to play the success and failure sounds.
     */
    public SoundPoolPlayer soundPoolPlayer;

    /**
     * Read by onCreateView to load the question pool, so they must hold the wanted level before
     * the view is created. refit_preguntas leaves text sizes untouched when the level is 100.
     */
    public static int nivel_seleccionado,subnivel_seleccionado;

    /**
     * Pool of questions for the current duel, filled by cargar_preguntas_subnivel and shuffled in
     * place by playGame. Only the first max_preguntas entries are shown, and the entry on screen
     * is always get(pregunta_actual - 1).
     */
    public static ArrayList<Preguntas> preguntasJuego = new ArrayList<Preguntas>();

    /**
     * pregunta_actual counts the questions shown so far and is 1-based once a game starts. After
     * the third question appears it is 3, and the question on screen is preguntasJuego.get(2).
     * max_preguntas must not exceed the number of generated questions, or proxima_pregunta's get
     * throws IndexOutOfBoundsException.
     */
    public static int aciertos_jugador2 = 0, aciertos_jugador1 = 0, pregunta_actual = 0, max_preguntas = 10;
    /**
     * Static view references are rebound on every onCreateView, so they always point at the views
     * of the latest fragment view.
     */
    public static TextView txtAciertosJugador1,txtAciertosJugador2,txtPreguntaJugador1,txtPreguntaJugador2;
    public static Dialog dialog;

    /**
     * Shared by both players: true while the current question can still be answered, false during
     * the one-second pause after a correct answer and on the results screen.
     */
    public static boolean puede_responder;

    public static Button boton_salir_jugador1,boton_revancha_jugador2,boton_revancha_jugador1,boton_salir_jugador2;

    /**
     * The duelo panels hold the question and buttons, and the resultado panels hold the outcome.
     * playGame shows the former and hides the latter, and proxima_pregunta swaps them when the
     * game ends.
     */
    public static LinearLayout duelo_jugador1,duelo_jugador2,resultado_jugador1,resultado_jugador2,container_pregunta_jugador1,container_pregunta_jugador2;
    public static TextView resultado_texto_jugador1,resultado_texto_jugador2;

    public static  Button respuesta1_jugador1,respuesta2_jugador1,respuesta3_jugador1,respuesta4_jugador1,
                   respuesta1_jugador2,respuesta2_jugador2,respuesta3_jugador2,respuesta4_jugador2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Records in shared global state that the duel screen is the one now showing.
        Globales.donde_app = "duelos";

        ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff0d8c")));

        //Cargando los views...
        View rootView = inflater.inflate(R.layout.layout_fragment_duelo, container, false);

        // Hiding is wrapped so that a failure, such as a null action bar, only prints a stack
        // trace instead of aborting view creation.
        try {
            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        //INICIALIZANDO EL SUSTEMA DE SONIDO
        soundPoolPlayer= new SoundPoolPlayer(getContext());

        container_pregunta_jugador1 =(LinearLayout) rootView.findViewById(R.id.container_pregunta_jugador1);
        container_pregunta_jugador2 = (LinearLayout) rootView.findViewById(R.id.container_pregunta_jugador2);

        // Each answer button passes its player number and its 1-based option to
        // responder_pregunta, where the option indexes the question's respuestas list as option -
        // 1.
        respuesta1_jugador1 = (Button) rootView.findViewById(R.id.respuesta1_jugador1);
        respuesta1_jugador1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responder_pregunta(1,1);
            }
        });
        respuesta2_jugador1 = (Button) rootView.findViewById(R.id.respuesta2_jugador1);
        respuesta2_jugador1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responder_pregunta(1,2);
            }
        });
        respuesta3_jugador1 = (Button) rootView.findViewById(R.id.respuesta3_jugador1);
        respuesta3_jugador1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responder_pregunta(1,3);
            }
        });
        respuesta4_jugador1 = (Button) rootView.findViewById(R.id.respuesta4_jugador1);
        respuesta4_jugador1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responder_pregunta(1,4);
            }
        });


        // Player two's buttons use the same mapping, so both players answer against the identical
        // option order shown by proxima_pregunta.
        respuesta1_jugador2 = (Button) rootView.findViewById(R.id.respuesta1_jugador2);
        respuesta1_jugador2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responder_pregunta(2,1);
            }
        });
        respuesta2_jugador2 = (Button) rootView.findViewById(R.id.respuesta2_jugador2);
        respuesta2_jugador2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responder_pregunta(2,2);
            }
        });
        respuesta3_jugador2 = (Button) rootView.findViewById(R.id.respuesta3_jugador2);
        respuesta3_jugador2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responder_pregunta(2,3);
            }
        });
        respuesta4_jugador2 = (Button) rootView.findViewById(R.id.respuesta4_jugador2);
        respuesta4_jugador2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responder_pregunta(2,4);
            }
        });

        txtAciertosJugador1 = (TextView) rootView.findViewById(R.id.txtAciertosJugador1);
        txtAciertosJugador2 = (TextView) rootView.findViewById(R.id.txtAciertosJugador2);

        txtPreguntaJugador1 =(TextView) rootView.findViewById(R.id.pregunta_jugador1);
        txtPreguntaJugador2 =(TextView) rootView.findViewById(R.id.pregunta_jugador2);

        // Both exit buttons do the same thing: they replace the main container with a
        // PlaceholderFragment and push the duel onto the back stack. commitAllowingStateLoss lets
        // the commit go through even after the activity has saved its state, and in that case the
        // change may be lost when the state is restored.
        boton_salir_jugador1 = (Button) rootView.findViewById(R.id.boton_salir_jugador1);
        boton_salir_jugador1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(11, 0, 0));
                fragmentTransaction.commitAllowingStateLoss();

            }
        });

        boton_salir_jugador2 = (Button) rootView.findViewById(R.id.boton_salir_jugador2);
        boton_salir_jugador2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(11, 0, 0));
                fragmentTransaction.commitAllowingStateLoss();

            }
        });

        // A rematch calls playGame on the questions already loaded, so it reshuffles the same pool
        // instead of generating new questions.
        boton_revancha_jugador1 = (Button) rootView.findViewById(R.id.boton_revancha_jugador1);
        boton_revancha_jugador1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playGame();
            }
        });

        boton_revancha_jugador2 = (Button) rootView.findViewById(R.id.boton_revancha_jugador2);
        boton_revancha_jugador2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playGame();
            }
        });



        duelo_jugador1 = (LinearLayout) rootView.findViewById(R.id.duelo_jugador1);
        duelo_jugador2 =(LinearLayout) rootView.findViewById(R.id.duelo_jugador2);

        resultado_jugador1 = (LinearLayout) rootView.findViewById(R.id.resultado_jugador1);
        resultado_jugador2 = (LinearLayout) rootView.findViewById(R.id.resultado_jugador2);

        resultado_texto_jugador1 = (TextView) rootView.findViewById(R.id.resultado_texto_jugador1);
        resultado_texto_jugador2 =(TextView)  rootView.findViewById(R.id.resultado_texto_jugador2);



        // Text sizing needs the views to be laid out. This listener fires after the first layout
        // pass and removes itself first, so refit_preguntas runs once here rather than on every
        // later layout.
        final LinearLayout container_general = (LinearLayout) rootView.findViewById(R.id.container_general);
        ViewTreeObserver vto = container_general.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = container_general.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);

                refit_preguntas();

                System.out.println("REFIT!!");
            }
        });


        // The questions must be loaded before playGame, because proxima_pregunta reads
        // preguntasJuego at once. All the views above must also be bound by this point, since
        // playGame changes their visibility and text.
        cargar_preguntas_subnivel(nivel_seleccionado,subnivel_seleccionado);
        playGame();

        return rootView;

    }

    /**
     * Each view creation loads its own sound pool, so the pool is released with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pool is released after the superclass call. Any later sound request would need a new
        // SoundPoolPlayer from the next onCreateView.
        soundPoolPlayer.release();
    }






    /**
     * Searches for a pixel size at which the button's text fits its measured width, then applies
     * that size minus 8. When the width is still 0, before layout, nothing changes, and the button
     * is not made visible either.
     */
    public void correctWidth(Button btn_refit) {

        int dW = btn_refit.getMeasuredWidth();

        System.out.println("WIDTH BTN " + dW);

        //Consertando widths...
        if(dW > 0) {

            Paint p = new Paint();

            float acum = 45;
            Rect bounds = new Rect();
            p.setTypeface(btn_refit.getTypeface());

            p.setTextSize(acum);

            String mText = btn_refit.getText().toString();

            p.getTextBounds(mText, 0, mText.length(), bounds);


            System.out.println("TEXT CORRECTING...");
            System.out.println("BEF TEXT SIZE: " + acum + " BW: " + bounds.width() + " DW: " + dW);

            // Too wide at 45px means the size shrinks 1px at a time until width + 4 fits, stopping
            // at 1. Otherwise the search restarts at 5 and grows until width + 1 reaches dW,
            // stopping at 100. For example, with dW 300, if 37px gives bounds 296, then 300 is not
            // greater than 300, so the shrinking stops and the button gets 29px.
            if(bounds.width() > dW) {

                while ((bounds.width() + 4 > dW) && acum > 1) {
                    System.out.println("AFT1 TEXT SIZE: " + acum + " BW: " + bounds.width() + " DW: " + dW);
                    acum -= 1;
                    p.setTextSize(acum);
                    p.getTextBounds(mText, 0, mText.length(), bounds);
                }

            }
            else{

                acum = 5;
                while ((bounds.width() + 1 < dW)  && acum < 100 ) {
                    System.out.println("AFT2 TEXT SIZE: " + acum + " BW: " + bounds.width() + " DW: " + dW);
                    acum += 1;
                    p.setTextSize(acum);
                    p.getTextBounds(mText, 0, mText.length(), bounds);
                }

            }

            btn_refit.setTextSize(TypedValue.COMPLEX_UNIT_PX, acum - 8);
            btn_refit.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Same fitting search as the Button version, but the width comes from the caller and the text
     * is measured as a single line. It reads the question on screen, so it needs pregunta_actual
     * to be at least 1, or get(-1) throws.
     */
    public void correctWidth(TextView txt_refit, int dW) {

        if(dW > 0) {

            Paint p = new Paint();

            float acum = 45;
            Rect bounds = new Rect();
            p.setTypeface(txt_refit.getTypeface());

            p.setTextSize(acum);

            String mText = txt_refit.getText().toString();

            // The line count is the number of pieces around the literal "<br>" tags in the raw
            // question. For example, "a<br>b<br>c" gives 3.
            int renglones = preguntasJuego.get(pregunta_actual-1).pregunta.split("<br>").length;

            System.out.println("RENGLONES: " + renglones + " : " + preguntasJuego.get(pregunta_actual - 1).pregunta.split("<br>")[0]);

            // For three-line questions, the first half of the text is appended before measuring.
            // "ABCDEF" is measured as "ABCDEFABC", so the longer string makes the search settle on
            // a smaller size.
            if(renglones == 3)
                mText += mText.substring(0,mText.length()/2);

            p.getTextBounds(mText, 0, mText.length(), bounds);


            System.out.println("TEXT CORRECTING...");
            System.out.println("BEF TEXT SIZE: " + acum + " BW: " + bounds.width() + " DW: " + dW);

            if(bounds.width() > dW) {

                while ((bounds.width() + 4 > dW) && acum > 1) {
                    System.out.println("AFT1 TEXT SIZE: " + acum + " BW: " + bounds.width() + " DW: " + dW);
                    acum -= 1;
                    p.setTextSize(acum);
                    p.getTextBounds(mText, 0, mText.length(), bounds);
                }

            }
            else{

                acum = 5;
                while ((bounds.width() + 1 < dW)  && acum < 100 ) {
                    System.out.println("AFT2 TEXT SIZE: " + acum + " BW: " + bounds.width() + " DW: " + dW);
                    acum += 1;
                    p.setTextSize(acum);
                    p.getTextBounds(mText, 0, mText.length(), bounds);
                }

            }

            txt_refit.setTextSize(TypedValue.COMPLEX_UNIT_PX, acum - 8);
            txt_refit.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Sets every answer button and both question texts to a size chosen only from the screen
     * width. The setTextSize(40) calls are replaced right away by the pixel size from
     * setHeightFraccion2. When the level is 100, no size is touched.
     */
    public void refit_preguntas() {

        if (nivel_seleccionado != 100){

            respuesta1_jugador1.setTextSize(40);
            respuesta2_jugador1.setTextSize(40);
            respuesta3_jugador1.setTextSize(40);
            respuesta4_jugador1.setTextSize(40);

            respuesta1_jugador2.setTextSize(40);
            respuesta2_jugador2.setTextSize(40);
            respuesta3_jugador2.setTextSize(40);
            respuesta4_jugador2.setTextSize(40);


            setHeightFraccion2(respuesta1_jugador1, "R1");
            setHeightFraccion2(respuesta2_jugador1, "R2");
            setHeightFraccion2(respuesta3_jugador1, "R3");
            setHeightFraccion2(respuesta4_jugador1, "R4");

            setHeightFraccion2(respuesta1_jugador2, "R1");
            setHeightFraccion2(respuesta2_jugador2, "R2");
            setHeightFraccion2(respuesta3_jugador2, "R3");
            setHeightFraccion2(respuesta4_jugador2, "R4");

            txtPreguntaJugador1.setTextSize(40);
            txtPreguntaJugador2.setTextSize(40);

            setHeightFraccion2(txtPreguntaJugador1, "R4");
            setHeightFraccion2(txtPreguntaJugador2, "R4");

        }

    }

    /**
     * Despite its name, this sets the text size in pixels based on the display width, and the
     * height is not used. Widths in the table get a fixed size. Any other width gets dW / 13 in
     * integer division, so 1200 gives 92px and 1080 from the table gives 70px.
     */
    public void setHeightFraccion2(TextView curTable, String debug) {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        int dW = size.x;
        int dH = size.y;

        float tam = 70;

        switch (dW) {
            case 240:
                tam = 20;
                break;
            case 320:
                tam = 25;
                break;
            case 480:
                tam = 40;
                break;
            case 540:
                tam = 35;
                break;
            case 600:
                tam = 40;
                break;
            case 720:
                tam = 55;
                break;
            case 768:
                tam = 55;
                break;
            case 800:
                tam = 60;
                break;
            case 1080:
                tam = 70;
                break;
            case 1440:
                tam = 70;
                break;
            case 1600:
                tam = 75;
                break;
            default:
                tam = dW / 13;
                break;
        }

        curTable.setTextSize(TypedValue.COMPLEX_UNIT_PX, tam);

    }

    /**
     * Applies the same width-based pixel sizes to every TextView child of a layout, and Buttons
     * count because they extend TextView. A null layout, or one with height 0 that has not been
     * laid out, is left alone. A layout whose only child is a LinearLayout passes the work down to
     * that child recursively.
     */
    public void setHeightFraccion(LinearLayout curTable, String debug) {

        if(curTable == null){
            System.out.println("CUR NULL...");
            return;
        }



        System.out.println("CORR HE " + debug);
        int dH = curTable.getHeight();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        int dW = size.x;

        //Consertando heights...
        if(dH > 0) {

            float tam = 70;
            // With no children, getChildAt(0) is null, so instanceof is false and the else branch
            // runs its loop zero times.
            if(curTable.getChildAt(0) instanceof LinearLayout && curTable.getChildCount() == 1) {
                System.out.println("CUR CORRECTING HEIGHT 1 CHILD"  );
                setHeightFraccion((LinearLayout) curTable.getChildAt(0), debug);
            }
            else{
                System.out.println("CUR CORRECTING HEIGHT MULTIPLE CHILDS"  );
                int dHp = 1;
                int dH0 = 0;

                // dHp starts at 1 and dH0 starts at 0, so the body is entered once, and resetting
                // dHp to 0 at the end stops it.
                while(dHp > dH0){
                    dH0 = curTable.getHeight();
                    System.out.println("cur text ----------------------------------------------------------------------------------------------------------------------------------------");



                    for(int s= 0; s < curTable.getChildCount(); s++){


                        if(curTable.getChildAt(s) instanceof TextView){
                            TextView curText = (TextView)curTable.getChildAt(s);
                            switch (dW) {
                                case 240:
                                    tam = 20;
                                    break;
                                case 320:
                                    tam = 25;
                                    break;
                                case 480:
                                    tam = 40;
                                    break;
                                case 540:
                                    tam = 35;
                                    break;
                                case 600:
                                    tam = 40;
                                    break;
                                case 720:
                                    tam = 55;
                                    break;
                                case 768:
                                    tam = 55;
                                    break;
                                case 800:
                                    tam = 60;
                                    break;
                                case 1080:
                                    tam = 70;
                                    break;
                                case 1440:
                                    tam = 70;
                                    break;
                                case 1600:
                                    tam = 75;
                                    break;
                                default:
                                    tam = dW / 13;
                                    break;
                            }
                            curText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tam);
                        }


                        if(curTable.getChildAt(s) instanceof View && !(curTable.getChildAt(s) instanceof TextView)){
                            curTable.getChildAt(s);
                        }

                    }

                    // Single pass over the children
                    dHp = 0;

                }


            }


        }

    }

    /**
     * Requests 12 questions for the level and sublevel, then replaces bracketed placeholder tokens
     * with localized strings. The replacement edits the Preguntas objects in place, so it must run
     * before they are displayed or measured.
     */
    public void cargar_preguntas_subnivel(int nivel, int subnivel){

        preguntasJuego = GeneradorPreguntas.generate_pregunta_nivel(nivel, subnivel, 12);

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

        // Level 11 adds a "<br>" after each replaced label. "[m1] 2, 4, 9" becomes the mediana
        // string, then "<br> 2, 4, 9". Html.fromHtml shows that tag as a line break, and
        // correctWidth counts it as a line.
        if (nivel == 11) {
            for (int i = 0; i < preguntasJuego.size(); i++) {
                preguntasJuego.get(i).pregunta = preguntasJuego.get(i).pregunta.replace("[m1]", getString(R.string.mediana) + "<br>").replace("[m2]", getString(R.string.media) + "<br>");
            }
        }

        // Level 12 turns every "=>" into a line break, which also raises the line count used when
        // text is measured.
        if (nivel == 12) {
            for (int i = 0; i < preguntasJuego.size(); i++) {
                preguntasJuego.get(i).pregunta = preguntasJuego.get(i).pregunta.replace("=>", "<br>");
            }
        }

    }

    /**
     * Resets the scores, the counter and the gate, and shows the duel panels. It then shuffles the
     * shared pool with a seed taken from the current nanosecond time, so each game or rematch gets
     * a new order before the first question is shown.
     */
    public void playGame(){

        aciertos_jugador2 = 0;
        aciertos_jugador1 = 0;
        pregunta_actual = 0;

        puede_responder = true;

        duelo_jugador1.setVisibility(View.VISIBLE);
        duelo_jugador2.setVisibility(View.VISIBLE);

        resultado_jugador1.setVisibility(View.GONE);
        resultado_jugador2.setVisibility(View.GONE);

        long seed = System.nanoTime();
        Collections.shuffle(preguntasJuego, new Random(seed));

        proxima_pregunta();


    }

    /**
     * Clears the coloured feedback from all eight buttons, then either shows the next question or
     * ends the game. After question 10 is answered correctly, the timer calls this method with
     * pregunta_actual at 10. Since 10 < 10 is false, the results branch runs.
     */
    public void proxima_pregunta(){

        puede_responder = true;

        respuesta1_jugador1.setBackgroundResource(R.drawable.shape_background_layout_blanco);
        respuesta2_jugador1.setBackgroundResource(R.drawable.shape_background_layout_blanco);
        respuesta3_jugador1.setBackgroundResource(R.drawable.shape_background_layout_blanco);
        respuesta4_jugador1.setBackgroundResource(R.drawable.shape_background_layout_blanco);

        respuesta1_jugador2.setBackgroundResource(R.drawable.shape_background_layout_blanco);
        respuesta2_jugador2.setBackgroundResource(R.drawable.shape_background_layout_blanco);
        respuesta3_jugador2.setBackgroundResource(R.drawable.shape_background_layout_blanco);
        respuesta4_jugador2.setBackgroundResource(R.drawable.shape_background_layout_blanco);



        if (pregunta_actual < max_preguntas) {


            // Increments first and then reads index pregunta_actual - 1, so the first call shows
            // element 0.
            pregunta_actual++;

            txtPreguntaJugador1.setText(Html.fromHtml(preguntasJuego.get(pregunta_actual - 1).pregunta));
            txtPreguntaJugador2.setText(Html.fromHtml(preguntasJuego.get(pregunta_actual - 1).pregunta));
            txtAciertosJugador1.setText(""+aciertos_jugador1);
            txtAciertosJugador2.setText(""+aciertos_jugador2);


            // Both players get the same four answers in the same order, taken from respuestas 0 to
            // 3. Each question therefore needs at least four answers, or get throws.
            respuesta1_jugador1.setText(preguntasJuego.get(pregunta_actual - 1).respuestas.get(0).toString());
            respuesta2_jugador1.setText(preguntasJuego.get(pregunta_actual - 1).respuestas.get(1).toString());
            respuesta3_jugador1.setText(preguntasJuego.get(pregunta_actual - 1).respuestas.get(2).toString());
            respuesta4_jugador1.setText(preguntasJuego.get(pregunta_actual - 1).respuestas.get(3).toString());


            respuesta1_jugador2.setText(preguntasJuego.get(pregunta_actual - 1).respuestas.get(0).toString());
            respuesta2_jugador2.setText(preguntasJuego.get(pregunta_actual - 1).respuestas.get(1).toString());
            respuesta3_jugador2.setText(preguntasJuego.get(pregunta_actual - 1).respuestas.get(2).toString());
            respuesta4_jugador2.setText(preguntasJuego.get(pregunta_actual - 1).respuestas.get(3).toString());


        } else {

            // The gate stays closed on the results screen, so any answer tap that still reaches
            // responder_pregunta is ignored.
            puede_responder = false;

            // The player with more points gets "ganaste" on a green background with black text,
            // and the other gets "perdiste" on red with white text. Equal scores, including 0 to
            // 0, show "empate" to both on white.
            if (aciertos_jugador1 > aciertos_jugador2) {
                resultado_texto_jugador1.setText(getString(R.string.ganaste));
                resultado_texto_jugador2.setText(getString(R.string.perdiste));

                resultado_texto_jugador1.setTextColor(Color.rgb(0,0,0));
                resultado_texto_jugador2.setTextColor(Color.rgb(255,255,255));

                resultado_jugador1.setBackgroundResource(R.drawable.shape_background_layout_verdend);
                resultado_jugador2.setBackgroundResource(R.drawable.shape_background_layout_rojond);
            } else if (aciertos_jugador1 == aciertos_jugador2) {
                resultado_texto_jugador1.setText(getString(R.string.empate));
                resultado_texto_jugador2.setText(getString(R.string.empate));

                resultado_texto_jugador1.setTextColor(Color.rgb(0,0,0));
                resultado_texto_jugador2.setTextColor(Color.rgb(0,0,0));

                resultado_jugador1.setBackgroundResource(R.drawable.shape_background_layout_blanco);
                resultado_jugador2.setBackgroundResource(R.drawable.shape_background_layout_blanco);
            } else {
                resultado_texto_jugador2.setText(getString(R.string.ganaste));
                resultado_texto_jugador1.setText(getString(R.string.perdiste));

                resultado_texto_jugador2.setTextColor(Color.rgb(0,0,0));
                resultado_texto_jugador1.setTextColor(Color.rgb(255,255,255));

                resultado_jugador2.setBackgroundResource(R.drawable.shape_background_layout_verdend);
                resultado_jugador1.setBackgroundResource(R.drawable.shape_background_layout_rojond);
            }

            duelo_jugador1.setVisibility(View.GONE);
            duelo_jugador2.setVisibility(View.GONE);

            resultado_jugador1.setVisibility(View.VISIBLE);
            resultado_jugador2.setVisibility(View.VISIBLE);



        }

        // Runs after both branches, so sizes are reapplied on the results screen as well.
        refit_preguntas();

    }

    /**
     * Pulses player two's score text from 1.5 times its size back to normal. A repeat count of 2
     * plays each 1500 ms animation three times, about 4.5 s in all. The X and Y animators are
     * started back to back with the same timing, so the text scales evenly.
     */
    public void animar_jugador_2() {

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(txtAciertosJugador2, "scaleX", 1.5f, 1f);

        scaleX2.setDuration(1500);
        scaleX2.setRepeatCount(2);


        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(txtAciertosJugador2, "scaleY", 1.5f, 1f);

        scaleY2.setDuration(1500);
        scaleY2.setRepeatCount(2);


        scaleX2.start();

        scaleY2.start();

    }

    /**
     * Same pulse as animar_jugador_2, applied to player one's score text.
     */
    public void animar_jugador_1() {

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(txtAciertosJugador1, "scaleX", 1.5f, 1f);

        scaleX.setDuration(1500);
        scaleX.setRepeatCount(2);


        ObjectAnimator scaleY = ObjectAnimator.ofFloat(txtAciertosJugador1, "scaleY", 1.5f, 1f);

        scaleY.setDuration(1500);
        scaleY.setRepeatCount(2);


        scaleX.start();

        scaleY.start();

    }




    /**
     * Handles a tap from player 1 or 2 on option 1 to 4. A tap is ignored while the gate is
     * closed. A correct answer is the one whose toString() exactly equals respuesta_correcta, so
     * the two must be formatted the same way.
     */
    public void responder_pregunta(int jugador,int respuesta) {

        if(!puede_responder)
            return;



        final Preguntas currentPregunta = preguntasJuego.get(pregunta_actual - 1);
        boolean correcta = currentPregunta.respuestas.get(respuesta-1).toString().equals(currentPregunta.respuesta_correcta);

        System.out.println("RESP: " + jugador + ":" + respuesta);

        if (correcta) {

            soundPoolPlayer.playShortResource(R.raw.wow,0.99f);

            // Only the button that was tapped turns green, and proxima_pregunta turns it white
            // again.
            if(jugador == 1 && respuesta == 1)respuesta1_jugador1.setBackgroundResource(R.drawable.shape_background_layout_verdend);
            if(jugador == 1 && respuesta == 2)respuesta2_jugador1.setBackgroundResource(R.drawable.shape_background_layout_verdend);
            if(jugador == 1 && respuesta == 3)respuesta3_jugador1.setBackgroundResource(R.drawable.shape_background_layout_verdend);
            if(jugador == 1 && respuesta == 4)respuesta4_jugador1.setBackgroundResource(R.drawable.shape_background_layout_verdend);

            if(jugador == 2 && respuesta == 1)respuesta1_jugador2.setBackgroundResource(R.drawable.shape_background_layout_verdend);
            if(jugador == 2 && respuesta == 2)respuesta2_jugador2.setBackgroundResource(R.drawable.shape_background_layout_verdend);
            if(jugador == 2 && respuesta == 3)respuesta3_jugador2.setBackgroundResource(R.drawable.shape_background_layout_verdend);
            if(jugador == 2 && respuesta == 4)respuesta4_jugador2.setBackgroundResource(R.drawable.shape_background_layout_verdend);


            // The point goes to the player who tapped, and the score text is updated right away
            // instead of waiting for the next question.
            if(jugador == 1) {
                aciertos_jugador1++;
                txtAciertosJugador1.setText("" + aciertos_jugador1);
                animar_jugador_1();
            }
            else {
                aciertos_jugador2++;
                txtAciertosJugador2.setText("" + aciertos_jugador2);
                animar_jugador_2();
            }

            // The gate is closed before the one-second timer starts. Any tap by either player
            // during the pause is ignored, so only the first correct answer to a question scores.
            // The onTick handler is empty because only the final callback matters.
            puede_responder = false;
            new CountDownTimer(1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    proxima_pregunta();
                }
            }.start();//next question only if the ANS is correct

        } else {

            // A wrong answer costs nothing and leaves the gate open, so either player can keep
            // trying the same question. The tapped button stays red until proxima_pregunta clears
            // it.
            soundPoolPlayer.playShortResource(R.raw.lost,0.99f);

            if(jugador == 1 && respuesta == 1)respuesta1_jugador1.setBackgroundResource(R.drawable.shape_background_layout_rojond);
            if(jugador == 1 && respuesta == 2)respuesta2_jugador1.setBackgroundResource(R.drawable.shape_background_layout_rojond);
            if(jugador == 1 && respuesta == 3)respuesta3_jugador1.setBackgroundResource(R.drawable.shape_background_layout_rojond);
            if(jugador == 1 && respuesta == 4)respuesta4_jugador1.setBackgroundResource(R.drawable.shape_background_layout_rojond);

            if(jugador == 2 && respuesta == 1)respuesta1_jugador2.setBackgroundResource(R.drawable.shape_background_layout_rojond);
            if(jugador == 2 && respuesta == 2)respuesta2_jugador2.setBackgroundResource(R.drawable.shape_background_layout_rojond);
            if(jugador == 2 && respuesta == 3)respuesta3_jugador2.setBackgroundResource(R.drawable.shape_background_layout_rojond);
            if(jugador == 2 && respuesta == 4)respuesta4_jugador2.setBackgroundResource(R.drawable.shape_background_layout_rojond);
        }

    }



}
