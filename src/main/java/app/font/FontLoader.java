/*
 * Loads typefaces from the app's fonts asset folder and caches them at two levels: by family name
 * for the raw asset, and by family plus style string for the styled result. getTypeface checks the
 * styled cache first; otherwise it loads or reuses the family's base typeface and derives the
 * requested style from it. The asset manager comes from the View passed as callback and stays null
 * for any other callback.
 */
package app.font;

import app.delegate.FontDelegate;
import app.log.DebugLog;
import app.model.StringPair;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FontLoader {
    /**
     * Reusable lookup key, overwritten by each getTypeface call so cache hits allocate nothing; it
     * must never itself be stored in typefaceByKey.
     */
    private final StringPair key = new StringPair();
    private final Map<StringPair, Typeface> typefaceByKey = new HashMap<>();
    private final Map<String, Typeface> typefaceByName = new HashMap<>();
    private final AssetManager assets;
    private String extension = ".ttf";

    public FontLoader(Drawable.Callback callback, final FontDelegate delegate) {
        if (callback instanceof View) {
            assets = ((View) callback).getContext().getAssets();
        } else {
            DebugLog.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
        }
    }

    private Typeface loadTypeface(String fontFamily) {
        Typeface strongRef = typefaceByName.get(fontFamily);
        if (strongRef != null) {
            return strongRef;
        }

        // For example, family "Roboto" resolves to fonts/Roboto.ttf.
        String path = "fonts/" + fontFamily + extension;
        Typeface typeface = Typeface.createFromAsset(assets, path);
        typefaceByName.put(fontFamily, typeface);
        return typeface;
    }

    //Allow other font to show e.g. bold or italic
    private Typeface applyStyle(Typeface typeface, String fontStyle) {
        // Matching is a case-sensitive substring test: "Bold Italic" gives BOLD_ITALIC and "Bold"
        // gives BOLD, while "bold" or "Regular" give NORMAL.
        boolean isItalic = fontStyle.contains("Italic");
        boolean isBold = fontStyle.contains("Bold");
        int style;
        if (isItalic && isBold) {
            style = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            style = Typeface.ITALIC;
        } else if (isBold) {
            style = Typeface.BOLD;
        } else {
            style = Typeface.NORMAL;
        }
        // Skips Typeface.create when the base already has that style, returning the cached
        // instance as is.
        if (typeface.getStyle() == style) {
            return typeface;
        }
        return Typeface.create(typeface, style);
    }

    public Typeface getTypeface(String fontFamily, String style) {
        key.set(fontFamily, style);
        Typeface typeface = typefaceByKey.get(key);
        if (typeface != null) return typeface;
        Typeface typefaceForStyle = applyStyle(loadTypeface(fontFamily), style);
        // A fresh key is stored because the shared key changes on the next call, which would break
        // this entry's lookup.
        StringPair storedKey = new StringPair();
        storedKey.set(fontFamily, style);
        typefaceByKey.put(storedKey, typefaceForStyle);
        return typefaceForStyle;
    }

    public void setDelegate(FontDelegate delegate) {

    }
}
