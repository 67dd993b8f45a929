/*
 * Holds a list of index labels read from JSON by Jackson. Both classes ignore unknown JSON keys,
 * and their no-argument constructors let Jackson build each object before it calls the setters.
 */
package com.soldedor.android.classical.dao.http.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The index labels of a search result, one per result group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchWordResultIndexEntity {

    /**
     * Stays null until setItems is called or the JSON carries the key, so callers must check for
     * null before they iterate.
     */
    private List<ItemsBean> items;

    public SearchWordResultIndexEntity() {
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemsBean {

        private String index;

        public ItemsBean() {
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }
}
