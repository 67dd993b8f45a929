// Stand-in for the maker's app-factory SDK: a generated class that builds a JSON-like map (e.g. the
// component announcement G_app_announce).
package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

public interface IJsonMapCreator {

    Map<String, Object> createMap();
}
