package com.galsavik.jss.ui.events;

import com.galsavik.jss.uitls.JssSharedPreferenceUtils;

import java.util.List;
import java.util.Set;

import k.n.e_2;
import k.n.m_2;
import k.r.c.Intrinsics;

public final class EventTypes {

    public static final EventTypes INSTANCE = new EventTypes();

    private EventTypes() {
    }

    /**
     * Returns the stored "EVENT_SET" strings as a list, in the set's iteration order. The list
     * must not come out null.
     */
    public final List<String> getSourceTypeList(JssSharedPreferenceUtils jssSharedPreferenceUtils) {
        Intrinsics.e(jssSharedPreferenceUtils, "jssSharedPreferenceUtils");
        Set<String> sourceTypesSet = jssSharedPreferenceUtils.getValueSet("EVENT_SET", m_2.d);
        List<String> list = sourceTypesSet == null ? null : e_2.F(sourceTypesSet);
        Intrinsics.c(list);
        return list;
    }
}
