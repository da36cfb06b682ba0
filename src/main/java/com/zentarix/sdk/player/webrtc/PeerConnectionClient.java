/*
 * Runs a receive-only WebRTC session that answers a remote offer from a signaling client, sends
 * incoming video to a sink and applies a stored volume to incoming audio. A caller runs init, then
 * connect. The signaling client then calls onConnected, which queues three steps: create the peer
 * connection, set the remote offer, and create an answer. The SDP observer stores and sets the
 * answer, sends it through the signaling client, and then flushes buffered remote ICE candidates.
 * Most state changes run on one single-thread executor, so queued steps run in order and share
 * fields without locks; close and disconnect tear the session down on that same thread.
 */
package com.zentarix.sdk.player.webrtc;

import android.content.Context;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;
import org.webrtc.voiceengine.WebRtcAudioTrack;

/**
 * Implements the signaling callbacks, so the signaling client created in init calls back into this
 * instance.
 */
public class PeerConnectionClient implements ZentarixRtcSignalingClient.SignalingEvents {
    private static final String VIDEO_CODEC_H264 = "H264";
    private static final String PREFERRED_VIDEO_CODEC = VIDEO_CODEC_H264;

    /**
     * Static, so one factory serves every instance; it is built only by the first init whose task
     * runs while it is still null.
     */
    private static PeerConnectionFactory factory;
    private final EglBase rootEglBase;
    public ZentarixRtcSignalingClient signalingClient;
    /**
     * Runs one task at a time in submission order, which lets onConnected queue dependent steps
     * without waiting between them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private PeerConnection peerConnection;
    private ZentarixSdpObserver sdpObserver = new ZentarixSdpObserver();
    private PeerConnectionObserver pcObserver = new PeerConnectionObserver();
    /**
     * While non-null, remote candidates are buffered here; it is created with the peer connection
     * and set to null once drained, after which candidates go straight to the connection.
     */
    private LinkedList<IceCandidate> queuedRemoteCandidates;
    /**
     * Holds the answer from the first onCreateSuccess; connect and init reset it to null, and a
     * second create while it is set is reported as an error.
     */
    private SessionDescription localSdp;
    private MediaConstraints sdpMediaConstraints;
    private VideoSink videoSink;
    private PeerConnectionEvents events;
    /**
     * Set by connect; getPosition measures from it.
     */
    private long callStartedTimeMs = 0;
    private AudioTrack audioTrack = null;
    /**
     * Last requested volume, kept so it can be applied when an audio track arrives later in
     * onAddStream.
     */
    private double volume = 1;

    public PeerConnectionClient() {
        // One EGL context is shared with the factory's video options and handed to renderers
        // through getEglBaseContext.
        rootEglBase = EglBase.create();
    }

