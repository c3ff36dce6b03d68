package com.priterel.paylibrary.http;

import com.google.gson.JsonObject;

/**
 * The JSON body of a pay-site request.
 */
public class InitiaRequestParams {

    public JsonObject requestParams = new JsonObject();

    public JsonObject getRequestParams() {
        return requestParams;
    }
}
