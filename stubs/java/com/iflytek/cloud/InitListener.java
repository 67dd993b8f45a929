// Stand-in for the iFlytek speech SDK (MSC): told when a recognizer is ready.
package com.iflytek.cloud;

public interface InitListener {

    /** code: ErrorCode.SUCCESS or an error code. */
    void onInit(int code);
}
