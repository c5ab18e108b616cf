/*
 * Sets a row's status tag and masked phone line from the order's status code. bindStatus runs five
 * groups of exact string checks on getStatus. Each matched code sets distanceText to its
 * rideinfo_view_status string, styles it gold or red, and calls bindMaskedPhone. Codes that no
 * group checks leave distanceText and the phone row as the holder's previous binding left them.
 * callDriver is left to a subclass and runs when the phone line is tapped.
 */
package app.order.list;

import app.core.ThemeColor;
import app.core.TripStage;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.model.OrderItem;

public abstract class OrderStatusBinder extends OrderVisibilityBinder {

    /**
     * DriverInfoBinder's driver phone lines also call this; the subclass decides how the call is
     * made.
     */
    protected abstract void callDriver(OrderItem item);


    /**
     * Codes 11 and 14 are styled gold, and 12 and 13 red. Only 11 depends on the trip stage: its
     * phone line shows masked in DROP_OFF and is hidden otherwise. Every other code here always
     * asks for the masked phone.
     */
    private void applyStatus11To14(OrderItem orderItem, BaseOrderListAdapter.OrderViewHolder holder) {
        if (orderItem.getStatus().equals("11")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_11));
            applyStatusStyle(holder.distanceText, ThemeColor.GOLD);
            // tripStage is read when the row is bound, so a stage change shows only after the row
            // is bound again.
            if (tripStage == TripStage.DROP_OFF) {
                bindMaskedPhone(orderItem, holder, true);
            } else {
                bindMaskedPhone(orderItem, holder, false);
            }
        }
        if (orderItem.getStatus().equals("12")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_12));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("13")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_13));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("14")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_14));
            applyStatusStyle(holder.distanceText, ThemeColor.GOLD);
            bindMaskedPhone(orderItem, holder, true);
        }
    }

    /**
     * 21 is gold, and 22, 24, 25 and 26 are red; 23 has no branch.
     */
    private void applyStatus21To26(OrderItem orderItem, BaseOrderListAdapter.OrderViewHolder holder) {
        if (orderItem.getStatus().equals("21")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_21));
            applyStatusStyle(holder.distanceText, ThemeColor.GOLD);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("22")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_22));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("24")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_24));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("25")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_25));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("26")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_26));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
    }

    /**
     * 31 is gold, and 32 and 34 through 37 are red; 33 has no branch.
     */
    private void applyStatus31To37(OrderItem orderItem, BaseOrderListAdapter.OrderViewHolder holder) {
        if (orderItem.getStatus().equals("31")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_31));
            applyStatusStyle(holder.distanceText, ThemeColor.GOLD);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("32")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_32));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("34")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_34));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("35")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_35));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("36")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_36));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("37")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_37));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
    }

    /**
     * 41 is gold, and 42, 44 and 45 are red; 43 has no branch.
     */
    private void applyStatus41To45(OrderItem orderItem, BaseOrderListAdapter.OrderViewHolder holder) {
        if (orderItem.getStatus().equals("41")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_41));
            applyStatusStyle(holder.distanceText, ThemeColor.GOLD);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("42")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_42));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("44")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_44));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("45")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_45));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
    }

    /**
     * 51 and 59 are gold, and 52 and 54 are red; no other code in the fifties is matched.
     */
    private void applyStatus51To59(OrderItem orderItem, BaseOrderListAdapter.OrderViewHolder holder) {
        if (orderItem.getStatus().equals("51")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_51));
            applyStatusStyle(holder.distanceText, ThemeColor.GOLD);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("52")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_52));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("54")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_54));
            applyStatusStyle(holder.distanceText, ThemeColor.RED);
            bindMaskedPhone(orderItem, holder, true);
        }
        if (orderItem.getStatus().equals("59")) {
            setStatusText(holder.distanceText, context.getResources().getString(R.string.rideinfo_view_status_59));
            applyStatusStyle(holder.distanceText, ThemeColor.GOLD);
            bindMaskedPhone(orderItem, holder, true);
        }
    }

    private void setStatusText(TextView statusTextView, String statusText) {
        statusTextView.setText(statusText);
    }

    /**
     * Gold pairs gold text with the light gold tag background. Gray, green and red use white text
     * on their own tag background. Any other value, including null, changes nothing.
     */
    private void applyStatusStyle(TextView statusTextView, ThemeColor statusColor) {
        if (statusColor == ThemeColor.GOLD) {
            statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTextGold));
            statusTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.center_tag_lite_gold_bg));
        } else if (statusColor == ThemeColor.GRAY) {
            statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            statusTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.center_tag_lite_gray_bg));
        } else if (statusColor == ThemeColor.GREEN) {
            statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            statusTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.center_tag_lite_green_bg));
        } else if (statusColor == ThemeColor.RED) {
            statusTextView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            statusTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.center_tag_lite_red_bg));
        }
    }

    private void bindMaskedPhone(final OrderItem orderItem, final BaseOrderListAdapter.OrderViewHolder holder, boolean phoneMask) {
        // Needs both the mask request and a non-empty tel; failing either hides the whole phone
        // row.
        if (phoneMask && !TextUtils.isEmpty(orderItem.getTel())) {
            String tel = orderItem.getTel();
            // Hide the last four digits
            if (tel.length() > 4) {
                tel = tel.substring(0, tel.length() - 4) + "****";
            }
            // Badge visibility is updated before the row is shown, and only on the path that shows
            // a phone.
            updateBadgeVisibility(holder);
            holder.routeRow.setVisibility(View.VISIBLE);
            holder.fareText.setText(tel);
            // Tapping the row calls callDriver with the order, not with the masked number shown.
            holder.routeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDriver(orderItem);
                }
            });
        } else {
            holder.routeRow.setVisibility(View.GONE);
        }
    }

    /**
     * The order of the groups does not matter: the codes are distinct strings, so at most one
     * branch across all five matches. Each check calls equals on getStatus, so the status must be
     * non-null.
     */
    protected void bindStatus(OrderItem orderItem, BaseOrderListAdapter.OrderViewHolder holder) {
        applyStatus11To14(orderItem, holder);
        applyStatus21To26(orderItem, holder);
        applyStatus31To37(orderItem, holder);
        applyStatus41To45(orderItem, holder);
        applyStatus51To59(orderItem, holder);
    }
}
