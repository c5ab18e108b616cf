/*
 * Binds the ride detail row from the adapter's current ride. It wires each button and the info
 * area to its own callback, and fills titles, images and backgrounds from the ride's fields. The
 * type and tunnel buttons do not change the ride here; they ask the callback to select the next
 * code in a fixed cycle, and what they display depends only on the code the ride holds at bind
 * time. An empty phone, pickup address, dropoff address or date falls back to a resource string.
 * The pickup time is shifted by the city's UTC offset and gets a date prefix only when it falls on
 * another day than now.
 */
package app.booking;

import app.util.DateUtils;
import app.core.Formats;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostButton;
import com.teldevik.model.CityItem;

import java.util.Calendar;
import java.util.Date;

public abstract class RideDetailAdapter extends BaseRideDetailAdapter {

	/*
     * Bind the 'ride detail' layout view.
     */
	protected void bindItem(final RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes this position was created with a DetailHolder.
        final DetailHolder detailHolder = (DetailHolder) holder;

        detailHolder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onIconClick();
            }
        });

        detailHolder.typeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The car type cycles 1 to 2 to 7 and back to 1; any other code makes the tap do
                // nothing. Only the next code is passed to the callback, and the ride itself is
                // not changed here.
                if (ride.getCt().equals("1")) {
                    callback.onCarTypeSelect("2");
                } else if (ride.getCt().equals("2")) {
                    callback.onCarTypeSelect("7");
                } else if (ride.getCt().equals("7")) {
                    callback.onCarTypeSelect("1");
                }
            }
        });

        detailHolder.driverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onDriverClick();
            }
        });

        detailHolder.dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onDateClick();
            }
        });

        detailHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onInfoClick();
            }
        });

        // The phone text shows the ride's number when it has one, otherwise a resource string.
        if (!TextUtils.isEmpty(ride.getTel())) {
            detailHolder.phoneText.setText(ride.getTel());
        } else {
            detailHolder.phoneText.setText(context.getResources().getString(2131821460));
        }

        detailHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCancelClick();
            }
        });

        detailHolder.rebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebook submits the same ride object that this row displays.
                callback.submitRide(ride);
            }
        });

        detailHolder.tunnelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tunnel code cycles 17, 18, 19, 20 and back to 17; any other code makes the
                // tap do nothing.
                if (ride.getTunnel().equals("17")) {
                    callback.onTunnelSelect("18");
                } else if (ride.getTunnel().equals("18")) {
                    callback.onTunnelSelect("19");
                } else if (ride.getTunnel().equals("19")) {
                    callback.onTunnelSelect("20");
                } else if (ride.getTunnel().equals("20")) {
                    callback.onTunnelSelect("17");
                }
            }
        });

        // Only the four known tunnel codes restyle the button, each with its own title, top image
        // and background. An empty or other code leaves the button's current look untouched.
        if (!TextUtils.isEmpty(ride.getTunnel())) {
            if (ride.getTunnel().equals("17")) {
                detailHolder.tunnelButton.setTitle(context.getResources().getString(2131821512));
                detailHolder.tunnelButton.setTopImage(ContextCompat.getDrawable(context, 2131231066));
                detailHolder.tunnelButton.setBackground(ContextCompat.getDrawable(context, 2131231121));
            }

            if (ride.getTunnel().equals("18")) {
                detailHolder.tunnelButton.setTitle(context.getResources().getString(2131821515));
                detailHolder.tunnelButton.setTopImage(ContextCompat.getDrawable(context, 2131231068));
                detailHolder.tunnelButton.setBackground(ContextCompat.getDrawable(context, 2131231572));
            }

            if (ride.getTunnel().equals("19")) {
                detailHolder.tunnelButton.setTitle(context.getResources().getString(2131821521));
                detailHolder.tunnelButton.setTopImage(ContextCompat.getDrawable(context, 2131231070));
                detailHolder.tunnelButton.setBackground(ContextCompat.getDrawable(context, 2131231109));
            }

            if (ride.getTunnel().equals("20")) {
                detailHolder.tunnelButton.setTitle(context.getResources().getString(2131821513));
                detailHolder.tunnelButton.setTopImage(ContextCompat.getDrawable(context, 2131231067));
                detailHolder.tunnelButton.setBackground(ContextCompat.getDrawable(context, 2131231129));
            }
        }


        detailHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onMoreClick();
            }
        });

        // The type code also decides whether the tunnel button is shown. Code 1 shows it, codes 2
        // and 7 hide it, and any other code leaves the visibility as it was.
        if (!TextUtils.isEmpty(ride.getCt())) {
            if (ride.getCt().equals("1")) {
                detailHolder.typeButton.setTitleAndColor(context.getResources().getString(2131821489), ContextCompat.getColor(context, 2131100508));
                detailHolder.typeButton.setBackground(ContextCompat.getDrawable(context, 2131231572));
                detailHolder.typeButton.setTopImage(ContextCompat.getDrawable(context, 2131231411));
                detailHolder.tunnelButton.setVisibility(View.VISIBLE);
            } else if (ride.getCt().equals("2")) {
                detailHolder.typeButton.setTitleAndColor(context.getResources().getString(2131821040), ContextCompat.getColor(context, 2131099783));
                detailHolder.typeButton.setBackground(ContextCompat.getDrawable(context, 2131231129));
                detailHolder.typeButton.setTopImage(ContextCompat.getDrawable(context, 2131231410));
                detailHolder.tunnelButton.setVisibility(View.GONE);
            } else if (ride.getCt().equals("7")) {
                detailHolder.typeButton.setTitleAndColor(context.getResources().getString(2131820622), ContextCompat.getColor(context, 2131099686));
                detailHolder.typeButton.setBackground(ContextCompat.getDrawable(context, 2131230850));
                detailHolder.typeButton.setTopImage(ContextCompat.getDrawable(context, 2131231409));
                detailHolder.tunnelButton.setVisibility(View.GONE);
            }
        }

        // Each address button shows the ride's address when present, otherwise its own resource
        // string.
        if (!TextUtils.isEmpty(ride.getPickup_address())) {
            detailHolder.pickupButton.setTitle(ride.getPickup_address());
        } else {
            detailHolder.pickupButton.setTitle(context.getResources().getString(2131820948));
        }

        if (!TextUtils.isEmpty(ride.getDropoff1_address())) {
            detailHolder.dropoffButton.setTitle(ride.getDropoff1_address());
        } else {
            detailHolder.dropoffButton.setTitle(context.getResources().getString(2131820946));
        }

        // Without a pickup date, the date button shows a resource string instead of a time.
        if (ride.getDate_pickup() != null) {
            CityItem cityItem = DriverPreferenceManager.getInstance().getCityItem();
            String dateString = "";
            Date pDate = ride.getDate_pickup();
            Calendar curCal = Calendar.getInstance();
            curCal.setTime(DateUtils.getInstance().getNow());
            // The current time and the pickup time are both shifted by the same whole number of
            // hours, parsed from the city's utc string. For example, "2" adds two hours to each,
            // so their day comparison happens in city time. A non-numeric value makes parseInt
            // throw NumberFormatException.
            curCal.add(Calendar.HOUR, Integer.parseInt(cityItem.getUtc()));

            Calendar pickupCal = Calendar.getInstance();
            pickupCal.setTime(pDate);
            pickupCal.add(Calendar.HOUR, Integer.parseInt(cityItem.getUtc()));
            pickupCal.set(Calendar.SECOND, 0);

            // Only the day-of-year values are compared. If the pickup falls on day 71 while now is
            // day 70, the date is prefixed; if both are day 70, only the time is shown.
            if (pickupCal.get(Calendar.DAY_OF_YEAR) != curCal.get(Calendar.DAY_OF_YEAR)) {
                // Each of hour and minute is padded to two digits with %02d. For example, hour 9
                // and minute 5 give "09:05", placed after the formatted date on another day.
                dateString = Formats.dateFormat.format(pickupCal.getTime()) + " " +
                        String.format("%02d", DateUtils.getInstance().getHour(pickupCal.getTime())) + ":" + String.format("%02d", DateUtils.getInstance().getMinute(pickupCal.getTime()));
            } else {
                dateString = String.format("%02d", DateUtils.getInstance().getHour(pickupCal.getTime())) + ":" + String.format("%02d", DateUtils.getInstance().getMinute(pickupCal.getTime()));
            }

            detailHolder.dateButton.setTitle(dateString);
        } else {
            detailHolder.dateButton.setTitle(context.getResources().getString(2131820951));
        }
    }

	/*
	 * The holder which will hold and initialize layout view.
	 */
	public class DetailHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public GhostButton pickupButton, dropoffButton, typeButton, tunnelButton, moreButton;
        public GhostButton driverButton, dateButton, cancelButton, rebookButton;
        public LinearLayout infoLayout;
        public TextView phoneText;

		/**
		 * Finds every view once by id, so bindItem only sets content and listeners. The cancel and
		 * rebook fields use the cancelRideButton and rebookRideButton ids.
		 */
		public DetailHolder(View layout) {
			super(layout);
            iconImage = layout.findViewById(R.id.rideIconImage);
            pickupButton = layout.findViewById(R.id.pickupButton);
            dropoffButton = layout.findViewById(R.id.dropoffButton);
            typeButton = layout.findViewById(R.id.typeButton);
            tunnelButton = layout.findViewById(R.id.tunnelButton);
            moreButton = layout.findViewById(R.id.moreButton);
            driverButton = layout.findViewById(R.id.driverButton);
            dateButton = layout.findViewById(R.id.dateButton);
            infoLayout = layout.findViewById(R.id.infoLayout);
            phoneText = layout.findViewById(R.id.phoneText);
            cancelButton = layout.findViewById(R.id.cancelRideButton);
            rebookButton = layout.findViewById(R.id.rebookRideButton);
		}
	}
}
