/*
 * Holds a protobuf-lite message with four singular message fields and one repeated message field,
 * read from and written to the protobuf wire format. Parsing starts at f(InputStream), which hands
 * the stream to the runtime. The runtime then calls dynamicMethod with MERGE_FROM_STREAM, which
 * fills the fields and sets presence bits in c. getSerializedSize and writeTo read those same
 * bits, so a singular field counts as present only when its bit is set. The static instance a_4
 * backs the parser, the builder and GET_DEFAULT_INSTANCE.
 */
package com.google.firebase.remoteconfig.r;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class f
        extends GeneratedMessageLite<f, f.a>
        implements MessageLiteOrBuilder {

    /**
     * Shared default instance, frozen in the static block below; GET_DEFAULT_INSTANCE returns it,
     * and the parser and the builder are built from it.
     */
    private static final f a_4 = new f();
    /**
     * Presence bits for the singular fields: 0x1 for d_4 (field 1), 0x2 for e (field 2), 0x4 for
     * f_3 (field 3) and 0x8 for g_3 (field 4). The repeated h_3 has no bit; its size stands for
     * presence.
     */
    private int c;
    private b d_4;
    private b e;
    private b f_3;
    private d g_3;
    /**
     * Field 5 entries in wire order; starts as the runtime's empty list and is swapped for a
     * mutable copy on the first add.
     */
    private Internal.ProtobufList<g> h_3 = emptyProtobufList();

    private f() {
    }

    static {
        a_4.makeImmutable();
    }

    /**
     * Parses the whole stream as one message of this type; malformed input is reported through the
     * IOException that parseFrom throws.
     */
    public static f f(InputStream input)
            throws IOException {
        return parseFrom(a_4, input);
    }

    /**
     * Created lazily; it is volatile so that the double-checked locking in GET_PARSER publishes a
     * fully built parser to other threads.
     */
    private static volatile Parser<f> b_3;

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new f();
            }
            case IS_INITIALIZED: {
                return a_4;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the repeated list, so any later add has to go through mutableCopy first.
                h_3.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new a();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                f other = (f) arg1;
                d_4 = visitor.visitMessage(d_4, other.d_4);
                e = visitor.visitMessage(e, other.e);
                f_3 = visitor.visitMessage(f_3, other.f_3);
                g_3 = visitor.visitMessage(g_3, other.g_3);
                h_3 = visitor.visitList(h_3, other.h_3);
                // Presence bits of other are OR-ed in only for the merge visitor; any other
                // visitor leaves c as it is.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    c |= other.c;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                {
                    try {
                        boolean done = false;
                        while (!done) {
                            // readTag returns 0 at end of input, which ends the loop. Each other
                            // tag is the field number shifted left by three, OR-ed with wire type
                            // 2 (length-delimited): 1<<3|2 = 10, 2<<3|2 = 18, and so on up to
                            // 5<<3|2 = 42.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unrecognised tags are kept as unknown fields; a false result
                                    // (an end-group tag) stops parsing.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    b.a subBuilder = null;
                                    // If field 1 was already read, the new occurrence is merged
                                    // into the earlier one instead of replacing it. For example,
                                    // two field-1 records that set different subfields end up as
                                    // one value holding both.
                                    if (((c & 0x00000001) == 0x00000001)) {
                                        subBuilder = (b.a) d_4.toBuilder();
                                    }
                                    d_4 = input.readMessage(b.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(d_4);
                                        d_4 = subBuilder.buildPartial();
                                    }
                                    c |= 0x00000001;
                                    break;
                                }
                                case 18: {
                                    b.a subBuilder = null;
                                    if (((c & 0x00000002) == 0x00000002)) {
                                        subBuilder = (b.a) e.toBuilder();
                                    }
                                    e = input.readMessage(b.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(e);
                                        e = subBuilder.buildPartial();
                                    }
                                    c |= 0x00000002;
                                    break;
                                }
                                case 26: {
                                    b.a subBuilder = null;
                                    if (((c & 0x00000004) == 0x00000004)) {
                                        subBuilder = (b.a) f_3.toBuilder();
                                    }
                                    f_3 = input.readMessage(b.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(f_3);
                                        f_3 = subBuilder.buildPartial();
                                    }
                                    c |= 0x00000004;
                                    break;
                                }
                                case 34: {
                                    d.a subBuilder = null;
                                    // Field 4 uses d's parser and builder but follows the same
                                    // merge-on-repeat rule as fields 1 to 3.
                                    if (((c & 0x00000008) == 0x00000008)) {
                                        subBuilder = (d.a) g_3.toBuilder();
                                    }
                                    g_3 = input.readMessage(d.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(g_3);
                                        g_3 = subBuilder.buildPartial();
                                    }
                                    c |= 0x00000008;
                                    break;
                                }
                                case 42: {
                                    // The list is replaced by a mutable copy when it isn't modifiable, so
                                    // the shared empty list is never written to.
                                    if (!h_3.isModifiable()) {
                                        h_3 = mutableCopy(h_3);
                                    }
                                    // Each tag-42 record appends one element, so wire order and
                                    // duplicates are both kept.
                                    h_3.add(input.readMessage(g.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // rethrown unchecked; setUnfinishedMessage attaches the partly filled
                        // message to the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first wrapped as InvalidProtocolBufferException,
                        // so callers see a single exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // The stream case has no return, so once the loop ends control falls through here and
            // returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return a_4;
            }
            case GET_PARSER: {
                if (b_3 == null) {
                    synchronized (f.class) {
                        if (b_3 == null) {
                            b_3 = new DefaultInstanceBasedParser<f>(a_4);
                        }
                    }
                }
                return b_3;
            }
        }
        // Reached for any MethodToInvoke value not handled above.
        throw new UnsupportedOperationException();
    }

    public b d() {
        // Returns b.b() while the field is null, for example on a fresh instance from
        // NEW_MUTABLE_INSTANCE.
        return d_4 == null ? b.b() : d_4;
    }

    public b b() {
        return e == null ? b.b() : e;
    }

    public b c() {
        return f_3 == null ? b.b() : f_3;
    }

    public d e() {
        return g_3 == null ? d.b() : g_3;
    }

    @Override
    public int getSerializedSize() {
        // A value other than -1 is a size cached by an earlier call and is returned as is.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Only fields whose presence bit is set are counted. For example, with c = 0x5, fields 1
        // and 3 are sized and fields 2 and 4 are skipped even if they are non-null.
        if (((c & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream.computeMessageSize(1, d());
        }
        if (((c & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream.computeMessageSize(2, b());
        }
        if (((c & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream.computeMessageSize(3, c());
        }
        if (((c & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream.computeMessageSize(4, e());
        }
        // Each list element is sized separately with its own field-5 tag.
        for (int i = 0; i < h_3.size(); i++) {
            size += CodedOutputStream.computeMessageSize(5, h_3.get(i));
        }

        // Unknown fields kept during parsing are counted, so the total matches what writeTo emits.
        size += unknownFields.getSerializedSize();

        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes fields in number order, 1 to 5, then the unknown fields. It checks the same bits
        // as getSerializedSize, so the two agree.
        if (((c & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, d());
        }
        if (((c & 0x00000002) == 0x00000002)) {
            output.writeMessage(2, b());
        }
        if (((c & 0x00000004) == 0x00000004)) {
            output.writeMessage(3, c());
        }
        if (((c & 0x00000008) == 0x00000008)) {
            output.writeMessage(4, e());
        }
        for (int i = 0; i < h_3.size(); i++) {
            output.writeMessage(5, h_3.get(i));
        }
        unknownFields.writeTo(output);
    }

    /**
     * Builder seeded with the default instance; its private constructor means it is created
     * through NEW_BUILDER.
     */
    public static final class a extends GeneratedMessageLite.Builder<f, a> implements MessageLiteOrBuilder {
        private a() {
            super(a_4);
        }
    }


}
