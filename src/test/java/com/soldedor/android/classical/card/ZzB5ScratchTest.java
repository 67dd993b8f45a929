package com.soldedor.android.classical.card;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.activity.HomeActivity;
import com.soldedor.android.classical.search.SearchWordActivity;
import com.soldedor.android.classical.search.VoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzB5ScratchTest {
    static { TestServer.ensure(); }

    static void shot(Activity a, String f) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test
    public void run() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.findViewById(R.id.iv_home_voice).performClick();
        Activity s = Robolectric.buildActivity(SearchWordActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Activity v = Robolectric.buildActivity(VoiceActivity.class, shadowOf(s).getNextStartedActivity()).setup().visible().get();
        for (int i = 0; i < 100; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        shot(v, "/tmp/b5-voice.png");
        new CommonCardJsHelper(home, "CC0001", "zhī");
        WebViewActivity card = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        shot(card, "/tmp/b5-card.png");
        for (int id : new int[]{R.id.ll_search, R.id.ll_collect, R.id.ll_book, R.id.ll_more}) {
            card.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            Intent n = shadowOf(card).getNextStartedActivity();
            System.out.println("B5 clicked " + card.getResources().getResourceEntryName(id) + " -> " + (n == null ? "no activity" : n));
        }
        shot(card, "/tmp/b5-card-more.png");
        card.findViewById(R.id.rl_back).performClick();
        System.out.println("B5 back finishing=" + card.isFinishing());
    }
}
