/*
 * Shows a second mode picker with normal, learning and duel entries that share Globales state with
 * the rest of the app. The two mode buttons act on touch release. Each sets Globales.MODO_JUEGO
 * and loads achievements, the score for that mode at Globales.dificultad, and the levels. It then
 * logs a content-view event tagged with the mode label and opens
 * PlaceholderFragment.newInstance(4, 0, 0). Holding either button for 3000 ms or more also sets
 * and stores that mode's flag in Globales.sharedPref. The duel button loads the normal mode the
 * same way but opens screen 9.
 */
package com.zenveza.genie;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Date;

public class SeleccionModoFragment extends Fragment {

    public SeleccionModoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_seleccion_modo, container, false);
        // color al modo de juego
        ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2a2e30")));
        final DataBaseHandler dbHelper = new DataBaseHandler(getContext());
        // Zeroes n_id and s_id and marks the home screen on every view creation, as the other
        // picker does.
        Globales.donde_app = "home";
        Globales.n_id = 0;
        Globales.s_id = 0;

        LinearLayout btnModoNormal = ((LinearLayout)rootView.findViewById(R.id.modoNormal));
        btnModoNormal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public  boolean onTouch(View v, MotionEvent e) {
                // The press time goes to the shared Globales.last_touch and is read back on
                // ACTION_UP.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Globales.last_touch = new Date().getTime();
                }else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // Example: down at 10000 ms and up at 13500 ms gives 3500, which is at least
                    // 3000, so the flag is set and saved as 1. The mode opens in both cases.
                    if((new Date().getTime() - Globales.last_touch) >= 3000) {
                        Globales.MODO_NORMAL_HACK = true;
                        SharedPreferences.Editor editor = Globales.sharedPref.edit();
                        editor.putInt("MODO_NORMAL_HACK", 1);
                        editor.commit();
                        editor.apply();
                    }

                    Globales.MODO_JUEGO = TypeModoJuego.MODO_NORMAL;
                    LogrosHelper.cargar_logros(getContext());
                    dbHelper.load_score_modo(Globales.MODO_JUEGO, Globales.dificultad);
                    new NivelesHelper(getContext()).load_niveles();
                    // The label under fb_content_id names the chosen mode in the logged event, and
                    // the event value is 1.0.
                    Bundle params = new Bundle();
                    params.putString("fb_content_id", "MODO NORMAL");
                    MainActivity.logger.logEvent("fb_mobile_content_view", 1.000, params);

                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.addToBackStack(null);
                    ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(4, 0, 0));
                    ft.commitAllowingStateLoss();
                }
                // Returning true consumes the event for this button.
                return true;
            }
        });

        LinearLayout btnModoAprendizaje = ((LinearLayout)rootView.findViewById(R.id.modoAprendizaje));
        btnModoAprendizaje.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public  boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Globales.last_touch = new Date().getTime();
                }else if (e.getAction() == MotionEvent.ACTION_UP) {
                    // A long press on the learning mode sets and stores its own flag key.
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
                    new NivelesHelper(getContext()).load_niveles();
                    Bundle params = new Bundle();
                    // Logs the same event as the normal button, tagged APRENDIZAJE.
                    params.putString("fb_content_id", "APRENDIZAJE");
                    MainActivity.logger.logEvent("fb_mobile_content_view", 1.000, params);

                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.addToBackStack(null);
                    ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(4, 0, 0));
                    ft.commitAllowingStateLoss();
                }
                return true;
            }
        });

        LinearLayout btnModoDuelos = ((LinearLayout)rootView.findViewById(R.id.duelos));
        btnModoDuelos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Duels run under the normal mode, so its achievements, scores and levels are
                // loaded before screen 9 opens.
                Globales.MODO_JUEGO = TypeModoJuego.MODO_NORMAL;
                LogrosHelper.cargar_logros(getContext());
                dbHelper.load_score_modo(Globales.MODO_JUEGO, Globales.dificultad);
                new NivelesHelper(getContext()).load_niveles();
                Bundle params = new Bundle();
                params.putString("fb_content_id", "MODO DUELO");
                MainActivity.logger.logEvent("fb_mobile_content_view", 1.000, params);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.addToBackStack(null);
                ft.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(9, 0, 0));
                ft.commitAllowingStateLoss();
            }
        });


        return rootView;
    }
}
