/*
 * Concrete driver option screen. It inflates the layout, binds every shared view field, pads the
 * header and content for system insets, titles the buttons, and shows the first setting still
 * missing. It refreshes the city background on resume and on configuration change, and releases
 * resources on stop.
 */
package driveroption.ui;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class DriverOptionFragment extends DisplayModeFragment {
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(2131492959, container, false);
	}

	@Override
	protected void setupViews() {
		// All shared fields must already be bound, because every step here uses them.
		applyInsetPadding(containerLayout, false, false, false, false);
		applyInsetPadding(headerView, true, false, false, false);
		applyInsetPadding(contentLayout, false, false, true, true);

		setupButtons();
		onBindOptions();
		// Runs last so the chosen panel is drawn over the titled buttons; its return value is
		// ignored here.
		checkDriverOptions();
	}

	@Override
	protected void bindViews() {
		// findViewById returns null for an id not in the inflated layout, which would make later
		// calls on that field throw.
		containerLayout = rootView.findViewById(2131296386);
		backgroundLayout = rootView.findViewById(2131296385);
		headerView = rootView.findViewById(2131296752);
		contentLayout = rootView.findViewById(2131296850);
		titleText = rootView.findViewById(2131296753);
		confirmButton = rootView.findViewById(2131296801);
		applyButton = rootView.findViewById(2131297230);
		subtitleText = rootView.findViewById(2131296576);
		descriptionText = rootView.findViewById(2131297168);
		firstOptionLayout = rootView.findViewById(2131296686);
		firstOptionIcon = rootView.findViewById(2131296685);
		firstOptionLabel = rootView.findViewById(2131296687);
		sectionLayout = rootView.findViewById(2131296684);
		secondOptionLayout = rootView.findViewById(2131297278);
		secondOptionIcon = rootView.findViewById(2131297277);
		secondOptionLabel = rootView.findViewById(2131297279);
		footerLayout = rootView.findViewById(2131297276);
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		// The background is refreshed with the new configuration before the superclass handles it.
		updateCityBackground(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes a null configuration; updateCityBackground forwards it unchanged.
		updateCityBackground(null);
	}

	@Override
	public void onStop() {
		super.onStop();
		releaseResources();
	}
}
