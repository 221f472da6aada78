/*
 * Handles the Yes button of the activity's Select Card dialog for one profile position. It posts
 * that profile as a sticky EventBus event, opens CreateCardActivity and dismisses the dialog. This
 * happens at once, or, when ads are on and the network is up, only after an interstitial closes,
 * through CreateCardAdListener.
 */
package app.jalradex.visitingcardcreator.profile;

import android.content.Intent;

import app.jalradex.visitingcardcreator.Activities.CreateCardActivity;
import app.jalradex.visitingcardcreator.AppConfig;

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import app.card.AdManager;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import org.greenrobot.eventbus.EventBus;
class CardSelectDialogListener implements AbstractDialog.OnClickListener {
    final HorizontalCardProfileListActivity activity;
    final int position;

    CardSelectDialogListener(final HorizontalCardProfileListActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface actionDialog, final int n) {
        if (AppConfig.adsEnabled) {
            if (AdManager.getInstance().isNetworkAvailable(activity)) {
                // The dialog is passed along so the ad listener can dismiss it after navigating;
                // the dialog stays open while the ad shows.
                AdManager.getInstance().showInterstitial(activity, new CreateCardAdListener(this, actionDialog));
            } else {
                EventBus.getDefault().postSticky(activity.cardProfiles.get(position));
                activity.startActivity(new Intent(activity.context, CreateCardActivity.class));
                actionDialog.dismiss();
            }
        } else {
            EventBus.getDefault().postSticky(activity.cardProfiles.get(position));
            activity.startActivity(new Intent(activity.context, CreateCardActivity.class));
            actionDialog.dismiss();
        }
    }
}
