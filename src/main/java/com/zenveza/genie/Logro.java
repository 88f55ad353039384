/*
 * Holds one achievement's data: the superado flag, the split, titulo, nombre and logroGPS strings,
 * and an int id; the constructor copies its six arguments as given.
 */
package com.zenveza.genie;

public class Logro {

    public boolean superado;
    public String split;
    public String titulo;
    public int id;
    public String nombre;
    public String logroGPS;


    public Logro(boolean superado, String split, String titulo, int id, String nombre, String logroGPS)
    {
        this.superado = superado;
        this.split = split;
        this.titulo = titulo;
        this.id = id;
        this.nombre = nombre;
        this.logroGPS = logroGPS;

    }
}
