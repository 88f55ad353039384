/*
 * Checks GeneradorPreguntas.generate_pregunta_nivel for topics 1 to 12 and sublevels 1 to 10 by
 * working each answer out again from the question text. numero reads one number or fraction, and
 * evaluar computes a flat expression with precedence. Each test splits its topic's question format
 * and compares with a tolerance of 1e-9.
 */
package com.zenveza.genie;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GeneradorPreguntasTest {

    private static double numero(String s) {
        // Parentheses are dropped so a bracketed negative parses; "(-3)/4" becomes "-3/4" and
        // gives -0.75.
        s = s.replace("(", "").replace(")", "").trim();
        if (s.contains("/")) {
            String[] f = s.split("/");
            return Double.parseDouble(f[0]) / Double.parseDouble(f[1]);
        }
        return Double.parseDouble(s);
    }

    /** Evaluates "a op b op c" with x and ÷ before + and -. */
    private static double evaluar(String expresion) {
        // Tokens must alternate number, operator and number, separated by single spaces.
        String[] t = expresion.trim().split(" ");
        ArrayList<Double> valores = new ArrayList<>();
        ArrayList<String> ops = new ArrayList<>();
        valores.add(numero(t[0]));
        for (int i = 1; i < t.length; i += 2) {
            double v = numero(t[i + 1]);
            // Multiplication and division (÷ or :) fold straight into the last value, leaving only
            // + and - for the second pass. For example, "2 + 3 x 4" stores [2, 12] with [+], and
            // the result is 14.
            if (t[i].equals("x") || t[i].equals("\u00F7") || t[i].equals(":")) {
                double a = valores.remove(valores.size() - 1);
                valores.add(t[i].equals("x") ? a * v : a / v);
            } else {
                ops.add(t[i]);
                valores.add(v);
            }
        }
        double r = valores.get(0);
        for (int i = 0; i < ops.size(); i++) {
            // Any operator other than + is taken as subtraction, applied left to right.
            r = ops.get(i).equals("+") ? r + valores.get(i + 1) : r - valores.get(i + 1);
        }
        return r;
    }

    private static ArrayList<Preguntas> generar(int categoria, int subnivel) {
        // Each call asks for ten questions.
        return GeneradorPreguntas.generate_pregunta_nivel(categoria, subnivel, 10);
    }

    /** Every topic and sublevel gives the asked count, four distinct options and the answer among them. */
    @Test
    public void todasLasCategorias_cantidadYOpciones() {
        for (int c = 1; c <= 12; c++) {
            for (int s = 1; s <= 10; s++) {
                ArrayList<Preguntas> ps = generar(c, s);
                assertEquals(c + "/" + s, 10, ps.size());
                for (Preguntas p : ps) {
                    // A HashSet of size 4 shows the four options are distinct.
                    assertEquals(c + "/" + s + " " + p.respuestas, 4, new HashSet<>(p.respuestas).size());
                    assertTrue(c + "/" + s + " " + p.pregunta, p.respuestas.contains(p.respuesta_correcta));
                }
            }
        }
    }

    /** Sums, differences, products, divisions and mixed operations give the right result. */
    @Test
    public void aritmetica_resultadoCorrecto() {
        for (int c : new int[]{1, 2, 3, 4, 5}) {
            for (int s = 1; s <= 10; s++) {
                for (Preguntas p : generar(c, s)) {
                    String caso = c + "/" + s + " " + p.pregunta + " -> " + p.respuesta_correcta;
                    // With a space the question is an expression and the answer a number; without
                    // one the roles swap.
                    if (p.pregunta.contains(" ")) {
                        assertEquals(caso, evaluar(p.pregunta), numero(p.respuesta_correcta), 1e-9);
                    } else {
                        // Division from level 6 on: the number is asked, and the right division offered.
                        assertEquals(caso, numero(p.pregunta), evaluar(p.respuesta_correcta), 1e-9);
                    }
                }
            }
        }
    }

    /** Powers, percentages, LCM/GCD, fractions and greater/smaller give the right answer. */
    @Test
    public void otrosTemas_resultadoCorrecto() {
        // The position of the question's last character in this string is its exponent, from 0 to
        // 3. A base of 5 with the character at index 2 expects 25.
        String exponentes = "\u00B0\u00B9\u00B2\u00B3";
        for (int s = 1; s <= 10; s++) {
            for (Preguntas p : generar(6, s)) {
                String base = p.pregunta.substring(0, p.pregunta.length() - 1);
                int exp = exponentes.indexOf(p.pregunta.charAt(p.pregunta.length() - 1));
                assertEquals(p.pregunta, Math.pow(numero(base), exp), numero(p.respuesta_correcta), 1e-9);
            }
            for (Preguntas p : generar(8, s)) {
                // Questions read "<p>% [de] <n>" and expect p·n/100; for example, 20 and 50 give
                // 10.
                String[] t = p.pregunta.split("% \\[de\\] ");
                assertEquals(p.pregunta, numero(t[0]) * numero(t[1]) / 100, numero(p.respuesta_correcta), 1e-9);
            }
            for (Preguntas p : generar(9, s)) {
                // Tokens are tag, a, tag, b. "[mcd]" asks for the gcd and any other first tag for
                // the lcm a·b/gcd, so 4 and 6 give 2 or 24/2 = 12. BigInteger keeps a·b exact
                // however large it gets.
                String[] t = p.pregunta.split(" ");
                BigInteger a = new BigInteger(t[1]);
                BigInteger b = new BigInteger(t[3]);
                BigInteger mcd = a.gcd(b);
                BigInteger esperado = t[0].equals("[mcd]") ? mcd : a.multiply(b).divide(mcd);
                assertEquals(p.pregunta, esperado.toString(), p.respuesta_correcta);
            }
            for (Preguntas p : generar(10, s)) {
                // Topic 10 questions are whole expressions, fraction operands included.
                assertEquals(p.pregunta, evaluar(p.pregunta), numero(p.respuesta_correcta), 1e-9);
            }
            for (Preguntas p : generar(7, s)) {
                // The answer must be the largest option for "[mayor]" and the smallest otherwise.
                // The start is -Double.MAX_VALUE, not Double.MIN_VALUE, which is positive.
                double mejor = p.pregunta.equals("[mayor]") ? -Double.MAX_VALUE : Double.MAX_VALUE;
                for (String o : p.respuestas) {
                    double v = evaluar(o);
                    mejor = p.pregunta.equals("[mayor]") ? Math.max(mejor, v) : Math.min(mejor, v);
                }
                assertEquals(p.pregunta + " " + p.respuestas, mejor, evaluar(p.respuesta_correcta), 1e-9);
            }
        }
    }

    /** The median and the mean of the listed numbers. */
    @Test
    public void medianaYMedia_resultadoCorrecto() {
        for (int s = 1; s <= 10; s++) {
            for (Preguntas p : generar(11, s)) {
                // substring(5) skips the five-character tag and its space before the
                // comma-separated list.
                String[] t = p.pregunta.substring(5).split(", ");
                double[] v = new double[t.length];
                double suma = 0;
                for (int i = 0; i < t.length; i++) {
                    v[i] = numero(t[i]);
                    suma += v[i];
                }
                Arrays.sort(v);
                int n = v.length;
                // An odd count takes the middle sorted value, and an even count averages the two
                // middle ones; 1, 3, 8, 9 gives (3 + 8) / 2 = 5.5.
                double mediana = n % 2 == 1 ? v[n / 2] : (v[n / 2 - 1] + v[n / 2]) / 2;
                // "[m1]" asks for the median and any other tag for the mean.
                double esperado = p.pregunta.startsWith("[m1]") ? mediana : suma / n;
                assertEquals(p.pregunta, esperado, numero(p.respuesta_correcta), 1e-9);
            }
        }
    }
}
