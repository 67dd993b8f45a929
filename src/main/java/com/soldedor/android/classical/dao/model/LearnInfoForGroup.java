/*
 * Models a two-level JSON tree for Jackson: letter groups at the root, each holding a flat list of
 * entries whose fields are all strings. Unknown JSON keys are ignored at both levels. Fields
 * absent from the JSON stay null, which is how a catalogue header row that carries only its letter
 * shows up, with every other field null.
 */
package com.soldedor.android.classical.dao.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A learning column of typed entries (type = an EduColumnType name), grouped by letter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LearnInfoForGroup {

    /**
     * Letter groups in JSON order; null when the key is missing.
     */
    private List<ItemsBeanX> items;

    public LearnInfoForGroup() {
    }

    public List<ItemsBeanX> getItems() {
        return items;
    }

    public void setItems(List<ItemsBeanX> items) {
        this.items = items;
    }

    /** The entries under one letter. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemsBeanX {

        private String letter;
        private List<ItemsBean> items;

        public ItemsBeanX() {
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One entry. A header row of the catalogue carries only its letter.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ItemsBean {

            /**
             * A header row sets only this field, so a null title and identifier is what marks a
             * header among the real entries of the same list.
             */
            private String letter;
            /**
             * The name of an EduColumnType, kept as a string; nothing here converts it, so a name
             * with no matching constant still parses.
             */
            private String type;
            private String title;
            /**
             * A single string, unlike the list of forms an ancient-column item carries.
             */
            private String content;
            /**
             * The entry to open for this row; null on header rows.
             */
            private String identifier;
            private String spell;
            private String word;

            public ItemsBean() {
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIdentifier() {
                return identifier;
            }

            public void setIdentifier(String identifier) {
                this.identifier = identifier;
            }

            public String getSpell() {
                return spell;
            }

            public void setSpell(String spell) {
                this.spell = spell;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }
        }
    }
}
