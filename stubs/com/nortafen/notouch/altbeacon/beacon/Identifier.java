package com.nortafen.notouch.altbeacon.beacon;

import java.io.Serializable;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the AltBeacon library's beacon identifier (bundled repackaged, not served):
 * big-endian bytes shown as a UUID (16 bytes) or a number (up to 4 bytes).
 */
public class Identifier implements Serializable {
    private final byte[] value;

    private Identifier(byte[] value) {
        this.value = value;
    }

    public static Identifier fromBytes(byte[] bytes, int start, int end) {
        return new Identifier(Arrays.copyOfRange(bytes, start, end));
    }

    public static Identifier fromUuid(UUID uuid) {
        byte[] b = new byte[16];
        long hi = uuid.getMostSignificantBits(), lo = uuid.getLeastSignificantBits();
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (hi >>> (56 - 8 * i));
            b[8 + i] = (byte) (lo >>> (56 - 8 * i));
        }
        return new Identifier(b);
    }

    public static Identifier fromInt(int intValue) {
        return new Identifier(new byte[]{(byte) (intValue >> 8), (byte) intValue});
    }

    public int toInt() {
        int v = 0;
        for (byte b : value) v = (v << 8) | (b & 0xff);
        return v;
    }

    @Override
    public String toString() {
        if (value.length == 16) {
            StringBuilder hex = new StringBuilder();
            for (byte b : value) hex.append(String.format("%02x", b));
            return hex.insert(20, '-').insert(16, '-').insert(12, '-').insert(8, '-').toString();
        }
        return value.length <= 4 ? String.valueOf(toInt()) : Arrays.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && Arrays.equals(value, ((Identifier) o).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }
}
