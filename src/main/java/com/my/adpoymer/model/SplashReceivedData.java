package com.my.adpoymer.model;

import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * An own splash ad as the own-ad manager delivered it, kept on the Config until it is shown.
 */
public class SplashReceivedData {
    private final MySplashManager splashManager;
    private final int drawType;
    private final Object objectInfo;
    private final BidObject bidObject;
    private final OptimizeObject optimizeObject;
    private final MySplashListener mySplashListener;

    public SplashReceivedData(MySplashManager splashManager, int drawType, Object objectInfo, BidObject bidObject,
                              OptimizeObject optimizeObject, MySplashListener mySplashListener) {
        this.splashManager = splashManager;
        this.drawType = drawType;
        this.objectInfo = objectInfo;
        this.bidObject = bidObject;
        this.optimizeObject = optimizeObject;
        this.mySplashListener = mySplashListener;
    }

    public MySplashManager getSplashManager() {
        return splashManager;
    }

    public int getDrawType() {
        return drawType;
    }

    public Object getObjectInfo() {
        return objectInfo;
    }

    public BidObject getBidObject() {
        return bidObject;
    }

    public OptimizeObject getOptimizeObject() {
        return optimizeObject;
    }

    public MySplashListener getMySplashListener() {
        return mySplashListener;
    }
}
