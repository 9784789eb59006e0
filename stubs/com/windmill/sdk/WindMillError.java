/* Stand-in for the WindMill ad SDK's error: a code and a message. */
package com.windmill.sdk;

public class WindMillError {
    private final int mCode;
    private final String mMessage;

    public WindMillError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "WindMillError{code=" + mCode + ", message=" + mMessage + "}";
    }
}
