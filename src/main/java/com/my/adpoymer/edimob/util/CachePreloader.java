/*
 * Keeps one shared ProxyServer (512 MiB cache, timeout 15) and warms its cache for a given url.
 * preload asks the proxy for the url's cache path, skips urls it already holds, and otherwise
 * starts a new thread that runs downloadAndCache. That method fetches the cache path, not the url,
 * reads the whole response, counts the bytes and discards them. If the read fails, the method
 * decides from those counts whether the proxy's entry for url is kept or removed.
 */
package com.my.adpoymer.edimob.util;

import android.content.Context;
import android.text.TextUtils;

import com.my.adpoymer.http.mobJz.ProxyServer;
import com.my.adpoymer.util.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Preloads resources through the proxy server so that they end up in its cache.
 */
public class CachePreloader {

    /**
     * Built lazily by createProxyServer and left null if building throws, in which case later
     * calls retry and isCached reports false.
     */
    private ProxyServer proxyServer;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile CachePreloader instance;

    /**
     * Nothing happens when the proxy yields an empty or null path or already caches url; the
     * download runs off the caller's thread, and every throwable here is swallowed, so failure is
     * silent.
     */
    public void preload(final Context context, final String url) {
        try {
            String mCachePath = getCachePath(context, url);
            if (!TextUtils.isEmpty(mCachePath) && !isCached(url)) {
                new Thread(() -> downloadAndCache(mCachePath, url)).start();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Only the context passed on the first call builds the proxy; contexts passed later are
     * ignored.
     */
    public static CachePreloader getInstance(Context context) {
        if (instance == null) {
            synchronized (CachePreloader.class) {
                if (instance == null) {
                    instance = new CachePreloader(context);
                }
            }
        }
        return instance;
    }

    private CachePreloader(Context context) {
        createProxyServer(context);
    }

    private ProxyServer createProxyServer(final Context context) {
        try {
            if (proxyServer == null) {
                // The cache size works out to 512 × 1024 × 1024 = 536,870,912 bytes.
                proxyServer = new ProxyServer.Builder(context).setCacheSize(512L * 1024 * 1024)
                        .setTimeout(15).build();
            }
        } catch (Throwable throwable) {
        }
        return proxyServer;
    }

    public String getCachePath(Context context, String url) {
        // Reassigning the field gives a proxy that failed to build earlier another attempt on each
        // call.
        proxyServer = createProxyServer(context);
        if (null != proxyServer) {
            return proxyServer.getCachePath(url, true);
        } else {
            return null;
        }
    }

    public boolean isCached(String url) {
        return proxyServer != null && proxyServer.hasCache(url);
    }

    private void downloadAndCache(String cachePath, String url) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        long totalSize = -1;
        long downloadedSize = 0;
        try {
            // Opening cachePath rather than url sends the request through the proxy, so the proxy
            // sees the whole transfer.
            URL downloadUrl = new URL(cachePath);
            connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setDoInput(true);
            int responseCode = connection.getResponseCode();
            // Any other status returns without an exception, so the cache entry is left as it is.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String contentLength = connection.getHeaderField("Content-Length");
                if (contentLength != null) {
                    try {
                        totalSize = Long.parseLong(contentLength);
                    } catch (NumberFormatException e) {
                        Logger.log("initCreateVideo NumberFormatException: " + contentLength);
                    }
                }
                inputStream = new BufferedInputStream(connection.getInputStream());
                byte[] buffer = new byte[4096];
                int length;
                // The bytes are not stored here; only the running count is kept, for the timeout
                // rule below.
                while ((length = inputStream.read(buffer)) != -1) {
                    downloadedSize += length;
                }
            }
        } catch (SocketTimeoutException ignored) {
            // On timeout the partial cache is kept only if at least a quarter of a known size arrived
            try {
                if (proxyServer != null) {
                    // With totalSize 1000 the threshold is 250: 200 bytes read gives delete true
                    // and the entry is removed, while 300 keeps it; an unknown or unparsable
                    // length (-1) also removes it.
                    boolean delete = totalSize > 0 && downloadedSize < totalSize / 4;
                    Logger.log("MobJzProxyServer totalSize: " + totalSize + "/" + downloadedSize + ",DELETE: " + delete);
                    if (totalSize <= 0 || delete) {
                        proxyServer.removeCache(url);
                    }
                }
            } catch (Exception e) {
            }
        } catch (Exception ignored) {
            // Any other failure, such as a malformed path or an I/O error in mid-read, drops
            // whatever the proxy holds for url.
            if (proxyServer != null) {
                proxyServer.removeCache(url);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
