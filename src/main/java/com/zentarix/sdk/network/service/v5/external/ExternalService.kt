package com.zentarix.sdk.network.service.v5.external

import com.zentarix.sdk.network.service.ZentarixNetworkSdk

/**
 * Calls to hosts outside the SDK's own APIs, made with the SDK's settings.
 */
class ExternalService(private val zentarixNetworkSdk: ZentarixNetworkSdk)
