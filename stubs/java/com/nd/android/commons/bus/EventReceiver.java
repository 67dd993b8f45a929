// Stand-in for the maker's EventBus SDK: the receiver of named events.
package com.nd.android.commons.bus;

public interface EventReceiver<T> {

    void onEvent(String event, T data);
}
