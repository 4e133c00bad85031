package capacitor.cordova.android.plugins;

public final class R {
    public static final class drawable {
        private drawable() {}

        public static int ic_action_next_item = 2131230991;
        public static int ic_action_previous_item = 2131230992;
        public static int ic_action_remove = 2131230993;
    }

    public static final class layout {
        private layout() {}

        public static int biometric_activity = 2131492893;
    }

    public static final class style {
        private style() {}

        public static int TransparentTheme = 2131886846;
    }

    public static final class xml {
        private xml() {}

        public static int mobileprotect = 2132017158;
    }

    private R() {}
}
