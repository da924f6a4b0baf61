package com.my.adpoymer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.http.HttpReporter;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.DensityUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's event and statistics reports to its server, one row per event: the slot, the event
 * type (1 fail, 2/20 show, 3/30 click, 11 received, 21 no impression), its code and flag, and,
 * where given, the touch that caused it and the size of the ad's view. Also the platform logo and
 * the close button of the ad views.
 */
public class AdReporter {

    public static void report(Context context, ConfigResponseModel.Config config, int type, String code) {
        report(context, config, type, code, 0, null);
    }

    public static void report(Context context, ConfigResponseModel.Config config, int type, String code, View view) {
        report(context, config, type, code, 0, view);
    }

    public static void report(Context context, ConfigResponseModel.Config config, int type, int flag, View view) {
        report(context, config, type, "0", flag, view);
    }

    public static void report(Context context, ConfigResponseModel.Config config, int type, String code, int flag, View view) {
        Map<String, Object> row = createRow(config, code, view);
        row.put("type", type);
        row.put("flag", flag);
        send(context, config, row);
    }

    public static void report(Context context, ClientParam.StatisticsType statisticsType, ConfigResponseModel.Config config,
                              String code, Object view) {
        Map<String, Object> row = createRow(config, code, view instanceof View ? (View) view : null);
        row.put("statistics", statisticsType.name());
        send(context, config, row);
    }

    public static void reportTouch(Context context, ConfigResponseModel.Config config, int type, int flag,
                                   float downX, float downY, float upX, float upY, float rawDownX, float rawDownY,
                                   float rawUpX, float rawUpY, long touchTime, View view) {
        reportTouch(context, config, type, "0", flag, downX, downY, upX, upY, rawDownX, rawDownY, rawUpX, rawUpY,
                touchTime, view);
    }

    public static void reportTouch(Context context, ConfigResponseModel.Config config, int type, String code, int flag,
                                   float downX, float downY, float upX, float upY, float rawDownX, float rawDownY,
                                   float rawUpX, float rawUpY, long touchTime, View view) {
        Map<String, Object> row = createRow(config, code, view);
        row.put("type", type);
        row.put("flag", flag);
        row.put("touch", new float[]{downX, downY, upX, upY, rawDownX, rawDownY, rawUpX, rawUpY});
        row.put("touchTime", touchTime);
        send(context, config, row);
    }

    /** Shows the platform's logo where the SDK has one (Qumeng); other logo views stay as they are. */
    public static void setPlatformLogo(Context context, String platform, ImageView logoView) {
        if (logoView != null && platform != null && platform.startsWith("qumeng")) {
            logoView.setImageResource(R.drawable.qm_logo);
        }
    }

    /** A close button for the top right corner of an ad's view; it hides that view. */
    public static View createCloseButton(Context context, final View adView, int jb) {
        TextView button = new TextView(context);
        button.setText("×");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x80000000);
        button.setGravity(Gravity.CENTER);
        int size = DensityUtil.dip2px(context, 20f);
        if (adView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            button.setLayoutParams(params);
        } else {
            button.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.setVisibility(View.GONE);
            }
        });
        return button;
    }

    private static Map<String, Object> createRow(ConfigResponseModel.Config config, String code, View view) {
        Map<String, Object> row = new HashMap<>();
        row.put("spaceId", config.getSpaceId());
        row.put("adSpaceId", config.getAdSpaceId());
        row.put("platformId", config.getPlatformId());
        row.put("appId", config.getAppId());
        row.put("price", config.getPrice());
        row.put("code", code);
        row.put("time", System.currentTimeMillis());
        if (view != null) {
            row.put("width", view.getWidth());
            row.put("height", view.getHeight());
        }
        return row;
    }

    private static void send(Context context, ConfigResponseModel.Config config, Map<String, Object> row) {
        HttpReporter.getInstance(context).report(context, Collections.singletonList(row), config.getSpaceId());
    }
}
