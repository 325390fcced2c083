/*
 * Converts text to LaTeX escapes and reads a pipe-delimited entity table in DictionaryData that
 * stores each name just after its code. toTexEscapes drives the work. For each non-ASCII character
 * it calls lookupEscape, which searches static parallel lists built once from the TeX name and
 * command lists and then falls back to the entity table. If both fail,
 * MathStyleSheet.entityForCode is tried last. The cached lists are shared by every caller.
 */
package syvobex.common.mathml;

import syvobex.convert.MathStyleSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up MathML entities and converts characters into latex escape sequences.
 */

public final class EntityLookup {
    /**
     * Parallel to keys: replacements.get(i) is the command for the character whose uppercase hex
     * code equals keys.get(i). Both stay empty until the first lookupEscape call fills them.
     */
    private static List replacements = new ArrayList();
    private static List keys = new ArrayList();

    public EntityLookup() {
    }

    /**
     * This is a prefix match, so "al" is found whenever any field starts with "al".
     * containsExactName needs the whole field.
     */
    public static boolean containsName(String entityName) {
        return DictionaryData.entityTable.indexOf("|" + entityName) >= 0;
    }

    public static boolean containsExactName(String entityname) {
        return DictionaryData.entityTable.indexOf("|" + entityname + "|") >= 0;
    }

    /**
     * For a table "|2A|foo|", lookupUnicode("foo") finds "|foo|". lastIndexOf then finds the bar
     * before "2A", and "2A" is turned into a character.
     */
    public static String lookupUnicode(String entityName) {
        String s = DictionaryData.entityTable;
        int i = DictionaryData.entityTable.indexOf("|" + entityName + "|");
        if (i == -1) return null;
        int j = DictionaryData.entityTable.lastIndexOf("|", i - 1);
        String mathcode = s.substring(j + 1, i);
        if (mathcode == null) return null;
        return MathStyleSheet.toCharFromCode(mathcode);
    }

    /**
     * Converts a given string into latex escape sequences.
     * @param original String
     * @return String
     */
    public static String toTexEscapes(String original) {
        if (original == null) return "";
        StringBuffer buffer = new StringBuffer("");
        for (int index = 0; index < original.length(); index++) {
            char c = original.charAt(index);
            char code = original.charAt(index);
            //nonbreaking space
            if (code == 160) {
                // Rewriting code as well as c sends the space down the plain ASCII branch below.
                c = ' ';
                code = ' ';
            }
            String replacement;
            // Code 8739 is copied unchanged and skips both lookups, as is every character at or
            // below 127.
            if (code == 8739) {
                replacement = new StringBuilder(String.valueOf(c)).toString();
            } else if (code > 127) {
                String key = new StringBuilder(String.valueOf(c)).toString();
                String latex = lookupEscape(key);
                if (latex.length() > 0) {
                    buffer.append(latex);
                    continue;
                }
                String entity = MathStyleSheet.entityForCode(code);
                if (entity.length() > 0) {
                    replacement = "\\" + entity;
                } else {
                    replacement = new StringBuilder(String.valueOf(c)).toString();
                }
            } else {
                replacement = new StringBuilder(String.valueOf(c)).toString();
            }
            buffer.append(replacement);
        }
        return buffer.toString();
    }


    /**
     * Looks up the latex escape sequence for the first character of key.
     * @param key String
     * @return String
     */
    private static String lookupEscape(String key) {
        if (key.length() <= 0) return "";
        // toHexString gives lowercase digits, so they are uppercased to match the keys; for
        // example, char 233 becomes "E9".
        String hexcode = Integer.toHexString(key.charAt(0)).toUpperCase();
        while (hexcode.indexOf("0") == 0) {
            hexcode = hexcode.substring(1, hexcode.length());
        }
        // The cache is filled on the first call only. texCommands must split into at least as many
        // items as texEntityNames, or this loop throws.
        if (keys.size() == 0) {
            String entitynames[] = DictionaryData.texEntityNames.split(",");
            String entitycodes[] = DictionaryData.texCommands.split(",");
            for (int i = 0; i < entitynames.length; i++) {
                String uniStr = MathStyleSheet.lookupEntityValue(entitynames[i]);
                keys.add(uniStr);
                replacements.add(entitycodes[i]);
            }
        }
        for (int i = 0; i < keys.size(); i++) {
            if (hexcode.equals(keys.get(i))) {
                // Only matches from the TeX command table get a backslash here; the names of the
                // entity table already carry theirs.
                return "\\" + (String) replacements.get(i);
            }
        }
        // This is the fallback lookup. For "|E9|foo|", begin skips "|E9|" and end stops at the
        // next bar, giving "foo". With no match the result is "", which toTexEscapes treats as no
        // escape.
        String s = DictionaryData.entityTable;
        int i = DictionaryData.entityTable.indexOf("|" + hexcode + "|");
        if (i == -1) return "";
        int begin = i + hexcode.length() + 2;
        int end = DictionaryData.entityTable.indexOf("|", begin);
        return s.substring(begin, end);
    }

}
