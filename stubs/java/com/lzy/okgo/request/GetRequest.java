// Stand-in for OkGo (com.lzy.net:okgo 3.x): GET, params in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        HttpUrl.Builder url = HttpUrl.get(this.url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) url.addQueryParameter(e.getKey(), value);
        }
        return new okhttp3.Request.Builder().url(url.build()).headers(headers.build()).tag(tag).get().build();
    }
}
