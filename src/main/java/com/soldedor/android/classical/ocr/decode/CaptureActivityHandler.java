package com.soldedor.android.classical.ocr.decode;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.ocr.ScannerActivity;

/**
 * Main-thread side of recognition: asks the camera for one preview frame, hands it to the decode
 * thread and passes the result back to the scanner screen.
 */
public final class CaptureActivityHandler extends Handler {
    private final ScannerActivity mActivity;
    private final DecodeThread mDecodeThread;
    private final Camera mCamera;
    private boolean mQuit;

    public CaptureActivityHandler(ScannerActivity activity, Camera camera) {
        super(Looper.getMainLooper());
        mActivity = activity;
        mCamera = camera;
        mDecodeThread = new DecodeThread(activity);
        mDecodeThread.start();
    }

    /**
     * Requests one preview frame; it goes to the decode thread as R.id.decode with the frame size.
     */
    public void startTakeWord() {
        if (mQuit) {
            return;
        }
        final DecodeHandler decodeHandler = mDecodeThread.getHandler();
        try {
            mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (mQuit || data == null) {
                        return;
                    }
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    Message message = decodeHandler.obtainMessage(R.id.decode, size.width, size.height, data);
                    message.sendToTarget();
                }
            });
        } catch (RuntimeException e) {
            // The camera was released meanwhile.
        }
    }

    /**
     * Loads the recognition model again on the decode thread (after it was downloaded).
     */
    public void initRecognizeModel() {
        final DecodeHandler decodeHandler = mDecodeThread.getHandler();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decodeHandler.initRecognizeModel();
            }
        });
    }

    @Override
    public void handleMessage(Message message) {
        if (mQuit) {
            return;
        }
        if (message.what == R.id.decode_succeeded) {
            mActivity.handleDecode((String) message.obj);
        } else if (message.what == R.id.decode_failed) {
            // Nothing recognised: the next frame is asked for while the button is still held.
            mActivity.startTakeWord();
        }
    }

    /**
     * Stops the decode thread and drops pending results.
     */
    public void quitSynchronously() {
        mQuit = true;
        Message.obtain(mDecodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
