/*
 * Game mode codes 1 to 3, compared against Globales.MODO_JUEGO.
 */
package com.zenveza.genie;

public class TypeModoJuego {
    public static int MODO_NORMAL = 1;
    public static int MODO_RELAJADO = 2;
    public static int MODO_APRENDIZAJE = 3;
}
