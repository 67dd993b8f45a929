/*
 * Owns the back camera for the scanner: onStart opens it and onStop releases it, while the surface
 * callbacks track whether a surface exists. startPreview runs once both a camera and a surface are
 * present, whichever comes second. When the preview starts, a CaptureActivityHandler is made for
 * the enclosing ScannerActivity. setView ties a scan box view to a mask so the mask's frame
 * follows the box, and getFramingRectInPreview maps the same box into preview-frame pixels.
 * mPreviewing and mFlashOn mirror the camera state and are reset when the camera is released.
 */
package com.soldedor.android.classical.ocr.camera;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.soldedor.android.classical.ocr.ScannerActivity;
import com.soldedor.android.classical.ocr.decode.CaptureActivityHandler;
import com.soldedor.android.classical.ocr.view.ScanMaskView;

import java.util.List;

/**
 * Camera preview of the scanner screen (portrait, back camera). Without a camera every call does
 * nothing and no capture handler exists.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";
    private Camera mCamera;
    private CaptureActivityHandler mCaptureActivityHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed; it lets onStart start the preview when the
     * surface came first.
     */
    private boolean mSurfaceReady;
    /**
     * Keeps startPreview from starting twice, since surfaceCreated and surfaceChanged both call
     * it.
     */
    private boolean mPreviewing;
    /**
     * Tracked here rather than read from the camera, and cleared in onStop together with the
     * camera.
     */
    private boolean mFlashOn;
    private ImageView mScanBox;
    private ScanMaskView mMaskView;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * The scan box marks the recognised area; the mask is cleared over it.
     */
    public void setView(ImageView scanBox, ScanMaskView maskView) {
        mScanBox = scanBox;
        mMaskView = maskView;
        if (mScanBox != null) {
            mScanBox.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    updateMask();
                }
            });
        }
        updateMask();
    }

    private void updateMask() {
        // A width of 0 means the box has not been laid out yet; the layout listener calls again
        // once it has.
        if (mScanBox == null || mMaskView == null || mScanBox.getWidth() == 0) {
            return;
        }
        int[] box = new int[2];
        int[] mask = new int[2];
        mScanBox.getLocationInWindow(box);
        mMaskView.getLocationInWindow(mask);
        // The box position is taken relative to the mask: a box at window (100, 400) over a mask
        // at (0, 200) gives a frame starting at (100, 200).
        int left = box[0] - mask[0];
        int top = box[1] - mask[1];
        mMaskView.setFrameRect(new Rect(left, top, left + mScanBox.getWidth(), top + mScanBox.getHeight()));
    }

    /**
     * Opens the camera (when there is one) and starts the preview once the surface exists.
     */
    public void onStart() {
        // A second onStart with a camera already open does nothing.
        if (mCamera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            // Camera.open() without an argument opens the first back-facing camera and returns
            // null when there is none, hence the check below.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "camera not available", e);
            mCamera = null;
        }
        if (mCamera == null) {
            return;
        }
        try {
            // Rotates the shown preview for the portrait screen; the frame data stays in
            // landscape, which getFramingRectInPreview accounts for.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // A failure here is logged, and the camera stays open with its defaults.
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "camera parameters not set", e);
        }
        if (mSurfaceReady) {
            startPreview(getHolder());
        }
    }

    /**
     * Stops the preview, the recognition thread and releases the camera.
     */
    public void onStop() {
        if (mCaptureActivityHandler != null) {
            // Stopped before the camera is released, since the handler was built on this camera.
            mCaptureActivityHandler.quitSynchronously();
            mCaptureActivityHandler = null;
        }
        if (mCamera != null) {
            try {
                if (mPreviewing) {
                    mCamera.stopPreview();
                }
            } catch (RuntimeException ignored) {
            }
            // Released even when stopPreview threw.
            mCamera.release();
            mCamera = null;
        }
        mPreviewing = false;
        mFlashOn = false;
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null || mPreviewing) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            mPreviewing = true;
        } catch (Exception e) {
            Log.w(TAG, "preview not started", e);
            return;
        }
        // The view's context may be wrapped, so the chain is walked up to the ScannerActivity.
        ScannerActivity activity = findScannerActivity();
        if (activity != null && mCaptureActivityHandler == null) {
            // Made once per camera session; onStop clears it so the next preview makes a new one.
            mCaptureActivityHandler = new CaptureActivityHandler(activity, mCamera);
        }
    }

    private ScannerActivity findScannerActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof ScannerActivity) {
                return (ScannerActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Null until the camera preview runs.
     */
    public CaptureActivityHandler getCaptureActivityHandler() {
        return mCaptureActivityHandler;
    }

    /**
     * Turns the torch on or off and returns the new state (stays off without a camera).
     */
    public boolean switchFlashLight() {
        if (mCamera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = mFlashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
            // Without support for the wanted mode, the state stays unchanged and is returned as it
            // is.
            if (modes == null || !modes.contains(mode)) {
                return mFlashOn;
            }
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
            // Flipped only after setParameters succeeds, so a thrown exception keeps the old
            // state.
            mFlashOn = !mFlashOn;
        } catch (RuntimeException e) {
            Log.w(TAG, "flash not switched", e);
        }
        return mFlashOn;
    }

    public boolean isFlashlightOn() {
        return mFlashOn;
    }

    /**
     * The scan box in the coordinates of the preview frame as DecodeHandler rotates it (portrait:
     * frame width and height swapped), or null before the camera and the views are ready.
     */
    public Rect getFramingRectInPreview() {
        if (mCamera == null || mScanBox == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        int[] box = new int[2];
        int[] self = new int[2];
        mScanBox.getLocationInWindow(box);
        getLocationInWindow(self);
        // Example: a 1280x720 preview on a 1080x1920 view, with a box at (140, 600) sized 800x400,
        // gives rotated 720x1280 and rect (93, 400, 626, 666), since integer division truncates.
        int rotatedWidth = size.height;
        int rotatedHeight = size.width;
        int left = (box[0] - self[0]) * rotatedWidth / getWidth();
        int top = (box[1] - self[1]) * rotatedHeight / getHeight();
        int right = (box[0] - self[0] + mScanBox.getWidth()) * rotatedWidth / getWidth();
        int bottom = (box[1] - self[1] + mScanBox.getHeight()) * rotatedHeight / getHeight();
        // Clamped to the frame, so a box partly outside the preview is cut; if nothing is left,
        // the result is null.
        Rect rect = new Rect(Math.max(0, left), Math.max(0, top), Math.min(rotatedWidth, right), Math.min(rotatedHeight, bottom));
        if (rect.width() <= 0 || rect.height() <= 0) {
            return null;
        }
        return rect;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // No effect once previewing; the preview is not restarted for a new size.
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // Only the preview stops; the camera stays open until onStop, and a new surface restarts
        // the preview through surfaceCreated.
        if (mCamera != null && mPreviewing) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            mPreviewing = false;
        }
    }
}
