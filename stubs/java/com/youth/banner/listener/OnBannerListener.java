/* Stand-in for the Banner library's (com.youth.banner) tap listener, which no registry serves. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
