package com.calverel.order.webview;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltetro.core.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets a page call Java: it calls prompt("object.method", jsonArgument), the web view's
 * WebChromeClient hands both here, and the method of the object registered under that name is
 * called with the argument parsed as a JsonObject, or with none when it takes none.
 */
public class Js2JavaBridge {

    private static Js2JavaBridge instance;

    private final Map<String, Object> jsObjects = new HashMap<>();

    public static synchronized Js2JavaBridge getInstance() {
        if (instance == null) {
            instance = new Js2JavaBridge();
        }
        return instance;
    }

    /**
     * A later object under the same name replaces the earlier one.
     */
    public void addjsObject(String name, Object object) {
        jsObjects.put(name, object);
    }

    /**
     * Returns false when the message names no registered object and method, so the prompt is
     * left to the web view.
     */
    public boolean callJava(String message, String jsonArgument) {
        int dot = message == null ? -1 : message.indexOf('.');
        Object target = dot > 0 ? jsObjects.get(message.substring(0, dot)) : null;
        if (target == null) {
            return false;
        }
        String methodName = message.substring(dot + 1);
        try {
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(methodName)) {
                    continue;
                }
                if (method.getParameterTypes().length == 0) {
                    method.invoke(target);
                    return true;
                }
                if (method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == JsonObject.class) {
                    String json = jsonArgument == null || jsonArgument.isEmpty() ? "{}" : jsonArgument;
                    method.invoke(target, JsonParser.parseString(json).getAsJsonObject());
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.e("js call " + message + " failed: " + e);
            return true;
        }
        return false;
    }
}
