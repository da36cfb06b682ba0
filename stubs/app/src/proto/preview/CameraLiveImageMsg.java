// The app's own live-preview stream message (missing from the tree): plain class, only the members the app calls.
package proto.preview;

import java.io.IOException;

import okio.ByteString;
import proto.Wire;

/** Wire layout: field 1 = data, the encoded image (JPEG or PNG). Other fields are skipped. */
public final class CameraLiveImageMsg {
    private final ByteString data;

    private CameraLiveImageMsg(ByteString data) {
        this.data = data;
    }

    public static CameraLiveImageMsg parseFrom(ByteString bytes) throws IOException {
        Wire wire = new Wire(bytes.toByteArray());
        ByteString data = ByteString.EMPTY;
        while (wire.next()) {
            if (wire.field() == 1) data = wire.bytesValue();
            else wire.skip();
        }
        return new CameraLiveImageMsg(data);
    }

    public ByteString getData() {
        return data;
    }
}
