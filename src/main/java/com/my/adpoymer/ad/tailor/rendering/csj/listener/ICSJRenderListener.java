package com.my.adpoymer.ad.tailor.rendering.csj.listener;

/**
 * The outcome of rendering a CSJ ad: a draw-feed ad, a feed ad, or an error.
 */
public interface ICSJRenderListener {

    void onTTDrawFeedAd();

    void onTTFeedAd();

    void onError();
}
