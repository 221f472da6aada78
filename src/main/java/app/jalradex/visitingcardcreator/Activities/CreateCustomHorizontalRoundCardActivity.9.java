package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardData2;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.emoji.AnimalSymbolView;
import app.jalradex.visitingcardcreator.emoji.CardBuilder;
import app.jalradex.visitingcardcreator.emoji.FontColorPanel;
import app.jalradex.visitingcardcreator.emoji.GodSymbolView;
import app.jalradex.visitingcardcreator.emoji.LifestyleSymbolView;
import app.jalradex.visitingcardcreator.emoji.NatureStickerView;
import app.jalradex.visitingcardcreator.emoji.WebStickerView;
import app.jalradex.visitingcardcreator.model.CardCatList;
import app.jalradex.visitingcardcreator.model.CategoryList;
import app.jalradex.visitingcardcreator.model.dataadd.FrameSelectedAdapter;
import app.card.AdManager;
import common.CachePolicy;
import app.card.CardItemEvents;
import app.card.DisplayUtils;
import common.LoadTarget;
import common.LoadTransition;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("WrongConstant")
public class CreateCustomHorizontalRoundCardActivity extends AppCompatActivity implements CardItemEvents.CardItemListener {

    /**
     * Static and shared across instances. It is read by the category adapter when a row binds.
     */
    public static List<CardCatList> cardCategories;
    public static List<CategoryList> categories;

    private RelativeLayout loadingLayout;


    public static String tempPhotoName = "temp_photo.jpg";
    public File tempPhotoFile;
    public FrameSelectedAdapter.Callback frameCallback;
    public RelativeLayout noDataLayout;
    public RecyclerView categoryRecycler;
    public CardSettings cardSettings;
    public CardData2 cardData;
    public RelativeLayout addProfileLayout;
    public RelativeLayout topLayout;
    public RelativeLayout layerPanel;
    public ArrayList<CardData> cardItems;
    public ArrayList<Bitmap> cardBitmaps;
    public RelativeLayout cardLayout;
    public EditText editText;
    public AlertDialog.Builder dialogBuilder;
    public Dialog customDialog;
    public DisplayMetrics displayMetrics;
    public int cardWidth;
    public int canvasWidth;
    public int canvasHeight;
    public RelativeLayout editTextLayout;
    public TextView cancelUpdateText;
    public RelativeLayout backLayout;
    public RelativeLayout backCardContainer;
    public ImageView backImage;
    public ImageView frontImageView;
    public ImageView backImageView;
    public CardBuilder elementFactory;
    public Context appContext;

    /**
     * Holds every element added on both sides. selectedIndex indexes into this list.
     */
    public ArrayList<CardElement> cardItems2 = new ArrayList<>();

    public int panelMode = 0;
    /**
     * 0 means the front card, and any other value the back.
     */
    public int currentSide = 0;

    public int selectedIndex = 0;
    public WebStickerView webStickerView = null;
    public AnimalSymbolView animalSymbolView = null;
    public GodSymbolView emojiBorderTool = null;
    public LifestyleSymbolView cornerEditor = null;
    public NatureStickerView natureStickerView = null;
    public FontColorPanel editorState = null;
    public String lastImagePath = "";

