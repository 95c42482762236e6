/*
 * WebView for the shop that closes the shop when the back key is released. It turns horizontal
 * swipes into script calls queued on the shop, and the shop's handler runs them after each touch
 * release.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

final class ShopWebView extends WebView {

	private float x = 0.0F;
	Context context;
	final AndroidWebShop shop;

	public ShopWebView(AndroidWebShop webShop, Context context) {
		super(context);
		this.shop = webShop;
		this.context = context;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// Keycode 4 is back; every key-up returns true, so the WebView never handles key releases
		// itself.
		if (keyCode == 4)
			Game.webShop.close();
		return true;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		int act = event.getAction();
		switch (act) {
		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// A horizontal swipe longer than a fifth of the screen switches the item list
			if (x > 0.0F) {
				float n = event.getX() - x;
				float tmp = AndroidWebShop.screenWidth / 5;
				if ((n > 0) && (n > tmp)) {
					this.shop.pendingScripts
							.offer("javascript:change_item_list(1)");
					this.shop.pendingScripts
							.offer("javascript:hide_item_info()");
					this.shop.pendingScripts
							.offer("javascript:hide_Gold_info()");
					this.shop.itemInfoShown = false;
				} else if ((n < 0) && (n < -tmp)) {
					this.shop.pendingScripts
							.offer("javascript:change_item_list(2)");
					this.shop.pendingScripts
							.offer("javascript:hide_item_info()");
					this.shop.pendingScripts
							.offer("javascript:hide_Gold_info()");
					this.shop.itemInfoShown = false;
				}
			}
			// These two scripts and the run request follow every release, whether it was a swipe
			// or not.
			this.shop.pendingScripts.offer("javascript:changeU1()");
			this.shop.pendingScripts.offer("javascript:bg_green_last()");
			this.shop.handler.sendEmptyMessage(Game.MSG_RUN_WEB_SHOP_SCRIPTS);
			break;
		}

		return super.onTouchEvent(event);
	}
}
