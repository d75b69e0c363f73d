package com.lenovo.weather.theme.circlelight;

/**
 * Resource references. See {@link R.string}, {@link R.drawable} and
 * {@link R.layout} for details.
 */
public final class R {
    public static final class anim{
        public static final int anim_curve_01_set=0x7f040000;
        public static final int anim_curve_02_set=0x7f040001;
        public static final int anim_curve_03_set=0x7f040002;
        public static final int anim_curve_04_set=0x7f040003;
        public static final int anim_curve_05_set=0x7f040004;
        public static final int anim_curve_06_set=0x7f040005;
        public static final int detail_frament_out_anim=0x7f040006;
        public static final int in_alpha=0x7f040007;
        public static final int out_alpha=0x7f040008;
        public static final int popup_enter=0x7f040009;
        public static final int popup_exit=0x7f04000a;
        public static final int translucent_zoom_exit=0x7f04000b;
        public static final int translucent_zoom_in=0x7f04000c;
        public static final int translucent_zoom_out=0x7f04000d;
        public static final int widget_color_bg_set_01=0x7f04000e;
        public static final int widget_color_bg_set_02=0x7f04000f;
        public static final int widget_color_bg_set_03=0x7f040010;
        public static final int widget_color_bg_set_04=0x7f040011;
        public static final int widget_color_bg_set_05=0x7f040012;
        public static final int widget_dot_down_set_01=0x7f040013;
        public static final int widget_dot_down_set_02=0x7f040014;
        public static final int widget_dot_down_set_03=0x7f040015;
        public static final int widget_dot_down_set_04=0x7f040016;
        public static final int widget_dot_down_set_05=0x7f040017;
        public static final int widget_dot_up_set_01=0x7f040018;
        public static final int widget_dot_up_set_02=0x7f040019;
        public static final int widget_dot_up_set_03=0x7f04001a;
        public static final int widget_dot_up_set_04=0x7f04001b;
        public static final int widget_dot_up_set_05=0x7f04001c;
        public static final int widget_weather_icon_set=0x7f04001d;
    }


    public static final class attr {

    }

    public static final class color {
        public static final int line_color=0x7f050000;
    }

    public static final class drawable {

        public static final int aaa = 0x7f020000;
        public static final int anim_widget_loading = 0x7f020001;
        public static final int arrow_home_as_up = 0x7f020002;
        public static final int background21 = 0x7f020003;
        public static final int bg_btn_nor = 0x7f020004;
        public static final int bg_btn_sel = 0x7f020005;
        public static final int bg_city_title = 0x7f020006;
        public static final int bk = 0x7f020007;
        public static final int btn_default_mrtl_shape = 0x7f020008;
        public static final int button_bg_normal = 0x7f020009;
        public static final int button_bg_sel = 0x7f02000a;
        public static final int checkbox = 0x7f02000b;
        public static final int checkbox_sel = 0x7f02000c;
        public static final int city_item_pressed = 0x7f02000d;
        public static final int custom_toast_bg = 0x7f02000e;
        public static final int dialog_button_bg_normal = 0x7f02000f;
        public static final int dialog_button_bg_sel = 0x7f020010;
        public static final int ic_launcher = 0x7f020011;
        public static final int icon_location = 0x7f020012;
        public static final int loading_01 = 0x7f020013;
        public static final int loading_02 = 0x7f020014;
        public static final int loading_03 = 0x7f020015;
        public static final int new_icon_cloudy = 0x7f020016;
        public static final int new_icon_cloudy_sunny = 0x7f020017;
        public static final int new_icon_dust = 0x7f020018;
        public static final int new_icon_dust_storm = 0x7f020019;
        public static final int new_icon_fog = 0x7f02001a;
        public static final int new_icon_haze = 0x7f02001b;
        public static final int new_icon_heavy_rain = 0x7f02001c;
        public static final int new_icon_heavy_snow = 0x7f02001d;
        public static final int new_icon_heavy_storm = 0x7f02001e;
        public static final int new_icon_ice_rain = 0x7f02001f;
        public static final int new_icon_moderate_rain = 0x7f020020;
        public static final int new_icon_moderate_snow = 0x7f020021;
        public static final int new_icon_rain = 0x7f020022;
        public static final int new_icon_rain_shower = 0x7f020023;
        public static final int new_icon_sand = 0x7f020024;
        public static final int new_icon_sand_storm = 0x7f020025;
        public static final int new_icon_severe_storm = 0x7f020026;
        public static final int new_icon_snow = 0x7f020027;
        public static final int new_icon_snow_flurry = 0x7f020028;
        public static final int new_icon_snowstorm = 0x7f020029;
        public static final int new_icon_storm = 0x7f02002a;
        public static final int new_icon_sunny = 0x7f02002b;
        public static final int new_icon_thunder_shower = 0x7f02002c;
        public static final int new_numb_0 = 0x7f02002d;
        public static final int new_numb_1 = 0x7f02002e;
        public static final int new_numb_2 = 0x7f02002f;
        public static final int new_numb_3 = 0x7f020030;
        public static final int new_numb_4 = 0x7f020031;
        public static final int new_numb_5 = 0x7f020032;
        public static final int new_numb_6 = 0x7f020033;
        public static final int new_numb_7 = 0x7f020034;
        public static final int new_numb_8 = 0x7f020035;
        public static final int new_numb_9 = 0x7f020036;
        public static final int new_numb_colon = 0x7f020037;
        public static final int new_theme_clcok_bg = 0x7f020038;
        public static final int new_theme_clcok_divider_line = 0x7f020039;
        public static final int new_theme_hour_hand = 0x7f02003a;
        public static final int new_theme_minute_hand = 0x7f02003b;
        public static final int selected_city = 0x7f02003c;
        public static final int setting_bg = 0x7f02003d;
        public static final int weather_item_check = 0x7f02003e;
        public static final int weather_item_uncheck = 0x7f02003f;
        public static final int weather_preview = 0x7f020040;
    }

