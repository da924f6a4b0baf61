package com.my.adpoymer.edimob.jzvd;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.util.CachePreloader;

/**
 * Video player of the own ads on Android's MediaPlayer (mediaInterface). startPreloading fills the
 * local video cache; startVideoAfterPreloading plays from the cache, or through the caching proxy
 * while the file is not complete yet.
 */
public class MyJzvdStd extends SurfaceView implements SurfaceHolder.Callback {
    public MediaPlayer mediaInterface = new MediaPlayer();
    private String url;

    public MyJzvdStd(Context context, BidObject bidObject) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setUp(String url, String title) {
        this.url = url;
    }

    public void startPreloading() {
        CachePreloader.getInstance(getContext()).preload(getContext(), url);
    }

    public void startVideoAfterPreloading() {
        try {
            String path = CachePreloader.getInstance(getContext()).getCachePath(getContext(), url);
            mediaInterface.setDataSource(getContext(), Uri.parse(path == null ? url : path));
            mediaInterface.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaInterface.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaInterface.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mediaInterface.release();
    }
}
