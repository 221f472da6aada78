/*
 * Hosts the editor for a two-sided card: it reads the CardData sticky event from EventBus, builds
 * a TemplateCardLayout from it inside cardLayout, and lets the user change template, colour, font
 * and visible side through a bottom menu. Menu tabs swap a list view into componentsLayout, and
 * that view's callbacks route back into setCardStyle, applyColor and applyFont. Saving renders
 * cardLayout twice, once per side, into full-screen bitmaps. It then either posts them as a sticky
 * BitmapListHolder and opens SquareCanvasView.SaveActivity, or, from the exit dialog, writes them
 * as PNG files to external storage. The fields frontSide and currentCardStyle must stay in step
 * with what the card shows, since captures, side switches and colour or font changes read them.
 */
package app.jalradex.visitingcardcreator.Activities;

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

import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.emoji.CardListView;
import app.jalradex.visitingcardcreator.emoji.ColorListView;
import app.jalradex.visitingcardcreator.emoji.FontListView;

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

/**
 * Implements View.OnClickListener for the menu, side and save controls, and
 * ColorPickerDialogListener so the custom colour picker reports back through onColorSelected.
 */
public class CreateCardActivity extends AppCompatActivity implements View.OnClickListener, ColorPickerDialogListener {

    /**
     * True while the front side is displayed; each side switch and each save capture flips it
     * together with the two indicator views.
     */
    public boolean frontSide = true;

    /**
     * designerNum and saveMode only choose the PNG names in the exit-dialog save; with saveMode at
     * its initial 0, that save writes card_front and card_back.
     */
    public int designerNum = 0;
    /**
     * Filled with a file Uri for each PNG the exit-dialog save attempts; it is replaced with a new
     * list on every such save.
     */
    public ArrayList<Uri> new_designer_uris = null;
    /**
     * Absolute path of the last PNG whose compress, flush and close all completed without an
     * exception.
     */
    public String str_file_path;
    public String fileName = "";
    /**
     * Empty until the first exit-dialog save sets it to a 14-digit yyyyMMddHHmmss stamp; later
     * saves in the same activity reuse that folder.
     */
    public String folderName = "";
    public int saveMode = 0;
    /**
     * Set true in onResume and false in onPause, so it reflects whether the activity is currently
     * between those two callbacks.
     */
    private boolean resumed = true;
    /**
     * Template index last passed to setCardStyle; colour, font and side changes are applied
     * against this index.
     */
    public int currentCardStyle = 0;
    /**
     * Taken from the sticky CardData event in setupComponents; it stays null if none was posted,
     * which is why the list callbacks check it before touching the card.
     */
    public CardData cardData = null;

    public TemplateCardLayout cardView;
    public Context context;
    public SharedPreferences prefs;
    /**
     * Filled once in onCreate; its width and height size every capture bitmap and the layout pass
     * forced before drawing.
     */
    public DisplayMetrics displayMetrics;

    public RelativeLayout saveLayout, cardLayout, bottomLayout, menuClickLayout, componentsLayout;
    public RelativeLayout frontLayout, backLayout;

    public LinearLayout menuLayout, frontBackLayout;
    public TextView cardsListLabel, fontsListLabel, colorsListLabel, frontLabel, backLabel;

    public ImageView menuIcon;

    public View frontIndicator, backIndicator;

