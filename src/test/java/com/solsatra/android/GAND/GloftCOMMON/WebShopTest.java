/*
 * Exercises the web shop and the promotion check through a Game launched after an install, with
 * leader board and CRM values set before each test so they appear in the shop's URL. open asks
 * Game for the shop and finds its ShopWebView among the root layout's children; link then hands a
 * URL under SHOP to that view's WebViewClient, as a click on the page would. Dialog texts are read
 * through ShadowAlertDialog, and Engine.callsNamed picks out the engine calls a step made. The
 * promotion test serves promotionTime.php from a local GameServer by pointing
 * AndroidWebShop.baseUrl at it.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebViewClient;

import com.solsatra.server.GameServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 8 (web shop) and 9 (promotion check), through Game as launched after an install. */
@RunWith(RobolectricTestRunner.class)
public class WebShopTest {
    /**
     * Base that link puts before each path; the browser test also expects this exact base in the
     * intent's URL.
     */
    private static final String SHOP = "http://www.solsatra.com/";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Game game;
    private AndroidWebShop shop;
    private ShopWebView view;
    private WebViewClient client;

    @Before
    public void launch() throws Exception {
        game = new Host(temp.newFolder()).launchInstalled();
        shop = Game.webShop;
        // These values show up in the opened URL: userType=1, userID=2, server=3, region=4 and
        // week=5, plus uid=uid7 and level=12 from setCRM.
        Game.setLeaderBoard(1, 2, 3, 4, 5);
        Game.setCRM("uid7", 12);
    }

    private void open() {
        // 500 becomes rune=500, and the last two arguments become itemType=2 and itemPage=3 in the
        // loaded URL.
        Game.openWebShop(500, 0, 0, 0, 2, 3);
        Host.idle();
        view = null;
        // If several children are ShopWebViews, the last one is kept; if there is none, view stays
        // null and client is null too.
        for (int i = 0; i < Game.rootLayout.getChildCount(); i++) {
            if (Game.rootLayout.getChildAt(i) instanceof ShopWebView) {
                view = (ShopWebView) Game.rootLayout.getChildAt(i);
            }
        }
        client = view == null ? null : shadowOf(view).getWebViewClient();
    }

    private void link(String path) {
        client.shouldOverrideUrlLoading(view, SHOP + path);
        Host.idle();
    }

    private String loaded() {
        return shadowOf(view).getLastLoadedUrl();
    }

