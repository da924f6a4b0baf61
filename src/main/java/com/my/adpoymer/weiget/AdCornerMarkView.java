package com.my.adpoymer.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.adpoymer.edimob.http.TrackingSender;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.PointReportEntry;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.json.JsonUtil;

import java.util.List;

/**
 * The mark of the extra adx bids shown with an own ad: it names the first of them, and their
 * impression and click trackers hear of the own ad's display and clicks.
 */
public class AdCornerMarkView extends TextView {

    public AdCornerMarkView(Context context) {
        super(context);
    }

    public AdCornerMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reportAdxDisplay(Context context, MobNativeInfo nativeInfo, List<BidObject> adxList, ViewGroup container) {
        for (BidObject bid : adxList) {
            TrackingSender.getInstance(context).track(bid.getImptk(), null);
        }
    }

    public void setAdxFramAdvertisement(Context context, List<BidObject> adxList) {
        if (adxList.isEmpty() || adxList.get(0).getAdmObject() == null) {
            setVisibility(View.GONE);
            return;
        }
        setText(adxList.get(0).getAdmObject().getTitle());
        setVisibility(View.VISIBLE);
    }

    public void reportAdxCornerClick(Context context, List<BidObject> adxList, PointReportEntry pointReportEntry) {
        for (BidObject bid : adxList) {
            TrackingSender.getInstance(context).track(bid.getClicktk(), JsonUtil.toJson(pointReportEntry));
        }
    }
}
