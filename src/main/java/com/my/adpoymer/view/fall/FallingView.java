package com.my.adpoymer.view.fall;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent overlay in which copies of FallObjects fall from the top (the money rain).
 */
public class FallingView extends View {
    private final List<FallObject> fallObjects = new ArrayList<>();

    public FallingView(Context context) {
        super(context);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds num copies of the object and starts the fall.
     */
    public void addFallObject(FallObject fallObject, int num) {
        for (int i = 0; i < num; i++) {
            fallObjects.add(fallObject.copy());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (FallObject fallObject : fallObjects) {
            fallObject.draw(canvas, getWidth(), getHeight());
        }
        if (!fallObjects.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
