package us.tormebex.nj.sports.gpt;

/** Application-specific resources returned by the packaged resource compiler. */
public final class R {
  private R() {}

  public static final class color {
    public static int czr_casino_ic_launcher_background = 0x7f060042;
    public static int czr_ic_launcher_background = 0x7f060043;
    public static int czr_ms_ic_launcher_background = 0x7f060044;
    public static int czr_wa_ms_ic_launcher_background = 0x7f060045;
    public static int horseshoe_ic_launcher_background = 0x7f060076;
    public static int ic_launcher_background = 0x7f060077;
    public static int wh_ic_launcher_background = 0x7f060320;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_foreground = 0x7f08011c;
    public static int ic_notification = 0x7f080124;
    public static int splash = 0x7f080171;

    private drawable() {}
  }

  public static final class layout {
    public static int activity_main = 0x7f0c001c;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;
    public static int ic_launcher_background = 0x7f0e0001;
    public static int ic_launcher_foreground = 0x7f0e0002;
    public static int ic_launcher_round = 0x7f0e0003;

    private mipmap() {}
  }

  public static final class string {
    public static int android_pushNotificationIconName = 0x7f11001c;
    public static int app_name = 0x7f11001e;
    public static int asset_statements = 0x7f110020;
    public static int custom_url_scheme = 0x7f110046;
    public static int gcm_defaultSenderId = 0x7f110058;
    public static int google_api_key = 0x7f11005a;
    public static int google_app_id = 0x7f11005b;
    public static int google_crash_reporting_api_key = 0x7f11005c;
    public static int google_storage_bucket = 0x7f11005d;
    public static int optimoveCredentials = 0x7f1100c6;
    public static int optimoveEnableDeferredDeepLinking = 0x7f1100c7;
    public static int optimoveInAppConsentStrategy = 0x7f1100c8;
    public static int optimoveMobileCredentials = 0x7f1100c9;
    public static int package_name = 0x7f1100ca;
    public static int project_id = 0x7f1100d0;
    public static int title_activity_main = 0x7f1100d8;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f12000b;
    public static int AppTheme_NoActionBar = 0x7f12000c;
    public static int AppTheme_common = 0x7f12000d;
    public static int AppTheme_sbk_common = 0x7f12000e;

    private style() {}
  }

  public static final class xml {
    public static int config = 0x7f140002;
    public static int file_paths = 0x7f140004;
    public static int network_security_config = 0x7f140007;
    public static int network_security_disabled_config = 0x7f140008;

    private xml() {}
  }
}
