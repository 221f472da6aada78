/*
 * Hosts the editor for a square visiting card and follows the rectangular editor step for step. It
 * differs in the value 2 passed to CardListView, ColorListView and CardEditorView, in the square
 * bitmap, the save screen and the exit dialog. onCreate binds the views, setupComponentPanel loads
 * the CardProfile through q61.b().e, and showSide puts a CardEditorView into cardLayout. The
 * fields side, cardData and cardView are shared by every later click. Card picks rebuild the
 * editor, while color and font picks act on the existing one. Saving draws cardLayout into a
 * width-by-width bitmap and opens SaveSquareActivity, and confirming exit can first show an ad.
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
import android.view.Window;
import android.view.WindowManager;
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

import b.AdManager;
import b.AnimatedSquareDialog;
import b.AppConfig;
import b.CardEditorView;
import b.DialogHandle;
import b.SquareDialogCallbacks;
import b.q61;

import java.util.ArrayList;

/**
 * Suppresses lint's WrongConstant check for the whole class. The d interface lets the activity be
 * passed to the color picker's f call.
 */
@SuppressLint("WrongConstant")
public class CreateSquareCardActivity extends AppCompatActivity implements View.OnClickListener,
        com.jrummyapps.android.colorpicker.d {

    RelativeLayout cardLayout, bottomLayout, menuClickLayout, componentsLayout, frontLayout, backLayout, saveLayout;
    LinearLayout menuLayout, frontBackMenu;
    Context context;
    TextView cardsListText, fontsListText, colorsListText;
    View frontView, backView;
    /**
     * Rebuilt by every showSide; color, font and face changes all go to whichever instance is
     * current.
     */
    CardEditorView cardView;
    /**
     * Holds the last CardListView position given to showSide and is passed back to cardView on
     * every edit.
     */
    int side = 0;
    /**
     * Only widthPixels is read here, and it is used for both bitmap dimensions.
     */
    DisplayMetrics metrics;
    /**
     * Stays null until setupComponentPanel finds a profile; every selection callback checks it
     * before editing.
     */
    CardProfile cardData;
    private AnimatedSquareDialog exitDialog;
    SharedPreferences preferences;

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        // A menu button tap shows a hidden menu and returns; tapping it while the menu is visible
        // reaches the hideMenu at the end.
        if (v.getId() == R.id.rl_menu_click) {

            if (menuLayout.getVisibility() != View.VISIBLE) {
                showMenu();
                return;
            }
        } else {
            if (v.getId() == R.id.tv_cards_list) {
                componentsLayout.removeAllViews();
                // The 2 passed here matches the value given to ColorListView and CardEditorView in
                // this activity.
                componentsLayout.addView(new CardListView(context, null, 2) {

                    @Override
                    public void onCardSelected(int position) {
                        if (cardData != null) {
                            showSide(position);
                        }
                        hideMenu();
                    }
                });
            } else if (v.getId() == R.id.tv_colors_list) {
                componentsLayout.removeAllViews();
                componentsLayout.addView(new ColorListView(context, null, 2) {

                    @Override
                    public void onColorSelected(int position) {
                        if (cardData != null) {
                            // Parses the palette string at the picked index and applies it to the
                            // face in the stored side field.
                            setCardColor(Color.parseColor(AppConfig.colorPalette[position]));
                        }
                        hideMenu();
                    }

                    @Override
                    public void onCustomColorClick() {
                        // Seeds the picker through c with the color last stored under
                        // cardColorKey, or #302e2f by default. The menu hides without waiting for
                        // a pick.
                        com.jrummyapps.android.colorpicker.c.i colorPicker = com.jrummyapps.android.colorpicker.c.g();
                        colorPicker.d(0);
                        colorPicker.b(false);
                        colorPicker.c(preferences.getInt(AppConfig.cardColorKey, Color.parseColor("#302e2f")));
                        colorPicker.e(false);
                        colorPicker.f(CreateSquareCardActivity.this);
                        hideMenu();
                    }

                    @Override
                    public void onNoColorClick() {
                        if (cardData != null) {
                            // The no-color choice passes -1 to the editor rather than a parsed
                            // palette color.
                            setCardColor(-1);
                        }
                        hideMenu();
                    }
                });
            } else if (v.getId() == R.id.tv_fonts_list) {
                componentsLayout.removeAllViews();
                componentsLayout.addView(new FontListView(context, null) {

                    @Override
                    public void onFontSelected(int position) {
                        if (cardData != null) {
                            setCardFont(position);
                        }
                        hideMenu();
                    }
                });
            } else if (v.getId() == R.id.rl_front) {
                // Switches the indicators and the editor face to 0 (front) or 1 (back). The return
                // skips the trailing hideMenu, which was already called.
                frontView.setVisibility(View.VISIBLE);
                backView.setVisibility(View.GONE);
                hideMenu();
                selectSide(side, 0);
                return;
            } else if (v.getId() == R.id.rl_back) {
                frontView.setVisibility(View.GONE);
                backView.setVisibility(View.VISIBLE);
                hideMenu();
                selectSide(side, 1);
                return;
            } else if (v.getId() == R.id.rl_save) {
                Intent saveIntent;

                // Render the square card into a bitmap and hand it over to the save screen, after an ad if one is due
                if (AppGlobals.adsEnabled && AdManager.getInstance().isAdReady(this)) {
                    AdManager.getInstance().showAd(this, new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            AppGlobals.clickSound.start();
                            // No layout call is made here, so cardLayout is drawn at its current
                            // size into a square bitmap. On a 1080-pixel-wide screen that is
                            // 1080*1080*4 = 4,665,600 bytes, and anything drawn beyond the square
                            // is clipped.
                            int size = metrics.widthPixels;
                            Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(b);
                            cardLayout.draw(c);
                            ArrayList<Bitmap> bitmaps = new ArrayList<>();
                            bitmaps.add(b);
                            CardBitmaps cardBitmaps = new CardBitmaps();
                            cardBitmaps.setBitmaps(bitmaps);
                            // Passes the bitmap holder and then 0 to q61.b().n before the save
                            // screen starts.
                            q61.b().n(cardBitmaps);
                            q61.b().n(0);
                            Intent saveIntent = new Intent(CreateSquareCardActivity.this.context, SaveSquareActivity.class);
                            saveIntent.putExtra("type1", "simple1");
                            CreateSquareCardActivity.this.startActivity(saveIntent);
                        }
                    });
                    // The return must stay: saveIntent outside the callback is assigned only in
                    // the else branch, so the shared lines below may run only on that path.
                    return;
                } else {
                    // Same capture as in onAdClosed, done immediately and without the click sound.
                    int size = metrics.widthPixels;
                    Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    cardLayout.draw(c);
                    ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    bitmaps.add(b);
                    CardBitmaps cardBitmaps = new CardBitmaps();
                    cardBitmaps.setBitmaps(bitmaps);
                    q61.b().n(cardBitmaps);
                    q61.b().n(0);
                    saveIntent = new Intent(this.context, SaveSquareActivity.class);
                }
                // The square save screen gets key type1 with value simple1, not the type and
                // simple pair the rectangular editor sends.
                saveIntent.putExtra("type1", "simple1");
                startActivity(saveIntent);
                return;
            } else {
                // Any other view id returns without changing the menu.
                return;
            }
        }
        hideMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which Android enforces once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_square_card);
        context = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        metrics = new DisplayMetrics();
        // Fills metrics with the display size; only the width is used later.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        saveLayout = (RelativeLayout) findViewById(R.id.rl_save);
        cardLayout = (RelativeLayout) findViewById(R.id.rl_cardview);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_botttom);
        menuClickLayout = (RelativeLayout) findViewById(R.id.rl_menu_click);
        componentsLayout = (RelativeLayout) findViewById(R.id.rl_components);
        frontLayout = (RelativeLayout) findViewById(R.id.rl_front);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        menuLayout = (LinearLayout) findViewById(R.id.ll_menu);
        frontBackMenu = (LinearLayout) findViewById(R.id.ll_front_back);
        cardsListText = (TextView) findViewById(R.id.tv_cards_list);
        fontsListText = (TextView) findViewById(R.id.tv_fonts_list);
        colorsListText = (TextView) findViewById(R.id.tv_colors_list);
        TextView frontText = (TextView) findViewById(R.id.tv_front);
        TextView backText = (TextView) findViewById(R.id.tv_back);
        ImageView menuIcon = (ImageView) findViewById(R.id.iv_menu);
        frontView = findViewById(R.id.vw_front);
        backView = findViewById(R.id.vw_back);
        // Card-area taps are routed to BottomToggleListener instead of onClick.
        cardLayout.setOnClickListener(new BottomToggleListener());
        menuClickLayout.setOnClickListener(this);
        cardsListText.setOnClickListener(this);
        fontsListText.setOnClickListener(this);
        colorsListText.setOnClickListener(this);
        frontLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        // Order matters: cardData must be loaded before showSide(0) hands it to CardEditorView.
        setupComponentPanel();
        showSide(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls p with CardProfile.class, the same key setupComponentPanel reads through e.
        q61.b().p(CardProfile.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses INVISIBLE, and showMenu only checks for VISIBLE, so the toggle in onClick still works.
     */
    public void hideMenu() {
        menuLayout.setVisibility(View.INVISIBLE);
    }

    public void showExitDialog() {
        // Not cancellable from outside: only Yes or Cancel can close it. A fresh dialog is built
        // on every back press.
        AnimatedSquareDialog.AnimatedSquareDialogBuilder dialogBuilder = new AnimatedSquareDialog.AnimatedSquareDialogBuilder(this);
        dialogBuilder.setTitle("Unsaved Work");
        dialogBuilder.setMessage("Do you really want to exit?");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("Yes", new SquareDialogCallbacks.SquareDialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                // With ads enabled and one ready, finishing waits for the ad to close; otherwise
                // Yes finishes at once. On both paths finish is called before dismiss.
                if (AppGlobals.adsEnabled && AdManager.getInstance().isAdReady(CreateSquareCardActivity.this)) {
                    AdManager.getInstance().showAd(CreateSquareCardActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            AppGlobals.clickSound.start();
                            CreateSquareCardActivity.this.finish();
                            dialog.dismiss();
                        }
                    });
                } else {
                    CreateSquareCardActivity.this.finish();
                    dialog.dismiss();
                }
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new SquareDialogCallbacks.SquareDialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setAnimation("back.json");
        exitDialog = dialogBuilder.build();
        exitDialog.show();
    }

    @Override
    public void j(int id) {
    }

    @Override
    public void l(int id, int color) {
        // Stores the picked color only while a card is loaded, so onCustomColorClick seeds the
        // next pick with it.
        if (cardData != null) {
            preferences.edit().putInt(AppConfig.cardColorKey, color).apply();
            setCardColor(color);
        }
    }

    public void setupComponentPanel() {
        // finish() does not stop this method. With no profile, the list panel is still built, and
        // onCreate still calls showSide with cardData null.
        if (q61.b().e(CardProfile.class) != null) {
            cardData = q61.b().e(CardProfile.class);
        } else {
            finish();
        }
        componentsLayout.removeAllViews();
        // The initial panel is the card list, built the same way as the cards button builds it.
        componentsLayout.addView(new CardListView(context, null, 2) {

            @Override
            public void onCardSelected(int position) {
                if (CreateSquareCardActivity.this.cardData != null) {
                    showSide(position);
                }
                hideMenu();
            }
        });
        hideMenu();
    }

    public void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears cardLayout, records the side, and builds a new editor with the value 2. It always
     * resets the indicators to the front view, whatever face was shown before.
     */
    public void showSide(int side) {
        cardLayout.removeAllViews();
        this.side = side;
        cardView = new CardEditorView(context, null, side, cardData, 2);
        cardLayout.addView(cardView);
        frontView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.INVISIBLE);
    }

    /**
     * Needs a live cardView, which the showSide(0) in onCreate provides before any click can
     * arrive.
     */
    public void setCardColor(int color) {
        cardView.setColor(side, color);
    }

    public void setCardFont(int font) {
        cardView.setFont(side, font);
    }

    /**
     * Ignores cardno and passes the stored side field plus the requested face to the editor.
     */
    public void selectSide(int cardno, int side) {
        cardView.setSide(this.side, side);
    }

    /**
     * Toggles the bottom bar and the front/back switcher together; hiding them also hides the
     * menu, and showing them leaves the menu hidden.
     */
    class BottomToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {

            if (bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.INVISIBLE);
                frontBackMenu.setVisibility(View.INVISIBLE);
                hideMenu();
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                frontBackMenu.setVisibility(View.VISIBLE);
            }
        }
    }
}
