/*
 * Binds a template layout's two callbacks to its CreateCustomCardActivity: the image action calls
 * imagePicker.select(1), and the color action sets colorTarget to 0 before showing colorDialog.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Context;
import android.util.AttributeSet;

class CreateCustomCardActivity$TemplateLayoutImpl extends app.jalradex.visitingcardcreator.Activities.CreateCustomCardActivity.TemplateLayout {
  final app.jalradex.visitingcardcreator.Activities.CreateCustomCardActivity host;
  
  CreateCustomCardActivity$TemplateLayoutImpl(app.jalradex.visitingcardcreator.Activities.CreateCustomCardActivity activity, Context context, AttributeSet attrs) {
    // The qualified super call makes the given activity the enclosing instance of the inherited
    // inner class.
    activity.super(context, attrs);
    this.host = activity;
  }
  
  @Override
  public void onImageChosen() {
    this.host.imagePicker.select(1);
  }
  
  @Override
  public void setColor() {
    this.host.colorTarget = 0;
    this.host.colorDialog.show();
  }
}
