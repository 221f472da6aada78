/*
 * Builds a two-sided business card as Android views from one CardData. The constructor calls
 * setCard, which stacks a front and a back LinearLayout in one inner container and stores the
 * text, icon and image views in fields. setAccentColor, setFontStyle and setShowBack only restyle
 * or toggle those stored views, so they rely on setCard having run, which the constructor ensures.
 * Optional contact rows and the title lines are attached only when their CardData value is
 * present, but most of their views are still created and restyled. The photo and logo views are
 * built only when their image file exists.
 */
package app.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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
import app.jalradex.visitingcardcreator.classes.SquareRelativeLayout2;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

/**
 * The lint suppression covers the missing standard (Context, AttributeSet) constructor; the only
 * constructor also needs a CardData, so this view can only be created in code.
 */
@SuppressLint("ViewConstructor")
public class BusinessCardView10 extends SquareRelativeLayout2 {

    /**
     * Read only while setCard builds the views, so changes made to it afterwards never reach the
     * views already shown.
     */
    CardData cardInfo;

    /**
     * Starting accent used while building and as the fallback in setAccentColor; setAccentColor
     * never writes this field, so it keeps this value.
     */
    int accentColor = Color.parseColor("#fc6767");

    Context context;

    // Front Views
    LinearLayout frontLayout;
    /**
     * Shows the business description in accent-coloured text; it is created even when the
     * description is empty, and then it is never attached but is still recoloured and given a
     * font.
     */
    TextView titleText;
    TextView phoneText;
    /**
     * The three contact icons are tinted near-white when built and are not touched by
     * setAccentColor.
     */
    ImageView phoneIcon;
    TextView emailText;
    ImageView emailIcon;
    TextView websiteText;
    ImageView websiteIcon;
    /**
     * Near-white circle behind the user photo; stays null when no photo file exists, and no other
     * method here reads it.
     */
    ImageView photoBackground;
    /**
     * Shows the upper-cased business title on an accent background inside the front's near-white
     * box.
     */
    TextView nameText;


    // Back Views
    LinearLayout backLayout;
    /**
     * Accent-coloured box on the back that frames the near-white fullNameText through the margin
     * around it.
     */
    LinearLayout nameBar;
    /**
     * Holds the accent-tinted circle behind the company logo, not the logo bitmap itself; null
     * when no logo file exists.
     */
    ImageView logoImage;
    TextView fullNameText;
    TextView footerText;

    /**
     * cardInfo must be assigned before setCard, which reads it throughout; the title, description,
     * phone, email, website and name strings must be non-null, since setCard calls methods on
     * each, while the two image paths are null-checked.
     */
    public BusinessCardView10(Context context, AttributeSet attrs, CardData cardInfo) {
        super(context, attrs);

        this.context = context;
        this.cardInfo = cardInfo;

        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        setBackgroundColor(Color.WHITE);

        setCard(this);
    }

    /**
     * -1 means the default accentColor; Color.WHITE is 0xFFFFFFFF, which as an int is -1, so
     * asking for white also gives the default. The colour goes to the title and full-name text,
     * the logo ring, and the backgrounds of the footer, title band, name bar and whole front;
     * icons, dividers and the photo ring keep their near-white tint.
     */
    public void setAccentColor(int selectedColor){
        if (selectedColor == -1)
            selectedColor = accentColor;

        titleText.setTextColor(selectedColor);
        fullNameText.setTextColor(selectedColor);
        // logoImage exists only if a company logo file was found while setCard ran.
        if (logoImage != null)
            logoImage.setColorFilter(selectedColor);
        footerText.setBackgroundColor(selectedColor);
        nameText.setBackgroundColor(selectedColor);
        nameBar.setBackgroundColor(selectedColor);
        frontLayout.setBackgroundColor(selectedColor);
    }

