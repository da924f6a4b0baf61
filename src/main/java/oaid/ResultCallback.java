/*
 * Single-method callback that receives an app id, a function name, a result and a JSON object.
 */
package oaid;

import com.cmic.gen.sdk.g;

import org.json.JSONObject;

public interface ResultCallback {

	public void onResult(String appid, String funcName,
                         g result, JSONObject jsonObject);
}
