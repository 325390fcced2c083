/*
 * Holds one answer choice's text, whether it is correct, and an id, all set by the constructor.
 */
package renrenix.com.mathmatematicas.util;

public class TriviaQuestion {
    public String answer = "";
    public boolean correct = false;
    public int id = 0;

    public TriviaQuestion(String answer, boolean correct , int id) {
        this.answer = answer;
        this.correct = correct;
        this.id = id;
    }



}
