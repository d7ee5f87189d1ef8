/*
 * Checks every 10 ms for up to 10 s, idling the main looper before each check so that callbacks
 * posted by background work have run.
 */
package com.example.videodownloader.tik;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds, while background threads do their work. */
final class Waiting {
    static void until(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            // An exception thrown by the condition ends the wait and fails the test.
            if (condition.call()) {
                return;
            }
        }
        fail("condition not met within 10 s");
    }
}
