// Stand-in for Net (com.github.liangjingkanji:Net): a request being configured; buildRequest()
// gives the OkHttp request.
package com.drake.net.request;

import com.drake.net.NetConfig;
import com.drake.net.convert.NetConverter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BaseRequest {
    private String path = "";
    private Method method = Method.GET;
    private Object group;
    private Object tag;
    private final Request.Builder okHttpRequest = new Request.Builder();
    private OkHttpClient okHttpClient = NetConfig.INSTANCE.getOkHttpClient();
    private NetConverter converter = NetConfig.INSTANCE.getConverter();

    public String getPath() {
        return path;
    }

    /** A full URL, or a path under NetConfig.host. */
    public void setPath(String path) {
        this.path = path;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object getGroup() {
        return group;
    }

    public void setGroup(Object group) {
        // The group is only stored in this stub, while Net uses it to cancel requests together.
        this.group = group;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
        okHttpRequest.tag(tag);
    }

    public void setHeader(String name, String value) {
        okHttpRequest.header(name, value);
    }

    public Request.Builder getOkHttpRequest() {
        return okHttpRequest;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public NetConverter getConverter() {
        return converter;
    }

    public void setConverter(NetConverter converter) {
        this.converter = converter;
    }

    protected RequestBody body() {
        return null;
    }

    public Request buildRequest() {
        String url = path.startsWith("http://") || path.startsWith("https://") ? path : NetConfig.INSTANCE.getHost() + path;
        return okHttpRequest.url(url).method(method.name(), body()).build();
    }
}
