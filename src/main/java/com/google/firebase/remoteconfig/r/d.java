package com.google.firebase.remoteconfig.r;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Sub-message of f for its field 4.
 */
public final class d extends UnknownFieldsMessage<d, d.a> {

    private static final d DEFAULT_INSTANCE = new d();

    private d() {
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /** The empty default instance that f returns for an unset field. */
    public static d b() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<d> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected d newInstance() {
        return new d();
    }

    @Override
    protected a newBuilder() {
        return new a();
    }

    @Override
    protected d defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class a extends GeneratedMessageLite.Builder<d, a> implements MessageLiteOrBuilder {
        private a() {
            super(DEFAULT_INSTANCE);
        }
    }
}
