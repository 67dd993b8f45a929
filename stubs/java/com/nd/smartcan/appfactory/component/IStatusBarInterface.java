// Stand-in for the maker's app-factory SDK: an activity that chooses its status bar colour.
package com.nd.smartcan.appfactory.component;

public interface IStatusBarInterface {

    /** A colour value (not a resource id). */
    int getStatusBarColor();
}
