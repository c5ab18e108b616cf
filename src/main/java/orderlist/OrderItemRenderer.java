/*
 * Fills an order list row from an OrderItem, with one method per area: addresses, price and status
 * text, confirm button, driver styling, options, points and pickup time. Several methods split the
 * comma-separated getOpt string into entries of an id, optionally followed by a colon and a value,
 * and match each id against every car option from CarOptionDao. bindOptions calls bindTimeLater
 * and clears the status text first. Rows are held in view holders, so each branch sets visibility
 * explicitly, and a property a branch leaves alone keeps its earlier value.
 */
package orderlist;

import app.core.AppState;
import app.db.driver.CarOptionDao;
import routing.RouteEstimator;
import app.teldevik.nav.CarOptionFormatter;
import app.util.DateLabelFormatter;
import app.util.DateUtils;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.model.CarOptionItem;
import com.teldevik.model.OrderItem;

import java.util.List;

public abstract class OrderItemRenderer extends OrderListAdapter {
  /**
   * Used only by the car-model branch of bindFixedPrice; the other branches there hide
   * detailLayout instead.
   */
  private void showDetail(OrderListAdapter.ViewHolder holder, String label, String value) {
    holder.detailLayout.setVisibility(View.VISIBLE);
    holder.detailLabelText.setText(label);
    holder.detailValueText.setText(value);
  }
  
  protected void bindAddresses(OrderItem item, OrderListAdapter.ViewHolder holder) {
    holder.pickupAddressText.setText(item.getPickup_address());
    // An empty first drop-off shows a fixed placeholder string, while an empty second drop-off
    // hides its line entirely.
    if (!TextUtils.isEmpty(item.getDropoff1_address())) {
      holder.dropoff1Text.setText(item.getDropoff1_address());
    } else {
      holder.dropoff1Text.setText(this.context.getString(2131821261));
    } 
    if (!TextUtils.isEmpty(item.getDropoff2_address())) {
      holder.dropoff2Text.setText(item.getDropoff2_address());
      holder.dropoff2Text.setVisibility(View.VISIBLE);
    } else {
      holder.dropoff2Text.setVisibility(View.GONE);
    } 
    // Text size is reapplied on every bind, including to the points, status and price views, which
    // this method gives no text.
    holder.pickupAddressText.applyTextSize();
    holder.dropoff1Text.applyTextSize();
    holder.dropoff2Text.applyTextSize();
    holder.pointsText.applyTextSize();
    holder.statusText.applyTextSize();
    holder.priceText.applyTextSize();
  }
  
  /**
   * Sets the status text and shows both status and price views in one colour. highlighted picks
   * one colour resource; otherwise it uses the colour that the car-model branch of bindFixedPrice
   * also uses.
   */
  protected void bindColoredPrice(OrderListAdapter.ViewHolder holder, String text, boolean highlighted) {
    holder.statusText.setText(text);
    holder.statusText.setVisibility(View.VISIBLE);
    holder.priceText.setVisibility(View.VISIBLE);
    if (highlighted) {
      holder.statusText.setTextColor(ContextCompat.getColor(this.context, 2131099795));
      holder.priceText.setTextColor(ContextCompat.getColor(this.context, 2131099795));
    } else {
      holder.statusText.setTextColor(ContextCompat.getColor(this.context, 2131099706));
      holder.priceText.setTextColor(ContextCompat.getColor(this.context, 2131099706));
    } 
  }
  
