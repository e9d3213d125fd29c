/*
 * Turns a Spanned into an HTML string by walking the text in runs between character-style span
 * boundaries. For each run it opens tags for bold/italic, link, image and foreground-color spans,
 * writes the escaped run text, then closes the tags by walking the spans backwards. Other span
 * kinds produce no markup, and their text is written plain.
 */
package com.tortemex.hystyle.longarticle.html;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

/**
 * Spanned文本转Html
 */
public class SpannedToHtml {

    public static String toHtml(Spanned text) {
        StringBuilder out = new StringBuilder();
        appendSpanned(out, text);
        return out.toString();
    }

    private static void appendSpanned(StringBuilder out, Spanned text) {
        appendSpannedRange(out, text, 0, text.length());
    }

    private static void appendSpannedRange(StringBuilder out, Spanned text, int start, int end) {
        int next;
        // next comes from nextSpanTransition, so every character in [i, next) is covered by the
        // same set of CharacterStyle spans, and one set of open and close tags fits the whole run.
        for (int i = start; i < end; i = next) {
            next = text.nextSpanTransition(i, end, CharacterStyle.class);
            CharacterStyle[] style = text.getSpans(i, next, CharacterStyle.class);
            for (int j = 0; j < style.length; j++) {
                if (style[j] instanceof StyleSpan) {
                    int s = ((StyleSpan) style[j]).getStyle();
                    // The style is a bit mask, so BOLD_ITALIC sets both bits and opens both <b>
                    // and <i>.
                    if ((s & Typeface.BOLD) != 0) {
                        out.append("<b>");
                    }
                    if ((s & Typeface.ITALIC) != 0) {
                        out.append("<i>");
                    }
                }
                if (style[j] instanceof URLSpan) {
                    out.append("<a href=\"");
                    out.append(escapeAttribute(((URLSpan) style[j]).getURL()));
                    out.append("\">");
                }
                if (style[j] instanceof ImageSpan){
                    out.append("<img src=\"");
                    out.append(escapeAttribute(((ImageSpan)style[j]).getSource()));
                    out.append("\">");
                    // the placeholder text under an image is not written out
                    i = next;
                }
                if (style[j] instanceof ForegroundColorSpan) {
                    // The mask drops the alpha byte so only RGB is written; for example,
                    // 0xFF3366CC gives color="#3366CC".
                    out.append(String.format("<font color=\"#%06X\">", 0xFFFFFF & ((ForegroundColorSpan) style[j]).getForegroundColor()));
                }
            }
            appendEscapedText(out,text, i, next);
            // Walking the same array backwards closes spans in the reverse of the order they were
            // opened.
            for (int j = style.length - 1; j >= 0; j--) {
                if (style[j] instanceof ForegroundColorSpan) {
                    out.append("</font>");
                }
                if (style[j] instanceof URLSpan) {
                    out.append("</a>");
                }
                if (style[j] instanceof StyleSpan) {
                    int s = ((StyleSpan) style[j]).getStyle();
                    if ((s & Typeface.BOLD) != 0) {
                        out.append("</b>");
                    }
                    if ((s & Typeface.ITALIC) != 0) {
                        out.append("</i>");
                    }
                }
            }
        }
    }

    private static String escapeAttribute(String value) {
        // A null URL or source stays null, and StringBuilder.append then writes the text "null".
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    private static void appendEscapedText(StringBuilder out, CharSequence text, int start, int end) {
        // Only <, >, & and spaces are replaced; every other character, including quotes and line
        // breaks, is copied as is.
        for (int j = start; j < end; j++) {
            char c = text.charAt(j);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c == ' ') {
                // A run of n spaces becomes n-1 "&nbsp;" followed by one plain space. For example,
                // three spaces give "&nbsp;&nbsp; ", so HTML does not collapse the run.
                while (j + 1 < end && text.charAt(j + 1) == ' ') {
                    out.append("&nbsp;");
                    j++;
                }
                out.append(' ');
            } else {
                out.append(c);
            }
        }
    }
}
