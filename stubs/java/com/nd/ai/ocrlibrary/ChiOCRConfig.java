// Stand-in for the maker's native Chinese OCR library: its settings.
package com.nd.ai.ocrlibrary;

public class ChiOCRConfig {

    /** Scores at or below this are rejected (score = 1 - mean grey difference / 255). */
    public static float PRO_THR = 0.8f;

    private ChiOCRConfig() {
    }
}
