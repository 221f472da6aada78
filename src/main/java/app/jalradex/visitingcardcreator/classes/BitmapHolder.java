/*
 * Mutable holder for a single Bitmap reference, set and read without checks.
 */
package app.jalradex.visitingcardcreator.classes;

import android.graphics.Bitmap;

public class BitmapHolder {

	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
