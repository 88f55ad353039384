/*
 * Builds a mode picker with three mode buttons. Each mode button sets the shared game mode in
 * Globales, then loads achievements, the saved score for that mode at the current
 * Globales.dificultad, and the level list. It then replaces the container with the screen from
 * PlaceholderFragment.newInstance(4, 0, 0). A press held at least 3000 ms on a mode button also
 * sets that mode's flag in Globales and stores 1 under the same key in Globales.sharedPref. The
 * duel button skips all loading and opens newInstance(7, 0, 0). Every transition is pushed on the
 * back stack, so Back returns to this picker.
 */
package com.zenveza.genie;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Date;

public class SeleccionDificultadFragment extends Fragment {
    public SeleccionDificultadFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_seleccion_dificultad, container, false);
        // One handler is shared by all the listeners below; it is final so the anonymous classes
        // can capture it.
        final DataBaseHandler dbHelper = new DataBaseHandler(getContext());
        // Marks the app as on the home screen and zeroes n_id and s_id each time this view is
        // built.
        Globales.donde_app = "home";
        Globales.n_id = 0;
        Globales.s_id = 0;

        LinearLayout btnModoNormal = ((LinearLayout)rootView.findViewById(R.id.modoNormal));
        btnModoNormal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public  boolean onTouch(View v, MotionEvent e) {
                // ACTION_DOWN only stamps the press time, and all the work happens on ACTION_UP.
                // The stamp lives in the shared Globales.last_touch, which the other buttons also
                // write.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Globales.last_touch = new Date().getTime();
                }else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // Held time is release time minus press time. Pressed at t and released at t +
                    // 3200 gives 3200, so the flag is set; released at t + 2999 it is not. Either
                    // way the mode is still opened below.
                    if((new Date().getTime() - Globales.last_touch) >= 3000) {
                        Globales.MODO_NORMAL_HACK = true;
                        SharedPreferences.Editor editor = Globales.sharedPref.edit();
                        editor.putInt("MODO_NORMAL_HACK", 1);
                        editor.commit();
                        editor.apply();
                    }

                    // The mode is set before load_score_modo, which is passed Globales.MODO_JUEGO,
                    // so the scores loaded are those of the mode just chosen.
                    Globales.MODO_JUEGO = TypeModoJuego.MODO_NORMAL;
                    LogrosHelper.cargar_logros(getContext());
                    dbHelper.load_score_modo(Globales.MODO_JUEGO, Globales.dificultad);
                    NivelesHelper nh = new NivelesHelper(getContext());
                    nh.load_niveles();

                    // addToBackStack keeps this picker for Back. commitAllowingStateLoss lets the
                    // commit go through even after the activity has saved its state, at the risk
                    // that the change is not restored.
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.addToBackStack(null);
                    ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(4, 0, 0));
                    ft.commitAllowingStateLoss();
                }
                // Returning true consumes every touch event on this button.
                return true;
            }
        });

        // Runs the same steps as the touch release path, without the long-press check.
        btnModoNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globales.MODO_JUEGO = TypeModoJuego.MODO_NORMAL;
                LogrosHelper.cargar_logros(getContext());
                dbHelper.load_score_modo(Globales.MODO_JUEGO, Globales.dificultad);
                NivelesHelper nh = new NivelesHelper(getContext());
                nh.load_niveles();

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.addToBackStack(null);
                ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(4, 0, 0));
                ft.commitAllowingStateLoss();
            }
        });

        LinearLayout btnModoRelajado = ((LinearLayout)rootView.findViewById(R.id.modoRelajado));
        btnModoRelajado.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public  boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Globales.last_touch = new Date().getTime();
                }else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // Uses the same 3000 ms threshold as the normal mode, but sets and stores the
                    // relaxed mode's own flag key.
                    if((new Date().getTime() - Globales.last_touch) >= 3000) {
                        Globales.MODO_RELAJADO_HACK = true;
                        SharedPreferences.Editor editor = Globales.sharedPref.edit();
                        editor.putInt("MODO_RELAJADO_HACK", 1);
                        editor.commit();
                        editor.apply();
                    }
                    // From here on this is identical to the normal mode path, only with
                    // MODO_RELAJADO.
                    Globales.MODO_JUEGO = TypeModoJuego.MODO_RELAJADO;
                    LogrosHelper.cargar_logros(getContext());
                    dbHelper.load_score_modo(Globales.MODO_JUEGO, Globales.dificultad);
                    NivelesHelper nh = new NivelesHelper(getContext());
                    nh.load_niveles();

                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.addToBackStack(null);
                    ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(4, 0, 0));
                    ft.commitAllowingStateLoss();
                }
                return true;
            }
        });

        // Mirrors the relaxed touch release path, without the long-press check.
        btnModoRelajado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globales.MODO_JUEGO = TypeModoJuego.MODO_RELAJADO;
                LogrosHelper.cargar_logros(getContext());
                dbHelper.load_score_modo(Globales.MODO_JUEGO, Globales.dificultad);
                NivelesHelper nh = new NivelesHelper(getContext());
                nh.load_niveles();

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.addToBackStack(null);
                ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(4, 0, 0));
                ft.commitAllowingStateLoss();
            }
        });

        LinearLayout btnModoAprendizaje = ((LinearLayout)rootView.findViewById(R.id.modoAprendizaje));
        btnModoAprendizaje.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public  boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Globales.last_touch = new Date().getTime();
                }else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // A long press here sets and stores the learning mode's flag key.
                    if((new Date().getTime() - Globales.last_touch) >= 3000) {
                        Globales.MODO_APRENDIZAJE_HACK = true;
                        SharedPreferences.Editor editor = Globales.sharedPref.edit();
                        editor.putInt("MODO_APRENDIZAJE_HACK", 1);
                        editor.commit();
                        editor.apply();
                    }
                    Globales.MODO_JUEGO = TypeModoJuego.MODO_APRENDIZAJE;
                    LogrosHelper.cargar_logros(getContext());
                    dbHelper.load_score_modo(Globales.MODO_JUEGO, Globales.dificultad);
                    NivelesHelper nh = new NivelesHelper(getContext());
                    nh.load_niveles();

                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.addToBackStack(null);

                    ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(4, 0, 0));
                    ft.commitAllowingStateLoss();
                }
                return true;
            }
        });

        // Mirrors the learning touch release path, without the long-press check.
        btnModoAprendizaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globales.MODO_JUEGO = TypeModoJuego.MODO_APRENDIZAJE;
                LogrosHelper.cargar_logros(getContext());
                dbHelper.load_score_modo(Globales.MODO_JUEGO, Globales.dificultad);
                NivelesHelper nh = new NivelesHelper(getContext());
                nh.load_niveles();

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.addToBackStack(null);
                ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(4, 0, 0));
                ft.commitAllowingStateLoss();
            }
        });

        // Duels open screen 7 directly; the game mode, achievements, scores and levels are left as
        // they were.
        LinearLayout btnModoDuelos = ((LinearLayout)rootView.findViewById(R.id.duelos));
        btnModoDuelos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.addToBackStack(null);
                ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(7, 0, 0));
                ft.commitAllowingStateLoss();
            }
        });


        return rootView;
    }
}
