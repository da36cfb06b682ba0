// The app's own live-preview stream message (its generated class is missing from the tree): only the members the app calls.
package proto.preview;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/** Wire layout: field 1 = data, the encoded image (JPEG or PNG). Other fields are skipped. */
public final class CameraLiveImageMsg {
    private final ByteString data;

    private CameraLiveImageMsg(ByteString data) {
        this.data = data;
    }

    public static CameraLiveImageMsg parseFrom(ByteString bytes) throws IOException {
        CodedInputStream input = bytes.newCodedInput();
        ByteString data = ByteString.EMPTY;
        for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
            if (tag >>> 3 == 1) data = input.readBytes();
            else input.skipField(tag);
        }
        return new CameraLiveImageMsg(data);
    }

    public ByteString getData() {
        return data;
    }
}
