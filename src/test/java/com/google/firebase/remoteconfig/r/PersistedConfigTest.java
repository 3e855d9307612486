package com.google.firebase.remoteconfig.r;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class PersistedConfigTest {

    /** A field with the given number holding a sub-message of one varint field (number 1). */
    private static byte[] field(int number, int value) throws IOException {
        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        CodedOutputStream innerOut = CodedOutputStream.newInstance(inner);
        innerOut.writeInt32(1, value);
        innerOut.flush();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeByteArray(number, inner.toByteArray());
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts) all.write(part, 0, part.length);
        return all.toByteArray();
    }

    private static byte[] serialize(f message) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        message.writeTo(out);
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void parsesOptionalAndRepeatedFieldsFromAStream() throws IOException {
        byte[] input = concat(field(1, 7), field(4, 9), field(5, 1), field(5, 2), field(6, 3));

        f message = f.f(new ByteArrayInputStream(input));

        assertNotSame(b.b(), message.d());
        assertSame(b.b(), message.b());
        assertSame(b.b(), message.c());
        assertNotSame(d.b(), message.e());
        // Present fields, both repeated elements and the unknown field 6 are written back as read.
        assertEquals(input.length, message.getSerializedSize());
        assertArrayEquals(input, serialize(message));
    }

    @Test
    public void secondOccurrenceOfAnOptionalFieldIsMergedIntoTheFirst() throws IOException {
        f message = f.f(new ByteArrayInputStream(concat(field(2, 1), field(2, 2))));

        // One field 2 whose sub-message keeps both varints.
        assertArrayEquals(new byte[] {18, 4, 8, 1, 8, 2}, serialize(message));
    }

    @Test(expected = IOException.class)
    public void truncatedStreamIsRefused() throws IOException {
        byte[] input = field(3, 5);
        f.f(new ByteArrayInputStream(input, 0, input.length - 1));
    }
}
