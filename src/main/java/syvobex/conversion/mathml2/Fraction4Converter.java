/*
 * Converts an over-script node whose numerator is the base and whose denominator is the script.
 * The script's token text is tested in order: bar, brace, accent, and otherwise an upper limit.
 * The static helpers isBar, isBrace, writeBar and writeLimit are shared with DisplayConverter for
 * under-scripts. The element name and the pos value are passed in, and each caller supplies itself
 * for copyWithForcedFlag. The helpers leave prefixSettings enabled, so each render method disables
 * it after the helper returns. LaTeX output uses matching commands, with \overset as the fallback.
 */
package syvobex.conversion.mathml2;

import syvobex.common.layout.Fraction4;
import syvobex.common.layout.LayoutNode;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.conversion.dispatch.MathConverter;
import syvobex.conversion.state.ConverterState;
import syvobex.convert.MathStyleSheet;

/**
 * Converts an over-script (the numerator holds the base, the denominator the script). Accents,
 * bars and braces get their own elements and commands; anything else is set as an upper limit.
 */
public final class Fraction4Converter extends MathLayout {

    /** Accent characters and the LaTeX command of each, item for item. */
    private static final String ACCENT_CHARS = "^\u02c6\u0302~\u02dc\u0303\u2192\u20d7\u02d9\u0307\u00a8\u0308\u02c7\u030c\u02d8\u0306\u00b4\u0301`\u0300";
    /**
     * The array runs parallel to ACCENT_CHARS: both hold 20 entries, and each character is one
     * Java char, so an indexOf position is also the command index. Example: "~" is at index 3,
     * which gives "tilde".
     */
    private static final String[] ACCENT_COMMANDS = { "hat", "hat", "hat", "tilde", "tilde", "tilde", "vec", "vec",
        "dot", "dot", "ddot", "ddot", "check", "check", "breve", "breve", "acute", "acute", "grave", "grave" };

    static boolean isBar(final String script) {
        // The length check matters because String.indexOf matches substrings. Without it, "" would
        // match at index 0, and any run of listed characters would also match. A null script gives
        // false.
        return script != null && script.length() == 1 && "\u00af\u203e\u0305_\u0332\u2015\u2014\u2212-".indexOf(script) >= 0;
    }

    static boolean isBrace(final String script) {
        // Uses the same single-character guard as isBar.
        return script != null && script.length() == 1 && "\u23de\ufe37\u23df\ufe38".indexOf(script) >= 0;
    }

    static String accentCommand(final String script) {
        // Without this guard, an empty script would find index 0 and return "hat".
        if (script == null || script.length() != 1) {
            return null;
        }
        final int i = ACCENT_CHARS.indexOf(script);
        return i < 0 ? null : ACCENT_COMMANDS[i];
    }

