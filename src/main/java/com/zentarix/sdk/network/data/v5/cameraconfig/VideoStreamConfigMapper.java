/*
 * Parses main and sub stream settings from one camera config map by running a StreamConfigMapper
 * for each stream type.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import java.util.Map;

public final class VideoStreamConfigMapper {
    private final StreamConfigMapper mainStreamConfigMapper;
    private final StreamConfigMapper subStreamConfigMapper;

    public VideoStreamConfigMapper(Map<String, CameraConfig> configs) {
        // Both mappers read the same map and differ only in the stream index used to build their
        // keys.
        this.mainStreamConfigMapper = new StreamConfigMapper(configs, StreamConfigType.Main);
        this.subStreamConfigMapper = new StreamConfigMapper(configs, StreamConfigType.Sub);

    }

    public final StreamConfigMapper getMainStreamConfigMapper() {
        return this.mainStreamConfigMapper;
    }

    public final StreamConfigMapper getSubStreamConfigMapper() {
        return this.subStreamConfigMapper;
    }
}
