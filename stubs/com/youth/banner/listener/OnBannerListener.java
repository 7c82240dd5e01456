// Small stand-in for the youth banner 1.4 library
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
