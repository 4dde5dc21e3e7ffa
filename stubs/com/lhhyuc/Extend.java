/* Stand-in for the channel SDK (com.lhhyuc), which is not served: the members this project calls, nothing more. */
package com.lhhyuc;

public class Extend {
    private static final Extend ins = new Extend();

    public static Extend getInstance() {
        return ins;
    }

    /**
     * The channel's type number; this stand-in is channel 0.
     */
    public int getChannelType() {
        return 0;
    }
}
