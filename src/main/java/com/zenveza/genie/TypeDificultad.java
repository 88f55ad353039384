/*
 * Difficulty codes 1 to 4, held as non-final static ints.
 */
package com.zenveza.genie;

public class TypeDificultad {
	public static int HASTA_10 = 1;
	public static int DE_10_A_14 = 2;
	public static int DE_14_A_20 = 3;
    public static int DE_20_O_MAS = 4;
}
