package orderlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.R;
import com.teldevik.layout.FontTextView;
import com.teldevik.model.OrderItem;

import java.util.List;

import app.orderlist.BaseOrderListAdapter;

/**
 * Root of the order tab's list adapter: the row views (layout row_order_item) and the state the row
 * renderer reads.
 */
public abstract class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    protected Context context;
    protected List items;
    protected Bitmap leftBitmap;
    protected Bitmap rightBitmap;
    protected BaseOrderListAdapter.OrderListener orderListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardLayout;
        public FontTextView pickupAddressText, dropoff1Text, dropoff2Text, pointsText, statusText, priceText, remarkText;
        public TextView pickupTimeText, driverNameText, tunnelText, distanceText, nearbyLabel, detailLabelText, detailValueText;
        public LinearLayout detailLayout, tunnelLayout, remarkLayout, distanceLayout;
        public View infoView;
        public ImageView leftImage, rightImage;
        public Button confirmButton;

        public ViewHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.row_order_item_card);
            pickupAddressText = itemView.findViewById(R.id.row_order_item_pickup);
            dropoff1Text = itemView.findViewById(R.id.row_order_item_dropoff1);
            dropoff2Text = itemView.findViewById(R.id.row_order_item_dropoff2);
            pointsText = itemView.findViewById(R.id.row_order_item_points);
            statusText = itemView.findViewById(R.id.row_order_item_status);
            priceText = itemView.findViewById(R.id.row_order_item_price);
            remarkText = itemView.findViewById(R.id.row_order_item_remark);
            pickupTimeText = itemView.findViewById(R.id.row_order_item_pickup_time);
            driverNameText = itemView.findViewById(R.id.row_order_item_driver_name);
            tunnelText = itemView.findViewById(R.id.row_order_item_tunnel);
            distanceText = itemView.findViewById(R.id.row_order_item_distance);
            nearbyLabel = itemView.findViewById(R.id.row_order_item_nearby);
            detailLabelText = itemView.findViewById(R.id.row_order_item_detail_label);
            detailValueText = itemView.findViewById(R.id.row_order_item_detail_value);
            detailLayout = itemView.findViewById(R.id.row_order_item_detail_layout);
            tunnelLayout = itemView.findViewById(R.id.row_order_item_tunnel_layout);
            remarkLayout = itemView.findViewById(R.id.row_order_item_remark_layout);
            distanceLayout = itemView.findViewById(R.id.row_order_item_distance_layout);
            infoView = itemView.findViewById(R.id.row_order_item_info);
            leftImage = itemView.findViewById(R.id.row_order_item_left_image);
            rightImage = itemView.findViewById(R.id.row_order_item_right_image);
            confirmButton = itemView.findViewById(R.id.row_order_item_confirm);
        }
    }

    /**
     * Addresses of orders without a set price are drawn in the highlight colour.
     */
    protected void setAddressHighlight(OrderItem item, TextView pickup, TextView dropoff1, TextView dropoff2, boolean highlighted) {
        int color = ContextCompat.getColor(context, highlighted ? R.color.orderAddressHighlight : R.color.orderAddressNormal);
        pickup.setTextColor(color);
        dropoff1.setTextColor(color);
        dropoff2.setTextColor(color);
    }
}
