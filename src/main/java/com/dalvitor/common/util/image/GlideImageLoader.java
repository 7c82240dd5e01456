/*
 * Wraps one ImageView and loads a URL into it as a circle-cropped portrait, showing the logo while
 * loading and on error.
 */
package com.dalvitor.common.util.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvitor.common.R;

public class GlideImageLoader {
    private final ImageView mImageView;

    private GlideImageLoader(ImageView imageView) {
        mImageView = imageView;
    }

    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    public void loadCirclePortrait(String url) {
        // Glide.with(view) ties the request to the lifecycle of the screen holding the view.
        Glide.with(mImageView).load(url).circleCrop()
                .placeholder(R.mipmap.logo).error(R.mipmap.logo).into(mImageView);
    }
}
