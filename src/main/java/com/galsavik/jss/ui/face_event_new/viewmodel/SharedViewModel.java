/*
 * Holds one Boolean in LiveData, so observers that share this view model instance see each value
 * passed to select.
 */
package com.galsavik.jss.ui.face_event_new.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SharedViewModel extends ViewModel {
        /**
         * Holds no value until select is first called.
         */
        private final MutableLiveData<Boolean> selected;

        public SharedViewModel() {
            this.selected = new MutableLiveData<>();

        }
        public final LiveData<Boolean> getSelected() {
            return this.selected;
        }

        public final void select(boolean data) {
            // setValue delivers synchronously and must be called on the main thread.
            this.selected.setValue(data);
        }

    }
