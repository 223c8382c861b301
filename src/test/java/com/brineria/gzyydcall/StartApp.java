/*
 * Boots the app from the login screen against the local server and follows each activity the top
 * one starts, for 400 rounds of 25 ms. It then prints which activity ended on top and renders that
 * activity's decor view to a PNG. A started class that is not in the build is logged and skipped,
 * and the previous activity stays on top.
 */
package com.brineria.gzyydcall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

import localserver.LocalServer;

/**
 * Starts the app the way the device would, with the local server: the host's part only. Run it
 * with: mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * It prints the activity on top and saves its screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Local server: " + LocalServer.start().baseUrl());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() takes the activity through create, start and resume, so the login request is
        // already issued when the loop begins.
        Activity top = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the main looper (HTTP replies arrive on it) and launches what the top activity starts.
        for (int i = 0; i < 400; i++) {
            Thread.sleep(25);
            // idleFor moves the looper clock forward 25 ms as well as running due tasks, so
            // delayed posts also fire; 400 rounds cover ten seconds of them.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            // Only the current top activity is asked for started intents, so once top is replaced,
            // anything the earlier activity starts later is not followed.
            Intent next = Shadows.shadowOf(top).getNextStartedActivity();
            if (next != null) {
                try {
                    Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    top = Robolectric.buildActivity(c, next).setup().get();
                } catch (ClassNotFoundException e) {
                    System.out.println(top.getClass().getName() + " started " + next.getComponent().getClassName() + ", which is not in the build");
                }
            }
        }
        System.out.println("Activity on top: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the class-level NATIVE graphics
        // mode is what makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the module root.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
    }
}
