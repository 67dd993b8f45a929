// Stand-in for the maker's dictionary-module SDK: the dictionaries the app can be configured for,
// each with a distinct id, a display name and the font type of its content.
package com.nd.dictionary.module;

public enum DictionarySource {
    NEW_STUDENT_DICTIONARY(1, "学生字典", "font_fz_kt"),
    NEW_PUPIL_DICTIONARY(2, "小学生字典", "font_fz_kt"),
    CHINESE_CHARACTERS_SOURCE_DICTIONARY(3, "汉字源流字典", "font_fz_shu_song"),
    CLASSICAL_CHINESE(4, "古汉语字典", "font_fz_shu_song"),
    OLYMPICS(5, "奥运词典", "font_fz_shu_song"),
    CROSS_MEDIA_WORDS_REASSURE(6, "跨媒体词语词典", "font_fz_shu_song"),
    WORD_MISTAKE(7, "易错字词典", "font_fz_shu_song"),
    STUDENT_IDIOMS_DISCRIMINATION(8, "学生成语辨析词典", "font_fz_kt"),
    MODERN_CHINESE(9, "现代汉语词典", "font_fz_shu_song"),
    IDIOMS(10, "成语词典", "font_fz_kt"),
    CHINESE_IDIOMS(11, "汉语成语词典", "font_fz_kt");

    private final int mDictId;
    private final String mDictName;
    private final String mFontType;

    DictionarySource(int dictId, String dictName, String fontType) {
        mDictId = dictId;
        mDictName = dictName;
        mFontType = fontType;
    }

    public int getDictId() {
        return mDictId;
    }

    /** The source with this id, or null. */
    private static DictionarySource fromDictId(int dictId) {
        for (DictionarySource source : values()) {
            if (source.mDictId == dictId) {
                return source;
            }
        }
        return null;
    }

    /** "font_fz_kt" or "font_fz_shu_song"; "" for an unknown id. */
    public static String getDictFontTypeContent(int dictId) {
        DictionarySource source = fromDictId(dictId);
        return source == null ? "" : source.mFontType;
    }

    /** The dictionary's Chinese name; "" for an unknown id. */
    public static String getDictName(int dictId) {
        DictionarySource source = fromDictId(dictId);
        return source == null ? "" : source.mDictName;
    }
}
