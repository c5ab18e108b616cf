/*
 * Shows one shared dialog that offers navigation choices and reports the chosen one to a
 * NavigationListener. A caller stores the title, subtitle, extra info, current location, listener
 * and flags with configure on the shared instance, then calls show. onCreateDialog builds the
 * window, and createContentView wires one button for each choice that has data. A click reports to
 * the listener, dismisses the dialog and can finish the host activity. onDismiss clears the
 * listener, so configure has to run again before each show for clicks to be reported.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.util.AnalyticsTracker;

import com.teldevik.R;
import com.teldevik.layout.GhostButton;

public class MapNavigationDialog extends DialogFragment {

    /**
     * Callbacks for the choices. One click invokes one of them, before the dialog is dismissed.
     */
    public interface NavigationListener {

        void onStartLocationSelected(Location startLocation);

        void onEndLocationSelected(Location endLocation);

        void onSubtitleSelected(String subtitleData);

        void onExtraInfoSelected(String extraInfo);

        void onCurrentLocationSelected(Location currentLocation);

    }

    private String title;
    private String subtitle;
    private String extraInfo;
    private boolean cancelable;

    /**
     * When true, a click on any choice also finishes the hosting activity after the dialog is
     * dismissed.
     */
    private boolean finishActivity;

    /**
     * The start and end buttons are made visible only when these locations are non-null.
     */
    private Location startLocation;
    private Location endLocation;
    private Location currentLocation;
    /**
     * Cleared in onDismiss, so it holds a caller only between configure and the next dismissal.
     */
    private NavigationListener listener;
    private Dialog dialog;

    // Singleton class
    private static abstract class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, and the JVM's class
         * initialization runs this constructor call once, giving one shared dialog object.
         */
        public static final MapNavigationDialog instance = new MapNavigationDialog();
    }

    public static MapNavigationDialog getInstance() {
        return MapNavigationDialog.InstanceHolder.instance;
    }

    /**
     * Inflates the layout and shows only the buttons whose data exists. The order of the blocks
     * matters: the subtitle and extra-info blocks run last and reuse the start and end buttons.
     * When both a location and a text are present, the text's click listener replaces the
     * location's.
     */
    private View createContentView() {
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_waze_maps_nav, null, false);
        final TextView titleText = contentView.findViewById(R.id.waze_nav_title_text);
        final GhostButton startNavButton = contentView.findViewById(R.id.waze_nav_start_nav);
        final GhostButton endNavButton = contentView.findViewById(R.id.waze_nav_end_nav);
        final GhostButton currentNavButton = contentView.findViewById(R.id.waze_nav_current_nav);

        titleText.setText(title);
        if (startLocation != null) {
            startNavButton.setVisibility(View.VISIBLE);
            // Calls the listener before dismissing, since dismissal leads to onDismiss clearing
            // the listener field.
            startNavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStartLocationSelected(startLocation);
                    }

                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }

                    if (finishActivity) {
                        getActivity().finish();
                    }
                }
            });
        }

        if (endLocation != null) {
            endNavButton.setVisibility(View.VISIBLE);
            endNavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEndLocationSelected(endLocation);
                    }
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }

                    if (finishActivity) {
                        getActivity().finish();
                    }
                }
            });
        }


        // The current-location button is shown in every case. Without a location it is tinted with
        // the tertiary text color and disabled instead of hidden.
        currentNavButton.setVisibility(View.VISIBLE);
        if (currentLocation == null) {
            currentNavButton.setGhostBackgroundColor(getActivity().getResources().getColor(R.color.colorTextTertiary));
            currentNavButton.setEnabled(false);
        }
        currentNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCurrentLocationSelected(currentLocation);
                }

                if (getDialog() != null) {
                    getDialog().dismiss();
                }

                if (finishActivity) {
                    getActivity().finish();
                }
            }
        });

        // A non-empty subtitle shows the start button even when startLocation is null, and a click
        // then reports the subtitle string.
        if (!TextUtils.isEmpty(subtitle)) {
            startNavButton.setVisibility(View.VISIBLE);
            startNavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSubtitleSelected(subtitle);
                    }
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }

                    if (finishActivity) {
                        getActivity().finish();
                    }
                }
            });
        }

        // The same reuse applies to the end button: a non-empty extra info makes it report
        // extraInfo.
        if (!TextUtils.isEmpty(extraInfo)) {
            endNavButton.setVisibility(View.VISIBLE);
            endNavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onExtraInfoSelected(extraInfo);
                    }
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }

                    if (finishActivity) {
                        getActivity().finish();
                    }
                }
            });
        }

        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that the system restores after a rotation is not the shared instance that
        // configure set up, and has no caller to report to: it closes instead of showing, and is
        // opened again from its screen.
        if (this != getInstance()) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps a reference to the built dialog until onDismiss clears it. The window spans the
        // full width and takes its content's height. Touching outside closes it only when
        // configure passed cancelable as true.
        dialog = new Dialog(getActivity(), R.style.AppTeldeVikTheme_Dialog);
        dialog.setContentView(createContentView());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the listener here means clicks after a later show without configure report to
        // no one.
        this.listener = null;
        this.dialog = null;
    }

    /**
     * Fields are written on the receiver, while cancelability is set on the shared instance, which
     * is also returned. The two agree only when this is called on getInstance(). The cancelable
     * value governs back-button cancelling here and touch-outside cancelling in onCreateDialog.
     */
    public MapNavigationDialog configure(Location currentLocation, String title, NavigationListener listener, String subtitleData, String extraInfo, boolean cancelable, boolean finishActivity) {
        this.title = title;
        this.subtitle = subtitleData;
        this.extraInfo = extraInfo;
        this.currentLocation = currentLocation;
        this.listener = listener;
        this.cancelable = cancelable;
        this.finishActivity = finishActivity;
        getInstance().setCancelable(cancelable);
        return getInstance();
    }

    @Override
    public void show(final FragmentManager fragmentManager, final String tag) {
        AnalyticsTracker.getInstance().logMessage("MapNavigationDialogFragment=>" + tag);
        try {
            fragmentManager.beginTransaction().remove(MapNavigationDialog.this).commit();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
