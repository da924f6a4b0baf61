package com.my.adpoymer.view.qumeng;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Container of a Qumeng native ad that tells its listener each time it is attached to a window, so
 * that the ad is bound only once it is on screen.
 */
public class QumengNativeContainer extends FrameLayout {
    private QumengAttachListener viewListener;

    public QumengNativeContainer(Context context) {
        super(context);
    }

    public void setViewListener(QumengAttachListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewListener != null) {
            viewListener.onAttachedToWindow();
        }
    }

    public interface QumengAttachListener {
        void onAttachedToWindow();
    }
}
