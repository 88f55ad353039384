/*
 * Builds the level list for the current mode and difficulty, with one inflated row per entry of
 * Globales.niveles in list order. For each level it reads scores from DataBaseHandler, lights up
 * to five stars, and shows the title and a points line. It also tags the row's clickable area with
 * the level id, so a tap opens section 2 for that level. An enabled flag is worked out per level
 * from mode-specific rules and the per-mode hack flags. The sound pool it creates lives as long as
 * the view.
 */
package com.zenveza.genie;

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

public class LevelSelectorFragment extends Fragment {
    private static Typeface mTypeface, mTypeface_subtitulo;
    /**
     * Created in onCreateView and released in onDestroyView, so it is valid only while the view
     * exists.
     */
    private SoundPoolPlayer sound;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {


        String color_bar = "#f43e31";
        if(Globales.MODO_JUEGO!=TypeModoJuego.MODO_NORMAL) //relajado o apredizaje
        {
            color_bar="#6ad107";
        }


        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color_bar)));

        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.app_name));



        View rootView = inflater.inflate(R.layout.layout_level_selector, container, false);


        LinearLayout level_selector_container = (LinearLayout) rootView.findViewById(R.id.level_selector_container);

        // One params object is shared by every row; setMargins takes pixels, so each row gets a 5
        // px margin on all sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);

        // Marks the app as being on the level list and resets the globals n_id and s_id to 0.
        Globales.donde_app = "niveles";
        Globales.n_id=0;
        Globales.s_id=0;

        sound = new SoundPoolPlayer(getContext());


        DataBaseHandler dbHelper = new DataBaseHandler(getContext());





        for(int i=0; i<Globales.niveles.size(); i++){

            String titulo_nivel = Globales.niveles.get(i).titulo;


            // Read with id - 1, so the check for a level uses the score stored under the preceding
            // id: level 3 looks at id 2, and level 1 at id 0.
            int tabla_score = dbHelper.load_score_nivel_modo(Globales.MODO_JUEGO, Globales.niveles.get(i).id - 1, Globales.dificultad);


            boolean habilitado = false;

            // Learning mode needs sublevels 1, 2 and 3 each to have a stored record with veces of
            // at least 3; a missing record for any of them leaves the level not enabled.
            if(Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE )
            {
                NivelInfo info_veces1 = dbHelper.get_nivel_info(1,Globales.niveles.get(i).id, Globales.MODO_JUEGO, Globales.dificultad  );
                NivelInfo info_veces2 = dbHelper.get_nivel_info(2,Globales.niveles.get(i).id, Globales.MODO_JUEGO, Globales.dificultad  );
                NivelInfo info_veces3 = dbHelper.get_nivel_info(3,Globales.niveles.get(i).id, Globales.MODO_JUEGO, Globales.dificultad  );

                if(info_veces1!=null && info_veces2!=null && info_veces3!=null)
                    if(info_veces1.veces>=3 && info_veces2.veces>=3 && info_veces3.veces>=3)
                    {
                        habilitado = true;
                    }



            }
            else //MODO NORMAL Y RELAJADO
            {
                // Normal and relaxed modes enable a level once that preceding score reaches its
                // min_score.
                if(Globales.niveles.get(i).min_score<=tabla_score)
                    habilitado = true;
            }


            // Each mode's hack flag overrides the rules above and enables every level in that
            // mode.
            if(Globales.MODO_JUEGO== TypeModoJuego.MODO_NORMAL && Globales.MODO_NORMAL_HACK)
                habilitado = true;

            if(Globales.MODO_JUEGO== TypeModoJuego.MODO_RELAJADO && Globales.MODO_RELAJADO_HACK)
                habilitado = true;

            if(Globales.MODO_JUEGO== TypeModoJuego.MODO_APRENDIZAJE && Globales.MODO_APRENDIZAJE_HACK)
                habilitado = true;


            //Todos los niveles se muestran habilitados
            ConstraintLayout level_selector = (ConstraintLayout) inflater.inflate(R.layout.layout_select_level_on, null);

            ImageView star1 = (ImageView) level_selector.findViewById(R.id.star1);
            ImageView star2 = (ImageView) level_selector.findViewById(R.id.star2);
            ImageView star3 = (ImageView) level_selector.findViewById(R.id.star3);
            ImageView star4 = (ImageView) level_selector.findViewById(R.id.star4);
            ImageView star5 = (ImageView) level_selector.findViewById(R.id.star5);

            // Unlike tabla_score, this is the score stored under the level's own id, and it drives
            // the stars and the points text.
            int puntos_nivel =  dbHelper.load_score_nivel_modo( Globales.MODO_JUEGO, Globales.niveles.get(i).id, Globales.dificultad );

            // Integer arithmetic throughout, so each division truncates: 250 points at id 1 gives
            // 250*5/300 = 4 stars, while 7 points at id 2 gives 7/2 = 3, then 15/300 = 0. Values
            // above 5 just light all five.
            int stars_nivel = (int)Math.floor(((puntos_nivel/ Globales.niveles.get(i).id)*5)/300);

            String puntos = (getString(R.string.puntos_obtenidos)).replace("[puntos]",""+puntos_nivel);


            // Stars below the count switch to star_on; the others keep the image from the row
            // layout.
            if (stars_nivel >= 1)
                star1.setImageResource(R.drawable.star_on);
            if (stars_nivel >= 2)
                star2.setImageResource(R.drawable.star_on);
            if (stars_nivel >= 3)
                star3.setImageResource(R.drawable.star_on);
            if (stars_nivel >= 4)
                star4.setImageResource(R.drawable.star_on);
            if (stars_nivel >= 5)
                star5.setImageResource(R.drawable.star_on);


            LinearLayout vgGoLevel = (LinearLayout) level_selector.findViewById(R.id.clickeableGoLevel);



            // The tag carries the level id to the click handler, which parses it back with
            // toString and parseInt.
            vgGoLevel.setTag( Globales.niveles.get(i).id );
            vgGoLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int tabla =  Integer.parseInt(view.getTag().toString());



                    // fragment manager
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    // Opens section 2 with the tapped level id and sublevel 0, added to the back
                    // stack.
                    fragmentTransaction.replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(2, tabla, 0));
                    fragmentTransaction.commitAllowingStateLoss();

                }
            });



            if(puntos_nivel>0)
            {
                if(Globales.MODO_JUEGO==TypeModoJuego.MODO_NORMAL)
                    getString(R.string.normal);
                if(Globales.MODO_JUEGO==TypeModoJuego.MODO_APRENDIZAJE)
                    getString(R.string.aprendizaje);
                if(Globales.MODO_JUEGO==TypeModoJuego.MODO_RELAJADO)
                    getString(R.string.relajado);

            }


            TextView titulo = (TextView) level_selector.findViewById(R.id.titulo);
            titulo.setText(titulo_nivel);


            TextView subtitulo = (TextView) level_selector.findViewById(R.id.subtitulo);
            subtitulo.setText(puntos);

            // The whole row is tagged with the same id as its clickable area.
            level_selector.setTag( Globales.niveles.get(i).id );


            level_selector_container.addView(level_selector, params);
        }




        return rootView;
    }

    /**
     * Each view creation loads its own sound pool, so the pool is released with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sound.release();
    }


}
