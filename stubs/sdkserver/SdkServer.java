package sdkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SDK's servers: one HTTP server on this machine's loopback address, on a free
 * port, serving what stubs/sdkserver/data.json describes. Routes are keyed by path:
 * - POST /config: the config of the ad space named by "spaceId", as "configs" holds it; an unknown
 *   space gets code 1.
 * - POST /init: the SDK init of the app named by "appId": code 0 and its level from "apps", or code 1.
 * - POST /ad: the own ad server. The request (MyApiRequestBody JSON) names its slot in
 *   imps[0].slotid; the bid (or list of bids) data.json holds under "ads" for that slot is wrapped
 *   as {"seatbid":[{"bid":[bids]}]} and sent as {"status":0,"ts":ms,"data":Base64(AES/CBC/PKCS5)} with
 *   key = iv = ("5831" + ts) cut to 16 characters. A slot without a bid gets {"status":1}.
 * - GET /files/NAME: the image and video files in stubs/sdkserver/files.
 * - anything else (tracking and report calls): 200 with an empty body.
 * In the data, ${SERVER} stands for this server's base address. route() adds more paths.
 */
public class SdkServer {
    public interface Route {
        String answer(String body) throws Exception;
    }

    private static final File DIR = new File("stubs/sdkserver");
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject data;

    public SdkServer() throws IOException {
        data = JsonParser.parseString(read(new File(DIR, "data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        routes.put("/config", new Route() {
            @Override
            public String answer(String body) {
                JsonElement config = data.getAsJsonObject("configs").get(field(body, "spaceId"));
                return config == null ? "{\"code\":1,\"msg\":\"no such ad space\"}" : config.toString();
            }
        });
        routes.put("/init", new Route() {
            @Override
            public String answer(String body) {
                JsonElement app = data.getAsJsonObject("apps").get(field(body, "appId"));
                return app == null ? "{\"code\":1,\"msg\":\"unknown app\"}"
                        : "{\"code\":0,\"level\":" + app.getAsJsonObject().get("level") + "}";
            }
        });
        routes.put("/ad", new Route() {
            @Override
            public String answer(String body) throws Exception {
                return ad(body);
            }
        });
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, e.g. for AdConfig.serverUrl. */
    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public JsonObject getData() {
        return data;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        int status = 200;
        try {
            if (path.startsWith("/files/")) {
                File file = new File(new File(DIR, "files"), new File(path).getName());
                reply = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                status = file.isFile() ? 200 : 404;
            } else {
                Route route = routes.get(path);
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                reply = (route == null ? "" : route.answer(body)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private String ad(String body) throws Exception {
        String slot = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("imps").get(0)
                .getAsJsonObject().get("slotid").getAsString();
        JsonElement bid = data.getAsJsonObject("ads").get(slot);
        if (bid == null) {
            return "{\"status\":1}";
        }
        JsonArray bids = new JsonArray();
        if (bid.isJsonArray()) {
            bids.addAll(bid.getAsJsonArray());
        } else {
            bids.add(bid);
        }
        String plain = ("{\"seatbid\":[{\"bid\":" + bids + "}]}").replace("${SERVER}", getUrl());
        long ts = System.currentTimeMillis();
        byte[] key = ("5831" + ts).substring(0, 16).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        return "{\"status\":0,\"ts\":" + ts + ",\"data\":\"" + encrypted + "\"}";
    }

    private static String field(String body, String name) {
        JsonElement value = JsonParser.parseString(body).getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return out.toByteArray();
    }
}
