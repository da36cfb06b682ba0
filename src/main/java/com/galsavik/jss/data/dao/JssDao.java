/*
 * Room data access interface for the layout_settings table, keyed by layoutId. It inserts rows,
 * observes one row as LiveData, and updates either the camera-name flag or the orientation and
 * column count. It also deletes a row by id.
 */
package com.galsavik.jss.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.galsavik.jss.data.tables.LayoutSettings;

@Dao
public interface JssDao {
    /**
     * Uses the default strategy, INSERT OR ABORT, so inserting a layoutId that already exists
     * fails with a constraint error.
     */
    @Insert
    void insertAll(LayoutSettings... layoutSettings);

    /**
     * The LiveData holds null while no row matches the id.
     */
    @Query("select * from layout_settings where layoutId= :layoutId")
    LiveData<LayoutSettings> getLayoutSetting(String layoutId);

    @Query("update layout_settings set isCameraNameVisible= :isVisible where layoutId= :layoutId")
    void updateCameraNameLayout(String layoutId, boolean isVisible);

    @Query("update layout_settings set layoutOrientation= :layoutOrientation, gridColumns= :layoutColumns where layoutId= :layoutId")
    void updateLayoutSettings(String layoutId, String layoutOrientation, int layoutColumns);

    @Query("delete from layout_settings where layoutId= :layoutId ")
    void deleteLayoutSetting(String layoutId);
}
