package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the GDT (Tencent) ad SDK's video view, which is not served. The ad views' layouts
 * name it and the network stubs play a video into it; here it is a plain FrameLayout.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
