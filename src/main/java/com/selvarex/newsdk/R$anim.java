package com.selvarex.newsdk;

final class anim {
    private anim() {/* cannot be instantiated */}

    /**
     * Resource ID for the loading animation; pass it to animation loaders, not as data.
     */
    public static final int yn7725_anim_loading = 0x7f010000;
}
