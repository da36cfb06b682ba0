package com.zentarix.sdk.network.service.v4.streaming;

import com.zentarix.sdk.network.data.v4.sensor.AirSensors;
import com.zentarix.sdk.network.data.v4.sensor.IrLed;
import com.zentarix.sdk.network.data.v4.sensor.Led;
import com.zentarix.sdk.network.data.v4.sensor.Lullaby;
import com.zentarix.sdk.network.data.v4.sensor.LullabySong;
import com.zentarix.sdk.network.data.v4.sensor.MotionDetector;
import com.zentarix.sdk.network.data.v4.sensor.MotionDetectorSensitivity;
import com.zentarix.sdk.network.data.v4.sensor.SoundDetector;
import com.zentarix.sdk.network.data.v4.sensor.SoundDetectorSensitivity;
import com.zentarix.sdk.network.data.v5.ImageQuality;
import com.zentarix.sdk.network.networkcall.NetworkCall;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface StreamingApi4ServiceBase {
    @Streaming
    @GET("/flv/{mode}")
    NetworkCall<ResponseBody> getStream(
            @Path("mode") String mode,
            @Query("server") String streamer,
            @Query("camera") int cameraId,
            @Query("startTime") Integer startTime,
            @Query("endTime") Integer endTime,
            @Query("speed") Integer speed,
            @Query("vcodec") String videoCodec,
            @Query("acodec") String audioCodec,
            @Query("q") ImageQuality imageQuality,
            @Query("sessionId") String sessionId
    );

    @GET("/ptz")
    NetworkCall<Void> moveCamera(
            @Query("server") String streamer,
            @Query("camera") int cameraId,
            @Query("rzoom") Integer zoomPercent,
            @Query("move") String moveMode
    );

    @GET("/plugin/ir_led")
    NetworkCall<IrLed> getIrLed(@Query("server") String streamer, @Query("camera") int cameraId);

    @POST("/plugin/ir_led")
    NetworkCall<Void> setIrLed(@Query("server") String streamer, @Query("camera") int cameraId, @Query("state") IrLed state);

    @GET("/plugin/motion_detector")
    NetworkCall<MotionDetector> getMotionDetector(@Query("server") String streamer, @Query("camera") int cameraId);

    @POST("/plugin/motion_detector")
    NetworkCall<Void> setMotionDetector(
            @Query("server") String streamer,
            @Query("camera") int cameraId,
            @Query("x") int x,
            @Query("y") int y,
            @Query("width") int width,
            @Query("height") int height,
            @Query("sensitivity") MotionDetectorSensitivity sensitivity
    );
    @DELETE("/plugin/motion_detector")
    NetworkCall<Void> disableMotionDetector(
            @Query("server") String streamer,
            @Query("camera") int cameraId
    );

    @GET("/plugin/sound_detector")
    NetworkCall<SoundDetector> getSoundDetector(@Query("server") String streamer, @Query("camera") int cameraId);

    @POST("/plugin/sound_detector")
    NetworkCall<Void> setSoundDetector(
            @Query("server") String streamer,
            @Query("camera") int cameraId,
            @Query("sensitivity") SoundDetectorSensitivity sensitivity
    );
    @DELETE("/plugin/sound_detector")
    NetworkCall<Void> disableSoundDetector(@Query("server") String streamer, @Query("camera") int cameraId);

    @GET("/plugin/sensors")
    NetworkCall<AirSensors> getAirSensors(@Query("server") String streamer, @Query("camera") int cameraId);

    @POST("/plugin/sensors")
    NetworkCall<Void> enableAirSensorsAlerts(
            @Query("server") String streamer,
            @Query("camera") int cameraId,
            @Query("lower") int lower,
            @Query("upper") int upper
    );

    @DELETE("/plugin/sensors")
    NetworkCall<Void> disableAirSensorsAlerts(@Query("server") String streamer, @Query("camera") int cameraId);

    @GET("/plugin/led_switch")
    NetworkCall<Led> getLed(@Query("server") String streamer, @Query("camera") int cameraId);

    @POST("/plugin/led_switch")
    NetworkCall<Void> setLed(@Query("server") String streamer, @Query("camera") int cameraId, @Query("state") String state);

    @GET("/plugin/lullaby")
    NetworkCall<Lullaby> getLullaby(@Query("server") String streamer, @Query("camera") int cameraId);

    @POST("/plugin/lullaby")
    NetworkCall<Void> enableLullaby(
            @Query("server") String streamer,
            @Query("camera") int cameraId,
            @Query("song") LullabySong song,
            @Query("volume") int volume
    );

    @DELETE("/plugin/lullaby")
    NetworkCall<Void> disableLullaby(@Query("server") String streamer, @Query("camera") int cameraId);

    @GET("/plugin/mic_sensitivity")
    NetworkCall<Integer> getMicrophoneSensitivity(@Query("server") String streamer, @Query("camera") int cameraId);

    @POST("/plugin/mic_sensitivity")
    NetworkCall<Void> setMicrophoneSensitivity(@Query("server") String streamer, @Query("camera") int cameraId, @Query("sens") int sensitivity);
}
