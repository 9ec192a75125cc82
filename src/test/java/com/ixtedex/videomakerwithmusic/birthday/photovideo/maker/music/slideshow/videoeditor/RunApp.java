/*
 * Builds the splash screen, lets its timer start the next screen, builds that screen from the
 * started intent, and saves both windows as PNG files.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the program (README, "Run"): the launcher under Robolectric, through the splash to the
 * home screen, writing a picture of each screen to target/screens/. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Test
    public void run() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        save(splash, "1_splash");
        // Advancing the looper by SPLASH_TIME fires the splash's delayed start; the next screen is
        // whatever class that intent names, built with the same intent.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SplashScreenActivity.SPLASH_TIME));
        Intent home = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> next = Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class);
        save(Robolectric.buildActivity(next, home).setup().get(), "2_home");
    }

    static void save(Activity activity, String name) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view's layout; with the configured qualifiers the screen is 720x1280
        // px, 360x640 dp at 2 px per dp.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory of the test run, and the printed line
        // tells where each picture went.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
