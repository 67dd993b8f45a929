/*
 * Holds one word as a string, filled by Jackson through the no-argument constructor and the
 * setter, with unknown JSON keys ignored so extra keys do not break parsing.
 */
package com.soldedor.android.classical.dao.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A frequently searched word.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotWord {

    private String character;

    public HotWord() {
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }
}
