/*
 * Builds lists of multiple-choice arithmetic questions for twelve numbered categories, each with
 * ten difficulty levels. generate_pregunta_nivel sends a category id to one generator. Each
 * generator loops: it draws random operands for the level, builds the question text, and in most
 * categories drops a text already produced in the same call. It then computes the correct answer,
 * gathers option strings that include it, shuffles them and wraps everything in a Preguntas
 * object. Below the generators sit helpers that build divisor and multiple pools, compute fraction
 * results and percentage pairs, format numbers and exponents, and solve linear equations by
 * parsing the generated equation text back into numbers.
 */
package com.zenveza.genie;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Random;

/**
 * Holds only static methods and no fields, so nothing carries over between calls; each generator
 * starts with empty duplicate and question lists.
 */
public class GeneradorPreguntas {

/**
 * Maps category ids 1 to 12 to one generator each and passes nivel and num_preguntas through
 * unchanged. Any other id returns null, so a caller has to check for null before reading the list.
 * Every generator switches on nivel with cases written for 1 to 10.
 */
public static ArrayList<Preguntas> generate_pregunta_nivel( int id_categ , int nivel , int num_preguntas  ) {



    if ( id_categ == 1) {
     return generar_preguntas_suma( nivel , num_preguntas  );
    }
    if ( id_categ == 2) {
        return generar_preguntas_resta( nivel , num_preguntas  );
    }
    if ( id_categ == 3) {
        return generar_preguntas_multiplicacion( nivel , num_preguntas  );
    }
    if ( id_categ == 4) {
        return generar_preguntas_division( nivel , num_preguntas  );
    }
    if ( id_categ == 5) {
        return generar_preguntas_mezclado( nivel , num_preguntas  );
    }
    if ( id_categ == 6) {
        return generar_preguntas_potencias( nivel , num_preguntas  );
    }
    if ( id_categ == 7) {
        return generar_preguntas_mayor_menor( nivel , num_preguntas  );
    }
    if ( id_categ == 8) {
        return generar_preguntas_porcentaje( nivel , num_preguntas  );
    }
    if ( id_categ == 9) {
        return generar_preguntas_mcm_mcd( nivel , num_preguntas  );
    }
    if ( id_categ == 10) {
        return generar_preguntas_fracciones( nivel , num_preguntas  );
    }


    if ( id_categ == 11) {
        return generar_preguntas_mediana_media( nivel , num_preguntas  );

    }
    if ( id_categ == 12) {
        return generar_preguntas_ecuaciones( nivel , num_preguntas  );
    }

return null;

}

/**
 * Builds addition questions. Levels 1 to 5 use two addends, levels 6 to 8 use three and levels 9
 * and 10 use four. Each addend is drawn from 1 up to the level's cap (10, 19, 29, 39, 49, 59, 70,
 * 80, 90, 100), and the addends within one question are distinct. The loop runs until
 * num_preguntas different expression texts exist, so every returned question has its own text.
 */
public static ArrayList<Preguntas>generar_preguntas_suma( int nivel , int num_preguntas ) {

    // num3 and num4 start at 0 and are assigned only on levels with three or four addends. Because
    // nivel is fixed for the whole call, they stay 0 on two-addend levels, which keeps the sum and
    // the num3 > 0 and num4 > 0 branches consistent.
    int num1 = 0; int num2 = 0; int num3 = 0; int num4 = 0;
    int res =0 ;
    // limit counts loop passes, including passes whose expression turned out to be a repeat, and
    // limit + 1 is the first value handed to the Preguntas constructor.
    int limit = 1;

    ArrayList<Preguntas> lista_preguntas = new ArrayList<>();
    // Holds the expression texts already used in this call. The size of this list, not the size of
    // the question list, ends the loop; both grow together because a question is added only after
    // its text is recorded here.
    ArrayList<String> lista_repetidos = new ArrayList<>();

    while ( lista_repetidos.size() < num_preguntas ) {

        limit++;
        // Rebuilt on every pass, it keeps the addends in draw order and also works as the set of
        // values the redraw loops must avoid.
        ArrayList<Integer> lista_sumandos = new ArrayList<>();


        switch (nivel) {
            case 1:
                num1 = (new Random().nextInt(10) + 1);
                lista_sumandos.add( num1);
                // Seeding num2 with num1 forces the while loop to draw at least once, and it keeps
                // drawing until the value differs from every addend so far. Example: with num1 =
                // 7, draws of 7 and then 3 leave num2 = 3. The same seeding pattern repeats in
                // every case below.
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(10) + 1);
                }
                lista_sumandos.add( num2);

                    break;

            case 2:
                num1 = (new Random().nextInt(19) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(19) + 1);
                }
                lista_sumandos.add( num2);

                break;
            case 3:
                num1 = (new Random().nextInt(29) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(29) + 1);
                }
                lista_sumandos.add( num2);
                break;
            case 4:
                num1 = (new Random().nextInt(39) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(39) + 1);
                }
                lista_sumandos.add( num2);
                break;
            case 5:
                num1 = (new Random().nextInt(49) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(49) + 1);
                }
                lista_sumandos.add( num2);


                break;
            case 6:
                num1 = (new Random().nextInt(59) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(59) + 1);
                }
                lista_sumandos.add( num2);
                // From level 6 a third addend is drawn. num3 is seeded with num2 so its loop runs
                // at least once and stops only on a value not yet in lista_sumandos.
                num3 = num2;
                while ( lista_sumandos.contains(num3)) {
                    num3 = (new Random().nextInt(59) + 1);
                }
                lista_sumandos.add( num3);
                break;
            case 7:
                num1 = (new Random().nextInt(70) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(70) + 1);
                }
                lista_sumandos.add( num2);
                num3 = num2;
                while ( lista_sumandos.contains(num3)) {
                    num3 = (new Random().nextInt(70) + 1);
                }
                lista_sumandos.add( num3);
                break;
            case 8:
                num1 = (new Random().nextInt(80) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(80) + 1);
                }
                lista_sumandos.add( num2);
                num3 = num2;
                while ( lista_sumandos.contains(num3)) {
                    num3 = (new Random().nextInt(80) + 1);
                }
                lista_sumandos.add( num3);
                break;
            case 9:
                num1 = (new Random().nextInt(90) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(90) + 1);
                }
                lista_sumandos.add( num2);
                num3 = num2;
                while ( lista_sumandos.contains(num3)) {
                    num3 = (new Random().nextInt(90) + 1);
                }
                lista_sumandos.add( num3);
                // Levels 9 and 10 add a fourth distinct addend in the same way, so lista_sumandos
                // ends with four different values.
                num4 = num3;
                while ( lista_sumandos.contains(num4)) {
                    num4 = (new Random().nextInt(90) + 1);
                }
                lista_sumandos.add( num4);
                break;
            case 10:
                num1 = (new Random().nextInt(100) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(100) + 1);
                }
                lista_sumandos.add( num2);
                num3 = num2;
                while ( lista_sumandos.contains(num3)) {
                    num3 = (new Random().nextInt(100) + 1);
                }
                lista_sumandos.add( num3);
                num4 = num3;
                while ( lista_sumandos.contains(num4)) {
                    num4 = (new Random().nextInt(100) + 1);
                }
                lista_sumandos.add( num4);
                break;

        }

        // Joins the addends in draw order, e.g. [12, 5] gives "12 + 5". This text is passed to
        // Preguntas and also serves as the duplicate key.
        String expresion = TextUtils.join( " + " , lista_sumandos );


        // A repeated expression is dropped without a trace and the loop draws again, so the number
        // of passes can exceed num_preguntas.
        if ( ! lista_repetidos.contains(expresion )) {

            lista_repetidos.add( expresion);


            // Unused addends are 0, so one formula covers two, three or four addends. Example: 12
            // + 5 gives res = 17.
            res = num1 + num2 + num3  +num4;


            // Distractors come from res and the addends: off by one, off by an addend, off by half
            // an addend, and res rounded down to a multiple of an addend. Every addend is at least
            // 1 and res is larger than each addend, so every candidate is positive. As a result
            // format_number_gp adds no parentheses and the Integer.parseInt calls in the filter
            // accept every string.
            ArrayList<String>  respuesta_incorrectas = new ArrayList<>();

            respuesta_incorrectas.add( format_number_gp(res+1) );
            respuesta_incorrectas.add( format_number_gp(res-1) );
            respuesta_incorrectas.add( format_number_gp(res+num1) );
            respuesta_incorrectas.add( format_number_gp(res-num1) );
            respuesta_incorrectas.add( format_number_gp(res+num2) );
            respuesta_incorrectas.add( format_number_gp(res-num2) );
            // res / num1 is already integer division, so Math.floor changes nothing. The value is
            // the largest multiple of num1 not above res. Example: res = 17 and num1 = 5 give 15.
            respuesta_incorrectas.add( format_number_gp((int)Math.floor( (res / num1))*num1));
            respuesta_incorrectas.add( format_number_gp(res-(num1/2)) );
            respuesta_incorrectas.add( format_number_gp(res+(num1/2)) );
            respuesta_incorrectas.add( format_number_gp((int)Math.floor( (res / num2))*num2));
            respuesta_incorrectas.add( format_number_gp(res-(num2/2)) );
            respuesta_incorrectas.add( format_number_gp(res+(num2/2)) );

            // Extra candidates are added only when a third addend exists; num3 is 0 on levels 1 to
            // 5, so the branch is skipped there.
            if ( num3 > 0 ) {
                respuesta_incorrectas.add( format_number_gp(res+num3) );
                respuesta_incorrectas.add( format_number_gp(res-num3) );
                respuesta_incorrectas.add( format_number_gp((int)Math.floor( (res / num3))*num3));
                respuesta_incorrectas.add( format_number_gp(res-(num3/2)) );
                respuesta_incorrectas.add( format_number_gp(res+(num3/2)) );
            }

            // Runs only on levels 9 and 10, the only levels that assign num4.
            if ( num4 > 0) {
                respuesta_incorrectas.add( format_number_gp(res+num4) );
                respuesta_incorrectas.add( format_number_gp(res-num4) );
                respuesta_incorrectas.add( format_number_gp((int)Math.floor( (res / num4))*num4));
                respuesta_incorrectas.add( format_number_gp(res-(num4/2)) );
                respuesta_incorrectas.add( format_number_gp(res+(num1/2)) );
            }


            // One nanoTime seed drives both this shuffle and the final shuffle of the options.
            long seed = System.nanoTime();
            Collections.shuffle( respuesta_incorrectas, new Random(seed));

            ArrayList<String>  respuestas = new ArrayList<>();

            // The correct answer goes in first, so the filter below only has to append distractors
            // and can stop at four entries.
            respuestas.add(  format_number_gp(res) );

            // Walks the shuffled candidates and appends each one that is not already an option,
            // does not equal any addend, and arrives while fewer than four options exist. Example:
            // for 12 + 5 = 17 the candidates 12 and 5 are dropped, while 18, 16, 22, 15, 11, 23,
            // 19 and 29 can be kept.
            for ( int i = 0 ; i < respuesta_incorrectas.size() ; i++ ) {

                if ( respuestas.contains(respuesta_incorrectas.get(i))
                        || Integer.parseInt(respuesta_incorrectas.get(i).toString()) == num1
                        || Integer.parseInt(respuesta_incorrectas.get(i).toString()) == num2
                        || Integer.parseInt(respuesta_incorrectas.get(i).toString()) == num3
                        || Integer.parseInt(respuesta_incorrectas.get(i).toString()) == num4
                        || respuestas.size() >= 4
                        || respuesta_incorrectas.get(i).toString() == format_number_gp(res)) {
                    continue;
                }
                respuestas.add(respuesta_incorrectas.get(i));

            }

            // Tops the options up to four when the filter left fewer. It draws random values from
            // max(1, res - 10) to res + 10 that are new and differ from res and from every addend.
            // Example: res = 17 draws from 7 to 27. That range holds far more than three usable
            // values, so the loop ends.
            if (respuestas.size() < 4) {
                while (respuestas.size() < 4) {
                    int min_num = Math.max( 1 , res - 10);
                    int max_num = (res + 10);

                    int future_respuesta = new Random().nextInt(max_num - min_num + 1) + min_num;

                    if ( ! respuestas.contains(Integer.toString(future_respuesta))
                            && future_respuesta != num1
                            && future_respuesta != num2
                            && future_respuesta != num3
                            && future_respuesta != num4
                            && future_respuesta != res ) {
                        respuestas.add( Integer.toString( future_respuesta) );
                    }
                }
            }

            Collections.shuffle( respuestas, new Random(seed));
            lista_preguntas.add( new Preguntas(limit+1, expresion, respuestas , format_number_gp(res) , 0 , Globales.tiempo_por_pregunta ));
        }
    }

    return lista_preguntas;
}



/**
 * Builds subtraction questions whose terms are joined with " - ". Levels 1 to 7 use two terms,
 * level 8 uses three and levels 9 and 10 use four, each drawn from 1 up to ten times the level. On
 * levels 1 to 4 num2 is always below num1, so the difference is positive. Levels 5 to 7 apply that
 * rule only with probability 4/9. Levels 8 to 10 only require distinct terms, so results can be
 * negative.
 */
public static ArrayList<Preguntas>generar_preguntas_resta( int nivel , int num_preguntas ) {

    // num3 and num4 stay 0 on two-term levels, because nivel never changes within the call; this
    // keeps the single result formula valid.
    int num1 = 0; int num2 = 0; int num3 = 0; int num4 = 0;
    int res =0 ;
    int limit = 1;

    ArrayList<Preguntas> lista_preguntas = new ArrayList<>();
    ArrayList<String> lista_repetidos = new ArrayList<>();

    while ( lista_repetidos.size() < num_preguntas ) {

        limit++;
        ArrayList<Integer> lista_sumandos = new ArrayList<>();


        switch (nivel) {
            case 1:
                num1 = (new Random().nextInt(10) + 1);
                // Raising a drawn 1 to 2 guarantees that a smaller, different num2 exists (namely
                // 1). Without this, the redraw loop below could never end when num1 is 1.
                if ( num1 == 1 ) {
                    num1 = 2;
                }
                lista_sumandos.add( num1);
                num2 = num1;
                // num2 starts equal to num1, so the loop runs at least once, and it stops only on
                // a value below num1. Example: num1 = 9 keeps drawing until num2 is between 1 and
                // 8.
                while ( lista_sumandos.contains(num2) || num2 >= num1){
                    num2 = (new Random().nextInt(10) + 1);
                }
                lista_sumandos.add( num2);


                break;

            case 2:
                // Level 2 draws from 1 to 20 and follows the same below-num1 rule; levels 3 and 4
                // do the same with caps of 30 and 40.
                num1 = (new Random().nextInt(20) + 1);

                if ( num1 == 1 ) {
                    num1 = 2;
                }

                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2) || num2 >= num1){
                    num2 = (new Random().nextInt(20) + 1);
                }
                lista_sumandos.add( num2);


                break;
            case 3:
                num1 = (new Random().nextInt(30) + 1);

                if ( num1 == 1 ) {
                    num1 = 2;
                }

                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2 ) || num2 >= num1){
                    num2 = (new Random().nextInt(30) + 1);
                }
                lista_sumandos.add( num2);


                break;
            case 4:
                num1 = (new Random().nextInt(40) + 1);


                if ( num1 == 1 ) {
                    num1 = 2;
                }

                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2 ) || num2 >= num1){
                    num2 = (new Random().nextInt(40) + 1);
                }
                lista_sumandos.add( num2);
                break;
            case 5:
                // is_neg is true for nextInt(9) results 5 to 8, a 4 in 9 chance. When it is set,
                // num2 is forced below num1 as on the lower levels and the difference stays
                // positive. When it is not set, num2 only has to differ, so results such as 12 -
                // 30 = -18 can occur.
                boolean is_neg = new Random().nextInt(9) > 4;
                num1 = (new Random().nextInt(50) + 1);

                // The bump from 1 to 2 is needed only when the below-num1 rule applies, for the
                // same termination reason as on levels 1 to 4.
                if ( is_neg && num1 == 1 ) {
                    num1 = 2;
                }

                lista_sumandos.add( num1);
                num2 = num1;
                if ( is_neg) {
                    while (lista_sumandos.contains(num2) || num2 >= num1) {
                        num2 = (new Random().nextInt(50) + 1);
                    }
                }else {
                    while (lista_sumandos.contains(num2)) {
                        num2 = (new Random().nextInt(50) + 1);
                    }
                }
                lista_sumandos.add( num2);


                break;
            case 6:
                // Levels 6 and 7 repeat level 5's logic with caps of 60 and 70.
                is_neg = new Random().nextInt(9) > 4;
                num1 = (new Random().nextInt(60) + 1);

                if ( is_neg && num1 == 1 ) {
                    num1 = 2;
                }

                lista_sumandos.add( num1);
                num2 = num1;
                if ( is_neg) {
                    while (lista_sumandos.contains(num2) || num2 >= num1) {
                        num2 = (new Random().nextInt(60) + 1);
                    }
                }else {
                    while (lista_sumandos.contains(num2)) {
                        num2 = (new Random().nextInt(60) + 1);
                    }
                }
                lista_sumandos.add( num2);
                break;
            case 7:
                is_neg = new Random().nextInt(9) > 4;
                num1 = (new Random().nextInt(70) + 1);
                if ( is_neg && num1 == 1 ) {
                    num1 = 2;
                }

                lista_sumandos.add( num1);

                num2 = num1;
                if ( is_neg) {
                    while (lista_sumandos.contains(num2) || num2 >= num1) {
                        num2 = (new Random().nextInt(70) + 1);
                    }
                }else {
                    while (lista_sumandos.contains(num2)) {
                        num2 = (new Random().nextInt(70) + 1);
                    }
                }
                lista_sumandos.add( num2);



                break;
            // From level 8 onward, terms only have to be distinct, with no order of size imposed;
            // level 8 draws three terms from 1 to 80.
            case 8:
                num1 = (new Random().nextInt(80) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(80) + 1);
                }
                lista_sumandos.add( num2);
                num3 = num2;
                while ( lista_sumandos.contains(num3)) {
                    num3 = (new Random().nextInt(80) + 1);
                }
                lista_sumandos.add( num3);
                break;
            case 9:
                // Levels 9 and 10 draw four distinct terms from 1 to 90 and from 1 to 100.
                num1 = (new Random().nextInt(90) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(90) + 1);
                }
                lista_sumandos.add( num2);
                num3 = num2;
                while ( lista_sumandos.contains(num3)) {
                    num3 = (new Random().nextInt(90) + 1);
                }
                lista_sumandos.add( num3);
                num4 = num3;
                while ( lista_sumandos.contains(num4)) {
                    num4 = (new Random().nextInt(90) + 1);
                }
                lista_sumandos.add( num4);
                break;
            case 10:
                num1 = (new Random().nextInt(100) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(100) + 1);
                }
                lista_sumandos.add( num2);
                num3 = num2;
                while ( lista_sumandos.contains(num3)) {
                    num3 = (new Random().nextInt(100) + 1);
                }
                lista_sumandos.add( num3);
                num4 = num3;
                while ( lista_sumandos.contains(num4)) {
                    num4 = (new Random().nextInt(100) + 1);
                }
                lista_sumandos.add( num4);
                break;

        }

        // Every draw is at least 1, so no term is negative and plain Integer.toString joining
        // reads correctly, e.g. "30 - 12 - 5".
        String expresion = TextUtils.join( " - " , lista_sumandos );


        if ( ! lista_repetidos.contains(expresion )) {

            lista_repetidos.add( expresion);


            // Unused terms are 0, so this formula serves two, three and four terms. Example: 30 -
            // 12 - 5 gives 13.
            res = num1 - num2 - num3  - num4;


            // Uses the same distractor families as addition but builds them with Integer.toString,
            // so negative candidates keep a bare minus sign without parentheses.
            ArrayList<String>  respuesta_incorrectas = new ArrayList<>();

            respuesta_incorrectas.add( Integer.toString(res+1) );
            respuesta_incorrectas.add( Integer.toString(res-1) );
            respuesta_incorrectas.add( Integer.toString(res+num1) );
            respuesta_incorrectas.add( Integer.toString(res-num1) );
            respuesta_incorrectas.add( Integer.toString(res+num2) );
            respuesta_incorrectas.add( Integer.toString(res-num2) );
            // Integer division truncates toward zero, so for a negative res this gives the
            // multiple of num1 nearest zero that does not pass res. Example: res = -18 and num1 =
            // 12 give -12.
            respuesta_incorrectas.add( Integer.toString((int)Math.floor( (res / num1))*num1));
            respuesta_incorrectas.add( Integer.toString(res-(num1/2)) );
            respuesta_incorrectas.add( Integer.toString(res+(num1/2)) );

            respuesta_incorrectas.add( Integer.toString((int)Math.floor( (res / num2))*num2));
            respuesta_incorrectas.add(  Integer.toString(res-(num2/2)) );
            respuesta_incorrectas.add( Integer.toString(res+(num2/2)) );

            if ( num3 > 0 ) {
                respuesta_incorrectas.add( Integer.toString(res+num3) );
                respuesta_incorrectas.add( Integer.toString(res-num3) );
                respuesta_incorrectas.add( Integer.toString((int)Math.floor( (res / num3))*num3));
                respuesta_incorrectas.add( Integer.toString(res-(num3/2)) );
                respuesta_incorrectas.add( Integer.toString(res+(num3/2)) );
            }

            // Runs only on levels 9 and 10, where num4 has been drawn.
            if ( num4 > 0) {
                respuesta_incorrectas.add( Integer.toString(res+num4) );
                respuesta_incorrectas.add( Integer.toString(res-num4) );
                respuesta_incorrectas.add( Integer.toString((int)Math.floor( (res / num4))*num4));
                respuesta_incorrectas.add( Integer.toString(res-(num4/2)) );
                respuesta_incorrectas.add( Integer.toString(res+(num1/2)) );
            }


            // The same seed is reused for the final shuffle of the options.
            long seed = System.nanoTime();
            Collections.shuffle( respuesta_incorrectas, new Random(seed));

            ArrayList<String>  respuestas = new ArrayList<>();

            respuestas.add(  Integer.toString(res) );

            for ( int i = 0 ; i < respuesta_incorrectas.size() ; i++ ) {

                // Below level 5 each candidate is replaced by its absolute value before it is
                // tested, so no negative option appears on levels 1 to 4, where res is always
                // positive. A candidate that becomes equal to the answer is stopped by the
                // contains test, since the answer is already in respuestas.
                if ( nivel < 5) {
                    respuesta_incorrectas.set(i, Integer.toString(Math.abs(Integer.parseInt(respuesta_incorrectas.get(i).toString())) ));
                }
                if ( respuestas.contains(respuesta_incorrectas.get(i))
                        || respuestas.size() >= 4
                        || respuesta_incorrectas.get(i).toString() == Integer.toString(res)) {
                    continue;
                }
                respuestas.add(respuesta_incorrectas.get(i));

            }



            Collections.shuffle( respuestas, new Random(seed));


            lista_preguntas.add( new Preguntas(limit+1, expresion, respuestas , Integer.toString(res) , 0 , Globales.tiempo_por_pregunta ));
        }
    }

    return lista_preguntas;
}
/**
 * Builds multiplication questions with factors joined by " x ". Levels 1 to 7 use two factors and
 * levels 8 to 10 use three. Levels 1 to 3 use small positive factors. From level 4 each factor
 * gets its own random sign, with odds set per level, and a magnitude from 1 up to 20, 30, 40 or
 * 50.
 */
