/*
 * Builds the editor's tool panel: a front/back tab pair, add buttons for text, symbols and images,
 * a row of sticker-category buttons and a slide-in logo panel. The constructor inflates
 * custom_templates_layout1, looks up each control, gives it a click listener, then adds the view.
 * Every click except the logo panel's open and close is forwarded to an abstract hook, so a
 * concrete subclass decides what each button does. The tabs restyle themselves before calling
 * their hook, and the logo panel is shown and hidden here with its own animations.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;

public abstract class TemplateCategoryView extends RelativeLayout {

    TextView frontText, backText;
    /**
     * Each button's click goes to the hook of the matching name through one of the listener
     * classes below.
     */
    LinearLayout addTextLayout, addSymbolLayout,
            addSymbol2Layout, addSymbol3Layout, addSymbol4Layout, addSymbol5Layout, addImageLayout,
            alphabetLayout, animalLayout, artLayout, businessLayout,
            colorfulLayout, fashionLayout, godLayout, humanLayout,
            iconicLayout, lifestyleLayout, natureLayout, sportLayout;


    /**
     * The only private field; it opens the logo panel rather than calling a hook.
     */
    private LinearLayout addLogoLayout;

    /**
     * leftAnimation plays when the logo panel opens and rightAnimation when it closes.
     */
    Animation leftAnimation, rightAnimation;

    /**
     * Set from the constructor argument; the tab listeners read the parameter of the same name,
     * which refers to the same object.
     */
    Context context;

    public TemplateCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_templates_layout1, null);
        this.context = context;

        frontText = v.findViewById(R.id.tv_front);
        // Selects the front tab: border drawable and pink text on it, toolbarbg and black text on
        // the back tab, then showFrontTab.
        frontText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches apply the same colours and backgrounds, only in a different order,
                // so the result is the same on every API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    frontText.setBackground(context.getResources().getDrawable(R.drawable.border));
                    frontText.setTextColor(Color.parseColor("#ff1d8e"));
                    backText.setTextColor(Color.parseColor("#000000"));
                } else {
                    backText.setTextColor(Color.parseColor("#000000"));
                    frontText.setTextColor(Color.parseColor("#ff1d8e"));
                    frontText.setBackground(context.getResources().getDrawable(R.drawable.border));
                }
                // Applied after the branch in either case, so clicking front always takes the
                // border off the back tab.
                backText.setBackground(context.getResources().getDrawable(R.drawable.toolbarbg));
                // Called after restyling, so the subclass sees the tabs already switched.
                showFrontTab();
            }
        });

        // Found after the front listener was built; that listener reads backText only on click, by
        // which time the field is set.
        backText = v.findViewById(R.id.tv_back);
        // Mirror of the front tab: styles back as selected and front as unselected, then calls
        // showBackTab.
        backText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    frontText.setBackground(context.getResources().getDrawable(R.drawable.toolbarbg));
                    frontText.setTextColor(Color.parseColor("#000000"));
                    backText.setTextColor(Color.parseColor("#ff1d8e"));
                } else {
                    frontText.setTextColor(Color.parseColor("#000000"));
                    backText.setTextColor(Color.parseColor("#ff1d8e"));
                    frontText.setBackground(context.getResources().getDrawable(R.drawable.toolbarbg));
                }
                backText.setBackground(context.getResources().getDrawable(R.drawable.border));
                showBackTab();
            }
        });
        // From here each lookup is paired with a listener that forwards to one abstract hook; the
        // IDs must exist in custom_templates_layout1, or findViewById returns null and
        // setOnClickListener throws.
        addTextLayout = v.findViewById(R.id.ll_add_text);
        addTextLayout.setOnClickListener(new AddTextListener());
        addSymbolLayout = v.findViewById(R.id.ll_add_symbol);
        addSymbolLayout.setOnClickListener(new AddSymbolListener());

        addSymbol2Layout = v.findViewById(R.id.ll_add_symbol2);
        addSymbol2Layout.setOnClickListener(new AddSymbol2Listener());
        addSymbol3Layout = v.findViewById(R.id.ll_add_symbol3);
        addSymbol3Layout.setOnClickListener(new AddSymbol3Listener());
        addSymbol4Layout = v.findViewById(R.id.ll_add_symbol4);
        addSymbol4Layout.setOnClickListener(new AddSymbol4Listener());
        addSymbol5Layout = v.findViewById(R.id.ll_add_symbol5);
        addSymbol5Layout.setOnClickListener(new AddSymbol5Listener());
        alphabetLayout = v.findViewById(R.id.alphabet);
        alphabetLayout.setOnClickListener(new AlphabetListener());
        animalLayout = v.findViewById(R.id.animal);
        animalLayout.setOnClickListener(new AnimalListener());
        artLayout = v.findViewById(R.id.art);
        artLayout.setOnClickListener(new ArtListener());
        businessLayout = v.findViewById(R.id.business);
        businessLayout.setOnClickListener(new BusinessListener());
        colorfulLayout = v.findViewById(R.id.colorful);
        colorfulLayout.setOnClickListener(new ColorfulListener());
        fashionLayout = v.findViewById(R.id.fashion);
        fashionLayout.setOnClickListener(new FashionListener());
        godLayout = v.findViewById(R.id.god);
        godLayout.setOnClickListener(new GodListener());
        humanLayout = v.findViewById(R.id.human);
        humanLayout.setOnClickListener(new HumanListener());
        iconicLayout = v.findViewById(R.id.iconic);
        iconicLayout.setOnClickListener(new IconicListener());
        lifestyleLayout = v.findViewById(R.id.lifestyle);
        lifestyleLayout.setOnClickListener(new LifestyleListener());
        natureLayout = v.findViewById(R.id.nature);
        natureLayout.setOnClickListener(new NatureListener());
        sportLayout = v.findViewById(R.id.sport);
        sportLayout.setOnClickListener(new SportListener());

        leftAnimation = AnimationUtils.loadAnimation(context, R.anim.left);
        rightAnimation = AnimationUtils.loadAnimation(context, R.anim.right);
        // Final local shared by the close and add-logo listeners, which toggle its visibility.
        final RelativeLayout layout = v.findViewById(R.id.logo_layout);
        ImageView close = v.findViewById(R.id.close_logo);
        // Hides the logo panel without calling any hook.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the slide-out and sets INVISIBLE, which keeps the panel's space in the
                // layout, unlike GONE.
                layout.startAnimation(rightAnimation);
                layout.setVisibility(View.INVISIBLE);
            }
        });

        addLogoLayout = v.findViewById(R.id.ll_add_logo);
        // Opens the logo panel locally; unlike the other buttons, it calls no abstract hook.
        addLogoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the panel in and makes it visible; repeated taps restart the animation.
                layout.startAnimation(leftAnimation);
                layout.setVisibility(View.VISIBLE);
            }
        });

        addImageLayout = v.findViewById(R.id.ll_add_image);
        addImageLayout.setOnClickListener(new AddImageListener());


        // Added last, once every control is wired.
        addView(v);
    }

    /**
     * Called after the front tab is styled as selected.
     */
    public abstract void showFrontTab();

    /**
     * Called after the back tab is styled as selected.
     */
    public abstract void showBackTab();

    /**
     * Fired by ll_add_text.
     */
    public abstract void addText();

    /**
     * Hooks addSymbol to addSymbol5 are fired by the buttons ll_add_symbol to ll_add_symbol5
     * respectively.
     */
    public abstract void addSymbol();

    public abstract void addSymbol2();

    public abstract void addSymbol3();

    public abstract void addSymbol4();

    public abstract void addSymbol5();

    /**
     * Each show hook from here to showSport is fired by the category button with the matching ID;
     * for example, R.id.animal fires showAnimal.
     */
    public abstract void showAlphabet();

    public abstract void showAnimal();

    public abstract void showArt();

    public abstract void showBusiness();

    public abstract void showColorful();

    public abstract void showFashion();

    public abstract void showGod();

    public abstract void showHuman();

    public abstract void showIconic();

    public abstract void showLifestyle();

    public abstract void showNature();

    public abstract void showSport();

    /**
     * Fired by ll_add_image.
     */
    public abstract void addImage();


    /**
     * One small listener class per button; each forwards its click to one hook and ignores the
     * clicked view.
     */
    class AddTextListener implements OnClickListener {
        public void onClick(View v) {
            addText();
        }
    }

    class AddSymbolListener implements OnClickListener {
        public void onClick(View v) {
            addSymbol();
        }
    }

    class AddSymbol2Listener implements OnClickListener {
        public void onClick(View v) {
            addSymbol2();
        }
    }

    class AddSymbol3Listener implements OnClickListener {
        public void onClick(View v) {
            addSymbol3();
        }
    }

    class AddSymbol4Listener implements OnClickListener {
        public void onClick(View v) {
            addSymbol4();
        }
    }

    class AddSymbol5Listener implements OnClickListener {
        public void onClick(View v) {
            addSymbol5();
        }
    }

    class AlphabetListener implements OnClickListener {
        public void onClick(View v) {
            showAlphabet();
        }
    }

    class AnimalListener implements OnClickListener {
        public void onClick(View v) {
            showAnimal();
        }
    }

    class ArtListener implements OnClickListener {
        public void onClick(View v) {
            showArt();
        }
    }

    class BusinessListener implements OnClickListener {
        public void onClick(View v) {
            showBusiness();
        }
    }

    class ColorfulListener implements OnClickListener {
        public void onClick(View v) {
            showColorful();
        }
    }

    class FashionListener implements OnClickListener {
        public void onClick(View v) {
            showFashion();
        }
    }

    class GodListener implements OnClickListener {
        public void onClick(View v) {
            showGod();
        }
    }

    class HumanListener implements OnClickListener {
        public void onClick(View v) {
            showHuman();
        }
    }

    class IconicListener implements OnClickListener {
        public void onClick(View v) {
            showIconic();
        }
    }

    class LifestyleListener implements OnClickListener {
        public void onClick(View v) {
            showLifestyle();
        }
    }

    class NatureListener implements OnClickListener {
        public void onClick(View v) {
            showNature();
        }
    }

    class SportListener implements OnClickListener {
        public void onClick(View v) {
            showSport();
        }
    }

    class AddImageListener implements OnClickListener {
        public void onClick(View v) {
            addImage();
        }
    }
}
