// Stand-in for the maker's photo-viewer SDK, which repackages the open-source
// subsampling-scale-image-view: wraps com.davemorrissey.labs.subscaleview.ImageSource.
package com.nd.android.sdp.common.photoviewpager.view;

import android.net.Uri;

public final class ImageSource {

    private final com.davemorrissey.labs.subscaleview.ImageSource mSource;

    private ImageSource(com.davemorrissey.labs.subscaleview.ImageSource source) {
        mSource = source;
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }

    com.davemorrissey.labs.subscaleview.ImageSource getSource() {
        return mSource;
    }
}
