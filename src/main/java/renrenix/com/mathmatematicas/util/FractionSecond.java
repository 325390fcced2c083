/*
 * Builds display text for the quadratic-formula roots of ax² + bx + c, plus a flag saying whether
 * this choice is correct. A negative a is flipped so the fraction is written with a positive
 * denominator.
 */
package renrenix.com.mathmatematicas.util;

public class FractionSecond  {
    public String sup_part = "";
    public String bot_part = "";

    //Answer stuff
    public boolean correct = false;
    public int a;
    public int b;
    public int c;
    int left_part ;
    int inside_raiz;


    // Builds the text of (-b ± √(b² - 4ac)) / 2a, keeping the denominator positive
    public FractionSecond( int a, int b, int c, boolean correct) {
        this.a = a;
        this.b = b;
        this.c = c;

        left_part = - b;
        inside_raiz =  ( (b*b) - (4 * a * c));

        // Negating both a and -b keeps the same pair of roots, because ± covers the sign of the
        // square root. For example, a=-1, b=2, c=3 gives "2 ±4 / 2".
        if ( a < 0 ) {
            this.a =  Math.abs( a );
            left_part = - left_part ;
        }

        if ( b != 0 ) {
            this.sup_part = String.valueOf(left_part);
        }

        double squareRT  = Math.sqrt( inside_raiz );



        // A negative discriminant makes the square root NaN, which fails this test, so the text
        // keeps √ followed by the negative value.
        if ( squareRT == (int) Math.round( squareRT ) ) {
            this.sup_part = this.sup_part+ " ±"+ String.valueOf((int) squareRT );
        } else {
            this.sup_part = this.sup_part + " ±√"+ inside_raiz ;
        }

        bot_part = String.valueOf(this.a * 2)   ;

        this.correct = correct;

    }

    public int getDeno () {

        return a * 2;

    }

    @Override
    public String toString () {


        return sup_part +  " / " + bot_part ;

    }


}
