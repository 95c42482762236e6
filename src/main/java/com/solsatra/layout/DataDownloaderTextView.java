/*
 * Gives a TextView a custom typeface: every constructor ends by loading the font file named in a
 * string resource from the app's assets and setting it on the view.
 */
package com.solsatra.layout;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftONHM.R;

public class DataDownloaderTextView extends TextView {

    /**
     * Private, so code outside this class can use only the two public constructors, which take
     * layout attributes.
     */
    private DataDownloaderTextView(Context context) {
        super(context);
        applyCustomFont();
    }

    public DataDownloaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();

    }

    public DataDownloaderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    private void applyCustomFont() {
        // In the layout editor preview nothing is loaded; if loading throws, the default typeface
        // stays.
        if (!isInEditMode()) {
            try {
                Context context = getContext();
                AssetManager assets = context.getAssets();
                String customFontName = context.getString(R.string.data_downloader_custom_font_name);
                Typeface customFont = Typeface.createFromAsset(assets, customFontName);
                setTypeface(customFont);
            } catch (Exception e) {
            }
        }
    }
}
