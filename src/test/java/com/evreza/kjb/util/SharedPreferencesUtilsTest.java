/*
 * Stores one value of each of five types through SharedPreferencesUtils and reads each back with a
 * default of the same type. It then checks that after clearAll a read returns the default it was
 * given.
 */
package com.evreza.kjb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    @Test
    public void keepsEachValueTypeAndClears() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setParam(ctx, "s", "abc");
        SharedPreferencesUtils.setParam(ctx, "i", 7);
        SharedPreferencesUtils.setParam(ctx, "b", true);
        SharedPreferencesUtils.setParam(ctx, "f", 1.5f);
        SharedPreferencesUtils.setParam(ctx, "l", 9L);
        assertEquals("abc", SharedPreferencesUtils.getParam(ctx, "s", ""));
        // Each read passes a default of the type that was stored, so the matching typed value
        // comes back as that boxed type.
        assertEquals(7, SharedPreferencesUtils.getParam(ctx, "i", 0));
        assertEquals(true, SharedPreferencesUtils.getParam(ctx, "b", false));
        assertEquals(1.5f, SharedPreferencesUtils.getParam(ctx, "f", 0f));
        assertEquals(9L, SharedPreferencesUtils.getParam(ctx, "l", 0L));
        // an unsupported default type reads nothing
        assertNull(SharedPreferencesUtils.getParam(ctx, "d", 1.0d));
        SharedPreferencesUtils.clearAll(ctx);
        // After clearAll the key is gone, so the read returns the default it was passed.
        assertEquals("", SharedPreferencesUtils.getParam(ctx, "s", ""));
    }
}