    /** Writes the base under a bar or brace, the pos value being "top" or "bot". */
    static String writeBar(final MathLayout converter, final String element, final String chr, final String pos,
            final LayoutNode base, final int indent, final PrefixSettings prefixSettings) {
        final String p = prefixSettings.getPrefix();
        final StringBuffer xml = new StringBuffer("");

        xml.append(indent(indent) + "<" + p + element + ">\n");
        xml.append(indent(indent + 1) + "<" + p + element + "Pr>\n");
        // Bars pass a null chr and get no chr element. Braces pass their own character.
        if (chr != null) {
            xml.append(indent(indent + 2) + "<" + p + "chr " + p + "val=\"" + chr + "\"/>\n");
        }
        xml.append(indent(indent + 2) + "<" + p + "pos " + p + "val=\"" + pos + "\"/>\n");
        xml.append(indent(indent + 1) + "</" + p + element + "Pr>\n");
        xml.append(indent(indent + 1) + "<" + p + "e>\n");
        // Since the helper is static, it calls copyWithForcedFlag on the converter it is given.
        xml.append(MathConverter.convertNode(base, indent + 2, converter.copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + p + "e>\n");
        xml.append(indent(indent) + "</" + p + element + ">\n");
        return xml.toString();
    }

    /** Writes a base with a limit above ("limUpp") or below ("limLow") it. */
    static String writeLimit(final MathLayout converter, final String element, final LayoutNode base,
            final LayoutNode limit, final int indent, final PrefixSettings prefixSettings) {
        final String p = prefixSettings.getPrefix();
        final StringBuffer xml = new StringBuffer("");

        xml.append(indent(indent) + "<" + p + element + ">\n");
        xml.append(indent(indent + 1) + "<" + p + "e>\n");
        xml.append(MathConverter.convertNode(base, indent + 2, converter.copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + p + "e>\n");
        xml.append(indent(indent + 1) + "<" + p + "lim>\n");
        // The limit is converted as a full node, not as token text.
        xml.append(MathConverter.convertNode(limit, indent + 2, converter.copyWithForcedFlag(prefixSettings)));
        xml.append(indent(indent + 1) + "</" + p + "lim>\n");
        xml.append(indent(indent) + "</" + p + element + ">\n");
        return xml.toString();
    }

    @Override
    public final String renderElement(final LayoutNode layoutNode, final int indent,
            final PrefixSettings prefixSettings) {
        final Fraction4 over = (Fraction4) layoutNode;
        // The script text is null when the denominator is not a single token, possibly wrapped in
        // single-child containers. null then fails every test and reaches writeLimit.
        final String script = ExpressionConverter.tokenText(over.getDenominator());
        final String p = prefixSettings.getPrefix();
        final String xml;

        if (isBar(script)) {
            xml = writeBar(this, "bar", null, "top", over.getNumerator(), indent, prefixSettings);
        } else if (isBrace(script)) {
            xml = writeBar(this, "groupChr", script, "top", over.getNumerator(), indent, prefixSettings);
        } else if (script != null && script.length() == 1 && (over.isFence() || accentCommand(script) != null)) {
            final StringBuffer acc = new StringBuffer("");
            acc.append(indent(indent) + "<" + p + "acc>\n");
            acc.append(indent(indent + 1) + "<" + p + "accPr>\n");
            acc.append(indent(indent + 2) + "<" + p + "chr " + p + "val=\"" + script + "\"/>\n");
            acc.append(indent(indent + 1) + "</" + p + "accPr>\n");
            acc.append(indent(indent + 1) + "<" + p + "e>\n");
            // Only the base is converted. The script is not converted but written into the chr
            // attribute as its raw character.
            acc.append(MathConverter.convertNode(over.getNumerator(), indent + 2, copyWithForcedFlag(prefixSettings)));
            acc.append(indent(indent + 1) + "</" + p + "e>\n");
            acc.append(indent(indent) + "</" + p + "acc>\n");
            xml = acc.toString();
        } else {
            xml = writeLimit(this, "limUpp", over.getNumerator(), over.getDenominator(), indent, prefixSettings);
        }

        // The flag is cleared only after every branch has finished using prefixSettings.
        prefixSettings.setEnabled(false);
        return xml;
    }

    @Override
    public final String renderContent(final LayoutNode layoutNode, final ConverterState state) {
        final Fraction4 over = (Fraction4) layoutNode;
        final String script = ExpressionConverter.tokenText(over.getDenominator());
        final String base = MathStyleSheet.trimWhitespace(MathStyleSheet.convertNode(over.getNumerator(), state));
        final String latex;

        if (isBar(script)) {
            latex = "\\overline{" + base + "}";
        } else if (isBrace(script)) {
            latex = "\\overbrace{" + base + "}";
        } else if (accentCommand(script) != null) {
            // Example: script "^" over base "x" gives \hat{x}.
            latex = "\\" + accentCommand(script) + "{" + base + "}";
        } else {
            // Here the full script node is converted and trimmed. Example: base "a" and script "n"
            // give \overset{n}{a}.
            latex = "\\overset{" + MathStyleSheet.trimWhitespace(MathStyleSheet.convertNode(over.getDenominator(), state))
                    + "}{" + base + "}";
        }

        return applyStyle(layoutNode, latex);
    }
}
