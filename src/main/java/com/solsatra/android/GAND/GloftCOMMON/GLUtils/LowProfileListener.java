package com.solsatra.android.GAND.GloftCOMMON.GLUtils;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the activity in immersive full screen: the flags are applied again whenever the system
 * bars come back.
 */
public class LowProfileListener implements View.OnSystemUiVisibilityChangeListener
{
	static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	private final Activity activity;

	private LowProfileListener(Activity activity)
	{
		this.activity = activity;
	}

	public static void makeActivityImmersive(Activity activity)
	{
		activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
	}

	public static void registerListener(Activity activity)
	{
		activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new LowProfileListener(activity));
	}

	public static void unRegisterListener(Activity activity)
	{
		activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
	}

	public static void updateImmersive(Activity activity)
	{
		makeActivityImmersive(activity);
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility)
	{
		// The bars are back once the full-screen flag is cleared.
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
			makeActivityImmersive(activity);
	}
}
