// Stand-in for the Fyber offer wall SDK (not served here): why a request failed.
package com.fyber.requesters;

public enum RequestError {
    SDK_NOT_STARTED,
    CONNECTION_ERROR
}
