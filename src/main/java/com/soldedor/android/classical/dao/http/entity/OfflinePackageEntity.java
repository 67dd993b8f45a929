/*
 * Holds the two Jackson beans of the offline-package exchange. ParamItems lists are sent as the
 * JSON array body of DictHttpServiceByNet.postOfflinepkgUpdateInfo. OfflinepkgInfo lists come back
 * from that call and from DictDataServiceByNet.getOfflinePackageList. The outer class itself is
 * never instantiated.
 */
package com.soldedor.android.classical.dao.http.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Offline packages: what the client has (ParamItems) and what the server offers (OfflinepkgInfo).
 */
public class OfflinePackageEntity {

    private OfflinePackageEntity() {
    }

    /** An installed package: its type and version. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParamItems {

        private String type;
        private int version;

        public ParamItems() {
        }

        /**
         * Used to build the request body; Jackson writes the object through its getters, so new
         * ParamItems(t, 3) is sent as an object with type t and version 3.
         */
        public ParamItems(String type, int version) {
            this.type = type;
            this.version = version;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /** A package type the server offers, with its size in bytes and its versions. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OfflinepkgInfo {

        private String type;
        private String title;
        /**
         * A long, so package sizes above the int range still fit; it reads as 0 when absent.
         */
        private long size;
        /**
         * One entry per offered version, each pairing a version number with its download URL; null
         * when the JSON has no pkgs.
         */
        private List<OfflinePackageUrlEntity.PackUrlInfo> pkgs;

        public OfflinepkgInfo() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public List<OfflinePackageUrlEntity.PackUrlInfo> getPkgs() {
            return pkgs;
        }

        public void setPkgs(List<OfflinePackageUrlEntity.PackUrlInfo> pkgs) {
            this.pkgs = pkgs;
        }
    }
}
