package com.google.firebase.remoteconfig.r;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Element of f's repeated field 5.
 */
public final class g extends UnknownFieldsMessage<g, g.a> {

    private static final g DEFAULT_INSTANCE = new g();

    private g() {
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Parser<g> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected g newInstance() {
        return new g();
    }

    @Override
    protected a newBuilder() {
        return new a();
    }

    @Override
    protected g defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class a extends GeneratedMessageLite.Builder<g, a> implements MessageLiteOrBuilder {
        private a() {
            super(DEFAULT_INSTANCE);
        }
    }
}
