package app.network.auth;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.galsavik.jss.application.JSSCommunicator;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import k.n.l_2;
import k.r.c.Intrinsics;

import m.a0;
import m.b0;
import m.g0;
import m.j0;
import m.k0;
import m.z;

/**
 * Adds a bearer Authorization header and retries once with a refreshed token when the server
 * answers 401.
 */
public final class AccessTokenInterceptor implements b0 {

  @SuppressLint("LogNotTimber")
  @NonNull
  public final g0 withAccessToken(@NonNull g0 request, @NonNull String accessToken) {
    StringBuilder sb = new StringBuilder("newRequestWithAccessToken() called with: request = ");
    sb.append(request);
    sb.append(", accessToken = ");
    sb.append(accessToken);
    sb.toString();

    // The rebuilt request keeps the URL, method, body and tags; only the headers change.
    a0 url = request.b;
    String method = request.c_3;
    j0 body = request.e;
    //noinspection unchecked
    Map<Class<?>, Object> tag = request.f.isEmpty()
        ? new LinkedHashMap<Class<?>, Object>()
        : new LinkedHashMap<Class<?>, Object>(request.f);
    z.a headerBuilder = request.d.c();
    String bearer = Intrinsics.stringPlus("Bearer ", accessToken);
    // validate the header name and value, then replace any existing Authorization header
    z.b headerChecks = z.e;
    headerChecks.a("Authorization");
    headerChecks.b(bearer, "Authorization");
    headerBuilder.f("Authorization");
    headerBuilder.c("Authorization", bearer);
    if (url == null) {
      throw new IllegalStateException("url == null");
    }
    z headers = headerBuilder.d();
    Map immutableTags;
    // With no tags the shared empty map is used; otherwise the request gets an unmodifiable copy,
    // so later edits to tag do not reach it.
    if (tag.isEmpty()) {
      immutableTags = l_2.d;
    } else {
      immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tag));
    }
    return new g0(url, method, headers, body, immutableTags);
  }

  @Override
  public k0 intercept(b0.a chain) throws IOException {
    Intrinsics.e(chain, "chain");
    g0 request = chain.a();
    // When b("isAuthorizable") returns non-null, the request goes through unchanged.
    if (request.b("isAuthorizable") == null) {
      JSSCommunicator jss = JSSCommunicator.INSTANCE;
      String accessTokenId = jss.getNetworkSdk().getAccessTokenId();
      request = withAccessToken(chain.a(), accessTokenId);
      k0 response = chain.b(request);
        Intrinsics.stringPlus("intercept: if ", response.k_3);
        if (response.h_3 == 401){
          // Concurrent 401s refresh the token one at a time, and each one still refreshes.
          synchronized (this) {
            k0 response_;
            jss.getNetworkSdk().refreshAccessToken();
            String newAccessTokenId= jss.getNetworkSdk().getAccessTokenId();
            // The failed response is closed before the retry so its connection is released.
            response.close();
            // The retry result is returned as is, even another 401, so there is at most one retry.
            response_ = chain.b(withAccessToken(request, newAccessTokenId));
            return response_;
          }
        }else{
          return response;
        }
    }
    return chain.b(request);
  }
}
