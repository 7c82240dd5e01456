/*
 * Constructing a BannerAD passes the context and banner container to init, whose body is empty, so
 * nothing happens.
 */
package com.dalvitor.app.lly;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAD {
    public BannerAD(Context context, FrameLayout bannerContainer) {
        init(context, bannerContainer);
    }

    private void init(Context context, FrameLayout bannerContainer) {
    }
}
