/*
 * Turns the order's option string and the keyed meter value into displayed money amounts.
 * onOrderChanged parses order.getOpt(), a comma-separated list of codes where some carry a value
 * after a colon. It turns matching labels on, rebuilds the order's extra and tip amounts from
 * surcharges looked up by name, then calls updateExtrasText to show them. onSubmit later combines
 * the entered value, those stored amounts and the meter rule found in fleetCarOptions into the
 * final price. It reads whatever onOrderChanged last stored in the order.
 */
package com.teldevik.fragment.calculator;

import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.teldevik.nav.CarOptionFormatter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.teldevik.R;
import com.teldevik.model.FleetFareCarOptionItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FareDisplayBase extends ScreenWidthLayoutBase
{
    @Override
    protected void onSubmit()
    {
        // The dollar sign is a literal prefix and one decimal place is kept: 12.34 shows as $12.3
        // and 85 as $85.0.
        DecimalFormat decimalFormat = new DecimalFormat("$0.0");

        try // 將String轉型成double來做數字運算
        {
            // An empty input counts as 0. Text that does not parse throws here, before any view is
            // touched, and ends in the catch below.
            double firstPrice;
            if(inputValue.isEmpty())
                firstPrice = 0;
            else
                firstPrice = Double.parseDouble(inputValue);

            double addTotal = order.getExtraPrice()+ order.getTipsPrice();

            double charge = 0;
            double min = 0;
            // If several items share the name, the last one wins. If none match, charge and min
            // stay 0, so any input of zero or more takes the first branch below.
            if(fleetCarOptions != null)
            {
                for (FleetFareCarOptionItem fleetFareAmount : (List<FleetFareCarOptionItem>) fleetCarOptions) {
                    if("hkg_taxi_misc_meter_price".equals(fleetFareAmount.getName()))
                    {
                        charge = fleetFareAmount.getCharge();
                        min = fleetFareAmount.getMin();
                    }
                }
            }
            AppLogger.getInstance().log("firstPrice:" + firstPrice);
            AppLogger.getInstance().log("charge:" + charge);
            AppLogger.getInstance().log("min:" + min);

            double total;
            // When hasPaymentOption() is false, the entered value falls into one of three bands.
            // With charge 80, min 50 and extras 20: an input of 100 gives 100*0.85+20 = 105, 60
            // gives 50+20 = 70, and 40 gives 40+20 = 60 and shows helpText. When it is true, the
            // value is used as entered.
            if(!hasPaymentOption()) {
                if(firstPrice >= charge)
                    total = firstPrice*0.85 + addTotal;
                else if(min <= firstPrice && firstPrice < charge)
                    total = min + addTotal ;
                else{
                    total = firstPrice +  addTotal;
                    helpText.setVisibility(View.VISIBLE);
                }
            }
            else
                total = firstPrice +  addTotal;

            // totalText shows the entered value, distanceText the extras plus tip ("-" when that
            // is zero), and priceText the computed total.
            totalText.setText(decimalFormat.format(firstPrice));
            if(addTotal==0)
                distanceText.setText("-");
            else
                distanceText.setText(decimalFormat.format(addTotal));
            priceText.setText(decimalFormat.format(total));

        } catch (Exception e) {
            // Any failure is reported to AnalyticsTracker; the three texts keep their previous
            // values, since parsing happens before any of them is set.
            AnalyticsTracker.getInstance().recordException2(e);
            e.printStackTrace();
        }
    }

    /**
     * Refreshes only the entered-value and extras texts, so priceText keeps its last total. An
     * empty input shows "-" rather than $0.0, and only a parse failure of inputValue is caught.
     */
    protected void updateExtrasText() {
        DecimalFormat decimalFormat = new DecimalFormat("$0.0");
        try {
            double firstPrice;
            if(inputValue.isEmpty())
                totalText.setText("-");
            else {
                if (inputValue.isEmpty())
                    firstPrice = 0;
                else
                    firstPrice = Double.parseDouble(inputValue);
                totalText.setText(decimalFormat.format(firstPrice));
            }

            double addTotal = order.getExtraPrice()+ order.getTipsPrice();
            if(addTotal==0)
                distanceText.setText("-");
            else
                distanceText.setText(decimalFormat.format(addTotal));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onOrderChanged() {
        if(order == null)
            return;

        AppLogger.getInstance().log("fleetFareAmount " + order.getOpt());
        String[] optList = order.getOpt().split(",");

        // Copied into an ArrayList because the fixed-size list from Arrays.asList would throw on
        // remove and add.
        List<String> tempOpt = new ArrayList<>(Arrays.asList(optList));
        // Only the first exact "40" entry moves to the front, so "19,40,86" becomes "40,19,86".
        // The reordered array drives only this method's loops and is not written back to the
        // order.
        if(tempOpt.contains("40"))          // Payment Option, sort to first
        {
            tempOpt.remove("40");
            tempOpt.add(0,"40");
        }

        optList = tempOpt.toArray(new String[0]);

        // CarOptionFormatter builds the labels. They are joined with the localized separator and
        // rendered as HTML into both noteText and hintText; with no labels, both show "-".
        List<String> labels = CarOptionFormatter.getInstance().buildOptionLabels(getHostActivity(), fleetCarOptions, order, order.getUserLuggage(), order.getUserPet(), payMode);
        if(!labels.isEmpty())
        {
            noteText.setText(Html.fromHtml(TextUtils.join(getString(R.string.prompt_comma), labels), Html.FROM_HTML_MODE_LEGACY));
            hintText.setText(Html.fromHtml(TextUtils.join(getString(R.string.prompt_comma), labels), Html.FROM_HTML_MODE_LEGACY));
        }
        else
        {
            noteText.setText("-");
            hintText.setText("-");
        }

        // Both amounts are rebuilt from zero on each call, so running this method again does not
        // add the same surcharge twice.
        order.setExtraPrice(0);
        order.setTipsPrice(0);

        boolean isOneWay = false;
        // This first pass only reads the tip value and the 86 flag. For "19,86", a single pass
        // would price 19 before seeing 86; with two passes, 19 still gets the oneway surcharge.
        for (String opt : optList) {
            String[] sritem = opt.split(":");
            // An entry such as "41:20" sets the tip to 20 and labels the tip button with the tip
            // title plus 20. A bare "41" or "41:" is skipped, and a non-numeric value throws
            // NumberFormatException, which this method does not catch.
            if(sritem[0].equals("41") && sritem.length > 1 && !TextUtils.isEmpty(sritem[1])) {
                order.setTipsPrice(Integer.parseInt(sritem[1]));
                setLabelState(cashOptionLabel, true, getString(R.string.title_tip) + sritem[1]);
            }

            // 記住是否one way tunnel，遍歷會錯
            if (sritem[0].equals("86")) {
                setLabelState(fleetLabel, true, null);

                isOneWay = true;
            }
        }

        // Each matching code turns its label on and adds its surcharge to the running extra price.
        // Labels are only switched on here; toggleOption and commitOrder switch them off.
        for (String opt : optList) {
            String[] sritem = opt.split(":");

            if (sritem[0].equals("85")) {
                setLabelState(extraOptionLabel, true, null);
                int total = order.getExtraPrice()+ getSurchargeByName("hkg_airport_parking_fee");
                order.setExtraPrice(total);
            }
            if (sritem[0].equals("19")) {
                setLabelState(westTunnelLabel, true, null);
                // With the 86 flag set, the oneway surcharge is added on top. For example, a west
                // fee of 40 and a oneway fee of 10 add 50 instead of 40; the same rule applies to
                // codes 18 and 20.
                int total = isOneWay? getSurchargeByName("hkg_tunnel_west")
                        + getSurchargeByName("hkg_taxi_misc_oneway_tunnel")
                        : getSurchargeByName("hkg_tunnel_west");
                total = total + order.getExtraPrice();
                order.setExtraPrice(total);

            }
            if (sritem[0].equals("18")) {
                setLabelState(redTunnelLabel, true, null);
                int total = isOneWay? getSurchargeByName("hkg_tunnel_red")
                        + getSurchargeByName("hkg_taxi_misc_oneway_tunnel")
                        : getSurchargeByName("hkg_tunnel_red");
                total = total + order.getExtraPrice();
                order.setExtraPrice(total);
            }
            if (sritem[0].equals("20")) {
                setLabelState(eastTunnelLabel, true, null);
                int total = isOneWay? getSurchargeByName("hkg_tunnel_east")
                        + getSurchargeByName("hkg_taxi_misc_oneway_tunnel")
                        : getSurchargeByName("hkg_tunnel_east");
                total = total + order.getExtraPrice();
                order.setExtraPrice(total);
            }
            // Two codes share this label and this surcharge, as with 25 and 30 below;
            // OptionSelectorBase chooses which code gets stored.
            if (sritem[0].equals("27") || sritem[0].equals("31")) {
                setLabelState(tailamTunnelLabel, true, null);
                int total = order.getExtraPrice()+ getSurchargeByName("hkg_tunnel_tailam");
                order.setExtraPrice(total);
            }
            if (sritem[0].equals("26")) {
                setLabelState(tstTunnelLabel, true, null);
                int total = order.getExtraPrice()+ getSurchargeByName("hkg_tunnel_tst");
                order.setExtraPrice(total);
            }
            if (sritem[0].equals("25") || sritem[0].equals("30")) {
                setLabelState(shingmunTunnelLabel, true, null);
                int total = order.getExtraPrice()+ getSurchargeByName("hkg_tunnel_shingmun");
                order.setExtraPrice(total);
            }
            if (sritem[0].equals("22")) {
                setLabelState(tatCairnTunnelLabel, true, null);
                int total = order.getExtraPrice()+ getSurchargeByName("hkg_tunnel_tatecairn");
                order.setExtraPrice(total);
            }
            if (sritem[0].equals("21")) {
                setLabelState(aberdeenTunnelLabel, true, null);
                int total = order.getExtraPrice()+ getSurchargeByName("hkg_tunnel_aberdeen");
                order.setExtraPrice(total);
            }
            if (sritem[0].equals("23")) {
                setLabelState(lionTunnelLabel, true, null);
                int total = order.getExtraPrice()+ getSurchargeByName("hkg_tunnel_lion");
                order.setExtraPrice(total);
            }
            if (sritem[0].equals("24")) {
                setLabelState(tkoTunnelLabel, true, null);
                int total = order.getExtraPrice()+ getSurchargeByName("hkg_tunnel_tko");
                order.setExtraPrice(total);
            }

            // 逐個案例加到order上，最後一下update
        }

        // 行李加算
        if(order.getUserLuggage() != 0) {
            // The per-item fee is multiplied by the count, so a fee of 5 with 3 items adds 15; a
            // count of 0 skips the lookup.
            int total = order.getExtraPrice()+ getSurchargeByName("hkg_baggage_fee") * order.getUserLuggage();
            order.setExtraPrice(total);
        }

        if(order.getUserPet() != 0) {
            int total = order.getExtraPrice()+ getSurchargeByName("hkg_pets_fee") * order.getUserPet();
            order.setExtraPrice(total);
        }

        // Shows the new extras only; the total in priceText is recomputed only by onSubmit.
        updateExtrasText();
    }

}
