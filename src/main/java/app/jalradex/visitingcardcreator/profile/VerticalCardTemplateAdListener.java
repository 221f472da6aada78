/*
 * Completes the vertical template choice once an interstitial closes. It calls
 * AppConfig.InterstitialAd.start, posts the card at the stored position from the activity's
 * current cards list and starts CreateVerticalCardActivity.
 */
package app.jalradex.visitingcardcreator.profile;

import android.content.Intent;

import app.jalradex.visitingcardcreator.Activities.CreateVerticalCardActivity;
import app.jalradex.visitingcardcreator.AppConfig;

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import app.card.AdManager;
import org.greenrobot.eventbus.EventBus;
class VerticalCardTemplateAdListener implements AdManager.AdClosedListener {
    final VerticalCardTemplateListener templateListener;

    final DialogInterface dialog;
    VerticalCardTemplateAdListener(VerticalCardTemplateListener verticalCardTemplateListener, DialogInterface actionDialog) {
        this.templateListener = verticalCardTemplateListener;
        this.dialog = actionDialog;
    }

    @Override
    public void onAdClosed() {
        AppConfig.InterstitialAd.start();
        EventBus.getDefault().postSticky(this.templateListener.activity.cards.get(this.templateListener.position));
        this.templateListener.activity.startActivity(new Intent(this.templateListener.activity.context, CreateVerticalCardActivity.class));
        // The dialog stayed open while the ad showed and is dismissed only after navigation.
        this.dialog.dismiss();
    }
}