public static ArrayList<Preguntas>generar_preguntas_multiplicacion( int nivel , int num_preguntas ) {

    // num3 starts at 1 and is reassigned only on three-factor levels, so num1 * num2 * num3 equals
    // the two-factor product on the other levels.
    int num1 = 1; int num2 = 1; int num3 = 1;
    int res =0 ;

    ArrayList<Preguntas> lista_preguntas = new ArrayList<>();
    ArrayList<String> lista_repetidos = new ArrayList<>();

    int limit = 1;

    while ( lista_repetidos.size() < num_preguntas ) {

        limit++;
        ArrayList<Integer> lista_sumandos = new ArrayList<>();
        // These bounds are declared inside the loop, so the narrowing done below is undone for
        // every question. If they were kept across passes, a negative draw would leave max_neg at
        // -1, a later positive branch would set min_neg to 1, and nextInt would then receive a
        // negative bound.
        int min = -30; int max = 30;
        int min_neg = -20; int max_neg = 20;


        switch (nivel) {
            case 1:
                // Level 1 takes num1 from 1 to 10 and num2 from 1 to 3, redrawing num2 until it
                // differs from num1. Example: num1 = 2 allows num2 = 1 or 3 only.
                num1 = (new Random().nextInt(10) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(3) + 1);
                }
                lista_sumandos.add( num2);

                break;

            case 2:
                // Level 2 keeps num1 from 1 to 10 and moves num2 to 4 to 6; the distinct-value
                // loop still applies.
                num1 = (new Random().nextInt(10) + 1);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(3) + 4);
                }
                lista_sumandos.add( num2);

                break;
            case 3:
                // Level 3 draws both factors from 5 to 10, and they must differ, e.g. 7 x 9.
                num1 = (new Random().nextInt(6) + 5);
                lista_sumandos.add( num1);
                num2 = num1;
                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(6) + 5);
                }
                lista_sumandos.add( num2);
                break;
            case 4:

                //NUM1
                boolean is_neg = new Random().nextInt(9) < 2;

                // The sign draw just above is true for nextInt(9) values 0 and 1, a 2 in 9 chance,
                // and moves num1 into -20 to -1; otherwise num1 lies in 1 to 20.
                min = 1; max = 20;
                if ( is_neg ) {
                    min = -20;
                    max = -1;
                }

                num1 = (new Random().nextInt(max - min + 1) + min );
                lista_sumandos.add( num1);
                num2 = num1;

                // num2's sign comes from a separate draw, 3 in 9 on level 4. Its range starts at
                // -20 to 20 and one end is pulled in to -1 or 1, so num2 is never 0 and neither is
                // the product.
                is_neg = new Random().nextInt(9) < 3;

                if ( is_neg ) {

                    max_neg = -1;

                }else {
                    min_neg = 1;
                }

                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(max_neg - min_neg + 1) + min_neg);
                }
                lista_sumandos.add( num2);
                break;
            case 5:
                //NUM1
                is_neg = new Random().nextInt(9) < 4;

                // On level 5 each factor is negative with probability 4/9, and level 6 raises that
                // to 6/9. Magnitudes stay 1 to 20, and num2 uses the same narrowed -20 to 20 range
                // as level 4.
                min = 1; max = 20;
                if ( is_neg ) {
                    min = -20;
                    max = -1;
                }

                num1 = (new Random().nextInt(max - min + 1) + min );
                lista_sumandos.add( num1);
                num2 = num1;
                //NUM2
                is_neg = new Random().nextInt(9) < 4;

                if ( is_neg ) {
                    max_neg = -1;
                }else {
                    min_neg = 1;
                }

                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(max_neg - min_neg + 1) + min_neg);
                }
                lista_sumandos.add( num2);



                break;
            case 6:
                //NUM1
                is_neg = new Random().nextInt(9) < 6;

                min = 1; max = 20;
                if ( is_neg ) {
                    min = -20;
                    max = -1;
                }

                num1 = (new Random().nextInt(max - min + 1) + min );
                lista_sumandos.add( num1);
                num2 = num1;
                //NUM2
                is_neg = new Random().nextInt(9) < 6;

                if ( is_neg ) {
                    max_neg = -1;
                }else {
                    min_neg = 1;
                }

                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(max_neg - min_neg + 1) + min_neg);
                }
                lista_sumandos.add( num2);
                break;
            case 7:
                //NUM1
                is_neg = new Random().nextInt(9) < 4;

                // Levels 7 to 10 reset min and max before each factor and choose its sign with
                // probability 4/9, so each factor lands in -N to -1 or in 1 to N independently,
                // with N = 30, 30, 40 or 50.
                min = 1; max = 30;
                if ( is_neg ) {
                    min = -30;
                    max = -1;
                }

                num1 = (new Random().nextInt(max - min + 1) + min );
                lista_sumandos.add( num1);
                num2 = num1;
                //NUM2
                is_neg = new Random().nextInt(9) < 4;

                // Resetting min and max before num2 keeps num2's sign independent of num1's:
                // without the reset, a negative num1 would leave the range at -30 to -1 for the
                // positive branch too.
                min =1;
                max = 30;

                if ( is_neg ) {

                    min = -30;
                    max = -1;
                }else {
                }

                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(max - min + 1) + min );
                }
                lista_sumandos.add( num2);


                break;
            case 8:
                //NUM1
                is_neg = new Random().nextInt(9) < 4;

                min = 1; max = 30;
                if ( is_neg ) {
                    min = -30;
                    max = -1;
                }

                num1 = (new Random().nextInt(max - min + 1) + min );
                lista_sumandos.add( num1);
                num2 = num1;
                //NUM2
                is_neg = new Random().nextInt(9) < 4;

                min =1;
                max = 30;

                if ( is_neg ) {

                    min = -30;
                    max = -1;
                }else {
                }

                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(max - min + 1) + min );
                }
                lista_sumandos.add( num2);

                //NUM3
                is_neg = new Random().nextInt(9) < 4;

                min =1;
                max = 30;

                if ( is_neg ) {

                    min = -30;
                    max = -1;
                }else {
                }

                // num3 starts equal to num2, so its loop runs at least once and stops on a value
                // not already among the factors.
                num3 = num2;
                while ( lista_sumandos.contains(num3)) {
                    num3 = (new Random().nextInt(max - min + 1) + min );
                }
                lista_sumandos.add( num3);
                break;
            case 9:
                is_neg = new Random().nextInt(9) < 4;

                min = 1; max = 40;

                if ( is_neg ) {
                    min = -40;
                    max = -1;
                }

                num1 = (new Random().nextInt(max - min + 1) + min );
                lista_sumandos.add( num1);
                num2 = num1;
                //NUM2
                is_neg = new Random().nextInt(9) < 4;

                min =1;
                max = 40;

                if ( is_neg ) {

                    min = -40;
                    max = -1;
                }else {
                }

                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(max - min + 1) + min );
                }
                lista_sumandos.add( num2);

                //NUM3
                is_neg = new Random().nextInt(9) < 4;

                min =1;
                max = 40;

                if ( is_neg ) {

                    min = -40;
                    max = -1;
                }else {
                }

                num3 = num2;
                while ( lista_sumandos.contains(num3)) {
                    num3 = (new Random().nextInt(max - min + 1) + min );
                }
                lista_sumandos.add( num3);
                break;
            case 10:
                is_neg = new Random().nextInt(9) < 4;

                min = 1; max = 50;

                if ( is_neg ) {
                    min = -50;
                    max = -1;
                }

                num1 = (new Random().nextInt(max - min + 1) + min );
                lista_sumandos.add( num1);
                num2 = num1;
                //NUM2
                is_neg = new Random().nextInt(9) < 4;

                min =1;
                max = 50;

                if ( is_neg ) {

                    min = -50;
                    max = -1;
                }else {
                }

                while ( lista_sumandos.contains(num2)) {
                    num2 = (new Random().nextInt(max - min + 1) + min );
                }
                lista_sumandos.add( num2);

                //NUM3
                is_neg = new Random().nextInt(9) < 4;

                min =1;
                max = 50;

                if ( is_neg ) {

                    min = -50;
                    max = -1;
                }else {
                }

                num3 = num2;
                while ( lista_sumandos.contains(num3)) {
                    num3 = (new Random().nextInt(max - min + 1) + min );
                }
                lista_sumandos.add( num3);


                break;

        }

        // TextUtils.join writes each factor with its plain sign, so a negative factor shows as
        // e.g. "6 x -3" without parentheses.
        String expresion = TextUtils.join( " x " , lista_sumandos );


        if ( ! lista_repetidos.contains(expresion )) {

            lista_repetidos.add( expresion);


            // On two-factor levels num3 is 1 and the product is unchanged. Example: 6 x -3 gives
            // -18.
            res = num1 * num2 * num3;


            // Distractors are the factors themselves, res ± 1, res ± 2, products with one factor
            // moved by one, res ± a factor and res ± half a factor.
            ArrayList<String>  respuesta_incorrectas = new ArrayList<>();

            respuesta_incorrectas.add( Integer.toString(res+1) );
            respuesta_incorrectas.add( Integer.toString(res-1) );
            respuesta_incorrectas.add( Integer.toString(num1) );
            respuesta_incorrectas.add( Integer.toString(num2) );
            respuesta_incorrectas.add( Integer.toString(num1*(num2+1)) );
            respuesta_incorrectas.add( Integer.toString(num1*(num2-1)) );
            respuesta_incorrectas.add( Integer.toString(num2*(num1+1)) );
            respuesta_incorrectas.add(  Integer.toString( num2*(num1-1)) );
            respuesta_incorrectas.add( Integer.toString(res+2) );
            respuesta_incorrectas.add( Integer.toString(res-2) );
            respuesta_incorrectas.add( Integer.toString(num2) );
            respuesta_incorrectas.add( Integer.toString(res+num1) );
            respuesta_incorrectas.add( Integer.toString(res-num1) );
            respuesta_incorrectas.add( Integer.toString(res+num2) );
            respuesta_incorrectas.add( Integer.toString(res-num2) );
            respuesta_incorrectas.add( Integer.toString(res-(num1/2)) );
            respuesta_incorrectas.add( Integer.toString(res+(num1/2)) );
            respuesta_incorrectas.add( Integer.toString(res-(num2/2)) );
            respuesta_incorrectas.add( Integer.toString(res+(num2/2)) );

            // num3 is 1 on two-factor levels, so this branch runs there too and adds values such
            // as num1 * 2 and num1 * 0. The zero values are removed by the next step.
            if ( num3 > 0 ) {
                respuesta_incorrectas.add( Integer.toString(num3) );
                respuesta_incorrectas.add( Integer.toString(res+num3) );
                respuesta_incorrectas.add( Integer.toString(res-num3) );
                respuesta_incorrectas.add( Integer.toString(res-(num3/2)) );
                respuesta_incorrectas.add( Integer.toString(res+(num3/2)) );
                respuesta_incorrectas.add( Integer.toString( num1*((num3+1)) ) );
                respuesta_incorrectas.add( Integer.toString( (num1*(num3-1)) ));
                respuesta_incorrectas.add(  Integer.toString(((num3+1))*num2) );
                respuesta_incorrectas.add( Integer.toString( num2*(num3-1) ) );
                respuesta_incorrectas.add( Integer.toString( (num1+1)  * num3 ));
                respuesta_incorrectas.add( Integer.toString( (num1-1)*num3 ));
                respuesta_incorrectas.add( Integer.toString( (num2+1)  * num3 ));
                respuesta_incorrectas.add( Integer.toString( num3  * (num2-1) ));
            }

            // Removes every "0" candidate, such as num1 * (num3 - 1) when num3 = 1. removeAll with
            // a singleton drops all copies at once.
            respuesta_incorrectas.removeAll(Collections.singleton("0"));


            long seed = System.nanoTime();
            Collections.shuffle( respuesta_incorrectas, new Random(seed));

            ArrayList<String>  respuestas = new ArrayList<>();

            respuestas.add(  Integer.toString(res) );

            // Takes the first three shuffled candidates not already present. The answer sits at
            // index 0 beforehand, so any candidate equal to it is rejected by the contains test.
            for ( int i = 0 ; i < respuesta_incorrectas.size() ; i++ ) {

                if ( respuestas.contains(respuesta_incorrectas.get(i).toString())
                        || respuestas.size() >= 4
                        || respuesta_incorrectas.get(i).toString() == format_number_gp(res)) {
                    continue;
                }
                respuestas.add(respuesta_incorrectas.get(i).toString());

            }



            Collections.shuffle( respuestas, new Random(seed));


            lista_preguntas.add( new Preguntas(limit+1, expresion, respuestas , Integer.toString(res) , 0 , Globales.tiempo_por_pregunta ));
        }
    }

    return lista_preguntas;
}


/**
 * Builds division questions whose quotients are exact integers. Levels 1 to 5 show "a ÷ b" and
 * offer four integers. Levels 6 to 10 show only the quotient and offer four division expressions,
 * one of which is the generated pair. Divisors are never 0 and never larger in magnitude than the
 * dividend.
 */
