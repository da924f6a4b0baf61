package com.my.adpoymer.edimob.activity;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.jzvd.MyJzvdStd;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.PointReportEntry;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.view.AdViewBuilder;

/**
 * Plays an own rewarded video full screen. Showing is the impression, a tap on the video the click;
 * when the video ends the reward is granted and a close control appears. Leaving the screen is the
 * close.
 */
public class MobVideoActivity extends Activity {
    private static MyVideoListener videoListener;
    private static BidObject videoBid;
    private MyJzvdStd player;

    public static void setAdData(MyVideoListener listener, BidObject bidObject) {
        videoListener = listener;
        videoBid = bidObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MobNativeInfo nativeInfo = new MobNativeInfo();
        nativeInfo.setOrigin(videoBid);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        player = new MyJzvdStd(this, videoBid);
        root.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        final TextView closeView = AdViewBuilder.createSkipView(this, root, 0);
        closeView.setText("关闭");
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(closeView);
        setContentView(root);
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeInfo.onClick(MobVideoActivity.this, v, new PointReportEntry());
                videoListener.onAdVideoBarClick();
            }
        });
        player.mediaInterface.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                closeView.setVisibility(View.VISIBLE);
                videoListener.onVideoComplete();
                videoListener.onRewardVerify(true, 0, "");
            }
        });
        player.setUp(videoBid.getAdmObject().getVideoObject().getVurl(), "");
        player.startVideoAfterPreloading();
        nativeInfo.onDisplay(this, root);
        videoListener.onAdShow();
    }

    @Override
    protected void onDestroy() {
        player.mediaInterface.release();
        videoListener.onAdClose();
        super.onDestroy();
    }
}
