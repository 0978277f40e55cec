/*
 * Robolectric test of the app's entry screen: MainActivity, started without the test signing
 * anyone in, must launch LoginActivity and finish itself.
 */
package com.fenrevo.www.eventvisitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void withoutStoredTokenOpensSignIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        // Building LoginActivity from the captured intent also checks that the sign-in screen can
        // be created from exactly what MainActivity sent.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }
}
