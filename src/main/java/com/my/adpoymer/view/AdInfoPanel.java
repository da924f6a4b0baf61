/*
 * Base class for ad views that fills an app-information strip from the TailorAdInformation of a
 * TailorUnifiedAdData: app name, developer, a version or corporation line, and three tappable
 * entries titled 隐私协议, 权限列表 and 功能介绍 (privacy agreement, permission list, function introduction).
 * The suffix string decides how each entry is bound. initSixView or intitInsertSixElemt looks the
 * views up by id. The initsixElemt overloads then show each document in the panel's own popup
 * container, while intitInsertSixElemt opens it in MyWebActivity instead. applyOpConfig copies a
 * per-type stored JSON config into the flags that ShowFallView and afterCloseDelay read, and both
 * view setups record the last touch-down and touch-up into shared fields; context and suffix must
 * be set before any binding.
 */
package com.my.adpoymer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.activity.MyWebActivity;
import com.my.adpoymer.ad.tailor.model.TailorAdInformation;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.http.HttpCallback;
import com.my.adpoymer.http.HttpReporter;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.DensityUtil;
import com.my.adpoymer.util.SpUtil;
import com.my.adpoymer.util.refutil.AdRefreshChecker;
import com.my.adpoymer.view.fall.FallObject;
import com.my.adpoymer.view.fall.FallingView;

public abstract class AdInfoPanel {


    /**
     * Selects the binding branch; it is matched with switch and equals, so a null suffix throws
     * when binding starts, and a value matching no branch leaves the views as they were.
     */
    protected  String suffix;
    protected TextView my_app_version;
    protected TextView my_app_version_develop;
    protected TextView my_app_version_quanxian;
    protected TextView my_app_version_yinsixieyi;
    protected TextView my_app_version_gongnengjieshao;
    protected TextView my_txt_tanchuang_title;
    protected LinearLayout my_linear_tanchuang;
    protected WebView my_tanchuang_web;
    protected RelativeLayout ly_bottom_view;
    protected TextView my_quanxian_shuoming;
    protected TextView my_app_name;
    protected Button my_btn_close;
    /**
     * Used to start MyWebActivity, to read resources and preferences, and cast to Activity by both
     * initsixElemt overloads, so those two need an Activity here.
     */
    protected Context context;
    /**
     * Refreshed from mCreative only by the no-argument initsixElemt; the other binding methods use
     * local copies and leave this field as it was.
     */
    protected TailorAdInformation information;
    /**
     * Typed as Object; the no-argument initsixElemt only reads information from it when it is a
     * TailorUnifiedAdData.
     */
    protected Object mCreative;
    protected ConfigResponseModel.Config mBean;
    /**
     * These keep their defaults until applyOpConfig applies a stored config that passes its checks.
     */
    protected boolean canSk = true;
    /**
     * Read by ShowFallView; set from the config's isRe only when applyOpConfig's checks pass.
     */
    protected boolean needRe = false;//是否需要红包雨
    /**
     * Delay in milliseconds used by afterCloseDelay; for example a config value of 1500 postpones
     * the close by one and a half seconds.
     */
    protected int dresp = 0;
    /**
     * Holds the last parsed config even when the frequency or interval check then rejects it, so
     * it can differ from the flags actually applied.
     */
    protected OpEntry opEntry;//配置文件
    /**
     * Overwritten with the config's getFre before AdRefreshChecker.canShow runs, whether or not
     * the check passes.
     */
    private int frequency = 1;

    protected boolean cansc = false;
    protected int animation = 0;
    protected boolean hasclickad = false;
    /**
     * Turned true once a config passes both checks; nothing here turns it back to false.
     */
    protected boolean openfre = false;
    /**
     * The touch fields are written by the listeners set in initSixView and intitInsertSixElemt; X
     * and Y are relative to the view, the raw values to the screen, and the times are wall-clock
     * milliseconds.
     */
    protected float mDownX;
    protected float mUpX;
    protected float mDownY;
    protected float mUpY;
    protected float mRawDX;
    protected float mRawUX;
    protected float mRawDY;
    protected float mRawUY;
    protected long mDownTime;
    protected long mUpTime;
    protected String twi;

