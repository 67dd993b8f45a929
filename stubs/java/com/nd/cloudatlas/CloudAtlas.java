// Stand-in for the maker's analytics SDK: events are dropped (no analytics in this build).
package com.nd.cloudatlas;

public class CloudAtlas {

    private CloudAtlas() {
    }

    public static void onEvent(String eventId) {
    }
}
