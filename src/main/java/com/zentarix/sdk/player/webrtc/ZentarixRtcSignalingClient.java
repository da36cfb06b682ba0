/*
 * Drives a WebRTC signaling exchange in which the remote side sends an SDP offer, this side
 * answers, and ICE candidates are trickled both ways. Public calls post their work to a private
 * handler thread, which is also handed to WebSocketChannelClient. roomState moves from NEW to
 * CONNECTING on connect, to CONNECTED when an offer arrives, to ERROR on a reported failure and to
 * CLOSED on disconnect. Once connected, a Timer sends a ping every 30 seconds while the state
 * stays CONNECTED. Callers call connect, send the answer with sendAnswerSdp after onConnected, and
 * finish with close, which also ends the handler thread.
 */
package com.zentarix.sdk.player.webrtc;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Runs the signaling session over a WebSocket. Messages are JSON objects tagged by the "zentarix"
 * key ("jsep", "trickle", "ping", "pong"). State changes and sends run on a dedicated handler
 * thread.
 */
public class ZentarixRtcSignalingClient implements WebSocketChannelClient.WebSocketChannelEvents {

    /**
     * That is 30 000 ms between pings. The first ping is scheduled with zero delay, so one goes
     * out as soon as pings start.
     */
    private static final int PING_INTERVAL_MS = 30 * 1000;

    public enum ConnectionState { NEW, CONNECTING, CONNECTED, CLOSED, ERROR }

    // Callback interface for messages delivered on signaling channel.
    public interface SignalingEvents {
        void onConnected(SessionDescription sdp);

        void onRemoteIceCandidate(IceCandidate candidate);

        void onChannelError(final String description);

        void onChannelClose();
    }

    private final Handler handler;
    private SignalingEvents events;
    private WebSocketChannelClient wsClient;
    private Timer pingTimer;
    /**
     * Decides which operations are allowed: connect refuses CONNECTING and CONNECTED,
     * sendAnswerSdp needs CONNECTED, pings go out only while CONNECTED, and reportError notifies
     * only on the move into ERROR.
     */
    private ConnectionState roomState;

