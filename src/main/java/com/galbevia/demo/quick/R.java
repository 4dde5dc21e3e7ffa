package com.galbevia.demo.quick;

public final class R {
    public static final class attr {
    }

    public static final class color {
        public static final int galbevia_color_black = 0x7f040002;
        public static final int galbevia_color_gray_light = 0x7f040000;
        public static final int galbevia_color_orange = 0x7f040003;
        public static final int galbevia_color_white = 0x7f040001;
    }

    public static final class drawable {
        public static final int qk_game_load01 = 0x7f020000;
        public static final int qk_game_load02 = 0x7f020001;
        public static final int qk_game_load03 = 0x7f020002;
        public static final int qk_game_load04 = 0x7f020003;
        public static final int qk_game_load05 = 0x7f020004;
        public static final int qk_game_load06 = 0x7f020005;
        public static final int qk_game_load07 = 0x7f020006;
        public static final int qk_game_load08 = 0x7f020007;
        public static final int qk_game_loadbg = 0x7f020008;
        public static final int qk_game_loading = 0x7f020009;
        public static final int galbevia_img_login_et = 0x7f02000a;
        public static final int galbevia_orange_bg = 0x7f02000b;
        public static final int galbevia_pay_title_back = 0x7f02000c;
        public static final int galbevia_selector_btn_left = 0x7f02000d;
        public static final int galbevia_selector_btn_right = 0x7f02000e;
        public static final int galbevia_title_back_ic = 0x7f02000f;
        public static final int galbevia_title_delete = 0x7f020010;
        public static final int galbevia_white_bg = 0x7f020011;
    }

    public static final class id {
        public static final int announcement_dialog_back_im = 0x7f06000e;
        public static final int announcement_dialog_delete_im = 0x7f060010;
        public static final int announcement_dialog_head_rl = 0x7f06000d;
        public static final int announcement_dialog_msg_tv = 0x7f060012;
        public static final int announcement_dialog_name_sl = 0x7f060011;
        public static final int announcement_dialog_title_tv = 0x7f06000f;
        public static final int announcement_dialog_web_ly = 0x7f060013;
        public static final int announcement_dialog_web_progress_bar = 0x7f060014;
        public static final int announcement_dialog_wv = 0x7f060015;
        public static final int bind_phone_fragment_content_ly = 0x7f06000c;
        public static final int image_view_loading = 0x7f060018;
        public static final int image_view_splash = 0x7f060017;
        public static final int qk_img_loading = 0x7f060000;
        public static final int uni_splash_layout = 0x7f060016;
        public static final int galbevia_btn_cancel = 0x7f06000a;
        public static final int galbevia_btn_ok = 0x7f06000b;
        public static final int galbevia_btn_oneok = 0x7f060008;
        public static final int galbevia_double_btn = 0x7f060009;
        public static final int galbevia_ll_msg = 0x7f060002;
        public static final int galbevia_lv_update_progress = 0x7f060004;
        public static final int galbevia_msg = 0x7f060003;
        public static final int galbevia_pay_black = 0x7f06001b;
        public static final int galbevia_pay_llTitle = 0x7f060019;
        public static final int galbevia_pay_progressBar = 0x7f06001d;
        public static final int galbevia_pay_title = 0x7f06001a;
        public static final int galbevia_pay_webView = 0x7f06001c;
        public static final int galbevia_realname_btn_cancel = 0x7f060023;
        public static final int galbevia_realname_btn_ok = 0x7f060024;
        public static final int galbevia_realname_linerlayout = 0x7f06001e;
        public static final int galbevia_realname_msg = 0x7f060020;
        public static final int galbevia_realname_name = 0x7f060021;
        public static final int galbevia_realname_nameid = 0x7f060022;
        public static final int galbevia_realname_title = 0x7f06001f;
        public static final int galbevia_single_btn = 0x7f060007;
        public static final int galbevia_title = 0x7f060001;
        public static final int galbevia_update_progress = 0x7f060005;
        public static final int galbevia_update_progress_text = 0x7f060006;
    }

    public static final class layout {
        public static final int qk_game_view_loading = 0x7f030000;
        public static final int galbevia_down_dialog = 0x7f030001;
        public static final int galbevia_init_dialog = 0x7f030002;
        public static final int galbevia_layout_announcement = 0x7f030003;
        public static final int galbevia_layout_game_splash = 0x7f030004;
        /**
         * 通用webview布局
         */
        public static final int galbevia_layout_webview = 0x7f030005;
        public static final int galbevia_realname_dialog = 0x7f030006;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f050002;
        public static final int AppTheme = 0x7f050003;
        public static final int qk_game_style_loading = 0x7f050004;
        public static final int galbevia_style_Dialog = 0x7f050000;
        public static final int galbevia_style_dialog_title = 0x7f050001;
    }
}
