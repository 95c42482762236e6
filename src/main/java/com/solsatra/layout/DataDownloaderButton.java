/*
 * Gives a Button a custom typeface: each constructor calls the shared font routine, which loads
 * the font file named in a string resource from the app's assets and sets it on the button.
 */
package com.solsatra.layout;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.solsatra.android.GAND.GloftONHM.R;

public class DataDownloaderButton extends Button {

    private DataDownloaderButton(Context context) {
        super(context);
        applyCustomFont();
    }

    public DataDownloaderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public DataDownloaderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    private void applyCustomFont() {
        // Skipped in the layout editor's preview, so the font is loaded only at run time.
        if (!isInEditMode()) {
            try {
                Context context = getContext();
                AssetManager assets = context.getAssets();
                String customFontName = context.getString(R.string.data_downloader_custom_font_name);
                // Any exception here, such as a missing asset, is caught below and the button
                // keeps its default typeface.
                Typeface customFont = Typeface.createFromAsset(assets, customFontName);
                setTypeface(customFont);
            } catch (Exception e) {
            }
        }
    }
}
