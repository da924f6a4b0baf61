package com.my.adpoymer.view.fall;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * One falling drawable of FallingView. The Builder sets the drawable, its speed (px per frame),
 * size and sideways wind; each random flag varies that value per copy.
 */
public class FallObject {
    private static final Random random = new Random();
    private final Builder builder;
    private float x;
    private float y;
    private float speed;
    private float wind;
    private int width;
    private int height;
    private boolean placed;

    private FallObject(Builder builder) {
        this.builder = builder;
    }

    /**
     * A new copy of this object with its own random speed, size and wind.
     */
    FallObject copy() {
        FallObject object = new FallObject(builder);
        float scale = builder.sizeRandom ? 0.5f + random.nextFloat() * 0.5f : 1f;
        object.width = (int) (builder.width * scale);
        object.height = (int) (builder.height * scale);
        object.speed = builder.speedRandom ? builder.speed * (0.5f + random.nextFloat()) : builder.speed;
        object.wind = builder.windRandom ? (random.nextFloat() * 2 - 1) * builder.wind : builder.wind;
        return object;
    }

    /**
     * Moves one step and draws; an object that leaves the view starts again above it.
     */
    void draw(Canvas canvas, int viewWidth, int viewHeight) {
        if (!placed || y > viewHeight || x < -width || x > viewWidth) {
            x = random.nextInt(Math.max(viewWidth, 1));
            y = placed ? -height : -random.nextInt(Math.max(viewHeight, 1));
            placed = true;
            if (builder.windChange && builder.windRandom) {
                wind = (random.nextFloat() * 2 - 1) * builder.wind;
            }
        }
        y += speed;
        x += wind / 5f;
        builder.drawable.setBounds((int) x, (int) y, (int) x + width, (int) y + height);
        builder.drawable.draw(canvas);
    }

    public static final class Builder {
        private final Drawable drawable;
        private int speed = 10;
        private boolean speedRandom;
        private int width;
        private int height;
        private boolean sizeRandom;
        private int wind;
        private boolean windRandom;
        private boolean windChange;

        public Builder(Drawable drawable) {
            this.drawable = drawable;
            this.width = drawable.getIntrinsicWidth();
            this.height = drawable.getIntrinsicHeight();
        }

        public Builder setSpeed(int speed, boolean isRandom) {
            this.speed = speed;
            this.speedRandom = isRandom;
            return this;
        }

        public Builder setSize(int width, int height, boolean isRandom) {
            this.width = width;
            this.height = height;
            this.sizeRandom = isRandom;
            return this;
        }

        public Builder setWind(int level, boolean isRandom, boolean isChange) {
            this.wind = level;
            this.windRandom = isRandom;
            this.windChange = isChange;
            return this;
        }

        public FallObject build() {
            return new FallObject(this);
        }
    }
}
