// Stand-in for QuickSDK's splash screen: a plain view in getBackgroundColor(), then onSplashStop()
// once the screen is up.
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {
    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        // This stub calls onSplashStop as soon as the posted task runs, with no splash image and
        // no wait, unlike QuickSDK's splash screen.
        splash.post(this::onSplashStop);
    }
}
