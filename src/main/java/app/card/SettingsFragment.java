/*
 * Settings screen that inflates its layout, links rows to the privacy policy and store screens,
 * shows or hides a native ad card by a config flag, and opens a rating dialog from the contact
 * row. In that dialog the two lower ratings open a form whose send button passes a type, message
 * and email to a FeedbackSender, and the top rating sends a fixed record and opens the app's store
 * page. The feedback fields and sender are fragment state shared by all handlers; the sender
 * exists only after the contact row has been clicked.
 */
package app.card;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.Activities.PrivacyPolicyActivity;
import app.jalradex.visitingcardcreator.stores.StoreActivity;

public class SettingsFragment extends Fragment {

    /**
     * Set in onAttach and used to build every dialog, so dialogs can only be made while the
     * fragment is attached.
     */
    private Context context;
    /**
     * Overwritten by whichever send or rating handler runs, just before sendFeedback; they keep
     * only the latest submission.
     */
    private String feedbackType, feedbackMessage, feedbackEmail;
    private LinearLayout contactLayout;
    private TextView versionView;
    /**
     * Null until the contact row is first clicked; ContactDialogListener replaces it with a new
     * sender on every click.
     */
    private FeedbackSender feedbackSender;

    /**
     * Only the dialogs built by ContactDialogListener call this, after that listener has created
     * feedbackSender.
     */
    private void sendFeedback(String type, String message, String email) {
        feedbackSender.send(type, message, email);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        versionView = (TextView) view.findViewById(R.id.tv_version);
        contactLayout = (LinearLayout) view.findViewById(R.id.ll_contact);
        LinearLayout policy = (LinearLayout) view.findViewById(R.id.policy);
        LinearLayout store = (LinearLayout) view.findViewById(R.id.store);

        // Both rows start their screens through requireActivity, which throws if the fragment has
        // no host activity at click time.
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(), PrivacyPolicyActivity.class));
            }
        });
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(), StoreActivity.class));
            }
        });
        // Only a flag equal to 1 loads a small native ad into the two containers below; any other
        // value hides the whole card instead.
        if (AppConfig.nativeAdFlag.equals(1)) {
            RelativeLayout adNativeLayout = (RelativeLayout)view.findViewById(R.id.adtext_native);
            FrameLayout fbNativeLayout = (FrameLayout) view.findViewById(R.id.fb_native);
            AdManager.getInstance().loadSmallNativeAd(requireActivity(), fbNativeLayout, adNativeLayout);

        }
        else{
            CardView cardView = (CardView) view.findViewById(R.id.card123);
            cardView.setVisibility(View.GONE);
        }

        // Every tap builds a fresh set of dialogs and a fresh FeedbackSender rather than reusing
        // earlier ones.
        contactLayout.setOnClickListener(new ContactDialogListener());
    }

    /**
     * Builds the rating dialog d and a rate-us dialog held back for later; tapping a rating in d
     * opens the sad form, the good form or the store page.
     */
    class ContactDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            feedbackSender = new FeedbackSender();

            // d is shown only at the end of onClick, after all its listeners are attached.
            final Dialog d = new Dialog(context);
            d.setContentView(R.layout.contact_dev);

            final ImageView bed = (ImageView) d.findViewById(R.id.bed);
            final ImageView good = (ImageView) d.findViewById(R.id.good);
            final ImageView excellent = (ImageView) d.findViewById(R.id.verygood);

            Button close = (Button) d.findViewById(R.id.rateusclose);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });

            // Low rating: each tap creates a new form dialog marked with the sad image whose
            // submissions carry type BED.
            bed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialog_data);
                    // A transparent window background leaves only the layout's own drawing visible
                    // instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    ImageView imageView = (ImageView) dialog.findViewById(R.id.selected);
                    imageView.setImageResource(R.drawable.sad);

                    ImageView close = (ImageView) dialog.findViewById(R.id.close);

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    final EditText email = (EditText) dialog.findViewById(R.id.email);
                    final EditText description = (EditText) dialog.findViewById(R.id.description);
                    Button send = (Button) dialog.findViewById(R.id.send);

                    final String emailCompare = email.getText().toString().trim();
                    email.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            if (emailCompare.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                                if (s.length() != 0) {

                                }
                            }
                        }
                    });
                    send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            feedbackType = "BED";
                            // Fields are read at tap time, so they reflect whatever the user typed
                            // before pressing send.
                            feedbackMessage = description.getText().toString();
                            feedbackEmail = email.getText().toString();

                            // An empty email leaves the form open and sends nothing; any non-empty
                            // email is sent with the description, which may be empty, and closes
                            // the form.
                            if (TextUtils.isEmpty(feedbackEmail)) {

                            } else {
                                sendFeedback(feedbackType, feedbackMessage, feedbackEmail);
                                dialog.dismiss();

                            }
                        }
                    });
                    dialog.show();
                }
            });

            // Rate-us dialog, created here but shown only after a GOOD submission; the good
            // handler captures it by reference.
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.rateusdialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextView textView = (TextView) dialog.findViewById(R.id.close);
            Button button = (Button) dialog.findViewById(R.id.rateus);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void onClick(View view) {
                    // The market URI targets the store app for this package; the web URL in the
                    // catch is the fallback when no app handles it.
                    Intent goToMarket = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName()));
                    goToMarket.addFlags(1208483840);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException unused) {
                        // If no activity handles the web URL either, this second startActivity
                        // throws out of the click handler.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Middle rating: same form as the low one but with the good image and type GOOD.
            good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final Dialog dialog1 = new Dialog(context);
                    dialog1.setContentView(R.layout.dialog_data);
                    dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final ImageView close = (ImageView) dialog1.findViewById(R.id.close);
                    ImageView imageView = (ImageView) dialog1.findViewById(R.id.selected);
                    imageView.setImageResource(R.drawable.good);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                        }

                    });
                    final EditText email = (EditText) dialog1.findViewById(R.id.email);
                    final EditText description = (EditText) dialog1.findViewById(R.id.description);
                    Button send = (Button) dialog1.findViewById(R.id.send);

                    final String emailCompare = email.getText().toString().trim();
                    email.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            if (emailCompare.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                                if (s.length() != 0) {

                                }
                            }
                        }
                    });
                    send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            feedbackType = "GOOD";
                            feedbackMessage = description.getText().toString();
                            feedbackEmail = email.getText().toString();

                            if (TextUtils.isEmpty(feedbackEmail)) {

                            } else {
                                // After a send here the form closes and the rate-us dialog opens,
                                // with d still showing beneath it.
                                sendFeedback(feedbackType, feedbackMessage, feedbackEmail);
                                dialog1.dismiss();
                                dialog.show();
                            }
                        }
                    });
                    dialog1.show();
                }
            });

            // Top rating skips the form: it sends the literal string "null" as both message and
            // email, then opens the store listing for a fixed package id.
            excellent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    feedbackType = "EXCELLENCE";
                    feedbackMessage = "null";
                    feedbackEmail = "null";
                    sendFeedback(feedbackType, feedbackMessage, feedbackEmail);
                    Uri uri = Uri.parse("market://details?id=app.jalradex.visitingcardcreator");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY drops the store activity from the back stack once the user leaves
                    // it; NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Same browser fallback as the rate-us button, but for the fixed package
                        // id.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "http://play.google.com/store/apps/details?id=app.jalradex.visitingcardcreator")));
                    }
                }
            });
            // Shown last, so every rating and close button is wired before the user can tap one.
            d.show();
        }
    }
}
