// Stand-in for the iFlytek speech SDK (MSC): the SDK's initialisation with the app's parameters
// ("appid=..."); nothing is checked, there is no speech service.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility sUtility;

    private final String mParams;

    private SpeechUtility(String params) {
        mParams = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(params);
        return sUtility;
    }
}
