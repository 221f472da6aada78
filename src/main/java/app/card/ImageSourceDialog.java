package app.card;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Voice input for one form field: asks the system's speech recogniser with the prompt; the
 * answer comes back to the activity's onActivityResult under the request code.
 */
public class ImageSourceDialog {

    private final Activity activity;
    private final androidx.fragment.app.Fragment fragment;
    private final String prompt;
    private final int requestCode;

    public ImageSourceDialog(Activity activity, String prompt, int requestCode) {
        this.activity = activity;
        this.fragment = null;
        this.prompt = prompt;
        this.requestCode = requestCode;
    }

    /** From a fragment: the answer comes back to the fragment's onActivityResult. */
    public ImageSourceDialog(androidx.fragment.app.Fragment fragment, String prompt, int requestCode) {
        this.activity = fragment.requireActivity();
        this.fragment = fragment;
        this.prompt = prompt;
        this.requestCode = requestCode;
    }

    public void show() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            DisplayUtils.showToast(activity, "Speech input is not supported on this device");
        }
    }

    /** The first recognised text, or null when there is none (cancelled). */
    public String getResult(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        return results == null || results.isEmpty() ? null : results.get(0);
    }
}
