/*
 * Builds the template screen's toolbar from an inflated layout and routes each tap to an abstract
 * hook that a subclass implements. The front and back tabs swap highlight colors and backgrounds,
 * then ask for the front or back template set. The add buttons call addText, addImage and five
 * addSymbol hooks, and twelve category buttons each call their own show hook. The logo panel is
 * shown and hidden here, playing one animation on open and another on close, without calling any
 * hook.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A subclass must implement every hook; apart from its views, two animations and the context, the
 * panel keeps no state.
 */
public abstract class TemplateLayout extends RelativeLayout {
    public TextView backTab;
    public TextView frontTab;
    public LinearLayout addTextButton;
    public LinearLayout addSymbolButton;
    public LinearLayout addSymbol2Button;
    public LinearLayout addSymbol3Button;
    public LinearLayout addSymbol4Button;
    public LinearLayout addSymbol5Button;
    /**
     * The only private field; its click listener opens the logo panel.
     */
    private LinearLayout addLogoButton;
    public LinearLayout addImageButton;
    public LinearLayout businessCategory;
   public LinearLayout colorfulCategory;
    public LinearLayout fashionCategory;
    public LinearLayout alphabetCategory;
    public LinearLayout artCategory;
    public LinearLayout animalCategory;
    public LinearLayout godCategory;
    public LinearLayout humanCategory;
    public LinearLayout iconicCategory;
    public LinearLayout lifestyleCategory;
    public LinearLayout natureCategory;
    public LinearLayout sportCategory;
    /**
     * Both animations are loaded once in the constructor and reused each time the logo panel opens
     * or closes.
     */
    public Animation rightAnimation;
    public Animation leftAnimation;
    public Context context;

