/*
 * Wraps a camera frame that stores one luminance byte per pixel, row by row with dataWidth bytes
 * per row, and exposes a width-by-height crop of it whose top-left corner is at (left, top). The
 * constructor can mirror the crop in place. renderCroppedGreyscaleBitmap then copies the crop into
 * an opaque grey bitmap. Precondition: left + width must not exceed dataWidth, and the crop must
 * lie inside the frame, because every index is worked out from dataWidth alone.
 */
package com.soldedor.android.classical.ocr.decode;

import android.graphics.Bitmap;

/**
 * The luminance (Y plane) of a YUV camera frame, cropped to a rectangle.
 */
public final class PlanarYUVLuminanceSource {
    private final byte[] mYuvData;
    private final int mDataWidth;
    private final int mLeft;
    private final int mTop;
    private final int mWidth;
    private final int mHeight;

    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
                                    int width, int height, boolean reverseHorizontal) {
        mYuvData = yuvData;
        mDataWidth = dataWidth;
        mLeft = left;
        mTop = top;
        mWidth = width;
        mHeight = height;
        if (reverseHorizontal) {
            reverseHorizontal();
        }
    }

    private void reverseHorizontal() {
        // Each crop row is mirrored inside the caller's own array, so anyone else holding that
        // frame sees it changed. Example: with left 10, top 2 and dataWidth 640 the first row
        // starts at 1290; with width 5, offsets 0 and 4 swap, 1 and 3 swap, and 2 stays.
        for (int y = 0, rowStart = mTop * mDataWidth + mLeft; y < mHeight; y++, rowStart += mDataWidth) {
            int middle = rowStart + mWidth / 2;
            for (int x1 = rowStart, x2 = rowStart + mWidth - 1; x1 < middle; x1++, x2--) {
                byte temp = mYuvData[x1];
                mYuvData[x1] = mYuvData[x2];
                mYuvData[x2] = temp;
            }
        }
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * The cropped luminance as an opaque grey ARGB bitmap.
     */
    public Bitmap renderCroppedGreyscaleBitmap() {
        int[] pixels = new int[mWidth * mHeight];
        int inputOffset = mTop * mDataWidth + mLeft;
        for (int y = 0; y < mHeight; y++) {
            int outputOffset = y * mWidth;
            for (int x = 0; x < mWidth; x++) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 becomes 255.
                // Multiplying by 0x010101 copies that value into red, green and blue, so 0x80
                // becomes 0xFF808080.
                int grey = mYuvData[inputOffset + x] & 0xff;
                pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
            }
            inputOffset += mDataWidth;
        }
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
        return bitmap;
    }
}
