// The app's own live-preview stream message (its generated class is missing from the tree): only the members the app calls.
package proto;

import com.google.protobuf.Any;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/** Wire layout: field 1 = message, a google.protobuf.Any packing the inner message. Other fields are skipped. */
public final class Envelope {
    private final Any message;

    private Envelope(Any message) {
        this.message = message;
    }

    public static Envelope parseFrom(byte[] data) throws IOException {
        CodedInputStream input = CodedInputStream.newInstance(data);
        Any message = Any.getDefaultInstance();
        for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
            if (tag >>> 3 == 1) message = Any.parseFrom(input.readBytes());
            else input.skipField(tag);
        }
        return new Envelope(message);
    }

    public Any getMessage() {
        return message;
    }
}
