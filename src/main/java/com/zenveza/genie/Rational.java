package com.zenveza.genie;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Rational {
    public int num;
    public int denom;

    /**
     * Scales by 10 per digit after the '.', rounds, then reduces. Example: 0.25 gives "0.25", two
     * digits, 25/100, gcd 25, so 1/4. Scaling stops while both parts still fit an int, so 1/3
     * gives 333333333/1000000000.
     */
    public Rational(double value){
        // Digits after the '.' of the double's text, exponent forms included: "2.0" gives 1, so
        // 20/10, reduced to 2/1; "1.0E-4" gives 5 and "1.0E7" none.
        int digitsDec = Math.max(0, BigDecimal.valueOf(value).scale());

        // this is 10^digitsDec, or the largest power of ten that keeps both parts within an int
        int denom = 1;
        for (int i = 0; i < digitsDec && Math.abs(value) * 10 <= Integer.MAX_VALUE && denom <= Integer.MAX_VALUE / 10; ++i) {
            value *= 10;
            denom *= 10;
        }
        int num = (int) Math.round(value);
        this.num = num;
        this.denom = denom;

        int mcd = MaximoComunDenominador(this.num, this.denom);
        // Both parts are divided from the unreduced pair, and the reduced pair has gcd 1, so this
        // ends after one pass.
        while (mcd > 1) {
            this.num = num / mcd;
            this.denom = denom / mcd;
            mcd = MaximoComunDenominador(this.num, this.denom);
        }
    }

    public Rational(int _num, int _denom){
        this.num = _num;
        this.denom = _denom;
    }

    /**
     * Reduces only while both parts exceed 1 in magnitude; zero and ±1 stay as they are, and signs
     * are kept.
     */
    public void simplificar(){
        int num_bkp = num;
        int denom_bkp = denom;

        int mcd = MaximoComunDenominador(Math.abs(this.num), Math.abs(this.denom));
        while(Math.abs(mcd) > 1 && Math.abs(this.denom)>1 && Math.abs(this.num)>1 && mcd<=Math.abs(this.denom) && mcd<=Math.abs(this.num)){
            this.num = num_bkp / mcd;
            this.denom = denom_bkp / mcd;
            System.out.println("SIMPLIF: "+ this.num + " - " + this.denom + " MCD: " + mcd);
            // buscar nuevo mcd
            mcd = MaximoComunDenominador(Math.abs(this.num), Math.abs(this.denom));
        }
    }

    public float toDouble(){
        return this.denom==1?this.num:((float)this.num/(float)this.denom);
    }

     @Override
     public String toString(){
        if(this.denom==1){
            return String.valueOf(this.num);
        }else {
            return String.valueOf(this.num) + "/" + String.valueOf(this.denom);
        }
    }

    public static void main(String[] args){
        Rational r = new Rational(123.456);
        System.out.println(r);
    }

    /**
     * BigInteger.gcd is never negative; gcd(0, 0) is 0.
     */
    public static  int MaximoComunDenominador(int a, int b){
        BigInteger n1 = new BigInteger(""+a);
        BigInteger n2 = new BigInteger(""+b);
        BigInteger r = n1.gcd(n2);
        return r.intValue();
    }

    public static int MinimoComunMultiplo(int a, int b){
        // Example: 4 and 6 give 24 / 2 = 12.
        return (a * b) / MaximoComunDenominador(a, b);
    }


}
