// Stand-in for OkGo (com.lzy.net:okgo 3.x).
package com.lzy.okgo.exception;

public class OkGoException extends Exception {
    public OkGoException(String message) {
        super(message);
    }
}
