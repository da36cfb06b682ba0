package com.zentarix.sdk.network.service.v5.idam

import com.zentarix.sdk.logger.abstraction.Logger
import com.zentarix.sdk.network.service.ZentarixNetworkSdk

/**
 * Identity management calls of the auth client [clientId].
 */
class IdamService(
    private val clientId: String,
    private val zentarixNetworkSdk: ZentarixNetworkSdk,
    private val log: Logger
)
