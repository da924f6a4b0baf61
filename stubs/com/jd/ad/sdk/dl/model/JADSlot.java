package com.jd.ad.sdk.dl.model;

/**
 * Stand-in for the JD ad SDK (an ad service, not in this build): one ad slot of a request, with
 * its id, size in dp, splash skip time in s and whether the close button is hidden. The load
 * timeout is taken and not kept: the stand-in answers at once.
 */
public class JADSlot {
    private String slotID;
    private float width;
    private float height;
    private int skipTime;
    private boolean closeButtonHidden;

    public String getSlotID() {
        return slotID;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public boolean isCloseButtonHidden() {
        return closeButtonHidden;
    }

    public static class Builder {
        private final JADSlot slot = new JADSlot();

        public Builder setSlotID(String slotID) {
            slot.slotID = slotID;
            return this;
        }

        public Builder setSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setTolerateTime(float tolerateTime) {
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            slot.skipTime = skipTime;
            return this;
        }

        public Builder setCloseButtonHidden(boolean closeButtonHidden) {
            slot.closeButtonHidden = closeButtonHidden;
            return this;
        }

        public JADSlot build() {
            return slot;
        }
    }
}
