/*
 * Turns MathML length strings into pixel values. Named sizes and spaces are first rewritten as em
 * or percent strings. The first unit substring found, tested in the order em, %, ex, px, in, cm,
 * mm, pt, pc, then picks the formula, and text with no unit is read as a plain number.
 * Font-relative units scale by the fontsize argument, while in, cm, mm, pt and pc scale by the
 * static pixelsPerCm, which setExSize overwrites for every later caller. isLength and
 * isNonPercentUnit test strings in the same substring order without computing a value.
 */
package syvobex.common.mathml;

import syvobex.common.NumberCheck;

/**
 * Computes lengths in pixels from values with units px, %, em, ex, in, cm, mm, pt, pc
 * or named math spaces.
 * Relationships among units:
 * <li>1 in = 2.54 cm</li>
 * <li>1 pt = 1/72 in</li>
 * <li>1 mathspace is a multiple of verythinmathspace=thinmathspace
 * =mediummathspace=thickmathspace= n/18em with value of n=1,2,3,4,5,6,7 (negative)</li>
 */
public final class LengthParser
{
    /**
     * This is a shared, mutable scale for absolute units; with this default, "1cm" gives 37.79.
     */
    private static double pixelsPerCm = 37.79;

    private static String[] inputUnits = "px,%,em,ex,in,cm,mm,pt,pc".split(",");

    public LengthParser() {
    }

    /**
     * Gives thin, medium and thick their own smaller em values before delegating. With fontsize
     * 20, "thin" yields 0.035 × 20 × 0.7 = 0.49 here, against 0.166667 × 20 × 0.7 ≈ 2.33 through
     * computeLength. The match is case-sensitive, so "Thin" gets the computeLength value.
     */
    public static double resolveLength(String lengthStr, double fontsize) {
        if ("thin".equals(lengthStr)) {
            lengthStr = "0.035em";
        } else if ("medium".equals(lengthStr)) {
            lengthStr = "0.09em";
        } else if ("thick".equals(lengthStr)) {
            lengthStr = "0.18em";
        }
        return computeLength(lengthStr, fontsize);
    }

    /**
     * Answers the length value rounded.
     * @param lengthValue String
     * @param fontSize double
     * @return int
     */
    public static int roundedLength(String lengthValue, double fontSize) {
      double len = computeLength(lengthValue, fontSize);
      return Math.round((int) len);
    }

    public static boolean isLength(String lengthStr) {
        if (lengthStr == null || lengthStr.equals("")) return false;
        lengthStr = lengthStr.toLowerCase();
        // Unit substrings are tested before the named list. A name holding one, such as "thin"
        // with "in" or "negativemedium" with "em", is therefore judged by the text before that
        // unit.
        if (lengthStr.indexOf("em") >= 0) {
            return isValidNumberBefore(lengthStr, "em");
        } else if (lengthStr.indexOf("%") >= 0) {
            return isValidNumberBefore(lengthStr, "%");
        } else if (lengthStr.indexOf("ex") >= 0) {
            return isValidNumberBefore(lengthStr, "ex");
        } else if (lengthStr.indexOf("px") >= 0) {
            return isValidNumberBefore(lengthStr, "px");
        } else if (lengthStr.indexOf("in") >= 0) {
            return isValidNumberBefore(lengthStr, "in");
        } else if (lengthStr.indexOf("cm") >= 0) {
            return isValidNumberBefore(lengthStr, "cm");
        } else if (lengthStr.indexOf("mm") >= 0) {
            return isValidNumberBefore(lengthStr, "mm");
        } else if (lengthStr.indexOf("pt") >= 0) {
            return isValidNumberBefore(lengthStr, "pt");
        } else if (lengthStr.indexOf("pc") >= 0) {
            return isValidNumberBefore(lengthStr, "pc");
        }
        boolean isNamedLength = false;
        if (lengthStr != null) {
            String lc = lengthStr.toLowerCase();
            isNamedLength = lc.equals("small") || lc.equals("normal") || lc.equals("big") ||
               lc.equals("veryverythin") || lc.equals("veryverythinmathspace") ||
               lc.equals("tight") || lc.equals("verythin") || lc.equals("verythinmathspace") ||
               lc.equals("thin") || lc.equals("thinmathspace") ||
               lc.equals("medium") || lc.equals("mediummathspace") ||
               lc.equals("thick") || lc.equals("thickmathspace") ||
               lc.equals("loose") || lc.equals("verythick") || lc.equals("verythickmathspace") ||
               lc.equals("veryverythick") || lc.equals("veryverythickmathspace") ||
               lc.equals("negativeveryverythin") || lc.equals("negativeveryverythinmathspace") ||
               lc.equals("negativeverythin") || lc.equals("negativeverythinmathspace") ||
               lc.equals("negativethin") || lc.equals("negativethinmathspace") ||
               lc.equals("negativemedium") || lc.equals("negativemediummathspace") ||
               lc.equals("negativethick") || lc.equals("negativethickmathspace") ||
               lc.equals("negativeverythick") || lc.equals("negativeverythickmathspace") ||
               lc.equals("negativeveryverythick") || lc.equals("negativeveryverythickmathspace");
        }
        if (isNamedLength) {
            return true;
        }
        //assume it is an unquantified number
        return NumberCheck.isValidNumber(NumberCheck.toDouble(lengthStr));
    }

