/*
 * Holds one question: its text, its answer options, the correct answer text, estado and tiempo,
 * plus tiempo_respuesta.
 */
package com.zenveza.genie;

import java.util.ArrayList;

public class Preguntas {
    public int id;
    public String pregunta;
    public ArrayList<String> respuestas;
    public String respuesta_correcta;
    public int estado;
    public int tiempo;

    //Constructor default
    public Preguntas(int id,String pregunta,ArrayList<String> respuestas,String respuesta_correcta,int estado,int tiempo)
    {
        this.id=id;
        this.pregunta=pregunta;
        this.respuestas=respuestas;
        this.respuesta_correcta=respuesta_correcta;
        this.estado=estado;
        this.tiempo=tiempo;
    }

    /**
     * Not set by the constructor, so it stays 0 until assigned.
     */
    public int tiempo_respuesta; //tiempo que tardó en responder cada pregunta
}
