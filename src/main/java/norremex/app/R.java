package norremex.app;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int max=0x7f010005;
        public static final int roundColor=0x7f010000;
        public static final int roundProgressColor=0x7f010001;
        public static final int roundWidth=0x7f010002;
        public static final int style=0x7f010007;
        public static final int textColor=0x7f010003;
        public static final int textIsDisplayable=0x7f010006;
        public static final int textSize=0x7f010004;
    }
    public static final class color {
        public static final int button_bg=0x7f050000;
        public static final int button_bg_pressed=0x7f050001;
        public static final int qcloud_player_background=0x7f050002;
        public static final int qcloud_player_stream_name_normal=0x7f050003;
        public static final int qcloud_player_stream_name_playing=0x7f050004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int closeicon=0x7f020001;
        public static final int data=0x7f020002;
        public static final int norremex_splash=0x7f020003;
        public static final int file=0x7f020004;
        public static final int ic_action_next_item=0x7f020005;
        public static final int ic_action_previous_item=0x7f020006;
        public static final int ic_action_remove=0x7f020007;
        public static final int ic_download=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int music=0x7f02000b;
        public static final int music1=0x7f02000c;
        public static final int music_close=0x7f02000d;
        public static final int qcloud_player_control_disabled_holo=0x7f02000e;
        public static final int qcloud_player_control_normal_holo=0x7f02000f;
        public static final int qcloud_player_control_pressed_holo=0x7f020010;
        public static final int qcloud_player_control_selector_holo_dark=0x7f020011;
        public static final int qcloud_player_icon_ab_back_holo_dark=0x7f020012;
        public static final int qcloud_player_icon_audio_vol=0x7f020013;
        public static final int qcloud_player_icon_audio_vol_mute=0x7f020014;
        public static final int qcloud_player_icon_brightness=0x7f020015;
        public static final int qcloud_player_icon_fullscreen_shrink=0x7f020016;
        public static final int qcloud_player_icon_fullscreen_stretch=0x7f020017;
        public static final int qcloud_player_icon_media_pause=0x7f020018;
        public static final int qcloud_player_icon_media_play=0x7f020019;
        public static final int qcloud_player_icon_moreoverflow=0x7f02001a;
        public static final int qcloud_player_primary_holo=0x7f02001b;
        public static final int qcloud_player_progress_horizontal_holo_dark=0x7f02001c;
        public static final int qcloud_player_secondary_holo=0x7f02001d;
        public static final int qcloud_player_track_holo_dark=0x7f02001e;
        public static final int qclouid_player_control_focused_holo=0x7f02001f;
        public static final int re=0x7f020020;
        public static final int refreshicon=0x7f020021;
        public static final int splash=0x7f020022;
        public static final int startlogo=0x7f020023;
        public static final int video=0x7f020024;
        public static final int wbcbtn=0x7f020025;
        public static final int webpage=0x7f020026;
        public static final int yidonglianmeng=0x7f020027;
    }
    public static final class id {
        public static final int FILL=0x7f090000;
        public static final int LinearLayout1=0x7f090023;
        public static final int STROKE=0x7f090001;
        public static final int adsRl=0x7f090022;
        public static final int appView=0x7f090009;
        public static final int backButton=0x7f09002c;
        public static final int bottomIcon=0x7f090021;
        public static final int bottomRl=0x7f090020;
        public static final int button1=0x7f090027;
        public static final int button2=0x7f090028;
        public static final int button3=0x7f090029;
        public static final int button4=0x7f09002a;
        public static final int contentView=0x7f09000b;
        public static final int controller_holder=0x7f090004;
        public static final int lowerMenus=0x7f090006;
        public static final int pageNumber=0x7f090008;
        public static final int pageSlider=0x7f090007;
        public static final int qcloud_player_action_btn=0x7f090018;
        public static final int qcloud_player_back_text=0x7f090017;
        public static final int qcloud_player_brightness_controller=0x7f09001c;
        public static final int qcloud_player_brightness_controller_container=0x7f09001f;
        public static final int qcloud_player_duration=0x7f09000f;
        public static final int qcloud_player_full_screen_btn=0x7f090011;
        public static final int qcloud_player_loading=0x7f090019;
        public static final int qcloud_player_mediacontroller_progress=0x7f09000e;
        public static final int qcloud_player_pause_btn=0x7f09000c;
        public static final int qcloud_player_select_stream_container=0x7f09001d;
        public static final int qcloud_player_select_streams_btn=0x7f090010;
        public static final int qcloud_player_select_streams_list=0x7f09001e;
        public static final int qcloud_player_settings_container=0x7f09001a;
        public static final int qcloud_player_stream_name=0x7f090012;
        public static final int qcloud_player_time_current=0x7f09000d;
        public static final int qcloud_player_title_bar=0x7f090016;
        public static final int qcloud_player_video_surface=0x7f090015;
        public static final int qcloud_player_video_surface_container=0x7f090014;
        public static final int qcloud_player_volume_controller=0x7f09001b;
        public static final int refreshButton=0x7f09002d;
        public static final int root=0x7f090002;
        public static final int roundProgressBar=0x7f090005;
        public static final int title=0x7f09002e;
        public static final int titleView=0x7f09000a;
        public static final int titlelayout=0x7f09002b;
        public static final int upgrade_progressbar=0x7f090024;
        public static final int upgrade_progresstext=0x7f090025;
        public static final int video_container=0x7f090013;
        public static final int view_holder=0x7f090003;
        public static final int webView=0x7f09002f;
        public static final int webView1=0x7f090026;
    }
    public static final class layout {
        public static final int controllerplaying=0x7f030000;
        public static final int cricle_progress=0x7f030001;
        public static final int document_bottom_nav=0x7f030002;
        public static final int main=0x7f030003;
        public static final int notify_view=0x7f030004;
        public static final int qcloud_player_media_controller=0x7f030005;
        public static final int qcloud_player_select_streams_list_item=0x7f030006;
        public static final int qcloud_player_video_player=0x7f030007;
        public static final int qcloud_player_video_view=0x7f030008;
        public static final int splash=0x7f030009;
        public static final int upgrade_notification=0x7f03000a;
        public static final int webrowser=0x7f03000b;
        public static final int webview_plugin=0x7f03000c;
        public static final int wxentry=0x7f03000d;
    }
    public static final class string {
        public static final int about=0x7f070000;
        public static final int action_settings=0x7f070001;
        public static final int album=0x7f070002;
        public static final int app_name=0x7f070003;
        public static final int authorized=0x7f070004;
        public static final int authorized_cancel=0x7f070005;
        public static final int authorized_failed=0x7f070006;
        public static final int authorized_success=0x7f070007;
        public static final int back=0x7f070008;
        public static final int cancel=0x7f070009;
        public static final int choose_share_media=0x7f07000a;
        public static final int description=0x7f07000b;
        public static final int download_fail=0x7f07000c;
        public static final int download_sucess=0x7f07000d;
        public static final int empty=0x7f07000e;
        public static final int error=0x7f07000f;
        public static final int error_param=0x7f070010;
        public static final int get=0x7f070011;
        public static final int go=0x7f070012;
        public static final int ic_donwload_des=0x7f070013;
        public static final int ok=0x7f070014;
        public static final int picsource=0x7f070015;
        public static final int play_video=0x7f070016;
        public static final int play_video_half=0x7f070017;
        public static final int press_exit=0x7f070018;
        public static final int qcloud_player_dialog_video_loading=0x7f070019;
        public static final int qcloud_player_network_connection_failed=0x7f07001a;
        public static final int qcloud_player_video_load_time_out=0x7f07001b;
        public static final int qq_space=0x7f07001c;
        public static final int share=0x7f07001d;
        public static final int share_cancel=0x7f07001e;
        public static final int share_complete=0x7f07001f;
        public static final int share_failed=0x7f070020;
        public static final int sharecontent_not_null=0x7f070021;
        public static final int sina_weibo=0x7f070022;
        public static final int suggest=0x7f070023;
        public static final int takepicture=0x7f070024;
        public static final int tencent_weibo=0x7f070025;
        public static final int third_party_platform=0x7f070026;
        public static final int unauthorized=0x7f070027;
        public static final int version=0x7f070028;
        public static final int xiaomi_bytes_unit=0x7f070029;
        public static final int xiaomi_connect_download_manager_fail=0x7f07002a;
        public static final int xiaomi_external_storage_unavailable=0x7f07002b;
        public static final int xiaomi_kilobytes_unit=0x7f07002c;
        public static final int xiaomi_megabytes_unit=0x7f07002d;
        public static final int xiaomi_update_dialog_message=0x7f07002e;
        public static final int xiaomi_update_dialog_message_diff=0x7f07002f;
        public static final int xiaomi_update_dialog_title=0x7f070030;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int SeekBarAppTheme=0x7f080002;
        public static final int ViewerTheme=0x7f080003;
        public static final int dialogAnimation=0x7f080004;
        public static final int wbcbtn=0x7f080005;
    }
    public static final class xml {
        public static final int config=0x7f040000;
    }
    public static final class styleable {
        /** Attributes that can be used with a RoundProgressBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundProgressBar_max norremex.app:max}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundColor norremex.app:roundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundProgressColor norremex.app:roundProgressColor}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundWidth norremex.app:roundWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_style norremex.app:style}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_textColor norremex.app:textColor}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_textIsDisplayable norremex.app:textIsDisplayable}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_textSize norremex.app:textSize}</code></td><td></td></tr>
           </table>
           @see #RoundProgressBar_max
           @see #RoundProgressBar_roundColor
           @see #RoundProgressBar_roundProgressColor
           @see #RoundProgressBar_roundWidth
           @see #RoundProgressBar_style
           @see #RoundProgressBar_textColor
           @see #RoundProgressBar_textIsDisplayable
           @see #RoundProgressBar_textSize
         */
        public static final int[] RoundProgressBar = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link norremex.app.R.attr#max}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name norremex.app:max
        */
        public static final int RoundProgressBar_max = 5;
        /**
          <p>This symbol is the offset where the {@link norremex.app.R.attr#roundColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name norremex.app:roundColor
        */
        public static final int RoundProgressBar_roundColor = 0;
        /**
          <p>This symbol is the offset where the {@link norremex.app.R.attr#roundProgressColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name norremex.app:roundProgressColor
        */
        public static final int RoundProgressBar_roundProgressColor = 1;
        /**
          <p>This symbol is the offset where the {@link norremex.app.R.attr#roundWidth}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name norremex.app:roundWidth
        */
        public static final int RoundProgressBar_roundWidth = 2;
        /**
          <p>This symbol is the offset where the {@link norremex.app.R.attr#style}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name norremex.app:style
        */
        public static final int RoundProgressBar_style = 7;
        /**
          <p>This symbol is the offset where the {@link norremex.app.R.attr#textColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name norremex.app:textColor
        */
        public static final int RoundProgressBar_textColor = 3;
        /**
          <p>This symbol is the offset where the {@link norremex.app.R.attr#textIsDisplayable}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name norremex.app:textIsDisplayable
        */
        public static final int RoundProgressBar_textIsDisplayable = 6;
        /**
          <p>This symbol is the offset where the {@link norremex.app.R.attr#textSize}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name norremex.app:textSize
        */
        public static final int RoundProgressBar_textSize = 4;
    };
}
