/*
 * Lazily builds one shared ApiServes whose post runs a synchronous OkHttp request inside a
 * Flowable. getApiServes creates the client with 30-second timeouts on its first call and returns
 * the same instance afterwards. Each subscription performs the call on the subscribing thread and
 * emits the body text once.
 */
package zxm.android.car.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

import zxm.android.car.config.http.API;

/**
 * MyViewModel 用的接口: POST API.Host + path, 请求头带token, 返回响应体文本
 */
public class HttpUtil {
    private static ApiServes sApiServes;

    public interface ApiServes {
        /**
         * 订阅时才发请求; 非2xx时以retrofit2.HttpException结束
         */
        Flowable<String> post(String path, String token, RequestBody body);
    }

    /**
     * synchronized stops two first callers from each building a separate client.
     */
    public static synchronized ApiServes getApiServes() {
        if (sApiServes == null) {
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            sApiServes = (path, token, body) -> Flowable.fromCallable(() -> {
                Request request = new Request.Builder()
                        .url(API.Host + path)
                        .header("token", token == null ? "" : token)
                        .post(body)
                        .build();
                // try-with-resources closes the response and frees its connection; the body is
                // read before the status check so an error body can be carried in the exception.
                try (Response response = client.newCall(request).execute()) {
                    ResponseBody responseBody = response.body();
                    String text = responseBody == null ? "" : responseBody.string();
                    if (!response.isSuccessful()) {
                        throw new HttpException(retrofit2.Response.error(response.code(),
                                ResponseBody.create(null, text)));
                    }
                    return text;
                }
            });
        }
        return sApiServes;
    }
}