    public ZentarixRtcSignalingClient(SignalingEvents events) {
        roomState = ConnectionState.NEW;
        WebrtcVideoPlayerFactory.getLogger().debug("ZentarixRtcSignalingClient ctor; thread = " + getThreadSignature());
        this.events = events;

        // Each client owns one handler thread for its lifetime. close quits its looper, after
        // which posted work no longer runs, so an instance cannot be reused after close.
        HandlerThread handlerThread = new HandlerThread("ZentarixRtcSignalingClient");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Builds a debug label; for example, a thread named worker with id 12 and priority 5 in group
     * main yields worker:(id)12:(priority)5:(group)main.
     */
    public static String getThreadSignature() {
        Thread thread = Thread.currentThread();
        long id = thread.getId();
        String name = thread.getName();
        long priority = thread.getPriority();
        String group = thread.getThreadGroup().getName();
        return name + ":(id)" + id + ":(priority)" + priority + ":(group)" + group;
    }

    /**
     * Turns the checked JSONException from put into an unchecked one, so the message builders
     * inside Runnables need no try/catch. put throws only for cases such as a null key or a
     * non-finite double, which the callers here do not pass.
     */
    private static void jsonPut(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Logs at once but changes state on the handler thread. Repeated errors while already in ERROR
     * are logged but reach onChannelError only once, until connect moves the state on.
     */
    private void reportError(final String errorMessage) {
        WebrtcVideoPlayerFactory.getLogger().error(errorMessage);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomState != ConnectionState.ERROR) {
                    roomState = ConnectionState.ERROR;
                    events.onChannelError(errorMessage);
                }
            }
        });
    }

    private void sendPing() {
        WebrtcVideoPlayerFactory.getLogger().debug("Send ping");

        JSONObject json = new JSONObject();
        jsonPut(json, "zentarix", "ping");
        wsClient.send(json.toString());
    }

    private void startPings() {
        // Cancelling any earlier timer keeps a second offer from leaving two timers sending pings.
        // The timer thread only posts to the handler, so the state check and sendPing run on the
        // same thread as the other state changes.
        if (pingTimer != null) {
            stopPings();
        }

        pingTimer = new Timer("ZentarixRtcSignalingClient.PingTimer");
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (roomState == ConnectionState.CONNECTED) {
                            sendPing();
                        }
                    }
                });
            }
        }, 0, PING_INTERVAL_MS);
    }

    private void stopPings() {
        if (pingTimer == null) {
            return;
        }

        // Timer.cancel schedules no further ticks. A ping already posted to the handler runs after
        // disconnect's task has set CLOSED, so it is skipped.
        pingTimer.cancel();
        pingTimer = null;
    }

    public void close() {
        // disconnect queues its teardown before quitSafely is called, and quitSafely still runs
        // messages already due, so the socket is closed before the thread stops.
        disconnect();
        this.handler.getLooper().quitSafely();
    }

    public void connect(final String wssUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A second connect while one is pending or live is ignored with a warning. From
                // NEW, CLOSED or ERROR, a fresh WebSocketChannelClient is created.
                if (roomState == ConnectionState.CONNECTED || roomState == ConnectionState.CONNECTING) {
                    WebrtcVideoPlayerFactory.getLogger().warn("Trying to connect when state is already " + roomState);
                    return;
                }

                WebrtcVideoPlayerFactory.getLogger().debug("Connect to room");
                // After an error the old client may still be open, so it is closed first; after a
                // disconnect it was already closed there.
                if (roomState == ConnectionState.ERROR && wsClient != null) {
                    wsClient.disconnect(true);
                }
                roomState = ConnectionState.CONNECTING;
                wsClient = new WebSocketChannelClient(handler, ZentarixRtcSignalingClient.this);
                wsClient.connect(wssUrl);
            }
        });
    }

    public void disconnect() {
        // Returns without posting when already CLOSED, so repeated disconnect or close calls queue
        // nothing; otherwise the state changes only inside the posted task.
        if (roomState == ConnectionState.CLOSED) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                WebrtcVideoPlayerFactory.getLogger().debug("Disconnect. Room state: " + roomState);

                roomState = ConnectionState.CLOSED;
                stopPings();

                if (wsClient != null) {
                    wsClient.disconnect(true);
                }
            }
        });
    }

    @Override
    public void onWebSocketClose() {
        // Passes the close straight to the caller without changing roomState.
        events.onChannelClose();
    }

    @Override
    public void onWebSocketError(String description) {
        reportError("WebSocket error: " + description);
    }

    @Override
    public void onWebSocketMessage(final String msg) {
        // Messages that arrive before the socket reports CONNECTED are dropped with an error log
        // and are not reported through onChannelError.
        if (this.wsClient.getState() != WebSocketChannelClient.WebSocketConnectionState.CONNECTED) {
            WebrtcVideoPlayerFactory.getLogger().error("Got WebSocket message in non registered state.");
            return;
        }

        try {
            JSONObject json = new JSONObject(msg);

            // getString throws when "zentarix" is missing, and that is reported as a parse error.
            String scheme = json.getString("zentarix");
            if (scheme.equals("jsep")) {
                JSONObject jsep = json.getJSONObject("jsep");

                String type = jsep.optString("type");
                // Only an offer is accepted. Any other type, including an answer or a missing
                // type, is reported as an error.
                if (type.equals("offer")) {
                    String sdp = jsep.getString("sdp");
                    SessionDescription offerSdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), sdp);

                    WebrtcVideoPlayerFactory.getLogger().info("Got session description from websocket");
                    // The state is set before onConnected, so a sendAnswerSdp issued from the
                    // callback passes its CONNECTED check.
                    roomState = ConnectionState.CONNECTED;
                    events.onConnected(offerSdp);
                    startPings();
                } else {
                    reportError("Unexpected WebSocket message: " + msg);
                }
            } else if (scheme.equals("trickle")) {
                // Trickle candidates are passed on in any state. A missing candidate object or
                // member throws JSONException, which is reported as a parse error.
                IceCandidate ice = toJavaCandidate(json);
                events.onRemoteIceCandidate(ice);
            } else if (scheme.equals("pong")) {
                WebrtcVideoPlayerFactory.getLogger().debug("Got pong");
            } else {
                reportError("Unexpected WebSocket message: " + msg);
            }
        } catch (JSONException e) {
            reportError("WebSocket message JSON parsing error: " + e.toString());
        }
    }

    // Send SDP to the other participant.
    public void sendAnswerSdp(final SessionDescription sdp) {
        // Builds {"zentarix":"jsep","jsep":{"type":"answer","sdp":...}}, the same shape as the
        // offer read in onWebSocketMessage.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomState != ConnectionState.CONNECTED) {
                    reportError("Sending answer SDP in non connected state.");
                    return;
                }
                JSONObject json = new JSONObject();
                jsonPut(json, "zentarix", "jsep");

                JSONObject jsep = new JSONObject();
                jsonPut(jsep, "type", "answer");
                jsonPut(jsep, "sdp", sdp.description);
                jsonPut(json, "jsep", jsep);
                wsClient.send(json.toString());
            }
        });
    }

    // Send Ice candidate to the other participant.
    public void sendLocalIceCandidate(final IceCandidate candidate) {
        // Sends {"zentarix":"trickle","candidate":{candidate, sdpMid, sdpMLineIndex}}, the same
        // shape toJavaCandidate reads. Unlike the answer, it is sent without a state check.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                jsonPut(json, "zentarix", "trickle");

                JSONObject ice = new JSONObject();
                jsonPut(ice, "candidate", candidate.sdp);
                jsonPut(ice, "sdpMid", candidate.sdpMid);
                jsonPut(ice, "sdpMLineIndex", candidate.sdpMLineIndex);
                jsonPut(json, "candidate", ice);
                wsClient.send(json.toString());
            }
        });
    }

    /**
     * Reads the nested candidate object. The IceCandidate constructor takes sdpMid, the line index
     * and the sdp string in that order, which differs from the JSON field order.
     */
    public IceCandidate toJavaCandidate(JSONObject json) throws JSONException {
        JSONObject candidateValue = json.getJSONObject("candidate");
        return new IceCandidate(
            candidateValue.getString("sdpMid"),
            candidateValue.getInt("sdpMLineIndex"),
            candidateValue.getString("candidate")
        );
    }

}
