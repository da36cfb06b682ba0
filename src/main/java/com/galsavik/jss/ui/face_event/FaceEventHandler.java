/*
 * Keeps the face event history as one JSON string under the key "face_event" in shared
 * preferences, read and written through a lazily built preferences helper and a single Gson
 * instance. saveNotificationforFaceEvent turns a push payload map into a FaceEvent by parsing its
 * nested "person" and "gallery" JSON strings, then hands it to saveFaceEventList. That method
 * reads the whole stored list, puts the new event at the front and writes the whole list back, so
 * the newest event is first.
 */
package com.galsavik.jss.ui.face_event;

import kotlin.LazyKt;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsavik.jss.model.FaceEvent;
import com.galsavik.jss.model.FaceEventPerson;
import com.galsavik.jss.model.FaceGallery;
import com.galsavik.jss.uitls.JssSharedPreferenceUtils;


import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FaceEventHandler {
    /**
     * The preferences helper is built on the first getSharedPreferences call, not in the
     * constructor, and then reused.
     */
    private final Lazy sharedPreferencesDelegate;
    private final Gson gson;

    public final ArrayList<FaceEvent> fetchFaceEventList() {
        String json = getSharedPreferences().getValueString("face_event", "");
        List saveFaceList;
        // A missing key comes back as the "" default, so it yields a new empty list and Gson is
        // not called.
        if (json == null || json.length() == 0) {
            saveFaceList = new ArrayList();
        } else {
            // The anonymous TypeToken keeps the generic element type, so Gson builds FaceEvent
            // objects rather than plain maps.
            Type objectType = (new TypeToken<List<? extends FaceEvent>>() {
            }).getType();
            saveFaceList = gson.fromJson(json, objectType);
            Intrinsics.checkNotNullExpressionValue(saveFaceList, "gson.fromJson(json, obje\u2026st<FaceEvent>>() {}.type)");
        }

        // Gson builds an ArrayList for a List target, so the cast holds for parsed data as well as
        // for the empty case.
        return (ArrayList) saveFaceList;
    }

    public final Gson getGson() {
        return this.gson;
    }

    public final void saveFaceEventList(FaceEvent faceEvent) {
        Intrinsics.checkNotNullParameter(faceEvent, "faceEvent");
        ArrayList faceEventList = this.fetchFaceEventList();
        // Index 0 puts the newest event first; stored [A, B] plus C is written back as [C, A, B].
        faceEventList.add(0, faceEvent);
        String json = this.gson.toJson(faceEventList);
        this.getSharedPreferences().save("face_event", json);
    }

    public final void saveNotificationforFaceEvent(final Map<String, String> mPush) {
        Intrinsics.checkNotNullParameter(mPush, "mPush");
        String camera = mPush.get("camera");
        String domain = mPush.get("domain");
        String person_json = mPush.get("person");
        String server = mPush.get("server");
        String server_name = mPush.get("server_name");
        String event_image_url = mPush.get("event_image_url");
        String gallery_json = mPush.get("gallery");
        String time = mPush.get("time");
        String type = mPush.get("type");
        String user = mPush.get("user");
        String event = mPush.get("event");
        String camera_name = mPush.get("camera_name");
        // Gson returns null when the "person" entry is absent, and the following check then
        // throws, so no event is saved.
        FaceEventPerson person = gson.fromJson(person_json, FaceEventPerson.class);
        Intrinsics.checkNotNullExpressionValue(person, "gson.fromJson(person_jso\u2026eEventPerson::class.java)");
        // The same holds for the "gallery" entry: a missing value makes the check below throw.
        FaceGallery face_gallery = gson.fromJson(gallery_json, FaceGallery.class);
        Intrinsics.checkNotNullExpressionValue(face_gallery, "gson.fromJson(gallery_js\u2026 FaceGallery::class.java)");
        FaceEvent faceEvent = new FaceEvent(camera, domain, person, server, server_name, event_image_url, face_gallery, time, type, user, event, camera_name);
        saveFaceEventList(faceEvent);

    }

    public FaceEventHandler(Context applicationContext) {
        sharedPreferencesDelegate = LazyKt.lazy(new Function0<JssSharedPreferenceUtils>() {
            @Override
            public final JssSharedPreferenceUtils invoke() {
                return new JssSharedPreferenceUtils(applicationContext);
            }
        });
        gson = new Gson();
    }

    private JssSharedPreferenceUtils getSharedPreferences() {
        return (JssSharedPreferenceUtils) sharedPreferencesDelegate.getValue();
    }

}
