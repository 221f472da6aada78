/*
 * Finishes the card-selection flow after an interstitial closes. It calls
 * AppConfig.InterstitialAd.start(), then posts the chosen profile as a sticky event, opens
 * CreateCardActivity and dismisses the dialog. It reads the activity and position back from the
 * CardSelectDialogListener that created it.
 */
package app.jalradex.visitingcardcreator.profile;

import android.content.Intent;

import app.jalradex.visitingcardcreator.Activities.CreateCardActivity;
import app.jalradex.visitingcardcreator.AppConfig;

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import app.card.AdManager;
import org.greenrobot.eventbus.EventBus;
class CreateCardAdListener implements AdManager.AdClosedListener {
    final CardSelectDialogListener cardSelectDialogListener;
    final DialogInterface dialog;

    CreateCardAdListener(final CardSelectDialogListener cardSelectDialogListener, final DialogInterface dialog) {
        this.cardSelectDialogListener = cardSelectDialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed() {
        AppConfig.InterstitialAd.start();
        // The event is sticky, so CreateCardActivity still receives the profile if it registers
        // with EventBus after this post.
        EventBus.getDefault().postSticky(cardSelectDialogListener.activity.cardProfiles.get(cardSelectDialogListener.position));
        cardSelectDialogListener.activity.startActivity(new Intent(cardSelectDialogListener.activity.context, CreateCardActivity.class));
        dialog.dismiss();
    }
}
