/*
 * Holds one title and spell pair, filled by Jackson through the no-argument constructor and
 * setters, with unknown JSON keys ignored and missing keys left null.
 */
package com.soldedor.android.classical.dao.model.word;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A reading of a word: its title and pinyin.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Spells {

    private String title;
    private String spell;

    public Spells() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
