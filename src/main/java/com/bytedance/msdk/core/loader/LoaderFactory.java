/*
 * Builds AdLoader instances for callers, handing each one a new DefaultAdLoader built from the
 * given Context.
 */
package com.bytedance.msdk.core.loader;

import android.content.Context;

public class LoaderFactory {

    // 参数目前未使用，总是返回默认的 loader 实现
    public static AdLoader createLoader(Context context, String loadInfo, int ad_type) {
        return new com.bytedance.msdk.impl.loader.DefaultAdLoader(context);
    }

}
