package com.my.adpoymer.util;

import android.content.Context;

import com.my.adpoymer.model.BinInfo;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;

/**
 * Builds the report row of one platform's result in an auction. Its bid outcome starts with the
 * platform's price as the upper price; the auction fills in the rest when it ends.
 */
public class ReportBodyFactory {

    public static MyReportBody create(Context context, ConfigResponseModel.Config config, String code, int type, double price) {
        MyReportBody body = new MyReportBody(config.getSpaceId(), config.getPlatformId(), config.getAdSpaceId(),
                code, type, price, System.currentTimeMillis());
        BinInfo binInfo = new BinInfo();
        binInfo.setUpperPrice((int) price);
        body.setBidInfo(binInfo);
        return body;
    }
}
