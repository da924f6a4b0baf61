package com.my.adpoymer.http.mobJz;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Local caching proxy for ad videos. A player asks it for getCachePath(url); it serves the file
 * from its cache folder, or fetches it from url while passing it on and keeps the full file.
 * The cache is trimmed, oldest files first, to the configured size.
 */
public class ProxyServer {
    private final File cacheDir;
    private final long cacheSize;
    private final int timeoutMillis;
    private final ServerSocket serverSocket;

    private ProxyServer(Builder builder) throws IOException {
        cacheDir = new File(builder.context.getCacheDir(), "mobjz");
        cacheDir.mkdirs();
        cacheSize = builder.cacheSize;
        timeoutMillis = builder.timeout * 1000;
        serverSocket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "MobJzProxyServer");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * The proxy URL of url, or, when allowCachedFile is set and the file is fully cached, the
     * cached file's URI.
     */
    public String getCachePath(String url, boolean allowCachedFile) {
        if (allowCachedFile && hasCache(url)) {
            return Uri.fromFile(cacheFile(url)).toString();
        }
        try {
            return "http://" + serverSocket.getInetAddress().getHostAddress() + ":" + serverSocket.getLocalPort()
                    + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    public boolean hasCache(String url) {
        return cacheFile(url).exists();
    }

    public void removeCache(String url) {
        cacheFile(url).delete();
    }

    private File cacheFile(String url) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(cacheDir, name.toString());
        } catch (Exception e) {
            return new File(cacheDir, String.valueOf(url.hashCode()));
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }).start();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Answers "GET /<encoded url>": from the cache (honouring "Range: bytes=N-"), else from the
     * origin, writing the body to the client and to a temporary file that becomes the cache entry
     * once complete.
     */
    private void serve(Socket socket) {
        File temp = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String[] requestLine = reader.readLine().split(" ");
            long offset = 0;
            String header;
            while ((header = reader.readLine()) != null && !header.isEmpty()) {
                if (header.toLowerCase().startsWith("range: bytes=")) {
                    offset = Long.parseLong(header.substring(13).split("-")[0].trim());
                }
            }
            String url = URLDecoder.decode(requestLine[1].substring(1), "UTF-8");
            OutputStream out = socket.getOutputStream();
            File file = cacheFile(url);
            if (file.exists()) {
                long length = file.length();
                out.write(((offset > 0 ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + offset + "-"
                        + (length - 1) + "/" + length + "\r\n" : "HTTP/1.1 200 OK\r\n")
                        + "Accept-Ranges: bytes\r\nContent-Length: " + (length - offset) + "\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    in.skip(offset);
                    copy(in, out, null);
                } finally {
                    in.close();
                }
            } else {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    out.write(("HTTP/1.1 " + code + " Error\r\nContent-Length: 0\r\n\r\n").getBytes("UTF-8"));
                } else {
                    long length = connection.getContentLengthLong();
                    out.write(("HTTP/1.1 200 OK\r\n" + (length >= 0 ? "Content-Length: " + length + "\r\n" : "")
                            + "\r\n").getBytes("UTF-8"));
                    temp = File.createTempFile("part", ".tmp", cacheDir);
                    FileOutputStream cache = new FileOutputStream(temp);
                    long copied;
                    try {
                        InputStream in = connection.getInputStream();
                        try {
                            copied = copy(in, out, cache);
                        } finally {
                            in.close();
                        }
                    } finally {
                        cache.close();
                        connection.disconnect();
                    }
                    if ((length < 0 || copied == length) && temp.renameTo(file)) {
                        trim();
                    }
                }
                connection.disconnect();
            }
            out.flush();
        } catch (Exception ignored) {
        } finally {
            if (temp != null) {
                temp.delete();
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private long copy(InputStream in, OutputStream out, OutputStream cache) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int length;
        while ((length = in.read(buffer)) != -1) {
            if (cache != null) {
                cache.write(buffer, 0, length);
            }
            out.write(buffer, 0, length);
            total += length;
        }
        return total;
    }

    private synchronized void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long total = 0;
        for (File file : files) {
            total += file.length();
            if (total > cacheSize && !file.getName().endsWith(".tmp")) {
                file.delete();
            }
        }
    }

    public static class Builder {
        private final Context context;
        private long cacheSize;
        private int timeout;

        public Builder(Context context) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public ProxyServer build() throws IOException {
            return new ProxyServer(this);
        }
    }
}