    /**
     * Bound to the main looper, so a delayed close posted from any thread runs on the UI thread.
     */
    Handler baseHandler = new Handler(Looper.getMainLooper());

    /** Runs close dresp milliseconds later on the main thread, or at once when dresp is 0. */
    protected void afterCloseDelay(Runnable close) {
        // A dresp of zero or below takes the else path, so the close runs at once on the calling
        // thread.
        if (dresp > 0) {
            baseHandler.postDelayed(close, dresp);
        } else {
            close.run();
        }
    }
    /**
     * Binds the strip for whatever creative is already stored, inside the panel's popup views
     * found by initSixView, which must have run first; documents open in my_tanchuang_web and the
     * popup is hidden again by my_btn_close.
     */
    public void initsixElemt(){
        // Casting first means a non-Activity context fails here, before any view is touched.
        Activity activity = (Activity)context;
        // When mCreative is some other type, the information from an earlier call is kept and used
        // below.
        if(mCreative instanceof TailorUnifiedAdData){
            information = ((TailorUnifiedAdData) mCreative).getInformation();
        }
        // A missing information object or an empty app name hides the strip in the else branch;
        // every case below can therefore rely on a non-null information.
        if (information!=null && !TextUtils.isEmpty(information.getAppName())) {
            // Each case repeats the same wiring and differs only in the version line and in how
            // the permission entry is shown.
            switch (suffix) {
                case "zxr": {
                    if (information != null) {
                        ly_bottom_view.setVisibility(View.VISIBLE);
                        my_app_name.setText(information.getAppName());
                        my_app_version.setText(information.getAppDevelop());
                        my_app_version_develop.setText(information.getAppVersionName());

                        // The privacy entry hides the permission text and loads
                        // getPrivacyAgreementUrl into the WebView, when the layout has one.
                        my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {

                                my_linear_tanchuang.setVisibility(View.VISIBLE);
                                my_quanxian_shuoming.setVisibility(View.GONE);
                                my_txt_tanchuang_title.setText("隐私协议");
                                if (my_tanchuang_web != null) {
                                    my_tanchuang_web.setVisibility(View.VISIBLE);
                                    my_tanchuang_web.loadUrl(information.getPrivacyAgreementUrl());
                                }
                            }

                        });
                        // In this case the permission entry shows text rather than a page: the
                        // WebView is hidden and the body of getPermissionUrl is fetched over HTTP.
                        my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                my_linear_tanchuang.setVisibility(View.VISIBLE);
                                if(my_tanchuang_web!=null) {
                                    my_tanchuang_web.setVisibility(View.GONE);
                                }
                                my_quanxian_shuoming.setVisibility(View.VISIBLE);
                                my_txt_tanchuang_title.setText("权限列表");
                                // The request starts on every tap, so repeated taps issue repeated
                                // requests and the last reply to arrive wins.
                                HttpReporter.getInstance(context).get(information.getPermissionUrl(), new HttpCallback() {
                                    @Override
                                    public void onSuccess(final String text) {
                                        // Posted through runOnUiThread so the TextView is updated
                                        // on the main thread whichever thread delivers the
                                        // callback.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                my_quanxian_shuoming.setText(text);
                                            }
                                        });

                                    }

                                    @Override
                                    public void onFailure(String text) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                my_quanxian_shuoming.setText(text);
                                            }
                                        });

                                    }
                                });
                    }

                        });
                        my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                my_linear_tanchuang.setVisibility(View.VISIBLE);
                                my_quanxian_shuoming.setVisibility(View.GONE);
                                my_txt_tanchuang_title.setText("功能介绍");
                                if (my_tanchuang_web != null) {
                                    my_tanchuang_web.setVisibility(View.VISIBLE);
                                    my_tanchuang_web.loadUrl(information.getFunctionUrl());
                                }
                            }

                        });
                        // Closing only hides the popup container; the WebView keeps its last page
                        // and the text view its last text until the next tap.
                        my_btn_close.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                my_linear_tanchuang.setVisibility(View.GONE);
                            }

                        });
                    }else{
                        return;
                    }
                    break;

                }
                // This case skips the app-name recheck and loads all three documents, including
                // the permission list, as pages in the WebView.
                case "qumengzxr": {
                    ly_bottom_view.setVisibility(View.VISIBLE);
                    my_app_name.setText(information.getAppName());
                    my_app_version.setText(information.getAppDevelop());
                    my_app_version_develop.setText(information.getAppVersionName());
                    my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("隐私协议");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getPrivacyAgreementUrl());
                            }
                        }

                    });
                    // Unlike the first case, the permission URL is loaded as a page, not fetched
                    // as text.
                    my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("权限列表");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getPermissionUrl());
                            }
                        }

                    });
                    my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("功能介绍");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getFunctionUrl());
                            }
                        }

                    });
                    my_btn_close.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            my_linear_tanchuang.setVisibility(View.GONE);
                        }

                    });
                    break;
                }
                // The app-name check here repeats the outer one, so the else return is reached
                // only if the outer guard changes.
                case "kuaishouzxr": {
                    if( information.getAppName()!=null && !information.getAppName().isEmpty()) {
                        ly_bottom_view.setVisibility(View.VISIBLE);
                        my_app_name.setText(information.getAppName());
                        my_app_version.setText(information.getAppDevelop());
                        // This case shows getCorporationName on the version line instead of
                        // getAppVersionName.
                        my_app_version_develop.setText(information.getCorporationName());
                        my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                my_linear_tanchuang.setVisibility(View.VISIBLE);
                                my_quanxian_shuoming.setVisibility(View.GONE);
                                my_txt_tanchuang_title.setText("隐私协议");
                                if (my_tanchuang_web != null) {
                                    my_tanchuang_web.setVisibility(View.VISIBLE);
                                    my_tanchuang_web.loadUrl(information.getPrivacyAgreementUrl());
                                }
                            }

                        });
                        my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                my_linear_tanchuang.setVisibility(View.VISIBLE);
                                my_quanxian_shuoming.setVisibility(View.VISIBLE);
                                my_txt_tanchuang_title.setText("权限列表");
                                // getPermissionUrl is put on screen as plain text, not requested,
                                // and the WebView is hidden for this entry.
                                my_quanxian_shuoming.setText(information.getPermissionUrl());
                                if (my_tanchuang_web != null) {
                                    my_tanchuang_web.setVisibility(View.GONE);
                                }
                            }

                        });
                        my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                my_linear_tanchuang.setVisibility(View.VISIBLE);
                                my_quanxian_shuoming.setVisibility(View.GONE);
                                my_txt_tanchuang_title.setText("功能介绍");
                                if (my_tanchuang_web != null) {
                                    my_tanchuang_web.setVisibility(View.VISIBLE);
                                    // The function entry here loads getIntroductionInfoUrl rather
                                    // than getFunctionUrl.
                                    my_tanchuang_web.loadUrl(information.getIntroductionInfoUrl());
                                }
                            }

                        });
                        my_btn_close.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                my_linear_tanchuang.setVisibility(View.GONE);
                            }

                        });
                    }else{
                        return;
                    }
                    break;
                }
                // Wired exactly like the web-only case above: all three entries load pages in the
                // WebView.
                case "toutiaozxr":{
                    ly_bottom_view.setVisibility(View.VISIBLE);
                    my_app_name.setText(information.getAppName());
                    my_app_version.setText(information.getAppDevelop());
                    my_app_version_develop.setText(information.getAppVersionName());
                    my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("隐私协议");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getPrivacyAgreementUrl());
                            }
                        }

                    });
                    my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("权限列表");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getPermissionUrl());
                            }
                        }

                    });
                    my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            my_linear_tanchuang.setVisibility(View.VISIBLE);
                            my_quanxian_shuoming.setVisibility(View.GONE);
                            my_txt_tanchuang_title.setText("功能介绍");
                            if (my_tanchuang_web != null) {
                                my_tanchuang_web.setVisibility(View.VISIBLE);
                                my_tanchuang_web.loadUrl(information.getFunctionUrl());
                            }
                        }

                    });
                    my_btn_close.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            my_linear_tanchuang.setVisibility(View.GONE);
                        }

                    });
                    break;
                }
            }
        }else{
            // Reached when information is null or has no app name; the suffix is not consulted in
            // this path.
            ly_bottom_view.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the popup-based strip for the given bean; unlike the no-argument overload it handles
     * only two suffix values and never hides the strip, so a missing info or a non-matching suffix
     * leaves the views unchanged.
     */
    public void initsixElemt(TailorUnifiedAdData bean) {
        Activity activity = (Activity)context;
        // Stores the bean as the current creative, but the information field is not updated here.
        mCreative = bean;
        // The listeners below capture this local info, so later changes to mCreative do not change
        // what they load.
        TailorAdInformation info = bean.getInformation();
        if (suffix.equals("zxr")) {
            // A null info does nothing here, leaving ly_bottom_view in whatever state the layout
            // or an earlier call set.
            if (info != null) {
                ly_bottom_view.setVisibility(View.VISIBLE);
                my_app_name.setText(info.getAppName());
                my_app_version.setText(info.getAppDevelop());
                my_app_version_develop.setText(info.getAppVersionName());
                my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        my_linear_tanchuang.setVisibility(View.VISIBLE);
                        my_quanxian_shuoming.setVisibility(View.GONE);
                        my_txt_tanchuang_title.setText("隐私协议");
                        if(my_tanchuang_web!=null) {
                            my_tanchuang_web.setVisibility(View.VISIBLE);
                            my_tanchuang_web.loadUrl(info.getPrivacyAgreementUrl());
                        }
                    }

                });
                my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        my_linear_tanchuang.setVisibility(View.VISIBLE);
                        if(my_tanchuang_web!=null) {
                            my_tanchuang_web.setVisibility(View.GONE);
                        }
                        my_quanxian_shuoming.setVisibility(View.VISIBLE);
                        my_txt_tanchuang_title.setText("权限列表");
                        // Same as in the other overload: the permission body is fetched and shown
                        // as text, with the failure text shown when the request fails.
                        HttpReporter.getInstance(context).get(info.getPermissionUrl(), new HttpCallback() {
                            @Override
                            public void onSuccess(final String text) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        my_quanxian_shuoming.setText(text);
                                    }
                                });

                            }

                            @Override
                            public void onFailure(String text) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        my_quanxian_shuoming.setText(text);
                                    }
                                });

                            }
                        });
                    }

                });
                my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        my_linear_tanchuang.setVisibility(View.VISIBLE);
                        my_quanxian_shuoming.setVisibility(View.GONE);
                        my_txt_tanchuang_title.setText("功能介绍");
                        if(my_tanchuang_web!=null) {
                            my_tanchuang_web.setVisibility(View.VISIBLE);
                            my_tanchuang_web.loadUrl(info.getFunctionUrl());
                        }
                    }

                });
                my_btn_close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        my_linear_tanchuang.setVisibility(View.GONE);
                    }

                });
            }
        } else if (suffix.equals("kuaishouzxr")) {
            // This branch also requires a non-empty app name, which the first branch does not
            // check.
            if( info != null && info.getAppName()!=null && !info.getAppName().isEmpty()) {
                ly_bottom_view.setVisibility(View.VISIBLE);
                my_app_name.setText(info.getAppName());
                my_app_version.setText(info.getAppDevelop());
                my_app_version_develop.setText(info.getCorporationName());
                my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        my_linear_tanchuang.setVisibility(View.VISIBLE);
                        my_quanxian_shuoming.setVisibility(View.GONE);
                        my_txt_tanchuang_title.setText("隐私协议");
                        if (my_tanchuang_web != null) {
                            my_tanchuang_web.setVisibility(View.VISIBLE);
                            my_tanchuang_web.loadUrl(info.getPrivacyAgreementUrl());
                        }
                    }

                });
                my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        my_linear_tanchuang.setVisibility(View.VISIBLE);
                        my_quanxian_shuoming.setVisibility(View.VISIBLE);
                        my_txt_tanchuang_title.setText("权限列表");
                        // The permission value is shown as text without a request, and the WebView
                        // is hidden.
                        my_quanxian_shuoming.setText(info.getPermissionUrl());
                        if(my_tanchuang_web!=null) {
                            my_tanchuang_web.setVisibility(View.GONE);
                        }
                    }

                });
                my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        my_linear_tanchuang.setVisibility(View.VISIBLE);
                        my_quanxian_shuoming.setVisibility(View.GONE);
                        my_txt_tanchuang_title.setText("功能介绍");
                        if (my_tanchuang_web != null) {
                            my_tanchuang_web.setVisibility(View.VISIBLE);
                            my_tanchuang_web.loadUrl(info.getIntroductionInfoUrl());
                        }
                    }

                });
                my_btn_close.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        my_linear_tanchuang.setVisibility(View.GONE);
                    }

                });
            }
        }

    }
    /**
     * Does nothing unless applyOpConfig set needRe from the config. In that case the view's visibility
     * is left as it is.
     */
    public void ShowFallView(Context context, FallingView fallingView){
        // Adds 20 copies of a falling drawable sized 80 dp square after converting with
        // DensityUtil.dip2px, so the size scales with screen density.
        if(needRe) {
            fallingView.setVisibility(View.VISIBLE);
            // getDrawable(int) on Resources is used without a theme; the builder options pass
            // speed 10 and wind 10 with the boolean flags as given.
            fallingView.addFallObject(new FallObject.Builder(context.getResources().getDrawable(R.drawable.money0))
                    .setSpeed(10, true)
                    .setSize(
                            DensityUtil.dip2px(context, 80.0F),
                            DensityUtil.dip2px(context, 80.0F)
                            , true)
                    .setWind(10, true, true)
                    .build(), 20);
        }
    }
    /**
     * Loads the config saved for this ad type and applies it only when AdRefreshChecker.canShow
     * allows the stored frequency and the minimum interval since the last "dis" timestamp has
     * passed; the wxread parameter is not read here.
     */
    public void applyOpConfig(final Context context, String type,boolean wxread){
        try {
            // Cleared on every call before anything else, even when no config is stored or parsing
            // fails.
            SpUtil.putBoolean(context, "restrictFre", false);
            // The key is the type followed by "op_config", so each ad type keeps its own config.
            String entryString = SpUtil.getString(context, type+ "op_config");
            // An empty stored string skips parsing and leaves every flag at its current value.
            if (!"".equals(entryString)) {
                opEntry = (OpEntry) JsonUtil.fromJson(entryString, OpEntry.class);
                TailorLogUtils.i("android this base config Stayvige Entry Data");

                // The assignment inside the argument stores the frequency first and then passes
                // the same value to canShow.
                if (AdRefreshChecker.canShow(context, frequency = opEntry.getFre(), type)) {
                    // getDis is in minutes: with a value of 5 the limit is 5 × 60 × 1000 = 300000
                    // ms, so a stored timestamp 240000 ms old keeps the old flags and one 360000
                    // ms old lets them be replaced.
                    if (System.currentTimeMillis() - SpUtil.getLong(context, "dis"+type) > opEntry.getDis() * 60 * 1000) {
                        // All seven fields are replaced together, so a config either takes full
                        // effect or none of it does.
                        openfre = true;
                        canSk = opEntry.isSk();
                        needRe = opEntry.isRe();
                        dresp = opEntry.getDresp();
                        cansc = opEntry.isSc();
                        animation = opEntry.getAt();
                        twi = opEntry.getTwi();
                        TailorLogUtils.i("android this base config Stayvige ck: " + canSk);
                    }
                }
            } else {
                TailorLogUtils.i("android this base config Stayvige Entry NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The base always reports no screen recording.
     */
    public boolean isScreenRecordingActive(Context context) {
        return false;
    }

    /**
     * The popup ads (the inserts) show and dismiss their view; the splash views add theirs to a
     * container instead and keep these empty.
     */
    public View getView() {
        return null;
    }

    /**
     * show and onDismiss do nothing in the base.
     */
    public void show() {
    }

    public void onDismiss() {
    }
    /**
     * Looks up the strip and popup views in the given root and sets up the WebView and touch
     * recording; any id missing from the layout leaves its field null.
     */
    public void initSixView(View view){
        my_app_name = view.findViewById(R.id.my_app_name);
        my_app_version = view.findViewById(R.id.my_app_version);
        my_app_version_develop = view.findViewById(R.id.my_app_version_develop);
        my_app_version_quanxian = view.findViewById(R.id.my_app_version_quanxian);
        my_app_version_yinsixieyi = view.findViewById(R.id.my_app_version_yinsixieyi);
        my_app_version_gongnengjieshao = view.findViewById(R.id.my_app_version_gongnengjieshao);
        my_txt_tanchuang_title = view.findViewById(R.id.my_txt_tanchuang_title);
        my_linear_tanchuang = view.findViewById(R.id.my_linear_tanchuang);


        my_btn_close = view.findViewById(R.id.my_btn_close);

        my_tanchuang_web = view.findViewById(R.id.my_tanchuang_web);
        my_quanxian_shuoming =  view.findViewById(R.id.my_quanxian_shuoming);
        ly_bottom_view = view.findViewById(R.id.ly_bottom_view);
        try {

            // Layouts without a WebView skip this step, which is why the click handlers also check
            // for null.
            if(my_tanchuang_web!=null) {
                // The settings are applied from a posted Runnable, so they take effect on the
                // view's message queue after this method returns; a page loaded before then runs
                // without them.
                my_tanchuang_web.post(new Runnable() {
                    @Override
                    public void run() {
                        my_tanchuang_web.getSettings().setJavaScriptEnabled(true);
                        my_tanchuang_web.setWebViewClient(new WebViewClient() {

                            // 重写 shouldOverrideUrlLoading 方法，使得网页可以通过 WebView 中加载
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                                // Returning false lets the WebView itself load every navigation
                                // instead of handing links to another app.
                                return false;
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
        }
        // Only the latest gesture is kept: each new down or up overwrites the previous values.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The press position and time are captured so the matching up event can be
                    // paired with it.
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mRawDX = event.getRawX();
                        mDownY = event.getY();
                        mRawDY = event.getRawY();
                        mDownTime =  System.currentTimeMillis();
                        break;
                    // MOVE and CANCEL are ignored; a cancelled gesture leaves the up fields from
                    // the previous touch.
                    case MotionEvent.ACTION_UP:
                        mUpX = event.getX();
                        mRawUX = event.getRawX();
                        mUpY = event.getY();
                        mRawUY = event.getRawY();
                        mUpTime =  System.currentTimeMillis();
                        break;
                }
                // Returning false lets the view's own touch handling continue; touches consumed by
                // a child never reach this listener.
                return false;
            }
        });
    }
    /**
     * Binds the strip for the given bean using only the strip views, without any popup: each entry
     * starts MyWebActivity with extras url, title and type, or desc and type in place of url for
     * text content.
     */
    public void intitInsertSixElemt(View view,TailorUnifiedAdData mBean) {

        // Only mCreative is stored; the information field stays as it was and the listeners use
        // the local information1.
        mCreative = mBean;
        my_app_name = view.findViewById(R.id.my_app_name);
        my_app_version = view.findViewById(R.id.my_app_version);
        my_app_version_develop = view.findViewById(R.id.my_app_version_develop);

        my_app_version_quanxian = view.findViewById(R.id.my_app_version_quanxian);
        my_app_version_yinsixieyi = view.findViewById(R.id.my_app_version_yinsixieyi);
        my_app_version_gongnengjieshao = view.findViewById(R.id.my_app_version_gongnengjieshao);

        ly_bottom_view = view.findViewById(R.id.ly_bottom_view);

        // A null information or empty app name hides the strip no matter what the suffix is.
        TailorAdInformation information1 = mBean.getInformation();
        if (information1==null || TextUtils.isEmpty(information1.getAppName())) {
            ly_bottom_view.setVisibility(View.GONE);
        } else {
            if (suffix.equals("zxr")) {
                if (!TextUtils.isEmpty(information1.getAppName())) {

                    ly_bottom_view.setVisibility(View.VISIBLE);
                    my_app_name.setText(information1.getAppName());
                    my_app_version.setText(information1.getAppDevelop());
                    my_app_version_develop.setText(information1.getAppVersionName());

                    my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Page entries pass the document link as "url" with type "1".
                            Intent intent = new Intent(context, MyWebActivity.class);
                            intent.putExtra("url", information1.getPrivacyAgreementUrl());
                            intent.putExtra("title", "隐私协议");
                            intent.putExtra("type", "1");
                            context.startActivity(intent);

                        }

                    });
                    my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // In this branch the permission entry also passes a url, but with type
                            // "2", unlike the other entries.
                            Intent intent = new Intent(context, MyWebActivity.class);
                            intent.putExtra("url", information1.getPermissionUrl());
                            intent.putExtra("title", "权限列表");
                            intent.putExtra("type", "2");
                            context.startActivity(intent);

                        }

                    });

                    my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Intent intent = new Intent(context, MyWebActivity.class);
                            intent.putExtra("url", information1.getFunctionUrl());
                            intent.putExtra("title", "功能介绍");
                            intent.putExtra("type", "1");
                            context.startActivity(intent);

                        }

                    });

                }
            } else if (suffix.equals("kuaishouzxr")) {
                // This branch repeats the app-name check and shows getCorporationName on the
                // version line.
                if( information1.getAppName()!=null && !information1.getAppName().isEmpty()) {
                    ly_bottom_view.setVisibility(View.VISIBLE);
                    my_app_name.setText(information1.getAppName());
                    my_app_version.setText(information1.getAppDevelop());
                    my_app_version_develop.setText(information1.getCorporationName());
                    my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Intent intent = new Intent(context, MyWebActivity.class);
                            intent.putExtra("url", information1.getPrivacyAgreementUrl());
                            intent.putExtra("title", "隐私协议");
                            intent.putExtra("type", "1");
                            context.startActivity(intent);

                        }

                    });
                    my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // The permission value goes in "desc" with type "3" and no url extra.
                            Intent intent = new Intent(context, MyWebActivity.class);
                            intent.putExtra("title", "权限列表");
                            intent.putExtra("type", "3");
                            intent.putExtra("desc", information1.getPermissionUrl());
                            context.startActivity(intent);
                        }

                    });
                    my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Intent intent = new Intent(context, MyWebActivity.class);
                            intent.putExtra("url", information1.getIntroductionInfoUrl());
                            intent.putExtra("title", "功能介绍");
                            intent.putExtra("type", "1");
                            context.startActivity(intent);

                        }

                    });
                }
            } else if (suffix.equals("qumengzxr") && !TextUtils.isEmpty(information1.getAppName())) {

                    // Reached only for this suffix with a non-empty app name; the version line
                    // uses getAppVersionName.
                    ly_bottom_view.setVisibility(View.VISIBLE);
                    my_app_name.setText(information1.getAppName());
                    my_app_version.setText(information1.getAppDevelop());
                    my_app_version_develop.setText(information1.getAppVersionName());

                    my_app_version_yinsixieyi.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Intent intent = new Intent(context, MyWebActivity.class);
                            intent.putExtra("url", information1.getPrivacyAgreementUrl());
                            intent.putExtra("title", "隐私协议");
                            intent.putExtra("type", "1");
                            context.startActivity(intent);

                        }

                    });
                    my_app_version_quanxian.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Intent intent = new Intent(context, MyWebActivity.class);
                            String link=information1.getPermissionUrl();
                            // a web link opens as a page, anything else is shown as text
                            if(link!=null&&(link.startsWith("http")||link.startsWith("https"))){
                                intent.putExtra("url", link);
                                intent.putExtra("type", "1");
                            }else{
                                intent.putExtra("desc", link);
                                intent.putExtra("type", "3");
                            }
                            intent.putExtra("title", "权限列表");
                            context.startActivity(intent);

                        }

                    });

                    my_app_version_gongnengjieshao.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Intent intent = new Intent(context, MyWebActivity.class);
                            intent.putExtra("url", information1.getFunctionUrl());
                            intent.putExtra("title", "功能介绍");
                            intent.putExtra("type", "1");
                            context.startActivity(intent);

                        }

                    });

                }
        }
        // Records the last down and up touches as initSixView does; returning false leaves the
        // event to the view's own handling.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mRawDX = event.getRawX();
                        mDownY = event.getY();
                        mRawDY = event.getRawY();
                        mDownTime =  System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        mUpX = event.getX();
                        mRawUX = event.getRawX();
                        mUpY = event.getY();
                        mRawUY = event.getRawY();
                        mUpTime =  System.currentTimeMillis();
                        break;
                }
                return false;
            }
        });
    }
}
