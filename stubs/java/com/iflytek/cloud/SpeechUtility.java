// Stand-in for the iFlytek speech SDK (MSC): the SDK's initialisation with the app's parameters
// ("appid=<id>", parameters joined by ","); there is no speech service. SpeechRecognizer answers
// every session with an error while no utility with an appid was created, as the SDK does.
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

    /** The appid of the created utility, or null. */
    static synchronized String appId() {
        for (String param : sUtility == null ? new String[0] : sUtility.mParams.split(",")) {
            String[] kv = param.split("=", 2);
            if (kv.length == 2 && kv[0].trim().equals(SpeechConstant.APPID) && !kv[1].trim().isEmpty()) {
                return kv[1].trim();
            }
        }
        return null;
    }
}
