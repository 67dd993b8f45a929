/*
 * Models a three-level JSON tree for Jackson: the root holds letter groups, each group holds
 * characters, and each character holds its script forms as ContentBean objects. All four classes
 * ignore unknown JSON keys and have no-argument constructors, so Jackson fills them through the
 * setters. A list missing from the JSON stays null, not empty, at every level.
 */
package com.soldedor.android.classical.dao.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Learning column "古文字演变" (evolution of ancient scripts): characters grouped by letter, each
 * with its forms in the old scripts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LearnInfoForAncient {

    /**
     * Letter groups in the order the JSON gives them; null when the key is missing.
     */
    private List<ItemsBeanX> items;

    public LearnInfoForAncient() {
    }

    public List<ItemsBeanX> getItems() {
        return items;
    }

    public void setItems(List<ItemsBeanX> items) {
        this.items = items;
    }

    /** The characters under one letter. */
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

        /** One character and its forms. */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ItemsBean {

            /**
             * The character itself, as plain text.
             */
            private String word;
            /**
             * Forms in JSON order; each entry's mode decides how its title is drawn, so entries of
             * different modes can sit in one list.
             */
            private List<ContentBean> content;

            /** The entry the card of this item shows. */
            private String identifier;
            /**
             * Kept as the server sends it, with no parsing or checks; null if absent.
             */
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

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            /**
             * One form: title is its text, or an image path with "${ref_path}"; type its label;
             * mode how it is drawn (IMAGE, JINWEN, JIAGUWEN, JIAGUWEN2, RJXIAOZHUAN).
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class ContentBean {

                private String title;
                private String type;
                /**
                 * Held as a free string, not an enum, so a mode outside the five listed names
                 * still parses and is left to the drawing code to handle.
                 */
                private String mode;

                public ContentBean() {
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getMode() {
                    return mode;
                }

                public void setMode(String mode) {
                    this.mode = mode;
                }
            }
        }
    }
}
