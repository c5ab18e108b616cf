/*
 * Runs speech recognition inside a dialog and hands the recognized text to a ResultListener. A
 * shared instance gets its context, title and listener from configure and is then shown;
 * onCreateDialog builds the view and starts listening at once. createRecognizer attaches callbacks
 * that update the shared fields. Partial results build partialResult, level changes fade the mic
 * icon and cancel the no-speech timeout, and errors show a status message. The stop button submits
 * the latest partial text, while final results go straight to the listener; both paths then
 * dismiss the dialog, and onDismiss tears down the recognizer and resets the flags so the next
 * show starts from scratch.
 */
package app.dialog;

import app.util.AppLogger;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.util.AnalyticsTracker;
import app.core.AppState;
import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.layout.GhostButton;

import java.util.ArrayList;
import java.util.List;

public class SpeechDialogFragment extends DialogFragment {
    /**
     * Comes from configure and is used for string lookups and for creating the recognizer; while
     * it is null, submitResult and createRecognizer only dismiss the dialog.
     */
    private Context context;
    private String title;
    /**
     * Carries only the timeout, because cancelTimeout clears every callback posted here. Icon
     * updates go to levelHandler so that clearing the timeout does not drop them.
     */
    protected Handler handler = new Handler();
    protected Handler levelHandler = new Handler();
    /**
     * Stops startListening from starting a second session while one is running. It is cleared on
     * end of speech, on error, on timeout, on submit and on dismiss, so a later mic tap can start
     * again.
     */
    private Boolean listening = false;
    private Boolean cancelable = true;
    /**
     * Becomes true on the first level change of the current attempt; only that first change
     * cancels the timeout.
     */
    private Boolean speechDetected = false;
    private SpeechRecognizer recognizer;
    private ResultListener listener;
    private TextView promptText, statusText, resultText;
    private GhostButton stopButton;
    private ImageView micIcon;
    /**
     * Holds the latest partial text and is reset on each start. If it is still empty when the stop
     * button is pressed, a status message is shown instead of a result.
     */
    private String partialResult = "";

    private static abstract class InstanceHolder {
        public static final SpeechDialogFragment instance = new SpeechDialogFragment();
    }

    public interface ResultListener {

        public void onCancel();

        public void onSpeechResults(ArrayList<String> results);
    }

