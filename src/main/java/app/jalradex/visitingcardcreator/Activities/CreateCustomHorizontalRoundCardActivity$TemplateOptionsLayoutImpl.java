/*
 * Connects a round horizontal card's options layout to its activity: the color action sets
 * dialogMode to 0 and shows colorDialog, and the image action calls emojiAdapter.pickImage(1).
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Context;
import android.util.AttributeSet;

class CreateCustomHorizontalRoundCardActivity$TemplateOptionsLayoutImpl extends app.jalradex.visitingcardcreator.Activities.CreateCustomHorizontalRoundCardActivity.TemplateOptionsLayout {
  final app.jalradex.visitingcardcreator.Activities.CreateCustomHorizontalRoundCardActivity host;
  
  CreateCustomHorizontalRoundCardActivity$TemplateOptionsLayoutImpl(app.jalradex.visitingcardcreator.Activities.CreateCustomHorizontalRoundCardActivity activity, Context context, AttributeSet attrs) {
    // activity.super binds the inherited inner class to this activity, and host keeps the same
    // activity for the callbacks.
    activity.super(context, attrs);
    this.host = activity;
  }
  
  @Override
  public void onColorClicked() {
    this.host.dialogMode = 0;
    this.host.colorDialog.show();
  }
  
  @Override
  public void onImageClicked() {
    this.host.emojiAdapter.pickImage(1);
  }
}