    public TemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with a null parent drops the root's XML layout params, so addView at the end
        // decides how the inflated tree is sized.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.custom_square_vertical_templates_layout1, null);
        this.context=context;
        frontTab =  v.findViewById(R.id.tv_front);
        // Selecting the front tab gives it the accent color and the border, resets the back tab to
        // black text on the toolbar background, and then loads the front templates.
        frontTab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Either branch ends with the same colors and background; only the order of the
                // calls differs.
                if (Build.VERSION.SDK_INT >= 21) {
                    TemplateLayout.this.frontTab
                            .setBackground(context.getResources()
                                    .getDrawable(R.drawable.border));
                    TemplateLayout.this.frontTab
                            .setTextColor(Color.parseColor("#ff1d8e"));
                    TemplateLayout.this.backTab.setTextColor(Color.parseColor("#000000"));
                } else {
                    TemplateLayout.this.backTab.setTextColor(Color.parseColor("#000000"));
                    TemplateLayout.this.frontTab
                            .setTextColor(Color.parseColor("#ff1d8e"));
                    TemplateLayout.this.frontTab
                            .setBackground(context.getResources()
                                    .getDrawable(R.drawable.border));
                }
               // The back tab's background is reset after the branch, on every API level.
               TemplateLayout.this.backTab
                        .setBackground(context.getResources()
                                .getDrawable(R.drawable.toolbarbg));
               TemplateLayout.this.showFrontTemplates();

            }
        });
        backTab = v.findViewById(R.id.tv_back);
        // Mirror of the front tab: the back tab takes the accent and the border, and the front tab
        // goes back to black text on the toolbar background.
        backTab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 21) {
                    TemplateLayout.this.frontTab
                            .setBackground(context.getResources()
                                    .getDrawable(R.drawable.toolbarbg));
                    TemplateLayout.this.frontTab
                            .setTextColor(Color.parseColor("#000000"));
                    TemplateLayout.this.backTab.setTextColor(Color.parseColor("#ff1d8e"));
                } else {
                    TemplateLayout.this.frontTab
                            .setTextColor(Color.parseColor("#000000"));
                    TemplateLayout.this.backTab.setTextColor(Color.parseColor("#ff1d8e"));
                    TemplateLayout.this.frontTab
                            .setBackground(context.getResources()
                                    .getDrawable(R.drawable.toolbarbg));
                }
               TemplateLayout.this.backTab
                        .setBackground(context.getResources()
                                .getDrawable(R.drawable.border));
               // Called last, after both tabs already show the new selection.
               TemplateLayout.this.showBackTemplates();
            }
        });
        // Each add and category button gets a small inner listener class that forwards the tap to
        // one hook.
        addTextButton = v.findViewById(R.id.ll_add_text);
        addTextButton.setOnClickListener(new TemplateLayout.AddTextClick());
        addSymbolButton = v.findViewById(R.id.ll_add_symbol);
        addSymbolButton.setOnClickListener(new TemplateLayout.AddSymbolClick());
        addSymbol2Button =  v.findViewById(R.id.ll_add_symbol2);
        addSymbol2Button.setOnClickListener(new TemplateLayout.AddSymbol2Click());
        addSymbol3Button = v.findViewById(R.id.ll_add_symbol3);
        addSymbol3Button.setOnClickListener(new TemplateLayout.AddSymbol3Click());
        addSymbol4Button =  v.findViewById(R.id.ll_add_symbol4);
        addSymbol4Button.setOnClickListener(new TemplateLayout.AddSymbol4Click());
        addSymbol5Button =  v.findViewById(R.id.ll_add_symbol5);
        addSymbol5Button.setOnClickListener(new TemplateLayout.AddSymbol5Click());
        alphabetCategory =  v.findViewById(R.id.alphabet);
        alphabetCategory.setOnClickListener(new TemplateLayout.AlphabetClick());
        animalCategory =  v.findViewById(R.id.animal);
        animalCategory.setOnClickListener(new TemplateLayout.AnimalClick());
        artCategory =  v.findViewById(R.id.art);
        artCategory.setOnClickListener(new TemplateLayout.ArtClick());
        businessCategory =  v.findViewById(R.id.business);
        businessCategory.setOnClickListener(new TemplateLayout.BusinessClick());
        colorfulCategory =  v.findViewById(R.id.colorful);
        colorfulCategory.setOnClickListener(new TemplateLayout.ColorfulClick());
        fashionCategory =  v.findViewById(R.id.fashion);
        fashionCategory.setOnClickListener(new TemplateLayout.FashionClick());
        godCategory =  v.findViewById(R.id.god);
        godCategory.setOnClickListener(new TemplateLayout.GodClick());
        humanCategory =  v.findViewById(R.id.human);
        humanCategory.setOnClickListener(new TemplateLayout.HumanClick());
        iconicCategory =  v.findViewById(R.id.iconic);
        iconicCategory.setOnClickListener(new TemplateLayout.IconicClick());
        lifestyleCategory =  v.findViewById(R.id.lifestyle);
        lifestyleCategory.setOnClickListener(new TemplateLayout.LifestyleClick());
        natureCategory = v.findViewById(R.id.nature);
        natureCategory.setOnClickListener(new TemplateLayout.NatureClick());
        sportCategory =  v.findViewById(R.id.sport);
        sportCategory.setOnClickListener(new TemplateLayout.SportClick());
        // leftAnimation plays when the logo panel opens and rightAnimation when it closes.
        leftAnimation = AnimationUtils.loadAnimation(context, R.anim.left);
        rightAnimation = AnimationUtils.loadAnimation(context, R.anim.right);
        // Declared final so both anonymous listeners below can capture it.
        final RelativeLayout layout =  v.findViewById(R.id.logo_layout);
        LottieAnimationView closeAnimation =  v.findViewById(R.id.close_logo);
        closeAnimation.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                layout.startAnimation(rightAnimation);
                // INVISIBLE hides the panel but keeps its space in the layout, unlike GONE.
                layout.setVisibility(View.INVISIBLE);
            }
        });
        addLogoButton =  v.findViewById(R.id.ll_add_logo);
        addLogoButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                // Shows the logo panel with the opening animation; tapping again restarts that
                // animation even while the panel is already visible.
                layout.startAnimation(leftAnimation);
                layout.setVisibility(View.VISIBLE);
            }
        });
        addImageButton =  v.findViewById(R.id.ll_add_image);
        addImageButton.setOnClickListener(new TemplateLayout.AddImageClick());

        // No layout params are passed, so the RelativeLayout's default wrap-content size applies,
        // unlike the full width that ImageEditLayout requests.
        addView(v);
    }

    /**
     * The hooks below are called only from the click handlers set up in the constructor.
     */
    public abstract void addImage();

    public abstract void addSymbol();

    public abstract void showColorfulCategory();

    public abstract void showFashionCategory();

    public abstract void showGodCategory();

    public abstract void showHumanCategory();

    public abstract void showIconicCategory();

    public abstract void showLifestyleCategory();

    public abstract void showNatureCategory();

    public abstract void showSportCategory();

    public abstract void addSymbol2();

    public abstract void addSymbol3();

    public abstract void addSymbol4();

    public abstract void addSymbol5();

    public abstract void showAlphabetCategory();

    public abstract void showAnimalCategory();

    public abstract void showArtCategory();

    public abstract void showBusinessCategory();

    public abstract void addText();

    /**
     * Called after the front tab has been styled as selected, so the subclass sees the new tab
     * state.
     */
    public abstract void showFrontTemplates();

    public abstract void showBackTemplates();
    /**
     * Inner listeners hold no state; each one calls a single hook on the outer layout.
     */
    class AddTextClick implements OnClickListener {
        AddTextClick() {
        }

        public void onClick(View v) {
            TemplateLayout.this.addText();
        }
    }

    class AddSymbolClick implements OnClickListener {
        AddSymbolClick(){
        }

        public void onClick(View v) {
            TemplateLayout.this.addSymbol();
        }
    }

    class AddSymbol2Click implements OnClickListener {
        AddSymbol2Click() {
        }

        public void onClick(View v) {
            TemplateLayout.this.addSymbol2();
        }
    }

    class AddSymbol3Click implements OnClickListener {
        AddSymbol3Click() {
        }

        public void onClick(View v) {
            TemplateLayout.this.addSymbol3();
        }
    }

    class AddSymbol4Click implements OnClickListener {
        AddSymbol4Click() {
        }

        public void onClick(View v) {
            TemplateLayout.this.addSymbol4();
        }
    }

    class AddSymbol5Click implements OnClickListener {
        AddSymbol5Click() {
        }

        public void onClick(View v) {
            TemplateLayout.this.addSymbol5();
        }
    }

    /**
     * The category listeners follow the same pattern; the constructor decides which view each one
     * is attached to.
     */
    class AlphabetClick implements OnClickListener {
        AlphabetClick() {
        }

        public void onClick(View v) {
            TemplateLayout.this.showAlphabetCategory();
        }
    }

    class AnimalClick implements OnClickListener {
        AnimalClick() {
        }

        public void onClick(View v) {
            TemplateLayout.this.showAnimalCategory();
        }
    }

    class ArtClick implements OnClickListener {
        ArtClick() {
        }

        public void onClick(View v) {
            TemplateLayout.this.showArtCategory();
        }
    }

    class BusinessClick implements OnClickListener {
        BusinessClick() {
        }

        public void onClick(View v) {
            TemplateLayout.this.showBusinessCategory();
        }
    }

    class ColorfulClick implements OnClickListener {
        ColorfulClick() {
        }

        public void onClick(View v) {
            TemplateLayout.this.showColorfulCategory();
        }
    }

    class FashionClick implements OnClickListener {
        FashionClick() {
        }

        public void onClick(View v) {
            TemplateLayout.this.showFashionCategory();
        }
    }

    class GodClick implements OnClickListener {
        GodClick() {
        }

        public void onClick(View v) {
            TemplateLayout.this.showGodCategory();
        }
    }

    class HumanClick implements OnClickListener {
        HumanClick(){ }

        public void onClick(View v) {
            TemplateLayout.this.showHumanCategory();
        }
    }

    class IconicClick implements OnClickListener {
        IconicClick() {
        }

        public void onClick(View v) {
            TemplateLayout.this.showIconicCategory();
        }
    }

    class LifestyleClick implements OnClickListener {
        LifestyleClick() {
        }

        public void onClick(View v) {
            TemplateLayout.this.showLifestyleCategory();
        }
    }

    class NatureClick implements OnClickListener {
        NatureClick() {

        }

        public void onClick(View v) {
            TemplateLayout.this.showNatureCategory();
        }
    }

    class SportClick implements OnClickListener {
        SportClick() {
        }

        public void onClick(View v) {
            TemplateLayout.this.showSportCategory();
        }
    }

    /**
     * Forwards taps on the add image button to addImage.
     */
    class AddImageClick implements OnClickListener {
        AddImageClick() {
        }

        public void onClick(View v) {
            TemplateLayout.this.addImage();
        }
    }
}
