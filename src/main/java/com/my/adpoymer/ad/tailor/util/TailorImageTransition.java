package com.my.adpoymer.ad.tailor.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Shows a placeholder in an ImageView and cross-fades to the loaded image when it arrives. Call
 * both on the main thread.
 */
public class TailorImageTransition {
    private static final int TRANSITION_DURATION = 300;

    private Context context;
    private ImageView imageView;
    private Drawable initialDrawable;

    public TailorImageTransition(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void loadInitialImage(int resId) {
        initialDrawable = context.getResources().getDrawable(resId);
        imageView.setImageDrawable(initialDrawable);
    }

    /**
     * Without a placeholder the image is set at once.
     */
    public void onImageLoaded(Drawable drawable) {
        if (initialDrawable == null) {
            imageView.setImageDrawable(drawable);
            return;
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{initialDrawable, drawable});
        transition.setCrossFadeEnabled(true);
        imageView.setImageDrawable(transition);
        transition.startTransition(TRANSITION_DURATION);
    }
}
