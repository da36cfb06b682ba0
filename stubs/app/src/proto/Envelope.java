// The app's own live-preview stream message (missing from the tree): plain class, only the members the app calls.
package proto;

import java.io.IOException;

import okio.ByteString;

/**
 * Wire layout: field 1 = message, a google.protobuf.Any (its field 1 = type_url, field 2 = value,
 * the encoded inner message). Other fields are skipped.
 */
public final class Envelope {
    private final Message message;

    private Envelope(Message message) {
        this.message = message;
    }

    public static Envelope parseFrom(byte[] data) throws IOException {
        Wire wire = new Wire(data);
        Message message = new Message(ByteString.EMPTY);
        while (wire.next()) {
            if (wire.field() == 1) message = Message.parseFrom(wire.bytesValue().toByteArray());
            else wire.skip();
        }
        return new Envelope(message);
    }

    public Message getMessage() {
        return message;
    }

    /** The packed inner message: its encoded bytes. */
    public static final class Message {
        private final ByteString value;

        private Message(ByteString value) {
            this.value = value;
        }

        static Message parseFrom(byte[] data) throws IOException {
            Wire wire = new Wire(data);
            ByteString value = ByteString.EMPTY;
            while (wire.next()) {
                if (wire.field() == 2) value = wire.bytesValue();
                else wire.skip();
            }
            return new Message(value);
        }

        public ByteString getValue() {
            return value;
        }
    }
}
