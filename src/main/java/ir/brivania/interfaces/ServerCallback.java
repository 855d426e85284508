/*
 * Volley result callback with separate success paths for JSON objects and arrays.
 */
package ir.brivania.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ServerCallback {
    void onSuccess(JSONObject result);

    void onSuccess(JSONArray result);

    void onError(VolleyError error);
}
