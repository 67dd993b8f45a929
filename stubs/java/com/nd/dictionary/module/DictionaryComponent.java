// Stand-in for the maker's dictionary-module component: the typefaces of the dictionary fonts.
// The maker's font files are not part of this build, so every face stays null, which TextView
// takes as the default typeface.
package com.nd.dictionary.module;

import android.graphics.Typeface;

public class DictionaryComponent {

    public static Typeface typeFaceFzXssk;
    public static Typeface typeFaceFzXkt;
    public static Typeface typeFaceFzXsskForHzyl;
    public static Typeface typeFaceFzXsskForHzyl2;
    public static Typeface typeFaceFzXJgw;
    public static Typeface typeFaceFzXJgw2;
    public static Typeface typeFaceFzXXZ;
    public static Typeface typeFaceFzXJw;
}
