package com.mobile.ffmpeg;

public final class R {

    public static final class string {
        public static final int app_name = 2131886109;

        private string() {
        }
    }

    private R() {
    }
}
