/*
 * The active field holds either a Boolean or, when inactive, a reason String; isActive is true
 * only for Boolean TRUE, and the billing check compares the reason with "billing".
 */
package com.zentarix.sdk.network.data.v4.camera;

import kotlin.jvm.internal.Intrinsics;

public final class ServicesStatus {

  private Object active;

  public final String inactiveReason() {
    return this.active instanceof String ? (String) this.active : null;
  }

  public final boolean isActive() {
    return Intrinsics.areEqual(this.active instanceof Boolean ? (Boolean) this.active : null, Boolean.TRUE);
  }

  public final boolean isInactiveByBillingReason() {
    String reason = this.inactiveReason();
    return Intrinsics.areEqual(reason, "billing");
  }
}
