package com.evsanor.pressreader.android.core.net.exception;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * A REST call answered with an error status. errorMessage is the server's message (the
 * "Message" or "message" field of a JSON body), else the body itself.
 */
public class JsonException extends Exception {
    public final int errorCode;
    public final String errorMessage;
    public final String body;

    public JsonException(String body, int errorCode) {
        super(messageOf(body));
        this.body = body;
        this.errorCode = errorCode;
        this.errorMessage = messageOf(body);
    }

    static String messageOf(String body) {
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (String key : new String[]{"Message", "message", "error"}) {
                    if (json.getAsJsonObject().has(key) && json.getAsJsonObject().get(key).isJsonPrimitive()) {
                        return json.getAsJsonObject().get(key).getAsString();
                    }
                }
            }
        } catch (RuntimeException e) {
            // not JSON: the body is the message
        }
        return body;
    }
}
