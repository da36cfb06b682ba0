package com.zentarix.sdk.player.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebrtcUtils {

    private WebrtcUtils() {
    }

    /**
     * Moves the payload types of the codec to the front of the first audio or video m-line, so the
     * peer prefers it. The SDP is returned unchanged when it has no such line or codec.
     */
    public static String preferCodec(String sdpDescription, String codec, boolean isAudio) {
        final String[] lines = sdpDescription.split("\r\n");
        final String mediaPrefix = isAudio ? "m=audio " : "m=video ";
        int mLineIndex = -1;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith(mediaPrefix)) {
                mLineIndex = i;
                break;
            }
        }
        if (mLineIndex == -1) {
            return sdpDescription;
        }
        final List<String> codecPayloadTypes = new ArrayList<>();
        final Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
        for (String line : lines) {
            Matcher codecMatcher = codecPattern.matcher(line);
            if (codecMatcher.matches()) {
                codecPayloadTypes.add(codecMatcher.group(1));
            }
        }
        final String[] parts = lines[mLineIndex].split(" ");
        if (codecPayloadTypes.isEmpty() || parts.length <= 3) {
            return sdpDescription;
        }
        // "m=<media> <port> <proto>" first, then the preferred payload types, then the others.
        final List<String> newParts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            newParts.add(parts[i]);
        }
        newParts.addAll(codecPayloadTypes);
        for (int i = 3; i < parts.length; i++) {
            if (!codecPayloadTypes.contains(parts[i])) {
                newParts.add(parts[i]);
            }
        }
        lines[mLineIndex] = String.join(" ", newParts);
        return String.join("\r\n", lines) + "\r\n";
    }
}
