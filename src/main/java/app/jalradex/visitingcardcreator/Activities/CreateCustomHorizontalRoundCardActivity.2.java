package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardData2;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.emoji.CardBuilder;
import app.jalradex.visitingcardcreator.model.CardCatList;
import app.jalradex.visitingcardcreator.model.CategoryList;

import app.card.AdManager;
import app.card.FontCatalog;
import app.card.CardItemEvents;
import app.card.DisplayUtils;
import app.card.dz0;
import app.card.sy0;
import app.card.wy0;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * WrongConstant is suppressed because raw ints are passed where named constants are expected, such
 * as 0 for the Toast duration and 8 for the visibility.
 */
@SuppressLint({"WrongConstant"})
public class CreateCustomHorizontalRoundCardActivity extends AppCompatActivity implements CardItemEvents.CardItemListener {

    // These static lists are shared by every instance. The back colour path reads categories at
    // AppConfig.categoryIndex, so the list must be filled before that path runs.
    public static List<CategoryList> categories;

    public static List<CardCatList> cardCategories;
    public float scale;
    private wy0 imageLoader;
    public File tempPhotoFile;
    public static String tempPhotoName = "temp_photo.jpg";
    public int canvasWidth;
    public int canvasHeight;
    public ImageView backImageView;
    public RelativeLayout backCardContainer;
    public RelativeLayout cardLayout;
    public ImageView frontImageView;
    public TextView subtitleText;
    /**
     * Path of the last card image written to storage
     */
    public String currentText;
    // Picks what the colour dialog recolours: 0 is the card background of currentSide, 1 the text
    // colour, 2 the stroke, 3 the shadow and 4 the image tint of the element at selectedIndex.
    public int dialogMode = 0;
    public CardBuilder elementFactory;
    public ArrayList<CardElement> cardItems2 = new ArrayList<>();
    public ArrayList<CardData> cardItems;
    public RelativeLayout backLayout;
    public CardSettings cardSettings;
    public Context appContext;
    public app.jalradex.visitingcardcreator.emoji.AddressStickerView emojiEffectD = null;
    public app.jalradex.visitingcardcreator.emoji.SymbolStickerView emojiEffectG = null;
    public app.jalradex.visitingcardcreator.emoji.ArtSymbolView alignEditor = null;
    public app.jalradex.visitingcardcreator.emoji.GodSymbolView emojiEffectK = null;
    public app.jalradex.visitingcardcreator.emoji.CornerStylePanel animationEditor = null;
    public app.jalradex.visitingcardcreator.emoji.AreaFramePanel borderEditor = null;
    public app.jalradex.visitingcardcreator.emoji.NatureStickerView cornerEditor = null;
    public app.jalradex.visitingcardcreator.emoji.TextEditorPanel emojiEffectT = null;
    public Dialog colorDialog;
    // 0 means the front side; any other value is treated as the back.
    public int currentSide = 0;
    public SharedPreferences preferences;
    public int selectedIndex = 0;
    public ArrayList<Bitmap> cardBitmaps;
    public RelativeLayout topLayout;
    // In mode 0 saveCards writes to the gallery folder; any other value shares the images instead.
    public int exportMode = 0;
    public ArrayList<Uri> savedUris = null;
    // This is the folder stamp (14 digits, yyyyMMddHHmmss). Once set it is reused, so later saves
    // overwrite files in the same folder.
    public String lastImagePath = "";
    public String fileBaseName = "";
    // With 0, the file is named "card" plus the stamp. Otherwise the files are named card_front
    // for index 0 and card_back for index 1.
    public int lastSelectedPosition = 0;

