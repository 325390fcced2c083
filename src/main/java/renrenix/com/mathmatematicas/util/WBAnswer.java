/*
 * Pairs an answer string with a correctness flag; the constructor leaves the WebView field null.
 */
package renrenix.com.mathmatematicas.util;

import android.webkit.WebView;

public class WBAnswer {
    public WebView wb ;
    public boolean correct = false;
    public String corr_answer = "";

    public WBAnswer(String corr_answer, boolean correct) {
        this.corr_answer = corr_answer;
        this.correct = correct;
    }
}
