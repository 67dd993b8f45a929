/*
 * Holds one cross-search response as a list of character entries. Each entry is a plain mutable
 * bean carrying the word, its spell, explanation, stroke count, single and listed traditional
 * forms, variant forms, bs text, an mp3 field and a xuci flag. Only the stroke-count field is
 * bound to an explicit JSON name. Each entry also lazily creates its own CollectionInfo on first
 * read, so readers of that property never see null.
 */
package com.soldedor.android.classical.dao.http.entity;

import com.soldedor.android.classical.dao.model.word.CollectionInfo;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CrossSearchEntity {
    /**
     * Null until set; no default list is created, so readers must check before iterating.
     */
    private List<ItemsBean> items;

    public CrossSearchEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        /**
         * identifier : RFASI0304385
         * explain : 国家稳定。
         * spell : ān
         * num_of_stroke : 4
         * traditional_font : 安
         * word : 安
         */

        private String identifier;
        private String explain;
        private String spell;
        /**
         * The JSON key is pinned to num_of_stroke while the accessors are getNumOfStroke and
         * setNumOfStroke. The value stays text, e.g. "4" in the sample above, and is not parsed to
         * a number.
         */
        @JsonProperty("num_of_stroke")
        private String num_of_stroke;
        private String traditional_font;
        private String word;
        private String mp3;
        /**
         * Primitive, so an entry whose data leaves it unset reads as false.
         */
        private boolean xuci;

        public ItemsBean() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getSpell() {
            return spell;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        /**
         * Plain text held as received.
         */
        private String bs;

        public String getBs() {
            return bs;
        }

        public void setBs(String bs) {
            this.bs = bs;
        }

        public String getNumOfStroke() {
            return num_of_stroke;
        }

        public void setNumOfStroke(String num_of_stroke) {
            this.num_of_stroke = num_of_stroke;
        }

        public String getMp3() {
            return mp3;
        }

        public void setMp3(String mp3) {
            this.mp3 = mp3;
        }

        public boolean isXuci() {
            return xuci;
        }

        public void setXuci(boolean xuci) {
            this.xuci = xuci;
        }

        public String getTraditional_font() {
            return traditional_font;
        }

        public void setTraditional_font(String traditional_font) {
            this.traditional_font = traditional_font;
        }

        /**
         * 收藏信息的集合
         */
        private CollectionInfo collectionInfo;

        /**
         * Never returns null. The first read on an entry without info creates an empty
         * CollectionInfo and stores it, and later reads return that same instance. Passing null to
         * the setter makes the next read create a fresh one.
         */
        public CollectionInfo getCollectionInfo() {
            if (null == collectionInfo) {
                collectionInfo = new CollectionInfo();
            }
            return collectionInfo;
        }

        public void setCollectionInfo(CollectionInfo info) {
            this.collectionInfo = info;
        }

        //繁写
        private List<String> tradition_fonts;

        //异体字
        private List<String> variant_fonts;

        /**
         * Returns the stored list as is, possibly null. It is separate from the single
         * traditional_font string; both can be filled or empty independently.
         */
        public List<String> getTradition_fonts() {
            return tradition_fonts;
        }

        //繁写
        public void setTradition_fonts(List<String> tradition_fonts) {
            this.tradition_fonts = tradition_fonts;
        }

        /**
         * May be null when no variant forms were supplied.
         */
        public List<String> getVariant_fonts() {
            return variant_fonts;
        }

        //异体字
        public void setVariant_fonts(List<String> variant_fonts) {
            this.variant_fonts = variant_fonts;
        }
    }
}