    /**
     * Queued after the setRemoteDescription task, so the answer is requested after the offer has
     * been submitted; the result arrives in ZentarixSdpObserver.onCreateSuccess.
     */
    private void createAnswer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null) {
                    WebrtcVideoPlayerFactory.getLogger().debug("PC create ANSWER");
                    peerConnection.createAnswer(sdpObserver, sdpMediaConstraints);
                }
            }
        });
    }

    /**
     * Builds the constraints once and reuses them for later connections; both keys ask to receive
     * audio and video.
     */
    private void createMediaConstraintsInternal() {
        if (sdpMediaConstraints != null) {
            return;
        }

        // Create SDP constraints.
        sdpMediaConstraints = new MediaConstraints();
        sdpMediaConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        sdpMediaConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
    }

    /**
     * On failure, the error goes to the listener through reportError and is then rethrown out of
     * the executor task.
     */
    private void createPeerConnection() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    createMediaConstraintsInternal();
                    createPeerConnectionInternal();
                } catch (Exception e) {
                    reportError("Failed to create peer connection: " + e.getMessage());
                    throw e;
                }
            }
        });
    }

    /**
     * The null check runs on the caller thread, but the factory is only assigned when the queued
     * task runs; later tasks on the same executor therefore see it set.
     */
    private void createPeerConnectionFactory(final Context context) {
        if (factory != null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                WebRtcAudioTrack.setErrorCallback(new WebRtcAudioTrack.WebRtcAudioTrackErrorCallback() {
                    @Override
                    public void onWebRtcAudioTrackError(String s) {
                        WebrtcVideoPlayerFactory.getLogger().warn("WebRTC audio error: " + s);
                    }

                    @Override
                    public void onWebRtcAudioTrackInitError(String s) {
                        WebrtcVideoPlayerFactory.getLogger().warn("WebRTC audio init error: " + s);
                    }

                    @Override
                    public void onWebRtcAudioTrackStartError(String s) {
                        WebrtcVideoPlayerFactory.getLogger().warn("WebRTC audio start error: " + s);
                    }
                });
                // Hardware video acceleration and the internal tracer are both turned off;
                // decoding uses the software decoder factory, with null passed for the other two
                // constructor arguments.
                PeerConnectionFactory.initialize(
                        PeerConnectionFactory.InitializationOptions.builder(context)
                                .setEnableVideoHwAcceleration(false)
                                .setEnableInternalTracer(false)
                                .createInitializationOptions());

                SoftwareVideoDecoderFactory decoderFactory = new SoftwareVideoDecoderFactory();
                factory = new PeerConnectionFactory(
                        null, null, decoderFactory);
                WebrtcVideoPlayerFactory.getLogger().debug("Peer connection factory created.");
                factory.setVideoHwAccelerationOptions(rootEglBase.getEglBaseContext(), rootEglBase.getEglBaseContext());
                Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);
            }
        });
    }

    /**
     * Runs on the executor. Without a factory it returns and leaves peerConnection null, so later
     * tasks skip themselves through their null checks. The candidate queue is created first, so
     * candidates that arrive before the local description is set are buffered.
     */
    private void createPeerConnectionInternal() {
        if (factory == null) {
            WebrtcVideoPlayerFactory.getLogger().error("PeerConnection factory is not created");
            return;
        }
        WebrtcVideoPlayerFactory.getLogger().debug("Create peer connection.");
        queuedRemoteCandidates = new LinkedList<IceCandidate>();

        // No STUN or TURN servers are configured.
        LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();

        PeerConnection.RTCConfiguration rtcConfig =
                new PeerConnection.RTCConfiguration(iceServers);
        // Allows TCP candidates, uses ECDSA certificates and enables DTLS-SRTP.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        rtcConfig.enableDtlsSrtp = true;

        peerConnection = factory.createPeerConnection(rtcConfig, pcObserver);

        WebrtcVideoPlayerFactory.getLogger().debug("Peer connection created.");
    }

    /**
     * Called on the executor once the local description exists; it adds buffered candidates in
     * arrival order and then clears the queue, so it does nothing if called again.
     */
    private void drainCandidates() {
        if (queuedRemoteCandidates != null) {
            WebrtcVideoPlayerFactory.getLogger().debug("Add " + queuedRemoteCandidates.size() + " remote candidates");
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    /**
     * Logs at once but notifies the listener on the executor; after close clears events, any
     * report queued later is dropped.
     */
    private void reportError(final String errorMessage) {
        WebrtcVideoPlayerFactory.getLogger().error("Peerconnection error: " + errorMessage);
        executor.execute(() -> {
            PeerConnectionEvents currentEvents = events;
            if (currentEvents != null)
                currentEvents.onPeerConnectionError(errorMessage);
        });
    }

    /**
     * Rewrites the offer to prefer H264 before applying it; it is skipped if no peer connection
     * was created.
     */
    private void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null) {
                    return;
                }
                String sdpDescription = sdp.description;
                sdpDescription = WebrtcUtils.preferCodec(sdpDescription, PREFERRED_VIDEO_CODEC, false);

                WebrtcVideoPlayerFactory.getLogger().debug("Set remote SDP.");
                SessionDescription sdpRemote = new SessionDescription(sdp.type, sdpDescription);
                peerConnection.setRemoteDescription(sdpObserver, sdpRemote);
            }
        });
    }

    /**
     * Asynchronous: it returns before teardown finishes. It closes and drops the signaling client
     * and clears events, so connect fails with a log message until init runs again.
     */
    public void close() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                WebrtcVideoPlayerFactory.getLogger().debug("Closing peer connection.");
                if (signalingClient != null) {
                    signalingClient.close();
                    signalingClient = null;
                }
                if (peerConnection != null) {
                    peerConnection.dispose();
                    peerConnection = null;
                }
                videoSink = null;
                WebrtcVideoPlayerFactory.getLogger().debug("Closing peer connection done.");
                if (events != null)
                    events.onPeerConnectionClosed();
                events = null;
            }
        });
    }

    /**
     * Runs on the caller thread and needs init first for the signaling client. It resets per-call
     * state and starts the timer; the SDP exchange begins when the signaling client calls
     * onConnected.
     */
    public void connect(String devid) {
        WebrtcVideoPlayerFactory.getLogger().debug("Connect started");
        callStartedTimeMs = System.currentTimeMillis();
        localSdp = null;
        audioTrack = null;
        if (signalingClient == null) {
            WebrtcVideoPlayerFactory.getLogger().error("Signaling client is not allocated for a call.");
            return;
        }
        signalingClient.connect(devid);
    }

    /**
     * Unlike close, this blocks until the executor task finishes. It keeps the signaling client
     * and the listener, so connect can be called again. It must not be called from the executor
     * thread, because the task could never run and the wait would not end.
     */
    public void disconnect() {
        class DisconnectRunnable implements Runnable {
            /**
             * Cleared under the runnable's lock once teardown is done; the waiting loop re-checks
             * it after every wake-up.
             */
            private boolean needWait = true;

            @Override
            public void run() {
                needWait = true;
                WebrtcVideoPlayerFactory.getLogger().debug("Disconnect peer connection.");
                if (signalingClient != null) {
                    signalingClient.disconnect();
                }
                if (peerConnection != null) {
                    peerConnection.dispose();
                    peerConnection = null;
                }
                if (events != null)
                    events.onPeerConnectionClosed();
                synchronized (this) {
                    needWait = false;
                    notifyAll();
                }
            }
        }
        DisconnectRunnable r = new DisconnectRunnable();
        executor.execute(r);
        WebrtcVideoPlayerFactory.getLogger().debug("Wait for disconnect to complete...");
        synchronized (r) {
            while (r.needWait) {
                try {
                    // An interrupt is only logged, and the loop keeps waiting, so the method never
                    // returns before teardown.
                    r.wait();
                } catch (InterruptedException e) {
                    WebrtcVideoPlayerFactory.getLogger().error("Wait error: " + e.toString());
                }
            }
        }
        WebrtcVideoPlayerFactory.getLogger().debug("Disconnect complete");
    }

    public EglBase.Context getEglBaseContext() {
        return rootEglBase.getEglBaseContext();
    }

    /**
     * Elapsed milliseconds since connect, used as the delay in logs; for example, a start at 1000
     * and a current time of 1450 give 450. Before any connect the start is 0, so the result is the
     * current epoch time.
     */
    public long getPosition() {
        return System.currentTimeMillis() - callStartedTimeMs;
    }

    public double getVolume() { return volume; }

    /**
     * Must come before connect. It sets the sink and listener, resets per-call state, binds a new
     * signaling client to this instance and starts building the factory.
     */
    public void init(Context context,
                     final VideoSink videoSink,
                     final PeerConnectionEvents events) {
        WebrtcVideoPlayerFactory.getLogger().debug("Init PeerConnectionClient");
        this.events = events;
        this.videoSink = videoSink;
        peerConnection = null;
        localSdp = null;
        queuedRemoteCandidates = null;
        audioTrack = null;

        signalingClient = new ZentarixRtcSignalingClient(this);

        createPeerConnectionFactory(context);
    }

    /**
     * A remote hang-up goes to the listener as an error; it does not dispose the connection
     * itself.
     */
    @Override
    public void onChannelClose() {
        WebrtcVideoPlayerFactory.getLogger().debug("Remote end hung up; dropping PeerConnection");
        reportError("Remote end hung up");
    }

    @Override
    public void onChannelError(String description) {
        reportError(description);
    }

    /**
     * The sdp is the remote offer. The three steps are queued in order on the single executor; if
     * creating the connection fails, the other two find it null and do nothing.
     */
    @Override
    public void onConnected(SessionDescription sdp) {
        WebrtcVideoPlayerFactory.getLogger().debug("Creating peer connection, delay = " + getPosition() + " ms");
        createPeerConnection();
        setRemoteDescription(sdp);
        WebrtcVideoPlayerFactory.getLogger().debug("Creating ANSWER...");
        createAnswer();
    }

    /**
     * Candidates that arrive before a connection exists are logged and dropped; between connection
     * creation and the local description being set, they are buffered.
     */
    @Override
    public void onRemoteIceCandidate(final IceCandidate candidate) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null) {
                    WebrtcVideoPlayerFactory.getLogger().error(
                            "Received ICE candidate for a non-initialized peer connection.");
                    return;
                }
                WebrtcVideoPlayerFactory.getLogger().debug("Add ice candidate: " + candidate);
                if (queuedRemoteCandidates != null) {
                    queuedRemoteCandidates.add(candidate);
                } else {
                    peerConnection.addIceCandidate(candidate);
                }
            }
        });
    }

    /**
     * Stored at once so getVolume and a later onAddStream see it, then applied to any current
     * audio track on the executor.
     */
    public void setVolume(double vol) {
        volume = vol;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (audioTrack != null)
                    audioTrack.setVolume(vol);
            }
        });
    }

    /**
     * Listener for session outcomes; error and close notices are delivered on the executor thread.
     */
    public interface PeerConnectionEvents {
        void onPeerConnectionError(final String description);

        void onPeerConnectionClosed();

        void onIceConnected();

        void onIceDisconnected();
    }

    /**
     * One instance serves both the create and the set calls, so its callbacks must tell those
     * cases apart.
     */
    public class ZentarixSdpObserver implements SdpObserver {
        private ZentarixSdpObserver() {
        }

        @Override
        public void onCreateFailure(final String error) {
            reportError("createSDP error: " + error);
        }

        /**
         * Rejects a second answer while localSdp is set, applies the H264 preference, stores the
         * result, then sets it on the executor, which triggers onSetSuccess again.
         */
        @Override
        public void onCreateSuccess(final SessionDescription origSdp) {
            if (localSdp != null) {
                reportError("Multiple SDP create.");
                return;
            }
            String sdpDescription = origSdp.description;
            sdpDescription = WebrtcUtils.preferCodec(sdpDescription, PREFERRED_VIDEO_CODEC, false);

            final SessionDescription sdp = new SessionDescription(origSdp.type, sdpDescription);
            localSdp = sdp;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection != null) {
                        WebrtcVideoPlayerFactory.getLogger().debug("Set local SDP from " + sdp.type);
                        peerConnection.setLocalDescription(sdpObserver, sdp);
                    }
                }
            });
        }

        @Override
        public void onSetFailure(final String error) {
            reportError("setSDP error: " + error);
        }

        /**
         * Fires after both the remote and the local set; before the local set the connection has
         * no local description, so only the second call sends the stored answer and drains the
         * candidates.
         */
        @Override
        public void onSetSuccess() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection == null) {
                        return;
                    }
                    if (peerConnection.getLocalDescription() != null) {
                        WebrtcVideoPlayerFactory.getLogger().debug("Local SDP set succesfully");
                        if (signalingClient != null && localSdp != null) {
                            WebrtcVideoPlayerFactory.getLogger().debug("Sending " + localSdp.type + ", delay=" + getPosition() + "ms");
                            signalingClient.sendAnswerSdp(localSdp);
                        }
                        drainCandidates();
                    } else {
                        WebrtcVideoPlayerFactory.getLogger().debug("Remote SDP set succesfully");
                    }
                }
            });
        }
    }

    /**
     * Receives connection events; most work is moved onto the executor.
     */
    public class PeerConnectionObserver implements PeerConnection.Observer {
        private PeerConnectionObserver() {
        }

        @Override
        public void onAddStream(final MediaStream stream) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection == null) {
                        return;
                    }
                    if (stream.audioTracks.size() > 1 || stream.videoTracks.size() > 1) {
                        reportError("Weird-looking stream: " + stream);
                        return;
                    }
                    if (stream.videoTracks.size() == 1) {
                        VideoTrack videoTrack = stream.videoTracks.get(0);
                        videoTrack.setEnabled(true);
                        videoTrack.addSink(videoSink);
                    }
                    if (stream.audioTracks.size() == 1) {
                        audioTrack = stream.audioTracks.get(0);
                        audioTrack.setVolume(volume);
                    }
                }
            });
        }

        /**
         * Dropping the audio reference makes setVolume stop touching the removed track; the video
         * sink stays attached.
         */
        @Override
        public void onRemoveStream(final MediaStream stream) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    audioTrack = null;
                }
            });
        }

        @Override
        public void onDataChannel(final DataChannel dc) {
            WebrtcVideoPlayerFactory.getLogger().debug("New Data channel " + dc.label());
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {

        }

        /**
         * Local candidates are forwarded on the executor; they are dropped once close has cleared
         * the signaling client.
         */
        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (signalingClient != null) {
                        signalingClient.sendLocalIceCandidate(candidate);
                    }
                }
            });
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            WebrtcVideoPlayerFactory.getLogger().debug("ICE candidates removed: " + candidates);
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            WebrtcVideoPlayerFactory.getLogger().debug("SignalingState: " + newState);
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            WebrtcVideoPlayerFactory.getLogger().debug("IceConnectionReceiving changed to " + receiving);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            WebrtcVideoPlayerFactory.getLogger().debug("IceGatheringState: " + newState);
        }

        /**
         * CONNECTED and DISCONNECTED go to the listener, FAILED is reported as an error, and any
         * other state is only logged.
         */
        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    WebrtcVideoPlayerFactory.getLogger().debug("IceConnectionState: " + newState);
                    if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                        events.onIceConnected();
                    } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                        events.onIceDisconnected();
                    } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                        reportError("ICE connection failed.");
                    }
                }
            });
        }
    }
}
