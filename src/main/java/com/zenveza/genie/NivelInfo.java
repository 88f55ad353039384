/*
 * Carries the stored results of one sub-level for a given level, mode and difficulty: its score,
 * its play count and its best score.
 */
package com.zenveza.genie;

public class NivelInfo {
    public int id;
    public int subnivel_id;
    public int nivel_id;
    public int puntaje;
    public int veces;
    public int modo;
    public int mejor_puntaje;
    public int dificultad;

    /**
     * The argument order puts subnivel_id before nivel_id, so swapping them compiles without
     * error.
     */
    public NivelInfo(int id,int subnivel_id,int nivel_id,int puntaje,int veces,int modo,int mejor_puntaje,int dificultad)
    {
        this.id=id;
        this.nivel_id = nivel_id;
        this.subnivel_id=subnivel_id;
        this.puntaje=puntaje;
        this.veces=veces;
        this.modo = modo;
        this.mejor_puntaje=mejor_puntaje;
        this.dificultad=dificultad;
    }

}
