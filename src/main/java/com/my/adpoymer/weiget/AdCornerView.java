package com.my.adpoymer.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.my.adpoymer.R;

/**
 * The corner of an own ad that holds the mark of the extra adx bids shown with it.
 */
public class AdCornerView extends FrameLayout {

    public AdCornerView(Context context) {
        super(context);
    }

    public AdCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the mark view (adx_corner_content) in the corner unless the layout already holds it.
     */
    public void setTypeView(Context context, String type) {
        if (findViewById(R.id.adx_corner_content) == null) {
            AdCornerMarkView markView = new AdCornerMarkView(context);
            markView.setId(R.id.adx_corner_content);
            addView(markView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
    }
}
