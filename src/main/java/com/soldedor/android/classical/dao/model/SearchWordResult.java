/*
 * Models a paged word search response in four nested levels. A result holds a list of items, and
 * each item has a type tag and an indices block. That block has a total, a page size, a page
 * number and the matching entries. Each entry carries identifier, bs text, remaining stroke count,
 * item_belong, highlight, word, spell, explanation, the xuci flag, and traditional and variant
 * forms. All classes are mutable beans with public no-argument constructors and setters for each
 * field, and every list stays null until set.
 */
package com.soldedor.android.classical.dao.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SearchWordResult {

    /**
     * One element per type group; null when absent.
     */
    private List<SearchWordItem> data;

    public SearchWordResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<SearchWordItem> getData() {
        return data;
    }

    public void setData(List<SearchWordItem> data) {
        this.data = data;
    }

    public static class SearchWordItem {

        /**
         * Type tag kept as text; nothing here checks its value.
         */
        private String type;
        private IndicesBean indices;

        public SearchWordItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public IndicesBean getIndices() {
            return indices;
        }

        public void setIndices(IndicesBean indices) {
            this.indices = indices;
        }


        /**
         * Paging block for one item. Its int fields read 0 when not supplied, so a missing total
         * cannot be told apart from zero results.
         */
        public static class IndicesBean {

            private int total;
            /**
             * Uses the underscore name page_size in its accessors as well, unlike the camel-case
             * accessors for other fields.
             */
            private int page_size;
            private int page;
            /**
             * Entries of this page; may be null rather than empty.
             */
            private List<ItemsBean> items;

            public IndicesBean() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }


            public int getPage_size() {
                return page_size;
            }

            public void setPage_size(int page_size) {
                this.page_size = page_size;
            }

            /**
             * Entry inside a page. The sample above shows bs as spaced letters and highlight as
             * empty, so readers should allow an empty highlight.
             */
            public static class ItemsBean {
                /**
                 * identifier : RFASI0035705
                 * bs : an xiang shen di
                 * rest_stroke : 9
                 * item_belong : 安享晚年
                 * highlight :
                 * word : 安享晚年
                 * xuci : false
                 */

                private String identifier;
                private String bs;
                /**
                 * Parsed as an int, e.g. 9 in the sample, unlike the text stroke count in the
                 * cross-search bean.
                 */
                private int rest_stroke;
                private String item_belong;
                private String highlight;
                private String word;
                private String spell;
                /**
                 * Primitive, so a missing value reads as false.
                 */
                private boolean xuci;
                private String explain;

                //繁写
                private List<String> tradition_fonts;
                //繁体字
                private String traditional_font;
                //异体字
                private List<String> variant_fonts;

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

                public String getBs() {
                    return bs;
                }

                public void setBs(String bs) {
                    this.bs = bs;
                }

                public int getRest_stroke() {
                    return rest_stroke;
                }

                public void setRest_stroke(int rest_stroke) {
                    this.rest_stroke = rest_stroke;
                }

                public String getItem_belong() {
                    return item_belong;
                }

                public void setItem_belong(String item_belong) {
                    this.item_belong = item_belong;
                }

                public String getHighlight() {
                    return highlight;
                }

                public void setHighlight(String highlight) {
                    this.highlight = highlight;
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

                /**
                 * Named getXuci rather than isXuci. Bean introspection accepts either form for a
                 * boolean, so the property name is still xuci.
                 */
                public boolean getXuci() {
                    return xuci;
                }

                public void setXuci(boolean xuci) {
                    this.xuci = xuci;
                }

                public String getExplain() {
                    return explain;
                }

                public void setExplain(String explain) {
                    this.explain = explain;
                }

                public String getTraditional_font() {
                    return traditional_font;
                }

                public void setTraditional_font(String traditional_font) {
                    this.traditional_font = traditional_font;
                }

                /**
                 * The list tradition_fonts and the single traditional_font string are separate
                 * fields and may be filled independently.
                 */
                public List<String> getTradition_fonts() {
                    return tradition_fonts;
                }

                public void setTradition_fonts(List<String> tradition_fonts) {
                    this.tradition_fonts = tradition_fonts;
                }

                /**
                 * Returned as stored; may be null.
                 */
                public List<String> getVariant_fonts() {
                    return variant_fonts;
                }

                public void setVariant_fonts(List<String> variant_fonts) {
                    this.variant_fonts = variant_fonts;
                }
            }

        }
    }
}
