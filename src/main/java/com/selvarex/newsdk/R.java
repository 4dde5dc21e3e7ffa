package com.selvarex.newsdk;

final class R {
    static final class anim {
        private anim() {/* cannot be instantiated */}

        /**
         * Resource ID for the loading animation; pass it to animation loaders, not as data.
         */
        public static final int yn7725_anim_loading = 0x7f010000;
    }

    static final class dimen {
        private dimen() {/* cannot be instantiated */}

        /**
         * Button height dimension resource ID.
         */
        public static final int yn7725_dimen_btn_height = 0x7f030000;

        /**
         * 悬浮球每段宽度
         */
        public static final int yn7725_dimen_float_spac_width = 0x7f030001;

        /**
         * 尺寸变量
         */
        public static final int yn7725_dimen_large = 0x7f030002;

        /**
         * 尺寸变量
         */
        public static final int yn7725_dimen_larger = 0x7f030003;

        /**
         * Title height for the pay screen, separate from the general title height.
         */
        public static final int yn7725_dimen_pay_title_height = 0x7f030004;

        /**
         * 标题栏高度
         */
        public static final int yn7725_dimen_title_height = 0x7f030005;
    }

    /**
     * 字符串能多语言化
     */
    static final class string {
        /**
         * Each value is a resource ID; resolve it through getString before showing text.
         */
        private string() {/* cannot be instantiated */}

        /**
         * 游戏名
         */
        public static final int app_name = 0x7f080000;

        /**
         * 返回文本
         */
        public static final int yn7725_string_back = 0x7f080006;

        /**
         * 返回游戏文本
         */
        public static final int yn7725_string_back_game = 0x7f080007;

        /**
         * 精品app文本
         */
        public static final int yn7725_string_boutique = 0x7f080008;

        /**
         * 支付成功
         */
        public static final int yn7725_string_buy_success = 0x7f080009;

        /**
         * 确定
         */
        public static final int yn7725_string_confirm = 0x7f08000a;

        /**
         * 确认支付文本
         */
        public static final int yn7725_string_confirm_pay = 0x7f08000b;

        /**
         * A separate ID from app_name, so each resolves to its own text.
         */
        public static final int yn7725_string_gamename = 0x7f08000c;

        /**
         * 礼包界面字符串
         */
        public static final int yn7725_string_gift = 0x7f08000d;

        /**
         * 收起文本
         */
        public static final int yn7725_string_hide = 0x7f08000e;

        /**
         * 全部加载文本
         */
        public static final int yn7725_string_load_full = 0x7f08000f;

        /**
         * 加载更多文本
         */
        public static final int yn7725_string_load_more = 0x7f080010;

        /**
         * 正在加载文本
         */
        public static final int yn7725_string_loading = 0x7f080011;

        /**
         * 商品文本
         */
        public static final int yn7725_string_product_name = 0x7f080012;

        /**
         * 用户提示文本
         */
        public static final int yn7725_string_user_hint = 0x7f080013;

        /**
         * Resource ID for the yn7725_string_ycxtitle text.
         */
        public static final int yn7725_string_ycxtitle = 0x7f080014;

        /**
         * 支付宝文本
         */
        public static final int yn7725_string_zfb = 0x7f080015;
    }
}
