/*
 * Hosts the editor for vertical visiting cards. It reads a CardData sticky event from EventBus,
 * places a TemplateCardLayout in cardContainer, and sends template, colour, font and side picks to
 * that layout's methods. Saving draws cardContainer twice, once for each side with a side switch
 * in between. The save button posts both bitmaps as sticky events and opens
 * SquareCanvasView.SaveVerticalActivity. The exit dialog's Save writes them as PNG files under
 * external storage and then finishes. showingBack, templateIndex and cardCanvas are shared by all
 * of these paths, and cardCanvas is replaced on each template load.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.emoji.CardListView;
import app.jalradex.visitingcardcreator.emoji.ColorListView;
import app.jalradex.visitingcardcreator.emoji.FontListView;
import app.jalradex.visitingcardcreator.util.ImageUtils;

import android.content.DialogInterface;
import app.card.AdManager;
import app.card.FontCatalog;
import androidx.appcompat.app.AlertDialog;
import org.greenrobot.eventbus.EventBus;
import app.card.TemplateCardLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("WrongConstant")
public class CreateVerticalCardActivity extends AppCompatActivity implements View.OnClickListener, ColorPickerDialogListener {
    /**
     * Set to this activity in onCreate and passed to the list views and TemplateCardLayout
     * constructors.
     */
    public Context context;
    /**
     * Replaced by a new dialog on every back press; nothing else reads it.
     */
    private AlertDialog exitDialog;
    /**
     * The card view inside cardContainer; loadTemplate creates a new one, and setColor, setFont
     * and showSide act on whichever instance is current.
     */
    public TemplateCardLayout cardCanvas;
    /**
     * Taken from the sticky CardData event in setupComponents; the list callbacks check it for
     * null before changing the card.
     */
    public CardData cardConfig;
    /**
     * Default shared preferences, used only to store and read the last custom colour under
     * FontCatalog.cardColorKey.
     */
    public SharedPreferences preferences;

    public RelativeLayout bottomLayout, menuClickLayout, componentsLayout, cardContainer, saveButton;
    public ImageView menuImage;
    public LinearLayout menuLayout, frontBackLayout;
    public TextView cardsListText, fontsListText, colorsListText, frontText, backText;
    /**
     * Filled from the default display in onCreate; its pixel width and height size every layout
     * pass and bitmap made during a save.
     */
    public DisplayMetrics displayMetrics;
    public RelativeLayout frontButton, backButton;
    private boolean resumed = false;
    public String lastSavedPath;
    /**
     * Index of the template shown now; loadTemplate sets it and the colour, font and side calls
     * forward it to cardCanvas.
     */
    public int templateIndex = 0;
    /**
     * Rebuilt as an empty list at the start of each exit-dialog save, then gets one file URI per
     * side.
     */
    public ArrayList<Uri> savedUris = null;
    /**
     * typeMode and sideMode start at 0 and are only read when the exit dialog picks file names;
     * with sideMode 0 the names are card_front and card_back.
     */
    public int typeMode = 0;
    public int sideMode = 0;
    /**
     * folderName stays empty until the first exit-dialog save with sideMode 0 gives it a
     * timestamp; later saves reuse that folder.
     */
    public String fileName = "", folderName = "";
    public boolean showingBack = true;
    /**
     * Indicator views under the front and back buttons; whichever is visible marks the side being
     * edited.
     */
    public View frontView, backView;

    /**
     * 4 is View.INVISIBLE, so the menu keeps its space in the layout while hidden.
     */
    public void hideMenu() {
        this.menuLayout.setVisibility(4);
    }

    /**
     * Builds and shows a three-button dialog: Yes leaves without saving, Cancel only closes the
     * dialog, and Save writes both sides to files before leaving.
     */
    public void showExitDialog() {
        // setCancelable(false) means the back key and outside touches do not close the dialog, so
        // one of the three buttons has to be pressed.
        this.exitDialog = new AlertDialog.Builder(this)
                .setTitle("Unsaved Work")
                .setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish() only asks for the activity to close, so dismissing the dialog
                        // right after it still runs in this callback.
                        CreateVerticalCardActivity.this.finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Render both card sides and write them as PNG files before leaving
                        CreateVerticalCardActivity createCardActivity = CreateVerticalCardActivity.this;
                        RelativeLayout relativeLayout = createCardActivity.cardContainer;
                        DisplayMetrics metrics = createCardActivity.displayMetrics;
                        int width = metrics.widthPixels;
                        int height = metrics.heightPixels;
                        Integer zero = 0;
                        // Forces cardContainer to full screen size before drawing, so the view
                        // fills a bitmap created from the same displayMetrics.
                        relativeLayout.layout(0, 0, width, height);
                        DisplayMetrics firstMetrics = CreateVerticalCardActivity.this.displayMetrics;
                        // ARGB_8888 takes 4 bytes per pixel: on a 1080 x 1920 display each capture
                        // is 1080 × 1920 × 4 = 8,294,400 bytes, about 16.6 MB for the two sides.
                        Bitmap firstBitmap = Bitmap.createBitmap(firstMetrics.widthPixels, firstMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                        CreateVerticalCardActivity.this.cardContainer.draw(new Canvas(firstBitmap));
                        ArrayList<Bitmap> bitmaps = new ArrayList<>();
                        bitmaps.add(firstBitmap);
                        boolean writeFailed = false;
                        // The first bitmap shows the side on screen. This branch runs when the
                        // front was showing, so the second capture is the back and index 0 of
                        // bitmaps is the front.
                        if (createCardActivity.showingBack) {
                            createCardActivity.showingBack = false;
                            createCardActivity.frontView.setVisibility(View.GONE);
                            CreateVerticalCardActivity.this.backView.setVisibility(View.VISIBLE);
                            CreateVerticalCardActivity.this.hideMenu();
                            CreateVerticalCardActivity sideActivity = CreateVerticalCardActivity.this;
                            // showSide ignores its first argument and passes the field
                            // templateIndex to cardCanvas, with 1 selecting the back.
                            sideActivity.showSide(sideActivity.templateIndex, 1);
                            CreateVerticalCardActivity layoutActivity = CreateVerticalCardActivity.this;
                            DisplayMetrics secondMetrics = layoutActivity.displayMetrics;
                            layoutActivity.cardContainer.layout(0, 0, secondMetrics.widthPixels, secondMetrics.heightPixels);
                            DisplayMetrics bitmapMetrics = CreateVerticalCardActivity.this.displayMetrics;
                            Bitmap secondBitmap = Bitmap.createBitmap(bitmapMetrics.widthPixels, bitmapMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                            CreateVerticalCardActivity.this.cardContainer.draw(new Canvas(secondBitmap));
                            new ArrayList<>();
                            bitmaps.add(secondBitmap);
                            BitmapListHolder bitmapListHolder = new BitmapListHolder();
                            bitmapListHolder.setBitmaps(bitmaps);
                            // EventBus keeps one sticky event per class, so the Integer posts
                            // replace each other: after 1 and then zero, the sticky Integer seen
                            // by subscribers is 0.
                            EventBus.getDefault().postSticky(bitmapListHolder);
                            EventBus.getDefault().postSticky(1);
                            EventBus.getDefault().postSticky(zero);
                            // Each save starts a fresh list, so savedUris lists only the files of
                            // the latest save.
                            CreateVerticalCardActivity.this.savedUris = new ArrayList<>();
                            String[] paths = new String[2];
                            for (int index = 0; index < bitmaps.size(); index++) {
                                CreateVerticalCardActivity activity = CreateVerticalCardActivity.this;
                                if (activity.sideMode == 0) {
                                    // yyyyMMddHHmmss gives 14 digits, for example 20240131235959.
                                    // It is set only while folderName is empty, so every later
                                    // save in this activity writes into that folder again.
                                    if (activity.folderName.equals("")) {
                                        CreateVerticalCardActivity.this.folderName = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                                    }
                                    activity = CreateVerticalCardActivity.this;
                                    // Index 0 is the front here, so names follow capture order:
                                    // card_front then card_back.
                                    if (index != 0) {
                                        activity.fileName = "card_back";
                                    } else {
                                        activity.fileName = "card_front";
                                    }
                                } else if (activity.typeMode == 0) {
                                    activity.fileName = "card";
                                } else if (index != 0) {
                                    activity.fileName = "card_back";
                                } else {
                                    activity.fileName = "card_front";
                                }
                                File file;
                                OutputStream outputStream;
                                try {
                                    // The path is the external storage root, then
                                    // FontCatalog.VERTICAL_DIR, then the folder name, joined as
                                    // plain strings with no separator added here.
                                    File folder = new File(Environment.getExternalStorageDirectory() + FontCatalog.verticalImageDir + CreateVerticalCardActivity.this.folderName);
                                    // mkdirs also creates any missing parent folders under the
                                    // storage root.
                                    if (!folder.isDirectory()) {
                                        folder.mkdirs();
                                    }
                                    file = new File(folder, CreateVerticalCardActivity.this.fileName + ".png");
                                    paths[index] = file.toString();
                                    // The URI is added before the stream opens, so it stays in
                                    // savedUris even if opening or writing that file fails.
                                    CreateVerticalCardActivity.this.savedUris.add(Uri.fromFile(file));
                                    outputStream = new FileOutputStream(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                try {
                                    // PNG is lossless, so Bitmap.compress ignores the quality
                                    // value of 100 for this format.
                                    bitmaps.get(index).compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                    outputStream.flush();
                                    outputStream.close();
                                    // lastSavedPath changes only after compress, flush and close
                                    // all return, so it names the last file written without an
                                    // exception. A write error closes the stream, removes the partial file and marks the save as failed.
                                    CreateVerticalCardActivity.this.lastSavedPath = file.getAbsolutePath();
                                } catch (Exception e) {
                                    // Closes the stream without throwing and removes the partial
                                    // file, so no cut-off PNG is left with the card's name.
                                    ImageUtils.closeQuietly(outputStream);
                                    file.delete();
                                    writeFailed = true;
                                }
                            }
                        } else {
                            // The back was showing, so the first capture is the back and this
                            // branch switches to the front for the second capture.
                            createCardActivity.showingBack = true;
                            createCardActivity.frontView.setVisibility(View.VISIBLE);
                            CreateVerticalCardActivity.this.backView.setVisibility(View.GONE);
                            CreateVerticalCardActivity.this.hideMenu();
                            CreateVerticalCardActivity sideActivity = CreateVerticalCardActivity.this;
                            sideActivity.showSide(sideActivity.templateIndex, 0);
                            CreateVerticalCardActivity layoutActivity = CreateVerticalCardActivity.this;
                            DisplayMetrics secondMetrics = layoutActivity.displayMetrics;
                            layoutActivity.cardContainer.layout(0, 0, secondMetrics.widthPixels, secondMetrics.heightPixels);
                            DisplayMetrics bitmapMetrics = CreateVerticalCardActivity.this.displayMetrics;
                            Bitmap secondBitmap = Bitmap.createBitmap(bitmapMetrics.widthPixels, bitmapMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                            CreateVerticalCardActivity.this.cardContainer.draw(new Canvas(secondBitmap));
                            new ArrayList<>();
                            bitmaps.add(secondBitmap);
                            BitmapListHolder bitmapListHolder = new BitmapListHolder();
                            bitmapListHolder.setBitmaps(bitmaps);
                            EventBus.getDefault().postSticky(bitmapListHolder);
                            // Only one Integer sticky event is posted here, so subscribers see 0,
                            // the same as the other branch ends with.
                            EventBus.getDefault().postSticky(zero);
                            CreateVerticalCardActivity.this.savedUris = new ArrayList<>();
                            String[] paths = new String[2];
                            for (int index = 0; index < bitmaps.size(); index++) {
                                CreateVerticalCardActivity activity = CreateVerticalCardActivity.this;
                                if (activity.sideMode == 0) {
                                    if (activity.folderName.equals("")) {
                                        CreateVerticalCardActivity.this.folderName = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                                    }
                                    activity = CreateVerticalCardActivity.this;
                                    // Index 0 is the back in this branch, so the names are
                                    // swapped: card_back first, then card_front.
                                    if (index != 0) {
                                        activity.fileName = "card_front";
                                    } else {
                                        activity.fileName = "card_back";
                                    }
                                } else if (activity.typeMode == 0) {
                                    activity.fileName = "card";
                                } else if (index != 0) {
                                    activity.fileName = "card_front";
                                } else {
                                    activity.fileName = "card_back";
                                }
                                File file;
                                OutputStream outputStream;
                                try {
                                    File folder = new File(Environment.getExternalStorageDirectory() + FontCatalog.verticalImageDir + CreateVerticalCardActivity.this.folderName);
                                    if (!folder.isDirectory()) {
                                        folder.mkdirs();
                                    }
                                    file = new File(folder, CreateVerticalCardActivity.this.fileName + ".png");
                                    paths[index] = file.toString();
                                    CreateVerticalCardActivity.this.savedUris.add(Uri.fromFile(file));
                                    outputStream = new FileOutputStream(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                try {
                                    bitmaps.get(index).compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                    outputStream.flush();
                                    outputStream.close();
                                    CreateVerticalCardActivity.this.lastSavedPath = file.getAbsolutePath();
                                } catch (Exception e) {
                                    ImageUtils.closeQuietly(outputStream);
                                    file.delete();
                                    writeFailed = true;
                                }
                            }
                        }
                        // The activity finishes after the loop unless a write failed; then the
                        // user is told and stays on the screen.
                        if (writeFailed) {
                            Toast.makeText(CreateVerticalCardActivity.this, "Could not save the card", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            return;
                        }
                        // Reached when every side was written or only skipped by the first catch;
                        // the screen is left on the other side, but it closes right away.
                        CreateVerticalCardActivity.this.finish();
                        dialog.dismiss();
                    }
                })
                .create();
        this.exitDialog.show();
    }

    /**
     * 0 is View.VISIBLE; onClick calls this only when the menu is not already visible.
     */
    public void showMenu() {
        this.menuLayout.setVisibility(0);
    }

    /**
     * Replaces the only child of cardContainer with a fresh TemplateCardLayout for index i and
     * resets the side indicator and showingBack (true while the front shows) to the front.
     */
    public void loadTemplate(int i) {
        this.cardContainer.removeAllViews();
        this.templateIndex = i;

        cardCanvas = new TemplateCardLayout(context, null, i, cardConfig, 1);
        this.cardContainer.addView(cardCanvas);
        this.frontView.setVisibility(View.VISIBLE);
        this.backView.setVisibility(View.INVISIBLE);
        showingBack = true;
    }

    /**
     * Passes the current template index and an ARGB colour int to cardCanvas.applyValue; the
     * picker, the palette and the default button all use this.
     */
    public void setColor(int i) {
        cardCanvas.applyValue(templateIndex, i);
    }


    /**
     * Forwards the font list position i, with the current template index, to
     * cardCanvas.applyOffset.
     */
    public void setFont(int i) {
        cardCanvas.applyOffset(templateIndex,i);
    }

    /**
     * Tells cardCanvas which side to draw, 0 for front and 1 for back, always with the field
     * templateIndex and not the parameter of the same name.
     */
    public void showSide(int templateIndex,int i) {
        cardCanvas.applyScale(this.templateIndex,i);
    }

    /**
     * Must run before loadTemplate, because the TemplateCardLayout constructor is given
     * cardConfig.
     */
    public void setupComponents() {
        // Without posted CardData, finish() is called but does not return from here, so the rest
        // of this method and of onCreate still runs with cardConfig null.
        if (EventBus.getDefault().getStickyEvent(CardData.class) != null) {
            this.cardConfig = EventBus.getDefault().getStickyEvent(CardData.class);
        } else {
            finish();
        }
        // The cards list is the starting list; a card pick loads that template and closes the
        // menu.
        this.componentsLayout.removeAllViews();
        this.componentsLayout.addView(new CardListView(this.context, null, 1) {
            @Override
            public void onCardClick(int i) {
                if (CreateVerticalCardActivity.this.cardConfig != null) {
                    CreateVerticalCardActivity.this.loadTemplate(i);
                }
                CreateVerticalCardActivity.this.hideMenu();
            }
        });
        // The menu starts hidden; the menu button opens it.
        hideMenu();
    }

    @Override
    public void onBackPressed() {
        // Every back press goes through the exit dialog instead of closing right away, whether or
        // not anything has changed.
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        // View ids choose the action. The list and menu branches fall through to the hideMenu call
        // at the end; front, back, save and unknown ids return before it.
        int id = view.getId();
        RelativeLayout relativeLayout;
        RelativeLayout listView;
        // When the menu is hidden it is shown and the method returns; when it is already visible
        // the call falls through to hideMenu, so the button toggles it.
        if (id == R.id.rl_menu_click) {
            if (this.menuLayout.getVisibility() != 0) {
                showMenu();
                return;
            }
        } else if (view.getId() == R.id.tv_cards_list) {
            // Every list swap clears componentsLayout first, so only one list is shown at a time.
            this.componentsLayout.removeAllViews();
            relativeLayout = this.componentsLayout;
            listView = new CardListView(this.context, null, 1) {
                @Override
                public void onCardClick(int i) {
                    if (CreateVerticalCardActivity.this.cardConfig != null) {
                        CreateVerticalCardActivity.this.loadTemplate(i);
                    }
                    CreateVerticalCardActivity.this.hideMenu();
                }
            };
            relativeLayout.addView(listView);
        } else if (view.getId() == R.id.tv_colors_list) {
            this.componentsLayout.removeAllViews();
            relativeLayout = this.componentsLayout;
            // The colour list has three ways to pick: a palette entry, the default, or the custom
            // picker dialog.
            listView = new ColorListView(this.context, null, 1) {
                @Override
                public void onColorSelected(int i) {
                    if (CreateVerticalCardActivity.this.cardConfig != null) {
                        // i indexes FontCatalog.colorPalette, whose entries must be strings
                        // Color.parseColor accepts, such as "#RRGGBB". A malformed entry throws
                        // IllegalArgumentException.
                        CreateVerticalCardActivity.this.setColor(Color.parseColor(FontCatalog.colorPalette[i]));
                    }
                    CreateVerticalCardActivity.this.hideMenu();
                }

                @Override
                public void onDefaultColorClick() {
                    if (CreateVerticalCardActivity.this.cardConfig != null) {
                        // Sends -1 to setColor instead of a palette colour.
                        CreateVerticalCardActivity.this.setColor(-1);
                    }
                    CreateVerticalCardActivity.this.hideMenu();
                }

                @Override
                public void onCustomColorClick() {
                    // The picker opens with the last custom color saved under
                    // FontCatalog.cardColorKey, or #302e2f before any has been saved. The result
                    // comes back through onColorSelected.
                    com.jrummyapps.android.colorpicker.ColorPickerDialog.newBuilder().setDialogType(0).setAllowPresets(false).setColor(CreateVerticalCardActivity.this.preferences.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f"))).setShowAlphaSlider(false).show(CreateVerticalCardActivity.this);
                    CreateVerticalCardActivity.this.hideMenu();
                }
            };
            relativeLayout.addView(listView);
        } else if (view.getId() == R.id.tv_fonts_list) {
            this.componentsLayout.removeAllViews();
            relativeLayout = this.componentsLayout;
            // Unlike the other two lists, FontListView is built without a third argument.
            listView = new FontListView(this.context, null) {
                @Override
                public void onFontSelected(int i) {
                    if (CreateVerticalCardActivity.this.cardConfig != null) {
                        CreateVerticalCardActivity.this.setFont(i);
                    }
                    CreateVerticalCardActivity.this.hideMenu();
                }
            };
            relativeLayout.addView(listView);
        }else if (view.getId() == R.id.rl_front) {
            // Selects the front without saving: the front indicator shows, the back one is removed
            // from layout, and showingBack goes back to true.
            frontView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.GONE);
            showingBack=true;
            hideMenu();
            showSide(templateIndex,0);
            return;
        }else if (view.getId() == R.id.rl_back) {
            // Selects the back: the indicators swap and showingBack becomes false so that a later
            // save captures the back first.
            frontView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
            showingBack=false;
            hideMenu();
            showSide(templateIndex,1);
            return;
        }
        else if (view.getId() == R.id.rl_save) {

            Intent intent;
            // The ads-with-no-network path, the ads-with-network path and the no-ads path all run
            // the same capture, posting and intent steps; none of them calls AdManager beyond the
            // network check.
            if (AppConfig.adsEnabled) {
                // The same two-capture steps as the dialog save: draw the side on screen, switch
                // sides, draw again, then post both bitmaps as one BitmapListHolder.
                if (!AdManager.getInstance().isNetworkAvailable(this)) {
                    RelativeLayout container = this.cardContainer;
                    DisplayMetrics metrics = this.displayMetrics;
                    container.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
                    DisplayMetrics firstMetrics = this.displayMetrics;
                    Bitmap firstBitmap = Bitmap.createBitmap(firstMetrics.widthPixels, firstMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                    this.cardContainer.draw(new Canvas(firstBitmap));
                    ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    bitmaps.add(firstBitmap);
                    // Front on screen: bitmaps holds front then back, and the sticky Integer ends
                    // as 2 because the post of 2 replaces the post of 1.
                    if (showingBack) {
                        showingBack = false;
                        frontView.setVisibility(View.GONE);
                        backView.setVisibility(View.VISIBLE);
                        hideMenu();
                        showSide(templateIndex, 1);
                        RelativeLayout secondContainer = this.cardContainer;
                        DisplayMetrics secondMetrics = this.displayMetrics;
                        secondContainer.layout(0, 0, secondMetrics.widthPixels, secondMetrics.heightPixels);
                        DisplayMetrics bitmapMetrics = this.displayMetrics;
                        Bitmap secondBitmap = Bitmap.createBitmap(bitmapMetrics.widthPixels, bitmapMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                        this.cardContainer.draw(new Canvas(secondBitmap));
                        new ArrayList<>();
                        bitmaps.add(secondBitmap);
                        BitmapListHolder bitmapListHolder = new BitmapListHolder();
                        bitmapListHolder.setBitmaps(bitmaps);
                        EventBus.getDefault().postSticky(bitmapListHolder);
                        EventBus.getDefault().postSticky(1);
                        EventBus.getDefault().postSticky(2);
                        // SaveVerticalActivity is read from the sticky BitmapListHolder and
                        // Integer events posted above; nothing goes into the intent except the
                        // extra added below.
                        intent = new Intent(this.context, SquareCanvasView.SaveVerticalActivity.class);
                    } else {
                            showingBack = true;
                            frontView.setVisibility(View.VISIBLE);
                            backView.setVisibility(View.GONE);
                            hideMenu();
                            showSide(templateIndex, 0);
                            RelativeLayout secondContainer = this.cardContainer;
                            DisplayMetrics secondMetrics = this.displayMetrics;
                            secondContainer.layout(0, 0, secondMetrics.widthPixels, secondMetrics.heightPixels);
                            DisplayMetrics bitmapMetrics = this.displayMetrics;
                            Bitmap secondBitmap = Bitmap.createBitmap(bitmapMetrics.widthPixels, bitmapMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                            this.cardContainer.draw(new Canvas(secondBitmap));
                            new ArrayList<>();
                            bitmaps.add(secondBitmap);
                            BitmapListHolder bitmapListHolder = new BitmapListHolder();
                            bitmapListHolder.setBitmaps(bitmaps);
                            EventBus.getDefault().postSticky(bitmapListHolder);
                            // Back on screen: bitmaps holds back then front and the sticky Integer
                            // is 0.
                            EventBus.getDefault().postSticky(0);
                            intent = new Intent(this.context, SquareCanvasView.SaveVerticalActivity.class);
                        }

                } else {
                    RelativeLayout container = this.cardContainer;
                    DisplayMetrics metrics = this.displayMetrics;
                    container.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
                    DisplayMetrics firstMetrics = this.displayMetrics;
                    Bitmap firstBitmap = Bitmap.createBitmap(firstMetrics.widthPixels, firstMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                    this.cardContainer.draw(new Canvas(firstBitmap));
                    ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    bitmaps.add(firstBitmap);
                    if (showingBack) {
                        showingBack = false;
                        frontView.setVisibility(View.GONE);
                        backView.setVisibility(View.VISIBLE);
                        hideMenu();
                        showSide(templateIndex, 1);
                        RelativeLayout secondContainer = this.cardContainer;
                        DisplayMetrics secondMetrics = this.displayMetrics;
                        secondContainer.layout(0, 0, secondMetrics.widthPixels, secondMetrics.heightPixels);
                        DisplayMetrics bitmapMetrics = this.displayMetrics;
                        Bitmap secondBitmap = Bitmap.createBitmap(bitmapMetrics.widthPixels, bitmapMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                        this.cardContainer.draw(new Canvas(secondBitmap));
                        new ArrayList<>();
                        bitmaps.add(secondBitmap);
                        BitmapListHolder bitmapListHolder = new BitmapListHolder();
                        bitmapListHolder.setBitmaps(bitmaps);
                        EventBus.getDefault().postSticky(bitmapListHolder);
                        EventBus.getDefault().postSticky(1);
                        EventBus.getDefault().postSticky(2);
                        intent = new Intent(this.context, SquareCanvasView.SaveVerticalActivity.class);
                    } else {
                        showingBack = true;
                        frontView.setVisibility(View.VISIBLE);
                        backView.setVisibility(View.GONE);
                        hideMenu();
                        showSide(templateIndex, 0);
                        RelativeLayout secondContainer = this.cardContainer;
                        DisplayMetrics secondMetrics = this.displayMetrics;
                        secondContainer.layout(0, 0, secondMetrics.widthPixels, secondMetrics.heightPixels);
                        DisplayMetrics bitmapMetrics = this.displayMetrics;
                        Bitmap secondBitmap = Bitmap.createBitmap(bitmapMetrics.widthPixels, bitmapMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                        this.cardContainer.draw(new Canvas(secondBitmap));
                        new ArrayList<>();
                        bitmaps.add(secondBitmap);
                        BitmapListHolder bitmapListHolder = new BitmapListHolder();
                        bitmapListHolder.setBitmaps(bitmaps);
                        EventBus.getDefault().postSticky(bitmapListHolder);
                        EventBus.getDefault().postSticky(0);
                        intent = new Intent(this.context, SquareCanvasView.SaveVerticalActivity.class);
                    }
                }
            } else {
                RelativeLayout container = this.cardContainer;
                DisplayMetrics metrics = this.displayMetrics;
                container.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
                DisplayMetrics firstMetrics = this.displayMetrics;
                Bitmap firstBitmap = Bitmap.createBitmap(firstMetrics.widthPixels, firstMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                this.cardContainer.draw(new Canvas(firstBitmap));
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                bitmaps.add(firstBitmap);
                if (showingBack) {
                    showingBack = false;
                    frontView.setVisibility(View.GONE);
                    backView.setVisibility(View.VISIBLE);
                    hideMenu();
                    showSide(templateIndex, 1);
                    RelativeLayout secondContainer = this.cardContainer;
                    DisplayMetrics secondMetrics = this.displayMetrics;
                    secondContainer.layout(0, 0, secondMetrics.widthPixels, secondMetrics.heightPixels);
                    DisplayMetrics bitmapMetrics = this.displayMetrics;
                    Bitmap secondBitmap = Bitmap.createBitmap(bitmapMetrics.widthPixels, bitmapMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                    this.cardContainer.draw(new Canvas(secondBitmap));
                    new ArrayList<>();
                    bitmaps.add(secondBitmap);
                    BitmapListHolder bitmapListHolder = new BitmapListHolder();
                    bitmapListHolder.setBitmaps(bitmaps);
                    EventBus.getDefault().postSticky(bitmapListHolder);
                    EventBus.getDefault().postSticky(1);
                    EventBus.getDefault().postSticky(2);
                    intent = new Intent(this.context, SquareCanvasView.SaveVerticalActivity.class);
                } else {
                    showingBack = true;
                    frontView.setVisibility(View.VISIBLE);
                    backView.setVisibility(View.GONE);
                    hideMenu();
                    showSide(templateIndex, 0);
                    RelativeLayout secondContainer = this.cardContainer;
                    DisplayMetrics secondMetrics = this.displayMetrics;
                    secondContainer.layout(0, 0, secondMetrics.widthPixels, secondMetrics.heightPixels);
                    DisplayMetrics bitmapMetrics = this.displayMetrics;
                    Bitmap secondBitmap = Bitmap.createBitmap(bitmapMetrics.widthPixels, bitmapMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                    this.cardContainer.draw(new Canvas(secondBitmap));
                    new ArrayList<>();
                    bitmaps.add(secondBitmap);
                    BitmapListHolder bitmapListHolder = new BitmapListHolder();
                    bitmapListHolder.setBitmaps(bitmaps);
                    EventBus.getDefault().postSticky(bitmapListHolder);
                    EventBus.getDefault().postSticky(0);
                    intent = new Intent(this.context, SquareCanvasView.SaveVerticalActivity.class);
                }
            }

            // Every save path sets intent before this line, so the extra and the start apply
            // whichever side was first.
            intent.putExtra("type", "simple");
            startActivity(intent);
            return;
        } else {
            // Clicks from any view not matched above do nothing and leave the menu as it is.
            return;
        }

        // Reached by the list buttons and by the menu button when the menu was visible.
        hideMenu();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE and 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN; a
        // window feature has to be requested before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_create_vertical_card);
        this.context = this;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.displayMetrics = new DisplayMetrics();
        // Captured once here; a later rotation or size change does not update it, so saves use
        // these dimensions.
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.saveButton = (RelativeLayout) findViewById(R.id.rl_save);
        this.cardContainer = (RelativeLayout) findViewById(R.id.rl_cardview);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.rl_botttom);
        this.menuClickLayout = (RelativeLayout) findViewById(R.id.rl_menu_click);
        this.componentsLayout = (RelativeLayout) findViewById(R.id.rl_components);
        this.frontButton = (RelativeLayout) findViewById(R.id.rl_front);
        this.backButton = (RelativeLayout) findViewById(R.id.rl_back);
        this.menuLayout = (LinearLayout) findViewById(R.id.ll_menu);
        this.frontBackLayout = (LinearLayout) findViewById(R.id.ll_front_back);
        this.cardsListText = (TextView) findViewById(R.id.tv_cards_list);
        this.fontsListText = (TextView) findViewById(R.id.tv_fonts_list);
        this.colorsListText = (TextView) findViewById(R.id.tv_colors_list);
        this.frontText = (TextView) findViewById(R.id.tv_front);
        this.backText = (TextView) findViewById(R.id.tv_back);
        this.menuImage = (ImageView) findViewById(R.id.iv_menu);
        frontView = findViewById(R.id.vw_front);
        backView = findViewById(R.id.vw_back);
        // Taps on the card itself toggle the bottom bars through BottomToggleListener, not through
        // this activity's onClick.
        this.cardContainer.setOnClickListener(new BottomToggleListener());
        this.menuClickLayout.setOnClickListener(this);
        this.cardsListText.setOnClickListener(this);
        this.fontsListText.setOnClickListener(this);
        this.colorsListText.setOnClickListener(this);
        this.frontButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        // setupComponents reads cardConfig first; loadTemplate(0) then builds the first template
        // from it and shows the front.
        setupComponents();
        loadTemplate(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the CardData sticky event, so a later getStickyEvent(CardData.class) returns
        // null until new data is posted.
        EventBus.getDefault().removeStickyEvent(CardData.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
    }

    /**
     * Required by ColorPickerDialogListener; closing the picker without a pick leaves the card
     * unchanged.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // The picked colour is stored first, so the next custom-picker opening starts from it, and
        // is then applied to cardCanvas. Nothing is stored while cardConfig is null.
        if (this.cardConfig != null) {
            this.preferences.edit().putInt(FontCatalog.cardColorKey, color).apply();
            setColor(color);
        }
    }

    /**
     * Toggles the bottom bar and the front/back bar together with one tap on the card area.
     */
    class BottomToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Hiding both bars also closes the menu; showing them again does not reopen the menu.
            if (CreateVerticalCardActivity.this.bottomLayout.getVisibility() == 0) {
                CreateVerticalCardActivity.this.bottomLayout.setVisibility(4);
                CreateVerticalCardActivity.this.frontBackLayout.setVisibility(4);
                CreateVerticalCardActivity.this.hideMenu();
                return;
            }
            CreateVerticalCardActivity.this.bottomLayout.setVisibility(0);
            CreateVerticalCardActivity.this.frontBackLayout.setVisibility(0);
        }
    }
}
