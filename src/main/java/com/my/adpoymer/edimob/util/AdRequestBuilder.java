/*
 * Builds the JSON ad-request payload describing the app, screen, device identifiers, network,
 * locale and installed packages. buildRequestBody is the main path: it fills the imp, app, device,
 * user and caid parts of MyApiRequestBody from the helpers here plus DeviceUtil, ScreenUtil and
 * BinInfoSerializer, then serializes with JsonUtil. buildRequestBody and buildDeviceJson follow
 * one rule for IMEI, MAC and Android ID. When MyCustomControl disallows reading a value, only a
 * host-supplied value is used. Otherwise a value cached in SpUtil under a loc_ key is reused, or
 * read from the device and cached. filterInstalledPackages probes either a stored whitelist or a
 * default list.
 */
package com.my.adpoymer.edimob.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.my.adpoymer.edimob.model.DeviceUtil;
import com.my.adpoymer.edimob.model.MobWhitePackage;
import com.my.adpoymer.edimob.model.request.AppObject;
import com.my.adpoymer.edimob.model.request.CaidObject;
import com.my.adpoymer.edimob.model.request.DeviceObject;
import com.my.adpoymer.edimob.model.request.GeoObject;
import com.my.adpoymer.edimob.model.request.ImpsObject;
import com.my.adpoymer.edimob.model.request.MyApiRequestBody;
import com.my.adpoymer.edimob.model.request.UserObject;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.json.JsonUtil;
import com.my.adpoymer.util.BinInfoSerializer;
import com.my.adpoymer.util.NetworkTypeUtil;
import com.my.adpoymer.util.RomUtil;
import com.my.adpoymer.util.ScreenUtil;
import com.my.adpoymer.util.SpUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdRequestBuilder {
    /**
     * 封装Http广告请求对象并转为JSON字符串
     */
    public static String buildRequestBody(Context context, String appId, String slotId, String useId, int width, int height) {
        // Stays empty if any step inside the try throws, so callers get "" rather than a partial
        // body.
        String postData = "";
        // 请求ID
        String id = "";
        // useId must not be null, because split runs outside the try. "abc_7" gives id "abc", "_7"
        // gives "", and an empty useId gets a random 32-char lowercase hex UUID.
        if (!"".equals(useId)) {
            String[] strings = useId.split("_");
            if (strings.length > 0) {
                id = strings[0];
            }
        } else {
            id = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        }
        // Taken before the try, so a missing window service fails the whole call instead of
        // returning "".
        WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        // 创建一个显示来接收显示参数
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Display display = manager.getDefaultDisplay();

        try {
            MyApiRequestBody requestBody = new MyApiRequestBody();
            // 请求ID
            requestBody.setId(id);
            // 广告位请求对象列表
            List<ImpsObject> impsList = new ArrayList<>();
            ImpsObject impsObject = new ImpsObject();
            // 广告位请求ID
            impsObject.setId(id);
            // 广告位ID
            impsObject.setSlotid(slotId);
            // 广告位宽
            impsObject.setDw(width);
            // 广告位高
            impsObject.setDh(height);
            // 是否为https
            impsObject.setSecure(0);
            impsList.add(impsObject);
            requestBody.setImpsObject(impsList);

            // 应用对象
            AppObject app = new AppObject();
            //appid
            app.setAppid(appId);
            // 应用bundle,Android应用程序包名(在AndroidMainfest.xml中)
            app.setBundle(context.getPackageName());
            // 应用名称
            app.setName(getAppName(context));
            // 版本名
            app.setVer(getVersionName(context));
            // 版本号
            app.setVerc(getVersionCode(context));
            requestBody.setAppObject(app);

            // 设备对象
            DeviceObject deviceObject = new DeviceObject();
            // 操作系统类型：1-Android
            deviceObject.setOs(1);
            //操作系统版本
            deviceObject.setOsv(Build.VERSION.RELEASE);

            try {
                String userAgent = SpUtil.getString(context, "user_agent");
                // The cached agent is used only when both it and the UA marker are non-empty.
                // Otherwise the WebView default agent is fetched again.
                if (TextUtils.isEmpty(userAgent) || TextUtils.isEmpty(ScreenUtil.getUaMarker())) {
                    userAgent = WebSettings.getDefaultUserAgent(context);
                }
                deviceObject.setUa(userAgent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Display.getWidth/getHeight give the app's current display size, which can differ
            // from the physical panel size.
            deviceObject.setScreenw(display.getWidth());
            deviceObject.setScreenh(display.getHeight());

            String imei = "";
            String oaid = SpUtil.getString(context, "oaid");
            // IMEI gate: when device reading is disallowed, only a host-supplied IMEI is sent.
            // When allowed, API 29 and above leave it empty, and older APIs read once and cache
            // under loc_imei.
            if (MyCustomControl.getInstance().isCanUserDevImei() == false) {
                if (!TextUtils.isEmpty(MyCustomControl.getInstance().getDevImei())) {
                    imei = MyCustomControl.getInstance().getDevImei();
                } else {
                    imei = "";
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                } else {
                    imei = SpUtil.getString(context, "loc_imei");

                    // The cache is written even if getImei returns "", so the next call tries the
                    // device read again.
                    if ("".equals(imei)) {
                        imei = ScreenUtil.getImei(context, 0);
                        SpUtil.putString(context, "loc_imei", imei);
                    }
                }
            }
            deviceObject.setImei(imei);
            // md5 returns "" for an empty imei, so both fields are empty together.
            deviceObject.setImeimd5(md5(imei));
            deviceObject.setOaid(oaid);
            // The one stored oaid fills both the oaid and hwoaid fields.
            deviceObject.setHwoaid(oaid);

            deviceObject.setBootmark(DeviceUtil.getBootMark());
            deviceObject.setUpdatemark(BinInfoSerializer.getBirthTime() + "");

            // MAC follows the same gate as IMEI. When disallowed and no host value exists, setMac
            // is never called and the field keeps its default.
            if (MyCustomControl.getInstance().isCanUseMacAddress() == false) {
                String mac = MyCustomControl.getInstance().getMacaddress();
                if (!TextUtils.isEmpty(mac)) {
                    deviceObject.setMac(mac);
                }
            } else {
                String loc_mac = SpUtil.getString(context, "loc_mac");
                if ("".equals(loc_mac)) {
                    String mac = DeviceUtil.getMac(context);
                    deviceObject.setMac(mac);
                    SpUtil.putString(context, "loc_mac", mac);
                } else {
                    deviceObject.setMac(loc_mac);
                }
            }

            // Android ID uses the same gate-then-cache pattern under the loc_android key.
            if (MyCustomControl.getInstance().isCanUseAndroidId() == false) {
                String android = MyCustomControl.getInstance().getAndroidid();
                if (!TextUtils.isEmpty(android)) {
                    deviceObject.setAid(android);
                }
            } else {
                String loc_android = SpUtil.getString(context, "loc_android");
                if ("".equals(loc_android)) {
                    String aid = ScreenUtil.getAndroidId(context);

                    deviceObject.setAid(aid);
                    SpUtil.putString(context, "loc_android", aid);
                } else {
                    deviceObject.setAid(loc_android);
                }
            }


            // 设备品牌（brand）
            String brand = Build.BRAND;
            deviceObject.setBrand(brand);
            // 设备生产商（maker）
            deviceObject.setMake(Build.MANUFACTURER);
            // 设备型号（type）
            deviceObject.setModel(Build.MODEL);

            boolean isHW = false;

            // Matching is done on the lowercased brand, so any casing of either string sets isHW.
            // These brands also get service version codes and, further down, browser and region
            // fields.
            if ("huawei".equals(brand.toLowerCase()) || "honor".equals(brand.toLowerCase())) {
                isHW = true;
            }

            if (isHW) {
                deviceObject.setHms(DeviceUtil.directGetHmsVersionCode(context));
                deviceObject.setHwag(DeviceUtil.directGetAgVersionCode(context));
                // The HMS version code is read a second time for hwHmsCode rather than reused from
                // the line above.
                deviceObject.setHwHmsCode(DeviceUtil.directGetHmsVersionCode(context));
            }

            // 屏幕密度
            deviceObject.setPpi((int) dm.density);
            // 物理像素密度
            deviceObject.setDpi(dm.densityDpi);
            // CPU核数
            deviceObject.setCpunum(DeviceUtil.getNumCores());

            // Only packages that are actually installed are reported, taken from the stored
            // whitelist or, when that is absent, from getTargetPackages.
            List apps = filterInstalledPackages(context, getTargetPackages());
            deviceObject.setApps(apps);

            GeoObject geoObject = new GeoObject();
            // getLocation is called separately for latitude and longitude, so the two values come
            // from two lookups.
            double lat = DeviceUtil.getLocation(context).lat;
            // 纬度
            geoObject.setLat(lat);
            double lng = DeviceUtil.getLocation(context).lng;

            // 经度
            geoObject.setLon(lng);
            // 时间戳秒数
            geoObject.setTimestamp(System.currentTimeMillis() / 1000L);
            deviceObject.setGeo(geoObject);

            // ipv4
            deviceObject.setIp(getLocalIp());
            // The IPv4 value is the first non-loopback address from getLocalIp, or "" if none is
            // found.
            deviceObject.setIpv6(IpV6Util.getIpv6(context));

            if (DeviceUtil.isPad(context)) {
                // 设备类型(tablet)
                deviceObject.setDtype(2);
            } else {
                // 设备类型(phone)
                deviceObject.setDtype(1);
            }
            // 设备语言
            deviceObject.setLanguage(context.getResources().getConfiguration().locale.getLanguage());

            // 联网类型
            deviceObject.setCtype(NetworkTypeUtil.getNetworkType(context));
            // 运营商信息
            deviceObject.setCarrier(ScreenUtil.getCarrier(context));
            // 方向
            deviceObject.setOri(ScreenUtil.getOrientation(context));

            if (!TextUtils.isEmpty(brand)) {
                String upperCase = brand.toUpperCase();
                // Unknown brands map to "", which skips the app-store version fields.
                String pkgName = getMarketPackage(upperCase.toUpperCase());
                if (pkgName != null && !"".equals(pkgName)) {
                    deviceObject.setSysmcode(DeviceUtil.getMarketsysVersionCode(context, pkgName));
                    deviceObject.setSysmname(DeviceUtil.getMarketsysVersionName(context, pkgName));
                }
            }
            // Exactly one browser package is probed per matched brand. Brands outside these checks
            // and isHW get no browser version fields.
            if ("vivo".equals(brand.toLowerCase())) {
                deviceObject.setSysbvcode(DeviceUtil.getMarketsysVersionCode(context, "com.vivo.browser"));
                deviceObject.setSysbvname(DeviceUtil.getMarketsysVersionName(context, "com.vivo.browser"));
            } else if ("xiaomi".equals(brand.toLowerCase())) {
                deviceObject.setSysbvcode(DeviceUtil.getMarketsysVersionCode(context, "com.android.browser"));
                deviceObject.setSysbvname(DeviceUtil.getMarketsysVersionName(context, "com.android.browser"));
            } else {
                if (isHW) {
                    deviceObject.setSysbvcode(DeviceUtil.getMarketsysVersionCode(context, "com.huawei.browser"));
                    deviceObject.setSysbvname(DeviceUtil.getMarketsysVersionName(context, "com.huawei.browser"));

                    deviceObject.setVendorCountry(DeviceUtil.getSysProperties("ro.hw.country"));
                    deviceObject.setRoLocaleCountry(DeviceUtil.getSysProperties("ro.product.locale.region"));
                }
            }
            // rom版本名称
            deviceObject.setSysromv(RomUtil.getRomVersion(brand));
            // 安卓API版本
            deviceObject.setAv(Build.VERSION.SDK_INT);
            // 开机时间戳（秒）
            deviceObject.setElapseTime((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000L);
            deviceObject.setBuildVersion(Build.DISPLAY);

            // emui版本
            deviceObject.setEmuiVer(RomUtil.getRomVersion(brand));
            // 国家地区编码
            String country = Locale.getDefault().getCountry();
            // The default-locale country fills localeCountry, belongCountry and agCountryCode.
            // SIM, network and user-locale values come from DeviceUtil.
            deviceObject.setLocaleCountry(country);
            deviceObject.setSimCountryIso(DeviceUtil.getISO(context));
            deviceObject.setBelongCountry(country);
            deviceObject.setClientTime(DeviceUtil.getformatertime());

            deviceObject.setAgCountryCode(country);
            deviceObject.setRouterCountry(DeviceUtil.getNetworkCountryCode(context));

            deviceObject.setRoLocale(DeviceUtil.getUserLocale(context));
            deviceObject.setMcc(DeviceUtil.getMcc(context));

            deviceObject.setMnc(DeviceUtil.getMnc(context));

            requestBody.setDeviceObject(deviceObject);


            // user对象
            UserObject user = new UserObject();
            // The user id is Build.USER, the build's user name, not an account of the person using
            // the device.
            user.setId(Build.USER);
            user.setGender(0);
            requestBody.setUserObject(user);


            // sdk版本号
            requestBody.setSdkv("5.8.31");
            // 是否是测试请求
            requestBody.setTest(0);

            CaidObject caid = new CaidObject();
            caid.setHardwareMachine(Build.HARDWARE);
            caid.setStartupTime(BinInfoSerializer.getStartupTime() + "");
            // mbTime is the current time in whole seconds, stored as a string.
            caid.setMbTime((System.currentTimeMillis() / 1000L) + "");
            caid.setBirthTime(BinInfoSerializer.getBirthTime() + "");
            caid.setCountryCode(BinInfoSerializer.getCountryCode(context));
            caid.setCarrierName(BinInfoSerializer.getCarrierName(context));
            caid.setMemTotal(BinInfoSerializer.getMemTotal(context));
            caid.setDiskTotal(BinInfoSerializer.getDiskTotal());
            caid.setLocalTzName(BinInfoSerializer.getLocalTzName());
            caid.setHardwareModel(BinInfoSerializer.getHardwareModel());
            caid.setLanguage(BinInfoSerializer.getLanguage());
            caid.setPhoneName(BinInfoSerializer.getPhoneName(context));
            caid.setIosOsVersion(Build.VERSION.RELEASE);
            requestBody.setCaidObj(caid);
            // Serialization happens last, so an exception anywhere above leaves postData as "".
            postData = JsonUtil.toJson(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * Default probe list, used by filterInstalledPackages only when no whitelist is stored. A new
     * mutable list is built on every call.
     */
    public static List getTargetPackages() {
        List<String> list = new ArrayList();
        list.add("com.taobao.taobao");
        list.add("com.tmall.wireless");
        list.add("com.alibaba.wireless");
        list.add("com.eg.android.AlipayGphone");
        list.add("com.taobao.live");
        list.add("com.youku.phone");
        list.add("me.ele");
        list.add("com.taobao.idlefish");
        list.add("com.alibaba.android.rimet");
        list.add("com.taobao.trip");
        list.add("com.UCMobile");
        list.add("com.quark.browser");
        list.add("com.shuqi.controller");
        list.add("com.tencent.qqlive");
        list.add("com.tencent.news");
        list.add("com.qq.reader");
        list.add("air.tv.douyu.android");
        list.add("com.duowan.kiwi");
        list.add("com.kugou.fanxing");
        list.add("com.changba");
        list.add("com.tencent.karaoke");
        list.add("com.mogujie");
        list.add("com.ss.android.article.news");
        list.add("com.ss.android.ugc.aweme");
        list.add("com.ss.android.ugc.aweme.lite");
        list.add("com.ss.android.ugc.live");
        list.add("com.ss.android.article.video");
        list.add("com.dragon.read");
        list.add("com.jd.jrapp");
        list.add("com.jingdong.app.mall");
        list.add("com.xunmeng.pinduoduo");
        list.add("com.achievo.vipshop");
        list.add("com.sankuai.meituan");
        list.add("com.dianping.v1");
        list.add("com.sankuai.meituan.takeoutnew");
        list.add("com.kuaishou.nebula");
        list.add("com.baidu.searchbox");
        list.add("com.baidu.searchbox.lite");
        list.add("com.qiyi.video");
        list.add("com.netease.yanxuan");
        list.add("com.netease.cloudmusic");
        list.add("com.sdu.didi.psnger");
        list.add("com.huaxiaozhu.driver");
        list.add("com.wuba");
        list.add("com.ganji.android");
        list.add("com.kmxs.reader");
        list.add("com.sina.weibo");
        list.add("com.cubic.autohome");
        list.add("ctrip.android.view");
        list.add("tv.danmaku.bili");
        list.add("com.ximalaya.ting.android");
        list.add("cn.soulapp.android");
        list.add("com.zhihu.android");
        list.add("com.xingin.xhs");
        list.add("com.shizhuang.duapp");
        list.add("com.smzdm.client.android");
        list.add("com.t3go.passenger");
        list.add("com.taou.maimai");
        list.add("com.sohu.newsclient");
        list.add("com.sohu.sohuvideo");

        return list;
    }

    /**
     * Reads the label declared for this package in the manifest and returns "" if the lookup
     * throws.
     */
    private static String getAppName(Context context) {
        String appName = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            appName = info.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "" + appName;
    }

    /*
     * 获取当前程序的版本名
     */
    public static String getVersionName(Context context) {
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        String version = "";
        try {
            // Returns "" when the package lookup fails. If the package has no versionName, the
            // null from PackageInfo is passed through.
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Expects an uppercased brand and matches exactly. Several brand keys share one store package,
     * and any unmatched brand returns "".
     */
    private static String getMarketPackage(String str) {
        String pkgName = "";
        if ("HUAWEI".equals(str)) {
            pkgName = "com.huawei.appmarket";
            return pkgName;
        } else if ("OPPO".equals(str)) {
            pkgName = "com.oppo.market";
            return pkgName;
        } else if ("VIVO".equals(str)) {
            pkgName = "com.bbk.appstore";
            return pkgName;
        } else if ("XIAOMI".equals(str)) {
            pkgName = "com.xiaomi.market";
            return pkgName;
        } else if ("LENOVO".equals(str)) {
            pkgName = "com.lenovo.leos.appstore";
            return pkgName;
        } else if ("360".equals(str)) {
            pkgName = "com.qihoo.appstore";
            return pkgName;
        } else if ("MEIZU".equals(str)) {
            pkgName = "com.meizu.mstore";
            return pkgName;
        } else if ("HONOR".equals(str)) {
            pkgName = "com.huawei.appmarket";
            return pkgName;
        } else if ("XIAOLAJIAO".equals(str)) {
            pkgName = "com.zhuoyi.market";
            return pkgName;
        } else if ("ZTE".equals(str)) {
            pkgName = "zte.com.market";
            return pkgName;
        } else if ("NUBIA".equals(str)) {
            pkgName = "com.nubia.neostore";
            return pkgName;
        } else if ("ONEPLUS".equals(str)) {
            pkgName = "com.oppo.market";
            return pkgName;
        } else if ("MEITU".equals(str)) {
            pkgName = "com.android.mobile.appstore";
            return pkgName;
        } else if ("SONY".equals(str)) {
            pkgName = "com.android.vending";
            return pkgName;
        } else if ("GOOGLE".equals(str)) {
            pkgName = "com.android.vending";
            return pkgName;
        }
        return pkgName;
    }

    /**
     * Returns "" for null or empty input, otherwise the 32-char lowercase hex digest of the
     * string's bytes in the platform default charset.
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending. For example, byte
                // 0x0A gives "a", which is padded to "0a" so every byte yields two digits.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Scans interfaces and addresses in enumeration order and returns the first non-loopback IPv4.
     * It returns "" when none exists or the enumeration throws, including when it yields null.
     */
    public static String getLocalIp() {
        try {
            List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : networkInterfaceList) {
                List<InetAddress> inetAddressList = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : inetAddressList) {
                    if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address)) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("getIPAddress", ex.toString());
        }
        return "";
    }

    /**
     * Builds a small JSON object with os, oaid, imei, androidId, mac and bundles using the same
     * gating as buildRequestBody. Any exception leaves the keys added so far and still returns the
     * object's string.
     */
    public static String buildDeviceJson(Context context, String[] bundles) {

        JSONObject browser = new JSONObject();
        try {
            browser.put("os", 1);
            String oaid = SpUtil.getString(context, "oaid");
            browser.put("oaid", oaid);
            String imei = "";
            boolean isCanUserDevImei = MyCustomControl.getInstance().isCanUserDevImei();
            if (isCanUserDevImei == false) {
                if (!TextUtils.isEmpty(MyCustomControl.getInstance().getDevImei())) {
                    imei = MyCustomControl.getInstance().getDevImei();
                } else {
                    imei = "";
                }
            } else {
                // API 29 and above keep imei as "", the same as in buildRequestBody.
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                } else {
                    imei = SpUtil.getString(context, "loc_imei");

                    if ("".equals(imei)) {
                        imei = ScreenUtil.getImei(context, 0);
                        SpUtil.putString(context, "loc_imei", imei);
                    }
                }
            }
            browser.put("imei", imei);


            boolean isCanUseAndroidId = MyCustomControl.getInstance().isCanUseAndroidId();

            if (isCanUseAndroidId == false) {
                String androidid = MyCustomControl.getInstance().getAndroidid();
                if (!TextUtils.isEmpty(androidid)) {
                    browser.put("androidId", androidid);
                }
            } else {
                String loc_android = SpUtil.getString(context, "loc_android");

                if ("".equals(loc_android)) {
                    String aid = ScreenUtil.getAndroidId(context);
                    browser.put("androidId", aid);
                    SpUtil.putString(context, "loc_android", aid);
                } else {
                    browser.put("androidId", loc_android);
                }
            }


            boolean isCanUseMacAddress = MyCustomControl.getInstance().isCanUseMacAddress();

            if (isCanUseMacAddress == false) {
                String mac = MyCustomControl.getInstance().getMacaddress();
                if (!TextUtils.isEmpty(mac)) {
                    browser.put("mac", mac);
                }
            } else {
                String loc_mac = SpUtil.getString(context, "loc_mac");
                // The branch order is reversed from buildRequestBody, but the result is the same:
                // cached MAC if present, otherwise read and cache.
                if (!"".equals(loc_mac)) {
                    browser.put("mac", loc_mac);
                } else {
                    String mac = DeviceUtil.getMac(context);
                    browser.put("mac", mac);
                    SpUtil.putString(context, "loc_mac", mac);
                }
            }
            JSONArray packages = new JSONArray();
            // Null or empty entries are skipped. A null bundles array throws inside the try, so
            // the bundles key is then left out.
            for (String fea : bundles) {
                if (!TextUtils.isEmpty(fea)) {
                    packages.put(fea);
                }
            }

            browser.put("bundles", packages);
        } catch (Exception e) {

        }
        return browser.toString();
    }


    /**
     * A stored whitelist JSON takes priority, and targetPackages is then ignored. If parsing or
     * lookup throws, the packages found so far are returned, possibly none.
     */
    public static List filterInstalledPackages(Context context, List targetPackages) {
        List<String> installedPackages = new ArrayList<>();

        try {
            // 未下发白名单时检查默认列表
            if ("".equals(SpUtil.getString(context, "white_packages_json"))) {
                for (int i = 0; i < targetPackages.size(); i++) {
                    if (AppInstallUtil.isInstalled(context, (String) targetPackages.get(i))) {
                        installedPackages.add((String) targetPackages.get(i));
                    }

                }
            } else {
                MobWhitePackage packages = JsonUtil.fromJson(SpUtil.getString(context, "white_packages_json"), MobWhitePackage.class);
                List<String> pks = packages.getPks();
                // A whitelist without a pks list adds nothing and produces an empty result.
                if (pks != null) {
                    for (int i = 0; i < pks.size(); i++) {
                        if (AppInstallUtil.isInstalled(context, (String) pks.get(i))) {
                            installedPackages.add(pks.get(i));
                        }

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return installedPackages;
    }


    /**
     * Returns the integer versionCode from PackageInfo, or 0 if this package cannot be found.
     */
    public static int getVersionCode(Context context) {
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        int version = 0;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
