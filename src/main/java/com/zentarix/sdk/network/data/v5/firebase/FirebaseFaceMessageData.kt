/*
 * Holds a face-recognized push payload as plain string fields, each with a default, so a bare
 * constructor call yields a complete message.
 */
package com.zentarix.sdk.network.data.v5.firebase

import java.util.Date

data class FirebaseFaceMessageData
    (
    val type: String = "face-recognized",
    val event: String = "face-recognized",
    val time: String = Date().time.toString(),
    val camera_name: String = "Вход",
    val event_image_url: String = "i.ytimg.com/vi/GZQvXNsEk4s/hqdefault.jpg?sqp=-oaymwEXCNACELwBSFryq4qpAwkIARUAAIhCGAE=&rs=AOn4CLA6nJqlh4Pq1lD5YgBy_hPzLnrdzw",
    val person: String = """{"id": "100-0KXWuCNIbyv2","name": "Хабенский","image_url": "https://images.unsplash.com/photo-1556180506-ddc9d89d8d98?ixlib=rb-1.2.1&auto=format&fit=crop&w=333&q=80%20333w"}""",
    val gallery: String = """{"id": "100-eMPSiVmT2","name": "Плакаты","color": "#beef00"}"""
)
