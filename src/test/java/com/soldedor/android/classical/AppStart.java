/*
 * Launches the app the way the device launcher would, then records what the first screen looks
 * like. The order of steps matters. The server runs first, so its address is already in the
 * "dict.server.url" property. Permissions are granted before the activity is built. The main
 * looper is drained before the window is drawn, so the screenshot and the printed view tree show
 * the settled screen rather than a half-started one.
 */
package com.soldedor.android.classical;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start outside the test suite (README: mvn test-compile exec:exec@start): starts the content server
 * stand-in, launches the launcher activity as a user would, writes a screenshot of the first screen to the file in
 * the "screenshot" property and prints its view tree. Not matched by Surefire's name patterns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi") // a common phone screen
public class AppStart {

    @Test
    public void start() throws Exception {
        // ensure also writes the server address into the "dict.server.url" system property, so it
        // has to run before any activity is built.
        TestServer.ensure();
        Application app = RuntimeEnvironment.getApplication();
        // The grants go into the shadow application, so permission checks made while the activity
        // starts already see these three as granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is only known by name from the manifest's launch intent; asSubclass
        // throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so the decor view gets a real layout size from the
        // configured qualifiers: 360dp by 760dp at mdpi (scale 1) gives a 360 by 760 pixel bitmap.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().visible().get();
        // Runs messages posted during start-up before drawing, so their effects are part of the
        // picture.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if either size is zero, so this needs the laid-out decor view from
        // visible().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Without -Dscreenshot the file is home.png in the working directory.
        String file = System.getProperty("screenshot", "home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + cls.getName() + "; screenshot: " + file);
        print(root, "");
    }

    /**
     * Prints the tree depth first, one view per line, with two more spaces of indent per level; a
     * line reads like FrameLayout #content (hidden).
     */
    private static void print(View view, String indent) {
        String id = "";
        try {
            // Ids of zero or below, such as View.NO_ID (-1), get no name; an id with no resource
            // entry makes getResourceEntryName throw, and the raw number is printed instead.
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException notFound) {
            id = String.valueOf(view.getId());
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // INVISIBLE and GONE are both marked hidden.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
