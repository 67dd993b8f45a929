// Stand-in for the maker's native Chinese OCR library: its settings.
package com.nd.ai.ocrlibrary;

public class ChiOCRConfig {

    /** Scores at or below this are rejected (score: see ChiOCREngine). */
    public static float PRO_THR = 0.8f;

    private ChiOCRConfig() {
    }
}
