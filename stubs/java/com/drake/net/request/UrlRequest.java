// Stand-in for Net (com.github.liangjingkanji:Net): a request without a body (GET).
package com.drake.net.request;

public class UrlRequest extends BaseRequest {
}
