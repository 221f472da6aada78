/*
 * Static helpers that load, draw, save and restore card designs as Android views, bitmaps and
 * files on external storage. A design is held as a CardData2 with a list of CardElement and one
 * CardSettings. parseCardJson rebuilds one from the carddata.json text that the four
 * saveCardDesign methods write. The buildCardViews methods turn it into positioned, rotated
 * RelativeLayouts inside two containers. Background bitmaps come from the render*Template methods,
 * which fill one colour, download a URL picked from a FontCatalog array by orientation, or decode
 * and stretch a stored file; the save methods reuse them to copy file backgrounds into the design
 * folder. The class has no fields, and all its methods are static.
 */
package app.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.util.ImageUtils;
import app.jalradex.visitingcardcreator.classes.CardCategory;
import app.jalradex.visitingcardcreator.classes.CardData2;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardItem;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.emoji.OutlinedTextView;
import app.jalradex.visitingcardcreator.model.CategoryList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayUtils {

    /**
     * Converts a size in two steps: the devicetype string resource enlarges it first, then the
     * result is treated as dp and converted with the display density. With devicetype "1" and
     * density 2.0, 10 becomes (int)15.0 = 15 and then 30 pixels. With "2" it becomes 20 and then
     * 40; any other value keeps 10 and gives 20. Both int casts truncate, so with "1" an input of
     * 7 becomes 10, not 10.5.
     */
    public static int toDevicePixels(Context ctx, int pixels) {

        double scaleSize = 1;
        if (ctx.getResources().getString(R.string.devicetype).equals("1")) {

            scaleSize = 1.5;
            pixels = (int) (pixels * scaleSize);

        } else if (ctx.getResources().getString(R.string.devicetype).equals("2")) {
            scaleSize = 2;
            pixels = (int) (pixels * scaleSize);
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixels, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Builds the front background according to cardSettings' front type. Type 0 paints one colour,
     * type 1 downloads the image whose URL FontCatalog.reservedListRR holds at the orientation
     * index, and type 2 decodes the stored front image file and stretches it. Any other type
     * returns null, as does a failed download. The four front render methods differ only in the
     * URL array used for type 1.
     */
    public static Bitmap renderFrontTemplate(Context ctx, CardSettings cardSettings, int defaultHeight, int defaultWidth) {
        Bitmap resourceBitmap = null;
        if (cardSettings.getFrontType() == 0) {
            // The fill colour is the int that getHeight returns; parseCardJson fills that field
            // from the frontTemplateColor key, and the save methods write it back under the same
            // key. defaultHeight is passed first and so becomes the bitmap's width.
            resourceBitmap = createSolidBitmap(cardSettings.getHeight(), defaultHeight, defaultWidth);
        } else if (cardSettings.getFrontType() == 1) {
            // Precondition: the orientation must be a valid index into the array, or the lookup
            // throws ArrayIndexOutOfBoundsException. The download runs on the calling thread and
            // blocks until it ends.
            resourceBitmap = DisplayUtils.downloadBitmap(FontCatalog.reservedListRR[cardSettings.getOrientation()]);
        } else if (cardSettings.getFrontType() == 2) {
            // The path must name a decodable image, because scaleBitmap reads the width of
            // whatever decodeFile returns. The stretch ignores the aspect ratio, and defaultHeight
            // is passed where scaleBitmap takes the new width.
            resourceBitmap = BitmapFactory.decodeFile(cardSettings.getFrontImagePath());
            resourceBitmap = DisplayUtils.scaleBitmap(resourceBitmap, defaultHeight, defaultWidth);
        }
        return resourceBitmap;
    }

    /**
     * Makes sure the folder exists under the external storage root and returns the absolute path
     * of fileName inside it; the file itself is not created. downloadDir is joined to the root as
     * a plain string, so "/Cards" gives root/Cards, while "Cards" would merge with the root's last
     * segment. The result of mkdirs is not checked, so a folder that could not be made still
     * yields a path.
     */
    public static String buildStoragePath(String downloadDir, String fileName) {
        File file2 = new File(Environment.getExternalStorageDirectory() + downloadDir);
        if (!file2.isDirectory()) {
            file2.mkdirs();
        }
        file2 = new File(file2, fileName);
        String downloadedFilePath = file2.getAbsolutePath();
        return downloadedFilePath;
    }

    /**
     * Downloads only when the front type is 0, from the font URL of the category at
     * AppConfig.fontCategoryIndex in itemType; every other front type returns null. That index
     * must lie within itemType.
     */
    public static Bitmap loadFontTemplateBitmap(List<CategoryList> itemType, Context ctx, CardSettings cardSettings, int defaultHeight, int defaultWidth) {
        Bitmap resourceBitmap = null;
        if(cardSettings.getFrontType() == 0){
            resourceBitmap = downloadBitmap(itemType.get(AppConfig.fontCategoryIndex).getFontUrl());
        }
        return resourceBitmap;
    }

    /**
     * Fills a new ARGB_8888 bitmap with one colour. Bitmap.createBitmap takes width then height,
     * so destHeight becomes the width: (color, 600, 350) gives a bitmap 600 wide and 350 tall. The
     * rectangle spans the same two sizes, so it covers every pixel. A colour with alpha below 255
     * leaves partly transparent pixels, since the new bitmap starts transparent. Both sizes must
     * be positive, or createBitmap throws.
     */
    public static Bitmap createSolidBitmap(int templateColor, int destHeight, int destWidth) {
        Bitmap solidBitmap = Bitmap.createBitmap(destHeight, destWidth, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(templateColor);
        Canvas canvas = new Canvas(solidBitmap);
        canvas.drawRect(0F, 0F, (float) destHeight, (float) destWidth, paint);
        return solidBitmap;
    }

    /**
     * Back counterpart of renderFrontTemplate. Type 0 paints the colour held in getWidth (the
     * backTemplateColor key), type 1 downloads from FontCatalog.horBackUrls at the orientation
     * index, and type 2 decodes the back image path and stretches it to defaultHeight wide by
     * defaultWidth tall. Other types give null.
     */
    public static Bitmap renderBackTemplate(Context ctx, CardSettings cardSettings, int defaultHeight, int defaultWidth) {
        Bitmap resourceBitmap = null;
        if (cardSettings.getBackType() == 0) {
            resourceBitmap = createSolidBitmap(cardSettings.getWidth(), defaultHeight, defaultWidth);
        } else if (cardSettings.getBackType() == 1) {
            resourceBitmap = DisplayUtils.downloadBitmap(FontCatalog.horBackUrls[cardSettings.getOrientation()]);
        } else if (cardSettings.getBackType() == 2) {
            resourceBitmap = BitmapFactory.decodeFile(cardSettings.getBackImagePath());
            resourceBitmap = DisplayUtils.scaleBitmap(resourceBitmap, defaultHeight, defaultWidth);
        }
        return resourceBitmap;
    }

    /**
     * Shows child alone among parent's children, and parent itself. Returns false when child is
     * null, that is, not built yet; then every child is hidden.
     */
    public static boolean showOnlyChild(ViewGroup parent, View child) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setVisibility(parent.getChildAt(i) == child ? View.VISIBLE : View.GONE);
        }
        parent.setVisibility(View.VISIBLE);
        return child != null;
    }

    /**
     * Decodes an image from the app's assets. A missing asset raises IOException, which is printed
     * and leaves the result null; an asset that is not an image also yields null from
     * decodeStream. The stream is handed to ImageUtils.closeQuietly after the try, so the close
     * runs on both paths.
     */
    public static Bitmap loadAssetBitmap(Context ctx, String fileName) {


        Bitmap phoneBitmap = null;
        AssetManager assets = ctx.getAssets();
        InputStream istr = null;
        try {
            istr = assets.open(fileName);
            phoneBitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageUtils.closeQuietly(istr);

        return phoneBitmap;
    }

    /**
     * Same three-way choice as renderFrontTemplate, but type 1 downloads from
     * FontCatalog.horFrontUrls. saveCardDesignToCache calls it only for type 2 fronts, where the
     * URL array plays no part.
     */
    public static Bitmap renderFrontTemplateAlt(Context ctx, CardSettings cardSettings, int defaultHeight, int defaultWidth) {
        Bitmap resourceBitmap = null;
        if (cardSettings.getFrontType() == 0) {
            resourceBitmap = createSolidBitmap(cardSettings.getHeight(), defaultHeight, defaultWidth);
        } else if (cardSettings.getFrontType() == 1) {
            resourceBitmap = DisplayUtils.downloadBitmap(FontCatalog.horFrontUrls[cardSettings.getOrientation()]);
        } else if (cardSettings.getFrontType() == 2) {
            resourceBitmap = BitmapFactory.decodeFile(cardSettings.getFrontImagePath());
            resourceBitmap = DisplayUtils.scaleBitmap(resourceBitmap, defaultHeight, defaultWidth);
        }
        return resourceBitmap;
    }

    /**
     * Fetches and decodes an image over the network on the calling thread. Before connecting it
     * replaces the thread's StrictMode policy with one that permits everything, so a call from the
     * main thread does not throw NetworkOnMainThreadException. That policy stays on the thread
     * after the method returns. Returns null for a malformed URL, a connection or read error, or
     * bytes that do not decode.
     */
    public static Bitmap downloadBitmap(String url) {

        HttpURLConnection connection = null;
        Bitmap decodedBitmap = null;
        StrictMode.ThreadPolicy policy = new StrictMode.
                ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);
        try {
            URL imageUrl = new URL(url);
            connection = (HttpURLConnection) imageUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            decodedBitmap = BitmapFactory.decodeStream(inputStream);
            ImageUtils.closeQuietly(inputStream);
        } catch (IOException e) {
            decodedBitmap = null;
        } finally {
            // disconnect sits in finally, so the connection is released whether decoding succeeded
            // or an IOException was caught.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return decodedBitmap;
    }

    /**
     * Puts a saved design on screen. Both background ImageViews are set first: a type 2 side
     * decodes its stored image path, and any other side reuses the shared bitmap held by
     * AppDefaults. Each element then gets a wrap-content RelativeLayout moved to its position and
     * rotation, holding an outlined text view for type 0 or an image view for type 1. The wrapper
     * goes into template1 when the element's depth is 0 and into template2 otherwise. Each element
     * keeps references to its new views, and the returned CardData2 carries the same list and
     * settings.
     */
    public static CardData2 buildCardViews(Context ctx, RelativeLayout template1, RelativeLayout template2, ImageView image1, ImageView image2,
                                           CardSettings cardSettings, ArrayList<CardElement> cardElements) {
        Bitmap templateImage;
        CardData2 cardData = new CardData2();
        // The stored background is decoded at full size with no sampling; a missing file gives
        // null and so clears the view.
        if (cardSettings.getFrontType() == 2)
            templateImage = BitmapFactory.decodeFile(cardSettings.getFrontImagePath());
        else
            templateImage = AppDefaults.getInstance().frontBitmap;
        image1.setImageBitmap(templateImage);

        if (cardSettings.getBackType() == 2)
            templateImage = BitmapFactory.decodeFile(cardSettings.getBackImagePath());
        else
            templateImage = AppDefaults.getInstance().backBitmap;
        image2.setImageBitmap(templateImage);

        // Elements are wrapped in list order, and a RelativeLayout draws later children over
        // earlier ones, so the list order decides which element covers which when they overlap in
        // the same container.
        for (int i = 0; i < cardElements.size(); i++) {
            // Each element gets its own wrapper, so moving, rotating or removing the wrapper takes
            // its text or image with it. The right and bottom margins come from dimension
            // resources and are rounded to whole pixels.
            RelativeLayout parentLayout = new RelativeLayout(ctx);
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            parentParams.rightMargin = Math.round(ctx.getResources().getDimension(R.dimen.view_right_margin));
            parentParams.bottomMargin = Math.round(ctx.getResources().getDimension(R.dimen.view_bottom_margin));
            // setX and setY place the wrapper at the stored coordinates by translation after
            // layout, whatever RelativeLayout would have placed it at. The rotation is in degrees
            // about the view's centre, since no pivot is set.
            parentLayout.setX(Math.round(cardElements.get(i).getPositionX()));
            parentLayout.setY(Math.round(cardElements.get(i).getPositionY()));
            parentLayout.setRotation(cardElements.get(i).getRotation());
            parentLayout.setLayoutParams(parentParams);

            // An element whose type is neither 0 nor 1 still gets an empty wrapper, which is added
            // to a container and stored on the element.
            if (cardElements.get(i).getType() == 0) {
                OutlinedTextView outlinedtextView = new OutlinedTextView(ctx);
                outlinedtextView.setText(cardElements.get(i).getText());
                outlinedtextView.setTextColor(cardElements.get(i).getTextColor());
                outlinedtextView.setTextSize(Math.round(cardElements.get(i).getTextSize()));
                outlinedtextView.setGravity(cardElements.get(i).getGravity());

                Typeface outlinedplantsTypeface;
                // Font index 0 maps to the built-in regular typeface and index 1 to the built-in
                // bold one. From 2 on, the index picks a file name from FontCatalog.allFontFiles
                // under the assets' fonts folder, so stored indices and that array must line up. A
                // fresh Typeface is loaded from the assets for every such element.
                if (cardElements.get(i).getFontIndex() == 0)
                    outlinedplantsTypeface = Typeface.DEFAULT;
                else if (cardElements.get(i).getFontIndex() == 1)
                    outlinedplantsTypeface = Typeface.DEFAULT_BOLD;
                else
                    outlinedplantsTypeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/" + FontCatalog.allFontFiles[cardElements.get(i).getFontIndex()]);
                outlinedtextView.setTypeface(outlinedplantsTypeface);
                // Opacity is kept as a percentage: 75 gives alpha 0.75, 100 is fully opaque and 0
                // invisible.
                outlinedtextView.setAlpha(cardElements.get(i).getOpacity() / 100.0f);

                // The underline bit is set or cleared explicitly with OR and AND-NOT, leaving the
                // view's other paint flags as they were.
                if (cardElements.get(i).isUnderlined())
                    outlinedtextView.setPaintFlags(outlinedtextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                else
                    outlinedtextView.setPaintFlags(outlinedtextView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));

                // Stroke and shadow values are applied only when their switch is on; otherwise the
                // view keeps whatever OutlinedTextView starts with. invalidate requests a redraw
                // with the new values.
                if (cardElements.get(i).isStroked()) {
                    outlinedtextView.setStroke(true);
                    outlinedtextView.setStrokeColor(cardElements.get(i).getStrokeColor());
                    outlinedtextView.setStrokeWidth(cardElements.get(i).getStrokeWidth());
                    outlinedtextView.invalidate();
                }

                // The shadow size and both offsets are rounded to whole numbers before they are
                // handed to the view.
                if (cardElements.get(i).isShadowed()) {
                    outlinedtextView.setShadow(true);
                    outlinedtextView.setShadowWidth(Math.round(cardElements.get(i).getShadowWidth()));
                    outlinedtextView.setShadowX(Math.round(cardElements.get(i).getShadowX()));
                    outlinedtextView.setShadowY(Math.round(cardElements.get(i).getShadowY()));
                    outlinedtextView.setShadowColor(cardElements.get(i).getShadowColor());
                    outlinedtextView.invalidate();
                }

                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                outlinedtextView.setLayoutParams(textParams);
                parentLayout.addView(outlinedtextView);
                cardElements.get(i).setTextView(outlinedtextView);
            } else if (cardElements.get(i).getType() == 1) {
                ImageView newImageView = new ImageView(ctx);

                // The on-screen size is the stored size times the scale, rounded: 120 by 80 at
                // scale 2 gives 240 by 160 pixels.
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(Math.round(cardElements.get(i).getImageWidth() * cardElements.get(i).getScale()), Math.round(cardElements.get(i).getImageHeight() * cardElements.get(i).getScale()));
                newImageView.setImageBitmap(cardElements.get(i).getBitmap());
                newImageView.setAlpha(cardElements.get(i).getOpacity() / 100.0f);
                // -1 means no colour filter; any other int is applied through setColorFilter(int)
                // as a tint colour.
                if (cardElements.get(i).getColorFilter() != -1)
                    newImageView.setColorFilter(cardElements.get(i).getColorFilter());
                // The same margin dimension is read four times and used on all sides, so it pads
                // the image evenly inside its wrapper.
                ivParams.setMargins(Math.round(ctx.getResources().getDimension(R.dimen.image_margin)),
                        Math.round(ctx.getResources().getDimension(R.dimen.image_margin)),
                        Math.round(ctx.getResources().getDimension(R.dimen.image_margin)),
                        Math.round(ctx.getResources().getDimension(R.dimen.image_margin)));
                newImageView.setLayoutParams(ivParams);
                parentLayout.addView(newImageView);
                cardElements.get(i).setImageView(newImageView);
            }

            // The depth picks the container: 0 puts the element in template1, and every other
            // value, not only 1, puts it in template2.
            if (cardElements.get(i).getDepth() == 0)
                template1.addView(parentLayout);
            else
                template2.addView(parentLayout);

            // The wrapper is stored after it has been attached, so the element's wrapper and text
            // or image view references all point at views now in the hierarchy.
            cardElements.get(i).setLayout(parentLayout);
        }
        // The caller's list object is handed to the result, so the same elements, now holding view
        // references, are shared by both.
        cardData.setElements(cardElements);
        cardData.setSettings(cardSettings);
        return cardData;
    }

    /**
     * Decodes the image behind a URI at a power-of-two sample size, chosen so neither side drops
     * below the requested size. The first pass uses inJustDecodeBounds to read only the
     * dimensions. The URI is then opened a second time, because the first stream has already been
     * consumed. A URI that cannot be opened throws FileNotFoundException to the caller.
     */
    public static Bitmap decodeScaledUri(Context ctx, Uri uri, int desiredWidth, int desiredHeight) throws FileNotFoundException {
        ContentResolver cr = ctx.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = cr.openInputStream(uri);
        BitmapFactory.decodeStream(inputStream, null, options);
        ImageUtils.closeQuietly(inputStream);

        final int width = options.outWidth;
        final int height = options.outHeight;
        int scale = 1;
        int newWidth = width;
        int newHeight = height;
        // Halves both sides until the next halving would fall below the target. For 4000 by 3000
        // with a target of 1000 by 700, the loop reaches scale 4 (1000 by 750) and stops when 500
        // falls below 1000, so the decode yields about 1000 by 750. A target larger than the image
        // leaves the scale at 1. Both targets must be positive, since with 0 the halving reaches 0
        // and never falls below it.
        while (true) {
            newWidth /= 2;
            if (newWidth < desiredWidth)
                break;
            newHeight /= 2;
            if (newHeight < desiredHeight)
                break;
            scale *= 2;
        }

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // inSampleSize makes the decoder keep one pixel out of every scale pixels in each
        // direction.
        options2.inSampleSize = scale;

        InputStream inputStream2 = cr.openInputStream(uri);
        Bitmap scaledBitmap = BitmapFactory.decodeStream(inputStream2, null, options2);
        ImageUtils.closeQuietly(inputStream2);
        return scaledBitmap;
    }

    /**
     * Runs the same steps as buildCardViews, element for element. The backgrounds come from the
     * stored path or AppDefaults, each element gets one positioned and rotated wrapper, the
     * container is chosen by depth, and the same list is returned inside a new CardData2.
     */
    public static CardData2 buildCardViewsAlt(Context ctx, RelativeLayout template1, RelativeLayout template2, ImageView image1, ImageView image2, CardSettings cardSettings, ArrayList<CardElement> cardElements) {
        Bitmap templateImage;
        CardData2 cardData = new CardData2();
        if (cardSettings.getFrontType() == 2)
            templateImage = BitmapFactory.decodeFile(cardSettings.getFrontImagePath());
        else
            templateImage = AppDefaults.getInstance().frontBitmap;
        image1.setImageBitmap(templateImage);

        if (cardSettings.getBackType() == 2)
            templateImage = BitmapFactory.decodeFile(cardSettings.getBackImagePath());
        else
            templateImage = AppDefaults.getInstance().backBitmap;
        image2.setImageBitmap(templateImage);

        // Each pass adds exactly one wrapper, so after the loop the two containers together have
        // gained one child per element.
        for (int i = 0; i < cardElements.size(); i++) {
            RelativeLayout parentLayout = new RelativeLayout(ctx);
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            parentParams.rightMargin = Math.round(ctx.getResources().getDimension(R.dimen.view_right_margin));
            parentParams.bottomMargin = Math.round(ctx.getResources().getDimension(R.dimen.view_bottom_margin));
            parentLayout.setX(Math.round(cardElements.get(i).getPositionX()));
            parentLayout.setY(Math.round(cardElements.get(i).getPositionY()));
            parentLayout.setRotation(cardElements.get(i).getRotation());
            parentLayout.setLayoutParams(parentParams);

            if (cardElements.get(i).getType() == 0) {
                OutlinedTextView outlinedtextView = new OutlinedTextView(ctx);
                outlinedtextView.setText(cardElements.get(i).getText());
                outlinedtextView.setTextColor(cardElements.get(i).getTextColor());
                outlinedtextView.setTextSize(Math.round(cardElements.get(i).getTextSize()));
                outlinedtextView.setGravity(cardElements.get(i).getGravity());

                Typeface outlinedplantsTypeface;
                // A font index past the end of FontCatalog.allFontFiles throws
                // ArrayIndexOutOfBoundsException here, so stored indices must stay within that
                // array.
                if (cardElements.get(i).getFontIndex() == 0)
                    outlinedplantsTypeface = Typeface.DEFAULT;
                else if (cardElements.get(i).getFontIndex() == 1)
                    outlinedplantsTypeface = Typeface.DEFAULT_BOLD;
                else
                    outlinedplantsTypeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/" + FontCatalog.allFontFiles[cardElements.get(i).getFontIndex()]);
                outlinedtextView.setTypeface(outlinedplantsTypeface);
                outlinedtextView.setAlpha(cardElements.get(i).getOpacity() / 100.0f);

                if (cardElements.get(i).isUnderlined())
                    outlinedtextView.setPaintFlags(outlinedtextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                else
                    outlinedtextView.setPaintFlags(outlinedtextView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));

                if (cardElements.get(i).isStroked()) {

                    outlinedtextView.setStroke(true);
                    outlinedtextView.setStrokeColor(cardElements.get(i).getStrokeColor());
                    outlinedtextView.setStrokeWidth(cardElements.get(i).getStrokeWidth());
                    outlinedtextView.invalidate();
                }

                if (cardElements.get(i).isShadowed()) {

                    outlinedtextView.setShadow(true);
                    outlinedtextView.setShadowWidth(Math.round(cardElements.get(i).getShadowWidth()));
                    outlinedtextView.setShadowX(Math.round(cardElements.get(i).getShadowX()));
                    outlinedtextView.setShadowY(Math.round(cardElements.get(i).getShadowY()));
                    outlinedtextView.setShadowColor(cardElements.get(i).getShadowColor());
                    outlinedtextView.invalidate();
                }

                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                outlinedtextView.setLayoutParams(textParams);
                parentLayout.addView(outlinedtextView);
                cardElements.get(i).setTextView(outlinedtextView);
            } else if (cardElements.get(i).getType() == 1) {
                ImageView newImageView = new ImageView(ctx);

                // parseCardJson reads ivSize with getInt, so a loaded design multiplies the stored
                // size by a whole number; 120 by 80 at ivSize 1 stays 120 by 80.
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(Math.round(cardElements.get(i).getImageWidth() * cardElements.get(i).getScale()), Math.round(cardElements.get(i).getImageHeight() * cardElements.get(i).getScale()));
                newImageView.setImageBitmap(cardElements.get(i).getBitmap());
                newImageView.setAlpha(cardElements.get(i).getOpacity() / 100.0f);
                if (cardElements.get(i).getColorFilter() != -1)
                    newImageView.setColorFilter(cardElements.get(i).getColorFilter());
                ivParams.setMargins(Math.round(ctx.getResources().getDimension(R.dimen.image_margin)),
                        Math.round(ctx.getResources().getDimension(R.dimen.image_margin)),
                        Math.round(ctx.getResources().getDimension(R.dimen.image_margin)),
                        Math.round(ctx.getResources().getDimension(R.dimen.image_margin)));
                newImageView.setLayoutParams(ivParams);
                parentLayout.addView(newImageView);
                cardElements.get(i).setImageView(newImageView);
            }

            // Any depth other than 0, negative values included, lands in template2.
            if (cardElements.get(i).getDepth() == 0)
                template1.addView(parentLayout);
            else
                template2.addView(parentLayout);

            cardElements.get(i).setLayout(parentLayout);
        }
        cardData.setElements(cardElements);
        cardData.setSettings(cardSettings);
        return cardData;
    }

    /**
     * Crops a bitmap to the ellipse inscribed in its bounds. A filled oval is drawn on a
     * transparent canvas of the same size, then the source is drawn with SRC_IN, which keeps
     * source pixels only where the oval is. A square input gives a circle, and a 200 by 100 input
     * gives an ellipse. The input is recycled, so the caller must not draw or reuse it afterwards.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the oval's coverage matters; under SRC_IN its colour never reaches the output.
        final int color = 0xffff0000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clearing to fully transparent makes everything outside the oval see-through in the
        // result.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        bitmap.recycle();

        return output;
    }

    /**
     * Back chooser whose type 1 URL comes from FontCatalog.squareBackUrls. saveCardDesignToBackup
     * uses it for type 2 backs, sized squareSizeAlt by squareSize.
     */
    public static Bitmap renderBackTemplateAlt(Context ctx, CardSettings cardSettings, int defaultHeight, int defaultWidth) {
        Bitmap resourceBitmap = null;
        if (cardSettings.getBackType() == 0)
            resourceBitmap = createSolidBitmap(cardSettings.getWidth(), defaultHeight, defaultWidth);
        else if (cardSettings.getBackType() == 1)
            resourceBitmap = DisplayUtils.downloadBitmap(FontCatalog.squareBackUrls[cardSettings.getOrientation()]);
        else if (cardSettings.getBackType() == 2) {
            resourceBitmap = BitmapFactory.decodeFile(cardSettings.getBackImagePath());
            resourceBitmap = DisplayUtils.scaleBitmap(resourceBitmap, defaultHeight, defaultWidth);
        }
        return resourceBitmap;
    }

    /**
     * Groups every image row in the MediaStore external image table by album name, in the order
     * the cursor returns them. Each image becomes a CardItem: its text is the album name, its font
     * name is the file path from the DATA column, and its style is the numeric _ID. The first
     * image of an album also gives its group the position (that id) and the label (that path).
     * Returns an empty Vector when the query yields null or no rows.
     */
    public static Vector<CardCategory> loadDeviceImageAlbums(Context ctx) {
        Vector<CardCategory> cardCategories = new Vector<CardCategory>();
        // Parallel list of album names: index k holds the name of cardCategories.get(k), so
        // indexOf serves as a lookup from name to group. The lookup is linear, so each row may
        // scan every album seen so far.
        Vector<String> hashButtonState = new Vector<String>();
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            Log.i("DeviceImageManager", " query count=" + cursor.getCount());
            if (cursor.moveToFirst()) {
                int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int imageLocation = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int imageId = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                do {
                    String bucketName = cursor.getString(bucketColumn);
                    String data = cursor.getString(imageLocation);
                    String id = cursor.getString(imageId);
                    CardItem cardCell = new CardItem();
                    cardCell.setText(bucketName);
                    cardCell.setFontName(data);
                    // Integer.valueOf expects the _ID text to be a decimal integer and throws
                    // NumberFormatException otherwise.
                    cardCell.setStyle(Integer.valueOf(id));
                    // A null album name is matched too, because Vector.indexOf compares nulls, so
                    // images without a name share one group.
                    int knownAlbum = hashButtonState.indexOf(bucketName);
                    if (knownAlbum >= 0) {
                        cardCategories.get(knownAlbum).getItems().add(cardCell);
                        // continue inside a do-while jumps to the moveToNext condition, so the
                        // loop still advances to the next row.
                        continue;
                    }
                    CardCategory cellGroup = new CardCategory();
                    cellGroup.setPosition(cardCell.getStyle());
                    cellGroup.setTitle(bucketName);
                    cellGroup.setLabel(cardCell.getFontName());
                    cellGroup.getItems().add(cardCell);
                    cardCategories.add(cellGroup);
                    hashButtonState.add(bucketName);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return cardCategories;
    }

    /**
     * Front chooser whose type 1 URL comes from FontCatalog.squareFrontUrls.
     * saveCardDesignToBackup uses it for type 2 fronts.
     */
    public static Bitmap renderFrontTemplateSecond(Context ctx, CardSettings cardSettings, int defaultHeight, int defaultWidth) {
        Bitmap resourceBitmap = null;
        if (cardSettings.getFrontType() == 0) {
            resourceBitmap = createSolidBitmap(cardSettings.getHeight(), defaultHeight, defaultWidth);
        } else if (cardSettings.getFrontType() == 1) {
            resourceBitmap = DisplayUtils.downloadBitmap(FontCatalog.squareFrontUrls[cardSettings.getOrientation()]);
        } else if (cardSettings.getFrontType() == 2) {
            resourceBitmap = BitmapFactory.decodeFile(cardSettings.getFrontImagePath());
            resourceBitmap = DisplayUtils.scaleBitmap(resourceBitmap, defaultHeight, defaultWidth);
        }
        return resourceBitmap;
    }

    /**
     * Stretches bm to exactly newWidth by newHeight through a scale matrix, ignoring the aspect
     * ratio. 1000 by 500 scaled to 300 by 300 uses factors 0.3 and 0.6. filter is false, so the
     * nearest pixels are picked rather than blended. The source is not recycled. bm must not be
     * null, and both sizes must be positive.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }

    /**
     * Builds the design's views with the same steps as buildCardViews. Here the back background is
     * set inside each branch of the if rather than after it, which gives the same result.
     */
    public static CardData2 buildCardViewsWithBack(Context ctx, RelativeLayout template1, RelativeLayout template2, ImageView image1, ImageView image2, CardSettings cardSettings, ArrayList<CardElement> cardElements) {
        Bitmap templateImage;
        CardData2 cardData = new CardData2();
        if (cardSettings.getFrontType() == 2)
            templateImage = BitmapFactory.decodeFile(cardSettings.getFrontImagePath());
        else
            templateImage = AppDefaults.getInstance().frontBitmap;
        image1.setImageBitmap(templateImage);

        if (cardSettings.getBackType() == 2) {
            templateImage = BitmapFactory.decodeFile(cardSettings.getBackImagePath());
            image2.setImageBitmap(templateImage);
        } else {
            templateImage = AppDefaults.getInstance().backBitmap;
            image2.setImageBitmap(templateImage);
        }

        for (int i = 0; i < cardElements.size(); i++) {
            RelativeLayout parentLayout = new RelativeLayout(ctx);
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            parentParams.rightMargin = Math.round(ctx.getResources().getDimension(R.dimen.view_right_margin));
            parentParams.bottomMargin = Math.round(ctx.getResources().getDimension(R.dimen.view_bottom_margin));
            parentLayout.setX(Math.round(cardElements.get(i).getPositionX()));
            parentLayout.setY(Math.round(cardElements.get(i).getPositionY()));
            parentLayout.setRotation(cardElements.get(i).getRotation());
            parentLayout.setLayoutParams(parentParams);

            if (cardElements.get(i).getType() == 0) {
                OutlinedTextView outlinedtextView = new OutlinedTextView(ctx);
                outlinedtextView.setText(cardElements.get(i).getText());
                outlinedtextView.setTextColor(cardElements.get(i).getTextColor());
                outlinedtextView.setTextSize(Math.round(cardElements.get(i).getTextSize()));
                outlinedtextView.setGravity(cardElements.get(i).getGravity());

                Typeface outlinedplantsTypeface;
                // Index 0 and 1 use built-in faces with no asset access; only higher indices read
                // a font file.
                if (cardElements.get(i).getFontIndex() == 0)
                    outlinedplantsTypeface = Typeface.DEFAULT;
                else if (cardElements.get(i).getFontIndex() == 1)
                    outlinedplantsTypeface = Typeface.DEFAULT_BOLD;
                else
                    outlinedplantsTypeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/" + FontCatalog.allFontFiles[cardElements.get(i).getFontIndex()]);
                outlinedtextView.setTypeface(outlinedplantsTypeface);
                outlinedtextView.setAlpha(cardElements.get(i).getOpacity() / 100.0f);

                if (cardElements.get(i).isUnderlined())
                    outlinedtextView.setPaintFlags(outlinedtextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                else
                    outlinedtextView.setPaintFlags(outlinedtextView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));

                if (cardElements.get(i).isStroked()) {

                    outlinedtextView.setStroke(true);
                    outlinedtextView.setStrokeColor(cardElements.get(i).getStrokeColor());
                    outlinedtextView.setStrokeWidth(cardElements.get(i).getStrokeWidth());
                    outlinedtextView.invalidate();
                }

                if (cardElements.get(i).isShadowed()) {

                    outlinedtextView.setShadow(true);
                    outlinedtextView.setShadowWidth(Math.round(cardElements.get(i).getShadowWidth()));
                    outlinedtextView.setShadowX(Math.round(cardElements.get(i).getShadowX()));
                    outlinedtextView.setShadowY(Math.round(cardElements.get(i).getShadowY()));
                    outlinedtextView.setShadowColor(cardElements.get(i).getShadowColor());
                    outlinedtextView.invalidate();
                }

                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                outlinedtextView.setLayoutParams(textParams);
                parentLayout.addView(outlinedtextView);
                cardElements.get(i).setTextView(outlinedtextView);
            } else if (cardElements.get(i).getType() == 1) {
                ImageView newImageView = new ImageView(ctx);

                // The image's layout size is computed before its bitmap is set, so the bitmap is
                // scaled to fit that box, not the other way round.
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(Math.round(cardElements.get(i).getImageWidth() * cardElements.get(i).getScale()), Math.round(cardElements.get(i).getImageHeight() * cardElements.get(i).getScale()));
                newImageView.setImageBitmap(cardElements.get(i).getBitmap());
                newImageView.setAlpha(cardElements.get(i).getOpacity() / 100.0f);
                if (cardElements.get(i).getColorFilter() != -1)
                    newImageView.setColorFilter(cardElements.get(i).getColorFilter());
                ivParams.setMargins(Math.round(ctx.getResources().getDimension(R.dimen.image_margin)),
                        Math.round(ctx.getResources().getDimension(R.dimen.image_margin)),
                        Math.round(ctx.getResources().getDimension(R.dimen.image_margin)),
                        Math.round(ctx.getResources().getDimension(R.dimen.image_margin)));
                newImageView.setLayoutParams(ivParams);
                parentLayout.addView(newImageView);
                cardElements.get(i).setImageView(newImageView);
            }

            if (cardElements.get(i).getDepth() == 0)
                template1.addView(parentLayout);
            else
                template2.addView(parentLayout);

            cardElements.get(i).setLayout(parentLayout);
        }
        cardData.setElements(cardElements);
        cardData.setSettings(cardSettings);
        return cardData;
    }

    /**
     * Scales the input so its longer side becomes minSize, keeping the shorter side in proportion
     * with integer arithmetic. 800 by 600 with minSize 200 gives 200 by 150, 600 by 800 gives 150
     * by 200, and a square gives minSize by minSize. Unlike scaleBitmap, this recycles the input,
     * so the caller must drop its reference to it.
     */
    public static Bitmap resizeBitmapKeepAspect(Bitmap inputBitmap, int minSize) {
        int width, height;
        if (inputBitmap.getWidth() > inputBitmap.getHeight()) {
            width = minSize;
            // Multiplying before dividing lets integer division truncate only once: 600 * 200 /
            // 800 = 150, and 601 * 200 / 800 also gives 150 after dropping 150.25.
            height = (inputBitmap.getHeight() * minSize) / inputBitmap.getWidth();
        } else if (inputBitmap.getHeight() > inputBitmap.getWidth()) {
            width = (inputBitmap.getWidth() * minSize) / inputBitmap.getHeight();
            height = minSize;
        } else {
            width = minSize;
            height = minSize;
        }

        // The factors are recomputed from the final integer sizes, so the matrix lands on them
        // exactly: 150 / 600 = 0.25.
        float scaleWidth = ((float) width) / inputBitmap.getWidth();
        float scaleHeight = ((float) height) / inputBitmap.getHeight();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scaleWidth, scaleHeight);
        Bitmap scaledBitmap = Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.getWidth(), inputBitmap.getHeight(), scaleMatrix, false);
        inputBitmap.recycle();
        return scaledBitmap;
    }

    /**
     * Back chooser whose type 1 URL comes from FontCatalog.verticalBackUrls.
     * saveCardDesignToExport uses it for type 2 backs at verticalHeight by verticalWidth.
     */
    public static Bitmap renderBackTemplateSecond(Context ctx, CardSettings cardSettings, int defaultHeight, int defaultWidth) {
        Bitmap resourceBitmap = null;
        if (cardSettings.getBackType() == 0)
            resourceBitmap = createSolidBitmap(cardSettings.getWidth(), defaultHeight, defaultWidth);
        else if (cardSettings.getBackType() == 1)
            resourceBitmap = DisplayUtils.downloadBitmap(FontCatalog.verticalBackUrls[cardSettings.getOrientation()]);
        else if (cardSettings.getBackType() == 2) {
            resourceBitmap = BitmapFactory.decodeFile(cardSettings.getBackImagePath());
            resourceBitmap = DisplayUtils.scaleBitmap(resourceBitmap, defaultHeight, defaultWidth);
        }

        return resourceBitmap;
    }

    /**
     * Applies the same device-type factor as toDevicePixels, but without the dp conversion. With
     * devicetype "2", 15 becomes 30; with "1", 15 becomes (int)22.5 = 22. Any other value returns
     * the input unchanged.
     */
    public static int scaleForDeviceType(Context ctx, int value) {
        int scaledValue = value;

        double scaleSize = 1;
        if (ctx.getResources().getString(R.string.devicetype).equals("1")) {
            scaleSize = 1.5;
            scaledValue = (int) (value * scaleSize);
        } else if (ctx.getResources().getString(R.string.devicetype).equals("2")) {
            scaleSize = 2;
            scaledValue = (int) (value * scaleSize);
        }

        return scaledValue;
    }

    /**
     * Front chooser whose type 1 URL comes from FontCatalog.verticalFrontUrls.
     * saveCardDesignToExport uses it for type 2 fronts.
     */
    public static Bitmap renderFrontTemplateThird(Context ctx, CardSettings cardSettings, int defaultHeight, int defaultWidth) {
        Bitmap resourceBitmap = null;
        if (cardSettings.getFrontType() == 0) {
            resourceBitmap = createSolidBitmap(cardSettings.getHeight(), defaultHeight, defaultWidth);
        } else if (cardSettings.getFrontType() == 1) {
            resourceBitmap = DisplayUtils.downloadBitmap(FontCatalog.verticalFrontUrls[cardSettings.getOrientation()]);
        } else if (cardSettings.getFrontType() == 2) {
            resourceBitmap = BitmapFactory.decodeFile(cardSettings.getFrontImagePath());
            resourceBitmap = DisplayUtils.scaleBitmap(resourceBitmap, defaultHeight, defaultWidth);
        }
        return resourceBitmap;
    }

    /**
     * Returns true when the active network is connected or still connecting, so a link that is
     * coming up counts as available. Returns false when there is no active network.
     * getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Another copy of the buildCardViews steps. A change to how elements are placed or styled must
     * be made in all four build methods for them to keep behaving alike.
     */
    public static CardData2 buildCardViewsLayout(Context ctx, RelativeLayout template1, RelativeLayout template2, ImageView image1, ImageView image2, CardSettings cardSettings, ArrayList<CardElement> cardElements) {
        Bitmap templateImage;
        CardData2 cardData = new CardData2();
        if (cardSettings.getFrontType() == 2)
            templateImage = BitmapFactory.decodeFile(cardSettings.getFrontImagePath());
        else
            templateImage = AppDefaults.getInstance().frontBitmap;
        image1.setImageBitmap(templateImage);

        if (cardSettings.getBackType() == 2)
            templateImage = BitmapFactory.decodeFile(cardSettings.getBackImagePath());
        else
            templateImage = AppDefaults.getInstance().backBitmap;
        image2.setImageBitmap(templateImage);

        // The loop reads the element through get(i) at every step, so the list must not change
        // size while views are being built.
        for (int i = 0; i < cardElements.size(); i++) {
            RelativeLayout parentLayout = new RelativeLayout(ctx);
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            parentParams.rightMargin = Math.round(ctx.getResources().getDimension(R.dimen.view_right_margin));
            parentParams.bottomMargin = Math.round(ctx.getResources().getDimension(R.dimen.view_bottom_margin));
            parentLayout.setX(Math.round(cardElements.get(i).getPositionX()));
            parentLayout.setY(Math.round(cardElements.get(i).getPositionY()));
            parentLayout.setRotation(cardElements.get(i).getRotation());
            parentLayout.setLayoutParams(parentParams);

            if (cardElements.get(i).getType() == 0) {
                OutlinedTextView outlinedtextView = new OutlinedTextView(ctx);
                outlinedtextView.setText(cardElements.get(i).getText());
                outlinedtextView.setTextColor(cardElements.get(i).getTextColor());
                outlinedtextView.setTextSize(Math.round(cardElements.get(i).getTextSize()));
                outlinedtextView.setGravity(cardElements.get(i).getGravity());

                Typeface outlinedplantsTypeface;
                if (cardElements.get(i).getFontIndex() == 0)
                    outlinedplantsTypeface = Typeface.DEFAULT;
                else if (cardElements.get(i).getFontIndex() == 1)
                    outlinedplantsTypeface = Typeface.DEFAULT_BOLD;
                else
                    outlinedplantsTypeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/" + FontCatalog.allFontFiles[cardElements.get(i).getFontIndex()]);
                outlinedtextView.setTypeface(outlinedplantsTypeface);
                outlinedtextView.setAlpha(cardElements.get(i).getOpacity() / 100.0f);

                if (cardElements.get(i).isUnderlined())
                    outlinedtextView.setPaintFlags(outlinedtextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                else
                    outlinedtextView.setPaintFlags(outlinedtextView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));

                if (cardElements.get(i).isStroked()) {

                    outlinedtextView.setStroke(true);
                    outlinedtextView.setStrokeColor(cardElements.get(i).getStrokeColor());
                    outlinedtextView.setStrokeWidth(cardElements.get(i).getStrokeWidth());
                    outlinedtextView.invalidate();
                }

                if (cardElements.get(i).isShadowed()) {

                    outlinedtextView.setShadow(true);
                    outlinedtextView.setShadowWidth(Math.round(cardElements.get(i).getShadowWidth()));
                    outlinedtextView.setShadowX(Math.round(cardElements.get(i).getShadowX()));
                    outlinedtextView.setShadowY(Math.round(cardElements.get(i).getShadowY()));
                    outlinedtextView.setShadowColor(cardElements.get(i).getShadowColor());
                    outlinedtextView.invalidate();
                }

                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                outlinedtextView.setLayoutParams(textParams);
                parentLayout.addView(outlinedtextView);
                cardElements.get(i).setTextView(outlinedtextView);
            } else if (cardElements.get(i).getType() == 1) {
                ImageView newImageView = new ImageView(ctx);

                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(Math.round(cardElements.get(i).getImageWidth() * cardElements.get(i).getScale()), Math.round(cardElements.get(i).getImageHeight() * cardElements.get(i).getScale()));
                newImageView.setImageBitmap(cardElements.get(i).getBitmap());
                newImageView.setAlpha(cardElements.get(i).getOpacity() / 100.0f);
                if (cardElements.get(i).getColorFilter() != -1)
                    newImageView.setColorFilter(cardElements.get(i).getColorFilter());
                ivParams.setMargins(Math.round(ctx.getResources().getDimension(R.dimen.image_margin)),
                        Math.round(ctx.getResources().getDimension(R.dimen.image_margin)),
                        Math.round(ctx.getResources().getDimension(R.dimen.image_margin)),
                        Math.round(ctx.getResources().getDimension(R.dimen.image_margin)));
                newImageView.setLayoutParams(ivParams);
                parentLayout.addView(newImageView);
                cardElements.get(i).setImageView(newImageView);
            }

            if (cardElements.get(i).getDepth() == 0)
                template1.addView(parentLayout);
            else
                template2.addView(parentLayout);

            cardElements.get(i).setLayout(parentLayout);
        }
        cardData.setElements(cardElements);
        cardData.setSettings(cardSettings);
        return cardData;
    }

    /**
     * Rebuilds a CardData2 from the JSON the save methods write: a "views" array with one object
     * per element and a "templates" object with the background settings. Many keys map to setters
     * of another name: frontback to depth, rlId to z-index, rlwidth to margin, rlheight to
     * spacing, textstyle to font index. Every key is required. A missing or mistyped key throws
     * JSONException, which is printed, and the partly filled result is still returned. A failure
     * inside the views loop leaves the elements unset; a failure in templates leaves elements set
     * but no settings.
     */
    public static CardData2 parseCardJson(Context ctx, String jsonString) {
        CardData2 cardData2 = new CardData2();
        try {
            JSONObject jsonRootObject = new JSONObject(jsonString);
            JSONArray jsonViewsArray = jsonRootObject.getJSONArray("views");
            ArrayList<CardElement> cardElements = new ArrayList<CardElement>();
            for (int i = 0; i < jsonViewsArray.length(); i++) {
                CardElement cardElement = new CardElement();
                JSONObject jsonObject = jsonViewsArray.getJSONObject(i);
                // Type 0 later becomes a text view and type 1 an image view in the build methods.
                cardElement.setType(jsonObject.getInt("type"));
                cardElement.setDepth(jsonObject.getInt("frontback"));
                cardElement.setZIndex(jsonObject.getInt("rlId"));
                cardElement.setMargin(jsonObject.getInt("rlwidth"));
                cardElement.setSpacing(jsonObject.getInt("rlheight"));
                // getInt truncates any fractional number stored under a key, so 12.7 comes back as
                // 12. This applies to positions, rotation, sizes and ivSize alike; the image
                // ratios scaleW and scaleH (such as 1.6) are read as the numbers they are.
                cardElement.setPositionX(jsonObject.getInt("rlx"));
                cardElement.setPositionY(jsonObject.getInt("rly"));
                cardElement.setRotation(jsonObject.getInt("rlrotation"));
                cardElement.setText(jsonObject.getString("text"));
                cardElement.setGravity(jsonObject.getInt("gravity"));
                cardElement.setTextSize(jsonObject.getInt("textsize"));
                cardElement.setTextColor(jsonObject.getInt("textcolor"));
                cardElement.setFontIndex(jsonObject.getInt("textstyle"));
                cardElement.setUnderlined(jsonObject.getBoolean("textunderline"));
                // The textoverline key is stored in the element's enabled flag, and the save
                // methods write it back from that flag, so the value round-trips unchanged.
                cardElement.setEnabled(jsonObject.getBoolean("textoverline"));
                cardElement.setStroked(jsonObject.getBoolean("isStroke"));
                cardElement.setStrokeColor(jsonObject.getInt("strokeColor"));
                cardElement.setStrokeWidth(jsonObject.getInt("strokeWidth"));
                cardElement.setShadowed(jsonObject.getBoolean("isShadow"));
                cardElement.setShadowColor(jsonObject.getInt("shadowColor"));
                cardElement.setShadowWidth(jsonObject.getInt("shadowSize"));
                cardElement.setShadowX(jsonObject.getInt("shadowX"));
                cardElement.setShadowY(jsonObject.getInt("shadowY"));
                cardElement.setOpacity(jsonObject.getInt("opacity"));
                cardElement.setColorFilter(jsonObject.getInt("colorFilter"));
                cardElement.setScale(jsonObject.getInt("ivSize"));
                cardElement.setImageWidth((float) jsonObject.getDouble("scaleW"));
                cardElement.setImageHeight((float) jsonObject.getDouble("scaleH"));

                // An empty imagebitmap string means no picture was saved for the element. A
                // non-empty path whose file is gone leaves the bitmap unset instead of failing. A
                // file that exists is decoded at full size.
                if (!jsonObject.getString("imagebitmap").equals("")) {
                    File imgFile = new File(jsonObject.getString("imagebitmap"));
                    if (imgFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        cardElement.setBitmap(bitmap);
                    }
                }

                cardElements.add(cardElement);
            }
            // The elements are attached before the templates object is read, which is why a
            // failure there still returns them.
            cardData2.setElements(cardElements);

            CardSettings cardSettings = new CardSettings();
            JSONObject jsonSettingsObject = jsonRootObject.getJSONObject("templates");
            // templateIndex becomes the orientation, which the render methods use as the index
            // into their URL arrays. frontTemplateColor and backTemplateColor land in the height
            // and width fields, which the render methods read back as fill colours.
            cardSettings.setOrientation(jsonSettingsObject.getInt("templateIndex"));
            cardSettings.setFrontType(jsonSettingsObject.getInt("frontTemplatetype"));
            cardSettings.setBackType(jsonSettingsObject.getInt("backTemplatetype"));
            cardSettings.setHeight(jsonSettingsObject.getInt("frontTemplateColor"));
            cardSettings.setWidth(jsonSettingsObject.getInt("backTemplateColor"));
            // An empty path is skipped, so the settings keep whatever path CardSettings starts
            // with.
            if (!jsonSettingsObject.getString("frontImagePath").equals(""))
                cardSettings.setFrontImagePath(jsonSettingsObject.getString("frontImagePath"));
            if (!jsonSettingsObject.getString("backImagePath").equals(""))
                cardSettings.setBackImagePath(jsonSettingsObject.getString("backImagePath"));
            cardData2.setSettings(cardSettings);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cardData2;
    }

    /**
     * 0 is the value of Toast.LENGTH_SHORT; SuppressLint silences the lint check that expects the
     * named constant.
     */
    @SuppressLint("WrongConstant")
    public static void showToast(Context ctx, String message) {
        Toast.makeText(ctx, message, 0).show();
    }

    /**
     * Shows a dialog saying a permission is needed and offers to open this app's system settings
     * page. The positive button closes the dialog, starts the app-details screen for ctx's package
     * with request code 200, and shows a long toast (duration 1 is LENGTH_LONG). The result then
     * reaches parentActivity's onActivityResult with that code. Cancel only closes the dialog.
     */
    public static void showPermissionDialog(final Context ctx, final Activity parentActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        builder.setTitle(ctx.getString(R.string.str_need_permission));
        builder.setMessage(ctx.getString(R.string.str_permission_message));
        builder.setPositiveButton(ctx.getString(R.string.str_grant), new DialogInterface.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI carrying this app's package name selects which app's details
                // page the settings screen opens.
                Uri uri = Uri.fromParts("package", ctx.getPackageName(), null);
                intent.setData(uri);
                parentActivity.startActivityForResult(intent, 200);
                Toast.makeText(ctx, ctx.getString(R.string.str_permission_settings), 1).show();
            }
        });

        builder.setNegativeButton(ctx.getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Reads a whole file into a String by mapping it read-only and decoding it with the platform
     * default charset. writeTextFile encodes with the same charset, so text written by one reads
     * back the same. Any failure, a missing file included, prints the trace and returns null, so
     * callers must check for null before parsing.
     */
    public static String readTextFile(String filePath) {
        String content = null;

        try {
            FileInputStream stream = new FileInputStream(new File(filePath));
            FileChannel fc = stream.getChannel();
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            content = Charset.defaultCharset().decode(bb).toString();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Deletes the entries directly inside a folder under the external storage root, one level
     * deep. File.delete removes files and empty sub-folders, but a sub-folder with content stays.
     * A path that is not a directory does nothing. If list returns null, the loop's
     * NullPointerException is caught and printed.
     */
    public static void deleteFilesInDir(String downloadDir) {
        try {
            File dirToDelete = new File(Environment.getExternalStorageDirectory() + downloadDir);

            String[] children = null;

            if (dirToDelete.isDirectory()) {
                children = dirToDelete.list();
                for (String file : children) {
                    new File(dirToDelete, file).delete();
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes mBitmap to filePath as PNG, first removing any file already there. PNG is lossless,
     * so the quality value of 100 has no effect. Errors, including a missing parent folder or a
     * null bitmap, are printed and swallowed, and the method returns normally either way.
     */
    public static void saveBitmapPng(String filePath, Bitmap mBitmap) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as saveBitmapPng, so the two give identical files.
     */
    public static void saveBitmapAsPng(String filePath, Bitmap mBitmap) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a design into its own folder under FontCatalog.designDownloadDir. side1 and side2 hold
     * the two rendered sides as PNG, and each image element's picture goes to image_1, image_2 and
     * so on. Type 2 backgrounds are copied to fronttemplate and backtemplate, and carddata.json
     * records everything in the layout parseCardJson reads. None of the files gets an extension.
     * The other three save methods write the same layout to other folders, with other render
     * methods and sizes for the copies.
     */
    public static void saveCardDesign(Context ctx, CardData2 cardData2, String designTitle, Bitmap frontBitmap, Bitmap backBitmap) {
        // The path is root + designDownloadDir + designTitle + "/" joined as strings, so a title
        // containing "/" creates nested folders. Saving under an existing title overwrites file by
        // file, and files this save does not produce, such as an extra image_3, stay in the
        // folder.
        File designDir = new File(Environment.getExternalStorageDirectory() + FontCatalog.designDownloadDir + designTitle + "/");
        if (!designDir.exists()) {
            designDir.mkdirs();
        }
        try {
            File frontFile = new File(designDir, "side1");
            saveBitmapPng(frontFile.getAbsolutePath(), frontBitmap);

            File backFile = new File(designDir, "side2");
            saveBitmapPng(backFile.getAbsolutePath(), backBitmap);

            JSONObject finalObj = new JSONObject();
            JSONArray viewsArray = new JSONArray();
            // imageCount counts only image elements that have a bitmap. For text, image, image
            // without bitmap, image, the files are image_1 and image_2, and the third element
            // stores an empty path.
            int imageCount = 0;
            for (int i = 0; i < cardData2.getElements().size(); i++) {
                JSONObject viewObject = new JSONObject();

                if ((cardData2.getElements().get(i).getType() == 1)
                        && (cardData2.getElements().get(i).getBitmap() != null)) {
                    imageCount++;
                    File imgFile = new File(designDir, "image_" + imageCount);
                    saveBitmapPng(imgFile.getAbsolutePath(), cardData2.getElements().get(i).getBitmap());
                    // The JSON stores the absolute path of the copy, so parseCardJson later loads
                    // the picture from the design folder.
                    viewObject.put("imagebitmap", imgFile.getAbsolutePath());
                } else
                    viewObject.put("imagebitmap", "");

                viewObject.put("type", cardData2.getElements().get(i).getType());
                viewObject.put("frontback", cardData2.getElements().get(i).getDepth());
                viewObject.put("rlId", cardData2.getElements().get(i).getZIndex());
                viewObject.put("rlwidth", cardData2.getElements().get(i).getMargin());
                viewObject.put("rlheight", cardData2.getElements().get(i).getSpacing());
                viewObject.put("rlx", cardData2.getElements().get(i).getPositionX());
                viewObject.put("rly", cardData2.getElements().get(i).getPositionY());
                viewObject.put("rlrotation", cardData2.getElements().get(i).getRotation());
                // A null text is saved as an empty string. JSONObject.put with a null value
                // removes the key, and parseCardJson's getString("text") would then throw.
                viewObject.put("text", cardData2.getElements().get(i).getText() != null ?
                        cardData2.getElements().get(i).getText() : "");
                viewObject.put("gravity", cardData2.getElements().get(i).getGravity());
                viewObject.put("textsize", cardData2.getElements().get(i).getTextSize());
                viewObject.put("textcolor", cardData2.getElements().get(i).getTextColor());

                viewObject.put("textstyle", cardData2.getElements().get(i).getFontIndex());
                viewObject.put("textunderline", cardData2.getElements().get(i).isUnderlined());
                viewObject.put("textoverline", cardData2.getElements().get(i).isEnabled());
                viewObject.put("isStroke", cardData2.getElements().get(i).isStroked());
                viewObject.put("strokeColor", cardData2.getElements().get(i).getStrokeColor());
                viewObject.put("strokeWidth", cardData2.getElements().get(i).getStrokeWidth());
                viewObject.put("isShadow", cardData2.getElements().get(i).isShadowed());
                viewObject.put("shadowColor", cardData2.getElements().get(i).getShadowColor());
                viewObject.put("shadowSize", cardData2.getElements().get(i).getShadowWidth());
                viewObject.put("shadowX", cardData2.getElements().get(i).getShadowX());
                viewObject.put("shadowY", cardData2.getElements().get(i).getShadowY());
                viewObject.put("opacity", cardData2.getElements().get(i).getOpacity());
                viewObject.put("colorFilter", cardData2.getElements().get(i).getColorFilter());
                viewObject.put("ivSize", cardData2.getElements().get(i).getScale());
                viewObject.put("scaleW", cardData2.getElements().get(i).getImageWidth());
                viewObject.put("scaleH", cardData2.getElements().get(i).getImageHeight());
                viewsArray.put(viewObject);
            }
            finalObj.put("views", viewsArray);

            JSONObject jsonTemplateObj = new JSONObject();
            // The template keys are the same names parseCardJson reads, so orientation and the two
            // colour fields round-trip through templateIndex, frontTemplateColor and
            // backTemplateColor.
            jsonTemplateObj.put("templateIndex", cardData2.getSettings().getOrientation());
            jsonTemplateObj.put("frontTemplatetype", cardData2.getSettings().getFrontType());
            jsonTemplateObj.put("backTemplatetype", cardData2.getSettings().getBackType());
            jsonTemplateObj.put("frontTemplateColor", cardData2.getSettings().getHeight());
            jsonTemplateObj.put("backTemplateColor", cardData2.getSettings().getWidth());
            // Only type 2 sides are copied. renderFrontTemplate reads the current front path,
            // stretches it to FontCatalog.defaultHeight by defaultWidth, and the stretched copy is
            // saved; the JSON then points at that copy. Other types store an empty path, which
            // parseCardJson skips.
            if (cardData2.getSettings().getFrontType() == 2) {
                File fntmplFile = new File(designDir, "fronttemplate");
                // The front type is 2 here, so only the file branch of the render method runs, and
                // its URL array is never read.
                Bitmap fntmplBitmap = DisplayUtils.renderFrontTemplate(ctx, cardData2.getSettings(), FontCatalog.defaultHeight, FontCatalog.defaultWidth);
                saveBitmapPng(fntmplFile.getAbsolutePath(), fntmplBitmap);
                jsonTemplateObj.put("frontImagePath", fntmplFile.getAbsolutePath());
            } else {
                jsonTemplateObj.put("frontImagePath", "");
            }
            if (cardData2.getSettings().getBackType() == 2) {
                File bktmplFile = new File(designDir, "backtemplate");
                Bitmap backtmplBitmap = DisplayUtils.renderBackTemplateThird(ctx, cardData2.getSettings(), FontCatalog.defaultHeight, FontCatalog.defaultWidth);
                saveBitmapPng(bktmplFile.getAbsolutePath(), backtmplBitmap);
                jsonTemplateObj.put("backImagePath", bktmplFile.getAbsolutePath());
            } else {
                jsonTemplateObj.put("backImagePath", "");
            }
            finalObj.put("templates", jsonTemplateObj);

            // carddata.json is written last, after every picture it names. Only JSONException is
            // caught here; the bitmap and text writers handle their own IO errors and return
            // normally.
            String outputJSON = new File(designDir, "carddata.json").getAbsolutePath();
            DisplayUtils.writeTextFile(outputJSON, finalObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same folder layout as saveCardDesign, under FontCatalog.horDesignDir. A type 2 front is
     * copied through renderFrontTemplateAlt and a type 2 back through renderBackTemplate, both at
     * defaultHeight by defaultWidth.
     */
    public static void saveCardDesignToCache(Context ctx, CardData2 cardData2, String designTitle, Bitmap frontBitmap, Bitmap backBitmap) {
        File designDir = new File(Environment.getExternalStorageDirectory() + FontCatalog.horDesignDir + designTitle + "/");
        if (!designDir.exists()) {
            designDir.mkdirs();
        }
        try {
            File frontFile = new File(designDir, "side1");
            saveBitmapPng(frontFile.getAbsolutePath(), frontBitmap);

            File backFile = new File(designDir, "side2");
            saveBitmapPng(backFile.getAbsolutePath(), backBitmap);

            JSONObject finalObj = new JSONObject();
            JSONArray viewsArray = new JSONArray();
            int imageCount = 0;
            for (int i = 0; i < cardData2.getElements().size(); i++) {
                JSONObject viewObject = new JSONObject();

                if ((cardData2.getElements().get(i).getType() == 1)
                        && (cardData2.getElements().get(i).getBitmap() != null)) {
                    imageCount++;
                    File imgFile = new File(designDir, "image_" + imageCount);
                    saveBitmapPng(imgFile.getAbsolutePath(), cardData2.getElements().get(i).getBitmap());
                    viewObject.put("imagebitmap", imgFile.getAbsolutePath());
                } else
                    viewObject.put("imagebitmap", "");

                viewObject.put("type", cardData2.getElements().get(i).getType());
                viewObject.put("frontback", cardData2.getElements().get(i).getDepth());
                viewObject.put("rlId", cardData2.getElements().get(i).getZIndex());
                viewObject.put("rlwidth", cardData2.getElements().get(i).getMargin());
                viewObject.put("rlheight", cardData2.getElements().get(i).getSpacing());
                viewObject.put("rlx", cardData2.getElements().get(i).getPositionX());
                viewObject.put("rly", cardData2.getElements().get(i).getPositionY());
                viewObject.put("rlrotation", cardData2.getElements().get(i).getRotation());
                viewObject.put("text", cardData2.getElements().get(i).getText() != null ?
                        cardData2.getElements().get(i).getText() : "");
                viewObject.put("gravity", cardData2.getElements().get(i).getGravity());
                viewObject.put("textsize", cardData2.getElements().get(i).getTextSize());
                viewObject.put("textcolor", cardData2.getElements().get(i).getTextColor());

                viewObject.put("textstyle", cardData2.getElements().get(i).getFontIndex());
                viewObject.put("textunderline", cardData2.getElements().get(i).isUnderlined());
                viewObject.put("textoverline", cardData2.getElements().get(i).isEnabled());
                viewObject.put("isStroke", cardData2.getElements().get(i).isStroked());
                viewObject.put("strokeColor", cardData2.getElements().get(i).getStrokeColor());
                viewObject.put("strokeWidth", cardData2.getElements().get(i).getStrokeWidth());
                viewObject.put("isShadow", cardData2.getElements().get(i).isShadowed());
                viewObject.put("shadowColor", cardData2.getElements().get(i).getShadowColor());
                viewObject.put("shadowSize", cardData2.getElements().get(i).getShadowWidth());
                viewObject.put("shadowX", cardData2.getElements().get(i).getShadowX());
                viewObject.put("shadowY", cardData2.getElements().get(i).getShadowY());
                viewObject.put("opacity", cardData2.getElements().get(i).getOpacity());
                viewObject.put("colorFilter", cardData2.getElements().get(i).getColorFilter());
                viewObject.put("ivSize", cardData2.getElements().get(i).getScale());
                viewObject.put("scaleW", cardData2.getElements().get(i).getImageWidth());
                viewObject.put("scaleH", cardData2.getElements().get(i).getImageHeight());
                viewsArray.put(viewObject);
            }
            finalObj.put("views", viewsArray);

            JSONObject jsonTemplateObj = new JSONObject();
            jsonTemplateObj.put("templateIndex", cardData2.getSettings().getOrientation());
            jsonTemplateObj.put("frontTemplatetype", cardData2.getSettings().getFrontType());
            jsonTemplateObj.put("backTemplatetype", cardData2.getSettings().getBackType());
            jsonTemplateObj.put("frontTemplateColor", cardData2.getSettings().getHeight());
            jsonTemplateObj.put("backTemplateColor", cardData2.getSettings().getWidth());
            if (cardData2.getSettings().getFrontType() == 2) {
                File fntmplFile = new File(designDir, "fronttemplate");
                Bitmap fntmplBitmap = DisplayUtils.renderFrontTemplateAlt(ctx, cardData2.getSettings(), FontCatalog.defaultHeight, FontCatalog.defaultWidth);
                saveBitmapPng(fntmplFile.getAbsolutePath(), fntmplBitmap);
                jsonTemplateObj.put("frontImagePath", fntmplFile.getAbsolutePath());
            } else {
                jsonTemplateObj.put("frontImagePath", "");
            }
            if (cardData2.getSettings().getBackType() == 2) {
                File bktmplFile = new File(designDir, "backtemplate");
                // As with the front copy, only the file branch runs, because this point is reached
                // only for back type 2.
                Bitmap backtmplBitmap = DisplayUtils.renderBackTemplate(ctx, cardData2.getSettings(), FontCatalog.defaultHeight, FontCatalog.defaultWidth);
                saveBitmapPng(bktmplFile.getAbsolutePath(), backtmplBitmap);
                jsonTemplateObj.put("backImagePath", bktmplFile.getAbsolutePath());
            } else {
                jsonTemplateObj.put("backImagePath", "");
            }
            finalObj.put("templates", jsonTemplateObj);

            String outputJSON = new File(designDir, "carddata.json").getAbsolutePath();
            DisplayUtils.writeTextFile(outputJSON, finalObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces fileName's contents with jsonContent, encoded in the platform default charset;
     * errors are printed and dropped. The old file is deleted first, so a failure after that can
     * leave no file, or a partial one, in its place.
     */
    public static void writeTextFile(String fileName, String jsonContent) {
        File file2 = new File(fileName);
        if (file2.exists()) {
            file2.delete();
        }

        try {
            FileOutputStream resource = new FileOutputStream(file2);
            resource.write(jsonContent.getBytes());
            resource.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same folder layout as saveCardDesign, under FontCatalog.squareDesignDir. The copies are made
     * by renderFrontTemplateSecond and renderBackTemplateAlt at squareSizeAlt by squareSize.
     */
    public static void saveCardDesignToBackup(Context ctx, CardData2 cardData2, String designTitle, Bitmap frontBitmap, Bitmap backBitmap) {
        File designDir = new File(Environment.getExternalStorageDirectory() + FontCatalog.squareDesignDir + designTitle + "/");
        if (!designDir.exists()) {
            designDir.mkdirs();
        }
        try {
            File frontFile = new File(designDir, "side1");
            saveBitmapPng(frontFile.getAbsolutePath(), frontBitmap);

            File backFile = new File(designDir, "side2");
            saveBitmapPng(backFile.getAbsolutePath(), backBitmap);

            JSONObject finalObj = new JSONObject();
            JSONArray viewsArray = new JSONArray();
            int imageCount = 0;
            for (int i = 0; i < cardData2.getElements().size(); i++) {
                JSONObject viewObject = new JSONObject();

                if ((cardData2.getElements().get(i).getType() == 1)
                        && (cardData2.getElements().get(i).getBitmap() != null)) {
                    imageCount++;
                    File imgFile = new File(designDir, "image_" + imageCount);
                    saveBitmapPng(imgFile.getAbsolutePath(), cardData2.getElements().get(i).getBitmap());
                    viewObject.put("imagebitmap", imgFile.getAbsolutePath());
                } else
                    viewObject.put("imagebitmap", "");

                viewObject.put("type", cardData2.getElements().get(i).getType());
                viewObject.put("frontback", cardData2.getElements().get(i).getDepth());
                viewObject.put("rlId", cardData2.getElements().get(i).getZIndex());
                viewObject.put("rlwidth", cardData2.getElements().get(i).getMargin());
                viewObject.put("rlheight", cardData2.getElements().get(i).getSpacing());
                viewObject.put("rlx", cardData2.getElements().get(i).getPositionX());
                viewObject.put("rly", cardData2.getElements().get(i).getPositionY());
                viewObject.put("rlrotation", cardData2.getElements().get(i).getRotation());
                viewObject.put("text", cardData2.getElements().get(i).getText() != null ?
                        cardData2.getElements().get(i).getText() : "");
                viewObject.put("gravity", cardData2.getElements().get(i).getGravity());
                viewObject.put("textsize", cardData2.getElements().get(i).getTextSize());
                viewObject.put("textcolor", cardData2.getElements().get(i).getTextColor());

                viewObject.put("textstyle", cardData2.getElements().get(i).getFontIndex());
                viewObject.put("textunderline", cardData2.getElements().get(i).isUnderlined());
                viewObject.put("textoverline", cardData2.getElements().get(i).isEnabled());
                viewObject.put("isStroke", cardData2.getElements().get(i).isStroked());
                viewObject.put("strokeColor", cardData2.getElements().get(i).getStrokeColor());
                viewObject.put("strokeWidth", cardData2.getElements().get(i).getStrokeWidth());
                viewObject.put("isShadow", cardData2.getElements().get(i).isShadowed());
                viewObject.put("shadowColor", cardData2.getElements().get(i).getShadowColor());
                viewObject.put("shadowSize", cardData2.getElements().get(i).getShadowWidth());
                viewObject.put("shadowX", cardData2.getElements().get(i).getShadowX());
                viewObject.put("shadowY", cardData2.getElements().get(i).getShadowY());
                viewObject.put("opacity", cardData2.getElements().get(i).getOpacity());
                viewObject.put("colorFilter", cardData2.getElements().get(i).getColorFilter());
                viewObject.put("ivSize", cardData2.getElements().get(i).getScale());
                viewObject.put("scaleW", cardData2.getElements().get(i).getImageWidth());
                viewObject.put("scaleH", cardData2.getElements().get(i).getImageHeight());
                viewsArray.put(viewObject);
            }
            finalObj.put("views", viewsArray);

            JSONObject jsonTemplateObj = new JSONObject();
            jsonTemplateObj.put("templateIndex", cardData2.getSettings().getOrientation());
            jsonTemplateObj.put("frontTemplatetype", cardData2.getSettings().getFrontType());
            jsonTemplateObj.put("backTemplatetype", cardData2.getSettings().getBackType());
            jsonTemplateObj.put("frontTemplateColor", cardData2.getSettings().getHeight());
            jsonTemplateObj.put("backTemplateColor", cardData2.getSettings().getWidth());
            if (cardData2.getSettings().getFrontType() == 2) {
                File fntmplFile = new File(designDir, "fronttemplate");
                // squareSizeAlt goes where the render methods take defaultHeight, which becomes
                // the copy's width inside scaleBitmap.
                Bitmap fntmplBitmap = DisplayUtils.renderFrontTemplateSecond(ctx, cardData2.getSettings(), FontCatalog.squareSizeAlt, FontCatalog.squareSize);
                saveBitmapPng(fntmplFile.getAbsolutePath(), fntmplBitmap);
                jsonTemplateObj.put("frontImagePath", fntmplFile.getAbsolutePath());
            } else {
                jsonTemplateObj.put("frontImagePath", "");
            }
            if (cardData2.getSettings().getBackType() == 2) {
                File bktmplFile = new File(designDir, "backtemplate");
                Bitmap backtmplBitmap = DisplayUtils.renderBackTemplateAlt(ctx, cardData2.getSettings(), FontCatalog.squareSizeAlt, FontCatalog.squareSize);
                saveBitmapPng(bktmplFile.getAbsolutePath(), backtmplBitmap);
                jsonTemplateObj.put("backImagePath", bktmplFile.getAbsolutePath());
            } else {
                jsonTemplateObj.put("backImagePath", "");
            }
            finalObj.put("templates", jsonTemplateObj);

            String outputJSON = new File(designDir, "carddata.json").getAbsolutePath();
            DisplayUtils.writeTextFile(outputJSON, finalObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same folder layout as saveCardDesign, under FontCatalog.verticalDesignDir. The copies are
     * made by renderFrontTemplateThird and renderBackTemplateSecond at verticalHeight by
     * verticalWidth.
     */
    public static void saveCardDesignToExport(Context ctx, CardData2 cardData2, String designTitle, Bitmap frontBitmap, Bitmap backBitmap) {
        File designDir = new File(Environment.getExternalStorageDirectory() + FontCatalog.verticalDesignDir + designTitle + "/");
        if (!designDir.exists()) {
            designDir.mkdirs();
        }
        try {
            File frontFile = new File(designDir, "side1");
            saveBitmapPng(frontFile.getAbsolutePath(), frontBitmap);

            File backFile = new File(designDir, "side2");
            saveBitmapPng(backFile.getAbsolutePath(), backBitmap);

            JSONObject finalObj = new JSONObject();
            JSONArray viewsArray = new JSONArray();
            int imageCount = 0;
            for (int i = 0; i < cardData2.getElements().size(); i++) {
                JSONObject viewObject = new JSONObject();

                if ((cardData2.getElements().get(i).getType() == 1)
                        && (cardData2.getElements().get(i).getBitmap() != null)) {
                    imageCount++;
                    File imgFile = new File(designDir, "image_" + imageCount);
                    saveBitmapPng(imgFile.getAbsolutePath(), cardData2.getElements().get(i).getBitmap());
                    viewObject.put("imagebitmap", imgFile.getAbsolutePath());
                } else
                    viewObject.put("imagebitmap", "");

                viewObject.put("type", cardData2.getElements().get(i).getType());
                viewObject.put("frontback", cardData2.getElements().get(i).getDepth());
                viewObject.put("rlId", cardData2.getElements().get(i).getZIndex());
                viewObject.put("rlwidth", cardData2.getElements().get(i).getMargin());
                viewObject.put("rlheight", cardData2.getElements().get(i).getSpacing());
                viewObject.put("rlx", cardData2.getElements().get(i).getPositionX());
                viewObject.put("rly", cardData2.getElements().get(i).getPositionY());
                viewObject.put("rlrotation", cardData2.getElements().get(i).getRotation());
                viewObject.put("text", cardData2.getElements().get(i).getText() != null ?
                        cardData2.getElements().get(i).getText() : "");
                viewObject.put("gravity", cardData2.getElements().get(i).getGravity());
                viewObject.put("textsize", cardData2.getElements().get(i).getTextSize());
                viewObject.put("textcolor", cardData2.getElements().get(i).getTextColor());

                viewObject.put("textstyle", cardData2.getElements().get(i).getFontIndex());
                viewObject.put("textunderline", cardData2.getElements().get(i).isUnderlined());
                viewObject.put("textoverline", cardData2.getElements().get(i).isEnabled());
                viewObject.put("isStroke", cardData2.getElements().get(i).isStroked());
                viewObject.put("strokeColor", cardData2.getElements().get(i).getStrokeColor());
                viewObject.put("strokeWidth", cardData2.getElements().get(i).getStrokeWidth());
                viewObject.put("isShadow", cardData2.getElements().get(i).isShadowed());
                viewObject.put("shadowColor", cardData2.getElements().get(i).getShadowColor());
                viewObject.put("shadowSize", cardData2.getElements().get(i).getShadowWidth());
                viewObject.put("shadowX", cardData2.getElements().get(i).getShadowX());
                viewObject.put("shadowY", cardData2.getElements().get(i).getShadowY());
                viewObject.put("opacity", cardData2.getElements().get(i).getOpacity());
                viewObject.put("colorFilter", cardData2.getElements().get(i).getColorFilter());
                viewObject.put("ivSize", cardData2.getElements().get(i).getScale());
                viewObject.put("scaleW", cardData2.getElements().get(i).getImageWidth());
                viewObject.put("scaleH", cardData2.getElements().get(i).getImageHeight());
                viewsArray.put(viewObject);
            }
            finalObj.put("views", viewsArray);

            JSONObject jsonTemplateObj = new JSONObject();
            jsonTemplateObj.put("templateIndex", cardData2.getSettings().getOrientation());
            jsonTemplateObj.put("frontTemplatetype", cardData2.getSettings().getFrontType());
            jsonTemplateObj.put("backTemplatetype", cardData2.getSettings().getBackType());
            jsonTemplateObj.put("frontTemplateColor", cardData2.getSettings().getHeight());
            jsonTemplateObj.put("backTemplateColor", cardData2.getSettings().getWidth());
            if (cardData2.getSettings().getFrontType() == 2) {
                File fntmplFile = new File(designDir, "fronttemplate");
                // verticalHeight becomes the copy's width and verticalWidth its height, following
                // the argument order of scaleBitmap.
                Bitmap fntmplBitmap = DisplayUtils.renderFrontTemplateThird(ctx, cardData2.getSettings(), FontCatalog.verticalHeight, FontCatalog.verticalWidth);
                saveBitmapPng(fntmplFile.getAbsolutePath(), fntmplBitmap);
                jsonTemplateObj.put("frontImagePath", fntmplFile.getAbsolutePath());
            } else {
                jsonTemplateObj.put("frontImagePath", "");
            }
            if (cardData2.getSettings().getBackType() == 2) {
                File bktmplFile = new File(designDir, "backtemplate");
                Bitmap backtmplBitmap = DisplayUtils.renderBackTemplateSecond(ctx, cardData2.getSettings(), FontCatalog.verticalHeight, FontCatalog.verticalWidth);
                saveBitmapPng(bktmplFile.getAbsolutePath(), backtmplBitmap);
                jsonTemplateObj.put("backImagePath", bktmplFile.getAbsolutePath());
            } else {
                jsonTemplateObj.put("backImagePath", "");
            }
            finalObj.put("templates", jsonTemplateObj);

            String outputJSON = new File(designDir, "carddata.json").getAbsolutePath();
            DisplayUtils.writeTextFile(outputJSON, finalObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes an image file at a power-of-two sample size. It opens the file through a file URI,
     * reads only the bounds, picks the sample size, and decodes the path again with it. If closing
     * the bounds stream throws, the catch blocks choose the size from the height alone and return
     * from there.
     */
    public static Bitmap decodeSampledFile(Context ctx, String fileName, int defaultHeight, int defaultWidth) {
        File cardImageFile = new File(fileName);
        Uri cardImageUri = Uri.fromFile(cardImageFile);

        InputStream imageStream2 = null;
        try {
            // A failed open is only printed; the method goes on with a null stream and later
            // decodes the path directly.
            imageStream2 = ctx.getContentResolver().openInputStream(cardImageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = null;
        try {
            options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so even a
            // very large file is measured cheaply.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imageStream2, null, options);
            if (imageStream2 != null)
                imageStream2.close();
            imageStream2 = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            // Height-only fallback: with height 3000 and defaultWidth 800, half is 1500; 1500 ≥
            // 800 doubles the size to 2, then 750 < 800 stops, so the file decodes at sample size
            // 2.
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            int sliceHeight = height / 2;

            while ((sliceHeight / inSampleSize) >= defaultWidth) {
                inSampleSize *= 2;
            }

            // Decode bitmap with inSampleSize set
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = inSampleSize;

            return BitmapFactory.decodeFile(fileName, o2);
        } catch (IOException e) {
            // Same height-only choice as the branch above, used when closing fails with an
            // IOException that is not FileNotFoundException.
            e.printStackTrace();

            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            int sliceHeight = height / 2;

            while ((sliceHeight / inSampleSize) >= defaultWidth) {
                inSampleSize *= 2;
            }

            // Decode bitmap with inSampleSize set
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = inSampleSize;

            return BitmapFactory.decodeFile(fileName, o2);
        }

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The file's height is compared with defaultWidth and its width with defaultHeight, and
        // sampling starts only when either exceeds its bound. Take a file 3000 wide and 4000 tall
        // with defaultHeight 400 and defaultWidth 500. The halves are 2000 and 1500, and both pass
        // at sizes 1 and 2. At 4 the width gives 375 < 400, so inSampleSize stays 4 and the bitmap
        // comes out about 750 by 1000.
        if (height > defaultWidth || width > defaultHeight) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Testing half the size means each doubling is accepted only if the decoded sides
            // after it still reach the bounds, so the result is never smaller than requested in
            // both directions.
            while ((halfHeight / inSampleSize) >= defaultWidth &&
                    (halfWidth / inSampleSize) >= defaultHeight) {
                inSampleSize *= 2;
            }
        }

        // Decode bitmap with inSampleSize set
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = inSampleSize;

        // A file that cannot be decoded makes decodeFile return null, and that null is returned.
        return BitmapFactory.decodeFile(fileName, o2);
    }

    /**
     * Back chooser whose type 1 URL comes from FontCatalog.designBackUrls. saveCardDesign uses it
     * for type 2 backs at defaultHeight by defaultWidth.
     */
    public static Bitmap renderBackTemplateThird(Context ctx, CardSettings cardSettings, int defaultHeight, int defaultWidth) {
        Bitmap resourceBitmap = null;
        if (cardSettings.getBackType() == 0) {
            resourceBitmap = createSolidBitmap(cardSettings.getWidth(), defaultHeight, defaultWidth);
        } else if (cardSettings.getBackType() == 1) {
            resourceBitmap = DisplayUtils.downloadBitmap(FontCatalog.designBackUrls[cardSettings.getOrientation()]);
        } else if (cardSettings.getBackType() == 2) {
            resourceBitmap = BitmapFactory.decodeFile(cardSettings.getBackImagePath());
            resourceBitmap = DisplayUtils.scaleBitmap(resourceBitmap, defaultHeight, defaultWidth);
        }
        return resourceBitmap;
    }

    /**
     * Back counterpart of loadFontTemplateBitmap. With back type 0 it downloads the back URL of
     * the category at AppConfig.backCategoryIndex in itemType; every other back type returns null.
     */
    public static Bitmap loadBackFontTemplateBitmap(List<CategoryList> itemType, Context ctx, CardSettings cardSettings, int defaultHeight, int defaultWidth) {
        Bitmap resourceBitmap = null;
        if(cardSettings.getBackType() == 0){
            resourceBitmap = downloadBitmap(itemType.get(AppConfig.backCategoryIndex).getBackUrl());
        }
        return resourceBitmap;
    }
}
