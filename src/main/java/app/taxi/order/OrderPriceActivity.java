/*
 * Turns a recognized voice phrase into pickup and dropoff addresses. The phrase is split on
 * separator strings from one resource array, and each side is matched against a second array. The
 * two sides are then geocoded in a chain: the dropoff lookup starts inside the pickup callback.
 * The order is written only after both lookups succeed, followed by a DROP_ORDER refresh on the UI
 * thread, and any failure ends in showMessage with its own resource text.
 */
package app.taxi.order;

import android.text.TextUtils;

import app.core.OptionType;

import com.teldevik.asyncTask.AddressToLocationTask;
import com.teldevik.model.LocationItem;

public abstract class OrderPriceActivity extends OrderFormBase {

	/**
	 * Returns the array entry equal to name when one exists and name itself otherwise; null or
	 * empty input comes back without the array being read.
	 */
	private String localizeAddress(String name) {
        if (!TextUtils.isEmpty(name)) {
            String[] localpickvalue = getResources().getStringArray(2130903041);
            for (int index=0 ; index<localpickvalue.length ; index++) {
                if (name.equals(localpickvalue[index])) {
                    return localpickvalue[index];
                }
            }
        }
        return name;
    }
    private void geocodePickupDropoff(final String from, final String to) {

	    LocationItem locationItem1 = new LocationItem();
        locationItem1.setAddress(from);
        new AddressToLocationTask(getHostActivity(), locationItem1,
                new AddressToLocationTask.LocationCallback2() {

                    @Override
                    public void onLocationResolved(LocationItem fromLocationItem) {

                        // A null result counts as a failed lookup, and so does a coordinate of
                        // exactly 0 on either axis. For example, latitude 22.3 with longitude 0.0
                        // ends here with a message.
                        if(fromLocationItem!=null && fromLocationItem.getLatitude()!=0 && fromLocationItem.getLongitude()!=0){
                            geocodeAndSetRoute(fromLocationItem, from, to);
                        }else{
                            showMessage(getResources().getString(2131820958));
                        }
                    }
                }).start();
    }

    private void geocodeAndSetRoute(final LocationItem fromLocationItem, final String from, final String to) {
        LocationItem locationItem2 = new LocationItem();
        locationItem2.setAddress(to);
        new AddressToLocationTask(getHostActivity(), locationItem2,
                new AddressToLocationTask.LocationCallback2() {

                    @Override
                    public void onLocationResolved(LocationItem toLocationItem) {
                        // Pickup and dropoff fields are set together, and only after both lookups
                        // pass the nonzero check, so this path never leaves half a route on the
                        // order.
                        if(toLocationItem!=null && toLocationItem.getLatitude()!=0 && toLocationItem.getLongitude()!=0){
                            order.setPickup_address(from);
                            order.setPickup_lat(String.valueOf(fromLocationItem.getLatitude()));
                            order.setPickup_lon(String.valueOf(fromLocationItem.getLongitude()));
                            order.setDropoff1_address(to);
                            order.setDropoff1_lat(String.valueOf(toLocationItem.getLatitude()));
                            order.setDropoff1_lon(String.valueOf(toLocationItem.getLongitude()));

                            getHostActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    orderManager.update(OptionType.DROP_ORDER, order);
                                }
                            });
                        }else{
                            showMessage(getResources().getString(2131820957));
                        }
                    }
                }).start();
    }

    @Override
    protected void parseVoiceOrder(String voice) {

        String as_voice_pattern[] = getResources().getStringArray(2130903040);
        String from = null;
		String to = null;
        boolean isMatched = false;

        // Clears any earlier route and redraws before parsing, so the form shows empty addresses
        // while the new phrase is being processed.
        order.setPickup_address(null);
        order.setPickup_lat(null);
        order.setPickup_lon(null);
        order.setDropoff1_address(null);
        order.setDropoff1_lat(null);
        order.setDropoff1_lon(null);

        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                orderManager.update(OptionType.DROP_ORDER, order);
            }
        });


        // Each separator goes to String.split, which treats it as a regular expression. Exactly
        // two parts give from and to, and three or more take the first two. A single part, as when
        // the separator only ends the phrase, leaves the phrase unmatched and the next separator
        // is tried.
        for(String seperator : as_voice_pattern){
            if(voice.contains(seperator)){
                String[] all = voice.split(seperator);
                if(all.length==2){
                    from = all[0];
                    to = all[1];
                    isMatched = true;

                    // With two parts, to is cut again at the first separator that yields exactly
                    // two pieces, and only the text before it is kept.
                    for(String dash : as_voice_pattern){
                        if(to.contains(dash)){
                            String[] twoSplit = to.split(dash);
                            if(twoSplit.length==2){
                                to = twoSplit[0];
                                String route = twoSplit[1];

                                break;
                            }
                        }
                    }

                    break;
                }else if (all.length >= 3) {
                    from = all[0];
                    to = all[1];
                    isMatched = true;
                    String route = all[2];
                    break;
                }
            }
        }





        // Geocoding starts only when a separator matched and the destination text is non-empty.
        if (!isMatched || TextUtils.isEmpty(to)) {
            showMessage(getResources().getString(2131821714));
        } else {
            geocodePickupDropoff(localizeAddress(from), localizeAddress(to));
        }

    }


}