public static ArrayList<Preguntas>generar_preguntas_division( int nivel , int num_preguntas ) {

    int num1 = 1; int num2 = 1;
    int res =0 ;

    // MAX_UNO_REPE and MAX_IGUALES_REPE count pairs drawn with divisor 1 and with equal terms. On
    // levels 1 and 2 they start at 1; the first such pair raises a counter to 2, and from then on
    // the redraw loops reject that kind of pair, so each kind is drawn at most once per call. From
    // level 3 they start at 2, so both kinds are rejected from the first draw.
    int MAX_UNO_REPE = 1;
    int MAX_IGUALES_REPE = 1;

    if ( nivel < 3) {
        MAX_UNO_REPE = 1;
        MAX_IGUALES_REPE = 1;
    }else {
        MAX_UNO_REPE = 2;
        MAX_IGUALES_REPE = 2;
    }

    ArrayList<Preguntas> lista_preguntas = new ArrayList<>();
    ArrayList<String> lista_repetidos = new ArrayList<>();

    int limit = 1;
    // From level 3, MAX and MIN hold the level's symmetric draw range; the distractor branch for
    // levels 6 to 10 reads them again through uno and iguales.
    int MAX = 0;
    int MIN = 0;

    // rango (minimo y maximo) de las respuestas incorrectas
    int iguales = 0;
    // Each level sets iguales and uno inside the switch, and for levels 1 to 5 they can be
    // narrowed again before distractors are drawn.
    int uno = 0;

    while ( lista_repetidos.size() < num_preguntas ) {

        limit++;
        ArrayList<Integer> lista_sumandos = new ArrayList<>();
        System.out.println("GENERADO RES ES UNO: " + MAX_IGUALES_REPE );

        switch (nivel) {
            case 1:
                // Level 1 draws a dividend from 1 to 20 and a divisor from 1 to 20, and redraws
                // both until the divisor divides the dividend exactly and is not larger. Example:
                // 18 and 6 pass, while 18 and 7 are redrawn.
                num1 = (new Random().nextInt(20) + 1);
                num2 = (new Random().nextInt(20));

                num2++;

                while ( Math.abs(num2) > Math.abs(num1) || num2 == 0   //EVITAR MAYORES A DIVIDENDOS
                         || (num1 % num2) != 0
                            || ( Math.abs(num1) == Math.abs(num2) && MAX_IGUALES_REPE >= 2 )
                            || ( Math.abs(num2) == 1 && MAX_UNO_REPE >= 2 ) ) {
                    num1 = (new Random().nextInt(20) + 1);
                    num2 = (new Random().nextInt(20));
                    num2++;
                }
                lista_sumandos.add( num1);
                lista_sumandos.add( num2);
                iguales = 1;
                uno = 20;


                break;

            case 2:
                // Level 2 uses 1 to 30 for both terms, with the same rules as level 1.
                num1 = (new Random().nextInt(30) + 1);
                num2 = (new Random().nextInt(30) + 1);

                while ( Math.abs(num2) > Math.abs(num1) || num2 == 0   //EVITAR MAYORES A DIVIDENDOS
                        || (num1 % num2) != 0
                        || ( Math.abs(num1) == Math.abs(num2) && MAX_IGUALES_REPE >= 2 )
                        || ( Math.abs(num2) == 1 && MAX_UNO_REPE >= 2 ) ) {
                    num1 = (new Random().nextInt(30) + 1);
                    num2 = (new Random().nextInt(30) + 1);

                }
                lista_sumandos.add( num1);
                lista_sumandos.add( num2);
                iguales = 1;
                uno = 30;

                break;
            case 3:
                MAX = 40;
                MIN = -40;

                // Level 3 draws both terms from -40 to 40. The loop requires a dividend of
                // magnitude at least 21, a nonzero divisor that divides it exactly and is no
                // larger in magnitude, and, because both counters are 2, no divisor of magnitude 1
                // and no equal magnitudes. Example: -36 and 4 pass with quotient -9.
                num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                num2 = (new Random().nextInt(MAX - MIN + 1));
                num2 += MIN;

                while ( Math.abs(num2) > Math.abs(num1) || Math.abs(num1) < 21 || num2 == 0  || num1==0          //EVITAR MAYORES A DIVIDENDOS
                        || (num1 % num2) != 0
                        || ( Math.abs(num1) == Math.abs(num2) && MAX_IGUALES_REPE >= 2 )
                        || ( Math.abs(num2) == 1 && MAX_UNO_REPE >= 2 ) ) {
                    num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                    num2 = (new Random().nextInt(MAX - MIN + 1));
                    num2 += MIN;

                }
                lista_sumandos.add( num1);
                lista_sumandos.add( num2);

                iguales = MIN;
                uno = MAX;
                // Setting the counters to 2 again keeps the magnitude-1 and equal-magnitude
                // rejections in force on every later pass of this level.
                MAX_IGUALES_REPE = 2;
                MAX_UNO_REPE = 2;
                break;
            case 4:

                MAX = 50;
                MIN = -50;

                num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                num2 = (new Random().nextInt(MAX - MIN + 1));
                num2 += MIN;

                // Level 4 rejects divisors of magnitude 1 and equal magnitudes with no counter
                // involved, and it needs a dividend of magnitude at least 31 within -50 to 50.
                while ( Math.abs(num2) > Math.abs(num1) || Math.abs(num1) < 31 || num2 == 0  || num1==0         //EVITAR MAYORES A DIVIDENDOS
                        || (num1 % num2) != 0
                        || ( Math.abs(num1) == Math.abs(num2))
                        || ( Math.abs(num2) == 1 )) {
                    num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                    num2 = (new Random().nextInt(MAX - MIN + 1));
                    num2 += MIN;

                }
                lista_sumandos.add( num1);
                lista_sumandos.add( num2);

                iguales = MIN;
                uno = MAX;
                MAX_IGUALES_REPE = 2;
                MAX_UNO_REPE = 2;

                break;
            case 5:

                MAX = 60;
                MIN = -60;

                num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                num2 = (new Random().nextInt(MAX - MIN + 1));
                num2 += MIN;

                // Level 5 follows level 4 with range -60 to 60 and a dividend of magnitude at
                // least 41, e.g. 48 ÷ (-6).
                while ( Math.abs(num2) > Math.abs(num1) || Math.abs(num1) < 41 || num2 == 0  || num1==0         //EVITAR MAYORES A DIVIDENDOS
                        || (num1 % num2) != 0
                        || ( Math.abs(num1) == Math.abs(num2))
                        || ( Math.abs(num2) == 1 )) {
                    num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                    num2 = (new Random().nextInt(MAX - MIN + 1));
                    num2 += MIN;

                }
                lista_sumandos.add( num1);
                lista_sumandos.add( num2);

                iguales = MIN;
                uno = MAX;
                MAX_IGUALES_REPE = 2;
                MAX_UNO_REPE = 2;

                break;
            case 6:

                MAX = 200;
                MIN = -200;

                num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                num2 = (new Random().nextInt(MAX - MIN + 1));
                num2 += MIN;

                // From level 6 the range widens, to ±200 here and up to ±900 on level 10, with no
                // minimum dividend, but the quotient may not exceed 20 in magnitude. Example: 180
                // ÷ (-12) = -15 passes, while 190 ÷ 5 = 38 is redrawn.
                while ( Math.abs(num2) > Math.abs(num1)               //EVITAR MAYORES A DIVIDENDOS
                        || num2 == 0  || num1==0 || (num1 % num2) != 0
                        || ( Math.abs(num1) == Math.abs(num2))
                        || ( Math.abs(num2) == 1 ) || Math.abs(((num1) / (num2)))> 20) {
                    num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                    num2 = (new Random().nextInt(MAX - MIN + 1));
                    num2 += MIN;

                }
                lista_sumandos.add( num1);
                lista_sumandos.add( num2);


                iguales = MIN;
                uno = MAX;
                MAX_IGUALES_REPE = 2;
                MAX_UNO_REPE = 2;

                break;
            case 7:

                MAX = 300;
                MIN = -300;

                num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                num2 = (new Random().nextInt(MAX - MIN + 1));
                num2 += MIN;

                while ( Math.abs(num2) > Math.abs(num1)               //EVITAR MAYORES A DIVIDENDOS
                        || num2 == 0  || num1==0 || (num1 % num2) != 0
                        || ( Math.abs(num1) == Math.abs(num2))
                        || ( Math.abs(num2) == 1 ) || Math.abs(((num1) / (num2))) > 20) {
                    num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                    num2 = (new Random().nextInt(MAX - MIN + 1));
                    num2 += MIN;

                }
                lista_sumandos.add( num1);
                lista_sumandos.add( num2);


                iguales = MIN;
                uno = MAX;
                MAX_IGUALES_REPE = 2;
                MAX_UNO_REPE = 2;

                break;
            case 8:

                MAX = 500;
                MIN = -500;

                num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                num2 = (new Random().nextInt(MAX - MIN + 1));
                num2 += MIN;

                while ( Math.abs(num2) > Math.abs(num1)               //EVITAR MAYORES A DIVIDENDOS
                        || num2 == 0  || num1==0 || (num1 % num2) != 0
                        || ( Math.abs(num1) == Math.abs(num2))
                        || ( Math.abs(num2) == 1 ) || Math.abs(((num1) / (num2))) > 20) {
                    num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                    num2 = (new Random().nextInt(MAX - MIN + 1));
                    num2 += MIN;

                }
                lista_sumandos.add( num1);
                lista_sumandos.add( num2);


                iguales = MIN;
                uno = MAX;
                MAX_IGUALES_REPE = 2;
                MAX_UNO_REPE = 2;

                break;
            case 9:

                MAX = 700;
                MIN = -700;

                num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                num2 = (new Random().nextInt(MAX - MIN + 1));
                num2 += MIN;

                while ( Math.abs(num2) > Math.abs(num1)               //EVITAR MAYORES A DIVIDENDOS
                        || num2 == 0  || num1==0 || (num1 % num2) != 0
                        || ( Math.abs(num1) == Math.abs(num2))
                        || ( Math.abs(num2) == 1 ) || Math.abs(((num1) / (num2))) > 20) {
                    num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                    num2 = (new Random().nextInt(MAX - MIN + 1));
                    num2 += MIN;

                }
                lista_sumandos.add( num1);
                lista_sumandos.add( num2);


                iguales = MIN;
                uno = MAX;
                MAX_IGUALES_REPE = 2;
                MAX_UNO_REPE = 2;

                break;
            case 10:

                MAX = 900;
                MIN = -900;

                num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                num2 = (new Random().nextInt(MAX - MIN + 1));
                num2 += MIN;

                while ( Math.abs(num2) > Math.abs(num1)               //EVITAR MAYORES A DIVIDENDOS
                        || num2 == 0  || num1==0 || (num1 % num2) != 0
                        || ( Math.abs(num1) == Math.abs(num2))
                        || ( Math.abs(num2) == 1 ) || Math.abs(((num1) / (num2))) > 20) {
                    num1 = (new Random().nextInt(MAX - MIN + 1) + MIN);
                    num2 = (new Random().nextInt(MAX - MIN + 1));
                    num2 += MIN;

                }
                lista_sumandos.add( num1);
                lista_sumandos.add( num2);


                iguales = MIN;
                uno = MAX;
                MAX_IGUALES_REPE = 2;
                MAX_UNO_REPE = 2;

                break;

        }

        // This compares signed values. On levels 1 and 2 both terms are positive, so it matches
        // the equal-magnitude test used in their loops.
        if (num1 == num2) {
            MAX_IGUALES_REPE++;
        }

        // On levels 1 and 2 this counter rises once the first divisor of 1 has been drawn; from
        // level 3 such divisors never get here.
        if ( num2 == 1) {
            MAX_UNO_REPE++;
        }
        System.out.println("Num1: " + num1 + " Num2: " + num2 +  " MOD: " + (num1 % num2 ));




        // Levels 1 to 5 ask for the quotient of the shown division. format_number_gp wraps
        // negative terms in parentheses, e.g. "36 ÷ (-4)".
        if ( nivel <= 5) {  //DIVISIONES SIMPLES

            String expresion = format_number_gp(num1) + " \u00f7 " + format_number_gp(num2);

            if (!lista_repetidos.contains(expresion)) {

                lista_repetidos.add(expresion);


                // The result is exact because the redraw loops required num1 % num2 == 0. Example:
                // 36 / (-4) = -9.
                res = num1 / num2;

                ArrayList<String> respuesta_incorrectas = new ArrayList<>();
                // This list starts with the correct answer and grows into the full set of four
                // options.
                respuesta_incorrectas.add(Integer.toString(res));

                // When the dividend's magnitude exceeds 20, the distractor range follows it: the
                // upper bound becomes |num1|, and the lower bound rises to -|num1| if it was below
                // that. Example: on level 1, 12 ÷ 3 keeps 1 to 20; on level 2, 24 ÷ 6 gives 1 to
                // 24; on level 3, -36 ÷ 4 gives -36 to 36.
                if (Math.abs(num1) > 20) {
                    iguales = Math.max(iguales, -Math.abs(num1));
                    uno = Math.abs(num1);
                }

                // Adds random values from the range until four options exist, skipping 0, the
                // answer and repeats. The range always holds at least three such values, so the
                // loop ends.
                while (respuesta_incorrectas.size() < 4) {
                    int future_respuesta = new Random().nextInt(uno - iguales + 1) + iguales;

                    if (!respuesta_incorrectas.contains(Integer.toString(future_respuesta))
                            && Math.abs(future_respuesta) > 0
                            && future_respuesta != res) {
                        respuesta_incorrectas.add(Integer.toString(future_respuesta));
                    }
                }


                long seed = System.nanoTime();
                Collections.shuffle(respuesta_incorrectas, new Random(seed));

                lista_preguntas.add(new Preguntas(limit + 1, expresion, respuesta_incorrectas, Integer.toString(res), 0, Globales.tiempo_por_pregunta));
            }
        }else { // se muestra el cociente y se elige la division correcta

            // Levels 6 to 10 show the quotient and ask which division produces it. res is exact
            // because the pair divides evenly.
            res = num1 / num2;

            String expresion = Integer.toString(res);

            // Duplicates are detected by quotient text, so a quotient appears at most once per
            // call even if different pairs produce it.
            if (!lista_repetidos.contains(expresion)) {

                lista_repetidos.add(expresion);

                ArrayList<Integer> current_numeros = new ArrayList<>();

                long seed = System.nanoTime();

                ArrayList<String> respuesta_incorrectas = new ArrayList<>();

                // The generated pair is both the first option and the correct-answer text passed
                // to Preguntas.
                String current_text = format_number_gp(lista_sumandos.get(0)) + " \u00f7 " + format_number_gp(lista_sumandos.get(1))  ;
                respuesta_incorrectas.add( current_text);


                while (respuesta_incorrectas.size() < 4) {

                    // Both terms of a candidate come from the level's full range -MAX..MAX. A
                    // candidate is kept only if it divides exactly, its divisor's magnitude is
                    // above 1 and below the dividend's, its quotient differs from the answer with
                    // a magnitude within 4 of the answer's, and it is not offered already. On
                    // level 7 with answer 12, 210 ÷ (-14) = -15 is kept because 15 - 12 = 3.
                    int max_temp = new Random().nextInt( uno - iguales + 1);
                            max_temp = max_temp + iguales;

                    int MIN_TEMP = new Random().nextInt( uno - iguales + 1);
                    MIN_TEMP = MIN_TEMP + iguales;

                    int dividendo = max_temp;
                    int divisor = MIN_TEMP;

                    if ( Math.abs(divisor) > 1 && (dividendo % divisor) == 0   //EVITAR MAYORES A DIVIDENDOS
                            && Math.abs(dividendo) > Math.abs(divisor)
                            && Math.abs(dividendo) != Math.abs(divisor)) {

                        int res_temp = dividendo / divisor;

                        if ( res_temp != res) {

                            // variacion compares magnitudes only, so a kept candidate's quotient
                            // may have the opposite sign to the answer, e.g. -13 against 12.
                            int variacion = Math.abs(res_temp) - Math.abs(res);
                            String opcion = format_number_gp(dividendo) + " \u00f7 " + format_number_gp(divisor);

                            // Options are compared as full "a ÷ b" texts, so two pairs with the
                            // same quotient can both appear as long as their texts differ.
                            if (Math.abs(variacion) < 5 && !respuesta_incorrectas.contains(opcion)) {


                                respuesta_incorrectas.add(opcion);

                            }
                        }
                    }


                }

                Collections.shuffle( respuesta_incorrectas, new Random(seed));

                lista_preguntas.add(new Preguntas(limit + 1, expresion, respuesta_incorrectas, current_text, 0, Globales.tiempo_por_pregunta));



            }
        }


    }

    return lista_preguntas;
}

/**
 * Returns the ten smallest integers above max(a, b) that are divisible by a or by b, in increasing
 * order. Example: a = 4 and b = 6 give 8, 12, 16, 18, 20, 24, 28, 30, 32, 36. Both arguments are
 * used as modulo divisors, so neither may be 0.
 */
public static ArrayList<Integer> get_multiplos( int a , int b ) {

    // Starting at the larger argument and pre-incrementing means the arguments themselves are
    // never included.
    int i = Math.max( a, b);

    ArrayList<Integer> lista_multiplo = new ArrayList<>();

    while ( lista_multiplo.size() < 10) {

        i++;

        if ( i % a == 0 || i % b == 0 ) {
            lista_multiplo.add( i );
        }
    }

    return lista_multiplo;

}

/**
 * Walks down from min(a, b) to 2 and collects up to ten values that divide a or b, largest first;
 * 1 is never included. Example: 12 and 18 give 12, 9, 6, 4, 3, 2, where 9 divides only 18.
 */
public static ArrayList<Integer> get_divisores( int a , int b ) {

    System.out.println("DIVISORES DE " + a + " - " + b);
    // If the smaller argument is 1 or less, the loop never runs and the list comes back empty.
    int i = Math.min( a, b);

    ArrayList<Integer> lista_divisores = new ArrayList<>();

    while ( lista_divisores.size() < 10 && i > 1) {

        if ( lista_divisores.contains(i)) {
            i--;
            continue;
        }

        if ( a % i == 0 || b % i == 0 ) {
            System.out.println("DIVISOR " + i);
            lista_divisores.add( i);
        }

        i--;
    }

    return lista_divisores;

}

/**
 * Builds the option pool for "[mcm]" questions. Index 0 holds the value returned by
 * Rational.MinimoComunMultiplo(num1, num2). It is followed by the distinct values among both
 * numbers, their sum, that value minus each number, and the ten values from get_multiplos. The
 * caller reads index 0 as the correct answer before shuffling, so it has to stay first.
 */
public static ArrayList<Integer> get_mcm_list( int num1 , int num2  ) {



    ArrayList<Integer> lista_respuestas = new ArrayList<>();

    int maximo = Math.max( num1 , num2);

    // The value computed here is placed at index 0 after deduplication, ahead of every other
    // candidate.
    int mcm = Rational.MinimoComunMultiplo( num1 , num2);


    lista_respuestas.add( num1);
    lista_respuestas.add( num2);

    int suma = num1 + num2;
    lista_respuestas.add( suma);

    lista_respuestas.add(  ( mcm - num1 )  );

    lista_respuestas.add(  ( mcm - num2 )  );


    lista_respuestas.addAll( get_multiplos( num1, num2));

    // The HashSet removes repeats but does not keep insertion order; the caller shuffles the pool
    // anyway. The index-0 value can appear a second time among the rest, and the caller's
    // duplicate test skips that copy.
    HashSet<Integer> res = new HashSet<>();
    res.addAll( lista_respuestas );
    lista_respuestas.clear();
    lista_respuestas.add( mcm );
    lista_respuestas.addAll( res);


    if ( lista_respuestas.size() < 6) {

        lista_respuestas.add( num1 / num2);

        lista_respuestas.add( (num1 * num2));


        lista_respuestas.add( suma);

        lista_respuestas.add( (num1 * num2)-1 );

        lista_respuestas.add( (num1 * num2)+1 );

        lista_respuestas.add( (num1 * num2)-2 );

        lista_respuestas.add( (num1 * num2)+2 );

        lista_respuestas.add( (num1 * num2)-3 );

        lista_respuestas.add( (num1 * num2)+3 );


        lista_respuestas.add( num2 / num1);

        lista_respuestas.add( (num1 * num2)-1 );

        lista_respuestas.add( (num1 * num2)+1 );

        lista_respuestas.add( (num1 * num2)-2 );

        lista_respuestas.add( (num1 * num2)+2 );

        lista_respuestas.add( (num1 * num2)-3 );

        lista_respuestas.add( (num1 * num2)+3 );
    }

    return lista_respuestas;
}

/**
 * Builds the option pool for "[mcd]" questions. Index 0 holds the value returned by
 * Rational.MaximoComunDenominador(num1, num2), followed by the distinct values among min(num1,
 * num2) and get_divisores(num1, num2). Example: 12 and 18 put that value first and then the set
 * {12, 9, 6, 4, 3, 2} in HashSet order.
 */
public static ArrayList<Integer> get_mcd_list( int num1 , int num2  ) {



    ArrayList<Integer> lista_respuestas = new ArrayList<>();

    int maximo = Math.max( num1 , num2);

    int mcd = Rational.MaximoComunDenominador( num1 , num2);



    lista_respuestas.add( Math.min(num1, num2));


    // get_divisores starts at the smaller number, so that number is already in the list; the
    // HashSet step then removes the repeat.
    lista_respuestas.addAll( get_divisores( num1, num2));


    System.out.println("RES COUNT: " + lista_respuestas.size());
    HashSet<Integer> res = new HashSet<>();
    res.addAll( lista_respuestas );
    lista_respuestas.clear();
    lista_respuestas.add( mcd );
    lista_respuestas.addAll( res);


    // With fewer than five entries, the pool is padded with num1 / num2 and the four integers
    // below the smaller number. These pads can be 0 or negative, and the caller skips such values.
    // Example: 4 and 7 give divisors 4 and 2, then pads 0, 3, 2, 1 and 0.
    if ( lista_respuestas.size() < 5) {
        System.out.println("RES MEN 4");


        int num_d = Math.min(num1, num2);

        lista_respuestas.add( num1 / num2);

        lista_respuestas.add( num_d  - 1);

        lista_respuestas.add( num_d  - 2);

        lista_respuestas.add( num_d  - 3);

        lista_respuestas.add( num_d  - 4);
    }

    return lista_respuestas;
}

/**
 * Builds questions tagged "[mcd]" or "[mcm]" for two distinct positive numbers, choosing "[mcd]"
 * with probability 5/9. The number ranges grow with the level and differ between the two tags. The
 * first entry of the pool from get_mcd_list or get_mcm_list is taken as the answer.
 */
