/*
 * Lets the user style a vertical visiting card built from a sticky CardProfile on the event bus,
 * then renders it to a bitmap and hands it to SaveActivity. onCreate binds the views, then calls
 * loadCardList and showCardTemplate(0), which places a CardEditorView for the chosen template
 * inside cardViewLayout. Color, font and side changes then go to that view, using templateIndex to
 * target the template on screen. The components panel is swapped between card, color and font
 * pickers, and each picker hides the menu after a choice. Saving draws cardViewLayout at full
 * screen size, posts the result as a sticky CardBitmaps and opens SaveActivity, sometimes after an
 * interstitial ad.
 */
package app.jalradex.visitingcardcreator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.classes.CardBitmaps;
import app.jalradex.visitingcardcreator.classes.CardProfile;
import app.jalradex.visitingcardcreator.emoji.CardListView;
import app.jalradex.visitingcardcreator.emoji.ColorListView;
import app.jalradex.visitingcardcreator.emoji.FontListView;

import common.AdManager;
import common.AppConfig;
import common.BaseDialog;
import common.CardEditorView;
import common.Dialog2;
import common.DialogHandle;
import common.EventBus;

import java.util.ArrayList;

@SuppressLint({"WrongConstant"})
public class CreateVerticalCardActivity extends AppCompatActivity implements View.OnClickListener, com.jrummyapps.android.colorpicker.d {
    // Profile read from the sticky bus event in loadCardList; every picker callback checks it for
    // null before changing the card.
    CardProfile card;
    Context context;
    // Editor for the template on screen; showCardTemplate replaces it with a new instance each
    // time, so the setters below act on the newest one.
    CardEditorView cardView;
    private Dialog2 dialog;
    // Filled with the default display size in onCreate; its width and height set both the layout
    // bounds and the size of the saved bitmap.
    DisplayMetrics displayMetrics2;
    View front_view, back_view;
    RelativeLayout front_layout, back_layout, save_layout, cardViewLayout, componentsLayout, bottomLayout, menuClickLayout;
    LinearLayout menuLayout, frontBackLayout;
    TextView cardsTab, fontsTab, colorsTab;
    SharedPreferences preferences;
    // Set by showCardTemplate and passed to every setColor, setFont and setSide call, so edits
    // target the template currently shown.
    int templateIndex = 0;

    @Override
    public void j(int i) {
    }

