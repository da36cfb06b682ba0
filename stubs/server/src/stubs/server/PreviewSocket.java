// Stand-in for the live-preview stream: a plain WebSocket on 127.0.0.1 (ws://, its own port).
// `GET /cameras/{id}/live_preview?op=STREAM` hands out ws://127.0.0.1:PORT/preview/{id}; each
// connection gets one binary frame, the placeholder picture packed as the app reads it:
// Envelope { message (1): Any { type_url (1), value (2): CameraLiveImageMsg { data (1) } } }.
// The socket then stays open until the app closes it. No real video.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

final class PreviewSocket {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final String TYPE_URL = "type.googleapis.com/preview.CameraLiveImageMsg";

    private final StandInServer server;
    private final ServerSocket socket;

    PreviewSocket(StandInServer server) throws IOException {
        this.server = server;
        this.socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "stand-in-preview");
        t.setDaemon(true);
        t.start();
    }

    String url(String cameraId) {
        return "ws://127.0.0.1:" + socket.getLocalPort() + "/preview/" + cameraId.replace(':', '-');
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "stand-in-preview-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            InputStream in = c.getInputStream();
            String first = line(in);
            String key = null;
            for (String line = line(in); line != null && !line.isEmpty(); line = line(in)) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = line.substring(colon + 1).trim();
                }
            }
            OutputStream out = c.getOutputStream();
            if (first == null || key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            server.log("preview stream " + first);
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            byte[] image = field(1, server.placeholderPng());
            byte[] any = concat(field(1, TYPE_URL.getBytes(StandardCharsets.UTF_8)), field(2, image));
            frame(out, 0x82, field(1, any));
            // Wait until the app closes (close frame or end of stream), then answer the close.
            int b;
            while ((b = in.read()) != -1) {
                if ((b & 0x0F) == 0x08) {
                    frame(out, 0x88, new byte[0]);
                    return;
                }
            }
        } catch (Exception ignored) {
            // the app went away
        }
    }

    /** One handshake line, read byte by byte so no frame byte is taken with it; null at end of stream. */
    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) return null;
            if (c != '\r') b.append((char) c);
        }
        return b.toString();
    }

    /** A length-delimited protobuf field. */
    private static byte[] field(int number, byte[] value) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        varint(o, (number << 3) | 2);
        varint(o, value.length);
        o.writeBytes(value);
        return o.toByteArray();
    }

    private static void varint(ByteArrayOutputStream o, long v) {
        while ((v & ~0x7FL) != 0) {
            o.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        o.write((int) v);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /** One unmasked server frame. */
    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(opcode);
        int n = payload.length;
        if (n < 126) {
            out.write(n);
        } else if (n < 65536) {
            out.write(126);
            out.write(n >>> 8);
            out.write(n);
        } else {
            out.write(127);
            for (int i = 7; i >= 0; i--) out.write((int) ((long) n >>> (8 * i)));
        }
        out.write(payload);
        out.flush();
    }
}