    /**
     * Style 0 keeps the platform default pair; any other value indexes
     * FontCatalog.regularFontFiles and boldFontFiles, so it must be a valid index in both arrays.
     * Each call loads new Typeface objects from assets, for example style 2 loads "fonts/" plus
     * the third entry of each array.
     */
    public void setFontStyle(int style){
        Typeface normalTypeface;
        Typeface boldTypeface;
        if(style == 0) {
            normalTypeface = Typeface.DEFAULT;
            boldTypeface = Typeface.DEFAULT_BOLD;
        }
        else{
            normalTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[style]);
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[style]);
        }

        // Bold goes to the two heading labels and regular to every other label, including
        // titleText even when it is not attached.
        fullNameText.setTypeface(boldTypeface);
        nameText.setTypeface(boldTypeface);

        footerText.setTypeface(normalTypeface);
        phoneText.setTypeface(normalTypeface);
        emailText.setTypeface(normalTypeface);
        websiteText.setTypeface(normalTypeface);

        titleText.setTypeface(normalTypeface);
    }

    /**
     * 0 shows the back and hides the front; any other value does the reverse. INVISIBLE keeps the
     * hidden side laid out in the shared container.
     */
    public void setShowBack(int selected){
        if(selected==0){
            frontLayout.setVisibility(View.INVISIBLE);
            backLayout.setVisibility(View.VISIBLE);
        }
        else {
            frontLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds a new inner container to the given layout and builds both sides in it, overwriting
     * every view field. Calling it again adds a second container over the first instead of
     * replacing it, and the fields then point only at the newest views.
     */
    public void setCard(RelativeLayout container) {
        // Front and back are both MATCH_PARENT children of this RelativeLayout, so they overlap
        // exactly and the later-added back draws over the front.
        RelativeLayout cardLayout = new SquareRelativeLayout2(context);
        cardLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        container.addView(cardLayout);

        // Front of the card
        frontLayout = new LinearLayout(context);
        frontLayout.setGravity(Gravity.CENTER);
        // The front starts on the accent colour; the near-white pieces placed on it give the
        // contrast.
        frontLayout.setBackgroundColor(accentColor);
        frontLayout.setOrientation(LinearLayout.VERTICAL);
        // This replaces the CENTER gravity set above, because setGravity stores the new value
        // instead of combining the two.
        frontLayout.setGravity(4);
        frontLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        cardLayout.addView(frontLayout);

        // The photo block is built only when the path is non-null, non-empty and names an existing
        // file; otherwise photoBackground stays null and nothing appears above the name box.
        if (cardInfo.getUserPicPath() != null && !cardInfo.getUserPicPath().equals("") && new File(cardInfo.getUserPicPath()).exists()) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            // A box 90 by 90 through toDevicePixels, with 15 below it to separate the photo from
            // the name box.
            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 90), DisplayUtils.toDevicePixels(context, 90));
            relativeLayoutParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 15));
            relativeLayout.setLayoutParams(relativeLayoutParams);
            frontLayout.addView(relativeLayout);

            photoBackground = new ImageView(context);
            RelativeLayout.LayoutParams photoBackgroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            photoBackground.setLayoutParams(photoBackgroundParams);
            photoBackground.setImageResource(R.drawable.circle);
            photoBackground.setColorFilter(Color.parseColor("#fefefe"));
            relativeLayout.addView(photoBackground);

            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Insetting the photo by 2 on every side lets the near-white circle behind it show as
            // a ring 2 wide.
            imageViewParams.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));
            imageView.setLayoutParams(imageViewParams);
            relativeLayout.addView(imageView);
            // decodeFile gives null for a file it cannot decode, and its result goes straight into
            // toCircleBitmap, whose output is what gets shown.
            Bitmap myBitmap = BitmapFactory.decodeFile(cardInfo.getUserPicPath());
            imageView.setImageBitmap(DisplayUtils.toCircleBitmap(myBitmap));
        }




        // Near-white wrap-content box; nameText sits inside with a margin of 4 on all sides, so a
        // near-white frame surrounds the accent title band.
        LinearLayout cardInfoLayout = new LinearLayout(context);
        cardInfoLayout.setBackgroundColor(Color.parseColor("#fefefe"));
        cardInfoLayout.setOrientation(LinearLayout.VERTICAL);
        cardInfoLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        frontLayout.addView(cardInfoLayout);

        nameText = new TextView(context);
        nameText.setPadding(DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 8));
        nameText.setGravity(Gravity.CENTER);
        nameText.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams nameTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameTextParams.setMargins(DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4));
        nameText.setLayoutParams(nameTextParams);
        // toUpperCase here follows the device's default locale.
        nameText.setText(cardInfo.getBusinessTitle().toUpperCase());
        // Every text size passes through scaleForDeviceType first, and setTextSize reads the
        // resulting number as sp.
        nameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        nameText.setTextColor(Color.parseColor("#fefefe"));
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        cardInfoLayout.addView(nameText);

        titleText = new TextView(context);
        titleText.setPadding(DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 4));
        titleText.setGravity(Gravity.CENTER);
        titleText.setBackgroundColor(Color.parseColor("#fefefe"));
        titleText.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        titleText.setText(cardInfo.getBusinessDescription().toUpperCase());
        titleText.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        titleText.setTextColor(accentColor);
        // titleText goes into frontLayout below the box, not into cardInfoLayout. The test does
        // not trim, unlike the contact rows, so a description made only of spaces is still
        // attached.
        if(!cardInfo.getBusinessDescription().equals(""))
            frontLayout.addView(titleText);

        LinearLayout contactInfoLayout = new LinearLayout(context);
        contactInfoLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Contact rows start 45 below the title and are inset 70 on the left and 50 on the right.
        infoLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 70), DisplayUtils.toDevicePixels(context, 45), DisplayUtils.toDevicePixels(context, 50), 0);
        contactInfoLayout.setLayoutParams(infoLayoutParams);
        frontLayout.addView(contactInfoLayout);

        // Each contact row is 46 high and holds a 20-square icon, then a divider 1 wide with 15 on
        // each side, then the text.
        LinearLayout phoneNumberLayout = new LinearLayout(context);
        phoneNumberLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.toDevicePixels(context, 46)));
        phoneIcon = new ImageView(context);
        phoneIcon.setColorFilter(Color.parseColor("#fefefe"));
        phoneIcon.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams phoneIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        phoneIcon.setLayoutParams(phoneIconParams);
        phoneNumberLayout.addView(phoneIcon);

        LinearLayout phoneDividerLayout = new LinearLayout(context);
        phoneDividerLayout.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams phoneDividerLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), LinearLayout.LayoutParams.MATCH_PARENT);
        phoneDividerLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 15), 0, DisplayUtils.toDevicePixels(context, 15), 0);
        phoneDividerLayout.setLayoutParams(phoneDividerLayoutParams);
        phoneNumberLayout.addView(phoneDividerLayout);

        phoneText = new TextView(context);
        LinearLayout.LayoutParams phoneNumberParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        phoneText.setText(cardInfo.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        phoneText.setTextColor(Color.parseColor("#fefefe"));
        phoneText.setTypeface(Typeface.DEFAULT);
        phoneText.setLayoutParams(phoneNumberParams);
        phoneNumberLayout.addView(phoneText);
        // A row is attached only when its trimmed value is non-empty, but its text view is always
        // created, so setFontStyle can set its font either way.
        if(cardInfo.getPhone().trim().length()>0)
            contactInfoLayout.addView(phoneNumberLayout);

        LinearLayout emailParentLayout = new LinearLayout(context);
        // The email row matches the phone row except that it centres its children vertically.
        emailParentLayout.setGravity(Gravity.CENTER_VERTICAL);
        emailParentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.toDevicePixels(context, 46)));
        emailIcon = new ImageView(context);
        emailIcon.setColorFilter(Color.parseColor("#fefefe"));
        emailIcon.setImageResource(R.drawable.ic_email);
        LinearLayout.LayoutParams emailIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        emailIcon.setLayoutParams(emailIconParams);
        emailParentLayout.addView(emailIcon);

        LinearLayout emailDividerLayout = new LinearLayout(context);
        emailDividerLayout.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams emailDividerLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), LinearLayout.LayoutParams.MATCH_PARENT);
        emailDividerLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 15), 0, DisplayUtils.toDevicePixels(context, 15), 0);
        emailDividerLayout.setLayoutParams(emailDividerLayoutParams);
        emailParentLayout.addView(emailDividerLayout);

        emailText = new TextView(context);
        LinearLayout.LayoutParams emailTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emailText.setText(cardInfo.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailText.setTextColor(Color.parseColor("#fefefe"));
        emailText.setTypeface(Typeface.DEFAULT);
        emailText.setLayoutParams(emailTextParams);
        emailParentLayout.addView(emailText);
        if(cardInfo.getEmail().trim().length()>0)
            contactInfoLayout.addView(emailParentLayout);

        LinearLayout websiteParentLayout = new LinearLayout(context);
        // The website row repeats the email row's layout; adrsDividerLayout and addressTextParams
        // belong to it.
        websiteParentLayout.setGravity(Gravity.CENTER_VERTICAL);
        websiteParentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.toDevicePixels(context, 46)));
        websiteIcon = new ImageView(context);
        websiteIcon.setColorFilter(Color.parseColor("#fefefe"));
        websiteIcon.setImageResource(R.drawable.ic_website);
        LinearLayout.LayoutParams websiteIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        websiteIcon.setLayoutParams(websiteIconParams);
        websiteParentLayout.addView(websiteIcon);

        LinearLayout adrsDividerLayout = new LinearLayout(context);
        adrsDividerLayout.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams adrsDividerLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), LinearLayout.LayoutParams.MATCH_PARENT);
        adrsDividerLayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 15), 0, DisplayUtils.toDevicePixels(context, 15), 0);
        adrsDividerLayout.setLayoutParams(adrsDividerLayoutParams);
        websiteParentLayout.addView(adrsDividerLayout);

        websiteText = new TextView(context);
        LinearLayout.LayoutParams addressTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        websiteText.setText(cardInfo.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteText.setTextColor(Color.parseColor("#fefefe"));
        websiteText.setTypeface(Typeface.DEFAULT);
        websiteText.setLayoutParams(addressTextParams);
        websiteParentLayout.addView(websiteText);
        if(cardInfo.getWebsite().trim().length()>0)
            contactInfoLayout.addView(websiteParentLayout);

        // Back of the card
        backLayout = new LinearLayout(context);
        // The back fills the same container with a near-white background and is added after the
        // front, so it covers the front while both are visible.
        backLayout.setGravity(Gravity.CENTER);
        backLayout.setBackgroundColor(Color.parseColor("#fefefe"));
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        cardLayout.addView(backLayout);
        // The front is also left visible, so a newly built card shows its back until setShowBack
        // gets a nonzero value.
        backLayout.setVisibility(View.VISIBLE);

        // Same guarded build as the photo, except the circle is tinted with accentColor and kept
        // in logoImage so setAccentColor can recolour the ring.
        if (cardInfo.getCompanyLogoPath() != null && !cardInfo.getCompanyLogoPath().equals("") && new File(cardInfo.getCompanyLogoPath()).exists()){
            RelativeLayout relativeLayout2 = new RelativeLayout(context);
            LinearLayout.LayoutParams relativeLayoutParams2 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 90), DisplayUtils.toDevicePixels(context, 90));
            relativeLayoutParams2.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 15));
            relativeLayout2.setLayoutParams(relativeLayoutParams2);
            backLayout.addView(relativeLayout2);

            logoImage = new ImageView(context);
            RelativeLayout.LayoutParams photoBackgroundParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            logoImage.setLayoutParams(photoBackgroundParams2);
            logoImage.setImageResource(R.drawable.circle);
            logoImage.setColorFilter(accentColor);
            relativeLayout2.addView(logoImage);

            ImageView imageView2 = new ImageView(context);
            RelativeLayout.LayoutParams imageViewParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            imageViewParams2.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));
            imageView2.setLayoutParams(imageViewParams2);
            relativeLayout2.addView(imageView2);
            Bitmap myBitmap = BitmapFactory.decodeFile(cardInfo.getCompanyLogoPath());
            imageView2.setImageBitmap(DisplayUtils.toCircleBitmap(myBitmap));
        }

        nameBar = new LinearLayout(context);
        nameBar.setBackgroundColor(accentColor);
        nameBar.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams nameBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bar wraps its content, so its accent background shows only through the 4 margin
        // around fullNameText, framing the name.
        nameBar.setLayoutParams(nameBarParams);
        backLayout.addView(nameBar);

        fullNameText = new TextView(context);
        fullNameText.setPadding(DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 8));
        fullNameText.setGravity(Gravity.CENTER);
        fullNameText.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams fullNameTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        fullNameTextParams.setMargins(DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4));
        fullNameText.setLayoutParams(fullNameTextParams);
        // Joins the upper-cased first and last names with one space; when both are empty, the
        // label holds just that space.
        fullNameText.setText(cardInfo.getFirstName().toUpperCase() + " " + cardInfo.getLastName().toUpperCase());
        fullNameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        fullNameText.setTextColor(accentColor);
        fullNameText.setTypeface(Typeface.DEFAULT_BOLD);
        nameBar.addView(fullNameText);

        footerText = new TextView(context);
        footerText.setPadding(DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 4));
        footerText.setGravity(Gravity.CENTER);
        footerText.setBackgroundColor(accentColor);
        footerText.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        footerText.setText(cardInfo.getBusinessDescription().toUpperCase());
        footerText.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        footerText.setTextColor(Color.parseColor("#fefefe"));
        // Same untrimmed empty test as titleText, so the description appears on both sides or on
        // neither.
        if(!cardInfo.getBusinessDescription().equals(""))
            backLayout.addView(footerText);

    }

}
