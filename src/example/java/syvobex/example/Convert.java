/*
 * Reads a job name and an input path from the command line and passes the input to one converter
 * of the formula library. The text jobs read the whole input file as UTF-8 through read and print
 * what the converter returns. docx2mathml hands the converter the path itself. The two writing
 * jobs get their target from output, which throws when no third argument is given.
 */
package syvobex.example;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import syvobex.components.MathMLFormula;
import syvobex.conversion.ConvertFromLatexToMathML;
import syvobex.conversion.ConvertFromMathMLToLatex;
import syvobex.conversion.ConvertFromMathMLToWord;
import syvobex.conversion.ConvertFromWordToMathML;

/**
 * Runs one job of the formula library on an input file: Convert JOB INPUT [OUTPUT].
 * latex2mathml and mathml2latex and docx2mathml print the result; mathml2docx and mathml2png
 * write OUTPUT.
 */
public class Convert {

    public static void main(String[] args) throws Exception {
        // Fewer than two arguments, like an unknown job in the default branch, ends the process
        // with status 2 after a message on standard error.
        if (args.length < 2) {
            System.err.println("usage: Convert latex2mathml|mathml2latex|docx2mathml|mathml2docx|mathml2png INPUT [OUTPUT]");
            System.exit(2);
        }
        String job = args[0], input = args[1];
        switch (job) {
            case "latex2mathml":
                System.out.println(ConvertFromLatexToMathML.convertToMathML(read(input)));
                break;
            case "mathml2latex":
                System.out.println(ConvertFromMathMLToLatex.convertToLatex(read(input)));
                break;
            case "docx2mathml":
                System.out.println(ConvertFromWordToMathML.getMathMLFromDocFile(input));
                break;
            case "mathml2docx":
                // output(args) is evaluated before the converter runs, so a missing OUTPUT throws
                // IllegalArgumentException before anything is written.
                ConvertFromMathMLToWord.writeWordDocFromMathML(output(args), read(input));
                System.out.println("wrote " + output(args));
                break;
            case "mathml2png":
                ImageIO.write(new MathMLFormula().drawImage(read(input)), "png", new File(output(args)));
                System.out.println("wrote " + output(args));
                break;
            default:
                System.err.println("unknown job: " + job);
                System.exit(2);
        }
    }

    static String read(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }

    static String output(String[] args) {
        if (args.length < 3)
            throw new IllegalArgumentException("this job needs an OUTPUT file");
        return args[2];
    }
}
