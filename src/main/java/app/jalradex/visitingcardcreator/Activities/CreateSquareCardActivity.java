/*
 * Runs a full-screen editor for a square visiting card. It takes the CardData posted as a sticky
 * EventBus event, lets the user pick a template, colour, font and side from lists swapped into one
 * container, and renders the result into square bitmaps. The chosen template index and side sit in
 * cardIndex and isFrontSide, which the apply calls and the render paths read. Saving draws the
 * visible side, flips the card, draws again, and posts both bitmaps as a sticky BitmapListHolder
 * before opening the save screen, sometimes after an interstitial ad. The exit dialog can instead
 * write both bitmaps as PNG files to external storage.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardData2;
import app.jalradex.visitingcardcreator.emoji.CardListView;
import app.jalradex.visitingcardcreator.emoji.ColorListView;
import app.jalradex.visitingcardcreator.emoji.FontListView;
import app.jalradex.visitingcardcreator.util.ImageUtils;

import android.content.DialogInterface;
import app.card.AdManager;
import androidx.appcompat.app.AlertDialog;
import app.card.FontCatalog;
import org.greenrobot.eventbus.EventBus;
import app.card.TemplateCardLayout;

import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("WrongConstant")
public class CreateSquareCardActivity extends AppCompatActivity implements View.OnClickListener, ColorPickerDialogListener {
    /**
     * Filled once in onCreate from the default display. Its widthPixels is used as both width and
     * height of every rendered card, so a 1080-pixel-wide screen gives 1080×1080 ARGB_8888 bitmaps
     * of 4 bytes per pixel, 4,665,600 bytes each.
     */
    public DisplayMetrics displayMetrics;
    /**
     * Template index last passed to showCard. applyColor, applyFont and setSide all pass this
     * field to the card rather than an index of their own.
     */
    public int cardIndex = 0;
    /**
     * True while the front is shown. The render paths read it to choose which side to flip to, and
     * so which side ends up first in the bitmap list, since the side on screen is always drawn
     * first.
     */
    public boolean isFrontSide = true;
    /**
     * Replaced by a new instance each time showCard runs. Colour, font and side calls go to
     * whichever instance is current.
     */
    public TemplateCardLayout cardView;
    /**
     * Loaded from the sticky CardData event in setupComponents. The list callbacks and
     * onColorSelected check it for null before they change the card.
     */
    public CardData cardData;
    public Context appContext;
    public RelativeLayout
            saveLayout;
    public RelativeLayout
            bottomLayout;
    public RelativeLayout cardLayout;
    public RelativeLayout menuClickLayout;
    public RelativeLayout componentsLayout;
    public RelativeLayout frontLayout;
    public RelativeLayout backLayout;
    public LinearLayout menuLayout;
    public LinearLayout frontBackLayout;
    public TextView cardsListText;
    public TextView fontsListText;
    public TextView colorsListText;
    public TextView frontText;
    public TextView backText;
    public ImageView menuIcon;
    /**
     * Default shared preferences. They keep the last custom colour under FontCatalog.cardColorKey
     * so the picker can reopen with it.
     */
    public SharedPreferences prefs;
    /**
     * Rebuilt on each exit-dialog save with one Uri per file whose path was built, whether or not
     * its stream opened.
     */
    public ArrayList<Uri> savedUris = null;
    public String savedPath;
    /**
     * Folder name appended to the square image directory. In save mode 0 it is set once to a
     * 14-digit yyyyMMddHHmmss timestamp and then kept, so later saves in the same run write into
     * the same folder and replace card_front.png and card_back.png.
     */
    public String sessionName = "";
    /**
     * Holds card_front or card_back, and becomes the file name of the side being written.
     */
    public String sideName = "";
    /**
     * Only decides whether sessionName is generated. Both modes use the same file names.
     */
    public int saveMode = 0;
    /**
     * Marker views under the front and back tabs. Their visibility shows which side is being
     * edited.
     */
    public View frontView;
    public View backView;
    private AlertDialog exitDialog;
    private boolean isResumed = false;

    /**
     * Uses INVISIBLE, so the menu keeps its space in the layout while hidden.
     */
    public void hideMenu() {
        menuLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a non-cancelable dialog, so only its buttons close it. Yes finishes without saving
     * and Cancel stays in the editor. Save writes both sides to disk and finishes only when no
     * encode, flush or close step failed.
     */
    public void showExitDialog() {
        (exitDialog = new AlertDialog.Builder(this).setTitle("Unsaved Work").setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNeutralButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface actionDialog, int which) {
                // Render both card sides and write them as PNG files before leaving
                int size = displayMetrics.widthPixels;
                // Only the encode and close block sets this. A failure to build the folder or open
                // the stream skips that side without setting it.
                boolean saveFailed = false;
                // The first bitmap is whichever side is on screen, drawn with the container's
                // current layout.
                Bitmap frontLandscapeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frontLandscapeBitmap);
                cardLayout.draw(canvas);

                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(frontLandscapeBitmap);

                // Flips to the opposite side so the second bitmap holds the other face. If the
                // save later fails, the editor stays on this flipped side.
                if (isFrontSide) {


                    isFrontSide = false;
                    frontView.setVisibility(View.GONE);
                    backView.setVisibility(View.VISIBLE);
                    hideMenu();
                    setSide(cardIndex, 1);

                    // Forces the container to a square of screen width before drawing, so the view
                    // fills the size×size bitmap; on a 720-pixel screen both bounds become 0 to
                    // 720.
                    cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.widthPixels);
                    size = displayMetrics.widthPixels;
                    Bitmap backLandscapeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

                    Canvas backLandscapeWebViewCanvas = new Canvas(backLandscapeBitmap);
                    cardLayout.draw(backLandscapeWebViewCanvas);

                    bitmaps.add(backLandscapeBitmap);


                    BitmapListHolder holder = new BitmapListHolder();
                    holder.setBitmaps(bitmaps);
                    // Sticky events are kept one per event class. Posting Integer 2 right after
                    // Integer 1 leaves 2 as the sticky Integer, and the holder stays available to
                    // any later subscriber.
                    EventBus.getDefault().postSticky(holder);
                    EventBus.getDefault().postSticky(1);
                    CardData2 cardData = new CardData2();

                    EventBus.getDefault().postSticky(2);


                    savedUris = new ArrayList<>();

                    String[] savedFiles = new String[2];
                    // Index 0 is the front here, because the front was showing when the first
                    // bitmap was drawn.
                    for (int photoFile = 0; photoFile < bitmaps.size(); photoFile++) {

                        if (saveMode == 0) {
                            if (sessionName.equals("")) {
                                // Generated only while sessionName is still empty, so it yields
                                // fourteen digits from year to second and is then reused.
                                sessionName = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                            }

                            if (photoFile != 0) {

                                sideName = "card_back";

                            } else {
                                sideName = "card_front";

                            }
                        } else {
                            if (photoFile != 0) {

                                sideName = "card_back";

                            } else {
                                sideName = "card_front";

                            }
                        }

                        OutputStream outputStream = null;
                        File output;
                        try {
                            // The path is joined as plain strings, so FontCatalog.squareImageDir has
                            // to carry its own separators.
                            File dirs = new File(Environment.getExternalStorageDirectory() + FontCatalog.squareImageDir + sessionName);
                            // The result of mkdirs is not checked. If the folder cannot be made,
                            // the FileOutputStream constructor throws and the catch below skips
                            // this side.
                            if (!dirs.isDirectory()) {
                                dirs.mkdirs();
                            }

                            // Create a media file name
                            output = new File(dirs,
                                    sideName + ".png");
                            // The path and Uri are recorded before the stream opens, so a side
                            // whose stream fails still appears in savedUris.
                            savedFiles[photoFile] = output.toString();
                            savedUris.add(Uri.fromFile(output));
                            outputStream = new FileOutputStream(output);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Skips encoding for this side only. The loop goes on to the next
                            // bitmap.
                            continue;
                        }

                        // Errors while compressing or closing mark the save as failed, and savedPath
                        // holds the last file that was fully written.
                        try {
                            Bitmap bitmap = bitmaps.get(photoFile);
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) { // 0 means compress for less size, 100 means compress for max quality. Some formats, like PNG which is lossless, will ignore the quality setting
                                // compress reports an encoding failure by returning false rather
                                // than throwing. Turning that into an exception sends it to the
                                // saveFailed branch.
                                throw new IOException("PNG encoding failed");
                            }
                            outputStream.flush();
                            outputStream.close();

                            savedPath = output.getAbsolutePath();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            saveFailed = true;
                        } finally {
                            // Releases the stream when compress or flush threw before close was
                            // reached.
                            ImageUtils.closeQuietly(outputStream);
                        }

                    }

                } else {

                    // Back-first case: the back was showing for the first bitmap, so this branch
                    // flips to the front for the second.
                    isFrontSide = true;
                    frontView.setVisibility(View.VISIBLE);
                    backView.setVisibility(View.GONE);
                    hideMenu();
                    setSide(cardIndex, 0);

                    cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.widthPixels);
                    size = displayMetrics.widthPixels;
                    Bitmap frontLandscapeBitmap2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

                    Canvas frontLandscapeWebViewCanvas = new Canvas(frontLandscapeBitmap2);
                    cardLayout.draw(frontLandscapeWebViewCanvas);

                    bitmaps.add(frontLandscapeBitmap2);
                    BitmapListHolder holder = new BitmapListHolder();
                    holder.setBitmaps(bitmaps);
                    EventBus.getDefault().postSticky(holder);
                    // This branch posts only Integer 0 as the sticky Integer.
                    EventBus.getDefault().postSticky(0);


                    savedUris = new ArrayList<>();

                    String[] savedFiles = new String[2];
                    for (int photoFile = 0; photoFile < bitmaps.size(); photoFile++) {

                        if (saveMode == 0) {
                            if (sessionName.equals("")) {
                                sessionName = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                            }

                            // Index 0 was drawn while the back was showing, so the mapping is
                            // reversed here to keep card_front.png holding the front and
                            // card_back.png the back.
                            if (photoFile == 0) {

                                sideName = "card_back";

                            } else {
                                sideName = "card_front";

                            }
                        } else {
                            if (photoFile == 0) {

                                sideName = "card_back";

                            } else {
                                sideName = "card_front";

                            }
                        }

                        OutputStream outputStream = null;
                        File output;
                        try {
                            File dirs = new File(Environment.getExternalStorageDirectory() + FontCatalog.squareImageDir + sessionName);
                            if (!dirs.isDirectory()) {
                                dirs.mkdirs();
                            }

                            // Create a media file name
                            output = new File(dirs,
                                    sideName + ".png");
                            savedFiles[photoFile] = output.toString();
                            savedUris.add(Uri.fromFile(output));
                            outputStream = new FileOutputStream(output);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            continue;
                        }

                        try {
                            Bitmap bitmap = bitmaps.get(photoFile);
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) { // 0 means compress for less size, 100 means compress for max quality. Some formats, like PNG which is lossless, will ignore the quality setting
                                throw new IOException("PNG encoding failed");
                            }
                            outputStream.flush();
                            outputStream.close();

                            savedPath = output.getAbsolutePath();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            saveFailed = true;
                        } finally {
                            ImageUtils.closeQuietly(outputStream);
                        }

                    }

                }



                // A failed encode or close keeps the user in the editor with the dialog closed, so
                // Save can be tried again from the back button.
                if (saveFailed) {
                    Toast.makeText(appContext, "The card could not be saved", Toast.LENGTH_LONG).show();
                    actionDialog.dismiss();
                    return;
                }
                finish();

                actionDialog.dismiss();
            }
        }).create()).show();
    }

    public void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the previous template view and adds a new TemplateCardLayout for index i built from
     * cardData. It then resets the side marker and isFrontSide to the front, so each template
     * choice starts on the front.
     */
    public void showCard(int i) {
        cardLayout.removeAllViews();
        cardIndex = i;
        cardView = new TemplateCardLayout(appContext, null, i, cardData, 2);

        cardLayout.addView(cardView);

        frontView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.INVISIBLE);
        isFrontSide = true;
    }

    /**
     * Takes an ARGB colour int, not a palette index. Callers convert palette strings with
     * Color.parseColor first.
     */
    public void applyColor(int i) {
        cardView.applyValue(cardIndex, i);
    }

    /**
     * Passes the font list position straight to the card together with the current template index.
     */
    public void applyFont(int i) {
        cardView.applyOffset(cardIndex, i);
    }

    /**
     * The first parameter is not read, and the card gets cardIndex instead. totalClip is 0 for the
     * front and 1 for the back at every call in this activity.
     */
    public void setSide(int i, int totalClip) {
        cardView.applyScale(cardIndex, totalClip);
    }

    /**
     * Loads cardData and puts the template list in the components area. When no CardData event
     * exists, finish only schedules closing, so the list is still built, and its callback skips
     * showCard while cardData is null.
     */
    public void setupComponents() {
        if (EventBus.getDefault().getStickyEvent(CardData.class) != null)
            cardData = EventBus.getDefault().getStickyEvent(CardData.class);
        else finish();
        componentsLayout.removeAllViews();
        componentsLayout.addView(new CardListView(appContext, null, 2) {
            @Override
            public void onCardClick(int i) {
                if (cardData != null)
                    showCard(i);
                hideMenu();
            }
        });
        // Starts with the menu hidden; the user opens it through the menu button.
        hideMenu();
    }

    /**
     * Back never leaves directly; it always goes through the exit dialog so unsaved work can be
     * kept.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Branches that return skip the trailing hideMenu. The three list tabs, and the menu button
     * while the menu is already open, fall through to it, which makes the menu button a toggle.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_menu_click) {
            // Opens the menu only when it is hidden. When it is already visible, control falls to
            // hideMenu at the end.
            if (menuLayout.getVisibility() != View.VISIBLE) {
                showMenu();
                return;
            }
        } else if (view.getId() == R.id.tv_cards_list) {
            // Clearing first keeps one list at a time in the components area.
            componentsLayout.removeAllViews();
            componentsLayout.addView(new CardListView(appContext, null, 2) {
                @Override
                public void onCardClick(int i) {
                    if (cardData != null)
                        showCard(i);
                    hideMenu();
                }
            });
        } else if (view.getId() == R.id.tv_colors_list) {
            componentsLayout.removeAllViews();
            componentsLayout.addView(new ColorListView(appContext, null, 2) {
                @Override
                public void onColorSelected(int i) {
                    if (cardData != null)
                        applyColor(Color.parseColor(FontCatalog.colorPalette[i]));
                    hideMenu();
                }

                @Override
                public void onDefaultColorClick() {
                    if (cardData != null)
                        applyColor(Color.WHITE);
                    hideMenu();
                }

                @Override
                public void onCustomColorClick() {
                    // The picker opens on the last custom colour, or #302e2f if none was stored.
                    // The chosen colour comes back through this activity's onColorSelected(int,
                    // int), not through the list view.
                    int color = prefs.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f"));
                    ColorPickerDialog.newBuilder().setDialogType(0).setAllowPresets(false).setColor(color).setShowAlphaSlider(false).show(CreateSquareCardActivity.this);
                    hideMenu();
                }
            });
        } else if (view.getId() == R.id.tv_fonts_list) {
            componentsLayout.removeAllViews();
            componentsLayout.addView(new FontListView(appContext, null) {
                @Override
                public void onFontSelected(int i) {
                    if (cardData != null)
                        applyFont(i);
                    hideMenu();
                }
            });
        } else if (view.getId() == R.id.rl_front) {
            // Front tab: marks the front, records it in isFrontSide and tells the card to show
            // side 0.
            frontView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.GONE);
            isFrontSide = true;
            hideMenu();
            setSide(cardIndex, 0);
            return;
        } else if (view.getId() == R.id.rl_back) {
            // Back tab: the mirror of the front tab, using side 1.
            frontView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
            isFrontSide = false;
            hideMenu();
            setSide(cardIndex, 1);
            return;
        } else if (view.getId() == R.id.rl_save) {
            // Render both card sides and hand them to the save screen
            Intent intent;
            // With ads on and a network, rendering waits until the interstitial is closed. The
            // return after it stops the code below from rendering a second time.
            if (AppConfig.showAds) {
                if (AdManager.getInstance().isNetworkAvailable(this)) {
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            AppConfig.InterstitialAd.start();
                            Intent intent;
                            // This path lays the container out as a square before its first draw
                            // as well as before the second.
                            cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.widthPixels);

                            int size = displayMetrics.widthPixels;
                            Bitmap frontLandscapeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

                            Canvas canvas = new Canvas(frontLandscapeBitmap);
                            cardLayout.draw(canvas);

                            ArrayList<Bitmap> bitmaps = new ArrayList<>();
                            bitmaps.add(frontLandscapeBitmap);

                            if (isFrontSide) {


                                isFrontSide = false;
                                frontView.setVisibility(View.GONE);
                                backView.setVisibility(View.VISIBLE);
                                hideMenu();
                                setSide(cardIndex, 1);

                                cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.widthPixels);
                                size = displayMetrics.widthPixels;
                                Bitmap backLandscapeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

                                Canvas backLandscapeWebViewCanvas = new Canvas(backLandscapeBitmap);
                                cardLayout.draw(backLandscapeWebViewCanvas);

                                bitmaps.add(backLandscapeBitmap);

                                BitmapListHolder holder = new BitmapListHolder();
                                holder.setBitmaps(bitmaps);
                                EventBus.getDefault().postSticky(holder);
                                // Both branches of the ad path post Integer 0 as the sticky
                                // Integer.
                                EventBus.getDefault().postSticky(0);
                                intent = new Intent(appContext, SquareCanvasView.SaveSquareActivity.class);
                            } else {

                                isFrontSide = true;
                                frontView.setVisibility(View.VISIBLE);
                                backView.setVisibility(View.GONE);
                                hideMenu();
                                setSide(cardIndex, 0);

                                cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.widthPixels);
                                size = displayMetrics.widthPixels;
                                Bitmap frontLandscapeBitmap2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

                                Canvas frontLandscapeWebViewCanvas = new Canvas(frontLandscapeBitmap2);
                                cardLayout.draw(frontLandscapeWebViewCanvas);

                                bitmaps.add(frontLandscapeBitmap2);
                                BitmapListHolder holder = new BitmapListHolder();
                                holder.setBitmaps(bitmaps);
                                EventBus.getDefault().postSticky(holder);
                                EventBus.getDefault().postSticky(0);

                                intent = new Intent(appContext, SquareCanvasView.SaveSquareActivity.class);
                            }
                            // Only this marker string travels in the intent. The bitmaps reach the
                            // save screen through the sticky BitmapListHolder.
                            intent.putExtra("type1", "simple1");

                            startActivity(intent);
                        }
                    });
                    return;
                }

                // Ads on but no network: renders at once without an ad. The first bitmap uses the
                // container's current layout, with no layout call first.
                int size = displayMetrics.widthPixels;
                Bitmap frontLandscapeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(frontLandscapeBitmap);
                cardLayout.draw(canvas);

                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(frontLandscapeBitmap);

                if (isFrontSide) {


                    isFrontSide = false;
                    frontView.setVisibility(View.GONE);
                    backView.setVisibility(View.VISIBLE);
                    hideMenu();
                    setSide(cardIndex, 1);

                    cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.widthPixels);
                    size = displayMetrics.widthPixels;
                    Bitmap backLandscapeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

                    Canvas backLandscapeWebViewCanvas = new Canvas(backLandscapeBitmap);
                    cardLayout.draw(backLandscapeWebViewCanvas);

                    bitmaps.add(backLandscapeBitmap);

                    BitmapListHolder holder = new BitmapListHolder();
                    holder.setBitmaps(bitmaps);
                    EventBus.getDefault().postSticky(holder);
                    // Sticky events are stored per class, so Integer 2 posted next replaces this 1
                    // for later subscribers.
                    EventBus.getDefault().postSticky(1);
                    new CardData2();
                    EventBus.getDefault().postSticky(2);
                    intent = new Intent(appContext, SquareCanvasView.SaveSquareActivity.class);
                } else {

                    isFrontSide = true;
                    frontView.setVisibility(View.VISIBLE);
                    backView.setVisibility(View.GONE);
                    hideMenu();
                    setSide(cardIndex, 0);

                    cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.widthPixels);
                    size = displayMetrics.widthPixels;
                    Bitmap frontLandscapeBitmap2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

                    Canvas frontLandscapeWebViewCanvas = new Canvas(frontLandscapeBitmap2);
                    cardLayout.draw(frontLandscapeWebViewCanvas);

                    bitmaps.add(frontLandscapeBitmap2);
                    BitmapListHolder holder = new BitmapListHolder();
                    holder.setBitmaps(bitmaps);
                    EventBus.getDefault().postSticky(holder);
                    EventBus.getDefault().postSticky(0);

                    intent = new Intent(appContext, SquareCanvasView.SaveSquareActivity.class);
                }
            } else {
                // Ads off: the container is laid out as a square before the first draw too.
                cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.widthPixels);


                int size = displayMetrics.widthPixels;
                final Bitmap frontLandscapeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

                final Canvas canvas = new Canvas(frontLandscapeBitmap);
                cardLayout.draw(canvas);

                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(frontLandscapeBitmap);

                if (isFrontSide) {


                    isFrontSide = false;
                    frontView.setVisibility(View.GONE);
                    backView.setVisibility(View.VISIBLE);
                    hideMenu();
                    setSide(cardIndex, 1);

                    cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.widthPixels);
                    size = displayMetrics.widthPixels;
                    Bitmap backLandscapeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

                    Canvas backLandscapeWebViewCanvas = new Canvas(backLandscapeBitmap);
                    cardLayout.draw(backLandscapeWebViewCanvas);

                    bitmaps.add(backLandscapeBitmap);

                    BitmapListHolder holder = new BitmapListHolder();
                    holder.setBitmaps(bitmaps);
                    EventBus.getDefault().postSticky(holder);
                    // Posting 1 after 0 leaves 1 as the sticky Integer in this branch, while the
                    // back-first branch below leaves 0.
                    EventBus.getDefault().postSticky(0);
                    EventBus.getDefault().postSticky(1);
                    intent = new Intent(appContext, SquareCanvasView.SaveSquareActivity.class);
                } else {

                    isFrontSide = true;
                    frontView.setVisibility(View.VISIBLE);
                    backView.setVisibility(View.GONE);
                    hideMenu();
                    setSide(cardIndex, 0);

                    cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.widthPixels);
                    size = displayMetrics.widthPixels;
                    Bitmap frontLandscapeBitmap2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

                    Canvas frontLandscapeWebViewCanvas = new Canvas(frontLandscapeBitmap2);
                    cardLayout.draw(frontLandscapeWebViewCanvas);


                    bitmaps.add(frontLandscapeBitmap2);

                    BitmapListHolder holder = new BitmapListHolder();
                    holder.setBitmaps(bitmaps);
                    EventBus.getDefault().postSticky(holder);
                    EventBus.getDefault().postSticky(0);
                    intent = new Intent(appContext, SquareCanvasView.SaveSquareActivity.class);
                }
            }
            // Set after every branch above has assigned intent, so it reaches the save screen on
            // both the no-network and the ads-off paths.
            intent.putExtra("type1", "simple1");

            startActivity(intent);
            return;
        } else {
            return;
        }
        // Reached by the list tabs and by the menu button when the menu is already open.
        hideMenu();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features have to be requested before setContentView. Requesting one after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_square_card);
        appContext = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        displayMetrics = new DisplayMetrics();
        // Read once here. Every render uses this width even if the window size changes later.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        saveLayout = findViewById(R.id.rl_save);
        cardLayout = findViewById(R.id.rl_cardview);
        bottomLayout = findViewById(R.id.rl_botttom);
        menuClickLayout = findViewById(R.id.rl_menu_click);
        componentsLayout = findViewById(R.id.rl_components);
        frontLayout = findViewById(R.id.rl_front);
        backLayout = findViewById(R.id.rl_back);
        menuLayout = findViewById(R.id.ll_menu);
        frontBackLayout = findViewById(R.id.ll_front_back);
        cardsListText = findViewById(R.id.tv_cards_list);
        fontsListText = findViewById(R.id.tv_fonts_list);
        colorsListText = findViewById(R.id.tv_colors_list);
        frontText = findViewById(R.id.tv_front);
        backText = findViewById(R.id.tv_back);
        menuIcon = findViewById(R.id.iv_menu);
        frontView = findViewById(R.id.vw_front);
        backView = findViewById(R.id.vw_back);

        // Taps on the card itself toggle the bars through MenuToggleListener rather than this
        // activity's onClick.
        cardLayout.setOnClickListener(new MenuToggleListener());
        menuClickLayout.setOnClickListener(this);
        cardsListText.setOnClickListener(this);
        fontsListText.setOnClickListener(this);
        colorsListText.setOnClickListener(this);
        frontLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        // setupComponents must run before showCard so the first template is built from the loaded
        // cardData. Template 0 is shown first, front side.
        setupComponents();
        showCard(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the sticky CardData when the editor is destroyed. A later launch then finds none
        // in setupComponents and closes unless the caller posts fresh data.
        EventBus.getDefault().removeStickyEvent(CardData.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onDialogDismissed(int i) {
    }

    /**
     * Called by the colour picker with the dialog id and the chosen colour. The colour is stored
     * as the next picker default and applied only while cardData is loaded.
     */
    @Override
    public void onColorSelected(int i, int i2) {
        if (cardData != null) {
            prefs.edit().putInt(FontCatalog.cardColorKey, i2).apply();
            applyColor(i2);
        }
    }

    /**
     * Tapping the card shows or hides the bottom bar and the front/back bar together, based on the
     * bottom bar's visibility. Hiding also closes the menu, and showing does not reopen it.
     */
    class MenuToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.INVISIBLE);
                frontBackLayout.setVisibility(View.INVISIBLE);
                hideMenu();
                return;
            }
            bottomLayout.setVisibility(View.VISIBLE);
            frontBackLayout.setVisibility(View.VISIBLE);
        }
    }
}
