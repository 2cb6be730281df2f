/*
 * Checks that a CheckHashCodeAndEqualWeakReference stored in a HashSet does not keep its referent
 * alive.
 */
package com.ximalaya.ting.android.framework.util;

import static org.junit.Assert.assertNull;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class CheckHashCodeAndEqualWeakReferenceTest {

    @Test
    public void referentHeldOnlyInTheSetIsCollected() throws InterruptedException {
        Set<CheckHashCodeAndEqualWeakReference<Object>> set = new HashSet<>();
        CheckHashCodeAndEqualWeakReference<Object> reference = new CheckHashCodeAndEqualWeakReference<>(new Object());
        set.add(reference);

        // This allows at most 50 collections with 20 ms pauses, about 1 s in all, and stops as
        // soon as the referent is cleared.
        for (int i = 0; i < 50 && reference.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }

        assertNull(reference.get());
    }
}
