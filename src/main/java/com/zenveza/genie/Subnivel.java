/*
 * Holds one sub-level's display and scoring data; the constructor sets five fields, and modo and
 * min_score stay 0 until assigned directly.
 */
package com.zenveza.genie;

public class Subnivel {
    public int id;
    public String titulo;
    public String subtitulo;
    public int puntaje;
    public int estado;
    public int modo;
    public int min_score;

    public Subnivel(int _id, String _titulo, String _subtitulo, int _puntaje, int _estado){
        id = _id;
        titulo = _titulo;
        subtitulo = _subtitulo;
        puntaje = _puntaje;
        estado = _estado;
    }
}
