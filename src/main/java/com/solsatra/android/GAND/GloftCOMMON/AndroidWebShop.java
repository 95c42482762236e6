/*
 * Shows an in-game shop page in a WebView placed over a container view and links that page to the
 * native game. The constructor measures the screen, builds a URL template and configures the
 * WebView. openShop fills in the template and signals the handler; show attaches the view and
 * builds the localized dialogs; handleBack or close take the shop down again. ShopWebViewClient
 * catches page links under a fixed prefix to play sounds, show notices, track item views and start
 * purchases, and purchases reach native code through sendBuyRequest. The shop and its client share
 * runes, language, the item name and the dialogs, and isShowing is static, so it is shared by
 * every instance.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftCOMMON.GLUtils.Device;
import com.solsatra.android.GAND.GloftCOMMON.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftCOMMON.GLUtils.XPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidWebShop {

	final Activity activity;
	private final ViewGroup container;
	final Handler handler;
	private ShopWebView webView;
	/**
	 * Static, so it is shared by all instances; openShop, show, close and handleBack each check it
	 * first.
	 */
	public static boolean isShowing = false;
	/**
	 * Read only in the constructor, where it picks which base address is used.
	 */
	public static boolean useBetaServer = true;
	static String baseUrl = "";
	/**
	 * Holds placeholder tokens such as LANGUAGE, RUNES and USER_ID that openShop replaces;
	 * currentUrl holds the filled result that show loads.
	 */
	private static String urlTemplate = "";
	private static String currentUrl = "";

	private ShopWebViewClient webViewClient;
	/**
	 * Rune balance last given to openShop; deductRunes lowers it and a buy link compares it
	 * against the item price.
	 */
	int runes;
	/**
	 * 0 selects English text and "en"; any other value selects Chinese text and "zh".
	 */
	int language;
	AlertDialog noRunesDialog;
	AlertDialog confirmBuyDialog;
	AlertDialog rechargeDialog;
	private AlertDialog messageDialog;
	private String messageText;
	String itemName;

	ProgressDialog loadingDialog;
	/**
	 * Subtracted by deductRunes; the client keeps its own separate price for purchases.
	 */
	int price;

	/**
	 * When true, show loads the full currentUrl; otherwise it only pushes the rune count to the
	 * page through a script. onPageFinished sets it to true.
	 */
	boolean pageLoaded;
	/**
	 * True while an item detail panel is open, so that handleBack closes the panel instead of the
	 * shop.
	 */
	boolean itemInfoShown;
	/**
	 * Queue of javascript: URLs in first-in, first-out order; deductRunes fills it and
	 * runPendingScripts drains it.
	 */
	Queue pendingScripts;
	String playerUid;
	int playerLevel;
	private String country;

	private int areaId;
	private int userId;
	private int userType;
	private int worldId;
	private int weeks;

	/**
	 * An intercepted link is recognised by this prefix followed by a keyword.
	 */
	static String solsatraUrlPrefix = "http://www.solsatra.com/";
	/**
	 * Holds the longer screen side after the constructor's swap and is used in the resolution
	 * parameter.
	 */
	static int screenWidth = 800;
	private static int screenHeight = 480;

	private Device device;
	XPlayer player;

	boolean loaderStarted;

	public AndroidWebShop(Activity activity, ViewGroup container,
			Handler handler) {
		this.runes = 0;
		this.language = 0;
		this.noRunesDialog = null;
		this.confirmBuyDialog = null;
		this.rechargeDialog = null;
		this.messageDialog = null;
		this.messageText = "";

		this.itemName = "";
		this.loadingDialog = null;
		this.price = 0;

		this.pageLoaded = true;
		this.itemInfoShown = false;
		this.pendingScripts = null;
		this.playerUid = "";
		this.playerLevel = 0;
		this.country = "";

		this.areaId = 0;
		this.userId = 0;
		this.userType = 0;
		this.worldId = 0;
		this.weeks = 0;

		this.device = null;
		this.player = null;
		this.loaderStarted = false;
		this.activity = activity;
		// Sets the shared context only when none is set yet, so an existing context is kept.
		if (SUtils.getContext() == null) {
			SUtils.setContext(this.activity);
		}
		this.container = container;
		this.handler = handler;
		this.webView = new ShopWebView(this, this.activity);
		this.webView.setBackgroundColor(0xff482920); // background color of the html page
		this.device = new Device();
		this.player = new XPlayer(device);

		// baseUrl is chosen at construction time, so changing useBetaServer later only affects
		// instances created afterwards.
		if (useBetaServer) {
			baseUrl = "http://webshop-beta.hdyzx.cp.9game.cn/";
		} else {
			baseUrl = "http://webshop.live.hdyzx.cn/";
		}

		String url = baseUrl
				+ "index.php?lang=LANGUAGE&resolution=DEVICE_WIDTH_DEVICE_HEIGHT&rune=RUNES&userType=USER_TYPE&server=AREA_ID&region=WORLD_ID&week=WEEKS&userID=USER_ID&game=51141&sndenable=yes&country=COUNTRIES&level=PLEVEL&uid=PUID";

		urlTemplate = url;

		screenWidth = this.activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = this.activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		// Swaps the sides when the display is taller than it is wide, so a 480x800 portrait report
		// becomes width 800 and height 480.
		if (screenHeight > screenWidth) {
			int tmp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = tmp;
		}

		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAppCacheEnabled(false);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLightTouchEnabled(false);
		settings.setLoadsImagesAutomatically(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);

		this.webView.setHorizontalScrollBarEnabled(false);
		// setOverScrollMode exists only from API level 9, so older devices skip it.
		if (android.os.Build.VERSION.SDK_INT > 8) {
			this.webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		}
		int dpi = this.activity.getResources().getDisplayMetrics().densityDpi;
		// Low density zooms close, medium density zooms medium, and every other density zooms far.
		switch (dpi) {
		case android.util.DisplayMetrics.DENSITY_LOW:
			this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			break;
		case android.util.DisplayMetrics.DENSITY_MEDIUM:
			this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			break;
		default:
			this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			break;
		}

		this.webView.setInitialScale(100);

		// These calls come after the earlier one that turned the app cache off, so the final state
		// has the app cache on.
		settings.setAppCacheEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		this.webViewClient = new ShopWebViewClient(this);
		this.webView.setWebViewClient(this.webViewClient);
		this.webView.setVerticalScrollBarEnabled(false);
		this.noRunesDialog = null;
		this.messageDialog = null;
		// The queue is created last; deductRunes and runPendingScripts both need it to be
		// non-null.
		this.pendingScripts = new LinkedList();
	}

	/**
	 * Removes encoded quotes and spaces, then wraps each value in quotes so that JSONObject can
	 * parse the link payload; keys stay unquoted. A value starts after the first colon of an item
	 * and ends at a comma or at the last character, and each earlier pair of inserted quotes
	 * shifts buffer positions by two. Example: {item_id:5,price:10} gives insert 9 and append 11,
	 * then insert 19 and append 22, which produces {item_id:"5",price:"10"}.
	 */
	static String _ModifyJsonStr(String json) {
		json = json.replaceAll("%22", "");
		json = json.replaceAll("%20", "");
		StringBuffer buffer = new StringBuffer(json);
		char[] chars = json.toCharArray();
		boolean newItem = true;
		int insert = json.indexOf(":");
		int charsRea = chars.length;
		int insertedNum = 0;
		// wrap every value in quotes, shifting positions by the quotes already inserted
		for (int i = 0; i < charsRea; i++) {
			// Only the first colon after a comma starts a value, so a later colon stays inside the
			// quotes.
			if (chars[i] == ':' && newItem) {
				newItem = false;
				insert = i + 1 + insertedNum * 2;
			} else if (chars[i] == ',' || (i == (charsRea - 1))) {
				int append = i + 1 + insertedNum * 2;
				buffer.insert(insert, "\"");
				buffer.insert(append, "\"");
				insertedNum++;
				newItem = true;
			}
		}

		return buffer.toString();
	}

	/**
	 * Starts a PromoTimeChecker for this shop unless loaderStarted is set.
	 */
	public final void startLoading() {
		if (!loaderStarted) {
			PromoTimeChecker checker = new PromoTimeChecker(this);
			checker.start();
		}
	}

	/**
	 * Fills every placeholder from the stored server and player data plus the given runes, removes
	 * spaces, appends the item type and page, and stores the result in currentUrl for show to
	 * load. With an 800x480 screen the resolution parameter becomes 800_480. The call does nothing
	 * while the shop is already showing.
	 */
	public final void openShop(int lang, int runes, int type, int page) {
		if (!isShowing) {
			String url = urlTemplate;
			url = url.replace("DEVICE_WIDTH", screenWidth + "");
			url = url.replace("DEVICE_HEIGHT", screenHeight + "");
			url = url.replace("RUNES", runes + "");
			url = url.replace("USER_TYPE", userType + "");
			url = url.replace("WORLD_ID", worldId + "");
			url = url.replace("AREA_ID", areaId + "");
			url = url.replace("WEEKS", weeks + "");
			url = url.replace("USER_ID", userId + "");
			url = url.replace("COUNTRIES", country + "");
			url = url.replace("PLEVEL", playerLevel + "");
			url = url.replace("PUID", playerUid + "");

			if (lang == 0) {
				url = url.replace("LANGUAGE", "en");
			} else {
				url = url.replace("LANGUAGE", "zh");
			}

			// Spaces are removed after substitution, so a country or uid that contains spaces is
			// joined together.
			url = url.replaceAll(" ", "");
			url += "&itemType=" + type + "&itemPage=" + page;
			currentUrl = url;

			language = lang;
			this.runes = runes;
			// Only sends the handler a message; this call shows nothing itself.
			handler.sendEmptyMessage(Game.MSG_SHOW_WEB_SHOP);
		}
	}

	/**
	 * Kept until the next openShop, which writes these values into the URL.
	 */
	public final void setServerInfo(int userType, int userId, int areaId,
			int worldId, int weeks) {
		this.userType = userType;
		this.userId = userId;
		this.areaId = areaId;
		this.worldId = worldId;
		this.weeks = weeks;
	}

	/**
	 * Replaces every %item with the name from the last buy link (for example "Cannot buy %item"
	 * with Sword becomes "Cannot buy Sword"), then asks the handler to show the message.
	 */
	public final void setMessageText(String infor) {
		messageText = infor;
		if (messageText.indexOf("%item") != -1) {
			messageText = messageText.replace("%item", itemName);
		}
		handler.sendEmptyMessage(Game.MSG_SHOW_WEB_SHOP_MESSAGE);
	}

	/**
	 * Only stored here; the values reach the page on the next openShop.
	 */
	public final void setPlayerData(String uid, int level, String country) {
		playerUid = uid;
		playerLevel = level;
		this.country = country;
	}

	/**
	 * Subtracts price from runes and queues a ChangeUserRune script carrying the new balance
	 * instead of loading it directly; runPendingScripts later runs it on the WebView.
	 */
	public final void deductRunes() {
		runes -= price;
		String script = "javascript:ChangeUserRune(RUNES)".replace("RUNES", ""
				+ runes);
		pendingScripts.offer(script);
		handler.sendEmptyMessage(Game.MSG_RUN_WEB_SHOP_SCRIPTS);
	}

	/**
	 * Needs show to have built messageDialog; handleBack sets it to null until show runs again.
	 * The message view is looked up after show() because the dialog builds its content only when
	 * it is shown.
	 */
	public final void showMessageDialog() {
		messageDialog.setMessage(messageText);
		messageDialog.show();
		TextView tv = (TextView) messageDialog
				.findViewById(android.R.id.message);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Polls and loads each queued script in insertion order until the queue is empty.
	 */
	public final void runPendingScripts() {
		for (; pendingScripts.size() > 0; webView
				.loadUrl((String) pendingScripts.poll()))
			;
	}

	/**
	 * Builds the no-runes and message dialogs the first time, in the current language, then loads
	 * the page, attaches the WebView and shows a loading spinner. The call does nothing while
	 * isShowing is set.
	 */
	public final void show() {
		if (!isShowing) {
			if (noRunesDialog == null) {
				String title;
				String message;
				String positive;
				String negative;

				if (language == 0) {
					title = "notice";
					message = "You don't have enough runes. Do you want to get more?";
					positive = "YES";
					negative = "NO";
				} else {
					title = "提示";
					message = "您的神符不足。想获取一些吗？";
					positive = "是";
					negative = "否";
				}

				TextView tv_title = new TextView(activity);
				tv_title.setText(title);
				tv_title.setGravity(Gravity.CENTER_HORIZONTAL);

				// The positive button goes to PaymentDialogClickListener; the negative button only
				// dismisses the dialog.
				noRunesDialog = new AlertDialog.Builder(activity)
						.setCustomTitle(tv_title)

						.setMessage(message)
						.setPositiveButton(positive,
								new PaymentDialogClickListener(this))
						.setNegativeButton(negative, null).create();
				noRunesDialog.setCanceledOnTouchOutside(false);
			}

			if (messageDialog == null) {
				String title;
				String message;

				if (language == 0) {
					title = "notice";
					message = "OK";
				} else {
					title = "提示";
					message = "确定";
				}

				TextView tv_title = new TextView(activity);
				tv_title.setText(title);
				tv_title.setGravity(Gravity.CENTER_HORIZONTAL);

				messageDialog = new AlertDialog.Builder(activity)
						.setCustomTitle(tv_title)

						.setPositiveButton(message, null).create();
				messageDialog.setCanceledOnTouchOutside(false);
			}

			if (pageLoaded) {
				webView.clearView();
				webView.clearCache(true);
				webView.loadUrl(currentUrl);
				webView.setFocusable(false);
			} else {
				String script = "javascript:ChangeUserRune(RUNES)".replace(
						"RUNES", "" + runes);
				webView.loadUrl(script);
			}

			// -1 is MATCH_PARENT for both sides, so the page fills the container.
			RelativeLayout.LayoutParams layoutParas = new RelativeLayout.LayoutParams(
					-1, -1);
			container.addView(webView, layoutParas);
			webView.requestFocus();

			// The spinner is dismissed and set to null by onPageFinished or handleBack; if it
			// fails to show, the error is ignored and the shop still opens.
			if (loadingDialog == null) {
				try {
					loadingDialog = new ProgressDialog(activity);
					loadingDialog.setProgressStyle(0);
					loadingDialog.setCanceledOnTouchOutside(false);

					if (language == 0) {
						loadingDialog.setMessage("loading...");
					} else {
						loadingDialog.setMessage("读取中...");
					}

					loadingDialog.setOnCancelListener(new ShopDialogCancelListener(this));
					loadingDialog.show();
				} catch (Exception e) {
				}
			}

			// Set only after the view is attached, so a second show call in between would attach
			// the view again.
			isShowing = true;
		}
	}

	/**
	 * Only posts the close message, and only while the shop is showing.
	 */
	public final void close() {
		if (isShowing) {
			handler.sendEmptyMessage(Game.MSG_CLOSE_WEB_SHOP);
		}
	}

	/**
	 * Back works in two levels: an open item panel is hidden through page scripts first, and only
	 * a later back press removes the whole shop.
	 */
	public final void handleBack() {
		if (isShowing) {
			if (itemInfoShown) {
				itemInfoShown = false;

				Game.nativePlaySound("sound/sfx_ui_menu_window_close.wav");
				webView.loadUrl("javascript:hide_item_info()");
				webView.loadUrl("javascript:hide_Gold_info()");
			} else {
				isShowing = false;

				container.removeView(webView);
				webView.clearCache(true);
				webView.clearFocus();

				if (loadingDialog != null) {
					try {
						loadingDialog.dismiss();
					} catch (Exception e) {
					}

					loadingDialog = null;
				}

				Game.nativePlayDlgBuySound();
				Game.nativePlaySound("sound/sfx_ui_menu_back.wav");

				// The dialogs are set to null so they are rebuilt in the then-current language:
				// show rebuilds the no-runes and message dialogs, and the client rebuilds the
				// others when they are needed.
				if (noRunesDialog != null) {
					noRunesDialog.cancel();
					noRunesDialog = null;
				}

				if (confirmBuyDialog != null) {
					confirmBuyDialog.cancel();
					confirmBuyDialog = null;
				}

				if (messageDialog != null) {
					messageDialog.cancel();
					messageDialog = null;
				}

				if (rechargeDialog != null) {
					rechargeDialog.cancel();
					rechargeDialog = null;
				}
			}
		}
	}

	/**
	 * Handles page events for one shop; link handling reads and writes that shop's runes,
	 * language, item name and dialogs.
	 */
	static class ShopWebViewClient extends WebViewClient {

		/**
		 * The client's own purchase spinner, separate from the shop's page-loading spinner.
		 */
		ProgressDialog loadingDialog;
		/**
		 * These four values are taken from the last buy link and are sent by sendBuyRequest.
		 */
		int itemId;
		int price;
		int itemSerial;
		int count;

		final AndroidWebShop shop;

		ShopWebViewClient(AndroidWebShop shop) {
			this.shop = shop;
			this.loadingDialog = null;
			this.itemId = 0;
			this.price = 0;
			this.itemSerial = 0;
			this.count = 0;
		}

		/**
		 * Sends the stored item to native code; the first time, it also shows a non-cancelable
		 * spinner and starts a NickBuyConfirmThread. While loadingDialog is non-null, no further
		 * spinner or thread is started.
		 */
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

			// Closes the shop's loading spinner once the page has loaded and marks the page as
			// loaded; the greeting sound plays only while the shop is visible.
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
			// Any certificate error cancels the load instead of going on with it.
			sslerrorhandler.cancel();
		}

		/**
		 * Routes a link by the first keyword found after the prefix, tested in this order; any
		 * link that matches no keyword is opened by an external VIEW intent. Returning true stops
		 * the WebView from navigating to the link itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			if (url.indexOf(this.shop.solsatraUrlPrefix + "return") != -1) {
				this.shop.itemInfoShown = false;
				this.shop.handler.sendEmptyMessage(Game.MSG_CLOSE_WEB_SHOP);
			} else if (url.indexOf(this.shop.solsatraUrlPrefix + "window_close") != -1) {
				Game.nativePlaySound("sound/sfx_ui_menu_window_close.wav");

				this.shop.itemInfoShown = false;
			} else if (url.indexOf(this.shop.solsatraUrlPrefix + "tab_select") != -1) {
				this.shop.itemInfoShown = false;
				Game.nativePlaySound("sound/sfx_ui_menu_tab_select.wav");
			}

			else if (url.indexOf(this.shop.solsatraUrlPrefix + "PVPerror") != -1) {
				// Each champion-only keyword shows a localized notice through setMessageText.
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
				// Reads the brace-delimited payload; the check needs both braces after position 0,
				// and without them only the panel state and the sound are applied.
				int start = url.indexOf("{");
				int end = url.indexOf("}");

				if (start > 0 && end > 0) {
					String json = url.substring(start, end + 1);
					json = AndroidWebShop._ModifyJsonStr(json);
					try {
						JSONObject jsonObj = new JSONObject(json);
						String item_id = jsonObj.optString("item_id");
						String item_price = jsonObj.optString("price");
						// Sends item_id and price as strings to native tracking; a payload that
						// cannot be parsed only prints its stack trace.
						Game.nativeSendTrackEvent(item_id, item_price);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				this.shop.itemInfoShown = true;
				Game.nativePlaySound("sound/sfx_ui_menu_window_open.wav");
			} else if (url.indexOf(this.shop.solsatraUrlPrefix + "rune") != -1) {
				// The recharge dialog is built once and kept until handleBack sets it to null.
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

					// An empty message is set at build time so the dialog creates a message view
					// that the later setMessage call and the findViewById lookup can use.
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
				// Unlike the detail branch, this one extracts the braces without checking them
				// first.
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

					// The name arrives URL-encoded; if decoding fails it is set to an empty
					// string.
					this.shop.itemName = jsonObj.optString("name");
					try {
						this.shop.itemName = URLDecoder.decode(this.shop.itemName,
								"UTF-8");
					} catch (UnsupportedEncodingException e) {
						this.shop.itemName = "";
						e.printStackTrace();
					}

					// For example, with 20 runes and a price of 30 the no-runes dialog appears;
					// with 30 runes the confirmation appears.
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

							// A YES answer goes to ShopRetryClickListener, which receives this
							// client and so its stored item fields.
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

						// For example, Sword at 30 gives "Do you want to buy Sword by 30 runes?".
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
				// Any other link is handed to whichever app handles the VIEW action.
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				this.shop.activity.startActivity(intent);
			}

			return true;
		}
	}
}
