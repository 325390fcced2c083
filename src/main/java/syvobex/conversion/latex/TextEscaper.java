package syvobex.conversion.latex;

import syvobex.common.mathml.EntityLookup;
import syvobex.common.mathml.SpaceTables;
import syvobex.convert.MathStyleSheet;

/**
 * The TextEscaper takes a string with Latex input.<br>
 * <p>
 * Known \command names in the input are replaced by their corresponding
 * characters; the escape character is deleted at this stage.<br>
 * <p>
 * It also replaces characters in a string by entity names for the output.
 */
public final class TextEscaper {

    /**
     * The leading and trailing commas make the indexOf checks match whole names only. For example,
     * ",sup," is found for "sup", but ",su," is not found for "su".
     */
    private static String excludedNames = ",sup,inf,#,$,";

    /**
     * A backslash followed by one of these names is left untouched for later converters. The check
     * is prefix-only, so "\newlines" is also skipped.
     */
    private static String commandNames = "newline|sfrac|cfrac|prescript";

    /**
     * Replaces "\command" in input strings with their corresponding unicode
     * value.
     * 
     * @param input
     *            The String in which the "\command" must be replaced for
     *            unicode values.
     * @return The String with replaced "\command" enteties and unicode values.
     */
    public static String replaceLatexCommands(String input) {
        String[] names = commandNames.split("\\|");
        // idx starts at -1, which indexOf treats as 0. After idx++, idx points just past the
        // backslash, and replacements start at idx-1.
        for (int idx = -1; (idx = input.indexOf("\\", idx)) >= 0; ) {
            idx++;
            boolean found = false;

            // 0. check other exceptions
            for (int jdx = 0; jdx < names.length; jdx++) {
                if (input.indexOf(names[jdx], idx) == idx) {
                    found = true;
                    break;
                }
            }
            if (!found) {

                // 1. check command names
                String cmdName2 = "";
                String cmdName1 = "";
                // Step 1 grows the candidate one character at a time while EntityLookup still
                // accepts it. cmdName2 keeps the last accepted length.
                for (int jdx = idx; jdx <= input.length(); jdx++) {
                    if (jdx - idx > 0) {
                        cmdName1 = input.substring(idx, jdx);
                        if (!EntityLookup.containsName("\\" + cmdName1)) {
                            break;
                        }
                        cmdName2 = cmdName1;
                    }
                }
                // A prefix match is not enough; only an exact name counts, and names in
                // excludedNames are dropped.
                if (EntityLookup.containsExactName("\\" + cmdName2)) {
                    if (excludedNames.indexOf("," + cmdName2 + ",") >= 0) {
                        cmdName2 = "";
                    }
                } else {
                    cmdName2 = "";
                }

                // 2. check symbol names
                String symName = "";
                int symIdx = -1;
                // Entries of symbolNames and symbolCodes are matched by position, so the two lists
                // must stay aligned. Empty entries are skipped because they would match at every
                // position.
                String[] symbols = SpaceTables.symbolNames.split(",");
                for (int jdx = 0; jdx < symbols.length; jdx++) {
                    if (symbols[jdx].length() == 0) {
                        continue;
                    }
                    if (excludedNames.indexOf("," + symbols[jdx] + ",") >= 0) {
                        continue;
                    }
                    if (input.indexOf(symbols[jdx], idx) != idx) {
                        continue;
                    }
                    if (symName.length() < symbols[jdx].length()) {
                        symName = symbols[jdx];
                        symIdx = jdx;
                    }
                }

                // 3. check entity names
                String entName2 = "";
                String entName1 = "";
                // Step 3 only considers names of at least two characters. A candidate counts only
                // if it is followed by ";" or "=" in operatorTable.
                for (int jdx = idx; jdx <= input.length(); jdx++) {
                    if (jdx - idx >= 2) {
                        entName1 = input.substring(idx, jdx);
                        if (SpaceTables.operatorTable.indexOf("=" + entName1) < 0) {
                            break;
                        }
                        entName2 = entName1;
                    }
                }
                if ((SpaceTables.operatorTable.indexOf("=" + entName2 + ";") >= 0)
                        || (SpaceTables.operatorTable.indexOf("=" + entName2 + "=") >= 0)) {
                    if (excludedNames.indexOf("," + entName2 + ",") >= 0) {
                        entName2 = "";
                    }
                } else {
                    entName2 = "";
                }

                // 4. take longest; if nothing matched, go on with the next backslash
                if ((cmdName2.length() != 0) || (symName.length() != 0) || (entName2.length() != 0)) {
                    String lookupName;
                    // A command name wins ties in length. A symbol or entity name must be strictly
                    // longer than the others to be chosen.
                    if ((cmdName2.length() >= symName.length()) && (cmdName2.length() >= entName2.length())) {
                        lookupName = "\\" + cmdName2;
                        lookupName = EntityLookup.lookupUnicode(lookupName);
                        // idx-1 is the backslash, so both the backslash and the matched name are
                        // replaced.
                        input = input.substring(0, idx - 1) + lookupName + input.substring(idx + cmdName2.length(), input.length());

                    } else if ((symName.length() > cmdName2.length()) && (symName.length() > entName2.length())) {
                        lookupName = SpaceTables.symbolCodes.split(",")[symIdx];
                        lookupName = MathStyleSheet.lookupEntityChar(lookupName);
                        input = input.substring(0, idx - 1) + lookupName + input.substring(idx + symName.length(), input.length());

                    } else if ((entName2.length() > cmdName2.length()) && (entName2.length() > symName.length())) {
                        lookupName = entName2;
                        lookupName = MathStyleSheet.lookupEntityChar(lookupName);
                        input = input.substring(0, idx - 1) + lookupName + input.substring(idx + entName2.length(), input.length());
                    }
                }
            }
        }
        return input;
    }

    /**
     * Replaces the string with unicode characters with their corresponding
     * entity names and returns the adjusted String.
     * 
     * @param inputStr
     *            The String in wich the unicode characters must be replaced.
     * @return The String with replaced unicode characters.
     */
    public static String unescape(String inputStr) {
        // Null input returns null rather than an empty string.
        if (inputStr == null) {
            return null;
        }
        StringBuffer outputStrBuf = new StringBuffer("");
        for (int idx = 0; idx < inputStr.length(); idx++) {
            char ch = inputStr.charAt(idx);
            String chs = null;
            // Among ASCII characters only '<' and '>' are rewritten. Characters above 127 become
            // named entities when one is known and otherwise pass through unchanged.
            if (ch == '<') {
                chs = "&lt;";
            } else if (ch == '>') {
                chs = "&gt;";
            } else {
                // Works per UTF-16 char, so each half of a surrogate pair is looked up on its own.
                if (ch > 127) {
                    chs = MathStyleSheet.entityForCode(ch);
                    if (chs.length() > 0) {
                        chs = "&" + chs + ";";
                    } else {
                        // can not find the entity char
                        chs = String.valueOf(ch);
                    }
                } else {
                    chs = String.valueOf(ch);
                }
            }
            outputStrBuf.append(chs);
        }
        return outputStrBuf.toString();
    }
}
