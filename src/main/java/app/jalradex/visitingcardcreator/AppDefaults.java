package app.jalradex.visitingcardcreator;

import android.graphics.Bitmap;

/**
 * Holds the rendered front and back of the card being edited, and the template backgrounds, for
 * the screen that draws or saves them next.
 */
public class AppDefaults {

    private static AppDefaults instance;

    public Bitmap frontBitmap;
    public Bitmap backBitmap;
    public Bitmap defaultFrontBitmap;
    public Bitmap defaultBackBitmap;
    public Bitmap frontBackground;
    public Bitmap backBackground;

    public static synchronized AppDefaults getInstance() {
        if (instance == null) {
            instance = new AppDefaults();
        }
        return instance;
    }
}
