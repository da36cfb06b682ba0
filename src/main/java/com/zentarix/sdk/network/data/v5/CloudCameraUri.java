package com.zentarix.sdk.network.data.v5;

import java.net.URI;
import java.net.URISyntaxException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CloudCameraUri extends CameraUri {

  public static final CloudCameraUri.Companion Companion = new CloudCameraUri.Companion(null);
  private final String cameraId;

  public CloudCameraUri(String uri) throws URISyntaxException {
    super(uri, null);

    Intrinsics.checkNotNullParameter(uri, "rawValue");
    String path = this.getUri().getPath();
    // Fails when the URI has no path.
    Intrinsics.checkNotNullExpressionValue(path, "uri.path");
    char[] chars = new char[]{'/'};
    Intrinsics.checkNotNullParameter(path, "<this>");
    Intrinsics.checkNotNullParameter(chars, "chars");

    // strip leading and trailing '/' from the path
    int endIndex = path.length() - 1;
    int startIndex = 0;
    boolean startFound = false;

    // Two phases: while startFound is false it skips slashes from the front, and at the first
    // other character it switches to dropping slashes from the back; inner slashes stay. E.g.
    // "/abc/" ends with startIndex 1 and endIndex 3, giving "abc", while a path of only slashes
    // leaves startIndex past endIndex and gives "".
    while (startIndex <= endIndex) {
      char edgeChar = path.charAt(!startFound ? startIndex : endIndex);
      Intrinsics.checkNotNullParameter(chars, "<this>");
      Intrinsics.checkNotNullParameter(chars, "<this>");

      int matchIndex = -1;
      for (int index = 0; index < 1; ++index) {
        if (edgeChar == chars[index]) {
          matchIndex = index;
          break;
        }
      }

      boolean match;
      if (matchIndex >= 0) {
        match = true;
      } else {
        match = false;
      }

      if (!startFound) {
        if (!match) {
          startFound = true;
          continue;
        }

        ++startIndex;
      } else {
        if (!match) {
          break;
        }

        --endIndex;
      }
    }

    this.cameraId = path.subSequence(startIndex, endIndex + 1).toString();

  }

  public static final CloudCameraUri fromCameraId(String cameraId) {
    return Companion.fromCameraId(cameraId);
  }

  public final String getCameraId() {
    return this.cameraId;
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final CloudCameraUri fromCameraId(String cameraId) {
      try {
        Intrinsics.checkNotNullParameter(cameraId, "cameraId");

        String scheme = "cloud";

        String host = "cameras";
        String path = "/" + cameraId;

        String uriString = (new URI(scheme, host, path, null)).toString();

        Intrinsics.checkNotNullExpressionValue(uriString, "URI(\n                clo\u2026meraId\", null).toString()");
        return new CloudCameraUri(uriString);
      } catch (Throwable thrown) {
        // Any URISyntaxException reaches the caller as is, not wrapped, even though this method
        // declares no checked exception.
        throw sneakyThrow(thrown);
      }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

  }
}
