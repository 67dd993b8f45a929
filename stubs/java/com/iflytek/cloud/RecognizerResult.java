// Stand-in for the iFlytek speech SDK (MSC): one piece of a dictation result (JSON).
package com.iflytek.cloud;

public class RecognizerResult {

    private final String mResult;

    public RecognizerResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
