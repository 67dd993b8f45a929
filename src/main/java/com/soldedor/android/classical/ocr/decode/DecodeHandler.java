/*
 * Recognises a single Chinese character from camera preview frames. A decode message carries the
 * frame bytes, with the width in arg1 and the height in arg2. The luminance plane is rotated a
 * quarter turn, cropped to the activity's framing rectangle, rendered as a greyscale bitmap and
 * passed to the OCR engine. A non-empty result goes to the capture handler as decode_succeeded,
 * and anything else as decode_failed. The engine is loaded once in the constructor, and its status
 * code gates each decode; a quit message stops the looper of the thread running this handler.
 */
package com.soldedor.android.classical.ocr.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.soldedor.android.classical.ocr.ScannerActivity;
import com.soldedor.android.classical.utils.PackageUtils;
import com.nd.ai.ocrlibrary.ChiOCRConfig;
import com.nd.ai.ocrlibrary.ChiOCREngine;
import com.nd.ai.ocrlibrary.ChiOCRResult;
import com.nd.app.factory.dict.xscybxxcd.R;

import java.util.Arrays;

/**
 * Runs OCR on preview frames and reports the result to the capture handler.
 */
final class DecodeHandler extends Handler {

    private final ScannerActivity mActivity;
    /**
     * Hold the last accepted character and its score and timing text; a rejected prediction resets
     * both to null.
     */
    private String mChiResult = null;
    private String mChiDescription = null;
    private ChiOCREngine mChiEngine;
    /**
     * Reused rotation buffer; it grows only when a frame needs more than width*height bytes and is
     * never shrunk.
     */
    private byte[] mRotatedData;
    /**
     * Status returned by the engine's init: 0 means the model loaded, and any other value blocks
     * decoding.
     */
    private int mState;

    /**
     * The implicit no-argument Handler constructor binds this handler to the looper of the
     * creating thread, and the model is loaded on that thread as well.
     */
    DecodeHandler(ScannerActivity activity) {
        mActivity = activity;
        initRecognizeModel();
    }

    public void initRecognizeModel() {
        mChiEngine = new ChiOCREngine();
        mState = mChiEngine.init(mActivity.getResources().getAssets(), PackageUtils.NEW_LANGUAGE_PATH);
        if (mState != 0) {
            Log.e("ocr_time", "模型加载失败，无法进行识别，请重试!");
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            if (mState != 0) {
                Log.e("ocr_time", "模型加载失败，无法进行识别!");
            } else {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        } else if (message.what == R.id.quit) {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    }

    /**
     * Only the first width*height bytes of data, the luminance plane, are read.
     */
    private void decode(byte[] data, int width, int height) {
        long starts = System.currentTimeMillis();
        if (mRotatedData == null)
            mRotatedData = new byte[width * height];
        else {
            if (mRotatedData.length < width * height)
                mRotatedData = new byte[width * height];
        }
        // The buffer may be larger than this frame, or the frame shorter than width*height, so
        // zeroing leaves unfilled cells black instead of holding an older frame.
        Arrays.fill(mRotatedData, (byte) 0);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) lands in row x, column height-1-y of rows that are height
                // long, a clockwise quarter turn; with width 4 and height 2, pixel (1, 0) goes to
                // index 1*2+2-0-1 = 3.
                if (y * width + x < data.length)
                    mRotatedData[x * height + height - y - 1] = data[x + y * width];
            }

        }
        // After the rotation the image is height pixels wide and width pixels tall, so the two are
        // swapped before cropping.
        int tmp = width;
        width = height;
        height = tmp;
        try {
            Rect rect = mActivity.getFramingRectInPreview();
            // Without a framing rectangle the frame is dropped, with no message to the capture
            // handler and no timing log.
            if (rect == null) {
                return;
            }
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(mRotatedData, width, height,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            Bitmap bitmap = source.renderCroppedGreyscaleBitmap();
            if (mState == 0) {
                Log.i("bitmap height: ", String.valueOf(bitmap.getHeight()));
                Log.i("bitmap width: ", String.valueOf(bitmap.getWidth()));
                String result = recognizeBitmap(bitmap);
                Log.e("ocr_time", "decode result=" + result);
                // A null or empty result counts as a failed decode.
                if (TextUtils.isEmpty(result)) {
                    if (mActivity.getCaptureActivityHandler() != null) {
                        Message message = Message.obtain(mActivity.getCaptureActivityHandler(),
                                R.id.decode_failed);
                        message.sendToTarget();
                    }
                } else {
                    if (mActivity.getCaptureActivityHandler() != null) {
                        Message message = Message.obtain(mActivity.getCaptureActivityHandler(),
                                R.id.decode_succeeded, result);

                        message.sendToTarget();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The measured time covers rotation, cropping and prediction.
        long durations = System.currentTimeMillis() - starts;
        mChiDescription = mChiDescription + "\n g time:" + durations + "ms";
        Log.e("ocr_time", "识别成功 mChiDescription=" + mChiDescription);
    }

    /**
     * A prediction is accepted only when its score exceeds the library threshold and its id is not
     * 7942. The score is shown with one decimal, e.g. 0.8765 becomes round(876.5) = 877, then
     * 87.7%.
     */
    private String recognizeBitmap(Bitmap bitmap) {
        long start = System.currentTimeMillis();
        ChiOCRResult resultChi = mChiEngine.predict(bitmap);
        long duration = System.currentTimeMillis() - start;
        if (resultChi.getScore() > ChiOCRConfig.PRO_THR && resultChi.getId() != 7942) {
            mChiResult = getStrFromUniCode(resultChi.getStrChi());
            mChiDescription = "probs:" + Math.round(resultChi.getScore() * 1000f)
                    / 10f + "%\n l time:" + duration + "ms";
        } else {
            mChiResult = null;
            mChiDescription = null;
        }
        return mChiResult;
    }

    /**
     * Reads the characters at indices 1 to 4 as a hexadecimal code and returns the single char
     * with that value, e.g. "x4E2D" gives 0x4E2D = 20013. Shorter input throws, and decode's catch
     * absorbs it.
     */
    private String getStrFromUniCode(String unicode) {
        String s = "";
        for (int j = 1; j < 5; j++) {
            s += String.valueOf(unicode.charAt(j));
        }
        double a = Integer.valueOf(s, 16);
        return String.valueOf((char) a);
    }
}
