// Stand-in for the QQ sign-in SDK's HttpUtils (com.tencent.open.utils), which Maven Central
// doesn't serve: only its two exceptions, which QqUtils handles.
package com.tencent.open.utils;

public class HttpUtils {

    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }

    public static class HttpStatusException extends Exception {
        public HttpStatusException(String message) {
            super(message);
        }
    }
}
