/*
 * Background thread that asks the shop server for promotion data for the player's level and uid,
 * polls every 50 ms until the player object has a response, and reports three flags to native
 * code. Slot 0 tells whether now lies strictly between start and end, slot 1 whether newItems is
 * positive, and slot 2 whether Gold is positive. loaderStarted is true while it waits and parses.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import com.solsatra.android.GAND.GloftCOMMON.GLUtils.XPlayer;

import org.json.JSONObject;

final class PromoTimeChecker extends Thread {
	final AndroidWebShop shop;

	PromoTimeChecker(AndroidWebShop webShop) {
		this.shop = webShop;
	}

	@Override
	public final void run() {
		String promoStartTime = "";
		String promoEndTime = "";
		String nowTime = "";
		int newItems = 0;
		int gold = 0;
		XPlayer.sendUrlRequest(AndroidWebShop.baseUrl
				+ "promotionTime.php?&level=" + this.shop.playerLevel + "&uid="
				+ this.shop.playerUid, "");

		this.shop.loaderStarted = true;
		while (!this.shop.player.isResponseReady()) {
			try {
				Thread.sleep(50L);
			} catch (Exception e) {
			}

		}
		String strRes = this.shop.player.response;
		try {
			// Anything before the first brace is dropped; with no brace, indexOf gives -1,
			// substring throws, and the catch below clears all four slots.
			strRes = strRes.substring(strRes.indexOf("{"), strRes.length());
			JSONObject jsonRoot = new JSONObject(strRes);

			promoStartTime = jsonRoot.optString("startTime");
			promoEndTime = jsonRoot.optString("endTime");
			nowTime = jsonRoot.optString("nowTime");
			newItems = jsonRoot.optInt("newItems");
			gold = jsonRoot.optInt("Gold");
			if ((promoStartTime.length() != 0) && (promoEndTime.length() != 0)
					&& (nowTime.length() != 0)) {
				try {
					// Timestamps are compared as digit strings with separators removed
					long startTime = Long.parseLong(promoStartTime.replaceAll(
							"[-\\s:]", ""));

					long endTime = Long.parseLong(promoEndTime.replaceAll(
							"[-\\s:]", ""));
					long now = Long.parseLong(nowTime.replaceAll("[-\\s:]",
							""));
					// The comparison is strict, so now equal to start or end counts as no
					// promotion. Example: "1-2 3:4" becomes 1234.
					if ((startTime < now) && (now < endTime))
						Game.nativeSetWebShopPromo(0, 1);
					else
						Game.nativeSetWebShopPromo(0, 0);
				} catch (NumberFormatException e) {
					Game.nativeSetWebShopPromo(0, 0);
				}
			} else {
				Game.nativeSetWebShopPromo(0, 0);
			}
			if (newItems > 0)
				Game.nativeSetWebShopPromo(1, 1);
			else
				Game.nativeSetWebShopPromo(1, 0);
			if (gold > 0)
				Game.nativeSetWebShopPromo(2, 1);
			else
				Game.nativeSetWebShopPromo(2, 0);
		} catch (Exception e) {
			Game.nativeSetWebShopPromo(0, 0);
			Game.nativeSetWebShopPromo(1, 0);
			Game.nativeSetWebShopPromo(2, 0);
			Game.nativeSetWebShopPromo(3, 0);
			e.printStackTrace();
		}
		this.shop.loaderStarted = false;
	}
}
