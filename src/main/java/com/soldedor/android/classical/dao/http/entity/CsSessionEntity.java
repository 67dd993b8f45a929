package com.soldedor.android.classical.dao.http.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A download session, sent as the URL parameter "session" of package and model downloads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSessionEntity {

    private String session;

    public CsSessionEntity() {
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
