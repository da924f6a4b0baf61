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
    private final Object objectInfo;

    public MyReceivedData(MyInsertManager insertManager, int drawType, Object objectInfo, BidObject bidObject,
                          OptimizeObject optimizeObject, MyInsertListener insertListener) {
        this.insertManager = insertManager;
        this.objectInfo = objectInfo;
    }

    public MyInsertManager getInsertManager() {
        return insertManager;
    }

    public Object getObjectInfo() {
        return objectInfo;
    }
}
