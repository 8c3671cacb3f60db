package com.dorrolor.app.base.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;

import java.io.IOException;

import stubs.server.StubServer;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.RxManager;

/**
 * For tests that reach the server stand-in through the app's ApiService: starts and stops it on
 * the manifest's port (call from @Before/@After, once the application it is read from exists),
 * and makes one request the way the screens do, RxManager and a NoProgressSubscriber, running the
 * main looper until onNext or onError.
 */
public final class ServerCalls {

    /**
     * Shared by every test in the process; startServer replaces it and stopServer clears it.
     */
    private static StubServer server;

    /** What a request ended with: onNext's value or onError's throwable (both null on a time-out). */
    public static final class Outcome<T> {
        /**
         * Written on the main looper by the subscriber and read after the loop.
         */
        public T value;
        public Throwable error;
    }

    private ServerCalls() {
    }

    public static void startServer() throws Exception {
        // Started through AppDriver so the API tests and the app driver use the same server and
        // port.
        server = com.dorrolor.sichuan_publish.AppDriver.server();
    }

    public static void stopServer() {
        // Safe to call when startServer threw or was never called.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static <T> Outcome<T> call(Observable<T> request) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        // onNext only fills the value; success handling stays with NoProgressSubscriber.
        RxManager.toSubscribe(request, new NoProgressSubscriber<T>(value -> outcome.value = value) {
            @Override
            public void onError(Throwable e) {
                outcome.error = e;
                // NoProgressSubscriber still gets its own error handling.
                super.onError(e);
            }
        });
        // At most 500 rounds of 10 ms sleep, about 5 seconds, after which both fields may still be
        // null.
        for (int i = 0; i < 500 && outcome.value == null && outcome.error == null; i++) {
            // Results posted to the main looper are delivered only when the test idles it here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome;
    }
}
