package app.jalradex.visitingcardcreator;

import android.graphics.Bitmap;

/**
 * Holds the front and back backgrounds of the card being edited, for the views that draw or save
 * it next.
 */
public class AppDefaults {

    private static AppDefaults instance;

    public Bitmap frontBitmap;
    public Bitmap backBitmap;

    public static synchronized AppDefaults getInstance() {
        if (instance == null) {
            instance = new AppDefaults();
        }
        return instance;
    }
}
