// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat): error codes.
package com.hyphenate;

public class EMError {
    public static final int USER_NOT_LOGIN = 201;
}
