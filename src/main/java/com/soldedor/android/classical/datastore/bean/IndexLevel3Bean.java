package com.soldedor.android.classical.datastore.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of an index (for example pinyin or stroke), as the server sends it and the data
 * store keeps it. Groups: keyList holds the group titles, list one Level1 per group, in the same
 * order. At depth three a group's children are its keyList; at depth two its itemList.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexLevel3Bean {
    public static final int DEPTH_TWO = 2;
    public static final int DEPTH_THREE = 3;

    private int depth;
    private List<String> keyList = new ArrayList<String>();
    private List<Level1> list = new ArrayList<Level1>();

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Group titles, one per entry of getList().
     */
    public List<String> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }

    public List<Level1> getList() {
        return list;
    }

    public void setList(List<Level1> list) {
        this.list = list;
    }

    /**
     * One group of the catalogue.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Level1 {
        private List<String> keyList = new ArrayList<String>();
        private List<String> itemList = new ArrayList<String>();

        /**
         * The group's entries (the keys a word list is asked for); may hold ${ref_path} images.
         */
        public List<String> getKeyList() {
            return keyList;
        }

        public void setKeyList(List<String> keyList) {
            this.keyList = keyList;
        }

        /**
         * The group's items at depth two.
         */
        public List<String> getItemList() {
            return itemList;
        }

        public void setItemList(List<String> itemList) {
            this.itemList = itemList;
        }
    }
}