    private static String message() {
        // String.valueOf turns a null message into the text null instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Clicks the latest dialog's positive button; its listener runs as the looper's next task. */
    private static void yes() {
        // The click only queues the listener; running exactly one task runs it without draining
        // other queued work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void shopOpensWithThePlayersDataAndBackClosesItemInfoThenShop() {
        open();
        assertTrue(AndroidWebShop.isShowing);
        assertEquals("http://webshop.live.hdyzx.cn/index.php?lang=en&resolution=470_320&rune=500&userType=1"
                + "&server=3&region=4&week=5&userID=2&game=51141&sndenable=yes&country=CN&level=12&uid=uid7"
                + "&itemType=2&itemPage=3", loaded());

        // A detail link sends its item id and price as a track event and opens the item info, so
        // the first Back only hides that info with hide_Gold_info while the shop stays open.
        link("detail{item_id:12,price:100}");
        assertEquals(Arrays.asList("nativeSendTrackEvent(12, 100)"), Engine.callsNamed("nativeSendTrackEvent"));
        assertTrue(game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        Host.idle();
        assertTrue(AndroidWebShop.isShowing);
        assertEquals("javascript:hide_Gold_info()", loaded());

        // The second Back closes the shop and removes its view, and the key is not passed on to
        // nativeSetOnKeyUp.
        game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle();
        assertFalse(AndroidWebShop.isShowing);
        assertNull(view.getParent());
        assertTrue(Engine.callsNamed("nativeSetOnKeyUp").isEmpty());
        assertEquals(1, Engine.callsNamed("nativePlayDlgBuySound").size());
        // Opening, closing and the Back press each play one sound, in that order.
        assertEquals(Arrays.asList("nativePlaySound(sound/sfx_ui_menu_window_open.wav)",
                "nativePlaySound(sound/sfx_ui_menu_window_close.wav)", "nativePlaySound(sound/sfx_ui_menu_back.wav)"),
                Engine.callsNamed("nativePlaySound"));

        open();
        // A return link closes the shop straight away.
        link("return");
        assertFalse(AndroidWebShop.isShowing);
    }

    @Test
    public void buyConfirmedSendsThePurchaseOnceAndDeductsItsPrice() throws Exception {
        open();
        link("detail{item_id:12,price:100}");
        link("buy{item_id:12,price:100,ID:3,count:1,name:Sword}");
        assertEquals("Do you want to buy Sword by 100 runes?", message());
        yes();
        // The loop waits up to 10 s, sleeping 10 ms at a time, for itemInfoShown to turn false
        // before idling and checking the engine calls.
        long end = System.currentTimeMillis() + 10000;
        while (shop.itemInfoShown && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Host.idle();
        // Each of the two calls is made once, with item id 12, price 100, ID 3 and count 1.
        assertEquals(Arrays.asList("nativeSendNickBuyItem(12, 100, 3, 1)"), Engine.callsNamed("nativeSendNickBuyItem"));
        assertEquals(Arrays.asList("nativeSendNickBuyConfirmation(12, 100, 3, 1)"),
                Engine.callsNamed("nativeSendNickBuyConfirmation"));
        assertEquals("javascript:hide_Gold_info()", loaded());
        assertTrue(AndroidWebShop.isShowing);

        // The 500 runes less the 100 paid leave 400, which changeWebShopRune pushes to the page.
        Game.changeWebShopRune();
        Host.idle();
        assertEquals("javascript:ChangeUserRune(400)", loaded());

        // A price of 401 is above the 400 left, so the shop offers more runes instead of buying;
        // yes queues MSG_OPEN_PAYMENT, and running it closes the shop with no second purchase
        // sent.
        link("buy{item_id:13,price:401,ID:4,count:1,name:Axe}");
        assertEquals("You don't have enough runes. Do you want to get more?", message());
        yes();
        assertTrue(game.gameHandler.hasMessages(Game.MSG_OPEN_PAYMENT));
        Host.idle();
        assertFalse(AndroidWebShop.isShowing);
        assertEquals(1, Engine.callsNamed("nativeSendNickBuyItem").size());
    }

    @Test
    public void linksShowTheirMessagesOrOpenTheBrowser() {
        open();
        link("PVPerror");
        assertEquals("Only the Honor Weekly Tournament champion can buy this item!", message());
        link("buy{item_id:12,price:900,ID:3,count:1,name:Sword}");
        // %item is replaced by Sword, the name from the last buy link, even though that purchase
        // was never confirmed.
        Game.openBuyItemMsgBox("You got %item!");
        Host.idle();
        assertEquals("You got Sword!", message());
        link("rune");
        assertEquals("Do you want to charge more runes?", message());

        // The news path opens the browser on the full URL and leaves the shop open.
        link("news/today");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(SHOP + "news/today", intent.getDataString());
        assertTrue(AndroidWebShop.isShowing);
    }

    private List<String> swipe(float dx) {
        // A down and then an up event on the same row, dx pixels apart, make one horizontal swipe.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
        // The scripts the swipe queued are copied before Host.idle, so the returned list still
        // holds them for the checks.
        List<String> scripts = new ArrayList<String>(shop.pendingScripts);
        Host.idle();
        return scripts;
    }

    @Test
    public void longSwipeSwitchesTheItemList() {
        open();
        // With the item info marked as shown, the swipe also queues the four hide scripts after
        // the list change and clears the flag.
        shop.itemInfoShown = true;
        List<String> hide = Arrays.asList("javascript:hide_item_info()", "javascript:hide_Gold_info()",
                "javascript:changeU1()", "javascript:bg_green_last()");
        // A swipe 10 px longer than a fifth of the screen width changes the list: to the right
        // gives list 1, to the left list 2. A swipe 10 px shorter than the fifth changes no list,
        // and with the info already hidden it queues only changeU1 and bg_green_last, which is
        // then the last URL loaded.
        List<String> right = swipe(AndroidWebShop.screenWidth / 5 + 10);
        assertEquals("javascript:change_item_list(1)", right.get(0));
        assertEquals(hide, right.subList(1, 5));
        assertFalse(shop.itemInfoShown);
        assertEquals("javascript:change_item_list(2)", swipe(-AndroidWebShop.screenWidth / 5 - 10).get(0));
        assertEquals(hide.subList(2, 4), swipe(AndroidWebShop.screenWidth / 5 - 10));
        assertEquals("javascript:bg_green_last()", loaded());
    }

    private void promo(GameServer server, String folder, String answer) throws Exception {
        // Each case writes its answer into its own server folder, so every check fetches only its
        // own file.
        File dir = new File(temp.getRoot(), "server/" + folder);
        dir.mkdirs();
        Files.write(new File(dir, "promotionTime.php").toPath(), answer.getBytes(StandardCharsets.UTF_8));
        AndroidWebShop.baseUrl = "http://localhost:" + GameServer.PORT + "/" + folder + "/";
        Engine.calls.clear();
        Game.checkWebShopPromo();
        long end = System.currentTimeMillis() + 10000;
        // The wait ends once at least three engine calls have arrived and the loader has stopped,
        // or after 10 s.
        while ((Engine.calls.size() < 3 || shop.loaderStarted) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The request must carry the CRM level and uid set before each test.
        assertTrue(server.requests.contains("/" + folder + "/promotionTime.php?&level=12&uid=uid7"));
    }

    @Test
    public void promotionAnswerSetsTheEngineFlags() throws Exception {
        new File(temp.getRoot(), "server").mkdirs();
        try (GameServer server = new GameServer(new File(temp.getRoot(), "server"))) {
            // Text before the JSON, such as a line break, is cut off.
            promo(server, "on", "\n{\"startTime\":\"2024-01-01 00:00:00\",\"endTime\":\"2024-12-31 23:59:59\","
                    + "\"nowTime\":\"2024-06-01 12:00:00\",\"newItems\":2,\"Gold\":1}");
            // An answer with new items and Gold sets all three flags, 0 to 2, to 1.
            assertEquals(Arrays.asList("nativeSetWebShopPromo(0, 1)", "nativeSetWebShopPromo(1, 1)",
                    "nativeSetWebShopPromo(2, 1)"), Engine.calls);
            promo(server, "none", "{\"newItems\":0}");
            // newItems of 0 sets all three flags to 0.
            assertEquals(Arrays.asList("nativeSetWebShopPromo(0, 0)", "nativeSetWebShopPromo(1, 0)",
                    "nativeSetWebShopPromo(2, 0)"), Engine.calls);
            promo(server, "bad", "no promotion");
            // An answer that is not JSON also clears a fourth flag, 3, after flags 0 to 2.
            assertEquals(Arrays.asList("nativeSetWebShopPromo(0, 0)", "nativeSetWebShopPromo(1, 0)",
                    "nativeSetWebShopPromo(2, 0)", "nativeSetWebShopPromo(3, 0)"), Engine.calls);
        }
    }
}
