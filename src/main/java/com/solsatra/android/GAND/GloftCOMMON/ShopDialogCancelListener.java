/*
 * When the loading dialog is cancelled, drops the dialog reference and marks the page as not
 * loaded, then closes the shop.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.content.DialogInterface;

final class ShopDialogCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	final AndroidWebShop shop;

	ShopDialogCancelListener(AndroidWebShop webShop) {
		this.shop = webShop;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.shop.loadingDialog = null;
		this.shop.pageLoaded = false;
		this.shop.close();
	}

}
