// Stand-in for EaseCallKit (io.hyphenate:ease-call-kit): kinds of call.
package com.hyphenate.easecallkit.base;

public enum EaseCallType {
    SINGLE_VOICE_CALL, SINGLE_VIDEO_CALL
}
