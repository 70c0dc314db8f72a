package com.calverel.order.rest.model;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters kept in insertion order. Putting an existing key again replaces its value
 * but keeps its original position.
 */
public class AjaxParams {

    private static final Gson GSON = new Gson();

    private final Map<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    /**
     * A String is sent as it is, null as "", anything else (numbers, lists) as its JSON text, so
     * a list of 0 and 1 becomes "[0,1]". Returns a new map on every call.
     */
    public Map<String, String> getUrlParams() {
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            String text;
            if (value == null) {
                text = "";
            } else if (value instanceof String) {
                text = (String) value;
            } else {
                text = GSON.toJson(value);
            }
            result.put(entry.getKey(), text);
        }
        return result;
    }
}