  protected void bindConfirmButton(OrderItem item, OrderListAdapter.ViewHolder holder) {
    if (item.isDisplayConfirmLayout()) {
      holder.confirmButton.setVisibility(View.VISIBLE);
      holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The click relies on the adapter being an app.orderlist.OrderListAdapter at run
              // time; otherwise the cast throws before onConfirm receives the row's item.
              app.orderlist.OrderListAdapter adapter = (app.orderlist.OrderListAdapter) OrderItemRenderer.this;
              adapter.onConfirm(item);
            }
          });
    } else {
      holder.confirmButton.setVisibility(View.GONE);
    } 
  }
  
  protected void bindDriverInfo(OrderItem item, OrderListAdapter.ViewHolder holder) {
    // ut 1 hides the driver name and sets one card background and name colour. ut 2 shows
    // getDriver_name with another background and colour. Any other ut only hides the name, so card
    // background and name colour keep their earlier values.
    if (item.getUt() == 1) {
      bindDriverName(holder, null);
      holder.cardLayout.setBackgroundDrawable(ContextCompat.getDrawable(this.context, 2131231114));
      holder.driverNameText.setTextColor(ContextCompat.getColor(this.context, 2131100485));
    } else if (item.getUt() == 2) {
      bindDriverName(holder, item.getDriver_name());
      holder.cardLayout.setBackgroundDrawable(ContextCompat.getDrawable(this.context, 2131231132));
      holder.driverNameText.setTextColor(ContextCompat.getColor(this.context, 2131099782));
    } else {
      bindDriverName(holder, null);
    } 
    // Both side bitmaps must be loaded; if either is null, both images keep what they showed
    // before.
    if (this.leftBitmap != null && this.rightBitmap != null) {
      holder.leftImage.setImageBitmap(this.leftBitmap);
      holder.rightImage.setImageBitmap(this.rightBitmap);
    } 
    // All three branches use the same status colour resource. An order with another ut and no
    // driver name keeps its earlier status colour.
    if (item.getUt() == 1) {
      holder.statusText.setTextColor(ContextCompat.getColor(this.context, 2131099795));
    } else if (item.getUt() == 2) {
      holder.statusText.setTextColor(ContextCompat.getColor(this.context, 2131099795));
    } else if (!TextUtils.isEmpty(item.getDriver_name())) {
      holder.statusText.setTextColor(ContextCompat.getColor(this.context, 2131099795));
    } 
  }
  
  protected void bindDriverName(OrderListAdapter.ViewHolder holder, String name) {
    if (!TextUtils.isEmpty(name)) {
      holder.driverNameText.setText(name);
      holder.driverNameText.setVisibility(View.VISIBLE);
    } else {
      holder.driverNameText.setVisibility(View.GONE);
    } 
  }
  
  protected void bindFixedPrice(OrderItem item, OrderListAdapter.ViewHolder holder) {
    List<CarOptionItem> list;
    // An empty option string skips the whole method, leaving price, status and detail views as
    // previously bound.
    if (!TextUtils.isEmpty(item.getOpt())) {
      boolean hasMeterPrice = false;
      String[] options = item.getOpt().split(",");
      list = CarOptionDao.getInstance().getAllOptions();
      int fixedPrice = -1;
      int count = options.length;
      // Each option entry is compared with each car option. For example, "12:150", where car
      // option 12 is named hkg_taxi_fixed_price, sets fixedPrice to 150, and an id named
      // hkg_taxi_misc_meter_price sets the meter flag. A later fixed-price match overwrites an
      // earlier one.
      for (int index = 0; index < count; ) {
        String option = options[index];
        for (CarOptionItem carOptionItem : list) {
          String[] parts = option.split(":");
          if (carOptionItem.getId().equals(parts[0])) {
            if (carOptionItem.getOption_name().equals("hkg_taxi_misc_meter_price"))
              hasMeterPrice = true; 
            if (carOptionItem.getOption_name().equals("hkg_taxi_fixed_price"))
              fixedPrice = Integer.parseInt(parts[1]); 
          } 
        } 
        index++;
      } 
      // Services -26..-28 and -37..-39 never show the service amount
      if (AppState.getInstance().getAppData().getSelectFleetCarModel() != null && !RouteEstimator.getInstance().isSupportedCarModel(AppState.getInstance().getAppData().getSelectFleetCarModel()) && item.getService() != null && item.getService().getId() != -26 && item.getService().getId() != -27 && item.getService().getId() != -28 && item.getService().getId() != -37 && item.getService().getId() != -38 && item.getService().getId() != -39) {
        String str;
        if (item.getService().getPay_mode() == 71) {
          str = this.context.getString(2131821010);
        } else if (item.getService().getPay_mode() == 81) {
          str = this.context.getString(2131821011);
        } else {
          str = "";
        } 
        holder.statusText.setTextColor(ContextCompat.getColor(this.context, 2131099706));
        holder.priceText.setTextColor(ContextCompat.getColor(this.context, 2131099706));
        showDetail(holder, str, "$" + item.getService().getAmount_total());
        return;
      } else if (fixedPrice > 0) {
        bindColoredPrice(holder, this.context.getString(2131821305).replace("@@price@@", String.valueOf(fixedPrice)), false);
        setAddressHighlight(item, holder.pickupAddressText, holder.dropoff1Text, holder.dropoff2Text, false);
      } else if (hasMeterPrice) {
        bindColoredPrice(holder, this.context.getString(2131821022), false);
        setAddressHighlight(item, holder.pickupAddressText, holder.dropoff1Text, holder.dropoff2Text, false);
      } else {
        bindColoredPrice(holder, this.context.getString(2131821618), true);
        setAddressHighlight(item, holder.pickupAddressText, holder.dropoff1Text, holder.dropoff2Text, true);
      } 
      holder.detailLayout.setVisibility(View.GONE);
    } 
  }
  
  protected void bindOptions(OrderItem item, OrderListAdapter.ViewHolder holder) {
    boolean hasTunnel;
    bindTimeLater(item, holder);
    bindStatus(holder, "");
    if (!TextUtils.isEmpty(item.getOpt())) {
      hasTunnel = false;
      String[] options = item.getOpt().split(",");
      List<CarOptionItem> list = CarOptionDao.getInstance().getAllOptions();
      int count = options.length;
      for (int index = 0; index < count; ) {
        String option = options[index];
        for (CarOptionItem carOptionItem : list) {
          String[] parts = option.split(":");
          if (carOptionItem.getId().equals(parts[0])) {
            if (carOptionItem.getOption_name().indexOf("tunnel_red") > 0) {
              holder.tunnelText.setText(this.context.getString(2131821354));
            } else if (carOptionItem.getOption_name().indexOf("tunnel_west") > 0) {
              holder.tunnelText.setText(this.context.getString(2131821367));
            } else {
              // indexOf > 0 counts a marker only after the option name's first character, and red
              // is checked before west and east. A name with no marker goes on to the next car
              // option without setting hasTunnel, and when several entries match, the last one's
              // text stays.
              if (carOptionItem.getOption_name().indexOf("tunnel_east") <= 0)
                continue; 
              holder.tunnelText.setText(this.context.getString(2131821353));
            } 
            hasTunnel = true;
          } 
        } 
        index++;
      } 
      if (hasTunnel) {
        holder.tunnelLayout.setVisibility(View.VISIBLE);
      } else {
        holder.tunnelLayout.setVisibility(View.GONE);
      } 
    } else {
      holder.tunnelLayout.setVisibility(View.GONE);
    } 
    // Without a service, 0 is passed as the pay mode.
    int payMode = item.getService() != null ? item.getService().getPay_mode() : 0;
    List<String> descriptions = CarOptionFormatter.getInstance().buildOptionDescriptions(this.context, item, false, payMode);
    if (!TextUtils.isEmpty(item.getRemark()))
      descriptions.add(this.context.getString(2131821346).replace("@@remark@@", item.getRemark())); 
    // Divided by 1000 and rounded, "2400" gives 2.4 and is shown as "2km", while "2600" shows
    // "3km". Values up to 500 show the nearby label instead of a distance.
    float distance = Float.parseFloat(item.getDistance());
    float kilometres = distance / 1000.0F;
    int roundedKm = 1;
    if (kilometres > 0.0F)
      roundedKm = Math.round(kilometres); 
    holder.infoView.setVisibility(View.GONE);
    if (descriptions.size() > 0) {
      holder.remarkLayout.setVisibility(View.VISIBLE);
      holder.remarkText.applyTextSize();
      // The descriptions, with the remark last, are joined by a separator string and rendered as
      // HTML, so markup in them is interpreted rather than shown.
      holder.remarkText.setText(Html.fromHtml(TextUtils.join(this.context.getString(2131821352), descriptions), 0));
    } else {
      holder.remarkLayout.setVisibility(View.GONE);
      holder.remarkText.setText("");
    } 
    if (distance <= 500.0F) {
      holder.nearbyLabel.setVisibility(View.VISIBLE);
      holder.distanceLayout.setVisibility(View.GONE);
    } else {
      holder.nearbyLabel.setVisibility(View.GONE);
      holder.distanceLayout.setVisibility(View.VISIBLE);
      holder.distanceText.setText(String.valueOf(roundedKm) + "km");
    } 
  }
  
  protected void bindPoints(OrderItem item, OrderListAdapter.ViewHolder holder) {
    int points;
    // Points come from getS() when present, else from parsing the getPt string, else 0. Zero hides
    // the badge but keeps its space, while 5 shows "+5" in one style and -3 shows "-3" in the
    // other.
    if (item.getS() != null) {
      points = item.getS().getPt();
    } else if (!TextUtils.isEmpty(item.getPt())) {
      points = Integer.parseInt(item.getPt());
    } else {
      points = 0;
    } 
    if (points == 0) {
      holder.pointsText.setVisibility(View.INVISIBLE);
    } else if (points > 0) {
      holder.pointsText.setBackgroundDrawable(ContextCompat.getDrawable(this.context, 2131231108));
      holder.pointsText.setTextColor(ContextCompat.getColor(this.context, 2131100550));
      holder.pointsText.setVisibility(View.VISIBLE);
    } else {
      holder.pointsText.setBackgroundDrawable(ContextCompat.getDrawable(this.context, 2131231133));
      holder.pointsText.setTextColor(ContextCompat.getColor(this.context, 2131099684));
      holder.pointsText.setVisibility(View.VISIBLE);
    } 
    String str = "+" + String.valueOf(points);
    if (points <= 0)
      str = String.valueOf(points); 
    holder.pointsText.setText(str);
  }
  
  protected void bindPrice(OrderListAdapter.ViewHolder holder, String text) {
    holder.priceText.setText(text);
  }
  
  protected void bindRemainingTime(OrderItem item, OrderListAdapter.ViewHolder holder) {
    // Puts the formatted getDiffTime duration in the price view.
    bindPrice(holder, DateUtils.getInstance().formatDuration(this.context, item.getDiffTime()));
  }
  
  protected void bindStatus(OrderListAdapter.ViewHolder holder, String text) {
    holder.statusText.setText(text);
  }
  
  protected void bindTimeLater(OrderItem item, OrderListAdapter.ViewHolder holder) {
    // Looks up options whose names match the pattern "%_time_later" among the ids in getOpt; any
    // hit shows the formatted pickup date.
    List list = CarOptionDao.getInstance().findOptionsByNameAndIds("%_time_later", item.getOpt());
    if (list != null && list.size() > 0) {
      holder.pickupTimeText.setText(DateLabelFormatter.getInstance().formatDateLabel(this.context, item.getDate_pickup()));
      holder.pickupTimeText.setVisibility(View.VISIBLE);
    } else {
      holder.pickupTimeText.setVisibility(View.GONE);
    } 
  }
}
