// Stand-in for OkGo (com.lzy.net:okgo 3.x): POST with a JSON, form or multipart body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import org.json.JSONArray;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> upJson(JSONArray jsonArray) {
        this.json = jsonArray.toString();
        return this;
    }

    private RequestBody body() {
        if (json != null) return RequestBody.create(json, MEDIA_TYPE_JSON);
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) form.add(e.getKey(), value);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) multipart.addFormDataPart(e.getKey(), value);
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(file, mediaType));
            }
        }
        return multipart.build();
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return new okhttp3.Request.Builder().url(url).headers(headers.build()).tag(tag).post(body()).build();
    }
}
