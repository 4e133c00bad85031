/*
 * Holds an event's details as string key/value pairs and converts them to and from JSON objects.
 * getEventContextFromJson reads every key with optString, so non-string JSON values arrive as
 * their string form. getEventContextJson writes the map back out as a JSONObject. The map given to
 * a constructor is stored as is, so later changes made by the caller show through
 * getContextValuesMap.
 */
package com.brisario.mobileprotect.model;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EventContext {
    private final Map<String, String> contextValuesMap;

    public EventContext(HashMap<String, String> parameters) {
        // A null map becomes an empty one, so getEventContextJson never iterates over null and
        // yields {} instead.
        this.contextValuesMap = parameters != null ? parameters : new HashMap<String, String>();
    }

    public EventContext(Map<String, String> parameters) {
        this.contextValuesMap = parameters != null ? parameters : new HashMap<String, String>();
    }

    public static EventContext getEventContextFromJson(JSONObject jsonObject) {
        Map<String, String> params = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Nested objects or numbers are flattened to their text here, so a round trip through
            // storage turns every value into a string.
            String value = jsonObject.optString(key);
            params.put(key, value);
        }
        return new EventContext(params);
    }

    public JSONObject getEventContextJson() {
        final JSONObject json = new JSONObject();
        final Set<String> keys = contextValuesMap.keySet();
        for (String key : keys) {
            try {
                json.put(key, contextValuesMap.get(key));
            } catch (JSONException e) {
                // A pair that JSONObject rejects is logged and left out, and the remaining pairs
                // still go into the result.
                LogInstrumentation.d("MP_ANDROID", e.getMessage());
            }
        }
        return json;
    }

    public Map<String, String> getContextValuesMap() {
        return contextValuesMap;
    }

}
