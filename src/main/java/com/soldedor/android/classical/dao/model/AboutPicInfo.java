/*
 * Holds a picture address and an integer version, filled by Jackson through the no-argument
 * constructor and the setters, with unknown JSON keys ignored.
 */
package com.soldedor.android.classical.dao.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The picture of the dictionary's "about" page: its address and version.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AboutPicInfo {

    private String url;
    /**
     * This is a primitive int, so it stays 0 when the JSON leaves it out.
     */
    private int version;

    public AboutPicInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
