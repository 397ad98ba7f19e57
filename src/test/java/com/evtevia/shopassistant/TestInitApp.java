/*
 * Sets ViewTarget's tagId to null and isTagUsedAtLeastOnce to false through reflection, then runs
 * InitApp's own onCreate, so every test boots the app from the same Glide state.
 */
package com.evtevia.shopassistant;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * Robolectric's Application in tests: InitApp, after clearing Glide's tag id, which Glide lets a
 * class loader set only once while Robolectric runs onCreate for every test in one loader.
 */
public class TestInitApp extends InitApp {

    @Override
    public void onCreate() {
        try {
            for (String name : new String[] {"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                // tagId is cleared to null and the flag set to false; the reset has to finish
                // before super.onCreate runs.
                field.set(null, name.equals("tagId") ? null : false);
            }
        } catch (ReflectiveOperationException e) {
            // A missing field surfaces as a failure in test setup instead of being silently
            // ignored.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
