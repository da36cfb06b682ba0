// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A receive-only peer connection with no network: a remote offer's sending audio/video sections
 * become a remote stream (onAddStream) with blank video frames; createAnswer writes an answer SDP
 * that receives those sections (subject to OfferToReceiveAudio/Video); once the answer is set
 * locally the connection reports ICE CONNECTED. Callbacks run on the connection's own thread.
 */
public class PeerConnection {
    public static class IceServer {
        private IceServer() {
        }
    }

    public enum TcpCandidatePolicy { ENABLED }

    public enum KeyType { ECDSA }

    public enum SignalingState { STABLE, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceGatheringState { COMPLETE }

    public enum IceConnectionState { CONNECTED, DISCONNECTED, FAILED }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy;
        public KeyType keyType;
        public Boolean enableDtlsSrtp;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private final Observer observer;
    private final ExecutorService thread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "PeerConnection signaling");
            t.setDaemon(true);
            return t;
        }
    });
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription remote;
    private SessionDescription local;
    private MediaStream remoteStream;
    private boolean disposed;

    /**
     * The configuration (ICE servers, TCP policy, key type, DTLS setting) is ignored in this stub,
     * while WebRTC uses it to set up ICE and encryption.
     */
    PeerConnection(RTCConfiguration config, Observer observer) {
        this.observer = observer;
    }

    public synchronized SessionDescription getLocalDescription() {
        return local;
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        run(new Runnable() {
            @Override
            public void run() {
                // Only an offer can be set as the remote description in this stub; WebRTC also
                // accepts a remote answer to a local offer.
                if (sdp.type != SessionDescription.Type.OFFER) {
                    sdpObserver.onSetFailure("only a remote offer can be set here, got " + sdp.type);
                    return;
                }
                MediaStream stream = new MediaStream(streamId(sdp.description));
                for (String[] section : sections(sdp.description)) {
                    if (!sends(section)) continue;
                    if (section[0].startsWith("m=audio")) stream.audioTracks.add(new AudioTrack());
                    if (section[0].startsWith("m=video")) stream.videoTracks.add(new VideoTrack());
                }
                synchronized (PeerConnection.this) {
                    remote = sdp;
                    remoteStream = stream;
                }
                observer.onSignalingChange(SignalingState.HAVE_REMOTE_OFFER);
                // Only onAddStream is called; WebRTC also calls onAddTrack for each received
                // track, which this stub never does.
                if (!stream.audioTracks.isEmpty() || !stream.videoTracks.isEmpty()) observer.onAddStream(stream);
                sdpObserver.onSetSuccess();
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        run(new Runnable() {
            @Override
            public void run() {
                SessionDescription offer;
                synchronized (PeerConnection.this) {
                    offer = remote;
                }
                if (offer == null) {
                    sdpObserver.onCreateFailure("no remote offer to answer");
                    return;
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                        answer(offer.description, constraints)));
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        run(new Runnable() {
            @Override
            public void run() {
                synchronized (PeerConnection.this) {
                    if (remote == null || sdp.type != SessionDescription.Type.ANSWER) {
                        sdpObserver.onSetFailure("a local answer needs a remote offer first");
                        return;
                    }
                    local = sdp;
                }
                observer.onSignalingChange(SignalingState.STABLE);
                sdpObserver.onSetSuccess();
                // No candidates are gathered and onIceCandidate is never called: ICE reports
                // CONNECTED at once, where WebRTC connects only after candidates from both sides
                // reach each other.
                observer.onIceGatheringChange(IceGatheringState.COMPLETE);
                observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            }
        });
    }

    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (disposed || remote == null) return false;
        // Candidates are only kept here, never used to connect.
        remoteCandidates.add(candidate);
        return true;
    }

    public void dispose() {
        MediaStream stream;
        synchronized (this) {
            if (disposed) return;
            disposed = true;
            stream = remoteStream;
            remoteStream = null;
        }
        thread.shutdownNow();
        if (stream != null) stream.dispose();
    }

    private synchronized void run(Runnable task) {
        if (disposed) throw new IllegalStateException("PeerConnection was disposed");
        thread.execute(task);
    }

    /** The offer split into media sections, each a list of its lines (m= line first). */
    private static List<String[]> sections(String sdp) {
        List<String[]> result = new ArrayList<>();
        List<String> current = null;
        for (String line : sdp.split("\\r?\\n")) {
            if (line.startsWith("m=")) {
                if (current != null) result.add(current.toArray(new String[0]));
                current = new ArrayList<>();
            }
            if (current != null && !line.isEmpty()) current.add(line);
        }
        if (current != null) result.add(current.toArray(new String[0]));
        return result;
    }

    /** Whether a section's sender sends media (no direction attribute means sendrecv). */
    private static boolean sends(String[] section) {
        for (String line : section) {
            if (line.equals("a=recvonly") || line.equals("a=inactive")) return false;
        }
        return !section[0].matches("m=\\S+ 0 .*");
    }

    private static String streamId(String sdp) {
        for (String line : sdp.split("\\r?\\n")) {
            if (line.startsWith("a=msid:")) return line.substring(7).split(" ")[0];
        }
        return "stream";
    }

    /**
     * The answer copies the offer's codec lines as they are and carries no candidates and no
     * a=fingerprint line, unlike a WebRTC answer, which keeps only the codecs both sides support
     * and includes its DTLS fingerprint.
     */
    private static String answer(String offer, MediaConstraints constraints) {
        StringBuilder b = new StringBuilder();
        b.append("v=0\r\n")
                .append("o=- ").append(Math.abs(new SecureRandom().nextLong())).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\nt=0 0\r\n");
        for (String line : offer.split("\\r?\\n")) {
            if (line.startsWith("a=group:BUNDLE")) b.append(line).append("\r\n");
        }
        String ufrag = random(4);
        String pwd = random(24);
        for (String[] section : sections(offer)) {
            String[] m = section[0].split(" ", 3);
            String kind = m[0].substring(2);
            String wanted = "audio".equals(kind) ? constraints.mandatoryValue("OfferToReceiveAudio")
                    : "video".equals(kind) ? constraints.mandatoryValue("OfferToReceiveVideo") : "false";
            boolean accept = sends(section) && !"false".equals(wanted);
            b.append(m[0]).append(accept ? " 9 " : " 0 ").append(m.length > 2 ? m[2] : "").append("\r\n");
            b.append("c=IN IP4 0.0.0.0\r\n");
            for (String line : section) {
                if (line.startsWith("a=mid:")) b.append(line).append("\r\n");
            }
            if (!accept) {
                b.append("a=inactive\r\n");
                continue;
            }
            b.append("a=ice-ufrag:").append(ufrag).append("\r\n")
                    .append("a=ice-pwd:").append(pwd).append("\r\n")
                    .append("a=setup:active\r\n")
                    .append("a=recvonly\r\n");
            for (String line : section) {
                if (line.equals("a=rtcp-mux") || line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:")
                        || line.startsWith("a=rtcp-fb:")) {
                    b.append(line).append("\r\n");
                }
            }
        }
        return b.toString();
    }

    private static String random(int length) {
        final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        SecureRandom random = new SecureRandom();
        StringBuilder b = new StringBuilder(length);
        for (int i = 0; i < length; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }
}
