// Stand-in for the iFlytek speech SDK (MSC): event types passed to RecognizerListener.onEvent.
package com.iflytek.cloud;

public class SpeechEvent {

    public static final int EVENT_SESSION_ID = 20001;
    public static final String KEY_EVENT_SESSION_ID = "session_id";

    private SpeechEvent() {
    }
}
