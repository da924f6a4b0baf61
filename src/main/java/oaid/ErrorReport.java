/*
 * Extends the parent class's JSON with an event and an exception stack trace. Both are stored by
 * setters and read only when toJson runs.
 */
package oaid;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorReport extends BaseReport {

	public JSONObject event = null;

	/**
	 * Static, so one list is shared by every ErrorReport and lives as long as the class does.
	 */
	public static ArrayList<Throwable> exceptions = new ArrayList<>();

	public JSONArray exceptionStackTrace;

	/**
	 * 设置event
	 * 
	 * @param event
	 */
	public void setEvent(JSONObject event) {
		this.event = event;
	}
	
    @Override
    public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
	        json.put("event", event);
	        json.put("exceptionStackTrace", exceptionStackTrace);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void setExceptionStackTrace(JSONArray array) {
		this.exceptionStackTrace = array;
	}
    
}
