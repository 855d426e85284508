package selmevex.deema.sdk;

public final class R {

    public static final class attr {
        public static final int adSize = 2130968611;
        public static final int adSizes = 2130968612;
        public static final int adUnitId = 2130968613;
        public static final int font = 2130968897;
        public static final int fontProviderAuthority = 2130968899;
        public static final int fontProviderCerts = 2130968900;
        public static final int fontProviderFetchStrategy = 2130968901;
        public static final int fontProviderFetchTimeout = 2130968902;
        public static final int fontProviderPackage = 2130968903;
        public static final int fontProviderQuery = 2130968904;
        public static final int fontStyle = 2130968905;
        public static final int fontWeight = 2130968907;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099873;
        public static final int notification_icon_bg_color = 2131099874;
        public static final int notification_material_background_media_default_color = 2131099875;
        public static final int primary_text_default_material_dark = 2131099880;
        public static final int ripple_material_light = 2131099886;
        public static final int secondary_text_default_material_dark = 2131099887;
        public static final int secondary_text_default_material_light = 2131099888;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165929;
        public static final int compat_button_inset_vertical_material = 2131165930;
        public static final int compat_button_padding_horizontal_material = 2131165931;
        public static final int compat_button_padding_vertical_material = 2131165932;
        public static final int compat_control_corner_material = 2131165933;
        public static final int notification_action_icon_size = 2131166153;
        public static final int notification_action_text_size = 2131166154;
        public static final int notification_big_circle_margin = 2131166155;
        public static final int notification_content_margin_start = 2131166156;
        public static final int notification_large_icon_height = 2131166157;
        public static final int notification_large_icon_width = 2131166158;
        public static final int notification_main_column_padding_top = 2131166159;
        public static final int notification_media_narrow_margin = 2131166160;
        public static final int notification_right_icon_size = 2131166161;
        public static final int notification_right_side_padding_top = 2131166162;
        public static final int notification_small_icon_background_padding = 2131166163;
        public static final int notification_small_icon_size_as_large = 2131166164;
        public static final int notification_subtext_size = 2131166165;
        public static final int notification_top_pad = 2131166166;
        public static final int notification_top_pad_large_text = 2131166167;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int circular_progress_bar = 2131230871;
        public static final int notification_action_background = 2131231127;
        public static final int notification_bg = 2131231129;
        public static final int notification_bg_low = 2131231130;
        public static final int notification_bg_low_normal = 2131231131;
        public static final int notification_bg_low_pressed = 2131231132;
        public static final int notification_bg_normal = 2131231133;
        public static final int notification_bg_normal_pressed = 2131231134;
        public static final int notification_icon_background = 2131231138;
        public static final int notification_template_icon_bg = 2131231145;
        public static final int notification_template_icon_low_bg = 2131231146;
        public static final int notification_tile_bg = 2131231147;
        public static final int notify_panel_notification_icon_bg = 2131231148;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296303;
        public static final int action_container = 2131296311;
        public static final int action_divider = 2131296313;
        public static final int action_image = 2131296314;
        public static final int action_text = 2131296320;
        public static final int actions = 2131296321;
        public static final int async = 2131296330;
        public static final int blocking = 2131296339;
        public static final int btn_cancel = 2131296352;
        public static final int btn_ok = 2131296382;
        public static final int cancel_action = 2131296409;
        public static final int chronometer = 2131296420;
        public static final int end_padder = 2131296481;
        public static final int forever = 2131296518;
        public static final int icon = 2131296540;
        public static final int icon_group = 2131296541;
        public static final int info = 2131296859;
        public static final int italic = 2131296863;
        public static final int line1 = 2131296955;
        public static final int line3 = 2131296956;
        public static final int media_actions = 2131296974;
        public static final int normal = 2131297012;
        public static final int notification_background = 2131297013;
        public static final int notification_main_column = 2131297015;
        public static final int notification_main_column_container = 2131297016;
        public static final int progressbar = 2131297054;
        public static final int right_icon = 2131297176;
        public static final int right_side = 2131297177;
        public static final int status_bar_latest_event_content = 2131297263;
        public static final int text = 2131297282;
        public static final int text2 = 2131297283;
        public static final int time = 2131297295;
        public static final int title = 2131297297;
        public static final int txt_description = 2131297340;
        public static final int txt_title = 2131297475;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361800;
        public static final int status_bar_notification_info_maxnum = 2131361813;

        private integer() {
        }
    }

    public static final class layout {
        public static final int back_dialog = 2131492929;
        public static final int layout_progressdialog = 2131493018;
        public static final int notification_action = 2131493052;
        public static final int notification_action_tombstone = 2131493053;
        public static final int notification_media_action = 2131493056;
        public static final int notification_media_cancel_action = 2131493057;
        public static final int notification_template_big_media = 2131493058;
        public static final int notification_template_big_media_custom = 2131493059;
        public static final int notification_template_big_media_narrow = 2131493060;
        public static final int notification_template_big_media_narrow_custom = 2131493061;
        public static final int notification_template_custom_big = 2131493062;
        public static final int notification_template_icon_group = 2131493063;
        public static final int notification_template_lines_media = 2131493064;
        public static final int notification_template_media = 2131493065;
        public static final int notification_template_media_custom = 2131493066;
        public static final int notification_template_part_chronometer = 2131493067;
        public static final int notification_template_part_time = 2131493068;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int common_google_play_services_unknown_issue = 2131755053;
        public static final int s1 = 2131755133;
        public static final int s2 = 2131755134;
        public static final int s3 = 2131755135;
        public static final int s4 = 2131755136;
        public static final int s5 = 2131755137;
        public static final int s6 = 2131755138;
        public static final int s7 = 2131755139;
        public static final int skip_dialog_cancel_btn = 2131755141;
        public static final int skip_dialog_description = 2131755142;
        public static final int skip_dialog_ok_btn = 2131755143;
        public static final int skip_dialog_title = 2131755144;
        public static final int status_bar_notification_info_overflow = 2131755145;
        public static final int video_toast_notavailable = 2131755159;
        public static final int video_waitdialog_content = 2131755160;
        public static final int video_waitdialog_title = 2131755161;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820902;
        public static final int TextAppearance_Compat_Notification_Info = 2131820903;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820904;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820905;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820906;
        public static final int TextAppearance_Compat_Notification_Media = 2131820907;
        public static final int TextAppearance_Compat_Notification_Time = 2131820908;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820909;
        public static final int TextAppearance_Compat_Notification_Title = 2131820910;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820911;
        public static final int Theme_IAPTheme = 2131820965;
        public static final int Widget_Compat_NotificationActionContainer = 2131821133;
        public static final int Widget_Compat_NotificationActionText = 2131821134;

        private style() {
        }
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] AdsAttrs = {2130968611, 2130968612, 2130968613};
        public static final int[] FontFamily = {2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968897, 2130968905, 2130968906, 2130968907, 2130969342};

        private styleable() {
        }
    }

    private R() {
    }
}