    // Stores i2 under PREF_CARD_COLOR before applying it, so the custom color dialog opened from
    // the colors tab starts from the last value kept here; nothing is stored or applied while card
    // is null.
    @Override
    public void l(int i, int i2) {
        if (this.card != null) {
            this.preferences.edit().putInt(AppConfig.PREF_CARD_COLOR, i2).apply();
            this.setCardColor(i2);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it opens a confirmation dialog whose Yes button
        // finishes the activity.
        this.showExitDialog();
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View v) {
        // Visibility 0 is View.VISIBLE, so any other state, such as the INVISIBLE set by hideMenu,
        // opens the menu and a visible menu is hidden.
        if(v.getId() == R.id.rl_menu_click) {
            if(this.menuLayout.getVisibility() != 0) {
                this.showMenu();
                return;
            }
            this.hideMenu();
        }
        else if(v.getId() == R.id.tv_cards_list) {
            // Each tab clears the components panel before adding its picker, so the panel holds
            // only the picker of the last tab chosen.
            this.componentsLayout.removeAllViews();
            this.componentsLayout.addView(new CardListView(this.context, null, 1) {
                @Override
                public void onCardSelected(int cardPosition) {
                    if(CreateVerticalCardActivity.this.card != null) {
                        CreateVerticalCardActivity.this.showCardTemplate(cardPosition);
                    }
                    CreateVerticalCardActivity.this.hideMenu();
                }
            });
            this.hideMenu();
        }
        else if(v.getId() == R.id.tv_colors_list) {
            this.componentsLayout.removeAllViews();
            this.componentsLayout.addView(new ColorListView(this.context, null, 1) {
                @Override
                public void onColorSelected(int v) {
                    if(CreateVerticalCardActivity.this.card != null) {
                        // The picker position indexes AppConfig.CARD_COLORS, whose hex string is
                        // parsed to an int color; a position outside that array throws.
                        CreateVerticalCardActivity.this.setCardColor(Color.parseColor(AppConfig.CARD_COLORS[v]));
                    }
                    CreateVerticalCardActivity.this.hideMenu();
                }

                @Override
                public void onCustomColorClicked() {
                    // Builds a dialog configuration; the color stored under PREF_CARD_COLOR, or
                    // the fixed default when none is stored, is passed to c, and this activity is
                    // passed to f.
                    com.jrummyapps.android.colorpicker.c.i builder = com.jrummyapps.android.colorpicker.c.g();
                    builder.d(0);
                    builder.b(false);
                    int selectedColor = CreateVerticalCardActivity.this.preferences.getInt(AppConfig.PREF_CARD_COLOR, Color.parseColor("#302e2f"));
                    builder.c(selectedColor);
                    builder.e(false);
                    builder.f(CreateVerticalCardActivity.this);
                    CreateVerticalCardActivity.this.hideMenu();
                }

                @Override
                public void onWhiteColorSelected() {
                    if(CreateVerticalCardActivity.this.card != null) {
                        // White is applied directly as Color.WHITE, without a lookup in
                        // CARD_COLORS and without being stored in preferences.
                        CreateVerticalCardActivity.this.setCardColor(Color.WHITE);
                    }
                    CreateVerticalCardActivity.this.hideMenu();
                }
            });
            this.hideMenu();
        }
        else if(v.getId() == R.id.tv_fonts_list) {
            this.componentsLayout.removeAllViews();
            this.componentsLayout.addView(new FontListView(this.context, null) {
                @Override
                public void onFontSelected(int font) {
                    if(CreateVerticalCardActivity.this.card != null) {
                        CreateVerticalCardActivity.this.setCardFont(font);
                    }
                    CreateVerticalCardActivity.this.hideMenu();
                }
            });
            this.hideMenu();
        }
        else if(v.getId() == R.id.rl_front) {
            // Visibility 0 shows the front indicator and 8 (GONE) removes the back one; then side
            // 0 is applied to the current template, while the back branch below uses side 1.
            this.front_view.setVisibility(0);
            this.back_view.setVisibility(8);
            this.hideMenu();
            this.setCardSide(this.templateIndex, 0);
            return;
        }
        else if(v.getId() == R.id.rl_back) {
            this.front_view.setVisibility(8);
            this.back_view.setVisibility(0);
            this.hideMenu();
            this.setCardSide(this.templateIndex, 1);
            return;
        }
        else if(v.getId() == R.id.rl_save) {
            // All three branches capture and hand off the card the same way; they differ only in
            // whether an interstitial is shown first and whether the ad timer restarts when it
            // ends.
            if(AdSettings.adsEnabled) {
                if(AdManager.getInstance().isAdReady(this)) {
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                        @Override
                        public void onAdFinished() {
                            // The capture runs inside this callback, so SaveActivity opens only
                            // after the ad has finished and the timer has restarted.
                            AdSettings.adTimer.start();

                            CreateVerticalCardActivity.this.cardViewLayout.layout(0, 0, CreateVerticalCardActivity.this.displayMetrics2.widthPixels, CreateVerticalCardActivity.this.displayMetrics2.heightPixels);
                            Bitmap bitmap = Bitmap.createBitmap(CreateVerticalCardActivity.this.displayMetrics2.widthPixels, CreateVerticalCardActivity.this.displayMetrics2.heightPixels, Bitmap.Config.ARGB_8888);
                            CreateVerticalCardActivity.this.cardViewLayout.draw(new Canvas(bitmap));

                            ArrayList<Bitmap> bitmaps = new ArrayList<>();
                            bitmaps.add(bitmap);
                            CardBitmaps cardBitmaps = new CardBitmaps();
                            cardBitmaps.setBitmaps(bitmaps);
                            EventBus.getDefault().postSticky(cardBitmaps);
                            EventBus.getDefault().postSticky(0);
                            Intent intent = new Intent(CreateVerticalCardActivity.this.context, SaveActivity.class);
                            intent.putExtra("type", "simple");
                            CreateVerticalCardActivity.this.startActivity(intent);
                        }
                    });
                    return;
                }

                // Same capture as in the ad callback, run at once because ads are on but none is
                // ready.
                this.cardViewLayout.layout(0, 0, this.displayMetrics2.widthPixels, this.displayMetrics2.heightPixels);
                Bitmap bitmap = Bitmap.createBitmap(this.displayMetrics2.widthPixels, this.displayMetrics2.heightPixels, Bitmap.Config.ARGB_8888);
                this.cardViewLayout.draw(new Canvas(bitmap));

                ArrayList<Bitmap> arrayList = new ArrayList<>();
                arrayList.add(bitmap);
                CardBitmaps cardBitmaps = new CardBitmaps();
                cardBitmaps.setBitmaps(arrayList);
                EventBus.getDefault().postSticky(cardBitmaps);
                EventBus.getDefault().postSticky(0);
                Intent intent = new Intent(this.context, SaveActivity.class);
                intent.putExtra("type", "simple");
                this.startActivity(intent);
                return;
            }

            // Lays the container out at full screen size before drawing, so the drawn views fill
            // the bitmap created next instead of keeping their on-screen bounds.
            this.cardViewLayout.layout(0, 0, this.displayMetrics2.widthPixels, this.displayMetrics2.heightPixels);
            // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 1920 screen gives 1080 * 1920 * 4 =
            // 8,294,400 bytes for this bitmap.
            Bitmap cardBitmap = Bitmap.createBitmap(
                    this.displayMetrics2.widthPixels, this.displayMetrics2.heightPixels, Bitmap.Config.ARGB_8888);
            this.cardViewLayout.draw(new Canvas(cardBitmap));

            ArrayList<Bitmap> cardsList = new ArrayList<>();
            cardsList.add(cardBitmap);

            CardBitmaps cardBitmapGen = new CardBitmaps();
            cardBitmapGen.setBitmaps(cardsList);

            // The bitmap list and an Integer 0 are posted as sticky events before SaveActivity
            // starts, so they are already on the bus when it reads them.
            EventBus.getDefault().postSticky(cardBitmapGen);
            EventBus.getDefault().postSticky(0);

            Intent saveAct = new Intent(this.context, SaveActivity.class);
            saveAct.putExtra("type", "simple");
            this.startActivity(saveAct);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE and flag 1024 is
        // WindowManager.LayoutParams.FLAG_FULLSCREEN; requestWindowFeature has to run before
        // setContentView.
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.setContentView(R.layout.activity_create_vertical_card);

        this.context = this;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.displayMetrics2 = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics2);

