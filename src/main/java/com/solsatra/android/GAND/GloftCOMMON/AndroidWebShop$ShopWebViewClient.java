package com.solsatra.android.GAND.GloftCOMMON;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.Gravity;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class AndroidWebShop$ShopWebViewClient extends WebViewClient {

	ProgressDialog loadingDialog;
	int itemId;
	int price;
	int itemSerial;
	int count;

	final AndroidWebShop shop;

	AndroidWebShop$ShopWebViewClient(AndroidWebShop shop) {
		this.shop = shop;
		this.loadingDialog = null;
		this.itemId = 0;
		this.price = 0;
		this.itemSerial = 0;
		this.count = 0;
	}

	void sendBuyRequest() {
		Game.nativeSendNickBuyItem(this.itemId, this.price, this.itemSerial,
				this.count);
		if (this.loadingDialog == null) {
			this.loadingDialog = new ProgressDialog(this.shop.activity);
			this.loadingDialog.setProgressStyle(0);
			this.loadingDialog.setCancelable(false);

			if (this.shop.language == 0) {
				this.loadingDialog.setMessage("loading...");
			} else {
				this.loadingDialog.setMessage("读取中...");
			}

			this.loadingDialog.show();
			new NickBuyConfirmThread(this).start();
		}
	}

	@Override
	public void onPageFinished(WebView webview, String url) {

		if (this.shop.loadingDialog != null) {
			try {
				this.shop.loadingDialog.dismiss();
			} catch (Exception e) {
			}

			this.shop.loadingDialog = null;
		}

		this.shop.pageLoaded = true;

		if (AndroidWebShop.isShowing) {
			Game.nativePlaySound("sound/vfx_npc_ubiquitous_nick_hello.wav");
		}
	}

	@Override
	public void onReceivedSslError(WebView webview,
			SslErrorHandler sslerrorhandler, SslError sslerror) {
		sslerrorhandler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		if (url.indexOf(this.shop.solsatraUrlPrefix + "return") != -1) {
			this.shop.itemInfoShown = false;
			this.shop.handler.sendEmptyMessage(809);
		} else if (url.indexOf(this.shop.solsatraUrlPrefix + "window_close") != -1) {
			Game.nativePlaySound("sound/sfx_ui_menu_window_close.wav");

			this.shop.itemInfoShown = false;
		} else if (url.indexOf(this.shop.solsatraUrlPrefix + "tab_select") != -1) {
			this.shop.itemInfoShown = false;
			Game.nativePlaySound("sound/sfx_ui_menu_tab_select.wav");
		}

		else if (url.indexOf(this.shop.solsatraUrlPrefix + "PVPerror") != -1) {
			if (this.shop.language == 0) {
				this.shop.setMessageText("Only the Honor Weekly Tournament champion can buy this item!");
			} else {
				this.shop.setMessageText("只有每周荣誉锦标赛冠军能够购买这件物品！");
			}
		}

		else if (url.indexOf(this.shop.solsatraUrlPrefix + "DunGeonError") != -1) {
			if (this.shop.language == 0) {
				this.shop.setMessageText("Only Dungeon Champions are allowed to purchase this item!");
			} else {
				this.shop.setMessageText("只有地下城冠军才能购买这件物品！");
			}
		}

		else if (url.indexOf(this.shop.solsatraUrlPrefix + "DAILY_QUEST") != -1) {
			if (this.shop.language == 0) {
				this.shop.setMessageText("Only the Daily Quest Weekly Tournament champion can buy this item!");
			} else {
				this.shop.setMessageText("只有每周日常任务锦标赛冠军能够购买这件物品！");
			}
		}

		else if (url.indexOf(this.shop.solsatraUrlPrefix + "LOOT_ITEM_EPIC") != -1) {
			if (this.shop.language == 0) {
				this.shop.setMessageText("Only the Epic Loot Weekly Tournament champion can buy this item!");
			} else {
				this.shop.setMessageText("只有每周史诗掉落锦标赛冠军能够购买这件物品！");
			}
		}

		else if (url.indexOf(this.shop.solsatraUrlPrefix + "LB_GOLD_GOT") != -1) {
			if (this.shop.language == 0) {
				this.shop.setMessageText("Only the Treasure Weekly Tournament champion can buy this item!");
			} else {
				this.shop.setMessageText("只有每周财富锦标赛冠军能够购买这件物品！");
			}
		}

		else if (url.indexOf(this.shop.solsatraUrlPrefix + "ARENA_POINT") != -1) {
			if (this.shop.language == 0) {
				this.shop.setMessageText("Only arena champions are allowed to purchase this item!");
			} else {
				this.shop.setMessageText("只有竞技场冠军才能购买这件物品！");
			}
		}

		else if (url.indexOf(this.shop.solsatraUrlPrefix + "LB_ATTRACTIVE") != -1) {
			if (this.shop.language == 0) {
				this.shop.setMessageText("Only the Attraction Weekly Tournament champion can buy this item!");
			} else {
				this.shop.setMessageText("只有每周魅力锦标赛冠军能够购买这件物品！");
			}
		}

		else if (url.indexOf(this.shop.solsatraUrlPrefix + "detail") != -1) {
			int start = url.indexOf("{");
			int end = url.indexOf("}");

			if (start > 0 && end > 0) {
				String json = url.substring(start, end + 1);
				json = AndroidWebShop._ModifyJsonStr(json);
				try {
					JSONObject jsonObj = new JSONObject(json);
					String item_id = jsonObj.optString("item_id");
					String item_price = jsonObj.optString("price");
					Game.nativeSendTrackEvent(item_id, item_price);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			this.shop.itemInfoShown = true;
			Game.nativePlaySound("sound/sfx_ui_menu_window_open.wav");
		} else if (url.indexOf(this.shop.solsatraUrlPrefix + "rune") != -1) {
			if (this.shop.rechargeDialog == null) {

				String title;
				String positive;
				String negative;
				String message;

				if (this.shop.language == 0) {
					title = "notice";
					positive = "YES";
					negative = "NO";
					message = "Do you want to charge more runes?";
				} else {
					title = "提示";
					positive = "是";
					negative = "否";
					message = "您想要充值更多神符吗？";
				}

				TextView tv_title = new TextView(this.shop.activity);
				tv_title.setText(title);
				tv_title.setGravity(Gravity.CENTER_HORIZONTAL);

				this.shop.rechargeDialog = new AlertDialog.Builder(
						this.shop.activity)
						.setCustomTitle(tv_title)
						.setMessage("")
						.setPositiveButton(positive,
								new ShopPaymentClickListener(this))
						.setNegativeButton(negative, null).create();
				this.shop.rechargeDialog.setMessage(message);
				this.shop.rechargeDialog.setCanceledOnTouchOutside(false);
			}

			this.shop.rechargeDialog.show();
			TextView tv = (TextView) this.shop.rechargeDialog
					.findViewById(android.R.id.message);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
		}

		else if (url.indexOf(this.shop.solsatraUrlPrefix + "buy") != -1) {
			int start = url.indexOf("{");
			int end = url.indexOf("}");
			String json = url.substring(start, end + 1);
			json = AndroidWebShop._ModifyJsonStr(json);
			try {
				JSONObject jsonObj = new JSONObject(json);
				this.itemId = jsonObj.optInt("item_id");
				this.price = jsonObj.optInt("price");
				this.itemSerial = jsonObj.optInt("ID");
				this.count = jsonObj.optInt("count");

				this.shop.itemName = jsonObj.optString("name");
				try {
					this.shop.itemName = URLDecoder.decode(this.shop.itemName,
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					this.shop.itemName = "";
					e.printStackTrace();
				}

				if (this.shop.runes < this.price) {
					this.shop.noRunesDialog.show();
					TextView tv = (TextView) this.shop.noRunesDialog
							.findViewById(android.R.id.message);
					tv.setGravity(Gravity.CENTER_HORIZONTAL);
				} else {
					if (this.shop.confirmBuyDialog == null) {
						String title;
						String positive;
						String negative;

						if (this.shop.language == 0) {
							title = "notice";
							positive = "YES";
							negative = "NO";
						} else {
							title = "提示";
							positive = "是";
							negative = "否";
						}

						TextView tv_title = new TextView(this.shop.activity);
						tv_title.setText(title);
						tv_title.setGravity(Gravity.CENTER_HORIZONTAL);

						this.shop.confirmBuyDialog = new AlertDialog.Builder(
								this.shop.activity)
								.setCustomTitle(tv_title)
								.setMessage("")
								.setPositiveButton(positive,
										new ShopRetryClickListener(this))
								.setNegativeButton(negative, null).create();
						this.shop.confirmBuyDialog
								.setCanceledOnTouchOutside(false);
					}

					String message;
					if (this.shop.language == 0) {
						message = "Do you want to buy %item by %price runes?";

					} else {
						message = "您想购买【%item】并花费%price个神符吗？";

					}

					message = message.replace("%item", this.shop.itemName);
					message = message.replace("%price", this.price + "");

					this.shop.confirmBuyDialog.setMessage(message);
					this.shop.confirmBuyDialog.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		else {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			this.shop.activity.startActivity(intent);
		}

		return true;
	}
}
