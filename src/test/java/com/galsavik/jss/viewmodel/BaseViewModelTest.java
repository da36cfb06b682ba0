/*
 * Records what BaseViewModel passes to its two overridable handlers: Recorder keeps the success
 * body and the ServerErrorResponse in fields. Each test gives startWorker a lambda that takes a
 * continuation and returns a Response or throws, then runs the main looper so the handler calls
 * are done before the fields are read. A field still null shows its handler was not called.
 */
package com.galsavik.jss.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.galsavik.jss.model.ServerErrorResponse;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.StandInRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Response;

/** startWorker routes a call's result: a body to handleResponse, an error body or a throw to handleException. */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class BaseViewModelTest {

    /**
     * Built on the Robolectric application, so BaseViewModel's constructor receives a real
     * Application.
     */
    static class Recorder extends BaseViewModel {
        Object body;
        ServerErrorResponse error;

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public <T> void handleResponse(Response<T> response) {
            body = response.body();
        }

        @Override
        public void handleException(ServerErrorResponse throwable) {
            error = throwable;
        }
    }

    @Test
    public void successBodyGoesToHandleResponse() {
        Recorder vm = new Recorder();
        vm.startWorker(continuation -> Response.success("cameras"));
        ShadowLooper.idleMainLooper();
        assertEquals("cameras", vm.body);
        assertNull(vm.error);
    }

    @Test
    public void errorBodyIsParsedIntoServerErrorResponse() {
        String json = "{\"success\":false,\"code\":\"TOKEN_REVOKED\",\"message\":\"revoked\"}";
        Recorder vm = new Recorder();
        // A 401 whose JSON body holds code and message: both must come out through getCode and
        // getMessage, and handleResponse must not be called.
        vm.startWorker(continuation -> Response.error(401, ResponseBody.create(json, MediaType.get("application/json"))));
        ShadowLooper.idleMainLooper();
        assertNull(vm.body);
        assertEquals("TOKEN_REVOKED", vm.error.getCode());
        assertEquals("revoked", vm.error.getMessage());
    }

    @Test
    public void thrownExceptionReachesHandleExceptionAndClearsLoader() {
        IllegalStateException failure = new IllegalStateException("no route");
        Recorder vm = new Recorder();
        // The loader is switched on first, so the last check shows the failure path switched it
        // off rather than it never being on.
        vm.showLoader();
        vm.startWorker(continuation -> {
            throw failure;
        });
        ShadowLooper.idleMainLooper();
        assertNull(vm.body);
        // assertSame: the ServerErrorResponse must carry the very exception thrown.
        assertSame(failure, vm.error.getException());
        // Boolean.FALSE, not null: the loader's value must have been set to false, not left unset.
        assertEquals(Boolean.FALSE, vm.getLoader().getValue());
    }
}
