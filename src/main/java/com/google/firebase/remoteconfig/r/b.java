package com.google.firebase.remoteconfig.r;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Sub-message of f for its fields 1 to 3.
 */
public final class b extends UnknownFieldsMessage<b, b.a> {

    private static final b DEFAULT_INSTANCE = new b();

    private b() {
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /** The empty default instance that f returns for an unset field. */
    public static b b() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<b> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected b newInstance() {
        return new b();
    }

    @Override
    protected a newBuilder() {
        return new a();
    }

    @Override
    protected b defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class a extends GeneratedMessageLite.Builder<b, a> implements MessageLiteOrBuilder {
        private a() {
            super(DEFAULT_INSTANCE);
        }
    }
}
