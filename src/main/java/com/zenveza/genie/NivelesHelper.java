/*
 * Loads the level list into Globales.niveles from string-array resources and decides whether
 * levels and sub-levels are unlocked. load_niveles has to run before the unlock checks, because
 * those look levels up in Globales.niveles to read their minimum scores. The checks read stored
 * scores through DataBaseHandler for the current Globales.MODO_JUEGO and Globales.dificultad, so
 * their answers change when either one changes.
 */
package com.zenveza.genie;

import android.content.Context;

import java.util.ArrayList;

public class NivelesHelper {

    private Context context;

    //Constructor de la clase
    public NivelesHelper(Context context){
        this.context = context;
    }

    //Carga los niveles de juego desde los values estaticos
    public void load_niveles()
    {
        // Clearing first makes a repeated call rebuild the list instead of appending duplicates.
        Globales.niveles.clear();

        //levanta los datos estaticos de los niveles
        String[] niveles_titulos = context.getResources().getStringArray(R.array.niveles_titulos);
        String[] niveles_subtitulos = context.getResources().getStringArray(R.array.niveles_subtitulos);
        // The four top-level arrays are read in parallel by index, so they need the same length
        // and order; niveles_id drives the loop.
        String[] niveles_ids = context.getResources().getStringArray(R.array.niveles_id);
        String[] niveles_nim_score = context.getResources().getStringArray(R.array.niveles_nim_score);

        for (int i=0;i<niveles_ids.length;i++)
        {

            String nivel_id = niveles_ids[i];//obtiene el id del nivel

            //Obtiene el nivel de los values estaticos
            int resid_subniveles_titulos = context.getResources().getIdentifier("subniveles_titulos_" + niveles_ids[i], "array", context.getPackageName());

            // A level without sub-level resources keeps this empty list.
            ArrayList<Subnivel> subnivels = new ArrayList<Subnivel>();

            //Si hay subniveles los carga
            if(resid_subniveles_titulos>0)
            {
                // getIdentifier returns 0 when no resource exists, so subniveles_titulos_<id>
                // alone decides whether sub-levels load; once it exists, the other three arrays
                // must exist too, or getStringArray throws.
                int resid_subniveles_subtitulos = context.getResources().getIdentifier("subniveles_subtitulos_"+niveles_ids[i],"array",context.getPackageName());
                int resid_subniveles_ids = context.getResources().getIdentifier("subniveles_id_"+niveles_ids[i],"array",context.getPackageName());

                // For level 3 the names are subniveles_titulos_3, subniveles_subtitulos_3,
                // subniveles_id_3 and subniveles_3_min_score, with the id in the middle of the
                // last one.
                int resid_subniveles_min_score = context.getResources().getIdentifier("subniveles_"+niveles_ids[i]+"_min_score","array",context.getPackageName());

                String[] subniveles_titulos = context.getResources().getStringArray(resid_subniveles_titulos);
                String[] subniveles_subtitulos = context.getResources().getStringArray(resid_subniveles_subtitulos);
                String[] subniveles_ids = context.getResources().getStringArray(resid_subniveles_ids);

                String[] subniveles_min_score = context.getResources().getStringArray(resid_subniveles_min_score);


                // Sub-level arrays line up by index like the level arrays; a non-numeric id or
                // minimum score makes parseInt throw NumberFormatException.
                for (int j=0;j<subniveles_ids.length;j++)
                {
                    Subnivel s = new Subnivel(Integer.parseInt(subniveles_ids[j]),subniveles_titulos[j],subniveles_subtitulos[j],0,0);
                    // The mode is stamped from Globales.MODO_JUEGO at load time, so objects built
                    // earlier keep the old mode after a mode change.
                    s.modo = Globales.MODO_JUEGO;
                    s.min_score = Integer.parseInt(subniveles_min_score[j]);
                    subnivels.add(s);
                }

            }


            // Score and state start at 0; the id is parsed from the same string kept in nivel_id.
            Nivel n = new Nivel(Integer.parseInt(niveles_ids[i]),niveles_titulos[i],niveles_subtitulos[i],0,0,subnivels);
            n.modo = Globales.MODO_JUEGO;
            n.min_score = Integer.parseInt(niveles_nim_score[i]);//score puntaje minimo

            //Verifica si el nivel es hackiado
            if(Globales.sharedPref.getInt("NIVEL_"+nivel_id+"_HACK",0)==1)
            {
                // Set when the stored preference NIVEL_<id>_HACK equals 1; a missing key reads as
                // 0 and leaves the flag false.
                n.hack = true;
            }

            Globales.niveles.add(n);

        }

    }

    //Obtiene iformacion del nivel pasado por parametro
    public static Nivel get_nivel_by_id(int nivel_id)
    {
        // Linear search returning the first level with this id, or null when none matches, which
        // includes before load_niveles has run.
        for (int i = 0; i < Globales.niveles.size(); i++) {
            if(Globales.niveles.get(i).id == nivel_id)
            {
                return Globales.niveles.get(i);
            }
        }

        return null;
    }

