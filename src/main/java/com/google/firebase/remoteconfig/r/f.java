package com.google.firebase.remoteconfig.r;

import a1.g.e.b0;
import a1.g.e.l;
import a1.g.e.o;
import a1.g.e.q;
import a1.g.e.r;
import a1.g.e.z;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf-lite message with four optional sub-message fields (numbers 1 to 4) and one repeated
 * field (number 5). Bits 0x1 to 0x8 of c record which optional fields are present.
 */
public final class f
        extends o<f, f.a>
        implements z {

    /**
     * Shared default instance. It is frozen at class load and returned for GET_DEFAULT_INSTANCE,
     * so it must never be changed.
     */
    private static final f a_4 = new f();
    private int c;
    private b d_4;
    private b e;
    private b f_3;
    private d g_3;
    /**
     * Starts as the shared empty list and is copied before the first add in MERGE_FROM_STREAM.
     */
    private q.h<g> h_3 = o.emptyProtobufList();

    private f() {
    }

    static {
        a_4.makeImmutable();
    }

    /**
     * Parses a whole message from the stream, using the default instance as the prototype.
     */
    public static f f(InputStream input)
            throws IOException {
        return o.parseFrom(a_4, input);
    }

    private static volatile b0<f> b_3;

    @Override
    protected final Object dynamicMethod(
            o.j method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new f();
            }
            case IS_INITIALIZED: {
                return a_4;
            }
            case MAKE_IMMUTABLE: {
                h_3.d();
                return null;
            }
            case NEW_BUILDER: {
                return new a();
            }
            case VISIT: {
                o.k visitor = (o.k) arg0;
                f other = (f) arg1;
                d_4 = visitor.f(d_4, other.d_4);
                e = visitor.f(e, other.e);
                f_3 = visitor.f(f_3, other.f_3);
                g_3 = visitor.f(g_3, other.g_3);
                h_3 = visitor.k(h_3, other.h_3);
                // Presence bits of other are OR-ed in only for the visitor o.i.a; any other
                // visitor leaves c as it is.
                if (visitor == o.i.a) {
                    c |= other.c;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                a1.g.e.g input = (a1.g.e.g) arg0;
                l extensionRegistry = (l) arg1;
                {
                    try {
                        boolean done = false;
                        while (!done) {
                            // Each tag is (field number << 3) | 2 for length-delimited data, so
                            // field 1 is 10, field 2 is 18, and so on up to 42 for field 5.
                            int tag = input.J();
                            switch (tag) {
                                // Tag 0 marks the end of input.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unrecognised tags are kept as unknown fields, and a false
                                    // result stops the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // A second occurrence of a field already present is merged into
                                // the earlier value instead of replacing it. This is why the old
                                // value is turned into a builder before parsing.
                                case 10: {
                                    b.a subBuilder = null;
                                    if (((c & 0x00000001) == 0x00000001)) {
                                        subBuilder = (b.a) d_4.toBuilder();
                                    }
                                    d_4 = input.t(b.parser(), extensionRegistry);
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
                                    e = input.t(b.parser(), extensionRegistry);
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
                                    f_3 = input.t(b.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(f_3);
                                        f_3 = subBuilder.buildPartial();
                                    }
                                    c |= 0x00000004;
                                    break;
                                }
                                case 34: {
                                    d.a subBuilder = null;
                                    if (((c & 0x00000008) == 0x00000008)) {
                                        subBuilder = (d.a) g_3.toBuilder();
                                    }
                                    g_3 = input.t(d.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(g_3);
                                        g_3 = subBuilder.buildPartial();
                                    }
                                    c |= 0x00000008;
                                    break;
                                }
                                case 42: {
                                    // The list is replaced by a mutable copy when X() is false, so
                                    // the shared empty list is never written to.
                                    if (!h_3.X()) {
                                        h_3 = o.mutableCopy(h_3);
                                    }
                                    h_3.add(input.t(g.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        }
                    } catch (r e) {
                        // dynamicMethod declares no checked exceptions, so parse and I/O errors
                        // leave as RuntimeException.
                        throw new RuntimeException(e.i(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new r(e.getMessage()).i(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return and falls through to here, returning the default
            // instance once the stream is consumed.
            case GET_DEFAULT_INSTANCE: {
                return a_4;
            }
            case GET_PARSER: {
                // Double-checked lazy init. b_3 is volatile, so other threads see a fully built
                // parser.
                if (b_3 == null) {
                    synchronized (f.class) {
                        if (b_3 == null) {
                            b_3 = new o.c<f>(a_4);
                        }
                    }
                }
                return b_3;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Never returns null; an unset field yields b.b().
     */
    public b d() {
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
        // -1 means the size is not yet computed. The cached size stays valid only because the
        // message is not changed after it is built.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((c & 0x00000001) == 0x00000001)) {
            size += a1.g.e.h
                    .A(1, d());
        }
        if (((c & 0x00000002) == 0x00000002)) {
            size += a1.g.e.h
                    .A(2, b());
        }
        if (((c & 0x00000004) == 0x00000004)) {
            size += a1.g.e.h
                    .A(3, c());
        }
        if (((c & 0x00000008) == 0x00000008)) {
            size += a1.g.e.h
                    .A(4, e());
        }
        // Every element of the repeated field is counted; it has no presence bit.
        for (int i = 0; i < h_3.size(); i++) {
            size += a1.g.e.h
                    .A(5, h_3.get(i));
        }

        // Unknown fields kept from parsing are counted here and written by writeTo, so they
        // round-trip.
        size += unknownFields.d();

        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(a1.g.e.h output)
            throws IOException {
        // Fields go out in field-number order with the same presence tests as getSerializedSize.
        // The two must stay in step.
        if (((c & 0x00000001) == 0x00000001)) {
            output.t0(1, d());
        }
        if (((c & 0x00000002) == 0x00000002)) {
            output.t0(2, b());
        }
        if (((c & 0x00000004) == 0x00000004)) {
            output.t0(3, c());
        }
        if (((c & 0x00000008) == 0x00000008)) {
            output.t0(4, e());
        }
        for (int i = 0; i < h_3.size(); i++) {
            output.t0(5, h_3.get(i));
        }
        unknownFields.n(output);
    }

    public static final class a extends o.b<f, a> implements z {
        private a() {
            super(a_4);
        }
    }


}
