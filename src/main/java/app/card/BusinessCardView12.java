/*
 * Builds a two-sided business card entirely in code from one CardData. The constructor sizes the
 * view and calls setCard, which stacks a front and a back LinearLayout in one cell and fills them
 * with the photo, logo, names, post, contact rows and description. The views it creates are kept
 * in fields so that applyAccentColor, applyFontStyle and showFront can restyle or flip the card
 * afterwards, and those methods assume setCard has already run. Optional parts are attached only
 * when their data is present, but most are still created, so the restyling methods can reach them
 * either way.
 */
package app.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

public class BusinessCardView12 extends RelativeLayout {
    /**
     * frontPhoto and backPhoto stay null when the matching image file is absent; the three icons
     * are tinted once at creation and never restyled.
     */
    ImageView frontPhoto, backPhoto, phoneIcon, emailIcon, websiteIcon;
    LinearLayout frontLayout, backLayout, backNameLayout;
    TextView frontTitle, frontName, backName, tagline, phoneText, emailText, websiteText;

    /**
     * This is the default accent. setCard uses it for the initial colors, and applyAccentColor
     * falls back to it when given white; applyAccentColor never changes this field.
     */
    int accentColor = Color.parseColor("#2e2c7f");

    Context context;

    CardData card;

    /**
     * The attrs are only passed to the superclass. Every child view is built from card, so card
     * must be assigned before setCard runs.
     */
    public BusinessCardView12(Context context, AttributeSet attrs, CardData card) {
        super(context, attrs);
        this.context = context;
        this.card = card;

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);

