/*
 * Shows the home screen and wires four tiles. Three tiles open other screens directly, and the
 * fourth opens a dialog whose four choices start separate card editors. Every handler shares the
 * static AppConfig.adClickCount: when it equals 3, the handler resets it to 1 and, if the network
 * is available, shows an interstitial and starts the screen only from the ad's callback; otherwise
 * the screen starts at once. The handlers build their intents from the Context saved in onAttach,
 * so they rely on onAttach having run before any tap.
 */
package app.card;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.jalradex.visitingcardcreator.Activities.CreateCustomCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCustomHorizontalRoundCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCustomVerticalCardActivity;
import app.jalradex.visitingcardcreator.Activities.ReadymadeCard;
import app.jalradex.visitingcardcreator.Activities.SaveViewActivity;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.savedcards.TabMainActivity;

public class HomeFragment extends Fragment {

    /**
     * Saved in onAttach; every click handler builds its intent from it.
     */
    public Context context;
    public LinearLayout saveDesignLayout, savedCardLayout, createCardLayout, readymadeLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The four tiles come from fragment_home_screen; if an id were missing, findViewById would
        // return null and the listener setup below would throw.
        saveDesignLayout = view.findViewById(R.id.saveddesign);
        savedCardLayout = view.findViewById(R.id.savedcard);
        createCardLayout = view.findViewById(R.id.createcard);
        readymadeLayout = view.findViewById(R.id.readymde);
        savedCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every third tap may show an interstitial before opening the screen
                if (AppConfig.adClickCount == 3) {
                    // Counter trace: starting at 1, two taps move it to 2 and then 3 with no ad;
                    // the next tap finds 3, resets it to 1 and offers the ad. An ad is therefore
                    // offered at most on every third tile tap.
                    AppConfig.adClickCount = 1;
                    // With no network the ad is skipped, but the counter has already been reset,
                    // so the cycle restarts either way.
                    if (AdManager.getInstance().isNetworkAvailable(getActivity())) {

                        // The activity starts only inside the callback, so the screen opens once
                        // showInterstitial invokes it.
                        AdManager.getInstance().showInterstitial(getActivity(), () -> {
                            Intent j = new Intent(context, SaveViewActivity.class);
                            startActivity(j);
                        });
                    } else {

                        Intent i = new Intent(context, SaveViewActivity.class);
                        startActivity(i);

                    }

                } else {
                    // An ordinary tap advances the shared counter, which the other tiles also
                    // read, so taps on different tiles count toward the same ad.
                    AppConfig.adClickCount = AppConfig.adClickCount + 1;
                    Intent i = new Intent(context, SaveViewActivity.class);
                    startActivity(i);
                }

            }
        });
        saveDesignLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same counter logic as the first tile, leading to TabMainActivity.
                if (AppConfig.adClickCount == 3) {
                    AppConfig.adClickCount = 1;
                    if (AdManager.getInstance().isNetworkAvailable(getActivity())) {

                        AdManager.getInstance().showInterstitial(getActivity(), () -> {
                            Intent j = new Intent(context, TabMainActivity.class);
                            startActivity(j);
                        });
                    } else {

                        Intent i = new Intent(context, TabMainActivity.class);
                        startActivity(i);

                    }

                } else {
                    AppConfig.adClickCount = AppConfig.adClickCount + 1;
                    Intent i = new Intent(context, TabMainActivity.class);
                    startActivity(i);
                }

            }
        });


        readymadeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same counter logic; this tile starts ReadymadeCard through the stored context
                // rather than through the fragment's startActivity.
                if (AppConfig.adClickCount == 3) {
                    AppConfig.adClickCount = 1;
                    if (AdManager.getInstance().isNetworkAvailable(getActivity())) {

                        AdManager.getInstance().showInterstitial(getActivity(), () -> {
                            Intent j = new Intent(context, ReadymadeCard.class);
                            context.startActivity(j);
                        });
                    } else {

                        Intent i = new Intent(context, ReadymadeCard.class);
                        context.startActivity(i);

                    }

                } else {
                    AppConfig.adClickCount = AppConfig.adClickCount + 1;
                    Intent i = new Intent(context, ReadymadeCard.class);
                    context.startActivity(i);
                }

            }
        });

        createCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared each time the dialog opens, before any choice, so every editor started
                // from this dialog sees isEditMode as false.
                AppConfig.isEditMode = false;
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog);
                dialog.getWindow().setBackgroundDrawableResource(R.color.bg_colornew);

                ImageView close = dialog.findViewById(R.id.close);
                LinearLayout horizontal = dialog.findViewById(R.id.horizontalcard);
                LinearLayout vertical = dialog.findViewById(R.id.verticalcard);
                LinearLayout square = dialog.findViewById(R.id.square);
                LinearLayout roundd=dialog.findViewById(R.id.roundd);
                // Close only dismisses the dialog and leaves the counter unchanged.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                horizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog choices read and reset the counter but, unlike the tiles,
                        // never increment it. They can only use an ad that tile taps have already
                        // made due.
                        if (AppConfig.adClickCount == 3) {
                            AppConfig.adClickCount = 1;
                            // These handlers check the network with the stored context instead of
                            // getActivity().
                            if (AdManager.getInstance().isNetworkAvailable(context)) {

                                // The dialog is dismissed inside the callback, so it stays open
                                // behind the ad and closes just before the editor starts.
                                AdManager.getInstance().showInterstitial(context, () -> {
                                    dialog.dismiss();

                                    startActivity(new Intent(context, CreateCustomCardActivity.class));
                                });
                            } else {

                                // Without an ad, the dialog is dismissed first and the editor
                                // starts afterwards.
                                dialog.dismiss();
                                Intent i = new Intent(context, CreateCustomCardActivity.class);
                                startActivity(i);

                            }

                        } else {
                            dialog.dismiss();
                            Intent i = new Intent(context, CreateCustomCardActivity.class);
                            startActivity(i);
                        }

                    }
                });
                vertical.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same flow as the horizontal choice, starting
                        // CreateCustomVerticalCardActivity.
                        if (AppConfig.adClickCount == 3) {
                            AppConfig.adClickCount = 1;
                            if (AdManager.getInstance().isNetworkAvailable(context)) {

                                AdManager.getInstance().showInterstitial(context, () -> {
                                    dialog.dismiss();

                                    startActivity(new Intent(context, CreateCustomVerticalCardActivity.class));
                                });
                            } else {
                                dialog.dismiss();
                                Intent i = new Intent(context, CreateCustomVerticalCardActivity.class);
                                startActivity(i);

                            }

                        } else {
                            dialog.dismiss();
                            Intent i = new Intent(context, CreateCustomVerticalCardActivity.class);
                            startActivity(i);
                        }

                    }
                });
                roundd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same flow, starting CreateCustomHorizontalRoundCardActivity.
                        if (AppConfig.adClickCount == 3) {
                            AppConfig.adClickCount = 1;
                            if (AdManager.getInstance().isNetworkAvailable(context)) {

                                AdManager.getInstance().showInterstitial(context, () -> {
                                    dialog.dismiss();

                                    startActivity(new Intent(context, CreateCustomHorizontalRoundCardActivity.class));
                                });
                            } else {

                                dialog.dismiss();
                                Intent i = new Intent(context, CreateCustomHorizontalRoundCardActivity.class);
                                startActivity(i);

                            }

                        } else {
                            dialog.dismiss();
                            Intent i = new Intent(context, CreateCustomHorizontalRoundCardActivity.class);
                            startActivity(i);
                        }

                    }
                });

                square.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow again for CreateCustomSquareCardActivity, which is referenced
                        // by its full package name.
                        if(AppConfig.adClickCount==3){
                            AppConfig.adClickCount=1;

                            if (AdManager.getInstance().isNetworkAvailable(context)){
                                AdManager.getInstance().showInterstitial(context,()->{
                                    dialog.dismiss();

                                    startActivity(new Intent(context,app.jalradex.visitingcardcreator.Activities.CreateCustomSquareCardActivity.class));

                                });}
                            else{
                                dialog.dismiss();
                                Intent i = new Intent(context, app.jalradex.visitingcardcreator.Activities.CreateCustomSquareCardActivity.class);
                                startActivity(i);
                            }

                        }else {
                            dialog.dismiss();
                            Intent i = new Intent(context, app.jalradex.visitingcardcreator.Activities.CreateCustomSquareCardActivity.class);
                            startActivity(i);
                        }


                    }
                });

                // A new dialog is built and shown on each tap of the create tile.
                dialog.show();


            }
        });

    }
}
