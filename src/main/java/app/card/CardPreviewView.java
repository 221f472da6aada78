/*
 * Builds a business-card preview in code and fills it from a CardData. The constructor calls
 * setCard, which stacks a front face and a back face in one full-size container: the front is a
 * vertical stack of header, info band and footer, and the back is a dark frame around an
 * accent-bordered panel. The fields keep references to the panels and text views, so
 * setAccentColor, applyFonts and showSide can restyle the finished tree later. Those methods
 * depend on setCard having created the fields, and the front starts visible while the back starts
 * invisible.
 */
package app.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

/**
 * The view is both the root and the card: its only child is the container built in setCard, and
 * every other child view is created and attached there.
 */
public class CardPreviewView extends RelativeLayout {

    // front
    LinearLayout frontSide;
    /**
     * The accent-colored top band of the front, holding the optional photo, the name and the
     * tagline; setAccentColor recolors it.
     */
    LinearLayout frontHeader;
    TextView nameText;
    TextView taglineText;
    /**
     * The tinted circle behind the user's photo; it stays null when no photo file exists.
     */
    ImageView topLogo;
    /**
     * Despite its name, this view displays the card's website.
     */
    TextView designationText;
    TextView emailText;
    TextView contactText;
    TextView addressText;
    /**
     * The accent-colored bottom band of the front, holding the business title and description.
     */
    LinearLayout frontFooter;
    TextView frontNameText;
    TextView frontTitleText;


    //back
    LinearLayout backSide;
    /**
     * The accent-colored panel on the back; its 4-unit margin around the dark inner panel shows as
     * a colored frame.
     */
    LinearLayout backContent;
    /**
     * The accent-tinted circle behind the company logo; it stays null when no logo file exists, so
     * setAccentColor checks it before use.
     */
    ImageView bottomLogo;
    TextView backNameText;
    TextView backTitleText;

    Context context;
    /**
     * Read only while setCard builds the views. The name, description, website and email getters
     * are dereferenced directly, so they must not return null.
     */
    CardData card;

    /**
     * Accent color applied while the views are built, and the fallback setAccentColor uses when it
     * receives -1.
     */
    int accentColor = Color.parseColor("#98cd59");

    /**
     * The card must be assigned before setCard runs, because setCard reads every value from it.
     * Later changes to the CardData are not reflected, since the texts are copied once.
     */
    public CardPreviewView(Context context, AttributeSet attrs, CardData card) {
        super(context, attrs);
        this.context = context;
        this.card = card;
        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);


