/*
 * Wires a square card's templates panel to its activity: onOpen sets dialogMode to 0 and shows
 * colorDialog, and onSelectionChanged calls emojiAdapter.select(1).
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Context;
import android.util.AttributeSet;

class CreateCustomSquareCardActivity$TemplatesPanelImpl extends app.jalradex.visitingcardcreator.Activities.CreateCustomSquareCardActivity.TemplatesPanel {
  final app.jalradex.visitingcardcreator.Activities.CreateCustomSquareCardActivity host;
  
  CreateCustomSquareCardActivity$TemplatesPanelImpl(app.jalradex.visitingcardcreator.Activities.CreateCustomSquareCardActivity activity, Context context, AttributeSet attrs) {
    // Calling super through the activity gives the inner superclass its enclosing instance.
    activity.super(context, attrs);
    this.host = activity;
  }
  
  @Override
  public void onOpen() {
    this.host.dialogMode = 0;
    this.host.colorDialog.show();
  }
  
  @Override
  public void onSelectionChanged() {
    this.host.emojiAdapter.select(1);
  }
}
