package com.my.adpoymer.view;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdkserver.SdkServer;

/**
 * The report rows (AdReporter) that the server stand-in receives, for the view tests.
 */
public final class ReportLog {
    private final List<JsonObject> rows = new CopyOnWriteArrayList<>();

    public ReportLog(SdkServer server) {
        server.route("/report", body -> {
            for (JsonElement row : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("rows")) {
                rows.add(row.getAsJsonObject());
            }
            return "";
        });
    }

    /** How many rows of this event type and code arrived. */
    public int count(int type, String code) {
        int count = 0;
        for (JsonObject row : rows) {
            if (row.has("type") && row.get("type").getAsInt() == type && code.equals(row.get("code").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /** How many statistics rows of this type arrived. */
    public int statistics(String type) {
        int count = 0;
        for (JsonObject row : rows) {
            if (row.has("statistics") && type.equals(row.get("statistics").getAsString())) {
                count++;
            }
        }
        return count;
    }
}
