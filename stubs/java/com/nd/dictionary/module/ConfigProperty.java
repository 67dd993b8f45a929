// Stand-in for the maker's dictionary-module SDK configuration: which dictionary the app serves and
// the address of the content server, both settings (system properties), not constants.
//   dict.source     = a DictionarySource name (default CLASSICAL_CHINESE); setDictId overrides it
//   dict.server.url = the server base URL (default http://127.0.0.1:8765), read on every call
package com.nd.dictionary.module;

public class ConfigProperty {

    private static volatile Integer sDictIdOverride;

    private ConfigProperty() {
    }

    public static int getDictId() {
        Integer override = sDictIdOverride;
        if (override != null) {
            return override;
        }
        return DictionarySource.valueOf(System.getProperty("dict.source", "CLASSICAL_CHINESE")).getDictId();
    }

    public static void setDictId(int dictId) {
        sDictIdOverride = dictId;
    }

    public static String getServerUrl() {
        return System.getProperty("dict.server.url", "http://127.0.0.1:8765");
    }
}
