package com.gt.myad.gt_myad;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashLayoutTest {

    @Test
    public void splashLayoutInflatesUnderSplashThemeWithItsContainer() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.SplashTheme);
        controller.create();
        activity.setContentView(R.layout.activitySplash);

        View container = activity.findViewById(R.id.splashContainer);
        assertTrue(container instanceof FrameLayout);
        assertTrue(activity.getApplication() instanceof MyApplication);
    }
}
