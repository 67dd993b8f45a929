/*
 * Wraps a list of product entries read from JSON by Jackson, each with a dictionary id, a title, a
 * description, an icon address and two links. The outer class and ItemsBean both ignore unknown
 * JSON keys. Jackson drops "get" and "set" from the snake_case accessor names and lowercases the
 * first letter, so getType_id maps to the key "type_id" with no renaming annotations.
 */
package com.soldedor.android.classical.dao.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The maker's education products shown on the discovery pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EduProducts {

    /**
     * Null when the JSON has no items key, not an empty list, so check it before you iterate.
     */
    private List<ItemsBean> items;

    public EduProducts() {
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Every field is optional in the JSON: a missing string stays null and a missing type_id stays
     * 0.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemsBean {

        /** The dictionary id of the product (DictionarySource ids). */
        private int type_id;
        private String title;
        private String description;
        /** Address of the product's icon. */
        private String icon;
        /**
         * Null when the JSON does not carry it, like every other string here, so test it before
         * you use it.
         */
        private String android_download_url;
        private String jump_web_url;

        public ItemsBean() {
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getAndroid_download_url() {
            return android_download_url;
        }

        public void setAndroid_download_url(String android_download_url) {
            this.android_download_url = android_download_url;
        }

        public String getJump_web_url() {
            return jump_web_url;
        }

        public void setJump_web_url(String jump_web_url) {
            this.jump_web_url = jump_web_url;
        }
    }
}
