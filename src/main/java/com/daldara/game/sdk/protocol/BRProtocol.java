/*
 * Builds and shows a modal prompt with a title, a tappable message and two buttons, all set
 * through Builder before onShow creates the dialog over the builder's activity. Each button first
 * dismisses the dialog and then passes the click to its own listener. A tap on the message starts
 * BRProtocolActivity with the builder's link as an extra and leaves the prompt on screen. The
 * title, message, button texts and listeners are read once, in the constructor, but the link and
 * activity are read from the builder when the message is tapped.
 */
package com.daldara.game.sdk.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldara.game.sdk.platform.protocol.R;

/**
 * The privacy prompt. It can't be cancelled, so entry waits for one of its buttons; a click on the
 * message opens the link in BRProtocolActivity.
 */
public class BRProtocol extends Dialog {

    private BRProtocol(Builder builder) {
        // The builder's activity owns the dialog and later also starts the protocol screen.
        super(builder.activity, R.style.br_protocol);
        setContentView(R.layout.br_dialog_protocol);
        // With this set, the back key leaves the prompt up (SplashActivityTest checks this), so
        // only the buttons close it.
        setCancelable(false);
        ((TextView) findViewById(R.id.brProtocolTitle)).setText(builder.title);
        TextView message = findViewById(R.id.brProtocolMessage);
        message.setText(builder.message);
        // The prompt stays open here, so the player comes back to it from the protocol screen. The
        // lambda reads builder.link at tap time, so a setLink call made after onShow still changes
        // the page that opens.
        message.setOnClickListener(view -> builder.activity.startActivity(
                new Intent(builder.activity, BRProtocolActivity.class).putExtra(BRProtocolActivity.EXTRA_LINK, builder.link)));
        bindButton(R.id.brProtocolPositive, builder.positiveText, builder.positiveListener);
        bindButton(R.id.brProtocolNegative, builder.negativeText, builder.negativeListener);
    }

    /**
     * Dismiss runs before the listener, so the listener already finds the prompt closed. Call both
     * setPositive and setNegative before onShow: otherwise that button's listener is null, and a
     * click throws NullPointerException after the prompt is dismissed.
     */
    private void bindButton(int id, String text, View.OnClickListener listener) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setOnClickListener(view -> {
            dismiss();
            listener.onClick(view);
        });
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String link;
        private String message;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values, so calling it twice
         * shows two prompts.
         */
        public void onShow() {
            new BRProtocol(this).show();
        }
    }
}
