package com.zentarix.sdk.network.service.firebase;

import com.zentarix.sdk.network.data.v5.firebase.FirebaseDoorbellCallingMessage;
import com.zentarix.sdk.network.data.v5.firebase.FirebaseFaceMessage;
import com.zentarix.sdk.network.data.v5.firebase.FirebaseMessage;

import m.l0;

import p.d;
import p.l0.a;
import p.l0.i_2;
import p.l0.k_2;
import p.l0.o_2;

/**
 * All three calls go to the same /fcm/send path with a JSON content type. Only the body type
 * differs, and the caller supplies the full Authorization value.
 */
public interface FirebaseServiceBase {

    @o_2("/fcm/send")
    @k_2("Content-Type: application/json")
    d<l0> sendDoorbellCallMessage(@a FirebaseDoorbellCallingMessage firebaseCallerMessage, @i_2("Authorization") String authorization);

    @o_2("/fcm/send")
    @k_2("Content-Type: application/json")
    d<l0> sendFaceMessage(@a FirebaseFaceMessage firebaseFaceMessage, @i_2("Authorization") String authorization);

    @o_2("/fcm/send")
    @k_2("Content-Type: application/json")
    d<l0> sendMessage(@a FirebaseMessage firebaseMessage, @i_2("Authorization") String authorization);
}