    /**
     * Kept in a field so the Save button handler can dismiss the exit dialog after a successful
     * write.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, because window features are fixed
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_create_card);

        context = CreateCardActivity.this;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        displayMetrics = new DisplayMetrics();
        // For example, a 1080 x 1920 display gives capture bitmaps of 1080*1920*4 = 8,294,400
        // bytes each in ARGB_8888, and one save makes two of them.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        saveLayout =  findViewById(R.id.rl_save);
        cardLayout =  findViewById(R.id.rl_cardview);
        bottomLayout =  findViewById(R.id.rl_botttom);
        menuClickLayout =  findViewById(R.id.rl_menu_click);
        componentsLayout =  findViewById(R.id.rl_components);
        frontLayout =  findViewById(R.id.rl_front);
        backLayout =  findViewById(R.id.rl_back);

        menuLayout =  findViewById(R.id.ll_menu);
        frontBackLayout =  findViewById(R.id.ll_front_back);

        cardsListLabel =  findViewById(R.id.tv_cards_list);
        fontsListLabel =  findViewById(R.id.tv_fonts_list);
        colorsListLabel =  findViewById(R.id.tv_colors_list);

        frontLabel =  findViewById(R.id.tv_front);
        backLabel =  findViewById(R.id.tv_back);

        menuIcon =  findViewById(R.id.iv_menu);

        frontIndicator =  findViewById(R.id.vw_front);
        backIndicator =  findViewById(R.id.vw_back);

        // The card area gets its own listener that shows or hides the whole bottom bar, while
        // every other control goes through onClick below.
        cardLayout.setOnClickListener(new ToggleMenuListener());
        menuClickLayout.setOnClickListener(this);
        cardsListLabel.setOnClickListener(this);
        fontsListLabel.setOnClickListener(this);
        colorsListLabel.setOnClickListener(this);
        frontLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);

        // setupComponents must run before setCardStyle so that cardData is loaded from EventBus
        // before the first template is built from it.
        setupComponents();
        setCardStyle(0);

    }

    /**
     * Loads the card data, fills the components panel with the template list, then closes the
     * menu.
     */
    public void setupComponents(){

        // finish() only schedules the activity to close, so the rest of this method and
        // setCardStyle(0) in onCreate still run, with cardData left null.
        if(EventBus.getDefault().getStickyEvent(CardData.class)!=null)
            cardData = EventBus.getDefault().getStickyEvent(CardData.class);
        else
            finish();

        componentsLayout.removeAllViews();
        // A click in the template list rebuilds the card with the chosen style index; the menu
        // closes whether or not the card changed.
        componentsLayout.addView(new CardListView(context, null, 0) {
            @Override
            public void onCardClick(int position) {
                if(cardData!=null)
                    setCardStyle(position);
                hideMenu();
            }
        });

        hideMenu();
    }

    /**
     * Replaces the card view with a fresh TemplateCardLayout for the given template index. Colour
     * and font changes made on the old view are not carried over, and the side state is reset to
     * front.
     */
    public void setCardStyle(int type){
        cardLayout.removeAllViews();
        currentCardStyle = type;
        cardView = new TemplateCardLayout(context, null, type, cardData, 0);
        cardLayout.addView(cardView);
        // The template's own front switch leaves the back INVISIBLE, so it is measured for a save.
        showSide(type, 0);

        // The indicators and frontSide are reset here because the new view starts on the front.
        frontIndicator.setVisibility(View.VISIBLE);
        backIndicator.setVisibility(View.INVISIBLE);
        frontSide = true;
    }

    /**
     * Forwards the colour to the current template view together with the active style index.
     */
    public void applyColor(int color){
        cardView.applyValue(currentCardStyle, color);
    }

    /**
     * Forwards the FontListView position to the current template view together with the active
     * style index.
     */
    public void applyFont(int index) {
        cardView.applyOffset(currentCardStyle, index);
    }

    /**
     * As its callers use it, position 0 shows the front and 1 shows the back; the style index sent
     * along is currentCardStyle.
     */
    public void showSide(int style, int position){
        cardView.applyScale(currentCardStyle, position);
    }

    /**
     * INVISIBLE rather than GONE keeps the menu's space reserved in the layout.
     */
    public void hideMenu(){
        menuLayout.setVisibility(View.INVISIBLE);
    }

