package com.soldedor.android.classical.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /** An img tag whose address starts with "${ref_path}". */
    private static final Pattern REF_IMG = Pattern.compile("<img[^>]*\\$\\{ref_path\\}[^>]*>", Pattern.CASE_INSENSITIVE);
    /** The alt text of an img tag. */
    private static final Pattern ALT = Pattern.compile("alt\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    private StringUtil() {
    }

    /** Only the Chinese characters (Han script) of the text, e.g. "a天b地" gives "天地". */
    public static String filterChinese(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                out.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return out.toString();
    }

    /**
     * True when the text holds a character outside the common CJK block U+4E00–U+9FA5 that the
     * rare-character font draws: CJK extension A, the ideographs after U+9FA5, CJK compatibility
     * ideographs and supplementary-plane characters (also a lone half of a surrogate pair).
     */
    public static boolean isUncommonCharacter(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c)
                    || (c >= '\u3400' && c <= '\u4DBF')
                    || (c >= '\u9FA6' && c <= '\u9FFF')
                    || (c >= '\uF900' && c <= '\uFAFF')) {
                return true;
            }
        }
        return false;
    }

    /**
     * The HTML with its "${ref_path}" images replaced by their alt text (nothing when they have
     * none), for a first display before the images are loaded.
     */
    public static String replaceImgLabel(String html) {
        if (html == null) {
            return null;
        }
        Matcher matcher = REF_IMG.matcher(html);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            Matcher alt = ALT.matcher(matcher.group());
            String replacement = alt.find() ? alt.group(1) : "";
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
