/*
 * Base for camera addresses, held both as the raw string and as a parsed java.net.URI. parse picks
 * the subclass from the scheme: "cloud" gives a CloudCameraUri, "local" a LocalCameraUri, and any
 * other or missing scheme gives null; a malformed string throws URISyntaxException.
 */
package com.zentarix.sdk.network.data.v5;

import java.net.URI;
import java.net.URISyntaxException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CameraUri {

  private final String rawValue;
  private final URI uri;

  public static final String cloudScheme = "cloud";
  public static final String cloudDir = "cameras";
  public static final String localScheme = "local";

  public static final CameraUri.Companion Companion = new CameraUri.Companion(null);

  /**
   * Private, so subclasses come in through the marker-taking constructor below; it parses once and
   * keeps the raw text unchanged.
   */
  private CameraUri(String rawValue) throws URISyntaxException {
    this.rawValue = rawValue;
    uri = new URI(rawValue);
  }

  public CameraUri(String rawValue, DefaultConstructorMarker marker) throws URISyntaxException {
    this(rawValue);
  }

  public final String getRawValue() {
    return rawValue;
  }

  public final URI getUri() {
    return uri;
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final CameraUri parse(String uri) throws URISyntaxException {
      Intrinsics.checkNotNullParameter(uri, "uri");
      // Parsed here only to read the scheme; the chosen subclass parses the same string again in
      // its constructor.
      URI parsed = new URI(uri);
      String scheme = parsed.getScheme();

      CameraUri result;

      if (Intrinsics.areEqual(scheme, cloudScheme)) {
        result = new CloudCameraUri(uri);
      } else {
        result = Intrinsics.areEqual(scheme, localScheme) ? new LocalCameraUri(uri) : null;
      }

      return result;
    }

  }

}