        setCard(this);
    }

    //Update the accent color of this card
    public void applyAccentColor(int color) {
        // A white request falls back to the default accent, so applyAccentColor(Color.WHITE)
        // paints the bands #2e2c7f. The near-white #fefefe used elsewhere is a different int and
        // passes through unchanged.
        if (color == Color.WHITE) {
            color = accentColor;
        }

        // frontTitle and tagline are recolored even when setCard left them detached for empty
        // text; they exist either way, so they need no null check.
        frontTitle.setTextColor(color);
        backName.setTextColor(color);

        // backPhoto exists only when a company logo file was found, so its ring is recolored only
        // then.
        if (backPhoto != null) {
            backPhoto.setColorFilter(color);
        }
        tagline.setBackgroundColor(color);
        frontName.setBackgroundColor(color);
        backNameLayout.setBackgroundColor(color);
        frontLayout.setBackgroundColor(color);
    }

    //Update the font style of this card
    public void applyFontStyle(int styleIndex) {
        Typeface textTypeFace, boldTypeFace;
        // Index 0 keeps the system fonts. Any other index loads a regular and a bold face from
        // assets/fonts through FontCatalog, so it must be valid for both arrays or the lookup
        // throws, and a missing asset file makes createFromAsset fail.
        if (styleIndex == 0) {
            textTypeFace = Typeface.DEFAULT;
            boldTypeFace = Typeface.DEFAULT_BOLD;
        } else {
            textTypeFace = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + FontCatalog.regularFontFiles[styleIndex]);
            boldTypeFace = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + FontCatalog.boldFontFiles[styleIndex]);
        }

        //Apply fonts
        backName.setTypeface(boldTypeFace);
        // Only the two large name lines get the bold face; the regular face also reaches the post
        // and tagline even if they were never attached.
        frontName.setTypeface(boldTypeFace);

        tagline.setTypeface(textTypeFace);
        phoneText.setTypeface(textTypeFace);
        emailText.setTypeface(textTypeFace);
        websiteText.setTypeface(textTypeFace);
        frontTitle.setTypeface(textTypeFace);
    }

    /*Flip the card to show front or back
        side: 0 = front
              1 = back
     */
    public void showFront(int side) {
        // Any value other than 0 shows the back. Both sides fill the same cell and overlap, so
        // visibility alone decides which one is seen, and INVISIBLE keeps both laid out.
        if (side == 0) {
            frontLayout.setVisibility(VISIBLE);
            backLayout.setVisibility(INVISIBLE);
        } else {
            frontLayout.setVisibility(INVISIBLE);
            backLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Each call appends a new cell to rl and reassigns every view field, so the restyling methods
     * then act on the newest views only. The card's text getters must return non-null strings,
     * since toUpperCase, trim and equals are called on them directly.
     */
    public void setCard(RelativeLayout rl) {
        //Create one cell of the card
        RelativeLayout cell = new RelativeLayout(context);
        cell.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rl.addView(cell);

        //Create front
        //Create front layout
        frontLayout = new LinearLayout(context);
        frontLayout.setGravity(Gravity.CENTER);
        // This drawable is only the starting background: applyAccentColor calls setBackgroundColor
        // on frontLayout, which replaces it with a plain color.
        frontLayout.setBackgroundResource(R.drawable.img_bg_card5_back);
        frontLayout.setOrientation(LinearLayout.VERTICAL);
        frontLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        cell.addView(frontLayout);

        //Add image if it exists
        if (card.getUserPicPath() != null && !card.getUserPicPath().equals("") && new File(card.getUserPicPath()).exists()) {
            //create a holder to hold the image
            RelativeLayout frontImage = new RelativeLayout(context);
            // The photo is shown only when its path is non-null, non-empty and names an existing
            // file. It sits in a 90dp square holder with 15dp of space below.
            LinearLayout.LayoutParams frontImageParams = new LinearLayout.LayoutParams
                    (DisplayUtils.toDevicePixels(context, 90),
                            DisplayUtils.toDevicePixels(context, 90));
            frontImageParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 15));
            frontImage.setLayoutParams(frontImageParams);
            frontLayout.addView(frontImage);

            frontPhoto = new ImageView(context);
            LayoutParams frontPhotoParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            frontPhoto.setLayoutParams(frontPhotoParams);
            frontPhoto.setImageResource(R.drawable.circle);
            frontPhoto.setColorFilter(Color.parseColor("#fefefe"));
            frontImage.addView(frontPhoto);

            ImageView userImage = new ImageView(context);
            LayoutParams avatarParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            // The circle fills the holder while the photo is inset 2dp per side, so a 90dp holder
            // leaves an 86dp photo framed by a 2dp #fefefe ring.
            avatarParams.setMargins(DisplayUtils.toDevicePixels(context, 2),
                    DisplayUtils.toDevicePixels(context, 2),
                    DisplayUtils.toDevicePixels(context, 2),
                    DisplayUtils.toDevicePixels(context, 2));
            userImage.setLayoutParams(avatarParams);
            frontImage.addView(userImage);

            Bitmap avatarImage = BitmapFactory.decodeFile(card.getUserPicPath());
            avatarImage = DisplayUtils.toCircleBitmap(avatarImage);
            userImage.setImageBitmap(avatarImage);
        }

        //Create a layout to hold the name
        LinearLayout frontNameLayout = new LinearLayout(context);
        // The light background plus the 4dp margins on frontName give a #fefefe frame around the
        // accent-colored band.
        frontNameLayout.setBackgroundColor(Color.parseColor("#fefefe"));
        frontNameLayout.setOrientation(LinearLayout.VERTICAL);
        frontNameLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        frontLayout.addView(frontNameLayout);

        frontName = new TextView(context);
        frontName.setPadding(DisplayUtils.toDevicePixels(context, 16),
                DisplayUtils.toDevicePixels(context, 8),
                DisplayUtils.toDevicePixels(context, 16),
                DisplayUtils.toDevicePixels(context, 8));
        frontName.setGravity(Gravity.CENTER);
        frontName.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams frontNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        frontNameParams.setMargins(DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 4));
        frontName.setLayoutParams(frontNameParams);
        // frontName holds the business title, not a person's name; the person's name appears on
        // the back in backName.
        frontName.setText(card.getBusinessTitle().toUpperCase());
        frontName.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        frontName.setTextColor(Color.parseColor("#fefefe"));
        frontName.setTypeface(Typeface.DEFAULT_BOLD);
        frontNameLayout.addView(frontName);

        frontTitle = new TextView(context);
        frontTitle.setPadding(DisplayUtils.toDevicePixels(context, 8),
                DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 8),
                DisplayUtils.toDevicePixels(context, 4));
        frontTitle.setGravity(Gravity.CENTER);
        frontTitle.setBackgroundColor(Color.parseColor("#fefefe"));
        frontTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        frontTitle.setText(card.getPost().toUpperCase());
        frontTitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        frontTitle.setTextColor(accentColor);

        // The post view is built even when empty so the restyling methods can reach it. It is
        // attached unless the post is exactly empty, so a post made only of spaces still gets a
        // row.
        if (!card.getPost().equals("")) {
            frontLayout.addView(frontTitle);
        }

        LinearLayout frontInfo = new LinearLayout(context);
        frontInfo.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams frontInfoParams = new LinearLayout.LayoutParams
                (LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
        // The contact block spans the width minus insets of 70dp left and 50dp right, and starts
        // 45dp below the title.
        frontInfoParams.setMargins(DisplayUtils.toDevicePixels(context, 70),
                DisplayUtils.toDevicePixels(context, 45),
                DisplayUtils.toDevicePixels(context, 50), 0);
        frontInfo.setLayoutParams(frontInfoParams);
        frontLayout.addView(frontInfo);

        //Create phone info
        LinearLayout phoneLayout2 = new LinearLayout(context);
        // Each contact row is 46dp tall: a 20dp icon, a 1dp full-height divider with 15dp on each
        // side, then the text, all in #fefefe.
        phoneLayout2.setGravity(Gravity.CENTER_VERTICAL);
        phoneLayout2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtils.toDevicePixels(context, 46)));

        phoneIcon = new ImageView(context);
        phoneIcon.setColorFilter(Color.parseColor("#fefefe"));
        phoneIcon.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams phoneIconParams = new LinearLayout.LayoutParams
                (DisplayUtils.toDevicePixels(context, 20),
                        DisplayUtils.toDevicePixels(context, 20));
        phoneIcon.setLayoutParams(phoneIconParams);
        phoneLayout2.addView(phoneIcon);

        LinearLayout verticalLine2 = new LinearLayout(context);
        verticalLine2.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams verticalLineParams2 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1),
                LayoutParams.MATCH_PARENT);
        verticalLineParams2.setMargins(DisplayUtils.toDevicePixels(context, 15), 0, DisplayUtils.toDevicePixels(context, 15), 0);
        verticalLine2.setLayoutParams(verticalLineParams2);
        phoneLayout2.addView(verticalLine2);

        phoneText = new TextView(context);
        LinearLayout.LayoutParams phoneTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        phoneText.setText(card.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        phoneText.setTextColor(Color.parseColor("#fefefe"));
        phoneText.setTypeface(Typeface.DEFAULT);
        phoneText.setLayoutParams(phoneTextParams);
        phoneLayout2.addView(phoneText);

        // Rows are attached in phone, email, website order and skipped when their text is blank
        // after trimming, so the rows that remain move up. Skipped views are still created and
        // restyled.
        if (card.getPhone().trim().length() > 0) {
            frontInfo.addView(phoneLayout2);
        }

        //Create email info
        LinearLayout emailLayout2 = new LinearLayout(context);
        emailLayout2.setGravity(Gravity.CENTER_VERTICAL);
        emailLayout2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtils.toDevicePixels(context, 46)));

        emailIcon = new ImageView(context);
        emailIcon.setColorFilter(Color.parseColor("#fefefe"));
        emailIcon.setImageResource(R.drawable.ic_email);
        LinearLayout.LayoutParams emailIconParams = new LinearLayout.LayoutParams
                (DisplayUtils.toDevicePixels(context, 20),
                        DisplayUtils.toDevicePixels(context, 20));
        emailIcon.setLayoutParams(emailIconParams);
        emailLayout2.addView(emailIcon);

        LinearLayout verticalLine = new LinearLayout(context);
        verticalLine.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams verticalLineParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1),
                LayoutParams.MATCH_PARENT);
        verticalLineParams.setMargins(DisplayUtils.toDevicePixels(context, 15), 0, DisplayUtils.toDevicePixels(context, 15), 0);
        verticalLine.setLayoutParams(verticalLineParams);
        emailLayout2.addView(verticalLine);

        emailText = new TextView(context);
        LinearLayout.LayoutParams emailTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        emailText.setText(card.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailText.setTextColor(Color.parseColor("#fefefe"));
        emailText.setTypeface(Typeface.DEFAULT);
        emailText.setLayoutParams(emailTextParams);
        emailLayout2.addView(emailText);

        // The same blank-after-trim rule as the phone row applies here.
        if (card.getEmail().trim().length() > 0) {
            frontInfo.addView(emailLayout2);
        }

        //Create website info
        LinearLayout websiteLayout2 = new LinearLayout(context);
        websiteLayout2.setGravity(Gravity.CENTER_VERTICAL);
        websiteLayout2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtils.toDevicePixels(context, 46)));

        websiteIcon = new ImageView(context);
        websiteIcon.setColorFilter(Color.parseColor("#fefefe"));
        websiteIcon.setImageResource(R.drawable.ic_website);
        LinearLayout.LayoutParams websiteIconParams = new LinearLayout.LayoutParams
                (DisplayUtils.toDevicePixels(context, 20),
                        DisplayUtils.toDevicePixels(context, 20));
        websiteIcon.setLayoutParams(websiteIconParams);
        websiteLayout2.addView(websiteIcon);

        LinearLayout verticalLine3 = new LinearLayout(context);
        verticalLine3.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams verticalLineParams3 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1),
                LayoutParams.MATCH_PARENT);
        verticalLineParams3.setMargins(DisplayUtils.toDevicePixels(context, 15), 0, DisplayUtils.toDevicePixels(context, 15), 0);
        verticalLine3.setLayoutParams(verticalLineParams3);
        websiteLayout2.addView(verticalLine3);

        websiteText = new TextView(context);
        LinearLayout.LayoutParams websiteTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        websiteText.setText(card.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteText.setTextColor(Color.parseColor("#fefefe"));
        websiteText.setTypeface(Typeface.DEFAULT);
        websiteText.setLayoutParams(websiteTextParams);
        websiteLayout2.addView(websiteText);

        // The same blank-after-trim rule applies here as well.
        if (card.getWebsite().trim().length() > 0) {
            frontInfo.addView(websiteLayout2);
        }

        //Create back
        //Create back layout
        backLayout = new LinearLayout(context);
        backLayout.setGravity(Gravity.CENTER);
        backLayout.setBackgroundColor(Color.parseColor("#fefefe"));
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        cell.addView(backLayout);
        // The back starts hidden so the front is shown first. It was added after the front, so it
        // would draw over it if both were visible.
        backLayout.setVisibility(INVISIBLE);

        //Add image if it exists
        if (card.getCompanyLogoPath() != null && !card.getCompanyLogoPath().equals("") && new File(card.getCompanyLogoPath()).exists()) {
            //create a holder to hold the image
            RelativeLayout backImage = new RelativeLayout(context);
            // The company logo gets the same path checks, 90dp holder and 2dp inset as the front
            // photo.
            LinearLayout.LayoutParams backImageParams = new LinearLayout.LayoutParams
                    (DisplayUtils.toDevicePixels(context, 90),
                            DisplayUtils.toDevicePixels(context, 90));
            backImageParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 15));
            backImage.setLayoutParams(backImageParams);
            backLayout.addView(backImage);

            backPhoto = new ImageView(context);
            LayoutParams backPhotoParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            backPhoto.setLayoutParams(backPhotoParams);
            backPhoto.setImageResource(R.drawable.circle);
            // Unlike the fixed #fefefe front ring, this ring takes the accent color, and
            // applyAccentColor recolors it through backPhoto.
            backPhoto.setColorFilter(accentColor);
            backImage.addView(backPhoto);

            ImageView userImage = new ImageView(context);
            LayoutParams avatarParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            avatarParams.setMargins(DisplayUtils.toDevicePixels(context, 2),
                    DisplayUtils.toDevicePixels(context, 2),
                    DisplayUtils.toDevicePixels(context, 2),
                    DisplayUtils.toDevicePixels(context, 2));
            userImage.setLayoutParams(avatarParams);
            backImage.addView(userImage);

            Bitmap avatarImage = BitmapFactory.decodeFile(card.getCompanyLogoPath());
            avatarImage = DisplayUtils.toCircleBitmap(avatarImage);
            userImage.setImageBitmap(avatarImage);
        }

        //Create a layout to hold the name
        backNameLayout = new LinearLayout(context);
        // The accent background around a #fefefe name box with 4dp margins gives an accent frame
        // around accent-colored text, the inverse of the front's title band.
        backNameLayout.setBackgroundColor(accentColor);
        backNameLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams backNameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        backNameLayout.setLayoutParams(backNameParams);
        backLayout.addView(backNameLayout);

        backName = new TextView(context);
        backName.setPadding(DisplayUtils.toDevicePixels(context, 16),
                DisplayUtils.toDevicePixels(context, 8),
                DisplayUtils.toDevicePixels(context, 16),
                DisplayUtils.toDevicePixels(context, 8));
        backName.setGravity(Gravity.CENTER);
        backName.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams nameTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        nameTextParams.setMargins(DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 4));
        backName.setLayoutParams(nameTextParams);
        // First and last name are uppercased and joined by one space, so an empty first name still
        // leaves a leading space.
        backName.setText(card.getFirstName().toUpperCase() + " " + card.getLastName().toUpperCase());
        backName.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        backName.setTextColor(accentColor);
        backName.setTypeface(Typeface.DEFAULT_BOLD);
        backNameLayout.addView(backName);

        tagline = new TextView(context);
        tagline.setPadding(DisplayUtils.toDevicePixels(context, 8),
                DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 8),
                DisplayUtils.toDevicePixels(context, 4));
        tagline.setGravity(Gravity.CENTER);
        tagline.setBackgroundColor(accentColor);
        tagline.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        tagline.setText(card.getBusinessDescription().toUpperCase());
        tagline.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        tagline.setTextColor(Color.parseColor("#fefefe"));

        // Like the post, the tagline uses an exact-empty check, so a description made only of
        // spaces is still attached.
        if (!card.getBusinessDescription().equals("")) {
            backLayout.addView(tagline);
        }
    }
}
