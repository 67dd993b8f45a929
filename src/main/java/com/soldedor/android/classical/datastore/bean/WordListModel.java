package com.soldedor.android.classical.datastore.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The words under one index entry, with section header rows between them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WordListModel {
    private List<WordListItemModel> items = new ArrayList<WordListItemModel>();

    public List<WordListItemModel> getItems() {
        return items;
    }

    public void setItems(List<WordListItemModel> items) {
        this.items = items;
    }
}
