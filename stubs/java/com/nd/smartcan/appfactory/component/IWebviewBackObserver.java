// Stand-in for the maker's app-factory SDK: a WebviewObserver that takes part in "back" handling
// (isUserDefaultBack); it adds no member of its own here.
package com.nd.smartcan.appfactory.component;

public interface IWebviewBackObserver extends WebviewObserver {
}
