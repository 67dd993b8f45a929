// Stand-in for the maker's native Chinese OCR library: one recognition result.
package com.nd.ai.ocrlibrary;

public class ChiOCRResult {

    /** The id of a rejected result (no template near enough). */
    static final int REJECT_ID = 7942;

    private final float mScore;
    private final int mId;
    private final String mStrChi;

    ChiOCRResult(float score, int id, String strChi) {
        mScore = score;
        mId = id;
        mStrChi = strChi;
    }

    /** 0..1, 1 = identical to the template. */
    public float getScore() {
        return mScore;
    }

    /** The template's index in the model, or 7942 when rejected. */
    public int getId() {
        return mId;
    }

    /** "u" + the 4 lower-case hex digits of the character, e.g. "u5929". */
    public String getStrChi() {
        return mStrChi;
    }
}