        // The view passes itself as the parent, so the whole card tree becomes this layout's only
        // child.
        setCard(this);
    }

    /**
     * Recolors every accent element except the front photo ring, which keeps its fixed light tint.
     * -1 selects the default accent. Because Color.WHITE is -1 as an int, passing white also
     * yields the default accent.
     */
    public void setAccentColor(int color) {
        if(color == -1){
            color = accentColor;
        }
        backTitleText.setTextColor(color);
        // bottomLogo exists only when a company logo file was found during setCard.
        if(bottomLogo != null){
            bottomLogo.setColorFilter(color);
        }
        frontHeader.setBackgroundColor(color);
        frontFooter.setBackgroundColor(color);
        backContent.setBackgroundColor(color);
    }

    /**
     * Index 0 uses the system default and default bold typefaces. Any other index looks up a
     * regular and a bold file name at that same position in FontCatalog and loads both from the
     * "fonts/" asset folder on every call, so the index must be valid for both arrays. Names and
     * business titles get the bold face, and all other texts get the regular one. Text views that
     * were built but not attached are still updated.
     */
    public void applyFonts(int selectedFont) {
        Typeface regularTypeface;
        Typeface boldTypeface;

        if (selectedFont == 0) {
            regularTypeface = Typeface.DEFAULT;
            boldTypeface = Typeface.DEFAULT_BOLD;
        } else {
            regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[selectedFont]);
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[selectedFont]);
        }

        nameText.setTypeface(boldTypeface);
        frontNameText.setTypeface(boldTypeface);
        backNameText.setTypeface(boldTypeface);

        taglineText.setTypeface(regularTypeface);
        contactText.setTypeface(regularTypeface);
        designationText.setTypeface(regularTypeface);
        emailText.setTypeface(regularTypeface);
        frontTitleText.setTypeface(regularTypeface);
        backTitleText.setTypeface(regularTypeface);
        addressText.setTypeface(regularTypeface);
    }


    /**
     * 0 shows the front and any other value shows the back. INVISIBLE rather than GONE keeps the
     * hidden face measured and laid out in the shared container.
     */
    public void showSide(int id) {
        if (id == 0) {
            frontSide.setVisibility(View.VISIBLE);
            backSide.setVisibility(View.INVISIBLE);
        } else {
            frontSide.setVisibility(View.INVISIBLE);
            backSide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called once from the constructor. A second call would add another container on top and
     * repoint every field at the new views. The front is added to the container before the back,
     * so the back draws above it; visibility alone decides which face is seen.
     */
    public void setCard(RelativeLayout cardView) {


        // front and back sides are stacked in the same container; only one is visible at a time
        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));
        cardView.addView(container);


        //FRONT------------------------------------

        frontSide = new LinearLayout(context);
        frontSide.setOrientation(LinearLayout.VERTICAL);
        frontSide.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        container.addView(frontSide);

        frontHeader = new LinearLayout(context);
        // Bottom gravity pushes the photo, name and tagline down against the info band beneath the
        // header.
        frontHeader.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        frontHeader.setBackgroundColor(accentColor);
        frontHeader.setPadding(DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40));
        frontHeader.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams frontHeaderLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                0
        );
        // The heights are split by weight, with header 1.2, info 1 and footer 0.8 out of 3.0. On a
        // 600-pixel-tall front that gives 240, 200 and 160 pixels.
        frontHeaderLayoutParams.weight = 1.2f;
        frontHeader.setLayoutParams(frontHeaderLayoutParams);
        frontSide.addView(frontHeader);

        // The photo block is added only when the path is non-null, non-empty and points to an
        // existing file. Otherwise topLogo stays null and the header holds text only.
        if (card.getUserPicPath() != null && !card.getUserPicPath().equals("")) {
            File logoFile = new File(card.getUserPicPath());
            if (logoFile.exists()) {
                // A RelativeLayout lets the circle backdrop and the photo overlap in the same
                // 70×70 square.
                RelativeLayout logoView = new RelativeLayout(context);
                LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(
                        DisplayUtils.toDevicePixels(context, 70),
                        DisplayUtils.toDevicePixels(context, 70));
                logoLayoutParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 5));

                logoView.setLayoutParams(logoLayoutParams);
                frontHeader.addView(logoView);


                topLogo = new ImageView(context);
                topLogo.setLayoutParams(new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                topLogo.setImageResource(R.drawable.circle);
                // The photo below is inset by 2 units on each side, so this light-tinted circle
                // shows as a thin ring around it.
                topLogo.setColorFilter(Color.parseColor("#f4f4f4"));

                logoView.addView(topLogo);

                ImageView logoImage = new ImageView(context);
                LinearLayout.LayoutParams logoImageLayoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                logoImageLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));
                logoImage.setLayoutParams(logoImageLayoutParams);

                logoView.addView(logoImage);

                // decodeFile is called without options, so the full-size image is decoded each
                // time the card is built.
                logoImage.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(card.getUserPicPath())));
            }
        }

        nameText = new TextView(context);
        LinearLayout.LayoutParams nameTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        nameText.setLayoutParams(nameTextLayoutParams);
        // First and last name are upper-cased and joined by one space, so "first" and "last" give
        // "FIRST LAST". An empty last name leaves a trailing space.
        nameText.setText(card.getFirstName().toUpperCase() + " " + card.getLastName().toUpperCase());
        // setTextSize(float) interprets its value as scaled pixels, and
        // DisplayUtils.scaleForDeviceType adjusts the base size of 22 first.
        nameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        nameText.setTextColor(Color.parseColor("#FFFFFF"));
        // This is the initial typeface only; applyFonts replaces it later.
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        frontHeader.addView(nameText);

        taglineText = new TextView(context);
        LinearLayout.LayoutParams taglineTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        taglineText.setLayoutParams(taglineTextLayoutParams);
        // The tagline is always created, so applyFonts can reach it, but it is attached only when
        // the description is non-empty.
        taglineText.setText(card.getBusinessDescription().toUpperCase());
        taglineText.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        taglineText.setTextColor(Color.parseColor("#FFFFFF"));

        // Unlike the website and email checks, this test does not trim, so a description of only
        // spaces still adds an empty-looking tagline.
        if (!card.getBusinessDescription().equals("")) {
            frontHeader.addView(taglineText);
        }


        LinearLayout frontInfo = new LinearLayout(context);
        frontInfo.setBackgroundColor(Color.parseColor("#404042"));
        frontInfo.setGravity(Gravity.CENTER);
        frontInfo.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams frontInfoLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                0
        );
        // The middle band takes weight 1 of the 3.0 total and centers the website, contact and
        // address rows vertically.
        frontInfoLayoutParams.weight = 1;
        frontInfo.setLayoutParams(frontInfoLayoutParams);
        frontSide.addView(frontInfo);

        // Each info row uses the same pattern: a 23-unit icon indented 30 units, then a vertical
        // text column offset 12 units from the icon.
        LinearLayout websiteLayout = new LinearLayout(context);
        websiteLayout.setGravity(Gravity.CENTER_VERTICAL);
        websiteLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        frontInfo.addView(websiteLayout);

        ImageView websiteImage = new ImageView(context);
        websiteImage.setColorFilter(Color.parseColor("#f4f4f4"));
        websiteImage.setImageResource(R.drawable.ic_website);
        LinearLayout.LayoutParams websiteImageLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 23),
                DisplayUtils.toDevicePixels(context, 23)
        );
        websiteImageLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        websiteImage.setLayoutParams(websiteImageLayoutParams);
        websiteLayout.addView(websiteImage);

        LinearLayout websiteTextLayout = new LinearLayout(context);
        websiteTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        websiteTextLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams websiteTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        websiteTextLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        websiteTextLayout.setLayoutParams(websiteTextLayoutParams);
        websiteLayout.addView(websiteTextLayout);

        designationText = new TextView(context);
        LinearLayout.LayoutParams designationTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        // The website and email share one text column. If both are blank after trimming, the row
        // shows only the icon.
        designationText.setText(card.getWebsite());
        designationText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        designationText.setTextColor(Color.parseColor("#f4f4f4"));
        designationText.setLayoutParams(designationTextLayoutParams);
        if (card.getWebsite().trim().length() > 0) {
            websiteTextLayout.addView(designationText);
        }

        emailText = new TextView(context);
        LinearLayout.LayoutParams emailTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        emailText.setText(card.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailText.setTextColor(Color.parseColor("#f4f4f4"));
        emailText.setLayoutParams(emailTextLayoutParams);
        if (card.getEmail().trim().length() > 0) {
            websiteTextLayout.addView(emailText);
        }

        LinearLayout contactLayout = new LinearLayout(context);
        contactLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams contactLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The 14-unit top and bottom margins on the middle row space it from the website and
        // address rows.
        contactLayoutParams.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14));
        contactLayout.setLayoutParams(contactLayoutParams);
        frontInfo.addView(contactLayout);

        ImageView contactImage = new ImageView(context);
        contactImage.setColorFilter(Color.parseColor("#f4f4f4"));
        contactImage.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams contactImageLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 23),
                DisplayUtils.toDevicePixels(context, 23)
        );
        contactImageLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        contactImage.setLayoutParams(contactImageLayoutParams);
        contactLayout.addView(contactImage);

        LinearLayout contactTextLayout = new LinearLayout(context);
        contactTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        contactTextLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contactTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        contactTextLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        contactTextLayout.setLayoutParams(contactTextLayoutParams);
        contactLayout.addView(contactTextLayout);

        contactText = new TextView(context);
        LinearLayout.LayoutParams contactLayoutTextParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // The phone is always attached with its label and line break, even when the phone value is
        // empty.
        contactText.setText("Contact Us:\n" + card.getPhone());
        contactText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        contactText.setTextColor(Color.parseColor("#f4f4f4"));
        contactText.setLayoutParams(contactLayoutTextParams);

        contactTextLayout.addView(contactText);

        LinearLayout addressLayout = new LinearLayout(context);
        // The 25-unit right padding keeps a long, wrapping address away from the card's right
        // edge.
        addressLayout.setPadding(0, 0, DisplayUtils.toDevicePixels(context, 25), 0);
        addressLayout.setGravity(Gravity.CENTER_VERTICAL);
        addressLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        frontInfo.addView(addressLayout);

        ImageView addressImage = new ImageView(context);
        addressImage.setColorFilter(Color.parseColor("#f4f4f4"));
        addressImage.setImageResource(R.drawable.ic_address);
        LinearLayout.LayoutParams addressImageLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 23),
                DisplayUtils.toDevicePixels(context, 23)
        );
        addressImageLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        addressImage.setLayoutParams(addressImageLayoutParams);
        addressLayout.addView(addressImage);

        LinearLayout addressTextLayout = new LinearLayout(context);
        addressTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        addressTextLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams addressTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addressTextLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        addressTextLayout.setLayoutParams(addressTextLayoutParams);
        addressLayout.addView(addressTextLayout);

        addressText = new TextView(context);
        LinearLayout.LayoutParams addressTextLayoutTextParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        addressText.setText(card.getAddress());
        addressText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        addressText.setTextColor(Color.parseColor("#f4f4f4"));
        addressText.setLayoutParams(addressTextLayoutTextParams);
        // The address is attached unconditionally, unlike the website and email.
        addressTextLayout.addView(addressText);

        frontFooter = new LinearLayout(context);
        frontFooter.setPadding(DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40));
        frontFooter.setBackgroundColor(accentColor);
        frontFooter.setGravity(Gravity.CENTER_HORIZONTAL);
        frontFooter.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams frontFooterLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                0
        );
        // The footer takes weight 0.8 of 3.0, making it the shortest band on the front.
        frontFooterLayoutParams.weight = .8f;
        frontFooter.setLayoutParams(frontFooterLayoutParams);
        frontSide.addView(frontFooter);


        frontNameText = new TextView(context);
        LinearLayout.LayoutParams frontNameTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        frontNameText.setLayoutParams(frontNameTextLayoutParams);
        // The business title appears here and again on the back in backNameText.
        frontNameText.setText(card.getBusinessTitle());

        frontNameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        frontNameText.setTextColor(Color.parseColor("#000000"));
        frontNameText.setTypeface(Typeface.DEFAULT_BOLD);
        frontFooter.addView(frontNameText);


        frontTitleText = new TextView(context);
        LinearLayout.LayoutParams frontTitleTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        frontTitleText.setLayoutParams(frontTitleTextLayoutParams);
        frontTitleText.setText(card.getBusinessDescription().toUpperCase());
        frontTitleText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        frontTitleText.setTextColor(Color.parseColor("#FFFFFF"));

        // The same untrimmed empty check as the tagline applies to the white description line in
        // the footer.
        if (!card.getBusinessDescription().equals("")) {
            frontFooter.addView(frontTitleText);
        }


        //BACK------------------------------------

        backSide = new LinearLayout(context);
        backSide.setBackgroundColor(Color.parseColor("#2f2f2f"));
        backSide.setOrientation(LinearLayout.VERTICAL);
        backSide.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        container.addView(backSide);
        // The back starts hidden, so a fresh preview shows the front until showSide is called with
        // a non-zero id.
        backSide.setVisibility(View.INVISIBLE);

        backContent = new LinearLayout(context);
        backContent.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams backContentLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        // The 20-unit margin lets the dark backSide show around the accent panel. Inside it, the
        // dark inner panel has a 4-unit margin, so a 300-unit-wide back shows 20 dark, 4 accent,
        // 252 dark, 4 accent and 20 dark units across.
        backContentLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        backContent.setLayoutParams(backContentLayoutParams);
        backSide.addView(backContent);

        LinearLayout backInnerContent = new LinearLayout(context);
        backInnerContent.setOrientation(LinearLayout.VERTICAL);
        backInnerContent.setGravity(Gravity.CENTER);
        backInnerContent.setPadding(DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15));
        backInnerContent.setBackgroundColor(Color.parseColor("#2f2f2f"));
        LinearLayout.LayoutParams backInnerContentLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        backInnerContentLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4));
        backInnerContent.setLayoutParams(backInnerContentLayoutParams);
        backContent.addView(backInnerContent);

        // The company logo follows the same path checks as the photo, but uses a 66-unit square
        // with a 10-unit bottom margin.
        if (card.getCompanyLogoPath() != null && !card.getCompanyLogoPath().equals("")) {
            File logoFile = new File(card.getCompanyLogoPath());
            if (logoFile.exists()) {

                RelativeLayout logoView = new RelativeLayout(context);
                LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(
                        DisplayUtils.toDevicePixels(context, 66),
                        DisplayUtils.toDevicePixels(context, 66)
                );
                logoLayoutParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));



                logoView.setLayoutParams(logoLayoutParams);
                backInnerContent.addView(logoView);


                bottomLogo = new ImageView(context);
                bottomLogo.setLayoutParams(new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                bottomLogo.setImageResource(R.drawable.circle);
                // Unlike the front ring, this circle takes the accent color, so it is kept in
                // bottomLogo for setAccentColor to retint.
                bottomLogo.setColorFilter(accentColor);

                logoView.addView(bottomLogo);

                ImageView logoImage = new ImageView(context);
                LinearLayout.LayoutParams logoImageLayoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                logoImageLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));
                logoImage.setLayoutParams(logoImageLayoutParams);

                logoView.addView(logoImage);

                logoImage.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(card.getCompanyLogoPath())));
            }
        }
        backNameText = new TextView(context);
        LinearLayout.LayoutParams backNameTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        backNameText.setLayoutParams(backNameTextLayoutParams);
        backNameText.setText(card.getBusinessTitle());

        backNameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        backNameText.setTextColor(Color.parseColor("#f4f4f4"));
        backNameText.setTypeface(Typeface.DEFAULT_BOLD);
        backInnerContent.addView(backNameText);


        backTitleText = new TextView(context);
        LinearLayout.LayoutParams backTitleTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        backTitleText.setLayoutParams(backTitleTextLayoutParams);
        backTitleText.setText(card.getBusinessDescription().toUpperCase());
        backTitleText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        // The description on the back is drawn in the accent color, and setAccentColor updates it
        // together with the panels.
        backTitleText.setTextColor(accentColor);

        if (!card.getBusinessDescription().equals("")) {
            backInnerContent.addView(backTitleText);
        }
    }
}