public static ArrayList<Preguntas>generar_preguntas_mcm_mcd( int nivel , int num_preguntas ) {

    String pregunta = "";

    ArrayList<Preguntas> lista_preguntas = new ArrayList<>();
    ArrayList<String> lista_repetidos = new ArrayList<>();
    ArrayList<Integer> lista_respuesta_enteros = new ArrayList<>();
    String mcmmcd = "";

    int limit = 1;

    while ( lista_repetidos.size() < num_preguntas ) {

        limit++;

        int num1 = 0;
        int num2 = 0;

        switch (nivel) {
            case 1:

                // Redraws until both numbers are nonzero and different. Each draw also rebuilds
                // the pool and the tag, so the pool always belongs to the final pair. Example: on
                // level 1 "[mcd]" draws from 4 to 10 and "[mcm]" from 1 to 8.
                while ( num1 == 0 || num2 == 0 || num1 == num2 || lista_respuesta_enteros == null) {

                    if (new Random().nextInt(9) < 5) {
                        num1 = new Random().nextInt(7) + 4;
                        num2 = new Random().nextInt(7) + 4;
                        lista_respuesta_enteros = get_mcd_list(num1, num2);
                        mcmmcd = "[mcd]";
                    } else {
                        num1 = new Random().nextInt(8) + 1;
                        num2 = new Random().nextInt(8) + 1;
                        lista_respuesta_enteros = get_mcm_list(num1, num2);
                        mcmmcd = "[mcm]";
                    }
                }

                System.out.println("N1: " + num1 + " N2: " + num2 + " MCM MCD: " + mcmmcd + " C: " + lista_respuesta_enteros.size() + " RES: " + TextUtils.join(" ---- ", lista_respuesta_enteros));

                break;

            case 2:

                while ( num1 == 0 || num2 == 0 || num1 == num2 || lista_respuesta_enteros == null) {

                    // Level 2 widens "[mcd]" to 4 to 20 and "[mcm]" to 1 to 15; later levels raise
                    // both lower and upper bounds, up to 50 to 120 and 40 to 80 on level 10.
                    if (new Random().nextInt(9) < 5) {
                        num1 = new Random().nextInt(17) + 4;
                        num2 = new Random().nextInt(17) + 4;
                        lista_respuesta_enteros = get_mcd_list(num1, num2);
                        mcmmcd = "[mcd]";
                    } else {
                        num1 = new Random().nextInt(15) + 1;
                        num2 = new Random().nextInt(15) + 1;
                        lista_respuesta_enteros = get_mcm_list(num1, num2);
                        mcmmcd = "[mcm]";
                    }
                }


                break;
            case 3:

                while ( num1 == 0 || num2 == 0 || num1 == num2 || lista_respuesta_enteros == null) {

                    if (new Random().nextInt(9) < 5) {
                        num1 = new Random().nextInt(27) + 4;
                        num2 = new Random().nextInt(27) + 4;
                        lista_respuesta_enteros = get_mcd_list(num1, num2);
                        mcmmcd = "[mcd]";
                    } else {
                        num1 = new Random().nextInt(17) + 4;
                        num2 = new Random().nextInt(17) + 4;
                        lista_respuesta_enteros = get_mcm_list(num1, num2);
                        mcmmcd = "[mcm]";
                    }
                }



                break;
            case 4:

                while ( num1 == 0 || num2 == 0 || num1 == num2 || lista_respuesta_enteros == null) {

                    if (new Random().nextInt(9) < 5) {
                        num1 = new Random().nextInt(31) + 10;
                        num2 = new Random().nextInt(31) + 10;
                        lista_respuesta_enteros = get_mcd_list(num1, num2);
                        mcmmcd = "[mcd]";
                    } else {
                        num1 = new Random().nextInt(21) + 10;
                        num2 = new Random().nextInt(21) + 10;
                        lista_respuesta_enteros = get_mcm_list(num1, num2);
                        mcmmcd = "[mcm]";
                    }
                }



                break;
            case 5:

                while ( num1 == 0 || num2 == 0 || num1 == num2 || lista_respuesta_enteros == null) {

                    if (new Random().nextInt(9) < 5) {
                        num1 = new Random().nextInt(46) + 15;
                        num2 = new Random().nextInt(46) + 15;
                        lista_respuesta_enteros = get_mcd_list(num1, num2);
                        mcmmcd = "[mcd]";
                    } else {
                        num1 = new Random().nextInt(21) + 15;
                        num2 = new Random().nextInt(21) + 15;
                        lista_respuesta_enteros = get_mcm_list(num1, num2);
                        mcmmcd = "[mcm]";
                    }
                }


                break;
            case 6:

                while ( num1 == 0 || num2 == 0 || num1 == num2 || lista_respuesta_enteros == null) {

                    if (new Random().nextInt(9) < 5) {
                        num1 = new Random().nextInt(51) + 20;
                        num2 = new Random().nextInt(51) + 20;
                        lista_respuesta_enteros = get_mcd_list(num1, num2);
                        mcmmcd = "[mcd]";
                    } else {
                        num1 = new Random().nextInt(21) + 20;
                        num2 = new Random().nextInt(21) + 20;
                        lista_respuesta_enteros = get_mcm_list(num1, num2);
                        mcmmcd = "[mcm]";
                    }
                }



                break;
            case 7:

                while ( num1 == 0 || num2 == 0 || num1 == num2 || lista_respuesta_enteros == null) {
                    if (new Random().nextInt(9) < 5) {
                        num1 = new Random().nextInt(56) + 25;
                        num2 = new Random().nextInt(56) + 25;
                        lista_respuesta_enteros = get_mcd_list(num1, num2);
                        mcmmcd = "[mcd]";
                    } else {
                        num1 = new Random().nextInt(26) + 25;
                        num2 = new Random().nextInt(26) + 25;
                        lista_respuesta_enteros = get_mcm_list(num1, num2);
                        mcmmcd = "[mcm]";
                    }
                }


                break;
            case 8:

                while ( num1 == 0 || num2 == 0 || num1 == num2 || lista_respuesta_enteros == null) {

                    if (new Random().nextInt(9) < 5) {
                        num1 = new Random().nextInt(61) + 30;
                        num2 = new Random().nextInt(61) + 30;
                        lista_respuesta_enteros = get_mcd_list(num1, num2);
                        mcmmcd = "[mcd]";
                    } else {
                        num1 = new Random().nextInt(31) + 30;
                        num2 = new Random().nextInt(31) + 30;
                        lista_respuesta_enteros = get_mcm_list(num1, num2);
                        mcmmcd = "[mcm]";
                    }
                }



                break;
            case 9:

                while ( num1 == 0 || num2 == 0 || num1 == num2 || lista_respuesta_enteros == null) {

                    if (new Random().nextInt(9) < 5) {
                        num1 = new Random().nextInt(71) + 40;
                        num2 = new Random().nextInt(71) + 40;
                        lista_respuesta_enteros = get_mcd_list(num1, num2);
                        mcmmcd = "[mcd]";
                    } else {
                        num1 = new Random().nextInt(36) + 35;
                        num2 = new Random().nextInt(36) + 35;
                        lista_respuesta_enteros = get_mcm_list(num1, num2);
                        mcmmcd = "[mcm]";
                    }
                }



                break;
            case 10:

                while ( num1 == 0 || num2 == 0 || num1 == num2 || lista_respuesta_enteros == null) {

                    if (new Random().nextInt(9) < 5) {
                        num1 = new Random().nextInt(71) + 50;
                        num2 = new Random().nextInt(71) + 50;
                        lista_respuesta_enteros = get_mcd_list(num1, num2);
                        mcmmcd = "[mcd]";
                    } else {
                        num1 = new Random().nextInt(41) + 40;
                        num2 = new Random().nextInt(41) + 40;
                        lista_respuesta_enteros = get_mcm_list(num1, num2);
                        mcmmcd = "[mcm]";
                    }
                }



                break;

        }

        if ( lista_respuesta_enteros == null ) {
            System.out.println("MCM MCD NULL");
        }

        // Both orders of the pair are checked against the used texts, so "4 & 6" and "6 & 4" count
        // as the same question; only the first order is recorded.
        pregunta = mcmmcd + " " + num1 + " & " + num2;
        String pregunta2 = mcmmcd + " " + num2 + " & " + num1;

        // res has to be read before the shuffle below moves the pool's first entry. A pair whose
        // answer is 1 is dropped and another pass starts.
        int res = lista_respuesta_enteros.get( 0);
        if ( res != 1 && ( !lista_repetidos.contains(pregunta) && !lista_repetidos.contains(pregunta2) )) {
            lista_repetidos.add(pregunta);

            ArrayList<String> respuestas = new ArrayList<>();

            long seed = System.nanoTime();
            Collections.shuffle( lista_respuesta_enteros, new Random(seed));

            respuestas.add( Integer.toString(res));

            // Consumes the shuffled pool from the front. Each head value is appended if it is
            // positive and not already an option, and is then removed, until four options exist.
            // The pool therefore has to hold at least three positive values other than the answer.
            for ( int i = 0 ; respuestas.size() < 4 ; i++ ) {
                if (respuestas.contains(Integer.toString(lista_respuesta_enteros.get(0)))
                        || lista_respuesta_enteros.get(0) <= 0) {
                    i++;
                }else {

                    respuestas.add( Integer.toString(lista_respuesta_enteros.get(0)));
                }
                lista_respuesta_enteros.remove( 0);
            }

            long seed2 = System.nanoTime();
            Collections.shuffle( respuestas, new Random(seed2));

            lista_preguntas.add(new Preguntas(limit + 1, pregunta, respuestas, Integer.toString(res), 0, Globales.tiempo_por_pregunta));
        }


    }

    return lista_preguntas;
}


/**
 * Builds mixed-operation questions from three nonzero integers in one of three shapes: a + b x c,
 * a x c + b, or a - b x c, with the product evaluated first. The first two terms become signed
 * from level 2 and the multiplier from level 5, and all ranges widen with the level. Distractors
 * come from a window of RANGE around the answer.
 */
public static ArrayList<Preguntas>generar_preguntas_mezclado( int nivel , int num_preguntas ) {

    ArrayList<Preguntas> lista_preguntas = new ArrayList<>();
    ArrayList<String> lista_repetidos = new ArrayList<>();
    String pregunta = "";
    int RANGE = 0;
    int res = 0;

    int limit = 1;

    while ( lista_repetidos.size() < num_preguntas ) {

        limit++;

        ArrayList<Integer> lista_enteros = new ArrayList<>();

        int num1 = 0;
        int num2 = 0;
        int num3 = 0;



        switch (nivel) {
            case 1:

                RANGE = 10;

                // The while loops reject 0. On level 1 every draw is already at least 1, but from
                // level 2 the ranges include 0, e.g. nextInt(16) - 5 spans -5 to 10.
                while ( num1 == 0 ) {
                    num1 = new Random().nextInt(10) + 1;
                }
                lista_enteros.add( num1);

                while ( num2 == 0 ) {
                    num2 = new Random().nextInt(10) + 1;
                }
                lista_enteros.add( num2);

                while ( num3 == 0 ) {
                    num3 = new Random().nextInt(3) + 1;
                }
                lista_enteros.add( num2);



                break;

            case 2:

                RANGE = 10;

                while ( num1 == 0 ) {
                    num1 = new Random().nextInt(16) - 5;
                }
                lista_enteros.add( num1);

                while ( num2 == 0 ) {
                    num2 = new Random().nextInt(16) - 5;
                }
                lista_enteros.add( num2);

                while ( num3 == 0 ) {
                    num3 = new Random().nextInt(5) + 1;
                }
                lista_enteros.add( num2);



                break;

            case 3:

                RANGE = 10;

                while ( num1 == 0 ) {
                    num1 = new Random().nextInt(21) - 10;
                }
                lista_enteros.add( num1);

                while ( num2 == 0 ) {
                    num2 = new Random().nextInt(21) - 10;
                }
                lista_enteros.add( num2);

                while ( num3 == 0 ) {
                    num3 = new Random().nextInt(6) + 1;
                }
                lista_enteros.add( num2);

                break;

            case 4:

                RANGE = 15;

                while ( num1 == 0 ) {
                    num1 = new Random().nextInt(31) - 15;
                }
                lista_enteros.add( num1);

                while ( num2 == 0 ) {
                    num2 = new Random().nextInt(31) - 15;
                }
                lista_enteros.add( num2);

                while ( num3 == 0 ) {
                    num3 = new Random().nextInt(7) + 1;
                }
                lista_enteros.add( num2);


                break;

            case 5:

                while ( num1 == 0 ) {
                    num1 = new Random().nextInt(41) - 20;
                }
                lista_enteros.add( num1);

                while ( num2 == 0 ) {
                    num2 = new Random().nextInt(41) - 20;
                }
                lista_enteros.add( num2);

                while ( num3 == 0 ) {
                    num3 = new Random().nextInt(15) - 7;
                }
                lista_enteros.add( num2);

                // Level 5 sets RANGE after its draws, which makes no difference because RANGE is
                // read only when the distractors are built.
                RANGE = 20;

                break;

            case 6:

                RANGE = 30;

                while ( num1 == 0 ) {
                    num1 = new Random().nextInt(61) - 30;
                }
                lista_enteros.add( num1);

                while ( num2 == 0 ) {
                    num2 = new Random().nextInt(61) - 30;
                }
                lista_enteros.add( num2);

                while ( num3 == 0 ) {
                    num3 = new Random().nextInt(21) - 10;
                }
                lista_enteros.add( num2);


                break;

            case 7:

                RANGE = 40;

                while ( num1 == 0 ) {
                    num1 = new Random().nextInt(81) - 40;
                }
                lista_enteros.add( num1);

                while ( num2 == 0 ) {
                    num2 = new Random().nextInt(81) - 40;
                }
                lista_enteros.add( num2);

                while ( num3 == 0 ) {
                    num3 = new Random().nextInt(21) - 10;
                }
                lista_enteros.add( num2);



                break;

            case 8:

                RANGE = 50;

                while ( num1 == 0 ) {
                    num1 = new Random().nextInt(101) - 50;
                }
                lista_enteros.add( num1);

                while ( num2 == 0 ) {
                    num2 = new Random().nextInt(101) - 50;
                }
                lista_enteros.add( num2);

                while ( num3 == 0 ) {
                    num3 = new Random().nextInt(31) - 15;
                }
                lista_enteros.add( num2);



                break;

            case 9:

                RANGE = 60;

                while ( num1 == 0 ) {
                    num1 = new Random().nextInt(121) - 60;
                }
                lista_enteros.add( num1);

                while ( num2 == 0 ) {
                    num2 = new Random().nextInt(121) - 60;
                }
                lista_enteros.add( num2);

                while ( num3 == 0 ) {
                    num3 = new Random().nextInt(41) - 20;
                }
                lista_enteros.add( num2);



                break;

            case 10:

                RANGE = 70;

                while ( num1 == 0 ) {
                    num1 = new Random().nextInt(141) - 70;
                }
                lista_enteros.add( num1);

                while ( num2 == 0 ) {
                    num2 = new Random().nextInt(141) - 70;
                }
                lista_enteros.add( num2);

                while ( num3 == 0 ) {
                    num3 = new Random().nextInt(51) - 25;
                }
                lista_enteros.add( num2);



                break;

        }

        // num2 is wrapped in parentheses unless it is positive, so a negative middle term reads
        // "(-3)". num1 is never wrapped, even when negative, because it always comes first.
        String parent1 = "(";
        String parent2 = ")";

        if ( num2 > 0) {
            parent1 = "";
            parent2 = "";
        }


        String parent1b = "(";
        String parent2b = ")";

        // The multiplier gets the same treatment: parentheses only when num3 is not positive.
        if ( num3 > 0) {
            parent1b = "";
            parent2b = "";
        }


        // Picks one of three shapes with equal odds. Example: num1 = 4, num2 = -3, num3 = 2 with
        // shape 0 gives "4 + (-3) x 2" and res = 4 + (-6) = -2.
        switch ( new Random().nextInt(3)  ) {

            case 0:
                pregunta = num1 + " + " + parent1 + num2 + parent2 + " x " + parent1b + num3 +parent2b;

                res = num1 + (num2 * num3);
                break;
            case 1:
                pregunta = num1 + " x " + parent1b + num3 + parent2b + " + " + parent1 + num2 +parent2;

                res = (num1 * num3) + num2;
                break;
            case 2:
                pregunta = num1 + " - " + parent1 + num2 +parent2 + " x " + parent1b + num3 + parent2b;

                res = num1 - (num2 * num3);
                break;

        }

            ArrayList<String> respuestas = new ArrayList<>();

            // Each of 21 draws offsets res by a random amount from 0 to RANGE: upward in mode 0,
            // downward in mode 1, and centred in mode 2, from res - RANGE / 2 to res + RANGE / 2
            // for an even RANGE. Draws equal to res are discarded. Example: res = -2, RANGE = 10
            // and mode 2 give values from -7 to 3.
            int modo = new Random().nextInt(3);

            switch ( modo  ) {

                case 0:
                    for ( int i = 0; i <= 20 ; i++ ) {

                        int future_num = res + ( new Random().nextInt( RANGE + 1) );
                        if ( future_num != res) {
                            respuestas.add(future_num + "");
                        }
                    }
                    break;


                case 1:

                    for ( int i = 0; i <= 20 ; i++ ) {

                        int future_num = res - ( new Random().nextInt( RANGE + 1) );
                        if ( future_num != res) {
                            respuestas.add(future_num + "");
                        }
                    }


                    break;
                case 2:

                    for ( int i = 0; i <= 20 ; i++ ) {

                        int future_num = res - ( RANGE  / 2 ) +  new Random().nextInt( RANGE + 1);
                        if ( future_num != res) {
                            respuestas.add(future_num + "");
                        }
                    }
                    break;

            }

            // The duplicate check comes after the distractors are drawn, so a repeated question
            // text throws those draws away along with it.
            if ( !lista_repetidos.contains(pregunta)) {
                lista_repetidos.add(pregunta);

                // The LinkedHashSet removes repeated distractor strings while keeping draw order,
                // before the shuffle.
                LinkedHashSet<String> lhsItems = new LinkedHashSet<String>();

                lhsItems.addAll( respuestas );
                respuestas.clear();
                respuestas.addAll( lhsItems );

                long seed = System.nanoTime();
                Collections.shuffle( respuestas, new Random(seed));


                ArrayList<String> valores_finales = new ArrayList<>();
                // Takes the first three shuffled distractors and appends the answer, which
                // requires respuestas to hold at least three distinct values.
                for ( int i = 0 ; i <= 2 ; i++ ) {
                    valores_finales.add( respuestas.get(i));
                }
                //add respuesta
                valores_finales.add( res + "");


                Collections.shuffle( valores_finales, new Random(seed));

                lista_preguntas.add( new Preguntas(limit+1, pregunta, valores_finales , res + "" , 0 , Globales.tiempo_por_pregunta ));
            }


    }

    return lista_preguntas;
}

/**
 * Builds two kinds of question. "[m2]" questions show a list whose sum divides evenly by its
 * length and ask for that quotient (tipo_operacion 1). "[m1]" questions ask for the middle value
 * of the sorted list, or the average of the two middle values (tipo_operacion 2). Levels 1 to 3
 * always use type 1; from level 4 the type is a coin flip. Lists hold 3 to 6 distinct values,
 * which become signed and nonzero from level 6.
 */
