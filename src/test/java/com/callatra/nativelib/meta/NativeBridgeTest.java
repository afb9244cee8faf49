/*
 * Checks that NativeBridge.loadNativeLibrary answers false, rather than throwing, when the library
 * cannot be found on the test machine.
 */
package com.callatra.nativelib.meta;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Runs outside Robolectric, where System.loadLibrary really looks for the library. */
public class NativeBridgeTest {
    @Test
    public void missingLibraryAnswersFalse() {
        assertFalse(NativeBridge.loadNativeLibrary());
    }
}
