// Stand-in for Net (com.github.liangjingkanji:Net): HTTP methods.
package com.drake.net.request;

public enum Method {
    GET, POST
}
