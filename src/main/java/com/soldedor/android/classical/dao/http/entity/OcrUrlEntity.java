/*
 * Jackson bean filled from the /api/ocr answer by DictDataServiceByNet.getOcrUrl; any extra fields
 * are ignored.
 */
package com.soldedor.android.classical.dao.http.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Where the character-recognition model is downloaded from, its version and a text about it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OcrUrlEntity {

    private String url;
    /**
     * A missing version reads as 0, which cannot be told apart from a real version 0.
     */
    private int version;
    private String detail;

    public OcrUrlEntity() {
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