public static ArrayList<Preguntas>generar_preguntas_mediana_media( int nivel , int num_preguntas ) {

    ArrayList<Preguntas> lista_preguntas = new ArrayList<>();
    ArrayList<String> lista_repetidos = new ArrayList<>();
    String pregunta = "";

    int limit = 1;

    while ( lista_repetidos.size() < num_preguntas ) {

        limit++;

        // Drawn fresh on every pass; levels 1 to 3 overwrite it with 1 after their draws.
        int tipo_operacion = new Random().nextInt(2) + 1;

        ArrayList<Integer> repetidos_temp = new ArrayList<>();


        // A LinkedHashSet collapses repeated draws, so each redraw loop runs until enough distinct
        // values are present; insertion order is kept for the type-1 text.
        LinkedHashSet<Integer> lista_numeros = new LinkedHashSet<>();


        int num1 = 0;
        int num2 = 0;
        int num3 = 0;
        int num4 = 0;

        int num5 = 0;
        int num6 = 0;

        switch (nivel) {

            //NIVEL DE MEDIA

            case 1:

                // Level 1 redraws three values from 1 to 5 until they are distinct and their sum
                // is a multiple of 3. Example: 1, 3, 5 passes with sum 9, while 1, 1, 4 collapses
                // to two values and is redrawn.
                while ( lista_numeros.size() < 3) {
                    lista_numeros.clear();
                    num1 = new Random().nextInt(5) + 1;
                    num2 = new Random().nextInt(5) + 1;
                    num3 = new Random().nextInt(5) + 1;

                    if ( num1 == 0 || num2 == 0 || num3 == 0 ) {
                        continue;
                    }

                    if ( (num1 + num2 + num3) % 3 != 0) {
                        continue;
                    }

                    lista_numeros.add(num1);
                    lista_numeros.add(num2);
                    lista_numeros.add(num3);

                }

                tipo_operacion = 1;

                break;
            case 2:

                // Levels 2 and 3 repeat level 1 with values from 1 to 8 and from 1 to 10.
                while ( lista_numeros.size() < 3) {
                    lista_numeros.clear();
                    num1 = new Random().nextInt(8) + 1;
                    num2 = new Random().nextInt(8) + 1;
                    num3 = new Random().nextInt(8) + 1;

                    if ( num1 == 0 || num2 == 0 || num3 == 0 ) {
                        continue;
                    }

                    if ( (num1 + num2 + num3) % 3 != 0) {
                        continue;
                    }

                    lista_numeros.add(num1);
                    lista_numeros.add(num2);
                    lista_numeros.add(num3);

                }

                tipo_operacion = 1;

                break;

            case 3:

                while ( lista_numeros.size() < 3) {
                    lista_numeros.clear();
                    num1 = new Random().nextInt(10) + 1;
                    num2 = new Random().nextInt(10) + 1;
                    num3 = new Random().nextInt(10) + 1;

                    if ( num1 == 0 || num2 == 0 || num3 == 0 ) {
                        continue;
                    }

                    if ( (num1 + num2 + num3) % 3 != 0) {
                        continue;
                    }

                    lista_numeros.add(num1);
                    lista_numeros.add(num2);
                    lista_numeros.add(num3);

                }

                tipo_operacion = 1;

                break;

            case 4:

                // On level 4, type 1 needs three distinct values from 1 to 12 whose sum divides by
                // 3. Type 2 needs five distinct values and ignores their sum, since an odd count
                // always has a single middle value.
                while ( lista_numeros.size() < 3 || ( tipo_operacion == 2 && lista_numeros.size() < 5)) {
                    lista_numeros.clear();
                    num1 = new Random().nextInt(12) + 1;
                    num2 = new Random().nextInt(12) + 1;
                    num3 = new Random().nextInt(12) + 1;
                    num4 = new Random().nextInt(12) + 1;
                    num5 = new Random().nextInt(12) + 1;

                    if( tipo_operacion == 1 ) {

                        if (num1 == 0 || num2 == 0 || num3 == 0 ) {
                            continue;
                        }

                        if ( (num1 + num2 + num3) % 3 != 0) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                    }
                    else {
                        lista_numeros.clear();

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0 || num5 == 0 ) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                        lista_numeros.add(num5);
                    }
                }


                break;


            case 5:
                // Level 5 raises type 1 to four distinct values from 1 to 14 whose sum divides by
                // 4; type 2 still needs five distinct values.
                while ( lista_numeros.size() < 4 || ( tipo_operacion == 2 && lista_numeros.size() < 5)) {
                    lista_numeros.clear();
                    num1 = new Random().nextInt(14) + 1;
                    num2 = new Random().nextInt(14) + 1;
                    num3 = new Random().nextInt(14) + 1;
                    num4 = new Random().nextInt(14) + 1;
                    num5 = new Random().nextInt(14) + 1;


                    if( tipo_operacion == 1 ) {

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0) {
                            continue;
                        }

                        if ( (num1 + num2 + num3 + num4) % 4 != 0) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                    }
                    else {
                        lista_numeros.clear();

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0 || num5 == 0 ) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                        lista_numeros.add(num5);
                    }
                }


                break;

            case 6:


                // Level 6 draws from -18 to 18 and rejects any 0; otherwise it works like level 5.
                while ( lista_numeros.size() < 4 || ( tipo_operacion == 2 && lista_numeros.size() < 5)) {
                    lista_numeros.clear();
                    num1 = (new Random().nextInt(18*2+1) - 18);
                    num2 = (new Random().nextInt(18*2+1) - 18);
                    num3 = (new Random().nextInt(18*2+1) - 18);
                    num4 = (new Random().nextInt(18*2+1) - 18);
                    num5 = (new Random().nextInt(18*2+1) - 18);


                    if( tipo_operacion == 1 ) {

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0) {
                            continue;
                        }

                        if ( (num1 + num2 + num3 + num4) % 4 != 0) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                    }
                    else {
                        lista_numeros.clear();

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0 || num5 == 0 ) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                        lista_numeros.add(num5);
                    }
                }


                break;

            case 7:

                // Level 7's type 2 draws six nonzero values. A set of five, caused by one repeat,
                // is odd and below six, so it is redrawn, and four or fewer fails the first test,
                // so only six distinct values get through. Type 1 needs five distinct values whose
                // sum divides by 5.
                while ( lista_numeros.size() < 5 || ( tipo_operacion == 2 && (lista_numeros.size() % 2) != 0 && lista_numeros.size() < 6)) {
                    lista_numeros.clear();
                    num1 = (new Random().nextInt(20*2+1) - 20);
                    num2 = (new Random().nextInt(20*2+1) - 20);
                    num3 = (new Random().nextInt(20*2+1) - 20);
                    num4 = (new Random().nextInt(20*2+1) - 20);
                    num5 = (new Random().nextInt(20*2+1) - 20);
                    num6 = (new Random().nextInt(20*2+1) - 20);



                    if( tipo_operacion == 1 ) {

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0 || num5 == 0) {
                            continue;
                        }

                        if ( (num1 + num2 + num3 + num4 + num5) % 5 != 0) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                        lista_numeros.add(num5);
                    }
                    else {
                        lista_numeros.clear();

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0 || num5 == 0 || num6 == 0) {
                            continue;
                        }

                        // This tests the third and fourth draws, not the sorted middle pair; the
                        // sorted pair is tested again when the answer is computed.
                        if ( (num3 + num4) % 2 != 0) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                        lista_numeros.add(num5);
                        lista_numeros.add(num6);
                    }
                }


                break;
            case 8:


                // Level 8 follows level 7 with values from -22 to 22 and no extra even-sum test on
                // the draws.
                while ( lista_numeros.size() < 5 || ( tipo_operacion == 2 && lista_numeros.size() % 2 != 0  && lista_numeros.size() < 6)) {
                    lista_numeros.clear();
                    num1 = (new Random().nextInt(22*2+1) - 22);;
                    num2 = (new Random().nextInt(22*2+1) - 22);;
                    num3 = (new Random().nextInt(22*2+1) - 22);;
                    num4 = (new Random().nextInt(22*2+1) - 22);;
                    num5 = (new Random().nextInt(22*2+1) - 22);;
                    num6 = (new Random().nextInt(22*2+1) - 22);



                    if( tipo_operacion == 1 ) {

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0 || num5 == 0) {
                            continue;
                        }

                        if ( (num1 + num2 + num3 + num4 + num5) % 5 != 0) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                        lista_numeros.add(num5);
                    }
                    else {
                        lista_numeros.clear();

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0 || num5 == 0 || num6 == 0) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                        lista_numeros.add(num5);
                        lista_numeros.add(num6);
                    }
                }


                break;
            case 9:

                // Levels 9 and 10 require six distinct nonzero values for both types, within ±25
                // and ±30.
                while ( lista_numeros.size() < 6 || ( tipo_operacion == 2 && lista_numeros.size() % 2 != 0 && lista_numeros.size() < 6)) {
                    lista_numeros.clear();
                    num1 = (new Random().nextInt(25*2+1) - 25);;
                    num2 = (new Random().nextInt(25*2+1) - 25);;
                    num3 = (new Random().nextInt(25*2+1) - 25);;
                    num4 = (new Random().nextInt(25*2+1) - 25);;
                    num5 = (new Random().nextInt(25*2+1) - 25);;
                    num6 = (new Random().nextInt(25*2+1) - 25);;



                    if( tipo_operacion == 1 ) {

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0 || num5 == 0 || num6 == 0) {
                            continue;
                        }

                        if ( (num1 + num2 + num3 + num4 + num5 + num6) % 6 != 0) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                        lista_numeros.add(num5);
                        lista_numeros.add(num6);
                    }
                    else {
                        lista_numeros.clear();

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0 || num5 == 0 || num6 == 0) {
                            continue;
                        }

                        if ( (num3 + num4) % 2 != 0) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                        lista_numeros.add(num5);
                        lista_numeros.add(num6);
                    }
                }


                break;

            case 10:

                while ( lista_numeros.size() < 6 || ( tipo_operacion == 2 && lista_numeros.size() % 2 != 0 && lista_numeros.size() < 6)) {
                    lista_numeros.clear();
                    num1 = (new Random().nextInt(30*2+1) - 30);;
                    num2 = (new Random().nextInt(30*2+1) - 30);;
                    num3 = (new Random().nextInt(30*2+1) - 30);;
                    num4 = (new Random().nextInt(30*2+1) - 30);;
                    num5 = (new Random().nextInt(30*2+1) - 30);;
                    num6 = (new Random().nextInt(30*2+1) - 30);;



                    if( tipo_operacion == 1 ) {

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0 || num5 == 0 || num6 == 0) {
                            continue;
                        }

                        if ( (num1 + num2 + num3 + num4 + num5 + num6) % 6 != 0) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                        lista_numeros.add(num5);
                        lista_numeros.add(num6);
                    }
                    else {
                        lista_numeros.clear();

                        if (num1 == 0 || num2 == 0 || num3 == 0 || num4 == 0 || num5 == 0 || num6 == 0) {
                            continue;
                        }

                        if ( (num3 + num4) % 2 != 0) {
                            continue;
                        }

                        lista_numeros.add(num1);
                        lista_numeros.add(num2);
                        lista_numeros.add(num3);
                        lista_numeros.add(num4);
                        lista_numeros.add(num5);
                        lista_numeros.add(num6);
                    }
                }


                break;
        }

        ArrayList<Integer> lista = new ArrayList<>();
        lista.addAll( lista_numeros );


        int res_mm = 0;

        if ( tipo_operacion == 1  ) {

            int suma = 0;
            int items = 0;

            for ( int i = 0 ; i < lista.size() ; i++ ) {
                suma += lista.get(i);
                items++;
            }

            // Skips lists whose sum is not a multiple of the count, is 0, or is below the count.
            // Together these leave only averages of 1 or more. Example: -5, 10, -15, 20, 5 sums to
            // 15 over five values and gives 3.
            if ( suma % items > 0 || suma == 0 || suma < items) {
                continue;
            }

            res_mm = suma / items;

            System.out.println("PREGU: " + TextUtils.join(", " ,lista  ) + " SUMA: " + suma + " VALORES: " + items + " RES: " + res_mm);


            // The type-1 text keeps draw order, e.g. "[m2] 1, 3, 5".
            pregunta = "[m2] " + TextUtils.join(", " ,lista  );
        }else {

            // Sorting is needed to find the middle. The list is reshuffled afterwards so the
            // question text does not show it in order.
            Collections.sort(lista);

            boolean es_par = (lista.size() % 2 ) == 0;

            if ( es_par) {
                // For an even count the middle pair sits at indexes size / 2 - 1 and size / 2, and
                // a pair with an odd sum is skipped. Example: sorted -12, -5, 3, 7, 9, 15 gives (3
                // + 7) / 2 = 5.
                int indice_medio = (int) (Math.floor( lista.size() / 2 ) -1 );
                res_mm = ( lista.get( indice_medio)  + lista.get( indice_medio +1) ) / 2;
                if ( (lista.get( indice_medio)  + lista.get( indice_medio +1) ) % 2 != 0) {
                    continue;
                }
            }else {

                // For an odd count the single middle index is size / 2, e.g. index 2 of five
                // values.
                int indice_medio = (int) (Math.floor( lista.size() / 2 ));
                res_mm = lista.get( indice_medio);

                System.out.println("PREGUNTA IND RES: " + indice_medio + " (" + lista.size() +  ") - " + TextUtils.join(", " ,lista  ) );

            }

            long seed = System.nanoTime();
            Collections.shuffle( lista, new Random(seed));

            pregunta = "[m1] " + TextUtils.join(", " ,lista  );
        }


        // A zero answer is rejected for both types, and the pass starts over.
        if( res_mm == 0) {
            continue;
        }

        ArrayList<String> respuestas = new ArrayList<>();

        if ( !lista_repetidos.contains(pregunta)) {
            lista_repetidos.add( pregunta);

            // Records whether the shown list has a negative value. When it has none, a "0"
            // candidate is skipped when the options are picked.
            boolean has_neg = false;
            for ( int i = 0; i < lista.size(); i++) {
                if ( lista.get(i) < 0) {
                    has_neg = true;
                    break;
                }
            }

            // Both types build the same candidate pool: all six num values, the answer + 1 to + 5,
            // and the answer - 1 to - 5 when any draw is negative. num values a level does not
            // draw are 0, because they are reset on every pass.
            if ( tipo_operacion == 1) {
                respuestas.add( Integer.toString( num1 ));
                respuestas.add( Integer.toString( num2 ));
                respuestas.add( Integer.toString( num3 ));
                respuestas.add( Integer.toString( num4 ));
                respuestas.add( Integer.toString( num5 ));
                respuestas.add( Integer.toString( num6 ));
                respuestas.add( Integer.toString( res_mm + 1));
                respuestas.add( Integer.toString( res_mm + 2));
                respuestas.add( Integer.toString( res_mm + 3));
                respuestas.add( Integer.toString( res_mm + 4));
                respuestas.add( Integer.toString( res_mm + 5));
                if ( num1 < 0 || num2 < 0 || num3 < 0 || num4 < 0 || num5 < 0 || num6 < 0 ) {
                    respuestas.add(Integer.toString(res_mm - 1));
                    respuestas.add(Integer.toString(res_mm - 2));
                    respuestas.add(Integer.toString(res_mm - 3));
                    respuestas.add(Integer.toString(res_mm - 4));
                    respuestas.add(Integer.toString(res_mm - 5));
                }
            }else {
                respuestas.add( Integer.toString( num1 ));
                respuestas.add( Integer.toString( num2 ));
                respuestas.add( Integer.toString( num3 ));
                respuestas.add( Integer.toString( num4 ));
                respuestas.add( Integer.toString( num5 ));
                respuestas.add( Integer.toString( num6 ));
                respuestas.add( Integer.toString( res_mm + 1));
                respuestas.add( Integer.toString( res_mm + 2));
                respuestas.add( Integer.toString( res_mm + 3));
                respuestas.add( Integer.toString( res_mm + 4));
                respuestas.add( Integer.toString( res_mm + 5));
                if ( num1 < 0 || num2 < 0 || num3 < 0 || num4 < 0 || num5 < 0 || num6 < 0 ) {
                    respuestas.add(Integer.toString(res_mm - 1));
                    respuestas.add(Integer.toString(res_mm - 2));
                    respuestas.add(Integer.toString(res_mm - 3));
                    respuestas.add(Integer.toString(res_mm - 4));
                    respuestas.add(Integer.toString(res_mm - 5));
                }
            }

            LinkedHashSet<String> lhsItems = new LinkedHashSet<String>();

            lhsItems.addAll( respuestas );
            respuestas.clear();
            respuestas.addAll( lhsItems );

            long seed = System.nanoTime();
            Collections.shuffle( respuestas, new Random(seed));


            ArrayList<String> valores_finales = new ArrayList<>();

            //add respuesta
            valores_finales.add( res_mm + "");

            System.out.println("MEZCLA: " + pregunta + " RES: " + res_mm + " RESP0: " + valores_finales.get(0) );
            int resp_count = 0;

            // Walks the shuffled, deduplicated pool until three distractors join the answer. When
            // there are no negatives the answer is at least 1, so the five answer + k values are
            // nonzero and distinct from it, which guarantees enough candidates.
            while ( valores_finales.size() < 4) {

                if ( !has_neg&& Integer.parseInt(respuestas.get(resp_count)) == 0) {
                    resp_count++;
                    continue;
                }

                if ( !valores_finales.contains(respuestas.get(resp_count))) {
                    valores_finales.add( respuestas.get(resp_count));
                }
                resp_count++;
            }




            seed = System.nanoTime();
            Collections.shuffle( valores_finales, new Random(seed));

            lista_preguntas.add( new Preguntas(limit+1, pregunta, valores_finales , Integer.toString(res_mm) , 0 , Globales.tiempo_por_pregunta ));

        }
    }

    return lista_preguntas;
}

/**
 * Builds linear-equation questions whose options read "v = n", with v the solved letter. Most
 * questions use one of nine single-variable forms picked from a level-dependent band; with
 * probability 1/4 a two-step chain in two letters is used instead. The [numK] placeholders are
 * filled from lista_enteros, doubled signs are tidied, resolver_ecuacion or
 * resolver_ecuacion_2partes solves the text, and only nonzero integer solutions are kept.
 */
