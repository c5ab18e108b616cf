/*
 * Loads a drawable resource, trying the AppCompat loader first and falling back to
 * ResourcesCompat. Both public entry points go through loadDrawableInternal: one loads from
 * another context with no explicit theme, the other from the caller's own context with a given
 * theme.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.content.res.AppCompatResources;

public abstract class ResourceDrawableLoader {

    /**
     * Process-wide switch: once AppCompat classes turn out to be absent it stays false, and every
     * later call goes straight to ResourcesCompat.
     */
    private static volatile boolean useAppCompat = true;

    private static Drawable loadDrawableInternal(Context context, Context targetContext, int resId, Resources.Theme theme) {
        try {
            if (useAppCompat) {
                return loadThemedDrawable(targetContext, resId, theme);
            }
        } catch (NoClassDefFoundError error) {
            useAppCompat = false;
        } catch (IllegalStateException e) {
            // An IllegalStateException from the AppCompat path is rethrown for the app's own
            // package, while for a foreign package the drawable is loaded through ContextCompat on
            // the target context instead.
            if (context.getPackageName().equals(targetContext.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(targetContext, resId);
        } catch (Resources.NotFoundException ignored) {
        }
        // A missing resource in the AppCompat path also ends up here; the fallback uses the target
        // context's own theme when none was given.
        if (theme == null) {
            theme = targetContext.getTheme();
        }
        return loadResourcesDrawable(targetContext, resId, theme);
    }

    private static Drawable loadResourcesDrawable(Context context, int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }

    private static Drawable loadThemedDrawable(Context context, int resId, Resources.Theme theme) {
        if (theme != null) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, theme);
            // The wrapper takes over the theme's resource configuration, so the drawable resolves
            // against the same configuration as the theme and not only the wrapped context's.
            wrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
            context = wrapper;
        }
        return AppCompatResources.getDrawable(context, resId);
    }

    public static Drawable getDrawable(Context context, Context targetContext, int resId) {
        return loadDrawableInternal(context, targetContext, resId, null);
    }

    public static Drawable getDrawable(Context context, int resId, Resources.Theme theme) {
        return loadDrawableInternal(context, context, resId, theme);
    }
}
