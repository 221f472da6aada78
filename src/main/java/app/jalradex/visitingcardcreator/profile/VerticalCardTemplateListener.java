/*
 * Handles Yes in the vertical template dialog by sending the chosen profile to
 * CreateVerticalCardActivity. It holds the list activity and the row position, and reads the card
 * from activity.cards at click time. With interstitials enabled and one ready,
 * VerticalCardTemplateAdListener takes over and the dialog stays open until the ad closes.
 * Otherwise the card is posted as a sticky event, the activity is started and the dialog is
 * dismissed here.
 */
package app.jalradex.visitingcardcreator.profile;

import android.app.Activity;
import android.content.Intent;

import app.jalradex.visitingcardcreator.Activities.CreateVerticalCardActivity;
import app.jalradex.visitingcardcreator.AppConfig;

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import app.card.AdManager;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import org.greenrobot.eventbus.EventBus;
class VerticalCardTemplateListener implements AbstractDialog.OnClickListener {
    final int position;

    final VerticalCardProfileListActivity activity;

    VerticalCardTemplateListener(VerticalCardProfileListActivity verticalCardProfileListActivity, int i) {
        this.activity = verticalCardProfileListActivity;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface actionDialog, int i) {
        Intent intent;
        Activity activity;
        // The two branches without an ad are identical; only a ready interstitial defers posting
        // the card, starting the activity and dismissing the dialog.
        if (AppConfig.interstitialEnabled) {
            if (AdManager.getInstance().isInterstitialReady(this.activity)) {
                AdManager.getInstance().showInterstitial(this.activity, new VerticalCardTemplateAdListener(this, actionDialog));
                return;
            }
            EventBus.getDefault().postSticky(this.activity.cards.get(this.position));
            activity = this.activity;
            intent = new Intent(this.activity.context, CreateVerticalCardActivity.class);
        } else {
            EventBus.getDefault().postSticky(this.activity.cards.get(this.position));
            activity = this.activity;
            intent = new Intent(this.activity.context, CreateVerticalCardActivity.class);
        }
        activity.startActivity(intent);
        actionDialog.dismiss();
    }
}
