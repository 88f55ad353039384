/*
 * Shows the result screen for the game stored in Globales.juegoTerminado. It reads that shared
 * state and the queued next-step globals (proximo_modo, proximo_seccion, proximo_nivel_id,
 * proximo_subnivel_id), which are set elsewhere. onCreateView colors the action bar by mode, fills
 * the texts, and wires each button to swap the container fragment for a PlaceholderFragment built
 * from a section number and level/sublevel ids. A win shows the next game name, points and
 * achievements; a loss hides them and the share link. After the view is built, a short timer may
 * show an interstitial and the continue button starts pulsing in a self-restarting loop.
 */
package com.zenveza.genie;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Date;

public class JuegoTerminadoFragment extends Fragment {


    public AnimatorSet animatorSet;
    /**
     * Held as a field because animar_boton_proximo_nivel animates it from outside onCreateView, so
     * it must be assigned before that call.
     */
    public Button btnContinuar;
    /**
     * Created per view and read later by the continue button to load the current mode's score.
     */
    public DataBaseHandler dbHelper;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.layout_juego_terminado, container, false);

        dbHelper = new DataBaseHandler(getContext());

        // Red bar for normal mode, green for any other mode.
        String color_bar = "#f43e31";
        if(Globales.MODO_JUEGO!=TypeModoJuego.MODO_NORMAL)
            color_bar="#6ad107";

        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color_bar)));


        if(Globales.juegoTerminado==null) //Si se abre este fragmento sin un juego terminado, se redirige
        {
            // Returning null below leaves this fragment without a view, so no listener, timer or
            // animation is set up on this path.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(11, 0, 0));
            fragmentTransaction.commitAllowingStateLoss();

            return null;
        }

        // Looked up from the finished game's level id; only its title is used, in the share text.
        Nivel the_nivel = NivelesHelper.get_nivel_by_id(Globales.juegoTerminado.nivel_id);

        // Any failure while loading the banner is swallowed so the rest of the screen still
        // builds.
        try
        {
            AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            mAdView.loadAd(adRequest);
        } catch (Exception ex){}


        TextView txtProxJuegoNombre = (TextView) rootView.findViewById(R.id.prox_juego_nombre);

        TextView txtPuntos = (TextView) rootView.findViewById(R.id.puntos);
        final TextView txtLogros = (TextView) rootView.findViewById(R.id.logros);


        // Only the win case fills these views; the loss case further down hides them instead.
        if(Globales.juegoTerminado.gano)
        {
            txtProxJuegoNombre.setVisibility(View.VISIBLE);
            // Level and sub-level ids are 1-based while the lists are 0-based, so id 1 maps to
            // index 0. A next level of 0 means there is no next game (the next step is a menu).
            if(Globales.proximo_nivel_id > 0)
            txtProxJuegoNombre.setText(Globales.niveles.get(Globales.proximo_nivel_id-1).titulo+" - "+Globales.niveles.get(Globales.proximo_nivel_id-1).subnivels.get(Globales.proximo_subnivel_id-1).titulo);

            // The value is wrapped in <b> and parsed with Html.fromHtml so the number shows bold
            // after the localized label.
            txtPuntos.setText(Html.fromHtml(getString(R.string.puntos)+": <b>"+ Globales.juegoTerminado.puntos+"</b>"));
            txtLogros.setText(Html.fromHtml(getString(R.string.logros)+": <b>"+ Globales.juegoTerminado.logros+"</b>"));

            Bundle parameters = new Bundle();
            parameters.putString("fb_content_id", "GANO JUEGO");
            // Logs one content-view event tagged GANO JUEGO through the activity's shared logger,
            // only for wins.
            MainActivity.logger.logEvent("fb_mobile_content_view", 1.0, parameters);
        }

        TextView txtFrase = (TextView) rootView.findViewById(R.id.frase);
        txtFrase.setText(Globales.juegoTerminado.frase);

        TextView txtProxJuego = (TextView) rootView.findViewById(R.id.prox_juego);

        btnContinuar = (Button) rootView.findViewById(R.id.btnContinuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The score is pushed only when the flag is on and the player is signed in; it is
                // read from the database rather than taken from the finished game.
                if(Globales.GPS_activada&& Globales.GooglePlayServicesGSM.getSignedInGPGS())
                {
                    int score_actual = dbHelper.load_score_modo_actual();
                    Globales.GooglePlayServicesGSM.submitScoreGPGS(score_actual);
                }


                // Passed achievements take priority: the player goes to section 6 first, and the
                // queued next step is not applied on this path.
                if(Globales.logros_superados.size()>0)
                {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(6, 0, 0));
                    fragmentTransaction.commitAllowingStateLoss();

                }
                else
                {

                    // The queued mode is applied before the transaction so the next fragment is
                    // created under that mode.
                    Globales.MODO_JUEGO = Globales.proximo_modo;


                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);

                    fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(Globales.proximo_seccion, Globales.proximo_nivel_id, Globales.proximo_subnivel_id));
                    fragmentTransaction.commitAllowingStateLoss();
                }

            }
        });


        LinearLayout goHome = (LinearLayout) rootView.findViewById(R.id.goHome);

        goHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fragment manager

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);

                // Home is section 4 with no level or sublevel.
                fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(4, 0, 0));
                fragmentTransaction.commitAllowingStateLoss();

            }
        });

        LinearLayout goIntentarNuevamente = (LinearLayout) rootView.findViewById(R.id.goReload);

        goIntentarNuevamente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fragment manager


                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                // Retry reopens section 3 with the same level and sublevel ids as the game that
                // just ended.
                fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(3, Globales.juegoTerminado.nivel_id, Globales.juegoTerminado.subnivel_id));
                fragmentTransaction.commitAllowingStateLoss();


            }
        });


        // Goes to section 6 when Globales.logros_superados has entries and to section 5 otherwise.
        LinearLayout goLogros = (LinearLayout) rootView.findViewById(R.id.goLogros);

        goLogros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fragment manager


                if(Globales.logros_superados.size()>0)
                {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(6, 0, 0));
                    fragmentTransaction.commitAllowingStateLoss();


                }else
                {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(5, 0, 0));
                    fragmentTransaction.commitAllowingStateLoss();

                }
            }
        });


        // Stays empty when the mode is none of the three checked values, so [modo] is then
        // replaced with nothing.
        String modo_juego_texto = "";
        if(Globales.MODO_JUEGO==TypeModoJuego.MODO_NORMAL)
            modo_juego_texto = getString(R.string.normal);

        if(Globales.MODO_JUEGO==TypeModoJuego.MODO_RELAJADO)
            modo_juego_texto = getString(R.string.relajado);

        if(Globales.MODO_JUEGO==TypeModoJuego.MODO_APRENDIZAJE)
            modo_juego_texto = getString(R.string.aprendizaje);

        // Built once when the view is created: [puntos] becomes the game's points, [tabla] the
        // level title and [modo] the mode label, so 120 points in normal mode puts 120 and the
        // normal label in those slots.
        final String texto_share = getString(R.string.share_puntos).replace("[puntos]", Globales.juegoTerminado.puntos+"").replace("[tabla]", the_nivel.titulo).replace("[modo]",modo_juego_texto  );


        LinearLayout goShare = (LinearLayout) rootView.findViewById(R.id.goShare);
        goShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ShareAchievement.share_logro(texto_share,getString(R.string.share_titulo),getContext());
            }
        });


        // On a loss the continue button is only relabeled; its listener is the same, so it still
        // follows the achievements or queued-next-step logic above.
        if(!Globales.juegoTerminado.gano)
        {
            btnContinuar.setText(getString(R.string.intentar_nuevamente));
            txtProxJuego.setVisibility(View.GONE);
            txtProxJuegoNombre.setVisibility(View.GONE);
            txtPuntos.setVisibility(View.GONE);
            txtLogros.setVisibility(View.GONE);

            goShare.setVisibility(View.GONE);
        }

        // Runs for 5000 ms and ticks every 500 ms, giving about ten chances to show the
        // interstitial once it has loaded. Globales.last_interstitial is shared across screens, so
        // an ad shown anywhere in the last 60000 ms blocks this one, and a show here blocks the
        // remaining ticks.
        new CountDownTimer(5000, 500){
            public void onTick(long l){

                if(MainActivity.mInterstitialAd.isLoaded()) { //Publicidad
                    if((new Date().getTime() - Globales.last_interstitial)>60000) {

                        MainActivity.mInterstitialAd.show();
                        Globales.last_interstitial = new Date().getTime();
                    }
                }
            }
            public void onFinish(){
            }
        }.start();



        // Starts the first pulse cycle; later cycles restart themselves from the end listener.
        animar_boton_proximo_nivel();

        return rootView;
    }

    /**
     * Pulses the continue button from 105% down to normal size. Each animator runs three times
     * (repeat count 2), so one cycle lasts 3 × 1300 ms = 3.9 s, after which the end listener
     * rebuilds and restarts both while the view exists.
     */
    public void animar_boton_proximo_nivel() {

        animatorSet = new AnimatorSet();
        ObjectAnimator animadorScaleX = ObjectAnimator.ofFloat(btnContinuar, "scaleX", 1.05f, 1f);
        animadorScaleX.setDuration(1300);
        animadorScaleX.setRepeatCount(2);
        ObjectAnimator animadorScaleY = ObjectAnimator.ofFloat(btnContinuar, "scaleY", 1.05f, 1f);
        animadorScaleY.setDuration(1300);
        animadorScaleY.setRepeatCount(2);
        // Only the Y animator listens; both have the same duration and repeat count, so they
        // finish together and one restart covers both.
        animadorScaleY.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }


            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the view is destroyed getView() returns null, which ends the loop instead
                // of animating a detached button.
                if (getView() != null) {
                    animar_boton_proximo_nivel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animadorScaleX.start();
        animadorScaleY.start();

    }



}
