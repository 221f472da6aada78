/*
 * Mutable holder for a list of bitmaps; the getter returns the same list instance that was set.
 */
package app.jalradex.visitingcardcreator.classes;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class BitmapListHolder {
	private ArrayList<Bitmap> bitmaps;

	public ArrayList<Bitmap> getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(ArrayList<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}
}