    /**
     * Parses the text before the first occurrence of units with default 0; for "2.5em" that text
     * is "2.5".
     */
    private static boolean isValidNumberBefore(String lengthStr, String units) {
        String number = lengthStr.substring(0, lengthStr.indexOf(units));
        return NumberCheck.isValidNumber(NumberCheck.parseOrDefault(number, 0));
    }

    public static double computeLength(String lengthStr, double fontsize) {
        // Null and empty give 0. After the lowercasing below, names and units match regardless of
        // case.
        if (lengthStr == null || lengthStr.equals("")) return 0;
        String lengthValue = lengthStr.toLowerCase();
        // This chain maps small, normal and big to 80%, 100% and 120%. The named spaces become
        // signed multiples of 1/18 em, so "medium" becomes "0.222222em" and "tight" and "loose"
        // share the verythin and verythick values.
        if (lengthValue == null) lengthValue = null;
        else if (lengthValue.equals("small")) lengthValue = "80%";
        else if (lengthValue.equals("normal")) lengthValue = "100%";
        else if (lengthValue.equals("big")) lengthValue = "120%";

        else if (lengthValue.equals("veryverythin") ||
                 lengthValue.equals("veryverythinmathspace")
                ) {
            lengthValue = "0.0555556em";
        }
        else if (lengthValue.equals("tight") || lengthValue.equals("verythin") ||
                 lengthValue.equals("verythinmathspace")) {
            lengthValue = "0.111111em";
        }
        else if (lengthValue.equals("thin") || lengthValue.equals("thinmathspace")) {
            lengthValue = "0.166667em";
        }
        else if (lengthValue.equals("medium") ||
                 lengthValue.equals("mediummathspace")) {
            lengthValue = "0.222222em";
        }
        else if (lengthValue.equals("thick") || lengthValue.equals("thickmathspace")) {
            lengthValue = "0.277778em";
        }
        else if (lengthValue.equals("loose") ||
                 lengthValue.equals("verythick") ||
                 lengthValue.equals("verythickmathspace")
                ) {
            lengthValue = "0.333333em";
        }
        else if (lengthValue.equals("veryverythick") ||
                 lengthValue.equals("veryverythickmathspace")
                ) {
            lengthValue = "0.388889em";
        }
        else if (lengthValue.equals("negativeveryverythin") || lengthValue.equals("negativeveryverythinmathspace")) {
            lengthValue = "-0.0555556em";
        }
        else if (lengthValue.equals("negativeverythin") || lengthValue.equals("negativeverythinmathspace")) {
            lengthValue = "-0.111111em";
        }
        else if (lengthValue.equals("negativethin") || lengthValue.equals("negativethinmathspace")) {
            lengthValue = "-0.166667em";
        }
        else if (lengthValue.equals("negativemedium") || lengthValue.equals("negativemediummathspace")) {
            lengthValue = "-0.222222em";
        }
        else if (lengthValue.equals("negativethick") || lengthValue.equals("negativethickmathspace")) {
            lengthValue = "-0.277778em";
        }
        else if (lengthValue.equals("negativeverythick") || lengthValue.equals("negativeverythickmathspace")) {
            lengthValue = "-0.333333em";
        }
        else if (lengthValue.equals("negativeveryverythick") ||
                 lengthValue.equals("negativeveryverythickmathspace")
                ) {
            lengthValue = "-0.388889em";
        }

        // The first unit found decides the formula. With fontsize 20, "2em" gives 2 × 20 × 0.7 =
        // 28 and "50%" gives 10.
        if (lengthValue.indexOf("em") >= 0) {
            return parseNumberBefore(lengthValue, "em") * fontsize * 0.7;
        }
        else if (lengthValue.indexOf("%") >= 0) {
            return parseNumberBefore(lengthValue, "%") * fontsize / 100;
        }
        else if (lengthValue.indexOf("ex") >= 0) {
            return parseNumberBefore(lengthValue, "ex") * fontsize * 0.35;
        }
        else if (lengthValue.indexOf("px") >= 0) {
            return parseNumberBefore(lengthValue, "px");
        }
        else if (lengthValue.indexOf("in") >= 0) {
            // Inches go through centimetres: "1in" gives 2.54 × 37.79 ≈ 95.99 with the default
            // scale.
            return parseNumberBefore(lengthValue, "in") * 2.54 * pixelsPerCm;
        }
        else if (lengthValue.indexOf("cm") >= 0) {
            return parseNumberBefore(lengthValue, "cm") * pixelsPerCm;
        }
        else if (lengthValue.indexOf("mm") >= 0) {
            // For example, "10mm" gives 10 × 37.79 / 10 = 37.79.
            return parseNumberBefore(lengthValue, "mm") * pixelsPerCm / 10;
        }
        else if (lengthValue.indexOf("pt") >= 0) {
            // At 72 points to the inch, "72pt" equals "1in".
            return parseNumberBefore(lengthValue, "pt") * 2.54 * pixelsPerCm / 72;
        }
        else if (lengthValue.indexOf("pc") >= 0) {
            // One pica is 12 points, 1/6 in, so "6pc" gives the same as "1in", about 96.
            return parseNumberBefore(lengthValue, "pc") * 2.54 * pixelsPerCm * 12.0 / 72.0;
        }
        else {
            //assume unspecified units
            double num = NumberCheck.toDouble(lengthValue);
            // Text with no known unit is read as a number, and anything isValidNumber rejects
            // becomes 0.
            if (NumberCheck.isValidNumber(num)) return num;
            return 0;
        }
    }

