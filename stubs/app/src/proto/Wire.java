// Protocol-buffer wire reading for the app's own stream messages (proto.*, missing from the tree; no protobuf runtime here).
package proto;

import java.io.IOException;

import okio.ByteString;

/** Reads the fields of one encoded message: varints, fixed 32/64-bit and length-delimited. */
public final class Wire {
    private final byte[] bytes;
    private int at;
    private int field;
    private int wireType;

    public Wire(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Moves to the next field; false at the end of the message. */
    public boolean next() throws IOException {
        if (at >= bytes.length) return false;
        long key = varint();
        field = (int) (key >>> 3);
        wireType = (int) (key & 7);
        if (field == 0) throw new IOException("invalid field number 0");
        return true;
    }

    public int field() {
        return field;
    }

    /** The current field's bytes (it must be length-delimited). */
    public ByteString bytesValue() throws IOException {
        if (wireType != 2) throw new IOException("field " + field + " is not length-delimited");
        int length = (int) varint();
        if (length < 0 || length > bytes.length - at) throw new IOException("truncated message");
        ByteString value = ByteString.of(bytes, at, length);
        at += length;
        return value;
    }

    /** Steps over the current field's value. */
    public void skip() throws IOException {
        switch (wireType) {
            case 0: varint(); break;
            case 1: advance(8); break;
            case 2: bytesValue(); break;
            case 5: advance(4); break;
            default: throw new IOException("unsupported wire type " + wireType);
        }
    }

    private void advance(int n) throws IOException {
        if (n > bytes.length - at) throw new IOException("truncated message");
        at += n;
    }

    private long varint() throws IOException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (at >= bytes.length) throw new IOException("truncated varint");
            byte b = bytes[at++];
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IOException("malformed varint");
    }
}
