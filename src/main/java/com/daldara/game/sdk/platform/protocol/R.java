package com.daldara.game.sdk.platform.protocol;

public final class R {

    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int br_activity_protocol = 2131427398;
        public static final int br_dialog_protocol = 2131427399;
    }

    public static final class style {
        private style() {

        }

        public static final int br_protocol = 2131690186;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int br_bg_protocol = 2131165350;
        public static final int br_protocol_positive = 2131165351;
    }

    public static final class id {
        private id() {
        }

        public static final int brActivityLayout = 2131230887;
        public static final int brProtocolMessage = 2131230888;
        public static final int brProtocolNegative = 2131230889;
        public static final int brProtocolPositive = 2131230890;
        public static final int brProtocolTitle = 2131230891;
    }
}
