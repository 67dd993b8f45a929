// Stand-in for the maker's avatar SDK: there is no avatar service, so into(ImageView) shows the
// placeholder.
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class NDAvatarLoader {

    private Drawable mPlaceHolder;

    private NDAvatarLoader() {
    }

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader();
    }

    /** There is no avatar of any user to load. */
    public NDAvatarLoader uid(long uid) {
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
        imageView.setImageDrawable(mPlaceHolder);
    }
}