    /**
     * Lists saved profiles by name. Picking one adds its photo and logo as image elements and its
     * non-empty fields as text elements on the side being edited.
     */
    public void showProfileDialog() {

        dialogBuilder = new AlertDialog.Builder(appContext);
        dialogBuilder.p("Select Profile");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter(appContext,
                R.layout.item_customcard_profile_list);

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Rows are added in cardItems order, so the dialog's which index maps directly to
        // cardItems.
        for (int i = 0; i < cardItems.size(); i++) {
            arrayAdapter.add(cardItems.get(i).getFirstName() + " " + cardItems.get(i).getLastName());
        }

        dialogBuilder.h("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                ArrayList<Object> imageList = new ArrayList<>();

                // The photo is used only when its path is non-null, non-empty and the file exists.
                // Otherwise it is skipped without notice.
                if (cardItems.get(which).getPhotoPath() != null && !cardItems.get(which).getPhotoPath().equals("") && new File(cardItems.get(which).getPhotoPath()).exists()) {
                    Bitmap temp_photo = BitmapFactory.decodeFile(cardItems.get(which).getPhotoPath());
                    imageList.add(temp_photo);
                }

                // The logo is added after the photo, so it ends up later in cardItems2 and later
                // in the layout's children.
                if (cardItems.get(which).getLogoPath() != null && !cardItems.get(which).getLogoPath().equals("") && new File(cardItems.get(which).getLogoPath()).exists()) {
                    Bitmap temp_logo = BitmapFactory.decodeFile(cardItems.get(which).getLogoPath());
                    imageList.add(temp_logo);

                }


                if (imageList.size() > 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        // Type 1 is used with a bitmap for image elements. Type 0 with a null
                        // bitmap is used further down for text.
                        CardElement item = elementFactory.createCard(appContext,
                                1, (Bitmap) imageList.get(i));
                        item.setDepth(currentSide);
                        cardItems2.add(item);
                        // Updated on every pass, so after the loop it points at the last element
                        // added, which refreshElements then selects.
                        selectedIndex = cardItems2.size() - 1;
                        (currentSide == 0 ? cardLayout : backCardContainer).addView(item.getLayout());

                    }
                    // Listeners are refreshed after all elements are added, so each new one is
                    // covered.
                    refreshItemListeners();

                    refreshElements(selectedIndex);

                    // If the profile also has text, showPanel(0) below runs afterwards, and the
                    // text panel is the one left showing.
                    showPanel(1);

                }

                // Text fields are added in a fixed order: name, company, job title, phone, email,
                // address, website, note. Null or empty fields are skipped.
                ArrayList<Object> textList = new ArrayList<>();

                String tempName = cardItems.get(which).getFirstName() + " " + cardItems.get(which).getLastName();

                if (tempName != null && !tempName.equals("")) {
                    textList.add(tempName);
                }

                if (cardItems.get(which).getCompany() != null && !cardItems.get(which).getCompany().equals("")) {
                    textList.add(cardItems.get(which).getCompany());
                }

                if (cardItems.get(which).getJobTitle() != null && !cardItems.get(which).getJobTitle().equals("")) {

                    textList.add(cardItems.get(which).getJobTitle());
                }

                if (cardItems.get(which).getPhone() != null && !cardItems.get(which).getPhone().equals("")) {
                    textList.add(cardItems.get(which).getPhone());
                }

                if (cardItems.get(which).getEmail() != null && !cardItems.get(which).getEmail().equals("")) {
                    textList.add(cardItems.get(which).getEmail());
                }

                if (cardItems.get(which).getAddress() != null && !cardItems.get(which).getAddress().equals("")) {
                    textList.add(cardItems.get(which).getAddress());
                }

                if (cardItems.get(which).getWebsite() != null && !cardItems.get(which).getWebsite().equals("")) {
                    textList.add(cardItems.get(which).getWebsite());
                }

                if (cardItems.get(which).getNote() != null && !cardItems.get(which).getNote().equals("")) {
                    textList.add(cardItems.get(which).getNote());
                }


                if (textList.size() > 0) {
                    for (int i = 0; i < textList.size(); i++) {
                        CardElement item = elementFactory.createCard(appContext, 0,
                                null);
                        item.setDepth(currentSide);
                        item.setText((String)textList.get(i));
                        cardItems2.add(item);
                        selectedIndex = cardItems2.size() - 1;
                        cardItems2.get(selectedIndex).setText((String) textList.get(i));
                        cardItems2.get(selectedIndex).getTextView().setText((String) textList.get(i));
                        (currentSide == 0 ? cardLayout : backCardContainer).addView(item.getLayout());
                    }

                    refreshItemListeners();
                    refreshElements(selectedIndex);

                    showPanel(0);
                }

            }
        });
    }

    @Override
    public void onItemSelected(int index) {
        refreshElements(this.selectedIndex);
    }

    /**
     * Always reports one row, so only position 0 of categoryList is ever bound. The list must not
     * be empty.
     */
    public class CardCategoryAdapter extends RecyclerView.Adapter<CardCategoryAdapter.CategoryViewHolder> {
        protected List<CardCatList> categoryList;

        public CardCategoryAdapter(List<CardCatList> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            CardCatList listItem = this.categoryList.get(position);

            holder.titleView.setText(listItem.getCategoryName());

            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Pick the templates of the rounded card category
            for(int i = 0; i < cardCategories.size();i++)
            {
                // Exact, case-sensitive match on "RoundedCard". If several categories match, the
                // last one wins. If none match, categories keeps whatever it held before, so the
                // static cardCategories has to be filled before any row binds.
                if(cardCategories.get(i).getCategoryName().equals("RoundedCard"))
                {
                    categories = cardCategories.get(i).getCategoryList();
                }
            }

            // A new callback and adapter are created on every bind. Template clicks write to the
            // shared AppConfig indices.
            frameCallback = new FrameSelectedAdapter.Callback() {
                @Override
                public void onItemClicked(int index) {
                    // Both loads below hide this overlay in their onReady, so it disappears as
                    // soon as the first of the two finishes.
                    loadingLayout.setVisibility(View.VISIBLE);
                    // Front and back are set to the same index, so a template click always picks a
                    // matching front and back pair.
                    AppConfig.frontTemplateIndex = index;
                    AppConfig.backTemplateIndex = index;

                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(categories.get(AppConfig.frontTemplateIndex).
                            getFontUrl()).cachePolicy(CachePolicy.DEFAULT)).into(new LoadTarget<Bitmap>() {
                        @Override
                        public void onCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onReady(Bitmap bitmap, LoadTransition<? super Bitmap> transition) {
                            // The image shown is the one CardUtils builds from categories at
                            // canvasWidth by canvasHeight.
                            frontImageView.setImageBitmap(DisplayUtils.loadFontTemplateBitmap(categories, appContext, cardSettings, canvasWidth, canvasHeight));
                            // The drawing cache is enabled before getDrawingCache is read, so the
                            // stored front bitmap reflects the view's content.
                            frontImageView.setDrawingCacheEnabled(true);
                            AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(frontImageView.getDrawingCache());
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });

                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(categories.get(AppConfig.backTemplateIndex).
                            getBackUrl()).cachePolicy(CachePolicy.DEFAULT)).into(new LoadTarget<Bitmap>() {
                        @Override
                        public void onCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onReady(Bitmap bitmap, LoadTransition<? super Bitmap> transition) {
                            backImageView.setImageBitmap(DisplayUtils.loadBackFontTemplateBitmap(categories, appContext, cardSettings, canvasWidth, canvasHeight));

                            backImageView.setDrawingCacheEnabled(true);
                            AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(backImageView.getDrawingCache());
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });
                }
            };

            FrameSelectedAdapter horizontalAdapter = new FrameSelectedAdapter(CreateCustomHorizontalRoundCardActivity.this, frameCallback,
                    categories);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(CreateCustomHorizontalRoundCardActivity.this, LinearLayoutManager.HORIZONTAL, false);
            holder.itemsRecyclerView.setLayoutManager(horizontalLayoutManager);
            holder.itemsRecyclerView.setAdapter(horizontalAdapter);

        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            // create a new view
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cat_adapter, parent, false);

            // create ViewHolder

            CategoryViewHolder viewHolder = new CategoryViewHolder(itemLayoutView);
            return viewHolder;
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView moreButton;
            public RecyclerView itemsRecyclerView;

            public CategoryViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                titleView = (TextView) itemLayoutView.findViewById(R.id.snapTextView);
                moreButton = (TextView) itemLayoutView.findViewById(R.id.more);
                itemsRecyclerView = (RecyclerView) itemLayoutView.findViewById(R.id.recyclerView);
            }
        }
    }

    /**
     * An inner class, so it needs the activity instance. Subclasses decide what the color and
     * image options do.
     */
    public abstract class TemplateOptionsLayout extends RelativeLayout {

        Context context;
        RelativeLayout colorOptionLayout;
        RelativeLayout imageOptionLayout;
        LinearLayout templatesListLayout;

        class ColorOptionClickListener implements View.OnClickListener {
            ColorOptionClickListener() {
            }

            public void onClick(View v) {
                onColorClicked();
            }
        }

        public abstract void onColorClicked();

        public abstract void onImageClicked();

        public TemplateOptionsLayout(Context context, AttributeSet attrs) {
            super(context, attrs);




            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. Inflating with a
            // null root ignores the XML root's layout params before the view is added here.
            View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.custom_templates_layout2, null);
            this.context = context;
            // These write the activity's own fields, so each construction rebinds categoryRecycler
            // and noDataLayout to this view's children.
            categoryRecycler = view.findViewById(R.id.main);
            noDataLayout = view.findViewById(R.id.noload);

            templatesListLayout = view.findViewById(R.id.ll_templates_list);
            this.colorOptionLayout = view.findViewById(R.id.rl_select_template_color);
            this.colorOptionLayout.setOnClickListener(new ColorOptionClickListener());
            this.imageOptionLayout = view.findViewById(R.id.rl_select_template_image);
            this.imageOptionLayout.setOnClickListener(new ImageOptionClickListener());
            addView(view);

        }

        class ImageOptionClickListener implements View.OnClickListener {
            ImageOptionClickListener() {
            }

            public void onClick(View v) {
                onImageClicked();
            }
        }
    }


    class DoneClickListener implements View.OnClickListener {
        DoneClickListener() {
        }

        public void onClick(View v) {
            onDoneClicked();
        }
    }

    class AddProfileClickListener implements View.OnClickListener {
        AddProfileClickListener() {
        }

        public void onClick(View v) {
            // With no saved profiles the click does nothing. dialogBuilder is assigned only in
            // showProfileDialog, which has to have run before this click.
            if (cardItems.size() > 0) {
                dialogBuilder.r();
            }
        }
    }

    class ClearSelectionClickListener implements View.OnClickListener {
        ClearSelectionClickListener() {
        }

        public void onClick(View v) {
            // panelMode is reset to 0 before the save dialog opens.
            panelMode = 0;
            showSaveDialog();
        }
    }

    class DeselectClickListener implements View.OnClickListener {
        DeselectClickListener() {
        }

        public void onClick(View v) {
            showPanel(-1);
        }
    }

    class CancelUpdateClickListener implements View.OnClickListener {
        CancelUpdateClickListener() {
        }

        public void onClick(View v) {
            editTextLayout.setVisibility(View.GONE);
        }
    }

    class ApplyTextListener implements View.OnClickListener {
        ApplyTextListener() {
        }

        public void onClick(View v) {
            // Input is trimmed, so whitespace-only text is refused with a toast and the edit panel
            // stays open. Accepted text is stored trimmed in both the element and its TextView.
            if (editText.getText().toString().trim().length() > 0) {
                cardItems2.get(selectedIndex).setText(editText.getText().toString().trim());
                cardItems2.get(selectedIndex).getTextView().setText(editText.getText().toString().trim());
                editTextLayout.setVisibility(View.GONE);
            } else {
                DisplayUtils.showToast(appContext, "Enter Text");
            }
        }
    }

    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        MediaScanListener() {
        }

        public void onScanCompleted(String path, Uri uri) {
        }
    }

    public class SaveDesignTask extends AsyncTask<Void, String, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // The name is made once per activity, from a 14-digit yyyyMMddHHmmss stamp of the
            // current time. Later saves pass the same name again.
            if (lastImagePath.equals(""))
                lastImagePath = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

            // Both sides are scaled with half the screen height first and half the width second,
            // using integer division. On a 1080x2340 screen the arguments are 1170 and 540.
            if (cardBitmaps.size() > 0)
                DisplayUtils.saveCardDesignToCache(appContext, cardData, lastImagePath,
                        (DisplayUtils.scaleBitmap(cardBitmaps.get(0), displayMetrics.heightPixels / 2, displayMetrics.widthPixels / 2)),
                        (DisplayUtils.scaleBitmap(cardBitmaps.get(1), displayMetrics.heightPixels / 2, displayMetrics.widthPixels / 2))
                );
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The interstitial is shown only with ads enabled and a network available. Its close
            // listener does nothing, so the panel is hidden and the toast shown without waiting
            // for the ad.
            if (AppConfig.adsEnabled && AdManager.getInstance().isNetworkAvailable(CreateCustomHorizontalRoundCardActivity.this)) {

                AdManager.getInstance().showInterstitial(CreateCustomHorizontalRoundCardActivity.this, new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {

                    }
                });
            }

            layerPanel.setVisibility(View.GONE);
            Toast.makeText(appContext, "business card design saved", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background save and is undone in onPostExecute.
            layerPanel.setVisibility(View.VISIBLE);
        }
    }

}
