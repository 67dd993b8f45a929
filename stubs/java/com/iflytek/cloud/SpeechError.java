// Stand-in for the iFlytek speech SDK (MSC): an error of a recognition session.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int mErrorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
    }

    /** The description, followed by the code when withCode is true. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + ".(错误码:" + mErrorCode + ")" : getMessage();
    }
}
