/*
 * Checks the privacy prompt that SplashActivity shows before the game. Agreeing starts
 * UnityPlayerActivity and finishes the splash. Declining shows a notice whose button ends the
 * process with status 0. Tapping the message opens the policy page and leaves the prompt open.
 * Each test starts a fresh splash and treats the latest dialog as the prompt.
 */
package com.db.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldara.game.sdk.platform.protocol.R;
import com.daldara.game.sdk.protocol.BRProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity splash;
    private Dialog prompt;

    @Before
    public void showPrompt() {
        // setup drives the splash to resumed, and idling the main looper runs what was posted
        // there, including the splash base class's onSplashStop, before the latest dialog is read
        // as the prompt.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        prompt = ShadowDialog.getLatestDialog();
    }

    private TextView view(int id) {
        return prompt.findViewById(id);
    }

    @Test
    public void agreeingStartsTheGameAndFinishesTheSplash() {
        assertTrue(prompt.isShowing());
        assertEquals("用户隐私协议", view(R.id.brProtocolTitle).getText().toString());
        assertTrue(view(R.id.brProtocolMessage).getText().toString().contains("《隐私政策与用户协议》"));
        assertEquals("不同意", view(R.id.brProtocolNegative).getText().toString());

        // The dialog is not cancelable, so the back key must not close it.
        prompt.onBackPressed();
        assertTrue("the prompt gates entry", prompt.isShowing());

        // The button dismisses the prompt itself, and its listener starts the game and finishes
        // the splash.
        view(R.id.brProtocolPositive).performClick();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(!prompt.isShowing());
    }

    @Test
    public void decliningShowsTheNoticeWhoseButtonEndsTheProcess() throws Exception {
        view(R.id.brProtocolNegative).performClick();

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲爱的玩家，感谢您的下载和体验，游戏即将退出。",
                shadowOf(notice).getMessage().toString());
        // The looper is idled inside the trap, so work the click posts to the main thread also
        // runs where the exit is caught. ExitTrap returns the status passed to System.exit.
        assertEquals(0, ExitTrap.run(() -> {
            notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        // Declining never starts the game.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void clickingTheMessageOpensThePolicyOnItsLink() {
        view(R.id.brProtocolMessage).performClick();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(BRProtocolActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is run as a real BRProtocolActivity so the test can read which URL
        // its WebView loaded.
        BRProtocolActivity screen = Robolectric.buildActivity(BRProtocolActivity.class, started).setup().get();
        FrameLayout layout = screen.findViewById(R.id.brActivityLayout);
        WebView webView = (WebView) layout.getChildAt(0);
        assertEquals("http://www.game.example/privacy.txt", shadowOf(webView).getLastLoadedUrl());
        // Tapping the message does not dismiss the prompt.
        assertTrue(prompt.isShowing());
    }
}
