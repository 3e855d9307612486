package com.google.firebase.remoteconfig.r;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Base of f's sub-messages b, d and g. They declare no fields of their own: whatever they hold is
 * kept as unknown fields, so it round-trips through parsing and writing unchanged.
 */
abstract class UnknownFieldsMessage<M extends UnknownFieldsMessage<M, B>, B extends GeneratedMessageLite.Builder<M, B>>
        extends GeneratedMessageLite<M, B>
        implements MessageLiteOrBuilder {

    private volatile Parser<M> parser;

    protected abstract M newInstance();

    protected abstract B newBuilder();

    protected abstract M defaultInstance();

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return newInstance();
            case IS_INITIALIZED:
                return defaultInstance();
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return newBuilder();
            case VISIT:
                return this;
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    int tag = input.readTag();
                    while (tag != 0 && parseUnknownField(tag, input)) {
                        tag = input.readTag();
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return defaultInstance();
            }
            case GET_DEFAULT_INSTANCE:
                return defaultInstance();
            case GET_PARSER:
                // Asked of the default instance only, so each class builds one parser.
                if (parser == null) {
                    parser = new DefaultInstanceBasedParser<M>(defaultInstance());
                }
                return parser;
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        unknownFields.writeTo(output);
    }
}