        this.save_layout = (RelativeLayout)this.findViewById(R.id.rl_save);
        this.cardViewLayout = (RelativeLayout)this.findViewById(R.id.rl_cardview);
        this.bottomLayout = (RelativeLayout)this.findViewById(R.id.rl_botttom);
        this.menuClickLayout = (RelativeLayout)this.findViewById(R.id.rl_menu_click);
        this.componentsLayout = (RelativeLayout)this.findViewById(R.id.rl_components);
        this.front_layout = (RelativeLayout)this.findViewById(R.id.rl_front);
        this.back_layout = (RelativeLayout)this.findViewById(R.id.rl_back);
        this.menuLayout = (LinearLayout)this.findViewById(R.id.ll_menu);
        this.frontBackLayout = (LinearLayout)this.findViewById(R.id.ll_front_back);
        this.cardsTab = (TextView)this.findViewById(R.id.tv_cards_list);
        this.fontsTab = (TextView)this.findViewById(R.id.tv_fonts_list);
        this.colorsTab = (TextView)this.findViewById(R.id.tv_colors_list);
        TextView front = (TextView)this.findViewById(R.id.tv_front);
        TextView back = (TextView)this.findViewById(R.id.tv_back);
        ImageView menu = (ImageView)this.findViewById(R.id.iv_menu);
        this.front_view = this.findViewById(R.id.vw_front);
        this.back_view = this.findViewById(R.id.vw_back);