    /**
     * Safely parse a number preceding a unit of measure.
     * @param number String the numeric part of String
     * @param units String the unit of measure code following number
     * @return double
     */
    private static double parseNumberBefore(String number, String units) {
      // Throws if units is absent from number; every caller checks indexOf first.
      return NumberCheck.parseOrDefault(number.substring(0, number.indexOf(units)),0);
    }

    public static boolean isPercent(String lengthStr) {
        // True only when the first "%" is the last character. "50%" passes and "5%0" fails, while
        // an empty string passes because both sides are -1.
        if (lengthStr == null) return false;
        return lengthStr.indexOf("%") == lengthStr.length() - 1;
    }

    public static boolean isNonPercentUnit(String value) {
        // value must be non-null. Because em is tested before %, "10%" gives false, "10em" gives
        // true and a plain number gives false.
        if (value.indexOf("em") >= 0) {
            return true;
        } else if (value.indexOf("%") >= 0) {
            return false;
        } else if (value.indexOf("ex") >= 0) {
            return true;
        } else if (value.indexOf("px") >= 0) {
            return true;
        } else if (value.indexOf("in") >= 0) {
            return true;
        } else if (value.indexOf("cm") >= 0) {
            return true;
        } else if (value.indexOf("mm") >= 0) {
            return true;
        } else if (value.indexOf("pt") >= 0) {
            return true;
        } else {
            return (value.indexOf("pc") >= 0);
        }
    }

    public static void setExSize(double exsize) {
        // Replaces the scale for in, cm, mm, pt and pc in every later call, since the field is
        // static.
        pixelsPerCm = exsize;
    }
}
