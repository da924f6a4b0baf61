/*
 * Receives the result of the main image load started by InsertAdView4.loadBitmap. On success it
 * posts a BindImageRunnable to the host's activity; on error it reports failure code "8502" to the
 * host's listener.
 */
package com.my.adpoymer.view.newviews;

import android.graphics.drawable.Drawable;

import com.my.adpoymer.util.ImageLoader;

class InsertImageLoadCallback implements ImageLoader.ImageLoadCallback {
    final InsertAdView4 host;
    final int[] screen;

    public InsertImageLoadCallback(InsertAdView4 insertAdView4, int[] screen) {
        this.host = insertAdView4;
        this.screen = screen;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        // Without an activity there is no thread to post to, so the drawable is dropped and
        // nothing is bound.
        if (InsertAdView4.getActivity(host) == null) {
            return;
        }
        (InsertAdView4.getActivity(host)).runOnUiThread(new BindImageRunnable(this, drawable));
    }

    @Override
    public void onError(Exception exception) {
        InsertAdView4.getListener(host).onAdFailed("8502");
    }
}
