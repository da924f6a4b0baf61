/*
 * Queries a content provider through ContentProviderClient.call and takes the id from the returned
 * bundle only when its code is 0.
 */
package oaid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;

/**
 * 适用于nubia设备的OAID服务提供者。
 * 该类实现了从nubia设备的OAID服务获取OAID的功能。
 * 通过调用ContentProvider接口来获取OAID信息。
 */
public class NubiaOaidProvider extends OaidProvider {
    public final Context context;

    /**
     * 构造函数，初始化nubia OAID服务提供者。
     * @param context 应用上下文，用于和Nubia OAID服务交互。
     */
    public NubiaOaidProvider(Context context) {
        this.context = context;
    }

    /**
     * 从nubia设备获取OAID。
     * 通过ContentProvider接口调用nubia的OAID服务，获取OAID信息。
     * 如果调用成功，则返回OAID的字符串值；如果调用失败，则返回空字符串。
     * @return 获取到的OAID字符串，如果获取失败则返回空字符串。
     */
    @Override
    public String getOaid() {
        String id = "";
        Uri uri = Uri.parse("content://cn.nubia.identity/identity");
        try {
            // Returns null when no provider answers this URI, which leaves the bundle null and the
            // code at -1.
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
            BaseBundle bundle = null;
            if (client != null) {
                bundle = client.call("getOAID", null, null);
                client.close();
            }
            // A missing bundle and a missing key both fall to -1, so only an explicit code 0
            // counts as success.
            int respCode = bundle != null ? bundle.getInt("code", -1) : -1;
            if (respCode == 0) {
                // If the bundle has no "id" entry, getString returns null, and so does this
                // method.
                id = bundle.getString("id");
            }
        } catch (Exception e) {
            // ignore
        }
        return id;
    }
}
