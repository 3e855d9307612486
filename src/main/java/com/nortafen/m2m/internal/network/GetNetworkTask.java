package com.nortafen.m2m.internal.network;

import okhttp3.Request;

public abstract class GetNetworkTask extends OkNetworkTask {
    /**
     * Leaving the builder untouched keeps OkHttp's default GET method and sends no body.
     */
    @Override
    public Request.Builder configureRequest(Request.Builder request) {
        return request;
    }
}
