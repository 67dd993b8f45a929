// Stand-in for the maker's app-factory SDK: the H5 (web page) service. Observers are registered per
// page URL; the app's web page activity looks them up by its URL and calls them.
package com.nd.smartcan.appfactory.businessInterface;

import com.nd.smartcan.appfactory.component.WebviewObserver;

import java.util.List;

public interface IApfH5 {

    /** Registers an observer for the page with this URL (spelling kept from the SDK). */
    void regiesterWebviewObserver(String url, WebviewObserver observer);

    /** The observers registered for this URL, in registration order; empty when none. */
    List<WebviewObserver> getWebviewObservers(String url);
}
