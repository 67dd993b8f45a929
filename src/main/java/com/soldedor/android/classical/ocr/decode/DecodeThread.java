package com.soldedor.android.classical.ocr.decode;

import android.os.Handler;
import android.os.Looper;

import com.soldedor.android.classical.ocr.ScannerActivity;

import java.util.concurrent.CountDownLatch;

/**
 * Background thread that owns the DecodeHandler, so recognition runs off the main thread.
 */
final class DecodeThread extends Thread {
    private final ScannerActivity mActivity;
    private final CountDownLatch mHandlerInitLatch = new CountDownLatch(1);
    private DecodeHandler mHandler;

    DecodeThread(ScannerActivity activity) {
        super("ocr-decode");
        mActivity = activity;
    }

    /**
     * Waits until the thread has created its handler.
     */
    DecodeHandler getHandler() {
        try {
            mHandlerInitLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return mHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        try {
            mHandler = new DecodeHandler(mActivity);
        } finally {
            mHandlerInitLatch.countDown();
        }
        Looper.loop();
    }
}
