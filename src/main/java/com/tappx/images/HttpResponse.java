package com.tappx.images;

/**
 * Status and body of a completed HTTP exchange.
 */
public class HttpResponse {

    public final int statusCode;
    public final byte[] data;

    public HttpResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