public static ArrayList<Preguntas>generar_preguntas_ecuaciones( int nivel , int num_preguntas ) {
    ArrayList<Preguntas> lista_preguntas = new ArrayList<>();
    ArrayList<String> lista_repetidos = new ArrayList<>();
    ArrayList<Integer> lista_enteros = new ArrayList<>();
    int num_random = 0;
    int limit = 1;


    while ( lista_repetidos.size() < num_preguntas ) {


        // num_random picks the equation form: 1..5 on levels 1 to 3, 4..8 on levels 4 to 6, and
        // 6..11 on levels 7 to 10.
        if (nivel <= 3) {
            num_random = new Random().nextInt(5) + 1;
        }
        if (nivel > 3 && nivel <= 6 ) {
            num_random = new Random().nextInt(5) + 4;
        }
        if (nivel > 6 && nivel <= 10 ) {
            num_random = new Random().nextInt(6) + 6;
        }

        System.out.println("DIFICULTAD: " + num_random);

        // A value of 4, a 1 in 4 chance, switches to the two-letter chain regardless of
        // num_random.
        int tipo_ecuacion = (new Random().nextInt(4) + 1);

        // The number of [numK] placeholders in the chosen form, and so the number of integers
        // drawn for it.
        int cantidad_rangos = 2;

        String forma_base = "";
        boolean two_var = false;


        if ( tipo_ecuacion == 4) {
            two_var = true;
            // After filling, the chain reads like "2a = 6 => b = -3a => b = ?": the first equation
            // fixes a, and the second defines b from it.
            forma_base = "[num1][var1] = [num2] => [var2] = [num3][var1] => [var2] = ?";
            cantidad_rangos = 3;
        }else {
            switch (num_random) {

                case 1:
                case 2:
                case 3:
                    forma_base = "[num1] = [num2]x";
                    cantidad_rangos = 2;
                    break;

                case 4:
                    forma_base = "[num1] = x + [num2]";
                    cantidad_rangos = 2;
                    break;

                case 5:
                    forma_base = "[num1] = x - [num2]";
                    cantidad_rangos = 2;
                    break;

                case 6:
                    forma_base = "[num1]x + [num2] = [num3]";
                    cantidad_rangos = 3;
                    break;

                case 7:
                    forma_base = "[num1]x - [num2] = [num3] + [num4]x";
                    cantidad_rangos = 4;
                    break;

                case 8:
                    forma_base = "[num1]x = [num2] + [num3]x";
                    cantidad_rangos = 3;
                    break;

                case 9:
                    forma_base = "[num1]x + [num2] = [num3] - [num4]x";
                    cantidad_rangos = 4;
                    break;

                case 10:
                    forma_base = "[num1]x - [num2] = [num3] - [num4]x";
                    cantidad_rangos = 4;
                    break;

                default:
                    forma_base = "[num1]x = [num2] - [num3]x";
                    cantidad_rangos = 3;
                    break;

            }
        }


        limit++;

        int num1 = 0;
        int num2 = 0;
        int num3 = 0;

        int rango_nums = new Random().nextInt(2) + 1;

        lista_enteros.clear();

        LinkedHashSet<Integer> vistos = new LinkedHashSet<>();

        switch (nivel) {
            case 1:

                if ( two_var) {
                    // Two-letter draws need num2 > num1 and num2 % num1 == 0, so num1 * v = num2
                    // has the integer solution v = num2 / num1. Example: num1 = 2, num2 = 6 and
                    // num3 = -3 give v = 3 and then b = -9.
                    while ( lista_enteros.size() < cantidad_rangos) {

                        num1 = (new Random().nextInt(13) - 6);
                        num2 = (new Random().nextInt(13) - 6);
                        num3  = (new Random().nextInt(13) - 6);


                        if ( num1 == 0 || num2 == 0 || num3 == 0
                                || num2 <= num1 || num2%num1 != 0){
                            continue;
                        }
                        lista_enteros.add(num1);
                        lista_enteros.add(num2);
                        lista_enteros.add(num3);
                    }

                    break;
                }

                // Single-variable levels draw cantidad_rangos nonzero values one at a time from
                // the level's range; the same value may be drawn twice. Only num1 keeps the last
                // draw, so num2 and num3 stay 0 for the distractor pool.
                while ( lista_enteros.size() < cantidad_rangos) {
                    num1 = (new Random().nextInt(13) - 6);

                    if ( num1 == 0 || vistos.contains(num1 * -1)){
                        continue;
                    }
                    lista_enteros.add(num1);
                }

                break;

            case 2:

                if ( two_var) {
                    while ( lista_enteros.size() < cantidad_rangos) {

                        num1 = (new Random().nextInt(17) - 8);
                        num2 = (new Random().nextInt(17) - 8);
                        num3  = (new Random().nextInt(17) - 8);


                        if ( num1 == 0 || num2 == 0 || num3 == 0
                                || num2 <= num1 || num2%num1 != 0){
                            continue;
                        }
                        lista_enteros.add(num1);
                        lista_enteros.add(num2);
                        lista_enteros.add(num3);
                    }

                    rango_nums = 1;
                    break;
                }

                while ( lista_enteros.size() < cantidad_rangos) {
                    num1 = (new Random().nextInt(17) - 8);

                    if ( num1 == 0 || vistos.contains(num1 * -1)){
                        continue;
                    }
                    lista_enteros.add(num1);
                }

                rango_nums = 1;

                break;

            case 3:

                if ( two_var) {
                    while ( lista_enteros.size() < cantidad_rangos) {

                        num1 = (new Random().nextInt(21) - 10);
                        num2 = (new Random().nextInt(21) - 10);
                        num3  = (new Random().nextInt(21) - 10);


                        if ( num1 == 0 || num2 == 0 || num3 == 0 || num2 <= num1  ||
                                 num2%num1 != 0 || num1 == num2){
                            continue;
                        }
                        lista_enteros.add(num1);
                        lista_enteros.add(num2);
                        lista_enteros.add(num3);
                    }



                    rango_nums = 1;
                    break;
                }

                while ( lista_enteros.size() < cantidad_rangos) {
                    num1 = (new Random().nextInt(21) - 10);

                    if ( num1 == 0 || vistos.contains(num1 * -1)){
                        continue;
                    }
                    lista_enteros.add(num1);
                }

                rango_nums = 1;

                break;

            case 4:

                if ( two_var) {
                    while ( lista_enteros.size() < cantidad_rangos) {

                        num1 = (new Random().nextInt(25) - 12);
                        num2 = (new Random().nextInt(25) - 12);
                        num3  = (new Random().nextInt(25) - 12);


                        if ( num1 == 0 || num2 == 0 || num3 == 0 || num2 <= num1  ||
                                num2%num1 != 0 || num1 == num2 || num3 == num1){
                            continue;
                        }
                        lista_enteros.add(num1);
                        lista_enteros.add(num2);
                        lista_enteros.add(num3);
                    }

                    break;
                }

                while ( lista_enteros.size() < cantidad_rangos) {
                    num1 = (new Random().nextInt(25) - 12);

                    if ( num1 == 0 || vistos.contains(num1 * -1)){
                        continue;
                    }
                    lista_enteros.add(num1);
                }

                break;

            case 5:

                if ( two_var) {
                    while ( lista_enteros.size() < cantidad_rangos) {

                        num1 = (new Random().nextInt(31) - 15);
                        num2 = (new Random().nextInt(31) - 15);
                        num3  = (new Random().nextInt(31) - 15);


                        if ( num1 == 0 || num2 == 0 || num3 == 0 || num2 <= num1  ||
                                num2%num1 != 0 || num1 == num2 || num3 == num1 || num1 == 1){
                            continue;
                        }
                        lista_enteros.add(num1);
                        lista_enteros.add(num2);
                        lista_enteros.add(num3);
                    }

                    break;
                }

                while ( lista_enteros.size() < cantidad_rangos) {
                    num1 = (new Random().nextInt(31) - 15);

                    if ( num1 == 0 || vistos.contains(num1 * -1)){
                        continue;
                    }
                    lista_enteros.add(num1);
                }

                break;

            case 6:

                if ( two_var) {
                    while ( lista_enteros.size() < cantidad_rangos) {

                        num1 = (new Random().nextInt(51) - 25);
                        num2 = (new Random().nextInt(51) - 25);
                        num3  = (new Random().nextInt(51) - 25);


                        if ( num1 == 0 || num2 == 0 || num3 == 0 || num2 <= num1  ||
                                num2%num1 != 0 || num1 == num2 || num3 == num1 || num1 == 1){
                            continue;
                        }
                        lista_enteros.add(num1);
                        lista_enteros.add(num2);
                        lista_enteros.add(num3);
                    }

                    break;
                }

                while ( lista_enteros.size() < cantidad_rangos) {
                    num1 = (new Random().nextInt(51) - 25);

                    if ( num1 == 0 || vistos.contains(num1 * -1)){
                        continue;
                    }
                    lista_enteros.add(num1);
                }

                break;

            case 7:

                if ( two_var) {
                    while ( lista_enteros.size() < cantidad_rangos) {

                        num1 = (new Random().nextInt(131) - 65);
                        num2 = (new Random().nextInt(131) - 65);
                        num3  = (new Random().nextInt(131) - 65);


                        // From level 7, every drawn value must also exceed 15 in magnitude; levels
                        // 8 to 10 raise this to 20, 30 and 40.
                        if ( Math.abs(num1) <= 15 || Math.abs(num2) <= 15  || Math.abs(num3) <= 15  || num1 == 0 || num2 == 0 || num3 == 0 || num2 <= num1  ||
                                num2%num1 != 0 || num1 == num2 || num3 == num1 || num1 == 1){
                            continue;
                        }
                        lista_enteros.add(num1);
                        lista_enteros.add(num2);
                        lista_enteros.add(num3);
                    }

                    break;
                }

                while ( lista_enteros.size() < cantidad_rangos) {
                    num1 = (new Random().nextInt(131) - 65);

                    // The single-variable draws on levels 7 to 10 apply the same minimum magnitude
                    // as the two-letter ones.
                    if ( num1 == 0 || Math.abs(num1) <= 15 || vistos.contains(num1 * -1)){
                        continue;
                    }
                    lista_enteros.add(num1);
                }

                break;

            case 8:

                if ( two_var) {
                    while ( lista_enteros.size() < cantidad_rangos) {

                        num1 = (new Random().nextInt(181) - 90);
                        num2 = (new Random().nextInt(181) - 90);
                        num3  = (new Random().nextInt(181) - 90);


                        if ( Math.abs(num1) <= 20 || Math.abs(num2) <= 20  || Math.abs(num3) <= 20 ||num1 == 0 || num2 == 0 || num3 == 0 || num2 <= num1  ||
                                num2%num1 != 0 || num1 == num2 || num3 == num1 || num1 == 1){
                            continue;
                        }
                        lista_enteros.add(num1);
                        lista_enteros.add(num2);
                        lista_enteros.add(num3);
                    }

                    break;
                }

                while ( lista_enteros.size() < cantidad_rangos) {
                    num1 = (new Random().nextInt(181) - 90);

                    if ( num1 == 0 || Math.abs(num1) <= 20 || vistos.contains(num1 * -1)){
                        continue;
                    }
                    lista_enteros.add(num1);
                }

                break;
            case 9:

                if ( two_var) {
                    while ( lista_enteros.size() < cantidad_rangos) {

                        num1 = (new Random().nextInt(241) - 120);
                        num2 = (new Random().nextInt(241) - 120);
                        num3  = (new Random().nextInt(241) - 120);


                        if ( Math.abs(num1) <= 30 || Math.abs(num2) <= 30  || Math.abs(num3) <= 30 ||num1 == 0 || num2 == 0 || num3 == 0 || num2 <= num1  ||
                                num2%num1 != 0 || num1 == num2 || num3 == num1 || num1 == 1){
                            continue;
                        }
                        lista_enteros.add(num1);
                        lista_enteros.add(num2);
                        lista_enteros.add(num3);
                    }

                    break;
                }

                while ( lista_enteros.size() < cantidad_rangos) {
                    num1 = (new Random().nextInt(241) - 120);

                    if ( num1 == 0 || Math.abs(num1) <= 30 || vistos.contains(num1 * -1)){
                        continue;
                    }
                    lista_enteros.add(num1);
                }

                break;


            case 10:

                if ( two_var) {
                    while ( lista_enteros.size() < cantidad_rangos) {

                        num1 = (new Random().nextInt(301) - 150);
                        num2 = (new Random().nextInt(301) - 150);
                        num3  = (new Random().nextInt(301) - 150);


                        if ( Math.abs(num1) <= 40 || Math.abs(num2) <= 40  || Math.abs(num3) <= 40  ||num1 == 0 || num2 == 0 || num3 == 0 || num2 <= num1  ||
                                num2%num1 != 0 || num1 == num2 || num3 == num1 || num1 == 1){
                            continue;
                        }
                        lista_enteros.add(num1);
                        lista_enteros.add(num2);
                        lista_enteros.add(num3);
                    }

                    break;
                }

                while ( lista_enteros.size() < cantidad_rangos) {
                    num1 = (new Random().nextInt(301) - 150);

                    if ( num1 == 0 || Math.abs(num1) <= 40 || vistos.contains(num1 * -1)){
                        continue;
                    }
                    lista_enteros.add(num1);
                }

                break;


        }


        String x_var = "x";
        String replace = forma_base;

        if ( two_var) {
            // Two distinct indexes from 0 to 21 pick the letters, so only the first 22 letters of
            // the 23-letter list can appear. The second letter is the one solved for and shown in
            // the options.
            int rand_x = (new Random().nextInt(22) );
            int rand_y = (new Random().nextInt(22) );

            while ( rand_x == rand_y) {
                rand_x = (new Random().nextInt(22) );
                rand_y = (new Random().nextInt(22) );
            }

            replace = forma_base.replace("[var1]", "abcdefghjkmnpqrstuvwxyz".charAt(rand_x) + "" );
            replace = replace.replace("[var2]", "abcdefghjkmnpqrstuvwxyz".charAt(rand_y) + "" );
            x_var = "abcdefghjkmnpqrstuvwxyz".charAt(rand_y) + "";

        }

        // Fills [num1] onward in order. For two-letter forms the letters are already in place, so
        // only the numbers remain to fill.
        replace = representacion_ecuacion(replace , lista_enteros);

        // Collapses the sign pairs left by negative fills: "5x - -3 = 7" becomes "5x + 3 = 7" and
        // "x + -4" becomes "x - 4". This tidied text is both the displayed equation and the
        // duplicate key.
        String ecuacion = replace.replace("- -", "+ ");

        ecuacion = ecuacion.replace("- +", "- ");
        ecuacion = ecuacion.replace("+ -", "- ");
        ecuacion = ecuacion.replace("+ +", "+ ");

        float res = 0;
        if ( two_var) {
            // The two-letter solver gets the text still holding [var1] and [var2], not the chosen
            // letters, because it replaces those placeholders with x itself.
            res = resolver_ecuacion_2partes( representacion_ecuacion(forma_base , lista_enteros) );
        }else {
            res = resolver_ecuacion(ecuacion);
        }

        System.out.println("res parcial: " + res + " => " + ecuacion);

        int res_i = (int) res;

        // Both solvers return 0 when no integer solution exists, and the chain solver also returns
        // 0 when the first letter's value is ±1. The |res| < 1 test rejects all of these together
        // with a true solution of 0.
        if ( res == res_i
           && ( ! ( Math.abs(res) < 1) ) ) {


            ArrayList<String> respuesta_incorrectas = new ArrayList<>();

            System.out.println("ECUACION: " + ecuacion + " RES: " + x_var + " = " + res_i);

            if (res_i == 0) {
                continue;
            }


            // Only a new equation text is recorded; a repeat, like a rejected solution, simply
            // starts another pass.
            if (!lista_repetidos.contains(ecuacion)) {
                lista_repetidos.add(ecuacion);

                if ( rango_nums == 1) {

                    // The candidate pool holds the num values, three zeros, the answer + 1 to + 5
                    // and, if any num value is negative, the answer - 1 to - 5. Zeros are not
                    // filtered out, so "x = 0" can appear as a distractor. Both branches build the
                    // same pool.
                    respuesta_incorrectas.add(Integer.toString(num1));
                    respuesta_incorrectas.add(Integer.toString(num2));
                    respuesta_incorrectas.add(Integer.toString(num3));
                    respuesta_incorrectas.add(Integer.toString(0));
                    respuesta_incorrectas.add(Integer.toString(0));
                    respuesta_incorrectas.add(Integer.toString(0));
                    respuesta_incorrectas.add(Integer.toString(res_i + 1));
                    respuesta_incorrectas.add(Integer.toString(res_i + 2));
                    respuesta_incorrectas.add(Integer.toString(res_i + 3));
                    respuesta_incorrectas.add(Integer.toString(res_i + 4));
                    respuesta_incorrectas.add(Integer.toString(res_i + 5));
                    if ( num1 < 0|| num2 < 0|| num3 < 0) {
                        respuesta_incorrectas.add(Integer.toString(res_i - 1));
                        respuesta_incorrectas.add(Integer.toString(res_i - 2));
                        respuesta_incorrectas.add(Integer.toString(res_i - 3));
                        respuesta_incorrectas.add(Integer.toString(res_i - 4));
                        respuesta_incorrectas.add(Integer.toString(res_i - 5));
                    }
                }else {

                    respuesta_incorrectas.add(Integer.toString(num1));
                    respuesta_incorrectas.add(Integer.toString(num2));
                    respuesta_incorrectas.add(Integer.toString(num3));
                    respuesta_incorrectas.add(Integer.toString(0));
                    respuesta_incorrectas.add(Integer.toString(0));
                    respuesta_incorrectas.add(Integer.toString(0));
                    respuesta_incorrectas.add(Integer.toString(res_i + 1));
                    respuesta_incorrectas.add(Integer.toString(res_i + 2));
                    respuesta_incorrectas.add(Integer.toString(res_i + 3));
                    respuesta_incorrectas.add(Integer.toString(res_i + 4));
                    respuesta_incorrectas.add(Integer.toString(res_i + 5));
                    if ( num1 < 0|| num2 < 0|| num3 < 0) {
                        respuesta_incorrectas.add(Integer.toString(res_i - 1));
                        respuesta_incorrectas.add(Integer.toString(res_i - 2));
                        respuesta_incorrectas.add(Integer.toString(res_i - 3));
                        respuesta_incorrectas.add(Integer.toString(res_i - 4));
                        respuesta_incorrectas.add(Integer.toString(res_i - 5));
                    }
                }

                LinkedHashSet<String> lhsItems = new LinkedHashSet<String>();

                lhsItems.addAll( respuesta_incorrectas );
                respuesta_incorrectas.clear();
                respuesta_incorrectas.addAll( lhsItems );

                long seed = System.nanoTime();
                Collections.shuffle(respuesta_incorrectas, new Random(seed));

                ArrayList<String> valores_finales = new ArrayList<>();

                //add respuesta
                valores_finales.add( x_var + " = " + Integer.toString(res_i));

                int indice = 0;
                // Takes three pool values whose labels differ from the answer label. The five
                // answer + k values make this always possible.
                while ( valores_finales.size() < 4) {
                    if (!valores_finales.contains(x_var + " = " + respuesta_incorrectas.get(indice))) {
                        valores_finales.add(x_var + " = " + respuesta_incorrectas.get(indice));
                    }
                    indice++;
                }

                seed = System.nanoTime();
                Collections.shuffle(valores_finales, new Random(seed));

                lista_preguntas.add(new Preguntas(limit + 1, ecuacion, valores_finales, x_var + " = " + Integer.toString(res_i), 0, Globales.tiempo_por_pregunta));
            }
        }

    }

    return lista_preguntas;
}



/**
 * Builds questions on two positive fractions combined by one of four operations. Numerators and
 * denominators are drawn from 1 up to a level bound, 3 on level 1 and 20 on level 10. Each option
 * is a get_resultado_fracciones value, simplified and shown through Rational.toString. Distractors
 * apply the same operation to random fractions from the same ranges.
 */
