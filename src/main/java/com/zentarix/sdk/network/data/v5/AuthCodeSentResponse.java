/*
 * Gson response after an auth code is sent, giving the time until which a resend is blocked, in
 * seconds, and the number of submit attempts.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public final class AuthCodeSentResponse {
  @SerializedName("no_resend_until")
  private final double noResendUntil;
  @SerializedName("submit_attempts")
  private final int submitAttempts;

  public AuthCodeSentResponse(double noResendUntil, int submitAttempts) {
    this.noResendUntil = noResendUntil;
    this.submitAttempts = submitAttempts;
  }

  public final double getNoResendUntil() {
    return noResendUntil;
  }

  /**
   * Multiplies the seconds by 1000 and truncates toward zero, so 1.5 becomes 1500 and 1.9999
   * becomes 1999.
   */
  public final long getResentUntilMillis() {
    return (long) (this.noResendUntil * TimeUnit.SECONDS.toMillis(1L));
  }

  public final int getSubmitAttempts() {
    return submitAttempts;
  }
}
