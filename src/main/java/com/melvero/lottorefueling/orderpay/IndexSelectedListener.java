package com.melvero.lottorefueling.orderpay;

/**
 * Callback for choosing a popup list entry by its position.
 */
public interface  IndexSelectedListener{

    /**
     * 弹出窗口item点击事件
     * @param index  点击的item的索引
     */
    public void onIndexSelected(int index);
}