public static ArrayList<Preguntas>generar_preguntas_fracciones(int nivel, int num_preguntas ) {



    ArrayList<Preguntas> lista_preguntas = new ArrayList<>();
    ArrayList<String> lista_repetidos = new ArrayList<>();

    String pregunta = "";

    int limit = 1;

    // The range bounds live outside the loop because the distractor draws read them after the
    // level switch.
    int min_n1 = 0  ; int max_n1 = 0;
    int min_d1 = 0  ; int max_d1 = 0;
    int min_n2 = 0  ; int max_n2 = 0;
    int min_d2 = 0  ; int max_d2 = 0;


    while ( lista_repetidos.size() < num_preguntas ) {

        limit++;
        ArrayList<Integer> lista_enteros = new ArrayList<>();

        int num_n1 = 0; int num_d1 = 0;
        int num_n2 = 0; int num_d2 = 0;


        switch (nivel) {

            case 1:

                min_n1 = 1;
                max_n1 = 3;
                min_d1 = 1;
                max_d1 = 3;

                min_n2 = 1;
                max_n2 = 3;
                min_d2 = 1;
                max_d2 = 3;


                // Starting from zeros makes the loop run at least once. It redraws until neither
                // fraction equals 1 (n1 != d1 and n2 != d2) and the denominators are not both 1,
                // which is what a sum of 2 means when each is at least 1. Example: 2/3 and 1/4
                // pass.
                while ( (num_d1 + num_d2) == 2 ||
                        num_n1 == num_d1
                        || num_n2 == num_d2) {

                    num_n1 = (new Random().nextInt(3) + 1);
                    num_d1 = (new Random().nextInt(3) + 1);
                    num_n2 = (new Random().nextInt(3) + 1);
                    num_d2 = (new Random().nextInt(3) + 1);
                }

                break;

            case 2:

                min_n1 = 1;
                max_n1 = 4;
                min_d1 = 1;
                max_d1 = 3;

                min_n2 = 1;
                max_n2 = 4;
                min_d2 = 1;
                max_d2 = 3;

                // Level 2 allows numerators up to 4 but denominators only up to 3, so results such
                // as 4/3 + 1/2 occur.
                while ( (num_d1 + num_d2) == 2 ||
                        num_n1 == num_d1
                        || num_n2 == num_d2) {

                    num_n1 = (new Random().nextInt(4) + 1);
                    num_d1 = (new Random().nextInt(3) + 1);
                    num_n2 = (new Random().nextInt(4) + 1);
                    num_d2 = (new Random().nextInt(3) + 1);
                }



                break;
            case 3:

                min_n1 = 1;
                max_n1 = 4;
                min_d1 = 1;
                max_d1 = 4;

                min_n2 = 1;
                max_n2 = 4;
                min_d2 = 1;
                max_d2 = 4;

                while ( (num_d1 + num_d2) == 2 ||
                        num_n1 == num_d1
                        || num_n2 == num_d2) {

                    num_n1 = (new Random().nextInt(4) + 1);
                    num_d1 = (new Random().nextInt(4) + 1);
                    num_n2 = (new Random().nextInt(4) + 1);
                    num_d2 = (new Random().nextInt(4) + 1);
                }



                break;
            case 4:

                min_n1 = 1;
                max_n1 = 5;
                min_d1 = 1;
                max_d1 = 4;

                min_n2 = 1;
                max_n2 = 5;
                min_d2 = 1;
                max_d2 = 4;

                while ( (num_d1 + num_d2) == 2 ||
                        num_n1 == num_d1
                        || num_n2 == num_d2) {

                    num_n1 = (new Random().nextInt(5) + 1);
                    num_d1 = (new Random().nextInt(4) + 1);
                    num_n2 = (new Random().nextInt(5) + 1);
                    num_d2 = (new Random().nextInt(4) + 1);
                }


                break;
            case 5:

                min_n1 = 1;
                max_n1 = 5;
                min_d1 = 1;
                max_d1 = 5;

                min_n2 = 1;
                max_n2 = 5;
                min_d2 = 1;
                max_d2 = 5;


                while ( (num_d1 + num_d2) == 2 ||
                        num_n1 == num_d1
                        || num_n2 == num_d2) {

                    num_n1 = (new Random().nextInt(5) + 1);
                    num_d1 = (new Random().nextInt(5) + 1);
                    num_n2 = (new Random().nextInt(5) + 1);
                    num_d2 = (new Random().nextInt(5) + 1);
                }



                break;
            case 6:

                min_n1 = 1;
                max_n1 = 6;
                min_d1 = 1;
                max_d1 = 6;

                min_n2 = 1;
                max_n2 = 6;
                min_d2 = 1;
                max_d2 = 6;

                while ( (num_d1 + num_d2) == 2 ||
                        num_n1 == num_d1
                        || num_n2 == num_d2) {

                    num_n1 = (new Random().nextInt(6) + 1);
                    num_d1 = (new Random().nextInt(6) + 1);
                    num_n2 = (new Random().nextInt(6) + 1);
                    num_d2 = (new Random().nextInt(6) + 1);
                }

                break;

            case 7:

                min_n1 = 1;
                max_n1 = 7;
                min_d1 = 1;
                max_d1 = 7;

                min_n2 = 1;
                max_n2 = 7;
                min_d2 = 1;
                max_d2 = 7;

                while ( (num_d1 + num_d2) == 2 ||
                        num_n1 == num_d1
                        || num_n2 == num_d2) {

                    num_n1 = (new Random().nextInt(7) + 1);
                    num_d1 = (new Random().nextInt(7) + 1);
                    num_n2 = (new Random().nextInt(7) + 1);
                    num_d2 = (new Random().nextInt(7) + 1);
                }

                break;

            case 8:

                min_n1 = 1;
                max_n1 = 10;
                min_d1 = 1;
                max_d1 = 10;

                min_n2 = 1;
                max_n2 = 10;
                min_d2 = 1;
                max_d2 = 10;

                while ( (num_d1 + num_d2) == 2 ||
                        num_n1 == num_d1
                        || num_n2 == num_d2) {

                    num_n1 = (new Random().nextInt(10) + 1);
                    num_d1 = (new Random().nextInt(10) + 1);
                    num_n2 = (new Random().nextInt(10) + 1);
                    num_d2 = (new Random().nextInt(10) + 1);
                }


                break;

            case 9:

                min_n1 = 1;
                max_n1 = 15;
                min_d1 = 1;
                max_d1 = 15;

                min_n2 = 1;
                max_n2 = 15;
                min_d2 = 1;
                max_d2 = 15;

                while ( (num_d1 + num_d2) == 2 ||
                        num_n1 == num_d1
                        || num_n2 == num_d2) {

                    num_n1 = (new Random().nextInt(15) + 1);
                    num_d1 = (new Random().nextInt(15) + 1);
                    num_n2 = (new Random().nextInt(15) + 1);
                    num_d2 = (new Random().nextInt(15) + 1);
                }


                break;

            case 10:

                min_n1 = 1;
                max_n1 = 20;
                min_d1 = 1;
                max_d1 = 20;

                min_n2 = 1;
                max_n2 = 20;
                min_d2 = 1;
                max_d2 = 20;

                while ( (num_d1 + num_d2) == 2 ||
                        num_n1 == num_d1
                        || num_n2 == num_d2) {

                    num_n1 = (new Random().nextInt(20) + 1);
                    num_d1 = (new Random().nextInt(20) + 1);
                    num_n2 = (new Random().nextInt(20) + 1);
                    num_d2 = (new Random().nextInt(20) + 1);
                }


                break;


        }

        Rational res_fracc;

        System.out.println("FRAC N1: " + num_n1+ " N2: " + num_d1 + " N3: " + num_n2 + " N4: " + num_d2);


        int tipo_operacion = (new Random().nextInt(4) );

        // SUMA  RESTA  MULTIPLICACION DIVISION
        //  0      1         2             3


        switch ( tipo_operacion ) {

            case 0:

                pregunta = num_n1+"/"+ num_d1 + " + " + num_n2+"/"+ num_d2;
                res_fracc = get_resultado_fracciones( num_n1 , num_d1 , num_n2 , num_d2 , "s");
                break;
            case 1:
                pregunta = num_n1+"/"+ num_d1 + " - " + num_n2+"/"+ num_d2;
                res_fracc = get_resultado_fracciones( num_n1 , num_d1 , num_n2 , num_d2 , "r");
                break;
            case 2:
                pregunta = num_n1+"/"+ num_d1 + " x " + num_n2+"/"+ num_d2;
                res_fracc = get_resultado_fracciones( num_n1 , num_d1 , num_n2 , num_d2 , "m");
                break;
            case 3:
                pregunta = num_n1+"/"+ num_d1 + " : " + num_n2+"/"+ num_d2;
                res_fracc = get_resultado_fracciones( num_n1 , num_d1 , num_n2 , num_d2 , "d");
                break;


            default:
                res_fracc = null;
        }


        // Skips a result whose denom field is 0 or whose num / denom quotient is 0, and starts
        // another pass.
        if ( res_fracc.denom == 0 || res_fracc.num / res_fracc.denom == 0) {
            continue;
        }
        res_fracc.toDouble();


        ArrayList<String> respuesta_incorrectas = new ArrayList<>();

        if (!lista_repetidos.contains(pregunta)) {
            lista_repetidos.add(pregunta);

            long seed = System.nanoTime();
            Collections.shuffle( respuesta_incorrectas, new Random(seed));

            ArrayList<String> valores_finales = new ArrayList<>();
            ArrayList<Rational> valores_textos = new ArrayList<>();



            // valores_finales first holds float strings, used only to reject distractors whose
            // value equals the answer or each other; 1/2 and 2/4 both give "0.5". Once four
            // distinct values exist it is cleared and refilled with fraction text.
            valores_textos.add( res_fracc);
            valores_finales.add( Float.toString( (float)res_fracc.toDouble() ));

            System.out.println("MEZCLA: " + pregunta + " RES: " + res_fracc.toString() );

            while ( valores_finales.size() < 4) {

                // Distractor fractions are drawn without the not-equal-to-1 rule, so whole-number
                // fractions such as 2/2 can occur.
                int future_n1 = (new Random().nextInt( max_n1 - min_n1 + 1) + min_n1);
                int future_d1 = (new Random().nextInt( max_d1 - min_d1 + 1) + min_d1);
                int future_n2 = (new Random().nextInt( max_n2 - min_n2 + 1) + min_n2);
                int future_d2 = (new Random().nextInt( max_d2 - min_d2 + 1) + min_d2);

                if ( future_n1 == 0 || future_d1 == 0 || future_n2 == 0 || future_d2 == 0  ) {
                    continue;
                }

                Rational future_res;

                switch ( tipo_operacion ) {

                    case 0:
                        future_res = get_resultado_fracciones( future_n1 , future_d1 , future_n2 , future_d2 , "s");
                        break;
                    case 1:
                        future_res = get_resultado_fracciones( future_n1 , future_d1 , future_n2 , future_d2 , "r");
                        break;
                    case 2:
                        future_res = get_resultado_fracciones( future_n1 , future_d1 , future_n2 , future_d2 , "m");
                        break;
                    case 3:
                        future_res = get_resultado_fracciones( future_n1 , future_d1 , future_n2 , future_d2 , "d");
                        break;

                    default:
                        future_res = null;
                }

                System.out.println("INTENTANDO GENERAR " + limit + " RAT: " + future_res.toString());

                future_res.toString();

                // Rejects values already offered as well as zero or undefined results.
                if ( valores_finales.contains( Float.toString( (float)future_res.toDouble() )) ||
                        future_res.num == 0 ||
                        future_res.denom == 0
                        ) {
                    continue;
                }
                valores_finales.add( Float.toString((float)future_res.toDouble() ));
                valores_textos.add( future_res );
            }

            valores_finales.clear();

            // simplificar runs on the same Rational objects, including res_fracc at index 0, so
            // the answer text computed afterwards matches its option text.
            for ( int i = 0 ; i < valores_textos.size() ; i++) {

                Rational temp = valores_textos.get(i);

                temp.simplificar();

               valores_finales.add( temp.toString() );

            }
            Collections.shuffle( valores_finales, new Random(seed));

            lista_preguntas.add( new Preguntas(limit+1, pregunta, valores_finales , res_fracc.toString() , 0 , Globales.tiempo_por_pregunta ));

        }

    }

    return lista_preguntas;
}
    /**
     * Combines n1/d1 and n2/d2 by the usual cross rules and returns new Rational(numerator,
     * denominator). "s" adds, "r" subtracts, "m" multiplies, and "d" multiplies by the reciprocal.
     * Example: 2/3 with 1/4 gives 11/12 for "s", 5/12 for "r", 2/12 for "m" and 8/3 for "d". Any
     * other code leaves both values 0.
     */
    public static Rational get_resultado_fracciones( int num_n1 , int num_d1 , int num_n2 , int num_d2 ,
                                                     String operacion ) {

        float final_numerador = 0;
        float final_denominador = 0;

        switch (operacion) {

            case "s":

                final_numerador = num_n1 * num_d2 + num_n2 * num_d1;
                final_denominador =  num_d1 * num_d2;

                break;
            case "r":

                final_numerador = num_n1 * num_d2 - num_n2 * num_d1;
                final_denominador =  num_d1 * num_d2;

                break;
            case "m":
                final_numerador = num_n1 * num_n2;
                final_denominador =  num_d1 * num_d2;
                break;

            case "d":
                final_numerador = num_n1 * num_d2;
                final_denominador =  num_d1 * num_n2;
                break;

        }

        return new Rational( (int) final_numerador , (int) final_denominador);

    }


    /**
     * Builds power questions num1 raised to potencia, with the exponent shown through
     * formato_potencias. Levels 1 to 6 use bases from 1 up to between 4 and 10, with exponents 0
     * to 2, or 0 to 3 from level 4. Levels 7 to 10 use exponents 2 or 3 with larger bases, up to
     * 16. RANGO sets how far the three distractors spread and stays 10 unless a level sets it.
     */
    public static ArrayList<Preguntas>generar_preguntas_potencias( int nivel , int num_preguntas ) {

        ArrayList<Preguntas> lista_preguntas = new ArrayList<>();
        ArrayList<String> lista_repetidos = new ArrayList<>();
        ArrayList<Integer> lista_enteros = new ArrayList<>();

        String pregunta = "";

        int limit = 1;
        int last_range = 0;
        int respuesta = 0;

        while ( lista_repetidos.size() < num_preguntas ) {

            limit++;

            int num1 = 0;
            int potencia = 0;
            int RANGO = 10;

            switch (nivel) {
                case 1:

                    num1 = (new Random().nextInt(4) + 1);

                    potencia = (new Random().nextInt(3) + 0);
                    // The text is built as base, '>', exponent, e.g. "3>2", and formato_potencias
                    // turns the marker into a raised digit.
                    pregunta = formato_potencias( num1 +">" + potencia);
                    RANGO = 5;
                    break;

                case 2:

                    num1 = (new Random().nextInt(7) + 1);
                    potencia = (new Random().nextInt(3) + 0);
                    pregunta = formato_potencias( num1 + ">" + potencia);
                    RANGO = 6;
                    break;
                case 3:

                    num1 = (new Random().nextInt(10) + 1);
                    potencia = (new Random().nextInt(3) + 0);
                    pregunta = formato_potencias( num1 + ">" + potencia);
                        RANGO = 6;
                    break;
                case 4:

                    num1 = (new Random().nextInt(7) + 1);
                    potencia = (new Random().nextInt(4) + 0);
                    pregunta = formato_potencias( num1 + ">" + potencia);
                    break;
                case 5:

                    num1 = (new Random().nextInt(8) + 1);
                    potencia = (new Random().nextInt(4) + 0);
                    pregunta = formato_potencias( num1 + ">" + potencia);
                    break;
                case 6:

                    num1 = (new Random().nextInt(9) + 1);
                    potencia = (new Random().nextInt(4) + 0);
                    pregunta = formato_potencias( num1 + ">" + potencia);
                    break;

                case 7:

                    num1 = (new Random().nextInt(8) + 4);
                    potencia = (new Random().nextInt(2) + 2);
                    pregunta = formato_potencias( num1 + ">" + potencia);
                    break;

                case 8:

                    num1 = (new Random().nextInt(8) + 5);
                    potencia = (new Random().nextInt(2) + 2);
                    pregunta = formato_potencias( num1 + ">" + potencia);
                    break;

                case 9:

                    num1 = (new Random().nextInt(10) + 5);
                    potencia = (new Random().nextInt(2) + 2);
                    pregunta = formato_potencias( num1 + ">" + potencia);
                    break;
                case 10:

                    num1 = (new Random().nextInt(11) + 6);
                    potencia = (new Random().nextInt(2) + 2);
                    pregunta = formato_potencias( num1 + ">" + potencia);
                    RANGO = 20;
                    break;

                // For a level outside 1 to 10, num1 and potencia stay 0 and RANGO repeats the
                // previous pass's value.
                default:
                    RANGO = last_range;
                    break;

            }

            // A repeated text is skipped before anything is recorded, and last_range carries the
            // current RANGO into the next pass.
            if ( lista_repetidos.contains(pregunta )) {
                last_range = RANGO;
                continue;
            }

                lista_repetidos.add(pregunta);

                respuesta = (int) Math.pow(num1, potencia);


                ArrayList<String> lista_respuestas = new ArrayList<>();

            // Bases are at least 1 on every level, so the answer is at least 1; an answer of 1
            // gets "0" as a ready-made distractor.
            if ( respuesta == 0) {
                lista_respuestas.add("1");
            }else if ( respuesta == 1) {
                lista_respuestas.add("0");
            }

            // The offset mode is fixed once per question: up to RANGO above the answer, centred on
            // it, or up to RANGO below.
            int modo = new Random().nextInt(3);
            boolean completed = false;
            int future_num = 0;

            while ( ! completed) {

                switch ( modo  ) {

                    case 0:

                        future_num = respuesta + ( new Random().nextInt( RANGO + 1));


                        break;


                    case 1:
                        future_num = respuesta - ( RANGO / 2 ) + ( new Random().nextInt( RANGO + 1));

                        break;
                    case 2:

                        future_num = ( respuesta - ( new Random().nextInt( RANGO + 1)));

                        break;

                }

                boolean exists = false;

                // A candidate counts as present when its digits occur inside any existing option
                // string, so 2 is refused once 12 is listed.
                for (String str: lista_respuestas) {
                    if (str.contains("" + future_num)) {
                        exists = true;
                    }
                }

                if ( future_num != respuesta && !exists) {
                    lista_respuestas.add(future_num + "");
                }

                // Stops at three distractors; the answer is appended after the loop.
                if ( lista_respuestas.size() == 3) {
                    completed = true;
                }
            }


            lista_respuestas.add(respuesta + "");

            long seed = System.nanoTime();
            Collections.shuffle( lista_respuestas, new Random(seed));

            lista_preguntas.add( new Preguntas(limit+1, pregunta, lista_respuestas , respuesta + "" , 0 , Globales.tiempo_por_pregunta ));


            last_range = RANGO;

        }

        return lista_preguntas;
    }


    /**
     * Builds "[mayor]" and "[menor]" questions. Four distinct integers are drawn, the largest or
     * the smallest is the target, and each one is shown disguised as a two-term sum or difference
     * that evaluates to it. It returns exactly num_preguntas questions and does not check for
     * repeats.
     */
    public static ArrayList<Preguntas>generar_preguntas_mayor_menor( int nivel , int num_preguntas ) {

        ArrayList<Preguntas> lista_preguntas = new ArrayList<>();

        String pregunta = "";
        String respuesta = "";
        String texto_item = "";
        int res =0 ;

        int limit = 1;

        int min = 0  ; int max = 0;
        int min_operador = 0;
        int last_respuestas_count = 0;
        int NEGATIVO_ON = 0;


        while ( limit < num_preguntas+1 ) {

            // limite superior del primer termino de cada opcion
            int MAX_VALOR = 20;
            // 0 means the largest value is the answer, and 1 means the smallest.
            int is_mayor = 0;

            switch (nivel) {
                case 1:

                    is_mayor = (new Random().nextInt(2) );

                    if ( is_mayor == 0) {
                        pregunta = "[mayor]";
                    }else {
                        pregunta = "[menor]";
                    }

                    min = 1; max = 10;
                    min_operador = 1;
                    NEGATIVO_ON = 0;
                    MAX_VALOR = 4;

                    break;

                case 2:

                    is_mayor = (new Random().nextInt(2) );

                    if ( is_mayor == 0) {
                        pregunta = "[mayor]";
                    }else {
                        pregunta = "[menor]";
                    }

                    min = 1; max = 10;
                    min_operador = 1;
                    NEGATIVO_ON = 0;
                    MAX_VALOR = 5;


                    break;
                case 3:

                    is_mayor = (new Random().nextInt(2) );

                    if ( is_mayor == 0) {
                        pregunta = "[mayor]";
                    }else {
                        pregunta = "[menor]";
                    }

                    min = 1; max = 10;
                    min_operador = 1;
                    NEGATIVO_ON = 0;
                    MAX_VALOR = 7;

                    break;
                case 4:

                    is_mayor = (new Random().nextInt(2) );

                    if ( is_mayor == 0) {
                        pregunta = "[mayor]";
                    }else {
                        pregunta = "[menor]";
                    }

                    min = 1; max = 10;
                    min_operador = 1;
                    NEGATIVO_ON = 0;
                    MAX_VALOR = 10;

                    break;
                case 5:

                    is_mayor = (new Random().nextInt(2) );

                    if ( is_mayor == 0) {
                        pregunta = "[mayor]";
                    }else {
                        pregunta = "[menor]";
                    }

                    min = 1; max = 15;
                    min_operador = 1;
                    NEGATIVO_ON = 0;


                    break;

                case 6:

                    is_mayor = (new Random().nextInt(2) );

                    if ( is_mayor == 0) {
                        pregunta = "[mayor]";
                    }else {
                        pregunta = "[menor]";
                    }

                    min = 1; max = 15;
                    min_operador = 1;
                    NEGATIVO_ON = 1;

                    break;

                case 7:

                    is_mayor = (new Random().nextInt(2) );

                    if ( is_mayor == 0) {
                        pregunta = "[mayor]";
                    }else {
                        pregunta = "[menor]";
                    }

                    min = 1; max = 20;
                    min_operador = 1;
                    NEGATIVO_ON = 1;
                    MAX_VALOR = 30;

                    break;

                case 8:

                    is_mayor = (new Random().nextInt(2) );

                    if ( is_mayor == 0) {
                        pregunta = "[mayor]";
                    }else {
                        pregunta = "[menor]";
                    }

                    min = 1; max = 30;
                    min_operador = 1;
                    NEGATIVO_ON = 1;
                    MAX_VALOR = 50;

                    break;

                case 9:



                    // Level 9 has no break and falls into level 10, so both levels share the
                    // level-10 settings.
                    is_mayor = (new Random().nextInt(2) );

                case 10:

                    is_mayor = (new Random().nextInt(2) );

                    if ( is_mayor == 0) {
                        pregunta = "[mayor]";
                    }else {
                        pregunta = "[menor]";
                    }

                    min = 1; max = 50;
                    min_operador = 1;
                    NEGATIVO_ON = 1;
                    MAX_VALOR = 100;

                    break;

                // For any other level is_mayor stays 0, min and max keep their previous values,
                // and MAX_VALOR repeats the last count.
                default:
                    MAX_VALOR = last_respuestas_count;
                    break;

            }

            ArrayList<Integer> lista_numeros = new ArrayList<>();

            ArrayList<String> lista_respuestas = new ArrayList<>();
            boolean is_full = false;

            // Draws from min to max until four distinct values are held; every level's range has
            // at least ten values, so the loop ends.
            while (! is_full) {

                int future_num = ( new Random().nextInt( max - min + 1) + min);

                boolean exists = false;

                for (Integer str: lista_numeros) {
                    if (str != future_num) {
                         continue;
                    }
                    exists = true;
                }

                if ( ! exists) {
                    lista_numeros.add(future_num);
                }

                if ( lista_numeros.size() == 4) {
                    is_full = true;
                }
            }


            Collections.sort(lista_numeros);

            // After sorting, index 3 holds the largest value and index 0 the smallest.
            if ( is_mayor == 0) {
                respuesta = lista_numeros.get(3) + "";
            }else {
                respuesta = lista_numeros.get(0) + "";
            }



            long seed = System.nanoTime();
            Collections.shuffle( lista_numeros, new Random(seed));

            lista_respuestas = new ArrayList<>();
            String respuesta_real = "";

            // modo is a random first term from 0 to MAX_VALOR - min_operador. Mode 0 writes n as
            // modo + (n - modo), and mode 1 writes it as modo - (modo - n). When the second term
            // is negative and NEGATIVO_ON is 0, its sign is folded into the operator instead of
            // shown in parentheses. Example: n = 2, modo = 5 and mode 0 give "5 - 3"; with
            // NEGATIVO_ON = 1 they give "5 + (-3)".
            for ( int j = 0 ; j <= 3 ; j++) {

                int modo = new Random().nextInt( MAX_VALOR - min_operador + 1);
                int modo_operacion = new Random().nextInt(2);

                switch ( modo_operacion ) {
                    case 0:
                        res = lista_numeros.get(j) - modo;


                        if ( res >=0) {
                            texto_item = modo + " + " + res;
                        }else {

                            if ( NEGATIVO_ON == 1) {

                                texto_item = modo + " + (" + res + ")";

                            }else {
                                res *= -1;
                                texto_item = modo + " - " + res;

                            }
                        }
                        break;
                    case 1:
                        res = modo - lista_numeros.get(j);

                        if ( res >=0) {
                            texto_item = modo + " - " + res;

                        }else {

                            if ( NEGATIVO_ON == 1) {
                                texto_item = modo + " - (" + res + ")";


                            }else {
                                res *= -1;
                                texto_item = modo + " + " + res;

                            }
                        }
                        break;

                }

                lista_respuestas.add(texto_item);

                // The four values are distinct, so exactly one text matches the answer value and
                // becomes respuesta_real.
                if ( lista_numeros.get(j) == Integer.parseInt(respuesta)) {
                    respuesta_real = texto_item + "";
                }

            }



            lista_preguntas.add( new Preguntas( limit+1 , pregunta, lista_respuestas , respuesta_real + ""
                    , 0 , Globales.tiempo_por_pregunta ));

            last_respuestas_count = MAX_VALOR;
            limit++;
        }

        return lista_preguntas;
    }


    /**
     * Builds percentage questions from obtener_porcentaje and offers the whole-number result plus
     * three distractors within RANGE of it. Higher levels lengthen the list of first values and,
     * from level 8, widen the span of the second value.
     */
    public static ArrayList<Preguntas>generar_preguntas_porcentaje( int nivel , int num_preguntas ) {

        ArrayList<Preguntas> lista_preguntas = new ArrayList<>();
        ArrayList<String> lista_repetidos = new ArrayList<>();
        ArrayList<Integer> lista_enteros = new ArrayList<>();

        String pregunta = "";
        int res =0 ;

        int limit = 1;
        int RANGE = 0;
        int num_porcentaje = 0;

        float future_res = 0;

        while ( lista_repetidos.size() < num_preguntas ) {

            limit++;

           ArrayList<String> pregunta_str = new ArrayList<>();
           int valor_base = 0;

            switch (nivel) {
                case 1:

                    lista_enteros.clear();

                    lista_enteros.add( 10);
                    lista_enteros.add( 50);
                    lista_enteros.add( 150);
                    lista_enteros.add( 200);

                    // On level 1 the list value is 10, 50, 150 or 200, and the other operand is a
                    // multiple of ten from 10 to 100.
                    pregunta_str = obtener_porcentaje( 1 , 10 , lista_enteros  );

                    num_porcentaje = Integer.parseInt( pregunta_str.get( 0 ) );
                    valor_base = Integer.parseInt(  pregunta_str.get(1) );
                    pregunta = pregunta_str.get( 2 );
                    RANGE = 10;


                    break;

                case 2:

                    lista_enteros.clear();

                    lista_enteros.add( 10);
                    lista_enteros.add( 25);
                    lista_enteros.add( 50);
                    lista_enteros.add( 75);
                    lista_enteros.add( 150);
                    lista_enteros.add( 200);

                    pregunta_str = obtener_porcentaje( 1 , 10 , lista_enteros  );

                    num_porcentaje = Integer.parseInt( pregunta_str.get( 0 ) );
                    valor_base = Integer.parseInt(  pregunta_str.get(1) );
                    pregunta = pregunta_str.get( 2 );
                    RANGE = 10;

                    break;
                case 3:


                    lista_enteros.clear();

                    lista_enteros.add( 10);
                    lista_enteros.add( 20);
                    lista_enteros.add( 25);
                    lista_enteros.add( 30);
                    lista_enteros.add( 50);
                    lista_enteros.add( 75);
                    lista_enteros.add( 150);
                    lista_enteros.add( 200);

                    pregunta_str = obtener_porcentaje( 1 , 10 , lista_enteros  );

                    num_porcentaje = Integer.parseInt( pregunta_str.get( 0 ) );
                    valor_base = Integer.parseInt(  pregunta_str.get(1) );
                    pregunta = pregunta_str.get( 2 );
                    RANGE = 10;

                    break;
                case 4:

                    lista_enteros.clear();

                    lista_enteros.add( 10);
                    lista_enteros.add( 15);
                    lista_enteros.add( 20);
                    lista_enteros.add( 25);
                    lista_enteros.add( 30);
                    lista_enteros.add( 40);
                    lista_enteros.add( 50);
                    lista_enteros.add( 75);
                    lista_enteros.add( 150);
                    lista_enteros.add( 200);

                    pregunta_str = obtener_porcentaje( 1 , 10 , lista_enteros  );

                    num_porcentaje = Integer.parseInt( pregunta_str.get( 0 ) );
                    valor_base = Integer.parseInt(  pregunta_str.get(1) );
                    pregunta = pregunta_str.get( 2 );
                    RANGE = 10;

                    break;
                case 5:


                    lista_enteros.clear();

                    lista_enteros.add( 10);
                    lista_enteros.add( 15);
                    lista_enteros.add( 20);
                    lista_enteros.add( 25);
                    lista_enteros.add( 30);
                    lista_enteros.add( 40);
                    lista_enteros.add( 50);
                    lista_enteros.add( 60);
                    lista_enteros.add( 70);
                    lista_enteros.add( 75);
                    lista_enteros.add( 80);
                    lista_enteros.add( 90);
                    lista_enteros.add( 150);
                    lista_enteros.add( 200);

                    pregunta_str = obtener_porcentaje( 1 , 10 , lista_enteros  );

                    num_porcentaje = Integer.parseInt( pregunta_str.get( 0 ) );
                    valor_base = Integer.parseInt(  pregunta_str.get(1) );
                    pregunta = pregunta_str.get( 2 );
                    RANGE = 10;

                    break;

                case 6:

                    lista_enteros.clear();

                    lista_enteros.add( 10);
                    lista_enteros.add( 15);
                    lista_enteros.add( 20);
                    lista_enteros.add( 25);
                    lista_enteros.add( 30);
                    lista_enteros.add( 40);
                    lista_enteros.add( 50);
                    lista_enteros.add( 60);
                    lista_enteros.add( 70);
                    lista_enteros.add( 75);
                    lista_enteros.add( 80);
                    lista_enteros.add( 90);
                    lista_enteros.add( 110);
                    lista_enteros.add( 120);
                    lista_enteros.add( 125);
                    lista_enteros.add( 150);
                    lista_enteros.add( 200);

                    pregunta_str = obtener_porcentaje( 1 , 10 , lista_enteros  );

                    num_porcentaje = Integer.parseInt( pregunta_str.get( 0 ) );
                    valor_base = Integer.parseInt(  pregunta_str.get(1) );
                    pregunta = pregunta_str.get( 2 );
                    RANGE = 10;

                    break;

                case 7:


                    lista_enteros.clear();

                    lista_enteros.add( 10);
                    lista_enteros.add( 15);
                    lista_enteros.add( 20);
                    lista_enteros.add( 25);
                    lista_enteros.add( 30);
                    lista_enteros.add( 40);
                    lista_enteros.add( 50);
                    lista_enteros.add( 60);
                    lista_enteros.add( 70);
                    lista_enteros.add( 75);
                    lista_enteros.add( 80);
                    lista_enteros.add( 90);
                    lista_enteros.add( 110);
                    lista_enteros.add( 120);
                    lista_enteros.add( 125);
                    lista_enteros.add( 130);
                    lista_enteros.add( 140);
                    lista_enteros.add( 150);
                    lista_enteros.add( 160);
                    lista_enteros.add( 170);
                    lista_enteros.add( 180);
                    lista_enteros.add( 190);
                    lista_enteros.add( 200);

                    pregunta_str = obtener_porcentaje( 1 , 10 , lista_enteros  );

                    num_porcentaje = Integer.parseInt( pregunta_str.get( 0 ) );
                    valor_base = Integer.parseInt(  pregunta_str.get(1) );
                    pregunta = pregunta_str.get( 2 );
                    RANGE = 10;

                    break;

                case 8:

                    lista_enteros.clear();

                    lista_enteros.add( 10);
                    lista_enteros.add( 15);
                    lista_enteros.add( 20);
                    lista_enteros.add( 25);
                    lista_enteros.add( 30);
                    lista_enteros.add( 40);
                    lista_enteros.add( 50);
                    lista_enteros.add( 60);
                    lista_enteros.add( 70);
                    lista_enteros.add( 75);
                    lista_enteros.add( 80);
                    lista_enteros.add( 90);
                    lista_enteros.add( 110);
                    lista_enteros.add( 120);
                    lista_enteros.add( 125);
                    lista_enteros.add( 130);
                    lista_enteros.add( 140);
                    lista_enteros.add( 150);
                    lista_enteros.add( 160);
                    lista_enteros.add( 170);
                    lista_enteros.add( 180);
                    lista_enteros.add( 190);
                    lista_enteros.add( 200);

                    // From level 8 the multiple of ten reaches 200; level 9 raises it to 300 and
                    // level 10 to 400.
                    pregunta_str = obtener_porcentaje( 1 , 20 , lista_enteros  );

                    num_porcentaje = Integer.parseInt( pregunta_str.get( 0 ) );
                    valor_base = Integer.parseInt(  pregunta_str.get(1) );
                    pregunta = pregunta_str.get( 2 );
                    RANGE = 10;

                    break;

                case 9:

                    lista_enteros.clear();

                    lista_enteros.add( 10);
                    lista_enteros.add( 15);
                    lista_enteros.add( 20);
                    lista_enteros.add( 25);
                    lista_enteros.add( 30);
                    lista_enteros.add( 40);
                    lista_enteros.add( 50);
                    lista_enteros.add( 60);
                    lista_enteros.add( 70);
                    lista_enteros.add( 75);
                    lista_enteros.add( 80);
                    lista_enteros.add( 90);
                    lista_enteros.add( 110);
                    lista_enteros.add( 120);
                    lista_enteros.add( 125);
                    lista_enteros.add( 130);
                    lista_enteros.add( 140);
                    lista_enteros.add( 150);
                    lista_enteros.add( 160);
                    lista_enteros.add( 170);
                    lista_enteros.add( 180);
                    lista_enteros.add( 190);
                    lista_enteros.add( 200);

                    pregunta_str = obtener_porcentaje( 1 , 30 , lista_enteros  );

                    num_porcentaje = Integer.parseInt( pregunta_str.get( 0 ) );
                    valor_base = Integer.parseInt(  pregunta_str.get(1) );
                    pregunta = pregunta_str.get( 2 );
                    RANGE = 10;

                    break;
                case 10:

                    lista_enteros.clear();

                    lista_enteros.add( 10);
                    lista_enteros.add( 15);
                    lista_enteros.add( 20);
                    lista_enteros.add( 25);
                    lista_enteros.add( 30);
                    lista_enteros.add( 40);
                    lista_enteros.add( 50);
                    lista_enteros.add( 60);
                    lista_enteros.add( 70);
                    lista_enteros.add( 75);
                    lista_enteros.add( 80);
                    lista_enteros.add( 90);
                    lista_enteros.add( 110);
                    lista_enteros.add( 120);
                    lista_enteros.add( 125);
                    lista_enteros.add( 130);
                    lista_enteros.add( 140);
                    lista_enteros.add( 150);
                    lista_enteros.add( 160);
                    lista_enteros.add( 170);
                    lista_enteros.add( 180);
                    lista_enteros.add( 190);
                    lista_enteros.add( 200);

                    pregunta_str = obtener_porcentaje( 1 , 40 , lista_enteros  );

                    num_porcentaje = Integer.parseInt( pregunta_str.get( 0 ) );
                    valor_base = Integer.parseInt(  pregunta_str.get(1) );
                    pregunta = pregunta_str.get( 2 );
                    RANGE = 10;

                    break;

            }

            if ( lista_repetidos.contains(pregunta)  ) {
                continue;
            }
                lista_repetidos.add(pregunta);
                // Repeats obtener_porcentaje's product, which that method already required to
                // equal its own int cast and be nonzero, so the cast to res is exact.
                future_res =  ( ( (float) num_porcentaje /100) * (float) valor_base  );

                System.out.println("mmm " + valor_base + " % [de] " + num_porcentaje +"  = " + future_res);

                res = (int)future_res;
                float variacion = 0;

                ArrayList<String> respuesta_incorrectas = new ArrayList<>();

                // One of three offset modes is fixed per question: up to RANGE above, centred, or
                // up to RANGE below. Candidates equal to the answer or already listed are redrawn.
                // Example: answer 10 in mode 1 draws from 5 to 15.
                int modo = new Random().nextInt(3);

                while ( respuesta_incorrectas.size() < 3 ) {

                    switch ( modo  ) {

                        case 0:
                            variacion = ( future_res + new Random().nextInt( RANGE + 1) );
                            break;
                        case 1:
                            variacion = future_res - ( RANGE  / 2 ) +  new Random().nextInt( RANGE + 1);
                            break;
                        case 2:
                            variacion = future_res - ( new Random().nextInt( RANGE + 1) );
                            break;

                    }

                    int variacion_i = (int)variacion;

                    if ( respuesta_incorrectas.contains(Integer.toString(variacion_i)) || variacion_i == res ) {
                        continue;
                    }
                    respuesta_incorrectas.add( Integer.toString(variacion_i) );

                }

            // The answer is appended last and the shuffle mixes it in among the three distractors.
            respuesta_incorrectas.add( res + "");


            long seed = System.nanoTime();
                Collections.shuffle( respuesta_incorrectas, new Random(seed));

                lista_preguntas.add( new Preguntas(limit+1, pregunta, respuesta_incorrectas , res + "" , 0 , Globales.tiempo_por_pregunta ));


        }

        return lista_preguntas;
    }

    /**
     * Returns three strings: the multiple of ten, the value picked from lista_enteros, and the
     * question text. The text puts the picked list value before "% [de]" and the multiple of ten
     * after it. Example: picking 50 and drawing 2 gives 20 and "50% [de] 20", with product 0.2 *
     * 50 = 10.
     */
    public static ArrayList<String>obtener_porcentaje(int min_por , int max_por , ArrayList<Integer> lista_enteros  ) {

        ArrayList<String> lista_plabras = new ArrayList<>();

        float future_res = 0;
        int valor_base = 0;
        String pregunta = "";

        int num_porcentaje = 0;

        // future_res starts at 0, which forces at least one draw. The loop then redraws until the
        // product is nonzero and has no fractional part.
        while (  ((int) future_res != future_res ||  future_res == 0) ) {
            valor_base = lista_enteros.get(new Random().nextInt(lista_enteros.size()));
            num_porcentaje  =  ( new Random().nextInt( max_por - min_por + 1) + min_por);
            num_porcentaje = num_porcentaje * 10;
            pregunta = valor_base + "% [de] " + num_porcentaje;
            future_res = ( ( (float) num_porcentaje )/100 * (float) valor_base  );
        }

        lista_plabras.add( Integer.toString( num_porcentaje) );
        lista_plabras.add( Integer.toString( valor_base) );
        lista_plabras.add( pregunta );

        return lista_plabras;
    }



    /**
     * Evaluates "a / b" text split on the exact separator " / ", with integer division that
     * truncates toward zero; text without that separator is parsed as a single integer.
     * Parentheses around negatives are stripped first. Example: "(-12) / 4" gives -3 and "7 / 2"
     * gives 3.
     */
    public static int fraccion_to_resultado ( String fraccion ) {

        String[] elementos_fraccion = fraccion.split(" / ");

        System.out.println("PRE FRACCION: " + fraccion);

        if ( elementos_fraccion.length == 1) {
            return remove_parentesis( fraccion);
        }

        System.out.println("FRACCION: " + fraccion + " = "  +  ( remove_parentesis( elementos_fraccion[0] ) / remove_parentesis( elementos_fraccion[1] ) ));

        return ( remove_parentesis( elementos_fraccion[0] ) /remove_parentesis( elementos_fraccion[1] ) );
    }

    /**
     * Writes a negative number in parentheses, so -5 becomes "(-5)", matching how negatives are
     * shown after an operator in question text; zero and positive numbers are unchanged.
     */
    public static String format_number_gp( int num ) {

        String format = Integer.toString(num);

        if( num < 0) {
            format = "(" + num + ")";
        }

        return format;
    }

    /**
     * Undoes format_number_gp by dropping every parenthesis and parsing the rest; Integer.parseInt
     * throws NumberFormatException for any other text.
     */
    public static int remove_parentesis ( String num ) {
        return Integer.parseInt( num.replace("(" , "").replace(")" , ""));
    }

    /**
     * Replaces each '>' exponent marker from 0 to 3 with one character: ">1" to ">3" become
     * superscript one to three, and ">0" becomes U+00B0. An exponent marker above 3 is left as it
     * is.
     */
    public static String formato_potencias ( String pregunta ) {

        String res = pregunta.replace(">0", "\u00B0");
        res = res.replace(">1", "\u00B9");
        res = res.replace(">2", "\u00B2");
        res = res.replace(">3", "\u00B3");

        return res;

    }

    /**
     * Replaces [num1], [num2] and so on with the list values in order. Every occurrence of a
     * placeholder is replaced, and placeholders numbered beyond the list size stay as they are.
     * Example: "[num1]x + [num2] = [num3]" with 6, 3, 15 gives "6x + 3 = 15".
     */
    public static String representacion_ecuacion(String forma_base ,  ArrayList<Integer> lista_enteros) {


        for ( int i = 0 ; i < lista_enteros.size() ; i++) {

            forma_base = forma_base.replace( "[num" + (i+1)+"]",
                    Integer.toString( lista_enteros.get(i)));

        }

        return forma_base;
    }

    /**
     * Solves the filled chain "A[var1] = B => [var2] = C[var1] => [var2] = ?". It solves the first
     * part with [var1] as x, and returns 0 when that value is not an integer or has magnitude 1.
     * Otherwise it multiplies C by the value and solves "[var2] = C*v". Example: "2[var1] = 6 =>
     * [var2] = -3[var1] => ..." gives v = 3, then C*v = -9, and the final text "x = -9" returns
     * -9.
     */
    public static  float resolver_ecuacion_2partes( String ecuacion ) {

        System.out.println("PARTE0: " + ecuacion);

        String[] partes = ecuacion.split(" => ");

        String x_format = partes[0].replace( "[var1]" , "x");

        System.out.println("PARTE1: " + x_format);

        float res = resolver_ecuacion( x_format );

        int res_i = (int) res;

        if ( res != res_i || (int) Math.abs(res) == 1) {
            return 0;
        }

        ///SIGUIENTE PARTE

        String texto_2parte =  partes[1].replace("[var1]", "@" + Integer.toString(res_i));

        // Marking the spot with '@' splits the right-hand side into the coefficient and the value
        // of [var1], so "-3@3" becomes "-3" and "3"; a '+' on the value is removed before parsing.
        String[] partes_operacion = texto_2parte.split(" = ")[1].split("@");


        int operacion = Integer.parseInt( partes_operacion[0]) * Integer.parseInt( partes_operacion[1].replace("+", ""));

        System.out.println("OPERACIONES: " + partes_operacion[0] + " * " + partes_operacion[1]);

        // Removes a space plus the coefficient text from the second part, then puts a space plus
        // the product where [var1] stood. Example: "[var2] = -3[var1]" becomes "[var2] =[var1]"
        // and then "[var2] = -9".
        String next_operacion_texto = partes[1].replace(" " + partes_operacion[0], "");

        next_operacion_texto = next_operacion_texto.replace("[var1]" , " " + Integer.toString( operacion ));

        System.out.println("PARTE2: " + next_operacion_texto);

        //AHORA LO MISMO QUE EL OTRO

        String resultado_final = next_operacion_texto.replace("[var2]" , "x");


        return resolver_ecuacion( resultado_final);
    }

    /**
     * Solves a linear equation in x written as space-separated signed terms around " = ". Each x
     * term adds its coefficient, with a bare x counting as 1, and each constant adds its value;
     * left-side terms count positive and right-side terms negated, and the result is -constants /
     * coefficients. It returns 0 when the coefficients cancel or the division is not exact.
     * Example: "6x + 3 = 15" gives coefficient 6 and constants 3 - 15 = -12, and returns -12 / -6
     * = 2.
     */
    public static float resolver_ecuacion( String ecuacion ) {

        System.out.println("ENTRE ECU: " + ecuacion);


        // Joins each operator to the term after it, so splitting on single spaces gives signed
        // tokens: "6x + 3" becomes "6x +3". The following replacements fold the sign pairs this
        // can create, and "--" is removed entirely, so two minus signs leave a positive term.
        ecuacion = ecuacion.replace(" + " , " +").replace(" - " , " -");

        ecuacion = ecuacion.replace("+-" , "-").replace("--" , "");

        ecuacion = ecuacion.replace("-+" , "-");

        ecuacion = ecuacion.replace("++" , "");

        String[] lados_ecuacion = ecuacion.split(" = ");

        String[] lado_i = lados_ecuacion[0].split(" ");
        String[] lado_d = lados_ecuacion[1].split(" ");

        int constantes_tot = 0;
        int vars_tot = 0;


        //SUMA LADO I
        for ( int i = 0; i < lado_i.length ; i++) {

            if ( lado_i[i].indexOf("x") > -1) {
                // The coefficient is found by stripping x and '+'; an empty remainder means 1, so
                // "x" and "+x" count as 1 and "-4x" counts as -4.
                vars_tot += Integer.parseInt( lado_i[i].replace("x","").replace("+","").equals("")?"1":lado_i[i].replace("+","").replace("x",""));
            }else {
                constantes_tot += Integer.parseInt( lado_i[i].replace("+",""));
            }
        }


        //RESTAR LADO D

        for ( int i = 0; i < lado_d.length ; i++) {
            if ( lado_d[i].indexOf("x") > -1) {
                vars_tot += (Integer.parseInt( lado_d[i].replace("x","").replace("+","").equals("")?"1":lado_d[i].replace("+","").replace("x",""))) * -1;
            }else {
                constantes_tot += Integer.parseInt( lado_d[i].replace("+","") )* -1;
            }
        }

        // Moving the x terms across the equals sign flips their sign, so after this negation x =
        // constantes_tot / vars_tot. Example: "-4 = 2x" gives constants -4 and coefficient -2,
        // which becomes 2, so x = -2.
        vars_tot *= -1;

        if ( vars_tot == 0) {
            return 0;
        }

        // Java's % keeps the sign of the dividend, but only zero versus nonzero matters here, so
        // negative totals are handled correctly.
        if ( constantes_tot % vars_tot != 0) {
            return 0;
        }


        return constantes_tot / vars_tot;
    }



}