        // Taps on the card area go to MenuToggleListener, not onClick, and toggle the bottom bars
        // rather than the menu.
        this.cardViewLayout.setOnClickListener(new MenuToggleListener());
        this.menuClickLayout.setOnClickListener(this);
        this.cardsTab.setOnClickListener(this);
        this.fontsTab.setOnClickListener(this);
        this.colorsTab.setOnClickListener(this);
        this.front_layout.setOnClickListener(this);
        this.back_layout.setOnClickListener(this);
        this.save_layout.setOnClickListener(this);

        // loadCardList has to run first because it sets card, which showCardTemplate passes into
        // the new editor view.
        this.loadCardList();
        this.showCardTemplate(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the sticky profile here means a later instance gets a profile only if one is
        // posted again before it starts.
        EventBus.getDefault().removeStickyEvent(CardProfile.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void hideMenu() {
        // Visibility 4 is View.INVISIBLE, so the menu keeps its layout space while hidden.
        this.menuLayout.setVisibility(4);
    }

    public void showExitDialog() {
        Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder(this);
        builder.setTitle("Unsaved Work");
        builder.setMessage("Do you really want to exit?");
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int v) {
                // finish() only schedules closing, so the dialog is still dismissed on the next
                // line.
                CreateVerticalCardActivity.this.finish();
                dialogHandle.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int v) {
                dialogHandle.dismiss();
            }
        });
        builder.setAnimation("back.json");
        this.dialog = builder.build();
        this.dialog.show();
    }

    public void loadCardList() {
        // Without a sticky profile the activity is finished, but finish() does not return from
        // this method, so the card picker below is still built and card stays null.
        if(EventBus.getDefault().getStickyEvent(CardProfile.class) != null) {
            this.card = EventBus.getDefault().getStickyEvent(CardProfile.class);
        }
        else {
            this.finish();
        }

        this.componentsLayout.removeAllViews();
        // Starts the panel with the same card picker that the cards tab installs.
        this.componentsLayout.addView(new CardListView(this.context, null, 1) {
            @Override
            public void onCardSelected(int cardPosition) {
                if (CreateVerticalCardActivity.this.card != null) {
                    CreateVerticalCardActivity.this.showCardTemplate(cardPosition);
                }

                CreateVerticalCardActivity.this.hideMenu();
            }
        });

        this.hideMenu();
    }

    public void showMenu() {
        this.menuLayout.setVisibility(0);
    }

    // Clears the container, records pos as templateIndex and adds a new CardEditorView built from
    // pos and the current card; the front indicator is then shown and the back one set INVISIBLE.
    public void showCardTemplate(int pos) {
        this.cardViewLayout.removeAllViews();
        this.templateIndex = pos;

        this.cardView = new CardEditorView(this.context, null, pos, this.card, 1);

        this.cardViewLayout.addView(this.cardView);
        this.front_view.setVisibility(0);
        this.back_view.setVisibility(4);
    }

    public void setCardColor(int color) {
        this.cardView.setColor(this.templateIndex, color);
    }

    public void setCardFont(int font) {
        this.cardView.setFont(this.templateIndex, font);
    }

    public void setCardSide(int templateIndex, int side) {
        this.cardView.setSide(this.templateIndex, side);
    }

    // Decides from the bottom bar alone: when it is VISIBLE (0), both bars become INVISIBLE and
    // the menu is hidden; otherwise both bars become VISIBLE.
    class MenuToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(CreateVerticalCardActivity.this.bottomLayout.getVisibility() == 0) {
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
