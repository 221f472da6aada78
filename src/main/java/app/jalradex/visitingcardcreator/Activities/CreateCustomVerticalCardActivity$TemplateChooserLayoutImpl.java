/*
 * Routes a vertical card's template chooser callbacks to its activity: choosing a color sets
 * colorTarget to 0 and shows colorDialog, and choosing an image calls imagePicker.select(1).
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Context;
import android.util.AttributeSet;

class CreateCustomVerticalCardActivity$TemplateChooserLayoutImpl extends app.jalradex.visitingcardcreator.Activities.CreateCustomVerticalCardActivity.TemplateChooserLayout {
  final app.jalradex.visitingcardcreator.Activities.CreateCustomVerticalCardActivity host;
  
  CreateCustomVerticalCardActivity$TemplateChooserLayoutImpl(app.jalradex.visitingcardcreator.Activities.CreateCustomVerticalCardActivity activity, Context context, AttributeSet attrs) {
    // The enclosing activity must be supplied for the inner superclass, so the call is qualified
    // with it.
    activity.super(context, attrs);
    this.host = activity;
  }
  
  @Override
  public void onColorChosen() {
    this.host.colorTarget = 0;
    this.host.colorDialog.show();
  }
  
  @Override
  public void onImageChosen() {
    this.host.imagePicker.select(1);
  }
}
