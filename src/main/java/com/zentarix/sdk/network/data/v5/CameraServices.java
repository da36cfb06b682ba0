/*
 * Reads a camera's service settings from the loosely typed map that ServiceInfo.getServices
 * returns, where each service name maps to its own map of fields such as "active", "mins",
 * "limit", "unit" or "days". Each helper looks up one entry, keeps it only if it is a Map, then
 * reads one field after a type check, so a missing service, a non-map entry or a field of the
 * wrong type gives null or false rather than an exception. Durations come back in milliseconds.
 * One isActive overload reads the V4ServiceInfo status object instead.
 */
package com.zentarix.sdk.network.data.v5;

import com.zentarix.sdk.network.data.v4.camera.Services;
import com.zentarix.sdk.network.data.v4.camera.ServicesStatus;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class CameraServices {

  /**
   * Key of the service entry whose "active" flag drives isActive and whose map getServiceStatus
   * turns into a ServiceStatus.
   */
  private static final String KEY_SERVICE = "enabled";
  private static final String KEY_FIELD_ACTIVE = "active";

  private static final String KEY_SERVICE_ARCHIVE = "archive";
  private static final String KEY_SERVICE_ARCHIVE_EXPORT = "archive_export";
  private static final String KEY_SERVICE_ARCHIVE_LOCAL = "archive_local";

  private static final String KEY_FIELD_DAYS = "days";

  private static final String KEY_FIELD_LIMIT = "limit";
  private static final String KEY_FIELD_UNIT = "unit";
  private static final String KEY_FIELD_MINS = "mins";
  private static final String KEY_FIELD_HAS_LIMIT = "has_limit";

  private static final String UNIT_HOURS = "hours";
  private static final String UNIT_MINS = "mins";
  
  /**
   * The same check as the specific helpers but for any service name, e.g. hasActiveService(info,
   * "archive") agrees with isCloudArchiveActive.
   */
  public static final boolean hasActiveService(ServiceInfo info, String name) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    Intrinsics.checkNotNullParameter(name, "name");
    Boolean state = serviceStateOrNull(info, name);
    return Intrinsics.areEqual(state, Boolean.TRUE);
  }

  public static final boolean isActive(ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    return Intrinsics.areEqual(serviceStateOrNull(info, KEY_SERVICE), Boolean.TRUE);
  }

  /**
   * True only when services, their status and its active flag are all present and true; a null
   * anywhere along the way gives false.
   */
  public static final boolean isActive(V4ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    Services services = info.getServices();
    ServicesStatus status;
    if (services != null) {
      status = services.getStatus();
      if (status != null && status.isActive()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Paid only when fromConfigMap builds an Active status from the "enabled" entry; a missing entry
   * gives a null status and so false.
   */
  public static final boolean isPaid(ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    return getServiceStatus(info) instanceof ServiceStatus.Active;
  }

  /**
   * Only an Inactive status whose reason is the Billing singleton gives true; Active, a null
   * status or any other reason gives false.
   */
  public static final boolean isServiceInactiveByBillingReason(ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    ServiceStatus serviceStatus = getServiceStatus(info);
    ServiceStatus.Inactive inactive = serviceStatus instanceof ServiceStatus.Inactive ? (ServiceStatus.Inactive) serviceStatus : null;
    InactivityReason reason = inactive != null ? inactive.getReason() : null;
    return Intrinsics.areEqual(reason, InactivityReason.Billing.INSTANCE);
  }

  /**
   * Typed Boolean, yet the result is only true or false, never null, because a missing state
   * compares unequal to TRUE.
   */
  public static final Boolean isCloudArchiveActive(ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    return Intrinsics.areEqual(serviceStateOrNull(info, KEY_SERVICE_ARCHIVE), Boolean.TRUE);
  }

  /**
   * Checks only that the "archive" key exists, whatever its value, so an archive can be available
   * but not active.
   */
  public static final boolean isCloudArchiveAvailable(ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    Map services = info.getServices();
    return services != null && services.containsKey(KEY_SERVICE_ARCHIVE);
  }

  public static final Boolean isLocalArchiveActive(ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    return Intrinsics.areEqual(serviceStateOrNull(info, KEY_SERVICE_ARCHIVE_LOCAL), Boolean.TRUE);
  }

  public static final Boolean isArchiveExportActive(ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    return Intrinsics.areEqual(serviceStateOrNull(info, KEY_SERVICE_ARCHIVE_EXPORT), Boolean.TRUE);
  }

  public static void getServiceStatus$annotations(ServiceInfo info) {
  }

  /**
   * Prefers a direct "mins" field, else a limit times its unit; the numbers are read as Double and
   * truncated to whole units before conversion.
   */
  public static final Long getLocalArchiveDuration(ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    Long duration = null;
    Map configMap = getArchiveLocalConfigMap(info);
    if (configMap == null) {
      duration = null;
    } else {
      // e.g. mins 90.0 gives 5,400,000 ms and 1.9 truncates to one minute, 60,000 ms; a mins value
      // that is not a Double leaves duration null and falls through to the limit path.
      Object mins = configMap.get("mins");
      if (mins instanceof Double) {
        duration = TimeUnit.MINUTES.toMillis((long) ((Double) mins).doubleValue());
      }
    }

    // fall back to a limit given in the configured unit
    if (duration == null) {
      configMap = getArchiveLocalConfigMap(info);
      if (configMap == null) {
        duration = null;
      } else {

        // The limit path gives null when the config map, a Double limit or the unit is missing.
        Object limitObj = configMap.get(KEY_FIELD_LIMIT);

        Long limit;
        if (limitObj instanceof Double) {
          limit = (long) ((Double) limitObj).doubleValue();
        } else {
          limit = null;
        }

        if (limit == null) {
          duration = null;
        } else {
          long l = limit.longValue();
          configMap = getArchiveLocalConfigMap(info);
          Object unit = null;
          if (configMap != null) {
            unit = configMap.get(KEY_FIELD_UNIT);
          }


          if (unit == null) {
            duration = null;
          } else {
            // e.g. limit 2.0 with unit "hours" gives 2 × 3,600,000 = 7,200,000 ms, and limit 30.0
            // with "mins" gives 1,800,000 ms.
            if (Intrinsics.areEqual(unit, "mins")) {

              duration = l * TimeUnit.MINUTES.toMillis(1L);
            } else if (Intrinsics.areEqual(unit, UNIT_HOURS)) {

              duration = l * TimeUnit.HOURS.toMillis(1L);
            } else {

              // Any other unit value, such as "days", gives 0 rather than null.
              duration = (long) 0;
            }

          }

        }
      }
    }

    return duration;
  }

  public static final Boolean getHasLocalArchiveLimit(ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    Map configMap = getArchiveLocalConfigMap(info);
    // Only a Boolean TRUE under "has_limit" counts; a missing map, a missing field or a
    // non-Boolean gives false, never null.
    return configMap == null ? false : Intrinsics.areEqual(configMap.get(KEY_FIELD_HAS_LIMIT), Boolean.TRUE);
  }

  /**
   * Returns the "days" field of the "archive" entry as is, without truncation, or null if it is
   * absent or not a Double.
   */
  public static final Double getArchiveLimitDays(ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    Map configMap = getArchiveRecordingConfigMap(info);
    Object days = null;
    if (configMap != null) {
      days = configMap.get("days");
    }
    Double limitDays;
    if (days instanceof Double) {
      limitDays = (Double) days;
    } else {
      limitDays = null;
    }
    return limitDays;
  }

  /**
   * Reads only "mins", with no limit and unit fallback, so without it the result is null.
   */
  public static final Long getArchiveExportDuration(ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    Long duration = null;
    Map configMap = getArchiveExportConfigMap(info);
    if (configMap == null) {
      duration = null;
    } else {
      Object minsObj = configMap.get("mins");
      Double mins = minsObj instanceof Double ? (Double) minsObj : null;
      if (mins == null) {
        duration = null;
      } else {
        double minutes = mins.doubleValue();
        duration = TimeUnit.MINUTES.toMillis((long) minutes);
      }
    }

    return duration;
  }

  /**
   * Gives null, not false, when the service, its map or a Boolean "active" field is missing; the
   * callers compare with TRUE, so null and false both read as inactive.
   */
  private static final Boolean serviceStateOrNull(ServiceInfo info, String serviceName) {
    Map services = info.getServices();
    Boolean state = null;
    if (services != null) {
      Object value = services.get(serviceName);
      Map serviceMap;
      if (value instanceof Map) {
        serviceMap = (Map) value;
      } else {
        serviceMap = null;
      }
      if (serviceMap != null) {
        value = serviceMap.get(KEY_FIELD_ACTIVE);
        if (value instanceof Boolean) {
          state = (Boolean) value;
        }
      }
    }
    return state;
  }

  public static final ServiceStatus getServiceStatus(ServiceInfo info) {
    Intrinsics.checkNotNullParameter(info, "<this>");
    Map services = info.getServices();
    Object service = services == null ? null : services.get(KEY_SERVICE);
    Map serviceMap = service instanceof Map ? (Map) service : null;
    return serviceMap == null ? null : ServiceStatus.Companion.fromConfigMap(serviceMap);
  }

  /**
   * The three config-map getters differ only in the service key they read: "archive",
   * "archive_local" or "archive_export".
   */
  private static final Map<String, Object> getArchiveRecordingConfigMap(ServiceInfo info) {
    Map services = info.getServices();
    Object config = services == null ? null : services.get("archive");
    Map configMap = config instanceof Map ? (Map) config : null;
    return configMap;
  }

  private static void getArchiveRecordingConfigMap$annotations(ServiceInfo info) {
  }

  private static final Map<String, Object> getArchiveLocalConfigMap(ServiceInfo info) {
    Map services = info.getServices();
    Object config = services == null ? null : services.get("archive_local");
    Map configMap = config instanceof Map ? (Map) config : null;
    return configMap;
  }

  private static void getArchiveLocalConfigMap$annotations(ServiceInfo info) {
  }

  private static final Map<String, Object> getArchiveExportConfigMap(ServiceInfo info) {
    Map services = info.getServices();
    Object config = services == null ? null : services.get("archive_export");
    Map configMap = config instanceof Map ? (Map) config : null;
    return configMap;
  }

  private static void getArchiveExportConfigMap$annotations(ServiceInfo info) {
  }

}
