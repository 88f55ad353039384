/*
 * Holds one game level: id, titles, score, state, its sub-levels and mode, plus min_score and the
 * hack flag, which NivelesHelper.load_niveles sets after construction.
 */
package com.zenveza.genie;

import java.util.ArrayList;

public class Nivel {
    public int id;
    public String titulo;
    public String subtitulo;
    public int puntaje;
    public int estado;
    public ArrayList<Subnivel> subnivels;
    public int modo; //puede ser normal o aprendizaje
    /**
     * In normal mode, the three sub-level scores of the previous level must add up to more than
     * this value to unlock this level.
     */
    public int min_score;
    public boolean hack = false;

    //Constructor default
    public Nivel(int id,String titulo,String subtitulo,int puntaje,int estado,ArrayList<Subnivel> subnivels)
    {
        this.id=id;
        this.titulo=titulo;
        this.subtitulo=subtitulo;
        this.puntaje=puntaje;
        this.estado=estado;
        this.subnivels = subnivels;

    }
}
