/*
 * Opens one signaling WebSocket with OkHttp and tracks it through NEW, CONNECTED, CLOSED and
 * ERROR. connect works only from NEW, and the listener re-posts each socket callback, which then
 * updates the state and passes messages, closes and failures on to the events. send works only
 * while CONNECTED, and disconnect closes the socket and marks it CLOSED without reporting.
 */
package com.zentarix.sdk.player.webrtc;

import android.os.Handler;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The signaling WebSocket. Socket events are posted to the handler given here, so the state and
 * the events change only on that handler's thread.
 */
public class WebSocketChannelClient {

    public enum WebSocketConnectionState { NEW, CONNECTED, CLOSED, ERROR }

    public interface WebSocketChannelEvents {
        void onWebSocketMessage(final String message);

        void onWebSocketClose();

        void onWebSocketError(final String description);
    }

    private final Handler handler;
    private final WebSocketChannelEvents events;
    private WebSocket ws;
    private WebSocketConnectionState state = WebSocketConnectionState.NEW;

    public WebSocketChannelClient(Handler handler, WebSocketChannelEvents events) {
        this.handler = handler;
        this.events = events;
    }

    public WebSocketConnectionState getState() {
        return state;
    }

    public void connect(final String wsUrl) {
        // After a close or error the state never returns to NEW, so each client connects at most
        // once.
        if (state != WebSocketConnectionState.NEW) {
            WebrtcVideoPlayerFactory.getLogger().error("WebSocket is already connected.");
            return;
        }
        WebrtcVideoPlayerFactory.getLogger().debug("Connecting WebSocket to: " + wsUrl);
        // newWebSocket returns at once and the handshake runs in the background, so the state
        // stays NEW until onOpen is handled.
        ws = new OkHttpClient().newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                handler.post(() -> {
                    // Keeps an open that arrives after disconnect from making a CLOSED client
                    // CONNECTED again.
                    if (state == WebSocketConnectionState.NEW) {
                        state = WebSocketConnectionState.CONNECTED;
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                handler.post(() -> {
                    // Messages that come before the open is handled, or after a close or error,
                    // are dropped.
                    if (state == WebSocketConnectionState.CONNECTED) {
                        events.onWebSocketMessage(text);
                    }
                });
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                handler.post(() -> {
                    // A close after disconnect is silent, but a close after an error is still
                    // reported, since ERROR is not CLOSED.
                    if (state != WebSocketConnectionState.CLOSED) {
                        state = WebSocketConnectionState.CLOSED;
                        events.onWebSocketClose();
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                handler.post(() -> {
                    if (state != WebSocketConnectionState.CLOSED) {
                        state = WebSocketConnectionState.ERROR;
                        // String.valueOf turns a null failure message into "null".
                        events.onWebSocketError(String.valueOf(t.getMessage()));
                    }
                });
            }
        });
    }

    public void send(String message) {
        if (state != WebSocketConnectionState.CONNECTED) {
            WebrtcVideoPlayerFactory.getLogger().error("WebSocket send in state " + state + ": " + message);
            return;
        }
        ws.send(message);
    }

    /**
     * Closes the socket; no close event is reported for a disconnect asked for here. The socket
     * closes asynchronously, so waitForComplete only names the caller's wish.
     */
    public void disconnect(boolean waitForComplete) {
        if (ws != null && state != WebSocketConnectionState.CLOSED) {
            ws.close(1000, null);
        }
        // Set even when no socket exists, so later connects are refused and callbacks still queued
        // on the handler are ignored.
        state = WebSocketConnectionState.CLOSED;
    }
}
