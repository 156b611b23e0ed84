package com.ki.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would (README: mvn test -Dtest=AppStart -Dquiet.tests=false): the API
 * server stand-in is up, the launcher opens Splashscreen, and after its two seconds Home shows.
 * Home is drawn to target/home.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends TestSupport {

    @Test
    public void start() throws Exception {
        // TestSupport's static block has already started the server and set this property.
        System.out.println("API server stand-in at " + System.getProperty("api.base.url"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ki.videostatus", Splashscreen.class.getName());
        Activity splash = start(Splashscreen.class, launch);
        // Runs the splash's two-second delay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The start may still wait on work posted to the main looper.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // peek reads the class name without using up the intent; get then takes it to open that
        // screen.
        Activity shown = start(Class.forName(shadowOf(splash).peekNextStartedActivity().getComponent().getClassName())
                .asSubclass(Activity.class), shadowOf(splash).getNextStartedActivity());

        View screen = shown.getWindow().getDecorView();
        // createBitmap throws when the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must exist; FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Splash finished: " + splash.isFinishing());
        System.out.println("Showing: " + shown.getClass().getName() + " (drawn to target/home.png)");
    }
}