    //Verifica si un nivel aprobado
    public static boolean nivel_desbloqueado(int nivel_id,Context context)
    {
        DataBaseHandler dataBaseHandler = new DataBaseHandler(context);
        // Level 1 is always open; any other level depends on the three sub-levels of the level
        // before it.
        if(nivel_id==1) return true;
        Nivel nivel = get_nivel_by_id(nivel_id);

        // Reads sub-levels 1 to 3 of level nivel_id - 1 for the current mode and difficulty; if
        // any of them has no stored record, the level stays locked.
        NivelInfo nivelInfo_sub_1 = dataBaseHandler.get_nivel_info(1,nivel_id - 1, Globales.MODO_JUEGO,Globales.dificultad);
        NivelInfo nivelInfo_sub_2 = dataBaseHandler.get_nivel_info(2,nivel_id - 1, Globales.MODO_JUEGO,Globales.dificultad);
        NivelInfo nivelInfo_sub_3 = dataBaseHandler.get_nivel_info(3,nivel_id - 1, Globales.MODO_JUEGO,Globales.dificultad);

        System.out.println("IS1:" + (nivelInfo_sub_1!=null?nivelInfo_sub_1.puntaje:"")+" - IS2:"+(nivelInfo_sub_2!=null?nivelInfo_sub_2.puntaje:"")+" - IS3:"+(nivelInfo_sub_3!=null?nivelInfo_sub_3.puntaje:""));

        if(nivelInfo_sub_1 != null && nivelInfo_sub_2!=null && nivelInfo_sub_3 != null){
            if(Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE) {
                // Each of the three scores must reach 300 times the id of the level being
                // unlocked: level 3 needs at least 900 in each sub-level of level 2.
                if (nivelInfo_sub_1.puntaje >= nivel_id * 300 && nivelInfo_sub_2.puntaje >= nivel_id * 300 && nivelInfo_sub_3.puntaje >= nivel_id * 300)
                return true;
            }
            else
            {
               // The sum must be strictly greater: with min_score 1000, scores of 300, 400 and 300
               // total 1000 and do not unlock the level.
               if(nivelInfo_sub_1.puntaje + nivelInfo_sub_2.puntaje + nivelInfo_sub_3.puntaje > nivel.min_score) return true;
            }

        }
        return false;
    }

    //Verifica si un subnivel aprobado
    public static boolean subnivel_desbloqueado(int subnivel_id,int nivel_id,Context context)
    {
        boolean desbloqueado = false;
        DataBaseHandler dataBaseHandler = new DataBaseHandler(context);


        // Runs first, so its database reads happen even for level 10.
        boolean nivel_anterior_desbloqueado = nivel_desbloqueado(nivel_id,context);

        // Level 10 skips every check, so all its sub-levels are open.
        if(nivel_id==10) return true;

        if(!nivel_anterior_desbloqueado) return false;

        // Once the level is open its first sub-level is too; ids other than 1, 2 and 3 fall
        // through and return false.
        if(subnivel_id==1) return true;
        Nivel nivel = get_nivel_by_id(nivel_id);

        if(subnivel_id == 2) {

            NivelInfo nivelInfo = dataBaseHandler.get_nivel_info(1, nivel_id, Globales.MODO_JUEGO, Globales.dificultad);

            if(Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE)
            {
                // Same bar as for levels: in level 2, sub-level 1 needs at least 600.
                if(nivelInfo != null && nivelInfo.puntaje>=nivel_id*300) {
                    desbloqueado = true;
                }
            }
            else
            {
                // subnivels.get(1) is the second loaded sub-level, so its own min_score is the bar
                // if sub-levels were loaded in id order; here reaching the bar exactly is enough.
                if(nivelInfo!=null && nivelInfo.puntaje >= nivel.subnivels.get(1).min_score) {
                    desbloqueado = true;
                }
            }
        }

        if(subnivel_id == 3) {

            NivelInfo nivelInfo_sub_1 = dataBaseHandler.get_nivel_info(1, nivel_id, Globales.MODO_JUEGO, Globales.dificultad);
            NivelInfo nivelInfo_sub_2 = dataBaseHandler.get_nivel_info(2, nivel_id, Globales.MODO_JUEGO, Globales.dificultad);

            if(Globales.MODO_JUEGO == TypeModoJuego.MODO_APRENDIZAJE)
            {
                if(nivelInfo_sub_1 != null && nivelInfo_sub_2 != null && nivelInfo_sub_1.puntaje >= nivel_id*300 && nivelInfo_sub_2.puntaje >= nivel_id*300) {
                    desbloqueado = true;
                }
            }
            else
            {
                // Sub-levels 1 and 2 together must reach the third sub-level's min_score: with a
                // bar of 500, scores of 250 and 250 unlock it.
                if(nivelInfo_sub_1 != null && nivelInfo_sub_2 != null && ((nivelInfo_sub_1.puntaje + nivelInfo_sub_2.puntaje) >= nivel.subnivels.get(2).min_score)) {
                    desbloqueado = true;
                }
            }
        }

        return  desbloqueado;

    }

    public static int load_score_total(int modo)
    {
        return 0;
    }

    public ArrayList<Nivel> get_niveles()
    {
        return null;
    }

    public static int score_necesario_categoria(int categoria)
    {
        return 0;
    }

}
