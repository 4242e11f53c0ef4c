package com.sylevia.xypx.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server sends HTML escaped once (&lt;p&gt;…); these turn it back into HTML or into plain text.
 */
public class HtmlUtils {
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|lt|gt|amp|quot|apos|nbsp);");

    /**
     * Plain text of an escaped HTML fragment, for list rows: tags dropped, blanks joined, "" for
     * null.
     */
    public static String dealHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Decode first so escaped tags become real tags that can be stripped; script and style
        // lose their content too.
        String text = htmlDecode(html).replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]*>", "");
        // The second decode handles the text's own entities, so "&lt;i&gt;a&amp;amp;b" becomes
        // "a&b". Java's \s does not match NBSP, hence the replace.
        return htmlDecode(text).replace('\u00a0', ' ').replaceAll("\\s+", " ").trim();
    }

    /**
     * Undoes one level of entity escaping, e.g. "&amp;lt;" gives "&lt;"; "" for null.
     */
    public static String htmlDecode(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        Matcher m = ENTITY.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            String r;
            switch (e) {
                case "lt": r = "<"; break;
                case "gt": r = ">"; break;
                case "amp": r = "&"; break;
                case "quot": r = "\""; break;
                case "apos": r = "'"; break;
                case "nbsp": r = "\u00a0"; break;
                default:
                    // Only numeric entities get here: "#x41" and "#65" both give "A".
                    int cp = e.charAt(1) == 'x' || e.charAt(1) == 'X'
                            ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1));
                    r = new String(Character.toChars(cp));
            }
            // quoteReplacement keeps a decoded "$" or "\" from being read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
