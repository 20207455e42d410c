/*
 * Receives the tapped item and its index in the order items were added; by then the sheet is
 * already dismissed.
 */
package com.melvero.lottorefueling.base.dialog;

/**
 * Hears a tap on one item of an ActionSheetDialog.
 */
public interface ItemSelectListener {

    void onItemSelected(DialogItem item, int pos);
}
