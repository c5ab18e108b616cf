/*
 * Keeps a list of nearby orders and speaks each one at most once while the activity is resumed.
 * updateOrders cancels pending checks, drops orders older than 300 minutes, merges in new ids, and
 * schedules nearbyCheckRunnable after one second. The runnable announces the first unflagged order
 * that also appears in bidList, and speakOrder's utterance callbacks schedule it again after 500
 * ms, so orders are spoken one after another. All scheduling goes through handler.
 */
package valdalin;

import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import app.core.AppState;
import app.util.AppLogger;
import app.util.DateUtils;

import com.teldevik.activity.main.MainSecurityActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.OrderItem;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public abstract class SpeechBaseActivity extends MainSecurityActivity {

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the activity.
     * updateOrders clears every callback queued on it.
     */
    protected Handler handler = new Handler();

    /**
     * Nearby orders seen so far, each carrying its announce flag.
     */
    protected List nearbyOrders = new ArrayList();

    /**
     * Announces at most one order per run: the first in nearbyOrders whose id also appears as an
     * OrderItem in bidList and that is not yet flagged. The flag is set before speaking, so later
     * runs skip it.
     */
    protected Runnable nearbyCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // While the activity is paused, the chain of checks stops here. It restarts only when
            // updateOrders or an utterance callback posts the runnable again.
            if (!isActivityResumed() || nearbyOrders == null || bidList == null) {
                return;
            }
            try {
                for (OrderItem item : (List<OrderItem>) nearbyOrders) {
                    boolean needAdd = false;
                    // Entries in bidList that are not OrderItem are ignored. The loop does not
                    // break, but needAdd only becomes true while the order is still unflagged.
                    for (Object bidItem : bidList){
                        if(bidItem instanceof OrderItem && ((OrderItem) bidItem).getId().equals(item.getId())){
                            if (!item.isPlayNearBySound()){
                                needAdd  = true;
                            }
                        }
                    }
                    if (needAdd) {
                        // The flag is set before speaking. If speakOrder returns early, nothing
                        // clears the flag, so that order is not tried again; only onError resets
                        // it.
                        item.setPlayNearBySound(true);
                        announceNearbyOrder(item);
                        // At most one order per run. The next one waits until an utterance
                        // callback schedules the runnable again.
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public void updateOrders(List items) {
        try {

            // Removes every pending callback, so only the check posted at the end of this method
            // remains.
            handler.removeCallbacksAndMessages(null);

                ListIterator<OrderItem> orderItemListIterator = nearbyOrders.listIterator();


                while (orderItemListIterator.hasNext()) {
                    OrderItem orderItem = orderItemListIterator.next();

                    // Removal goes through the iterator, which avoids a
                    // ConcurrentModificationException while walking nearbyOrders.
                    if (DateUtils.getInstance().isOlderThanMinutes(300, orderItem.getDate_cr())) {
                        orderItemListIterator.remove();
                    }
                }



                // Adds only ids not already in nearbyOrders, so existing entries keep their announce
                // flag. An id repeated inside items is added once, because the first copy is
                // already in nearbyOrders when the second is checked.
                for (OrderItem item : (List<OrderItem>) items) {
                    boolean isItemExist = false;
                    for (OrderItem orderItem : (List<OrderItem>) nearbyOrders) {
                        if (item.getId().equals(orderItem.getId())) {
                            isItemExist = true;
                        }
                    }
                    if (!isItemExist) {
                        nearbyOrders.add(item);
                    }
                }

            // The first check after an update runs one second later.
            handler.postDelayed(nearbyCheckRunnable, 1000);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public TextToSpeech getTextToSpeech() {
        return textToSpeech;
    }


    protected abstract void announceNearbyOrder(OrderItem item);

    public void speakOrder(final OrderItem item, String speechText) {

        // Returning here skips speaking but leaves the order flagged by the runnable.
        if (!isActivityResumed())
            return;

        if (!DriverPreferenceManager.getInstance().isNearbyOrderPlayAudio()) {
            return;
        }

        try {
            AppLogger.getInstance().log("speechText " + speechText);

            if (AppState.getInstance().getAppContext() != null) {

                // Each call shuts down the previous engine and creates a new one, so only the
                // latest engine speaks.
                if (textToSpeech != null) {
                    textToSpeech.shutdown();
                }

                textToSpeech = new TextToSpeech(AppState.getInstance().getAppContext(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {

                        // If initialization fails, nothing is spoken and nothing schedules the
                        // runnable again.
                        if (status == TextToSpeech.SUCCESS) {

                            try {
                                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                                    @Override
                                    public void onStart(String utteranceId) {

                                    }

                                    @Override
                                    public void onDone(String utteranceId) {
                                        handler.postDelayed(nearbyCheckRunnable, 500);
                                    }

                                    @Override
                                    public void onError(String utteranceId) {

                                        // Clearing the flag lets a later run pick this order
                                        // again.
                                        item.setPlayNearBySound(false);
                                        handler.postDelayed(nearbyCheckRunnable, 500);
                                    }
                                });


                                // The utterance id is the activity's hash code as a string, so
                                // every utterance from this activity gets the same id.
                                String id = "" + hashCode();

                                // The language is set to the locale "yue"/"HK"; the result of
                                // setLanguage is not checked.
                                textToSpeech.setLanguage(new Locale("yue","HK"));

                                // QUEUE_FLUSH drops anything still queued on this engine before
                                // speaking the text.
                                textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null, id);

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (textToSpeech != null)
                                    textToSpeech.stop();
                            }


                        }
                    }
                });


            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
