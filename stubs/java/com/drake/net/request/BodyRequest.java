// Stand-in for Net (com.github.liangjingkanji:Net): a request with a body (POST).
package com.drake.net.request;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Without json(), this stub posts an empty body with no media type.
 */
public class BodyRequest extends BaseRequest {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private RequestBody body;

    public BodyRequest() {
        setMethod(Method.POST);
    }

    public void json(String json) {
        body = RequestBody.create(json, MEDIA_TYPE_JSON);
    }

    public void json(JSONObject json) {
        json(json.toString());
    }

    @Override
    protected RequestBody body() {
        return body != null ? body : RequestBody.create(new byte[0]);
    }
}
