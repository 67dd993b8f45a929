package com.soldedor.android.classical.dao.http.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One appendix of the dictionary: its title, its address (may hold "${ref_path}") and its kind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppendixEntity {

    /** An appendix shown as one image. */
    public static final String TYPE_IMAGE = "image";

    private String title;
    private String url;
    private String type;

    public AppendixEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
