/*
 * OkHttp interceptor that adds a bearer Authorization header, taken from the shared network SDK,
 * to each request that lacks an "isAuthorizable" header. If the server answers 401, it closes that
 * response, asks the SDK to refresh the token, waits for the refresh to finish, and then resends
 * the request once with the new token. The refresh and retry run while holding a lock on the
 * interceptor, so concurrent 401s refresh one at a time. Requests that carry the "isAuthorizable"
 * header pass through unchanged.
 */
package app.network.auth;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.galsavik.jss.application.JSSCommunicator;

import com.zentarix.sdk.network.data.v5.auth.AccessToken;
import com.zentarix.sdk.network.networkcall.CallStatusListener;
import com.zentarix.sdk.network.service.ZentarixNetworkSdk;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AccessTokenInterceptor implements Interceptor {

  @SuppressLint("LogNotTimber")
  @NonNull
  public final Request withAccessToken(@NonNull Request request, @NonNull String accessToken) {
    StringBuilder sb = new StringBuilder("newRequestWithAccessToken() called with: request = ");
    sb.append(request);
    sb.append(", accessToken = ");
    sb.append(accessToken);
    sb.toString();

    // For example, token "abc" becomes "Bearer abc". set() replaces any existing value rather than
    // appending, so a retried request carries a single Authorization header.
    String bearer = Intrinsics.stringPlus("Bearer ", accessToken);
    // replace any existing Authorization header
    Headers headers = request.headers().newBuilder().set("Authorization", bearer).build();
    return request.newBuilder().headers(headers).build();
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Intrinsics.checkNotNullParameter(chain, "chain");
    Request request = chain.request();
    // When header("isAuthorizable") returns non-null, the request goes through unchanged.
    if (request.header("isAuthorizable") == null) {
      JSSCommunicator jss = JSSCommunicator.INSTANCE;
      String accessTokenId = jss.getNetworkSdk().getAccessTokenId();
      request = withAccessToken(chain.request(), accessTokenId);
      Response response = chain.proceed(request);
        Intrinsics.stringPlus("intercept: if ", response.message());
        // Only a 401 starts a refresh; every other status, including other errors, is returned as
        // it is.
        if (response.code() == 401){
          synchronized (this) {
            Response response_;
            refreshAccessToken(jss.getNetworkSdk());
            String newAccessTokenId= jss.getNetworkSdk().getAccessTokenId();
            // The failed response is closed before the retry so its connection is released.
            response.close();
            // The request is retried only once; if the retry also gets a 401, that response goes
            // back to the caller.
            response_ = chain.proceed(withAccessToken(request, newAccessTokenId));
            return response_;
          }
        }else{
          return response;
        }
    }
    return chain.proceed(request);
  }

  /**
   * The SDK only enqueues the refresh; this waits until that call has finished, so the retry
   * carries the new token.
   */
  private void refreshAccessToken(ZentarixNetworkSdk sdk) throws IOException {
    // The latch opens on the first completed status reported to the listener. If
    // refreshAccessToken returns false, there is no wait at all. The await result is not checked,
    // so after 30 seconds the retry goes ahead with whatever token the SDK holds.
    CountDownLatch refreshed = new CountDownLatch(1);
    CallStatusListener<AccessToken> listener = (call, status, value, error) -> {
      if (status.isCompleted()) {
        refreshed.countDown();
      }
    };
    sdk.subscribe(listener);
    try {
      if (sdk.refreshAccessToken()) {
        refreshed.await(30, TimeUnit.SECONDS);
      }
    } catch (InterruptedException e) {
      // Interruption becomes an InterruptedIOException so it fits intercept's IOException
      // contract; the finally block still unsubscribes the listener.
      throw new java.io.InterruptedIOException("access token refresh interrupted");
    } finally {
      sdk.unsubscribe(listener);
    }
  }
}
