/*
 * Background thread that waits while the native side reports a pending purchase. It sends the
 * purchase confirmation once, when the native side asks for it. It then dismisses the loading
 * dialog, queues scripts that hide the item and gold panels, and asks the shop handler to run them
 * on its thread.
 */
package com.solsatra.android.GAND.GloftCOMMON;

final class NickBuyConfirmThread extends Thread {
	
	final AndroidWebShop.ShopWebViewClient client;

	NickBuyConfirmThread(AndroidWebShop.ShopWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		boolean confirmationSent = false;
		// Wait for the native purchase response, sending the confirmation only once
		while (Game.nativeIsWaitNickBuyRespon()) {
			// Network type 0 closes the shop and stops the wait early.
			if (Game.getNetworkType() == 0) {
				this.client.shop.close();
				break;
			}
			if ((!Game.nativeIsNickBuyConfirm()) || (confirmationSent))
				continue;
			this.client.shop.price = this.client.price;
			Game.nativeSendNickBuyConfirmation(this.client.itemId, this.client.price, this.client.itemSerial,
					this.client.count);
			confirmationSent = true;
		}

		if (this.client.loadingDialog != null) {

			try {
				this.client.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			this.client.loadingDialog = null;
		}
		this.client.shop.pendingScripts.offer("javascript:hide_item_info()");
		this.client.shop.pendingScripts.offer("javascript:hide_Gold_info()");
		this.client.shop.handler.sendEmptyMessage(Game.MSG_RUN_WEB_SHOP_SCRIPTS);

		this.client.shop.itemInfoShown = false;
	}

}
