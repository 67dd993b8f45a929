/*
 * Models the same letter-grouped JSON tree as the other learning columns, but each entry carries
 * only a title, an identifier and a spell. Jackson fills it through no-argument constructors and
 * setters, ignoring unknown keys, and lists missing from the JSON stay null.
 */
package com.soldedor.android.classical.dao.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Learning column "简繁体字" (simplified and traditional characters), grouped by letter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LearnInfoForTraditional {

    /**
     * Letter groups in JSON order; null when the key is missing.
     */
    private List<ItemsBeanX> items;

    public LearnInfoForTraditional() {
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

        /** One entry: its characters separated by "、" (e.g. "发、發、髮"). */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ItemsBean {

            /**
             * All characters of the entry in one string; splitting on "、" gives the separate
             * forms, so "发、發、髮" yields three.
             */
            private String title;

            /** The entry the card of this item shows. */
            private String identifier;
            private String spell;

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

            public ItemsBean() {
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
