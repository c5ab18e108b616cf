/*
 * Supplies the sounds for order alerts. announceNearbyOrder speaks an order's pickup and drop-off
 * addresses when nearby-order audio is turned on, and playSound plays a raw resource once on the
 * music stream, releasing the player when playback completes.
 */
package valdalin;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.OrderItem;

public abstract class OrderAlertActivity extends SpeechBaseActivity {

    @Override
    protected void announceNearbyOrder(OrderItem item){
        if (DriverPreferenceManager.getInstance().isNearbyOrderPlayAudio()) {
            if (!TextUtils.isEmpty(item.getPickup_address()) && !TextUtils.isEmpty(item.getDropoff1_address())) {
                // Example: pickup "A", the R.string.to text, and drop-off "B" are joined with no
                // added spaces, giving "A" + to + "B".
                String speechText = item.getPickup_address() + getResources().getString(R.string.to) + item.getDropoff1_address();

                if (getTextToSpeech() != null && !getTextToSpeech().isSpeaking()) {

                    speakOrder(item, speechText);

                } else {
                    speakOrder(item, speechText);
                }
            }
        }
    }

    protected void playStartSound() {
        if (DriverPreferenceManager.getInstance().isNearbyOrderPlayAudio())
            playSound(R.raw.start);
    }

    public void playSound(int res) {

        try {
            // If creation fails, MediaPlayer.create returns null, and the resulting
            // NullPointerException is caught below and printed. Each call replaces the mediaPlayer
            // reference.
            mediaPlayer = MediaPlayer.create(this, res);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void playEndSound() {
        // Controlled by isSettingPlayAudio, not by the nearby-order flag that controls the start
        // sound.
        if (DriverPreferenceManager.getInstance().isSettingPlayAudio())
            playSound(R.raw.end);
    }

}