    public void showMenu(){
        menuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shown on back press: Yes closes without saving, Cancel keeps editing, and Save writes both
     * sides as PNG files before closing.
     */
    public void showExitDialog()
    {
        // setCancelable(false) means a touch outside or the back key won't close the dialog, so
        // one of the three buttons must be chosen.
        dialog = new AlertDialog.Builder(this).setTitle("Unsaved Work").setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finish() only schedules the close, so the dialog is dismissed as well.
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
            public void onClick(DialogInterface dialog, int which) {
                // Set by any failed write and checked once after both files are handled, so a
                // single failure keeps the editor open.
                boolean saveFailed = false;

                int widthPixels = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;

                // Capture the side shown now, then flip the card and capture the other side
                cardLayout.layout(0, 0, widthPixels, heightPixels);
                // The layout() call above forces cardLayout to full screen size, so draw() fills
                // the whole bitmap even though no measure pass runs first.
                Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout.draw(canvas);

                ArrayList<Bitmap>  list = new ArrayList<>();
                list.add(bitmap);

                // Whichever side is showing is captured first, then the other side is shown and
                // captured. The list ends with the current side at index 0 and the opposite side
                // at index 1, and the card is left showing the opposite side.
                if(frontSide){
                    frontSide=false;
                    frontIndicator.setVisibility(View.GONE);
                    backIndicator.setVisibility(View.VISIBLE);

                    hideMenu();

                    showSide(currentCardStyle,1);

                    // layout() is called again after the side switch so the newly shown side is
                    // positioned before it is drawn.
                    cardLayout.layout(0, 0, widthPixels, heightPixels);
                    Bitmap bitmap_back = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
                    Canvas canvas_back = new Canvas(bitmap_back);
                    cardLayout.draw(canvas_back);

                    new ArrayList<>();

                    list.add(bitmap_back);

                    BitmapListHolder bitmapTempHolder2 = new BitmapListHolder();
                    bitmapTempHolder2.setBitmaps(list);
                    // EventBus keeps one sticky event per class, so the bitmaps stay available to
                    // a later getStickyEvent(BitmapListHolder.class); of the Integers posted next,
                    // only the last one is kept.
                    EventBus.getDefault().postSticky(bitmapTempHolder2);
                    EventBus.getDefault().postSticky(1);
                    EventBus.getDefault().postSticky(0);

                    new_designer_uris = new ArrayList<>();

                    String arr[] = new String[2];

                    // The list holds two bitmaps here, so the loop writes index 0 and then index
                    // 1, and arr has room for both.
                    for(int save_i=0;save_i<list.size();save_i++){
                        // Mode 0 saves front and back into a timestamped folder
                        if(saveMode==0){
                            if(folderName.equals("")){
                                // The stamp is taken once per activity and kept in folderName, so
                                // a second save overwrites the PNGs in the same folder.
                                folderName = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                            }
                            if(save_i!=0)
                                fileName = "card_back";
                            else
                                fileName = "card_front";
                        }else if(designerNum==0){
                            fileName = "card";
                        }else{
                            if(save_i!=0)
                                fileName = "card_back";
                            else
                                fileName = "card_front";
                        }

                        OutputStream fOut = null;

                        try {
                            // The path is built by plain string concatenation of the storage root,
                            // FontCatalog.imageDownloadDir and folderName.
                            File mDirectory = new File(Environment.getExternalStorageDirectory() + FontCatalog.imageDownloadDir + folderName);

                            // The result of mkdirs is not checked, so a directory that cannot be
                            // created shows up as the FileOutputStream exception caught below.
                            if (!mDirectory.isDirectory())
                                mDirectory.mkdirs();

                            File file = new File(mDirectory, fileName + ".png");
                            arr[save_i] = file.toString();
                            new_designer_uris.add(Uri.fromFile(file));
                            fOut = new FileOutputStream(file);
                            try {
                                // PNG is lossless, so the quality argument 100 has no effect on
                                // the output.
                                list.get(save_i).compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                fOut.flush();
                                fOut.close();
                                // Only reached after a successful compress, flush and close.
                                str_file_path = file.getAbsolutePath();

                            }catch (Exception e){
                                saveFailed = true;
                            }


                        }catch (Exception e){
                            e.printStackTrace();
                            saveFailed = true;
                        }

                    }




                }else{
                    // Mirror of the front branch: the back was showing, so the front is switched
                    // in and captured as the second bitmap.
                    frontSide=true;
                    frontIndicator.setVisibility(View.VISIBLE);
                    backIndicator.setVisibility(View.GONE);

                    hideMenu();

                    showSide(currentCardStyle,0);

                    cardLayout.layout(0, 0, widthPixels, heightPixels);
                    Bitmap bitmap_back = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
                    Canvas canvas_back = new Canvas(bitmap_back);
                    cardLayout.draw(canvas_back);

                    new ArrayList<>();

                    list.add(bitmap_back);

                    BitmapListHolder bitmapTempHolder2 = new BitmapListHolder();
                    bitmapTempHolder2.setBitmaps(list);
                    EventBus.getDefault().postSticky(bitmapTempHolder2);
                    EventBus.getDefault().postSticky(0);


                    new_designer_uris = new ArrayList<>();




                    String arr[] = new String[2];

                    // The back was captured first here, so index 0 is written as card_back.
                    for(int save_i=0;save_i<list.size();save_i++){
                        if(saveMode==0){
                            if(folderName.equals("")){
                                folderName = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                            }

                            if(save_i==0)
                                fileName = "card_back";
                            else
                                fileName = "card_front";
                        }else if(designerNum==0){
                            fileName = "card";
                        }else{
                            if(save_i==0)
                                fileName = "card_back";
                            else
                                fileName = "card_front";
                        }

                        OutputStream fOut = null;

                        try {
                            File mDirectory = new File(Environment.getExternalStorageDirectory() + FontCatalog.imageDownloadDir + folderName);

                            if (!mDirectory.isDirectory())
                                mDirectory.mkdirs();

                            File file = new File(mDirectory, fileName + ".png");
                            arr[save_i] = file.toString();
                            new_designer_uris.add(Uri.fromFile(file));
                            fOut = new FileOutputStream(file);
                            try {
                                list.get(save_i).compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                fOut.flush();
                                fOut.close();
                                str_file_path = file.getAbsolutePath();

                            }catch (Exception e){
                                saveFailed = true;
                            }


                        }catch (Exception e){
                            e.printStackTrace();
                            saveFailed = true;
                        }

                    }




                }


                // Closes the editor once the files are written, then dismisses the dialog. A failed
                // write keeps the editor open and tells the user.
                if (saveFailed) {
                    Toast.makeText(CreateCardActivity.this, "business card could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
                dialog.dismiss();



            }
        }).create();

        dialog.show();

    }
    /**
     * Back asks first through the exit dialog instead of closing straight away.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Menu toggle, list tabs, side switches and save are told apart by view id. Branches that end
     * in return skip the closing hideMenu; the others fall through to it.
     */
    @Override
    public void onClick(View view) {
        // A tap while the menu is hidden opens it and returns; a tap while it is open falls
        // through to hideMenu at the end, so this control toggles the menu.
        if(view.getId()==R.id.rl_menu_click){
            if(menuLayout.getVisibility()!= View.VISIBLE){
                showMenu();
                return;
            }
        }
        else if(view.getId()==R.id.tv_cards_list){
            // Each tab swaps in a fresh list view; after it is added, control falls through to
            // hideMenu at the end of this method.
            componentsLayout.removeAllViews();
            componentsLayout.addView(new CardListView(context, null, 0) {
                @Override
                public void onCardClick(int position) {
                    if(cardData!=null)
                        setCardStyle(position);
                    hideMenu();

                }
            });
        }
        else if(view.getId()==R.id.tv_colors_list){
            componentsLayout.removeAllViews();
            componentsLayout.addView(new ColorListView(context, null, 0) {

                @Override
                public void onColorSelected(int position) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so each FontCatalog.colorPalette entry must be a colour string it
                    // accepts, and position must lie within the array.
                    if(cardData!=null)
                        applyColor(Color.parseColor(FontCatalog.colorPalette[position]));
                    hideMenu();
                }

                @Override
                public void onCustomColorClick() {
                    // The picker opens on the last custom colour stored under
                    // FontCatalog.cardColorKey, or on #302e2f if none was stored; its result
                    // arrives in onColorSelected(int, int) at the end of this class.
                    com.jrummyapps.android.colorpicker.ColorPickerDialog.newBuilder().setDialogType(0).setAllowPresets(false).setColor(prefs.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f"))).setShowAlphaSlider(false).show(CreateCardActivity.this);
                    hideMenu();
                }

                @Override
                public void onDefaultColorClick() {
                    // The default colour is plain white.
                    if(cardData!=null)
                        applyColor(Color.WHITE);
                    hideMenu();
                }
            });
        }
        else if(view.getId()==R.id.tv_fonts_list){
            componentsLayout.removeAllViews();
            componentsLayout.addView(new FontListView(context, null) {
                @Override
                public void onFontSelected(int position) {
                    if(cardData!=null)
                        applyFont(position);
                    hideMenu();

                }

            });
        }
        else if(view.getId()==R.id.rl_front){
            // The front and back taps return early, so they close the menu themselves and skip the
            // shared hideMenu.
            frontSide=true;
            frontIndicator.setVisibility(View.VISIBLE);
            backIndicator.setVisibility(View.GONE);
            hideMenu();
            showSide(currentCardStyle,0);
            return;
        }
        else if(view.getId()==R.id.rl_back){
            frontSide=false;
            frontIndicator.setVisibility(View.GONE);
            backIndicator.setVisibility(View.VISIBLE);
            hideMenu();
            showSide(currentCardStyle,1);
            return;
        }
        else if(view.getId()==R.id.rl_save){
            // With ads on and a network present, the capture waits until the interstitial closes;
            // otherwise it runs at once. Each path captures both sides as the exit dialog does,
            // but hands the bitmaps to SaveActivity instead of writing files.
            if (AppConfig.showAds) {

                if (AdManager.getInstance().isNetworkAvailable(this)) {
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                        @Override
                        public void onAdClosed() {

                            // This runs in the ad-closed callback, so the card is captured only
                            // after the interstitial has gone.
                            AppConfig.InterstitialAd.start();
                            cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                            Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            cardLayout.draw(canvas);

                            ArrayList<Bitmap>  list = new ArrayList<>();
                            list.add(bitmap);

                            // As in the exit dialog, the shown side goes to index 0 and the card
                            // ends up on the other side.
                            if(frontSide){
                                frontSide=false;
                                frontIndicator.setVisibility(View.GONE);
                                backIndicator.setVisibility(View.VISIBLE);

                                hideMenu();

                                showSide(currentCardStyle,1);

                                cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                                Bitmap bitmap_back = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                                Canvas canvas_back = new Canvas(bitmap_back);
                                cardLayout.draw(canvas_back);

                                list.add(bitmap_back);

                                BitmapListHolder bitmapTempHolder2 = new BitmapListHolder();
                                bitmapTempHolder2.setBitmaps(list);
                                EventBus.getDefault().postSticky(bitmapTempHolder2);
                                EventBus.getDefault().postSticky(0);
                                // The bitmaps reach SaveActivity through the sticky
                                // BitmapListHolder, not through the Intent, which carries only the
                                // type extra "simple".
                                final Intent intent_save = new Intent(context, SquareCanvasView.SaveActivity.class);
                                intent_save.putExtra("type", "simple");
                                startActivity(intent_save);



                            }else{
                                frontSide=true;
                                frontIndicator.setVisibility(View.VISIBLE);
                                backIndicator.setVisibility(View.GONE);

                                hideMenu();

                                showSide(currentCardStyle,0);

                                cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                                Bitmap bitmap_back = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                                Canvas canvas_back = new Canvas(bitmap_back);
                                cardLayout.draw(canvas_back);

                                list.add(bitmap_back);

                                BitmapListHolder bitmapTempHolder2 = new BitmapListHolder();
                                bitmapTempHolder2.setBitmaps(list);
                                EventBus.getDefault().postSticky(bitmapTempHolder2);
                                EventBus.getDefault().postSticky(0);




                                final Intent intent_save = new Intent(context, SquareCanvasView.SaveActivity.class);
                                intent_save.putExtra("type", "simple");
                                startActivity(intent_save);

                            }

                        }
                    });

                } else {
                    // No network is available, so the ad is skipped and the capture runs at once.
                    cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                    Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    cardLayout.draw(canvas);

                    ArrayList<Bitmap>  list = new ArrayList<>();
                    list.add(bitmap);

                    if(frontSide){
                        frontSide=false;
                        frontIndicator.setVisibility(View.GONE);
                        backIndicator.setVisibility(View.VISIBLE);

                        hideMenu();

                        showSide(currentCardStyle,1);

                        cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                        Bitmap bitmap_back = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                        Canvas canvas_back = new Canvas(bitmap_back);
                        cardLayout.draw(canvas_back);

                        new ArrayList<>();

                        list.add(bitmap_back);

                        BitmapListHolder bitmapTempHolder2 = new BitmapListHolder();
                        bitmapTempHolder2.setBitmaps(list);
                        EventBus.getDefault().postSticky(bitmapTempHolder2);
                        EventBus.getDefault().postSticky(1);
                        EventBus.getDefault().postSticky(2);

                        final Intent intent_save = new Intent(context, SquareCanvasView.SaveActivity.class);
                        intent_save.putExtra("type", "simple");
                        startActivity(intent_save);



                    }else{
                        frontSide=true;
                        frontIndicator.setVisibility(View.VISIBLE);
                        backIndicator.setVisibility(View.GONE);

                        hideMenu();

                        showSide(currentCardStyle,0);

                        cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                        Bitmap bitmap_back = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                        Canvas canvas_back = new Canvas(bitmap_back);
                        cardLayout.draw(canvas_back);

                        new ArrayList<>();

                        list.add(bitmap_back);

                        BitmapListHolder bitmapTempHolder2 = new BitmapListHolder();
                        bitmapTempHolder2.setBitmaps(list);
                        EventBus.getDefault().postSticky(bitmapTempHolder2);
                        EventBus.getDefault().postSticky(0);




                        final Intent intent_save = new Intent(context, SquareCanvasView.SaveActivity.class);
                        intent_save.putExtra("type", "simple");
                        startActivity(intent_save);

                    }



                }

            } else {
                // Ads are off, so the same two-side capture runs without the interstitial.
                cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout.draw(canvas);

                ArrayList<Bitmap>  list = new ArrayList<>();
                list.add(bitmap);

                if(frontSide){
                    frontSide=false;
                    frontIndicator.setVisibility(View.GONE);
                    backIndicator.setVisibility(View.VISIBLE);

                    hideMenu();

                    showSide(currentCardStyle,1);

                    cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                    Bitmap bitmap_back = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                    Canvas canvas_back = new Canvas(bitmap_back);
                    cardLayout.draw(canvas_back);

                    list.add(bitmap_back);

                    BitmapListHolder bitmapTempHolder2 = new BitmapListHolder();
                    bitmapTempHolder2.setBitmaps(list);
                    EventBus.getDefault().postSticky(bitmapTempHolder2);
                    EventBus.getDefault().postSticky(0);
                    EventBus.getDefault().postSticky(1);

                    final Intent intent_save = new Intent(context, SquareCanvasView.SaveActivity.class);
                    intent_save.putExtra("type", "simple");
                    startActivity(intent_save);



                }else{
                    frontSide=true;
                    frontIndicator.setVisibility(View.VISIBLE);
                    backIndicator.setVisibility(View.GONE);

                    hideMenu();

                    showSide(currentCardStyle,0);

                    cardLayout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                    Bitmap bitmap_back = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
                    Canvas canvas_back = new Canvas(bitmap_back);
                    cardLayout.draw(canvas_back);

                    list.add(bitmap_back);

                    BitmapListHolder bitmapTempHolder2 = new BitmapListHolder();
                    bitmapTempHolder2.setBitmaps(list);
                    EventBus.getDefault().postSticky(bitmapTempHolder2);
                    EventBus.getDefault().postSticky(0);



                    final Intent intent_save = new Intent(context, SquareCanvasView.SaveActivity.class);
                    intent_save.putExtra("type", "simple");
                    startActivity(intent_save);

                }
            }
            // Every save path has already called hideMenu, so the shared call below is skipped.
            return;
        }
        else {
            // Clicks from any other view do nothing.
            return;
        }

        hideMenu();
    }
    /**
     * Tapping the card area toggles the bottom bar and the front/back switcher together; hiding
     * them also closes the menu so it cannot stay open without its bar.
     */
    class ToggleMenuListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            if(bottomLayout.getVisibility()==View.VISIBLE){
                bottomLayout.setVisibility(View.INVISIBLE);
                frontBackLayout.setVisibility(View.INVISIBLE);
                hideMenu();
            }
            else{
                bottomLayout.setVisibility(View.VISIBLE);
                frontBackLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the sticky CardData stops a later getStickyEvent lookup, such as the next
        // editor's setupComponents, from picking up this card's data.
        EventBus.getDefault().removeStickyEvent(CardData.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Nothing is done when the colour picker closes.
     */
    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Stores the picked colour so the next picker opens on it, then applies it; with no cardData,
     * nothing is stored or applied.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        if(cardData!=null){
            prefs.edit().putInt(FontCatalog.cardColorKey, color).apply();
            applyColor(color);
        }
    }
}
