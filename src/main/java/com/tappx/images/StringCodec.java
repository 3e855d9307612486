package com.tappx.images;

/**
 * The SDK keeps some strings encoded. This build carries no decoder for them: decode hands the
 * value back as it is, so an encoded URL stays encoded and its callers take their fallbacks.
 */
final class StringCodec {

    private StringCodec() {
    }

    static String decode(String value) {
        return value;
    }
}
