package com.soldedor.android.classical.datastore.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One row of a word list: a word (section_type 0) or a section header (section_type 1, its text
 * in section_value).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WordListItemModel {
    /** The word; may hold ${ref_path} images. */
    private String key;
    /** Its pinyin; may be empty. */
    private String wyw_spell;
    /** The entry's identifier, which opens its card. */
    private String identifier;
    private int section_type;
    private String section_value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getWyw_spell() {
        return wyw_spell;
    }

    public void setWyw_spell(String wyw_spell) {
        this.wyw_spell = wyw_spell;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getSection_type() {
        return section_type;
    }

    public void setSection_type(int section_type) {
        this.section_type = section_type;
    }

    public String getSection_value() {
        return section_value;
    }

    public void setSection_value(String section_value) {
        this.section_value = section_value;
    }
}
