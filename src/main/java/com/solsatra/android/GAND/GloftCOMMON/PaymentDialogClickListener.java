/*
 * For any dialog button, closes the web shop first and then opens the SDK payment screen.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.content.DialogInterface;

final class PaymentDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	final AndroidWebShop shop;

	PaymentDialogClickListener(AndroidWebShop webShop) {
		this.shop = webShop;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.shop.close();
		Game.OpenSDKPayment();
	}
}
