/*
 * Carries one JavaScript-bridge message: a handler name with data for a call, or a callback or
 * response id with response data. toJson writes one message as a JSON object string, and
 * toArrayList reads a JSON array string back into a list of messages. Both methods use the same
 * five key constants, so the written form and the read form stay matched.
 */
package com.belrevex.access.account.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JS 桥消息
 */
public class WebEntity {

    /**
     * The five keys below are shared by toJson and toArrayList, so changing one renames the field
     * in both directions.
     */
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * Android's JSONObject.put removes a key when its value is null, so fields that were never set
     * are left out of the output rather than written as null.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(CALLBACK_ID, callbackId);
            json.put(DATA, data);
            json.put(HANDLER_NAME, handlerName);
            json.put(RESPONSE_ID, responseId);
            json.put(RESPONSE_DATA, responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Throws JSONException when the text is not a JSON array or any element is not an object. An
     * empty array "[]" gives an empty list.
     */
    public static List<WebEntity> toArrayList(String jsonStr) throws JSONException {
        List<WebEntity> list = new ArrayList<>();
        JSONArray array = new JSONArray(jsonStr);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            WebEntity m = new WebEntity();
            // The null fallback leaves a missing key as null instead of "", which matches how
            // toJson omits null fields.
            m.setCallbackId(json.optString(CALLBACK_ID, null));
            m.setData(json.optString(DATA, null));
            m.setHandlerName(json.optString(HANDLER_NAME, null));
            m.setResponseId(json.optString(RESPONSE_ID, null));
            m.setResponseData(json.optString(RESPONSE_DATA, null));
            list.add(m);
        }
        return list;
    }
}
