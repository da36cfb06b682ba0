/*
 * Callback interface that hands a chosen schedule recording time model back to its implementer.
 */
package com.galsavik.jss.uitls;

import com.galsavik.jss.ui.scheduled_recording.ScheduleRecordingTimeModel;

public interface ScheduleTimePickerListener {
    void getScheduleTime(ScheduleRecordingTimeModel project);

}