    // Runs when no speech level change arrived in time; the mic icon then closes the dialog
    protected Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (context != null) {
                showStatus(context.getString(R.string.speech_no_detected_message));
                // Replaces the mic icon's restart action with a cancel action. It stays until the
                // view is rebuilt on the next show.
                micIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCancel();
                        }

                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                    }
                });
            }
            listening = false;
        }
    };

    public static SpeechDialogFragment getInstance() {
        return SpeechDialogFragment.InstanceHolder.instance;
    }

    /**
     * Switches from the listening layout to a message layout; full opacity marks the mic as idle.
     */
    private void showStatus(String message) {
        promptText.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(message);
        micIcon.setAlpha(1.0f);
    }

    private void startListening() {
        // An exception anywhere in the start sequence lands in the outer catch, which dismisses
        // the dialog. A tap made while a session is already running does nothing.
        try {
            if (!listening) {
                listening = true;
                promptText.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                stopButton.setVisibility(View.VISIBLE);
                micIcon.setAlpha(0.5f);
                partialResult = "";
                if (recognizer == null) {
                    createRecognizer();
                }
                // Each start waits 5 s for its own first level change; a timeout left from an
                // earlier start is dropped first.
                cancelTimeout();
                speechDetected = false;
                scheduleTimeout();
                // If the lookup of activities that handle speech recognition fails, activities
                // stays null and the not-supported message is shown.
                List<ResolveInfo> activities = null;
                try {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    activities = AppState.getInstance().getAppContext().getPackageManager().queryIntentActivities(intent, 0);
                } catch (Exception e) {
                    AnalyticsTracker.getInstance().recordException2(e);
                    e.printStackTrace();
                }

                if (activities != null && activities.size() > 0) {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                    intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    // The driver language code zh-HK selects yue-HK as the recognition language,
                    // with zh-HK and yue-HK as preferences; every other code uses en-US.
                    if (DriverPreferenceManager.getInstance().getDriverItem().getLanguageCode().equals("zh-HK")) {
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "yue-HK");
                        ArrayList<String> languages = new ArrayList<String>();
                        languages.add("zh-HK");
                        languages.add("yue-HK");
                        intent.putStringArrayListExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, languages);
                    } else {
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
                    }
                    recognizer.startListening(intent);
                } else {
                    showStatus(context.getString(R.string.speech_not_supported_message));
                    listening = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    /**
     * Maps SpeechRecognizer error codes to string resources. ERROR_AUDIO reuses the no-speech
     * message, and any unlisted code gets speech_error_3.
     */
    private String errorCodeToMessage(int errorCode) {
        switch (errorCode) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return context.getString(R.string.speech_error_1);
            case SpeechRecognizer.ERROR_NETWORK:
                return context.getString(R.string.speech_error_2);
            case SpeechRecognizer.ERROR_AUDIO:
                return context.getString(R.string.speech_no_detected_message);
            case SpeechRecognizer.ERROR_SERVER:
                return context.getString(R.string.speech_error_4);
            case SpeechRecognizer.ERROR_CLIENT:
                return context.getString(R.string.speech_error_5);
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return context.getString(R.string.speech_error_6);
            case SpeechRecognizer.ERROR_NO_MATCH:
                return context.getString(R.string.speech_error_7);
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return context.getString(R.string.speech_error_8);
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return context.getString(R.string.speech_error_9);
            default:
                return context.getString(R.string.speech_error_3);
        }
    }

    /**
     * Binds the views to the fields that every later method uses. The prompt shows the title only
     * when the title is non-empty; the prompt's visibility is not changed here otherwise.
     */
    private View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.speech_content_layout, null, false);
        promptText = view.findViewById(R.id.textview_prompt);
        micIcon = view.findViewById(R.id.imageview_mic_icon);
        resultText = view.findViewById(R.id.textview_speech_result);
        statusText = view.findViewById(R.id.textview_speech_status);
        stopButton = view.findViewById(R.id.ghost_button_stop_listening);

        if (!TextUtils.isEmpty(title)) {
            promptText.setVisibility(View.VISIBLE);
            promptText.setText(title);
        }

        micIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling this again during a running session does nothing, because of the
                // listening guard.
                startListening();
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitResult();
            }
        });

        return view;
    }

    protected void scheduleTimeout() {
        // A 5000 ms delay: if no level change arrives within 5 seconds of a start, timeoutRunnable
        // shows the no-speech message.
        handler.postDelayed(timeoutRunnable, 5000);
    }

    /**
     * Submits the accumulated partial text as the result, stopping and cancelling the recognizer
     * first. For example, a partialResult of "turn left" is delivered as the one-element list
     * ["turn left"]. Exceptions, such as a failing recognizer call, are printed and leave the
     * dialog open.
     */
    protected void submitResult() {
        if (context == null) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            return;
        }
        listening = false;
        try {
            recognizer.stopListening();
            recognizer.cancel();
            stopButton.setVisibility(View.GONE);
            micIcon.setAlpha(1.0f);
            if (TextUtils.isEmpty(partialResult)) {
                showStatus(context.getString(R.string.speech_error_6));
            } else {
                ArrayList<String> results = new ArrayList<>();
                results.add(partialResult);
                listener.onSpeechResults(results);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void cancelTimeout() {
        // The null token removes every pending callback on handler, not only timeoutRunnable.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Maps a level to icon opacity: below 0 gives 0.3, strictly between 0 and 5 gives 0.7, and
     * anything else gives 1.0. For example, -2 gives 0.3, 3.5 gives 0.7, and both 0 and 8 give
     * 1.0.
     */
    protected Runnable createLevelRunnable(float level) {
        return new Runnable() {
            @Override
            public void run() {
                if (level < 0) {
                    micIcon.setAlpha(0.3f);
                } else if (level > 0 && level < 5) {
                    micIcon.setAlpha(0.7f);
                } else {
                    micIcon.setAlpha(1.0f);
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy that the system restores after a rotation is not the shared instance that
        // configure set up, and has no caller to report to: it closes instead of showing, and is
        // opened again from its screen.
        if (this != getInstance()) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogThemeLight);
        dialog.setContentView(createContentView());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(cancelable);
        // This must come after setContentView, because startListening uses the views that
        // createContentView has just bound.
        startListening();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The recognizer is destroyed and the field nulled, so the next startListening builds a
        // new one through createRecognizer.
        if (recognizer != null) {
            try {
                recognizer.stopListening();
                recognizer.cancel();
                recognizer.destroy();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        recognizer = null;
        listening = false;
        // Removes any pending timeout so that it cannot touch the views of a dismissed dialog.
        cancelTimeout();
        speechDetected = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only clears the target fragment; nothing is written into outState here.
        setTargetFragment(null, -1);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        AnalyticsTracker.getInstance().logMessage("SpeechDialogFragment=>"+tag);
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void createRecognizer() {
        if (context == null) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            return;
        }
        // The recognizer is bound to the configured context, and its callbacks write to this
        // fragment's fields and views.
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onBeginningOfSpeech() {
                AppLogger.getInstance().log("Speech onBeginningOfSpeech");
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                AppLogger.getInstance().log("Speech onBufferReceived");
            }

            @Override
            public void onEndOfSpeech() {
                AppLogger.getInstance().log("Speech onEndOfSpeech");
                // Clears the guard so that the mic can restart; the recognizer may still deliver
                // results after this.
                listening = false;
            }

            @Override
            public void onError(int error) {
                AppLogger.getInstance().log("Speech onError " + errorCodeToMessage(error));
                // The dialog stays open and shows the error text, and a mic tap starts another
                // attempt.
                showStatus(errorCodeToMessage(error));
                listening = false;
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                AppLogger.getInstance().log("Speech onEvent");
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                ArrayList<String> sb = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // The stable first hypothesis is joined with the unstable first hypothesis; for
                // example, "turn " plus "left" gives "turn left". If either list is missing, the
                // previous text is kept and shown again.
                ArrayList<String> sbUnstable = partialResults.getStringArrayList("android.speech.extra.UNSTABLE_TEXT");
                if (sb != null && sbUnstable != null) {
                    partialResult = sb.get(0) + sbUnstable.get(0);
                }
                resultText.setText(partialResult);
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                AppLogger.getInstance().log("Speech onReadyForSpeech");
            }

            @Override
            public void onResults(Bundle results) {
                // The full list of final hypotheses is passed on. The dialog is dismissed even
                // when the list is empty, in which case the listener is not called.
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts != null && texts.size() > 0) {
                    AppLogger.getInstance().log("Speech onResults " + texts);
                    listener.onSpeechResults(texts);
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                // Only the first level change of an attempt cancels the timeout; later changes
                // only update the icon.
                if (!speechDetected) {
                    cancelTimeout();
                }
                speechDetected = true;
                AppLogger.getInstance().log("Speech onRmsChanged " + rmsdB);
                // A zero delay posts the icon update as a separate message on levelHandler, apart
                // from the timeout handler.
                levelHandler.postDelayed(createLevelRunnable(rmsdB), 0);
            }
        });
    }

    /**
     * The context, title and listener are stored on this object, and the shared instance is
     * returned so that the call can be chained into show.
     */
    public SpeechDialogFragment configure(Context context, String title, ResultListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
        ((SpeechDialogFragment) getInstance()).setCancelable(cancelable);
        return (SpeechDialogFragment) getInstance();
    }

}
