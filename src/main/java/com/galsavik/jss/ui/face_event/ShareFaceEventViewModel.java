/*
 * Holds a list of Response objects in a LiveData so screens sharing this ViewModel can pass it
 * along and observe changes. setData uses setValue, so it must run on the main thread; getData
 * returns the current value, which is null until something is set.
 */
package com.galsavik.jss.ui.face_event;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galsavik.jss.model.Response;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ShareFaceEventViewModel extends ViewModel {
    private MutableLiveData<ArrayList<Response>> mShareLiveData ;

    public final MutableLiveData<ArrayList<Response>> getMShareLiveData() {
        return mShareLiveData;
    }

    public final void setMShareLiveData(MutableLiveData<ArrayList<Response>> mShareLiveData) {
        Intrinsics.checkNotNullParameter(mShareLiveData, "<set-?>");
        this.mShareLiveData = mShareLiveData;
    }

    public final void setData(ArrayList<Response> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        mShareLiveData.setValue(list);
    }

    public final ArrayList<Response> getData() {
        ArrayList<Response> data=   mShareLiveData.getValue();
        return data;
    }
    public ShareFaceEventViewModel()
    {
        mShareLiveData = new MutableLiveData<>();
    }
}
