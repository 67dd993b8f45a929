/*
 * Jackson bean for the fuzzy-search answer read by DictDataServiceByNet.getFuzzySearch: a list of
 * ItemsBean, each holding an id, a title and an int type. Unknown fields are ignored.
 */
package com.soldedor.android.classical.dao.http.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Near matches of a keyword without an exact entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FuzzySearchEntity {

    /**
     * Stays null when the answer has no items field.
     */
    private List<ItemsBean> items;

    public FuzzySearchEntity() {
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemsBean {

        /** The entry id, which opens its card. */
        private String id;
        private String title;
        /**
         * A primitive int, so it reads as 0 when the JSON leaves it out.
         */
        private int type;

        public ItemsBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