    public static final class id {
        public static final int new_theme_widget = 0x7f090000;
        public static final int widget_clock = 0x7f090001;
        public static final int weather_widget = 0x7f090002;
        public static final int widgetWeatherLayout1 = 0x7f090003;
        public static final int temperature = 0x7f090004;
        public static final int time_layout = 0x7f090006;
        public static final int widgetCityNameText = 0x7f090005;
        public static final int time = 0x7f090007;
        public static final int widgetAPM = 0x7f090008;
        public static final int widgetDateLayout = 0x7f090009;
        public static final int widget_week = 0x7f09000a;
        public static final int widget_date = 0x7f09000b;
        public static final int widgetInitLayout = 0x7f09000c;
    }

    public static final class integer{
        public static final int anim_curve_01_startOffset=0x7f060000;
        public static final int anim_curve_01_duration=0x7f060001;
        public static final int anim_curve_02_startOffset=0x7f060002;
        public static final int anim_curve_02_duration=0x7f060003;
        public static final int anim_curve_03_startOffset=0x7f060004;
        public static final int anim_curve_03_duration=0x7f060005;
        public static final int anim_curve_04_startOffset=0x7f060006;
        public static final int anim_curve_04_duration=0x7f060007;
        public static final int anim_curve_05_startOffset=0x7f060008;
        public static final int anim_curve_05_duration=0x7f060009;
        public static final int anim_curve_06_startOffset=0x7f06000a;
        public static final int anim_curve_06_duration=0x7f06000b;
        public static final int widget_dot_alpha_duration=0x7f06000e;
        public static final int widget_dot_translate_1_duration=0x7f06000c;
        public static final int widget_dot_translate_2_duration=0x7f06000d;
        public static final int widget_dot_translate_1_01_startOffset=0x7f06000f;
        public static final int widget_dot_translate_2_01_startOffset=0x7f060010;
        public static final int widget_dot_translate_1_02_startOffset=0x7f060011;
        public static final int widget_dot_translate_2_02_startOffset=0x7f060012;
        public static final int widget_dot_translate_1_03_startOffset=0x7f060013;
        public static final int widget_dot_translate_2_03_startOffset=0x7f060014;
        public static final int widget_dot_translate_1_04_startOffset=0x7f060015;
        public static final int widget_dot_translate_2_04_startOffset=0x7f060016;
        public static final int widget_dot_translate_1_05_startOffset=0x7f060017;
        public static final int widget_dot_translate_2_05_startOffset=0x7f060018;
        public static final int widget_color_bg_duration=0x7f060019;
        public static final int widget_color_bg_01_startOffset=0x7f06001a;
        public static final int widget_color_bg_02_startOffset=0x7f06001b;
        public static final int widget_color_bg_03_startOffset=0x7f06001c;
        public static final int widget_color_bg_04_startOffset=0x7f06001d;
        public static final int widget_color_bg_05_startOffset=0x7f06001e;
        public static final int widget_weather_icon_set_startOffset=0x7f06001f;
        public static final int widget_weather_icon_set_duration=0x7f060020;
    }
    public static final class layout {
        public static final int new_theme_layout = 0x7f030000;
        public static final int widget_init = 0x7f030001;
    }


    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int monday = 0x7f070001;
        public static final int tuesday = 0x7f070002;
        public static final int wednesday = 0x7f070003;
        public static final int thursday = 0x7f070004;
        public static final int friday = 0x7f070005;
        public static final int saturday = 0x7f070006;
        public static final int sunday = 0x7f070007;
        public static final int today = 0x7f070008;
        public static final int num_beishu = 0x7f070009;
        public static final int city_unset = 0x7f07000a;
        public static final int wea_unknow = 0x7f07000b;
        public static final int pm = 0x7f07000c;
        public static final int am = 0x7f07000d;
        public static final int format_for_temprature = 0x7f07000e;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
    }

}
