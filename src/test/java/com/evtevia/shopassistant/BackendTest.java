/*
 * Base class for tests that talk to a local MockWebServer. Each test starts a fresh server, points
 * RxUtils at it through the API_ORIGIN property, and receives the Robolectric application as app.
 * answer queues canned replies in order, and result blocks until an observable delivers.
 */
package com.evtevia.shopassistant;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.evtevia.shopassistant.api.RxUtils;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Boots InitApp under Robolectric with MockWebServer as the shop's backend, to which the
 * API origin setting points every request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected final MockWebServer server = new MockWebServer();
    protected InitApp app;

    @Before
    public void startBackend() throws Exception {
        server.start();
        // This must be set before any request is built, since build reads the property on every
        // call.
        System.setProperty(RxUtils.API_ORIGIN, "http://127.0.0.1:" + server.getPort());
        app = (InitApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() throws Exception {
        // Clearing the property keeps later code from aiming at a server that has already shut
        // down.
        System.clearProperty(RxUtils.API_ORIGIN);
        server.shutdown();
    }

    protected void answer(String... bodies) {
        for (String body : bodies) {
            // A null body queues an HTTP 500, which makes that attempt fail; the tests use it to
            // exercise retries and the cache.
            server.enqueue(body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body));
        }
    }

    /** Runs the main looper until the observable delivers; returns the item or the error. */
    protected static Object result(Observable<?> observable) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // The item and the error both go into the same reference, so callers tell them apart by
        // type.
        observable.subscribe(result::set, result::set);
        // Results arrive through the main looper, which Robolectric runs only when it is idled. Up
        // to 1000 rounds of 10 ms give about ten seconds before null is returned.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }
}
