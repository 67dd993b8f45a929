// Stand-in for the iFlytek speech SDK (MSC): the SDK's initialisation with the app's parameters.
// There is no speech service to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
