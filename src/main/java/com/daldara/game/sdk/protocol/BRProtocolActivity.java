/*
 * Shows a web page inside the br_activity_protocol layout: the WebView is created in code, added
 * to the frame with id brActivityLayout, and given the URL that came under EXTRA_LINK.
 */
package com.daldara.game.sdk.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.daldara.game.sdk.platform.protocol.R;

/**
 * The protocol screen: a WebView that loads the link BRProtocol hands on.
 */
public class BRProtocolActivity extends Activity {
    /**
     * Package-private key that BRProtocol also uses when it puts the link into the intent.
     */
    static final String EXTRA_LINK = "link";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.br_activity_protocol);
        WebView webView = new WebView(this);
        ((FrameLayout) findViewById(R.id.brActivityLayout)).addView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_LINK));
    }
}
