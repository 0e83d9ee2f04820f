// Stand-in for OkGo (com.lzy.net:okgo 3.x): reads a response body as a String.
package com.lzy.okgo.convert;

import okhttp3.ResponseBody;

public class StringConvert {
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        return body.string();
    }
}
