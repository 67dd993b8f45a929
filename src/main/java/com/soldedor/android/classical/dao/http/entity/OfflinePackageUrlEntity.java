/*
 * Holds PackUrlInfo, the version-and-URL pair that OfflinepkgInfo.pkgs lists. The private
 * constructor keeps the outer class from being created.
 */
package com.soldedor.android.classical.dao.http.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Download addresses of offline packages.
 */
public class OfflinePackageUrlEntity {

    private OfflinePackageUrlEntity() {
    }

    /** One downloadable version of a package. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PackUrlInfo {

        /**
         * version reads as 0 and url as null when the JSON leaves them out.
         */
        private int version;
        private String url;

        public PackUrlInfo() {
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
