package oaid;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the reports: toJson gives the report as a JSON object, which subclasses extend with
 * their own keys.
 */
public abstract class BaseReport {

    public JSONObject toJson() {
        return new JSONObject();
    }

    public abstract void setExceptionStackTrace(JSONArray array);
}
