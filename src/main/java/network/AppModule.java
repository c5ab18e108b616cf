package network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Provides the app's shared objects.
 */
public final class AppModule {

    private AppModule() {
    }

    public static RequestQueue provideRequestQueue(Context context) {
        return Volley.newRequestQueue(context.getApplicationContext());
    }
}
