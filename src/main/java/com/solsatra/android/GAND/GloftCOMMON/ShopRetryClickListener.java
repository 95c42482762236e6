/*
 * For any button, asks the web view client to send its buy request again.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.content.DialogInterface;

final class ShopRetryClickListener implements
		android.content.DialogInterface.OnClickListener {
	
	final AndroidWebShop.ShopWebViewClient client;

	ShopRetryClickListener(AndroidWebShop.ShopWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.client.sendBuyRequest();
	}
}
