package com.qualatro.createyourbusinesscard.activity;

import android.content.Intent;
import android.view.View;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void grantedSplashShowsNextWhichOpensStart() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robo.answerPermissions(splash, true);
        View next = splash.findViewById(R.id.btn_next);
        Robo.waitUntil(() -> next.getVisibility() == View.VISIBLE, 20000);

        next.performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
