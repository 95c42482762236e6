/*
 * Creating this activity at once shows a missing-card alert. setCancelable(false) blocks Back and
 * outside touches, so the OK button, which calls Game.Exit, is the only way to leave it.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftONHM.R;

/**
 * Shown when the storage card is gone; its OK ends the game.
 */
public class ErrorDialog extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this)
				.setMessage(R.string.SD_CARD_MISSING)
				.setCancelable(false)
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Game.Exit();
					}
				}).show();
	}
}
