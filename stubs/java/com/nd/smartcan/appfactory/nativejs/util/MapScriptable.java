// Stand-in for the maker's app-factory SDK: the map passed to and returned from app-factory events.
package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;

public class MapScriptable extends HashMap<String, Object> {
}
