// Stand-in for the maker's avatar SDK: there is no avatar service, so into(ImageView) shows the
// placeholder (and leaves the view as it is when none was given).
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class NDAvatarLoader {

    private long mUid;
    private Drawable mPlaceHolder;

    private NDAvatarLoader() {
    }

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader();
    }

    public NDAvatarLoader uid(long uid) {
        mUid = uid;
        return this;
    }

    /** Nothing is cached here, so there is nothing to invalidate. */
    public NDAvatarLoader invalidateCache() {
        return this;
    }

    public NDAvatarLoader placeHolder(Drawable placeHolder) {
        mPlaceHolder = placeHolder;
        return this;
    }

    public void into(ImageView imageView) {
        if (imageView != null && mPlaceHolder != null) {
            imageView.setImageDrawable(mPlaceHolder);
        }
    }
}
