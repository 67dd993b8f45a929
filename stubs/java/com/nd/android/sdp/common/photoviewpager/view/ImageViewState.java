// Stand-in for the maker's photo-viewer SDK, which repackages the open-source
// subsampling-scale-image-view: the scale, centre and orientation to show an image with.
package com.nd.android.sdp.common.photoviewpager.view;

import android.graphics.PointF;

public class ImageViewState extends com.davemorrissey.labs.subscaleview.ImageViewState {

    public ImageViewState(float scale, PointF center, int orientation) {
        super(scale, center, orientation);
    }
}
