/*
 * Polls a condition and drains the main looper between checks, giving background threads up to 200
 * rounds of 25 ms (about five seconds) to post their results before the final assert fails the
 * test.
 */
package com.brineria.gzyydcall;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/** Runs the main looper (HTTP replies and the worker threads' results arrive on it). */
public class MainLooper {
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
