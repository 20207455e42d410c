/*
 * Maps NetStatus ordinals to case numbers: NETEXCEPTION is 1, and NOT stays 0.
 */
package com.melvero.lottorefueling.base.ui;

class NetStatusSwitchMap {
    static final int[] STATUS_CASES = new int[NetStatus.values().length];

    static {
        try {
            STATUS_CASES[NetStatus.NETEXCEPTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