    // The picker's drawing-cache background colour holds the pending choice, and Select reads it
    // back. The picker starts from the stored card colour, or #302e2f when none is stored.
    public void showColorDialog() {
        Dialog dialog = new Dialog(this.appContext);
        this.colorDialog = dialog;
        dialog.setContentView(R.layout.layout_custom_color);
        this.colorDialog.setTitle("Select Color");
        HSLColorPicker colorPicker = (HSLColorPicker) this.colorDialog.findViewById(R.id.colorPicker);
        colorPicker.setColor(this.preferences.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f")));
        colorPicker.setDrawingCacheBackgroundColor(this.preferences.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f")));
        TextView tv_cancel = (TextView) this.colorDialog.findViewById(R.id.tv_cancel);
        TextView tv_select = (TextView) this.colorDialog.findViewById(R.id.tv_select);
        TextView tv_apply_color = (TextView) this.colorDialog.findViewById(R.id.tv_apply_color);
        EditText edt_color_code = (EditText) this.colorDialog.findViewById(R.id.edt_color_code);
        colorPicker.setColorSelectionListener(new SimpleColorSelectionListener() {
            @Override
            public void onColorSelected(int i) {
                // Keeps the latest pick where the Select handler will read it.
                colorPicker.setDrawingCacheBackgroundColor(i);
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit() writes synchronously, so the next dialog opens on this colour.
                CreateCustomHorizontalRoundCardActivity.this.preferences.edit().putInt(FontCatalog.cardColorKey, colorPicker.getDrawingCacheBackgroundColor()).commit();
                if (CreateCustomHorizontalRoundCardActivity.this.dialogMode == 0) {
                    if (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0) {
                        CreateCustomHorizontalRoundCardActivity.this.cardSettings.setFrontType(0);
                        CreateCustomHorizontalRoundCardActivity.this.cardSettings.setHeight(colorPicker.getDrawingCacheBackgroundColor());
                        CreateCustomHorizontalRoundCardActivity.this.frontImageView.setImageBitmap(AppDefaults.getInstance().frontBitmap);
                        CreateCustomHorizontalRoundCardActivity.this.frontImageView.setDrawingCacheEnabled(true);
                        // The drawing cache must be enabled before it is read. The copy becomes
                        // the shared front bitmap that later renders use.
                        AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.frontImageView.getDrawingCache());
                    } else {
                        CreateCustomHorizontalRoundCardActivity.this.cardSettings.setBackType(0);
                        CreateCustomHorizontalRoundCardActivity.this.cardSettings.setWidth(colorPicker.getDrawingCacheBackgroundColor());
                        CreateCustomHorizontalRoundCardActivity.this.backImageView.setImageBitmap(AppDefaults.getInstance().backBitmap);
                        // The loaded bitmap is not drawn. The back is re-rendered from
                        // cardSettings at canvasWidth×canvasHeight once the load is ready.
                        Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(categories.get(AppConfig.categoryIndex).getBackUrl()).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                backImageView.setImageBitmap(DisplayUtils.renderBackTemplateThird(appContext, cardSettings, canvasWidth, canvasHeight));
                                CreateCustomHorizontalRoundCardActivity.this.backImageView.setDrawingCacheEnabled(true);
                                AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.backImageView.getDrawingCache());
                            }

                            @Override
                            public void onLoadCleared(Drawable drawable) {
                            }
                        });
                    }
                } else if (CreateCustomHorizontalRoundCardActivity.this.dialogMode == 1) {
                    // selectedIndex must be a valid index into cardItems2. The model and the live
                    // view are both updated so a later re-render matches the screen.
                    CreateCustomHorizontalRoundCardActivity.this.cardItems2.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                    CreateCustomHorizontalRoundCardActivity.this.cardItems2.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getTextView().setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                } else if (CreateCustomHorizontalRoundCardActivity.this.dialogMode == 2) {
                    CreateCustomHorizontalRoundCardActivity.this.cardItems2.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                    CreateCustomHorizontalRoundCardActivity.this.cardItems2.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getTextView().setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                } else if (CreateCustomHorizontalRoundCardActivity.this.dialogMode == 3) {
                    CreateCustomHorizontalRoundCardActivity.this.cardItems2.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                    CreateCustomHorizontalRoundCardActivity.this.cardItems2.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getTextView().setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                } else if (CreateCustomHorizontalRoundCardActivity.this.dialogMode == 4) {
                    CreateCustomHorizontalRoundCardActivity.this.cardItems2.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setColorFilter(colorPicker.getDrawingCacheBackgroundColor());
                    CreateCustomHorizontalRoundCardActivity.this.cardItems2.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getImageView().setColorFilter(colorPicker.getDrawingCacheBackgroundColor());
                }
                // The stroke and shadow modes need an explicit redraw, and the text panel is
                // rebound so its controls show the new colour. emojiEffectT must be non-null in
                // these modes.
                if (CreateCustomHorizontalRoundCardActivity.this.dialogMode == 2 || CreateCustomHorizontalRoundCardActivity.this.dialogMode == 3) {
                    CreateCustomHorizontalRoundCardActivity.this.cardItems2.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getTextView().invalidate();
                    CreateCustomHorizontalRoundCardActivity.this.emojiEffectT.bindTextItem(CreateCustomHorizontalRoundCardActivity.this.cardItems2.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex));
                }
                CreateCustomHorizontalRoundCardActivity.this.colorDialog.dismiss();
            }
        });
        tv_apply_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_color_code.getText().toString().trim().length() <= 0) {
                    DisplayUtils.showToast(CreateCustomHorizontalRoundCardActivity.this.appContext, "enter color code");
                    return;
                }
                try {
                    // Only codes starting with '#' are accepted. Color.parseColor takes forms such
                    // as "#FF0000" or "#80FF0000" and throws on anything else, which the catch
                    // below turns into a toast.
                    if (edt_color_code.getText().toString().trim().startsWith("#")) {
                        // The stored value is set first, so Select applies the typed colour even
                        // without touching the picker.
                        colorPicker.setDrawingCacheBackgroundColor(Color.parseColor(edt_color_code.getText().toString().trim()));
                        colorPicker.setColor(Color.parseColor(edt_color_code.getText().toString().trim()));
                        edt_color_code.setText("");
                        return;
                    }
                    DisplayUtils.showToast(CreateCustomHorizontalRoundCardActivity.this.appContext, "unkonown color code");
                } catch (Exception e) {
                    DisplayUtils.showToast(CreateCustomHorizontalRoundCardActivity.this.appContext, "unkonown color code");
                    e.printStackTrace();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateCustomHorizontalRoundCardActivity.this.colorDialog.dismiss();
            }
        });

        this.colorDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every dismissal (Select, Cancel or back), so the next dialog opens with
                // an empty code field.
                edt_color_code.setText("");
            }
        });
    }

    // "Yes" clears AppConfig.elementList and finishes without saving. "Save" renders both sides,
    // posts sticky events, writes the PNGs, and then finishes, after an interstitial when one is
    // available.
    public void confirmExit() {
        wy0 create = new wy0.a(this).k("Unsaved Work").d("Do you really want to exit?").c(false).j("Yes", new sy0.d() {
            @Override
            public void a(dz0 mActionDialog, int actionId) {
                AppConfig.elementList.clear();
                finish();
                mActionDialog.dismiss();
            }
        }).f("Cancel", new sy0.d() {
            @Override
            public void a(dz0 mActionDialog, int actionId) {
                mActionDialog.dismiss();
            }
        }).h("Save", new sy0.d() {
            @Override
            public void a(dz0 mActionDialog, int actionId) {
                CreateCustomHorizontalRoundCardActivity.this.cardBitmaps = new ArrayList<>();
                // render front (0) and back (1) side
                for (int i = 0; i < 2; i++) {
                    // ARGB_8888 costs four bytes per pixel, so a 1050×600 side takes about 2.5 MB,
                    // and both sides are held at once.
                    Bitmap createBitmap = Bitmap.createBitmap(FontCatalog.defaultHeight, FontCatalog.defaultWidth, Bitmap.Config.ARGB_8888);
                    new CardPreviewView(CreateCustomHorizontalRoundCardActivity.this.appContext, CreateCustomHorizontalRoundCardActivity.this.scale, CreateCustomHorizontalRoundCardActivity.this.cardItems2, CreateCustomHorizontalRoundCardActivity.this.cardSettings, i).draw(new Canvas(createBitmap));
                    CreateCustomHorizontalRoundCardActivity.this.cardBitmaps.add(createBitmap);
                }
                if (CreateCustomHorizontalRoundCardActivity.this.cardBitmaps.size() > 0) {
                    BitmapListHolder cardHoolder = new BitmapListHolder();
                    cardHoolder.setBitmaps(CreateCustomHorizontalRoundCardActivity.this.cardBitmaps);
                    // Sticky events stay in EventBus until they are removed, so a screen opened
                    // later still receives them. Each post replaces any earlier sticky event of
                    // the same class.
                    EventBus.getDefault().postSticky(cardHoolder);
                    EventBus.getDefault().postSticky(1);
                    CardData2 myCard = new CardData2();
                    myCard.setElements(CreateCustomHorizontalRoundCardActivity.this.cardItems2);
                    myCard.setSettings(CreateCustomHorizontalRoundCardActivity.this.cardSettings);
                    EventBus.getDefault().postSticky(myCard);
                    // This reads back the Integer 1 posted just above. On this path
                    // lastSelectedPosition therefore becomes 1, and the files are named card_front
                    // and card_back.
                    if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                        CreateCustomHorizontalRoundCardActivity.this.lastSelectedPosition = EventBus.getDefault().getStickyEvent(Integer.class).intValue();
                    }
                    // The list is rebuilt from the sticky holder, which carries the same bitmaps
                    // just rendered.
                    CreateCustomHorizontalRoundCardActivity.this.cardBitmaps = new ArrayList<>();
                    if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                        CreateCustomHorizontalRoundCardActivity.this.cardBitmaps.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
                    }
                }
                CreateCustomHorizontalRoundCardActivity.this.savedUris = new ArrayList<>();
                String[] allFiles = new String[2];
                // On the first save ever, showBorders is switched on once and the flag is cleared.
                // Mode 0 is MODE_PRIVATE.
                if (CreateCustomHorizontalRoundCardActivity.this.getSharedPreferences("Pref1", 0).getBoolean("isfirstrun", true)) {
                    FontCatalog.showBorders = true;
                    CreateCustomHorizontalRoundCardActivity.this.getSharedPreferences("Pref1", 0).edit().putBoolean("isfirstrun", false).commit();
                }
                // There is one file per rendered side. Outside mode 0 no stamp is created here, so
                // the folder is whatever lastImagePath already holds.
                for (int nFormat = 0; nFormat < CreateCustomHorizontalRoundCardActivity.this.cardBitmaps.size(); nFormat++) {
                    File outputFile;
                    OutputStream fileOutputStream;
                    if (CreateCustomHorizontalRoundCardActivity.this.exportMode == 0) {
                        if (CreateCustomHorizontalRoundCardActivity.this.lastImagePath.equals("")) {
                            CreateCustomHorizontalRoundCardActivity.this.lastImagePath = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                        }
                        if (CreateCustomHorizontalRoundCardActivity.this.lastSelectedPosition == 0) {
                            CreateCustomHorizontalRoundCardActivity.this.fileBaseName = "card" + CreateCustomHorizontalRoundCardActivity.this.lastImagePath;
                        } else if (nFormat != 0) {
                            CreateCustomHorizontalRoundCardActivity.this.fileBaseName = "card_back";
                        } else {
                            CreateCustomHorizontalRoundCardActivity.this.fileBaseName = "card_front";
                        }
                    } else if (CreateCustomHorizontalRoundCardActivity.this.lastSelectedPosition == 0) {
                        CreateCustomHorizontalRoundCardActivity.this.fileBaseName = "card";
                    } else if (nFormat != 0) {
                        CreateCustomHorizontalRoundCardActivity.this.fileBaseName = "card_back";
                    } else {
                        CreateCustomHorizontalRoundCardActivity.this.fileBaseName = "card_front";
                    }
                    try {
                        File outPutFolder = new File(Environment.getExternalStorageDirectory() + FontCatalog.horImageDir + CreateCustomHorizontalRoundCardActivity.this.lastImagePath);
                        if (!outPutFolder.isDirectory()) {
                            outPutFolder.mkdirs();
                        }
                        outputFile = new File(outPutFolder, CreateCustomHorizontalRoundCardActivity.this.fileBaseName + ".png");
                        allFiles[nFormat] = outputFile.toString();
                        // The URI is added before the stream opens, so a side whose stream fails
                        // still has a URI in the list.
                        CreateCustomHorizontalRoundCardActivity.this.savedUris.add(Uri.fromFile(outputFile));
                        fileOutputStream = new FileOutputStream(outputFile);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        // A failure on one side skips only that side; the other side is still
                        // attempted.
                        continue;
                    }
                    try {
                        // PNG is lossless, so the quality value 100 has no effect.
                        CreateCustomHorizontalRoundCardActivity.this.cardBitmaps.get(nFormat).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        // This is reached only when the write and close succeed. A failed side
                        // leaves the previous path in place.
                        CreateCustomHorizontalRoundCardActivity.this.currentText = outputFile.getAbsolutePath();
                    } catch (Exception ignored) {
                    }
                }
                // Finishing and dismissing happen on both branches. When an ad is shown, they wait
                // until the ad is closed.
                if (!AdManager.getInstance().isAdAvailable(CreateCustomHorizontalRoundCardActivity.this)) {
                    finish();
                    mActionDialog.dismiss();
                } else {
                    AdManager.getInstance().showInterstitial(CreateCustomHorizontalRoundCardActivity.this, new AdManager.AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            finish();
                            mActionDialog.dismiss();
                        }
                    });
                }
            }
        }).b("back.json").a();

        this.imageLoader = create;
        create.b();
    }

    // Only the element at index gets the highlight background; a negative or out-of-range index
    // clears every highlight. Stored positions and visibility are reapplied, and GONE makes hidden
    // elements take no layout space.
    public void refreshElements(int index) {
        for (int i = 0; i < this.cardItems2.size(); i++) {
            RelativeLayout title = this.cardItems2.get(i).getLayout();
            if (i == index) {
                title.setBackgroundResource(R.drawable.viewbg_normal);
            } else {
                title.setBackgroundColor(0);
            }
            this.cardItems2.get(i).getLayout().setX(this.cardItems2.get(i).getPositionX());
            this.cardItems2.get(i).getLayout().setY(this.cardItems2.get(i).getPositionY());
            if (this.cardItems2.get(i).isVisible()) {
                this.cardItems2.get(i).getLayout().setVisibility(View.VISIBLE);
            } else {
                this.cardItems2.get(i).getLayout().setVisibility(View.GONE);
            }
        }
        cardLayout.invalidate();
        this.backCardContainer.invalidate();
    }

    // cardBitmaps must be non-null. The naming and folder rules match the Save action in
    // confirmExit.
    public void saveCards() {
        this.savedUris = new ArrayList<>();
        String[] allFiles = new String[2];
        if (getSharedPreferences("Pref1", 0).getBoolean("isfirstrun", true)) {
            FontCatalog.showBorders = true;
            getSharedPreferences("Pref1", 0).edit().putBoolean("isfirstrun", false).commit();
        }
        for (int nFormat = 0; nFormat < this.cardBitmaps.size(); nFormat++) {
            File outputFile;
            OutputStream fileOutputStream;
            if (this.exportMode == 0) {
                if (this.lastImagePath.equals("")) {
                    this.lastImagePath = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }
                if (this.lastSelectedPosition == 0) {
                    this.fileBaseName = "card" + this.lastImagePath;
                } else if (nFormat != 0) {
                    this.fileBaseName = "card_back";
                } else {
                    this.fileBaseName = "card_front";
                }
            } else if (this.lastSelectedPosition == 0) {
                this.fileBaseName = "card";
            } else if (nFormat != 0) {
                this.fileBaseName = "card_back";
            } else {
                this.fileBaseName = "card_front";
            }
            try {
                File outPutFolder = new File(Environment.getExternalStorageDirectory() + FontCatalog.horImageDir + this.lastImagePath);
                if (!outPutFolder.isDirectory()) {
                    outPutFolder.mkdirs();
                }
                outputFile = new File(outPutFolder, this.fileBaseName + ".png");
                allFiles[nFormat] = outputFile.toString();
                this.savedUris.add(Uri.fromFile(outputFile));
                fileOutputStream = new FileOutputStream(outputFile);
            } catch (Exception e2) {
                e2.printStackTrace();
                continue;
            }
            try {
                this.cardBitmaps.get(nFormat).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                this.currentText = outputFile.getAbsolutePath();
            } catch (Exception ignored) {
            }
        }
        if (this.exportMode == 0) {
            // The interstitial is requested, then the toast and media scan run at once.
            // SaveViewActivity starts only after the ad closes.
            AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                @Override
                public void onAdClosed() {
                    AppConfig.InterstitialAd.start();
                    Intent intent = new Intent(CreateCustomHorizontalRoundCardActivity.this, SaveViewActivity.class);
                    CreateCustomHorizontalRoundCardActivity.this.startActivity(intent);
                }
            });
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.appContext, "business card saved in gallery", 0).show();
            // Scanning makes the new files show up in the gallery. A slot stays null for a side
            // whose folder or file could not be set up.
            MediaScannerConnection.scanFile(this.appContext, allFiles, null, new MediaScanListener());
            return;
        }
        shareMultipleImages(this.savedUris);
    }

    // Completion is ignored; the scan needs a listener argument.
    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String str, Uri uri) {
        }
    }

    class AddProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Does nothing while cardItems is empty.
            if (CreateCustomHorizontalRoundCardActivity.this.cardItems.size() > 0) {
                CreateCustomHorizontalRoundCardActivity.this.dialogBuilder.r();
            }
        }
    }

    class ClearSelectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Resets panelMode to 0 before the save dialog opens.
            CreateCustomHorizontalRoundCardActivity.this.panelMode = 0;
            CreateCustomHorizontalRoundCardActivity.this.showSaveDialog();
        }
    }

    class DeselectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            CreateCustomHorizontalRoundCardActivity.this.showPanel(-1);
        }
    }

    class CancelUpdateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // 8 is View.GONE, so the text editor takes no layout space when hidden.
            CreateCustomHorizontalRoundCardActivity.this.editTextLayout.setVisibility(8);
        }
    }
}
