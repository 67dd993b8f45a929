package com.soldedor.android.classical.dao.model.offlinepackage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A usage hint of the dictionary; its description is HTML whose images start with "${ref_path}".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Hint {

    private String description;

    public Hint() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
