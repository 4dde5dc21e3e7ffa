package com.selvarex.newsdk;

final class dimen {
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
