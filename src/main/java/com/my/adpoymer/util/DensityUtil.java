package com.my.adpoymer.util;

import android.content.Context;

import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.edimob.manager.MyAdSlot;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.http.HttpReporter;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReceivedData;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.model.SplashReceivedData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sizes, codes and auction helpers of the SDK.
 */
public class DensityUtil {
    /** Platform ids in the order of their numbers in a bid report (1 for the first). */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+");
    private static final List<String> BID_PLATFORMS = Arrays.asList("gdt", "zxr", "jd", "toutiao", "kuaishou",
            "jingdong", "qumeng", "wf", "ubix", "ms", "beizi", "baidu", "huawei", "zhangyu", "my");

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The first number in a network's error text, or the text itself when it holds none. */
    public static String toErrorCode(String text) {
        Matcher matcher = NUMBER.matcher(text);
        return matcher.find() ? matcher.group() : text;
    }

    /**
     * The display code, one of 8601 to 8604 for type 1: 2 is added when the op settings applied
     * (openfre), 1 when the ad can be skipped (cansc).
     */
    public static String formatDisplayInfo(int type, boolean openfre, boolean cansc) {
        return String.valueOf(8600 + type + (openfre ? 2 : 0) + (cansc ? 1 : 0));
    }

    /** The op settings of a space, as its last config stored them; null when there are none. */
    public static OpEntry getOpEntry(Context context, String spaceId) {
        try {
            return JsonUtil.fromJson(SpUtil.getString(context, spaceId + "op_config"), OpEntry.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The request to a network stub for one platform slot. */
    public static TailorRequestForm buildRequestForm(Context context, ConfigResponseModel.Config config) {
        TailorRequestForm form = new TailorRequestForm();
        form.setAppId(config.getAppId());
        form.setAppKey(config.getAppKey());
        form.setAdSpaceId(config.getAdSpaceId());
        form.setOaid(SpUtil.getString(context, "oaid"));
        form.setAdExpressWidth((float) config.getExpressWidth());
        form.setAdExpressHeight((float) config.getExpressHigh());
        form.setControl(MyCustomControl.getInstance());
        return form;
    }

    /** Reports that a native ad's content was shown. */
    public static void logExposure(Context context, String spaceId, String platformId, Object adData, String title,
                                   String desc, String image, int exposure) {
        Map<String, Object> row = new HashMap<>();
        row.put("spaceId", spaceId);
        row.put("platformId", platformId);
        row.put("title", title);
        row.put("desc", desc);
        row.put("image", image);
        row.put("exposure", exposure);
        row.put("time", System.currentTimeMillis());
        HttpReporter.getInstance(context).report(context, Collections.singletonList(row), spaceId);
    }

    /** A platform id as the report rows hold it: the id itself, "" for none. */
    public static String resolvePlatformId(String platformId) {
        return platformId == null ? "" : platformId;
    }

    /** The number of a platform in a bid report; a "zxr" id counts as its platform, 0 when unknown. */
    public static int getBidPlatform(String platformId) {
        String id = resolvePlatformId(platformId);
        if (id.length() > 3 && id.endsWith("zxr")) {
            id = id.substring(0, id.length() - 3);
        }
        return BID_PLATFORMS.indexOf(id) + 1;
    }

    /** The bid with the highest price, the first of equals; null when there is none. */
    public static BidObject pickBid(List<BidObject> bids) {
        BidObject best = null;
        if (bids != null) {
            for (BidObject bid : bids) {
                if (bid != null && (best == null || bid.getPrice() > best.getPrice())) {
                    best = bid;
                }
            }
        }
        return best;
    }

    /** Up to count configs, highest price first; equal prices keep their order. */
    public static List<ConfigResponseModel.Config> selectTopConfigs(List<ConfigResponseModel.Config> configs, int count) {
        List<ConfigResponseModel.Config> sorted = new ArrayList<>(configs);
        Collections.sort(sorted, new Comparator<ConfigResponseModel.Config>() {
            @Override
            public int compare(ConfigResponseModel.Config c1, ConfigResponseModel.Config c2) {
                return Integer.compare(c2.getPrice(), c1.getPrice());
            }
        });
        return sorted.subList(0, Math.min(count, sorted.size()));
    }

    /**
     * Tells the winning ad it won. The own ads take the notice with one price, the clearing price:
     * the second price when there is one, else the winner's own.
     */
    public static void notifyBidWin(String platformId, Object ad, int price, int secondPrice, int rateOffset,
                                    int randomOffset, int randomRoll) {
        sendBidResult(ad, 1, secondPrice > 0 ? secondPrice : price);
    }

    /** Tells a losing ad it lost to winPrice. */
    public static void notifyBidLoss(String platformId, Object ad, int winPrice, int ownPrice, int rateOffset,
                                     int randomOffset, int randomRoll) {
        sendBidResult(ad, 2, winPrice);
    }

    /**
     * Hands a win (1) or loss (2) on to an own ad's adapter. The other networks' ads offer no
     * way to take it in this SDK.
     */
    private static void sendBidResult(Object ad, int type, int price) {
        try {
            if (ad instanceof SplashReceivedData) {
                ad = ((SplashReceivedData) ad).getSplashManager();
            } else if (ad instanceof MyReceivedData) {
                ad = ((MyReceivedData) ad).getInsertManager();
            }
            if (ad instanceof MyAdSlot && ((MyAdSlot) ad).adapter != null) {
                ((MyAdSlot) ad).adapter.onAdEvent(type, price);
            } else if (ad instanceof MyVideoManger && ((MyVideoManger) ad).adapter != null) {
                ((MyVideoManger) ad).adapter.reportBid(price, type);
            } else if (ad instanceof MyNativeManger && ((MyNativeManger) ad).adapter != null) {
                ((MyNativeManger) ad).adapter.reportBid(price, type);
            }
        } catch (Exception e) {
            Logger.e("bid result: " + e.getMessage());
        }
    }
}
