/*
 * Resolves a LocationItem's address text into latitude and longitude and reports it through
 * LocationCallback2. A fixed set of address strings gets hard-coded coordinates; any other text
 * goes to Geocoder, limited to one result inside the city box stored in DriverPreferenceManager.
 * The callback receives the updated item on success, and null on no match, a geocoder error or any
 * exception.
 */
package com.teldevik.asyncTask;

import app.util.AnalyticsTracker;
import app.util.AppLogger;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CityItem;
import com.teldevik.model.LocationItem;
import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddressToLocationTask extends BaseAsyncTask {

	public interface LocationCallback2 {
		void onLocationResolved(LocationItem locationItem);
	}

	protected WeakReference contextRef;
	protected LocationItem location;
	protected LocationCallback2 callback;

	public AddressToLocationTask(Context context, LocationItem location, LocationCallback2 listener) {
		this.contextRef = new WeakReference<>(context);
		this.location = location;
		this.callback = listener;
	}

	@Override
	protected void onWorkStarting() {

	}

	@Override
	protected void performWork() {
		try {

			final Geocoder coder;

			// Two address strings are rewritten to a longer form before any lookup, so the
			// geocoder receives the expanded text.
			if (location.getAddress().equals("長洲"))
				location.setAddress("香港長洲");
			else if (location.getAddress().equals("迪士尼"))
				location.setAddress("香港迪士尼");


			// These matches skip the geocoder and call back at once, on the worker thread running
			// performWork.
			if (location.getAddress().equals("大圍")) {
					location.setLatitude(22.372082);
					location.setLongitude(114.178390);
					callback.onLocationResolved(location);
			} else if (location.getAddress().equals("機場")) {
				location.setLatitude(22.3153932);
				location.setLongitude(113.9367322);
				callback.onLocationResolved(location);
			} else if (location.getAddress().equals("南昌")) {
				location.setLatitude(22.329040);
				location.setLongitude(114.152650);
				callback.onLocationResolved(location);
			} else if (location.getAddress().equals("啟德")) {
				location.setLatitude(22.329789);
				location.setLongitude(114.20113);
				callback.onLocationResolved(location);
			} else if (location.getAddress().equals("沙田火車站")) {
				location.setLatitude(22.3839602);
				location.setLongitude(114.1879004);
				callback.onLocationResolved(location);
			} else if (location.getAddress().equals("慈雲山")) {
				location.setLatitude(22.3503417);
				location.setLongitude(114.1998179);
				callback.onLocationResolved(location);
			} else if (location.getAddress().equals("炮台山") || location.getAddress().equals("砲台山")) {
				location.setLatitude(22.28803);
				location.setLongitude(114.193291);
				callback.onLocationResolved(location);
			} else {

				AppLogger.getInstance().log("addressToLocation " + location.getAddress());

				CityItem cityItem = DriverPreferenceManager.getInstance().getCityItem();

				// The city bounds are stored as strings; a missing or non-numeric value throws
				// here and ends in the catch, which reports null.
				Double bpUpperLat = Double.parseDouble(cityItem.getCity_upper_lat());
				Double bpUpperLng = Double.parseDouble(cityItem.getCity_upper_long());
				Double bpLowerLat = Double.parseDouble(cityItem.getCity_lower_lat());
				Double bpLowerLng = Double.parseDouble(cityItem.getCity_lower_long());

				// From API 33 the listener form is used, so the result arrives through onGeocode
				// or onError after performWork has returned.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {

					// 使用 Geocoder.GeocodeListener 進行異步地址檢索
					Geocoder geocoder = new Geocoder((Context) contextRef.get());
					// maxResults is 1, so only the first match is used; the box is passed as the
					// lower corner, then the upper corner.
					geocoder.getFromLocationName(location.getAddress(), 1,
							bpLowerLat, bpLowerLng,
							bpUpperLat, bpUpperLng,
							new Geocoder.GeocodeListener() {
								@Override
								public void onGeocode(List<Address> addresses) {
									// 在回呼裡處理結果
									if (addresses != null && addresses.size() > 0) {
										LatLng latLngGoogle = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
										AddressToLocationTask.this.location.setLatitude(latLngGoogle.latitude);
										AddressToLocationTask.this.location.setLongitude(latLngGoogle.longitude);
										callback.onLocationResolved(AddressToLocationTask.this.location);

									} else {
										callback.onLocationResolved(null);
									}
								}

								@Override
								public void onError(String errorMessage) {
									callback.onLocationResolved(null);
								}
							});

				} else {
					// Only this older branch reports null early for an empty address; the API 33
					// branch hands it to the geocoder.
					if (TextUtils.isEmpty(location.getAddress())) {
						callback.onLocationResolved(null);
						return;
					}
					coder = new Geocoder((Context) contextRef.get());
					// This call blocks until the lookup ends; it runs on the task's background
					// thread.
					List<Address> addresses
							= coder.getFromLocationName(location.getAddress(), 1,
							bpLowerLat, bpLowerLng,
							bpUpperLat, bpUpperLng);
					if (addresses != null && addresses.size() > 0) {
						LatLng latLngGoogle = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
						location.setLatitude(latLngGoogle.latitude);
						location.setLongitude(latLngGoogle.longitude);
						callback.onLocationResolved(location);
						return;
					}

					callback.onLocationResolved(null);

				}
			}
		} catch (Exception e) {
			// Any failure, including a null address failing the first comparison, is recorded and
			// reported to the callback as null.
			AnalyticsTracker.getInstance().recordException2(e);
			callback.onLocationResolved(null);
			e.printStackTrace();
		}
	}

	@Override
	protected void onResultDelivered() {


	}
}
