/*
 * Runs the whole start as one printed walk-through, not as a check. ShadowLog.stream sends every
 * Log line to standard output. The splash prompt is accepted, the intent it starts becomes
 * UnityPlayerActivity, and the game's bridge calls follow in the order a player meets them. The
 * example asserts nothing, so it fails only when a call throws. game prints each call and then
 * passes it on through UnityPlayerActivityTest.bridge, so the Log lines each call caused are
 * printed right after it.
 */
package com.db.dc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daldara.game.sdk.platform.protocol.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric plays Android, this example the launcher's tap and the Unity game's calls.
 * The Log lines show what the game, QuickSDK and AIHelp received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Player taps 同意");
        ShadowDialog.getLatestDialog().findViewById(R.id.brProtocolPositive).performClick();

        Intent started = shadowOf(splash).getNextStartedActivity();
        System.out.println("Started " + started.getComponent().getClassName());
        // The intent from the splash is passed on as it is, so the game gets whatever extras the
        // splash put in it.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, started).setup().get();
        // The role is set first, so the later pay call carries role R1 and the customer-service
        // call hands the role to AIHelp.
        game(activity, "UpdatePlayer", "1*S1*R1*Hero*12*3*1700000000*1*5000");
        game(activity, "AccountLogin");
        game(activity, "UploadEvent", "EnterGame", "");
        game(activity, "Pay", "A1*Gems*1*600*g1*60 gems*v;s;c;d;e*");
        game(activity, "ShowCustomerService");
    }

    private static void game(UnityPlayerActivity activity, String name, String... args) throws Exception {
        System.out.println("Game calls " + name + Arrays.toString(args));
        UnityPlayerActivityTest.bridge(activity, name, args);
    }
}
