/*
 * Two network states, read elsewhere by their ordinals through NetStatusSwitchMap.
 */
package com.melvero.lottorefueling.base.ui;

public enum NetStatus {
    /**
     * 有网络
     */
    NOT,
    /**
     * 网络异常
     */
    NETEXCEPTION;
}
