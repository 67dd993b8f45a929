// Stand-in for the maker's photo-viewer SDK, which repackages the open-source
// subsampling-scale-image-view: the open-source view, plus setImage for the repackaged types.
package com.nd.android.sdp.common.photoviewpager.view;

import android.content.Context;
import android.util.AttributeSet;

public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setImage(ImageSource imageSource, ImageViewState state) {
        setImage(imageSource.getSource(), state);
    }
}
