/*
 * Stand-in for ByteDance AppLog (Rangers analytics), which no registry serves: events are logged
 * with their parameters under the tag "AppLog" instead of going to the analytics server.
 */
package com.bytedance.applog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game events, each sent through AppLog.onEventV3 with its fields.
 */
public class GameReportHelper {

    public static void onEventLogin(String method, boolean isSuccess) {
        send("log_in", "method", method, "is_success", isSuccess);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        send("register", "method", method, "is_success", isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        send("purchase", "content_type", contentType, "content_name", contentName, "content_id", contentId,
                "content_num", contentNumber, "payment_channel", paymentChannel, "currency", currency,
                "is_success", isSuccess, "currency_amount", currencyAmount);
    }

    private static void send(String event, Object... fields) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < fields.length; i += 2) {
                params.put((String) fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        AppLog.onEventV3(event, params);
    }
}
