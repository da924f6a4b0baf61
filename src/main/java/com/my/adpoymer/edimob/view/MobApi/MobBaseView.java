package com.my.adpoymer.edimob.view.MobApi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.adpoymer.edimob.model.edimob.AdmObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.util.ImageLoader;

/**
 * Base of the own splash views (not a View itself): the context, the space id and the
 * interaction settings that BaseFre takes from the creative's options.
 */
public class MobBaseView {
    protected Context context;
    protected OptimizeObject mOptimizeObject;
    protected String adSpaceid;
    protected int canlight;
    protected boolean canlightzhxing;
    protected boolean btnTh = true;
    protected int shake_support;
    protected int niu_support;
    protected int hua_support;
    protected String huayihua_distance;
    protected String niuyiniu_distance;
    protected boolean clickType;
    protected boolean needRe;
    protected int shake_num;
    protected long shakevibrate;

    /**
     * Copies the options of the creative; without options the skip control closes and no shake,
     * twist or swipe is offered.
     */
    protected void BaseFre() {
        if (mOptimizeObject == null) {
            return;
        }
        canlight = mOptimizeObject.getCanlight();
        btnTh = mOptimizeObject.getBtnth() == 1;
        shake_support = mOptimizeObject.getShake();
        niu_support = mOptimizeObject.getNiu();
        hua_support = mOptimizeObject.getHua();
        huayihua_distance = mOptimizeObject.getHuadis();
        niuyiniu_distance = mOptimizeObject.getNiudis();
        clickType = mOptimizeObject.getClicktype() == 1;
        needRe = mOptimizeObject.getNeedre() == 1;
        shake_num = mOptimizeObject.getShakenum();
        shakevibrate = mOptimizeObject.getVibrate();
    }

    /**
     * Shows the creative's ad logo in place of the ad label text once it has loaded.
     */
    protected void setMobAdLogo(AdmObject admObject, final TextView logoText, final ImageView logoImage) {
        if (admObject == null || logoImage == null || TextUtils.isEmpty(admObject.getAdlogo())) {
            return;
        }
        ImageLoader.getInstance().load(admObject.getAdlogo(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                logoImage.setImageDrawable(drawable);
                logoImage.setVisibility(View.VISIBLE);
                if (logoText != null) {
                    logoText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
