/*
 * Runs on the handler's thread and carries out UI and SDK requests posted as message codes:
 * showing or hiding the loading overlay and the text-entry field, copying keyboard text into the
 * field, driving the web shop, toggling keep-screen-on, and starting SDK login, payment and
 * user-center calls. The text-field cases read the shared Game.keyboard and Game.editText, so
 * those must be set before MSG_SHOW_TEXT_FIELD or MSG_SET_TEXT_FIELD_TEXT is sent; otherwise the
 * message is ignored. A null message or an unknown code does nothing.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

final class GameMessageHandler extends Handler {
	final Game game;

	GameMessageHandler(final Game game) {
		this.game = game;
	}

	@Override
	public final void handleMessage(final Message msg) {

		if (msg != null)
			switch (msg.what) {
			case Game.MSG_SHOW_LOADING:
				if (this.game.loadingLayout != null) {
					// Resource 0 removes any background image, so only the overlay's children and
					// gravity remain.
					this.game.loadingLayout.setBackgroundResource(0);
					this.game.loadingLayout.setGravity(Game.loadingGravity);
					this.game.loadingLayout.setVisibility(View.VISIBLE);
				}
				break;
			case Game.MSG_HIDE_LOADING:
				if (this.game.loadingLayout != null) {
					this.game.loadingLayout.setVisibility(View.GONE);
				}
				break;
			case Game.MSG_SHOW_TEXT_FIELD:
				if (this.game.textFieldLayout != null && Game.editText != null
						&& Game.keyboard != null && Game.keyboard.text != null) {

					// The field is placed by padding its container with the keyboard's position,
					// and it is fixed to exactly the keyboard's width and height by giving min and
					// max the same value.
					this.game.textFieldLayout.setPadding(
							Game.keyboard.posX, Game.keyboard.posY, 0, 0);
					Game.editText.setMaxHeight(Game.keyboard.height);
					Game.editText.setMinHeight(Game.keyboard.height);
					Game.editText.setMaxWidth(Game.keyboard.width);
					Game.editText.setMinWidth(Game.keyboard.width);
					// 6 is EditorInfo.IME_ACTION_DONE, the action id that EditorActionListener
					// checks for.
					Game.editText.setImeOptions(6);

					// When multiline is set, the field uses input type 129 with masked characters;
					// otherwise it uses type 1 on a single line.
					if (Game.keyboard.multiline) {
						Game.editText.setInputType(129);
						Game.editText.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
					} else {
						Game.editText.setInputType(1);
						Game.editText.setTransformationMethod(new SingleLineTransformationMethod());
					}

					// The maximum number of characters comes from keyboard.inputType.
					Game.editText
							.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
									Game.keyboard.inputType) });
					Game.editText.setEnabled(true);
					String editText = new String(Game.keyboard.text);
					Game.editText.setText(editText, TextView.BufferType.NORMAL);

					this.game.textFieldLayout.setVisibility(View.VISIBLE);
					this.game.textFieldLayout.requestFocus();
					Game.editText.requestFocus();
				}
				break;
			case Game.MSG_HIDE_TEXT_FIELD:
				if (this.game.textFieldLayout != null) {
					this.game.textFieldLayout.setVisibility(View.GONE);
				}
				break;
			case Game.MSG_SET_TEXT_FIELD_TEXT:
				if (Game.editText != null && Game.keyboard != null
						&& Game.keyboard.text != null) {
					String editText = new String(Game.keyboard.text);
					Game.editText.setText(editText, TextView.BufferType.EDITABLE);
				}
				break;

			case Game.MSG_SHOW_WEB_SHOP:
				// The web shop cases assume Game.webShop is set, since they call it without a null
				// check.
				Game.webShop.show();
				break;
			case Game.MSG_CLOSE_WEB_SHOP:
				Game.webShop.handleBack();
				break;
			case Game.MSG_SHOW_WEB_SHOP_MESSAGE:
				Game.webShop.showMessageDialog();
				break;
			case Game.MSG_RUN_WEB_SHOP_SCRIPTS:
				Game.webShop.runPendingScripts();
				break;
			case Game.MSG_REFRESH_IMMERSIVE:
				this.game.applyImmersiveMode();
				break;
			case Game.MSG_INIT_UC_EX:
				Game.initUCGameSDK(Game.isBetaServer);
				break;
			case Game.MSG_SDK_LOGIN:
				Game.SDKLoginByHandler();
				break;
			case Game.MSG_OPEN_PAYMENT:
				Game.OpenSDKPaymentByHandler();
				break;
			case Game.MSG_OPEN_USER_CENTER:
				Game.OpenSDKUserCenterByHandler();
				break;
			case Game.MSG_DISABLE_LOCK:
				// While keep-screen-on is set, the screen does not lock; MSG_ENABLE_LOCK clears
				// the flag again.
				Game.instance.getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			case Game.MSG_ENABLE_LOCK:
				Game.instance.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			case Game.MSG_CALL_SDK_PAYMENT:
				Game.OpenSDKPayment();
				break;
			case Game.MSG_CALL_SDK_USER_CENTER:
				Game.OpenSDKUserCenter();
				break;
			case Game.MSG_CALL_SDK_LOGIN:
				Game.SDKLogin();
				break;
			}
	}
}
