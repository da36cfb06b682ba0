package com.galsavik.jss.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** A notification status reply keeps the object under its "response" key. */
public class NotificationStatusModelTest {

    @Test
    public void replyObjectIsKept() {
        NotificationStatusModel model = new Gson().fromJson("{\"response\":{\"state\":\"on\"}}", NotificationStatusModel.class);
        assertEquals("{\"state\":\"on\"}", model.getResult().toString());
    }
}
