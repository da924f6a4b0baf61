package com.my.adpoymer.model;

import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * An own interstitial as the own-ad manager delivered it, kept on the Config until it is shown.
 */
public class MyReceivedData {
    private final MyInsertManager insertManager;
    private final int drawType;
    private final Object objectInfo;
    private final BidObject bidObject;
    private final OptimizeObject optimizeObject;
    private final MyInsertListener insertListener;

    public MyReceivedData(MyInsertManager insertManager, int drawType, Object objectInfo, BidObject bidObject,
                          OptimizeObject optimizeObject, MyInsertListener insertListener) {
        this.insertManager = insertManager;
        this.drawType = drawType;
        this.objectInfo = objectInfo;
        this.bidObject = bidObject;
        this.optimizeObject = optimizeObject;
        this.insertListener = insertListener;
    }

    public Object getObjectInfo() {
        return objectInfo;
    }
}
