/*
 * Finishes the square template choice after an interstitial closes. It calls
 * AppConfig.InterstitialAd.start, posts the card at the template listener's position as a sticky
 * event and starts CreateSquareCardActivity. The card is read from the activity's cards list as it
 * stands when the ad closes.
 */
package app.jalradex.visitingcardcreator.profile;

import android.content.Intent;

import app.jalradex.visitingcardcreator.Activities.CreateSquareCardActivity;
import app.jalradex.visitingcardcreator.AppConfig;

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import app.card.AdManager;
import org.greenrobot.eventbus.EventBus;
class SquareCardTemplateAdListener implements AdManager.AdClosedListener {
    final SquareCardTemplateListener templateListener;

    final DialogInterface dialog;

    SquareCardTemplateAdListener(SquareCardTemplateListener squareCardTemplateListener, DialogInterface actionDialog) {
        this.templateListener = squareCardTemplateListener;
        this.dialog = actionDialog;
    }

    @Override
    public void onAdClosed() {
        AppConfig.InterstitialAd.start();
        EventBus holder = EventBus.getDefault();
        SquareCardTemplateListener squareCardTemplateListener = this.templateListener;
        holder.postSticky(squareCardTemplateListener.activity.cards.get(squareCardTemplateListener.position));
        this.templateListener.activity.startActivity(new Intent(this.templateListener.activity.context, CreateSquareCardActivity.class));
        // The template listener left the dialog open while the ad was showing, so it is dismissed
        // only now, after navigation.
        this.dialog.dismiss();
    }
}
