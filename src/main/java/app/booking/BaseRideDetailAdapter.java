package app.booking;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.model.OrderItem;

/**
 * Root of the drop tab's booking form adapter: the booking being filled in and the callback each
 * form panel reports to.
 */
public abstract class BaseRideDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface RideCallback {
        void onCancelClick();

        void onCarTypeSelect(String ct);

        void onDateClick();

        void onDriverClick();

        void onIconClick();

        void onInfoClick();

        void onMoreClick();

        void onTunnelSelect(String tunnel);

        void submitRide(OrderItem ride);

        void onGroupBack();

        void onAmountConfirm(String amount);

        void onKeypadCancel();
    }

    protected Context context;
    protected RideCallback callback;
    protected OrderItem ride;
}
