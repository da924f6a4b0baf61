package com.my.adpoymer.edimob.view.insert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.view.MobInfoView;

/**
 * An own interstitial: the ad in a dialog over the activity. Showing it is the impression; closing
 * it dismisses the dialog.
 */
public class MobAdInsertChangeView extends MobInfoView {
    private final BidObject bidObject;
    private final MyInsertListener listener;
    private final Dialog dialog;

    public MobAdInsertChangeView(Context context, MobNativeInfo nativeInfo, BidObject bidObject,
                                 OptimizeObject optimizeObject, MyInsertListener listener) {
        super(context, nativeInfo);
        this.bidObject = bidObject;
        this.listener = listener;
        dialog = new Dialog(context);
        dialog.setContentView(this);
    }

    public void show() {
        render();
        dialog.show();
        nativeInfo.onDisplay(getContext(), this);
        listener.onAdDisplay("");
    }

    public void onDismiss() {
        dialog.dismiss();
    }

    public View getView() {
        return this;
    }

    /**
     * The creative's draw type, which tells this view's variants apart.
     */
    public int getIndexType() {
        return bidObject.getAdmObject().getDrawtype();
    }

    @Override
    protected void onAdClicked() {
        listener.onAdClick("");
    }

    @Override
    protected void onAdClosed() {
        dialog.dismiss();
        listener.onAdDismiss("");
    }
}
