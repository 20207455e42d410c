package com.melvero.lottorefueling.base.ui;

class NetStatusSwitchMap {
    /**
     * Only NETEXCEPTION maps to case 1; every other ordinal stays 0.
     */
    static final int[] $SwitchMap$com$melvero$lottorefueling$base$ui$NetStatus = new int[NetStatus.values().length];

    static {
        try {
            $SwitchMap$com$melvero$lottorefueling$base$ui$NetStatus[NetStatus.NETEXCEPTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
