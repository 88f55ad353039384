/*
 * Builds the sub-level list for one level: it reads the level id from the arguments, colours the
 * action bar by game mode, and inflates one row per sub-level into the scroll container. A row is
 * unlocked when the previous sub-level has a stored record (learning mode also needs its veces
 * count to be at least 3), and the first row or an active debug flag always unlocks it. Unlocked
 * rows show stars and score from the database and open the play fragment on click; locked rows
 * play an error sound and show a dialog. The sound pool made in onCreateView is released in
 * onDestroyView, so the two must stay paired.
 */
package com.zenveza.genie;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SubLevelSelectorFragment extends Fragment {
    private static Typeface mTypeface;
    private static Typeface mTypeface_subtitulo;
    private SoundPoolPlayer soundPool;

    /**
     * Android recreates fragments through this public no-argument constructor, so data must come
     * through the arguments bundle.
     */
    public SubLevelSelectorFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // Arguments must be set before the fragment is shown, because a null bundle throws here.
        int nivel_id = bundle.getInt("id");

        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.app_name));

        // Color Cabecera
        String bgColor = "#f43e31";
        // Normal mode gets the red header and every other mode gets the green one.
        if(Globales.MODO_JUEGO == TypeModoJuego.MODO_NORMAL){
            bgColor = "#f43e31";
        }else{
            bgColor = "#6ad107";
        }
        ((MainActivity)getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(bgColor)));

        View view = inflater.inflate(R.layout.layout_level_selector, container, false);
        LinearLayout level_children = (LinearLayout)view.findViewById(R.id.level_selector_container);

        // Set size to paramters
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParam.setMargins(5, 5, 5, 5);

        // Each sub-level becomes one row, in list order.
        ArrayList<Subnivel> subnivels = NivelesHelper.get_nivel_by_id(nivel_id).subnivels;
        DataBaseHandler db = new DataBaseHandler(this.getContext());
        db.load_score_modo(Globales.MODO_JUEGO, Globales.dificultad);
        // The locked-row click listeners play from it.
        soundPool = new SoundPoolPlayer(this.getContext());

        // Records that the app is on this level's sub-level screen with no sub-level chosen yet.
        Globales.donde_app = "subniveles";
        Globales.n_id = nivel_id;
        Globales.s_id = 0;

        // The level's total score across sub-levels is only used in the points-needed text for
        // locked rows.
        int total_puntaje = db.load_score_nivel_modo(
                Globales.MODO_JUEGO,
                nivel_id,
                Globales.dificultad);

        // Turns true when the current mode's hack flag or the global debug flag is set, and then
        // unlocks every row.
        boolean debug_hack = false;

        if(Globales.MODO_JUEGO == TypeModoJuego.MODO_NORMAL && Globales.MODO_NORMAL_HACK){
            debug_hack = true;
        }

        if(Globales.MODO_JUEGO == TypeModoJuego.MODO_RELAJADO && Globales.MODO_RELAJADO_HACK){
            debug_hack = true;
        }

        if(Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE && Globales.MODO_APRENDIZAJE_HACK){
            debug_hack = true;
        }

        if(Globales.debug){
            debug_hack = true;
        }

        for(int l = 0 ; l < subnivels.size() ; l++){
            String titulo     = subnivels.get(l).titulo;
            String subtitulo  = subnivels.get(l).subtitulo;
            boolean estado    = false;

            // Learning mode unlocks a sub-level only after the previous one has a record with
            // veces at least 3; other modes only need a record to exist.
            if(Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE){
                if(subnivels.get(l).id <= 1){
                    estado = true;
                }else{
                    NivelInfo i_anterior = db.get_nivel_info(
                            subnivels.get(l).id - 1,
                            nivel_id,
                            Globales.MODO_JUEGO,
                            Globales.dificultad
                    );
                    if(i_anterior != null && i_anterior.veces >= 3){
                        estado = true;
                    }else{
                        estado = false;
                    }
                }
            }else{
                if(subnivels.get(l).id <= 1){
                    estado = true;
                }else{
                    if(db.get_nivel_info(
                            subnivels.get(l).id - 1,
                            nivel_id,
                            Globales.MODO_JUEGO,
                            Globales.dificultad)!=null){
                        estado = true;
                    }else{
                        estado = false;
                    }
                }
            }

            ConstraintLayout child;
            // Index 0 is unlocked even if its id is above 1.
            if(estado || l == 0 || debug_hack){
                // With a null parent the XML root's layout params are dropped, so mParam supplies
                // width and margins when the row is added.
                child = (ConstraintLayout)inflater.inflate(R.layout.layout_select_level_on, null);

                ImageView s1 = (ImageView)child.findViewById(R.id.star1);
                ImageView s2 = (ImageView)child.findViewById(R.id.star2);
                ImageView s3 = (ImageView)child.findViewById(R.id.star3);
                ImageView s4 = (ImageView)child.findViewById(R.id.star4);
                ImageView s5 = (ImageView)child.findViewById(R.id.star5);

                int nivel_estrellas = 0;
                int puntos = 0;
                NivelInfo info = db.get_nivel_info(
                        subnivels.get(l).id,
                        nivel_id,
                        Globales.MODO_JUEGO,
                        Globales.dificultad);
                if(info != null){
                    puntos = info.puntaje;

                    // All operands are ints, so each division truncates before floor runs; for
                    // example a score of 90 on level 2 gives 90/2=45, 45*5=225, 225/100=2 stars. A
                    // level id of 0 would throw ArithmeticException.
                    nivel_estrellas = (int)Math.floor(
                            info.puntaje / nivel_id * 5 /100
                    );

                    // Once a record exists, the subtitle shows the score and replaces the
                    // sub-level's own subtitle.
                    subtitulo = getString(R.string.puntos_obtenidos).replace("[puntos]",""+info.puntaje);
                }

                // Any star count above 5 still lights just the five stars.
                if(nivel_estrellas >= 1) s1.setImageResource(R.drawable.star_on);
                if(nivel_estrellas >= 2) s2.setImageResource(R.drawable.star_on);
                if(nivel_estrellas >= 3) s3.setImageResource(R.drawable.star_on);
                if(nivel_estrellas >= 4) s4.setImageResource(R.drawable.star_on);
                if(nivel_estrellas >= 5) s5.setImageResource(R.drawable.star_on);

                ///================= OnClick Listener
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the sub-level id as an Integer, which is set further down
                        // before any click can happen.
                        int id = Integer.parseInt(v.getTag().toString());

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                        // Putting the transaction on the back stack lets the back button return to
                        // this selector.
                        fragmentTransaction.addToBackStack(null);

                        // Select del fragment
                        Fragment fragment = MainActivity.PlaceholderFragment.newInstance(3, nivel_id, id);
                        fragmentTransaction.replace(R.id.container, fragment);
                        // This commit still goes through after the activity has saved its state,
                        // but that change can be lost if the state is restored.
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                });

            }else{
                child = (ConstraintLayout) inflater.inflate(R.layout.layout_select_level_off, null);

                String mensaje;

                if(Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE){
                    if(subnivels.get(l).id <= 1){
                    }else{
                        NivelInfo i_anterior = db.get_nivel_info(
                                subnivels.get(l).id - 1,
                                nivel_id,
                                Globales.MODO_JUEGO,
                                Globales.dificultad
                        );

                        // For example, sub-level 3 on level 2 with a total of 500 gives
                        // (3-1)*300*2-500 = 700.
                        mensaje = getString(R.string.puntos_necesarios).replace(
                                "[puntos]","" + ((subnivels.get(l).id - 1) * 300 * nivel_id - total_puntaje));
                    }
                }else{
                    // This turns negative when the total already exceeds min_score.
                    mensaje = getString(R.string.puntos_necesarios).replace("[puntos]",""+(subnivels.get(l).min_score - total_puntaje));
                }

                subtitulo = getString(R.string.nivelantsuperado);

                ///================= OnClick Listener
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This uses the pool created in onCreateView, which stays alive until
                        // onDestroyView.
                        soundPool.playShortResource(R.raw.error, 0.99f);

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        // A null listener just dismisses the dialog.
                        builder.setNegativeButton(getString(R.string.entendido), null);

                        builder.setMessage(getString(R.string.debes_superar_nivel));
                        builder.setTitle(getString(R.string.app_name));

                        builder.show();
                    }});

            }

            TextView tvTitulo = (TextView)child.findViewById(R.id.titulo);
            tvTitulo.setText(titulo);

            TextView tvSubTitulo = (TextView)child.findViewById(R.id.subtitulo);
            tvSubTitulo.setText(subtitulo);
            // The click listener reads this tag back through toString and parseInt.
            child.setTag(subnivels.get(l).id);

            // Every row shares the same params, with 5-pixel margins.
            level_children.addView(child, mParam);
        }

        return view;
    }

    /**
     * Each view creation loads its own sound pool, so the pool is released with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        soundPool.release();
    }
}
