package com.youth.banner.listener;

/** Stand-in for youth Banner 1.4 (not served here): told which page was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
