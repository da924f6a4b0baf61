package com.my.adpoymer.view.newviews;

import android.graphics.drawable.Drawable;

import com.my.adpoymer.util.ImageLoader;

/**
 * 图片加载回调
 */
class PicLoadCallback implements ImageLoader.ImageLoadCallback{
    final InsertAdView2 insertView;
    final int[] screenSize;

    public PicLoadCallback(InsertAdView2 insert, int[] screenSize){
        this.insertView = insert;
        this.screenSize = screenSize;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        if(InsertAdView2.getActivity(insertView) == null){
            return;
        }
        InsertAdView2.getActivity(insertView).runOnUiThread(new RenderTask(this, drawable));
    }

    @Override
    public void onError(Exception e) {
        InsertAdView2.getInsertListener(insertView).onAdFailed("8502");
    }
}
