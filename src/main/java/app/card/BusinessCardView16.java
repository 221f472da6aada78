/*
 * Builds a two-sided business card view entirely in code from one CardData: an accent-colored
 * front with an optional round photo, the business title, the description and a column of contact
 * rows, and a near-white back with the photo, the person's name and the description. The
 * constructor runs setCard once. setCard creates every child view and keeps the ones changed later
 * in fields. applyAccentColor and applyFont then recolor or change the typeface of those stored
 * views, and showSide switches which of the two overlapping sides is visible. Both restyling
 * methods rely on the fields that setCard fills in.
 */
package app.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

public class BusinessCardView16 extends RelativeLayout {

    /**
     * Assigned in setCard; applyAccentColor and applyFont both restyle these two, so they must be
     * set before either method runs.
     */
    TextView backNameView, nameView;
    TextView emailText, phoneText, websiteText;
    ImageView phoneIcon, emailIcon, websiteIcon;
    /**
     * Both stay null when the card has no existing photo file, which is why applyAccentColor
     * checks backPhotoRing for null before using it.
     */
    ImageView photoRing, backPhotoRing;
    TextView subtitle, accentBar;
    LinearLayout frontSide, backSide;
    LinearLayout backContent;
    /**
     * Default accent used for the first build, and put in place by applyAccentColor whenever it is
     * passed pure white.
     */
    int accentColor = Color.parseColor("#2e2c7f");
    CardData cardData;
    Context context;

    public BusinessCardView16(Context context, AttributeSet attributeSet, CardData cardData) {
        super(context, attributeSet);
        this.context = context;
        this.cardData = cardData;

        // Fills the parent in both directions; the card container and both sides take this size
        // through their own MATCH_PARENT params.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        setBackgroundColor(Color.WHITE);
        // Must come after context and cardData are assigned, since setCard reads both to create
        // views and fill in their text.
        setCard(this);
    }

    public void applyAccentColor(int i) {
        // Only exact Color.WHITE (0xFFFFFFFF) is swapped for the default #2e2c7f. For example,
        // #fefefe is not equal to it and is applied as given. photoRing and the contact icons keep
        // their near-white tint whatever is passed.
        if (i == Color.WHITE) {
            i = accentColor;
        }
        subtitle.setTextColor(i);
        backNameView.setTextColor(i);
        // backPhotoRing exists only when setCard found the photo file.
        if (backPhotoRing != null) {
            backPhotoRing.setColorFilter(i);
        }
        // Accent elements on a white area take the color as text (subtitle, backNameView).
        // Elements under near-white content take it as background (accentBar, nameView,
        // backContent, frontSide), so the two-tone contrast is kept.
        accentBar.setBackgroundColor(i);
        nameView.setBackgroundColor(i);
        backContent.setBackgroundColor(i);
        frontSide.setBackgroundColor(i);
    }

    /**
     * Index 0 selects the platform default regular and bold faces. Any other index reads the
     * regular and bold file names at that same position in FontCatalog's two arrays and loads them
     * from assets under fonts/. The index must therefore be valid in both arrays.
     */
    public void applyFont(int i) {
        Typeface typeface_regular, typeface_bold;
        if (i == 0) {
            typeface_regular = Typeface.DEFAULT;
            typeface_bold = Typeface.DEFAULT_BOLD;
        } else {
            typeface_regular = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + FontCatalog.regularFontFiles[i]);
            typeface_bold = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + FontCatalog.boldFontFiles[i]);
        }
        // Only the two name views get the bold face; both descriptions and the three contact lines
        // get the regular one.
        backNameView.setTypeface(typeface_bold);
        nameView.setTypeface(typeface_bold);
        accentBar.setTypeface(typeface_regular);
        phoneText.setTypeface(typeface_regular);
        emailText.setTypeface(typeface_regular);
        websiteText.setTypeface(typeface_regular);
        subtitle.setTypeface(typeface_regular);

    }


    /**
     * 0 shows the front and every other value shows the back. INVISIBLE rather than GONE keeps the
     * hidden side measured and laid out in the shared container.
     */
    public void showSide(int i){
        if(i == 0) {
            frontSide.setVisibility(VISIBLE);
            backSide.setVisibility(INVISIBLE);
        } else {
            frontSide.setVisibility(INVISIBLE);
            backSide.setVisibility(VISIBLE);
        }

    }
    /**
     * Builds the whole view tree under main and assigns the styled fields. It is called once from
     * the constructor; a second call would add another card to main and point the fields at the
     * new views.
     */
    public void setCard(RelativeLayout main) {

        //CARD CONTAINER
        RelativeLayout card = new RelativeLayout(context);
        // Both sides go into this RelativeLayout with MATCH_PARENT and no position rules. They
        // therefore overlap exactly, and visibility alone decides which one is seen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        card.setLayoutParams(params);
        main.addView(card);


        //FRONT - CENTER SIDE
        frontSide = new LinearLayout(context);
        // Vertical, centered column: photo, name block, subtitle and contacts stack in the order
        // they are added below.
        frontSide.setGravity(Gravity.CENTER);
        frontSide.setBackgroundColor(accentColor);
        frontSide.setOrientation(LinearLayout.VERTICAL);
        frontSide.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        card.addView(frontSide);


        //FRONT - PHOTO
        if (cardData.getUserPicPath() != null && !cardData.getUserPicPath().equals("")) {
            File i = new File(cardData.getUserPicPath());
            if (i.exists()) {
                RelativeLayout photoAlign = new RelativeLayout(context);
                // A 90 by 90 box (through toDevicePixels) with 15 below it. The ring fills the
                // box, and the photo is added after it with a 2 inset on each side. The ring image
                // therefore shows in a 2-wide margin around the picture.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        DisplayUtils.toDevicePixels(context, 90),
                        DisplayUtils.toDevicePixels(context, 90));
                lp.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 15));
                photoAlign.setLayoutParams(lp);
                frontSide.addView(photoAlign);

                //PHOTO BORDER
                photoRing = new ImageView(context);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                photoRing.setLayoutParams(params1);
                photoRing.setImageResource(R.drawable.circle);
                // Tinted near-white against the accent front; applyAccentColor never changes this
                // ring.
                photoRing.setColorFilter(Color.parseColor("#fefefe"));
                photoAlign.addView(photoRing);


                //PHOTO
                ImageView photo = new ImageView(context);
                params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params1.setMargins(DisplayUtils.toDevicePixels(context, 2),
                        DisplayUtils.toDevicePixels(context, 2),
                        DisplayUtils.toDevicePixels(context, 2),
                        DisplayUtils.toDevicePixels(context, 2));
                photo.setLayoutParams(params1);
                photoAlign.addView(photo);
                // The file is decoded here and decoded again separately for the back side.
                photo.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getUserPicPath())));
            }
        }


        // FRONT - NAME
        LinearLayout nameLayout = new LinearLayout(context);
        nameLayout.setBackgroundColor(Color.parseColor("#fefefe"));
        nameLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLayout.setLayoutParams(params1);
        frontSide.addView(nameLayout);

        nameView = new TextView(context);
        nameView.setPadding(DisplayUtils.toDevicePixels(context, 16),
                DisplayUtils.toDevicePixels(context, 8),
                DisplayUtils.toDevicePixels(context, 16),
                DisplayUtils.toDevicePixels(context, 8));
        nameView.setGravity(Gravity.CENTER);
        nameView.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 4));
        nameView.setLayoutParams(lp);
        // Shows the business title in upper case; getBusinessTitle must not return null, or
        // toUpperCase throws.
        nameView.setText(cardData.getBusinessTitle().toUpperCase());
        nameView.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        nameView.setTextColor(Color.parseColor("#fefefe"));
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        nameLayout.addView(nameView);


        // FRONT - SUBTITLE
        subtitle = new TextView(context);
        subtitle.setPadding(DisplayUtils.toDevicePixels(context, 8),
                DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 8),
                DisplayUtils.toDevicePixels(context, 4));
        subtitle.setGravity(Gravity.CENTER);
        subtitle.setBackgroundColor(Color.parseColor("#fefefe"));
        subtitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        subtitle.setText(cardData.getBusinessDescription().toUpperCase());
        subtitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        subtitle.setTextColor(accentColor);

        // Attached only for a non-empty description. The check is equals("") without trimming, so
        // a description of only spaces still adds the near-white strip, unlike the contact rows,
        // which trim.
        if (!cardData.getBusinessDescription().equals("")) {
            frontSide.addView(subtitle);
        }


        //CONTACTS CONTAINER
        LinearLayout contacts = new LinearLayout(context);
        contacts.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Contacts are inset 70 from the left and 50 from the right, with 45 above. The full-width
        // rows, centered only vertically, begin at that left inset.
        params2.setMargins(DisplayUtils.toDevicePixels(context, 70),
                DisplayUtils.toDevicePixels(context, 45),
                DisplayUtils.toDevicePixels(context, 50),
                0);
        contacts.setLayoutParams(params2);
        frontSide.addView(contacts);


        //PHONE FRONT
        LinearLayout text1Layout = new LinearLayout(context);
        text1Layout.setGravity(Gravity.CENTER_VERTICAL);
        text1Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.toDevicePixels(context, 46)));

        phoneIcon = new ImageView(context);
        phoneIcon.setColorFilter(Color.parseColor("#fefefe"));
        phoneIcon.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 20),
                DisplayUtils.toDevicePixels(context, 20));

        phoneIcon.setLayoutParams(lp2);
        text1Layout.addView(phoneIcon);


        LinearLayout cut = new LinearLayout(context);
        cut.setBackgroundColor(Color.parseColor("#fefefe"));
        lp = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(DisplayUtils.toDevicePixels(context, 15),
                0,
                DisplayUtils.toDevicePixels(context, 15),
                0);
        cut.setLayoutParams(lp);
        text1Layout.addView(cut);


        phoneText = new TextView(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneText.setText(cardData.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        phoneText.setTextColor(Color.parseColor("#fefefe"));
        phoneText.setTypeface(Typeface.DEFAULT);
        phoneText.setLayoutParams(lp);
        text1Layout.addView(phoneText);

        // The row is always built but attached only when the trimmed phone is non-empty. For
        // example, "  " trims to length 0, so the row is left out and the email row moves up.
        // getPhone must not return null, or trim throws.
        if (cardData.getPhone().trim().length() > 0) {
            contacts.addView(text1Layout);
        }


        // EMAIL FRONT
        LinearLayout text2Layout = new LinearLayout(context);
        text2Layout.setGravity(Gravity.CENTER_VERTICAL);
        text2Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.toDevicePixels(context, 46)));

        emailIcon = new ImageView(context);
        emailIcon.setColorFilter(Color.parseColor("#fefefe"));
        emailIcon.setImageResource(R.drawable.ic_email);
        lp2 = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 20),
                DisplayUtils.toDevicePixels(context, 20));
        emailIcon.setLayoutParams(lp2);
        text2Layout.addView(emailIcon);


        LinearLayout cut2 = new LinearLayout(context);
        cut2.setBackgroundColor(Color.parseColor("#fefefe"));
        lp = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(DisplayUtils.toDevicePixels(context, 15),
                0,
                DisplayUtils.toDevicePixels(context, 15),
                0);
        cut2.setLayoutParams(lp);
        text2Layout.addView(cut2);


        emailText = new TextView(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        emailText.setText(cardData.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailText.setTextColor(Color.parseColor("#fefefe"));
        emailText.setTypeface(Typeface.DEFAULT);
        emailText.setLayoutParams(lp);
        text2Layout.addView(emailText);

        // Same rule as the phone row, so the attached rows keep the order phone, email, website
        // among whichever values are present.
        if (cardData.getEmail().trim().length() > 0) {
            contacts.addView(text2Layout);
        }


        // WEBSITE FRONT
        LinearLayout web3Layout = new LinearLayout(context);
        web3Layout.setGravity(Gravity.CENTER_VERTICAL);
        web3Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.toDevicePixels(context, 46)));

        websiteIcon = new ImageView(context);
        websiteIcon.setColorFilter(Color.parseColor("#fefefe"));
        websiteIcon.setImageResource(R.drawable.ic_website);
        lp2 = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 20),
                DisplayUtils.toDevicePixels(context, 20));
        websiteIcon.setLayoutParams(lp2);
        web3Layout.addView(websiteIcon);


        LinearLayout cut3 = new LinearLayout(context);
        cut3.setBackgroundColor(Color.parseColor("#fefefe"));
        lp = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(DisplayUtils.toDevicePixels(context, 15),
                0,
                DisplayUtils.toDevicePixels(context, 15),
                0);
        cut3.setLayoutParams(lp);
        web3Layout.addView(cut3);


        websiteText = new TextView(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        websiteText.setText(cardData.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteText.setTextColor(Color.parseColor("#fefefe"));
        websiteText.setTypeface(Typeface.DEFAULT);
        websiteText.setLayoutParams(lp);
        web3Layout.addView(websiteText);

        // Website row follows the same trimmed, non-empty check and comes last.
        if (cardData.getWebsite().trim().length() > 0) {
            contacts.addView(web3Layout);
        }


        //BACK - BACK SIDE
        backSide = new LinearLayout(context);
        backSide.setGravity(Gravity.CENTER);
        backSide.setBackgroundColor(Color.parseColor("#fefefe"));
        backSide.setOrientation(LinearLayout.VERTICAL);
        backSide.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        card.addView(backSide);
        backSide.setVisibility(INVISIBLE);


        // BACK - PHOTO
        if (cardData.getUserPicPath() != null && !cardData.getUserPicPath().equals("")) {

            File j = new File(cardData.getUserPicPath());
            if (j.exists()) {
                RelativeLayout backPhotoAlign = new RelativeLayout(context);
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                        DisplayUtils.toDevicePixels(context, 90),
                        DisplayUtils.toDevicePixels(context, 90));
                lp3.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 15));
                backPhotoAlign.setLayoutParams(lp3);
                backSide.addView(backPhotoAlign);

                //PHOTO BORDER
                backPhotoRing = new ImageView(context);
                RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                backPhotoRing.setLayoutParams(lp5);
                backPhotoRing.setImageResource(R.drawable.circle);
                // Unlike the front ring, this one takes the accent color, and it is the only ring
                // applyAccentColor updates.
                backPhotoRing.setColorFilter(accentColor);
                backPhotoAlign.addView(backPhotoRing);

                //PHOTO
                ImageView backPhoto = new ImageView(context);
                lp5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp5.setMargins(DisplayUtils.toDevicePixels(context, 2),
                        DisplayUtils.toDevicePixels(context, 2),
                        DisplayUtils.toDevicePixels(context, 2),
                        DisplayUtils.toDevicePixels(context, 2));
                backPhoto.setLayoutParams(lp5);
                backPhotoAlign.addView(backPhoto);
                backPhoto.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getUserPicPath())));
            }
        }


        //BACK - TEXTS
        backContent = new LinearLayout(context);
        // Accent-filled container: backNameView's near-white fill and 4-unit margins leave the
        // accent visible as a frame around the name.
        backContent.setBackgroundColor(accentColor);
        backContent.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        backContent.setLayoutParams(lp6);
        backSide.addView(backContent);


        //BACK - NAME
        backNameView = new TextView(context);
        backNameView.setPadding(DisplayUtils.toDevicePixels(context, 16),
                DisplayUtils.toDevicePixels(context, 8),
                DisplayUtils.toDevicePixels(context, 16),
                DisplayUtils.toDevicePixels(context, 8));
        backNameView.setGravity(Gravity.CENTER);
        backNameView.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpc.setMargins(DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 4));
        backNameView.setLayoutParams(lpc);

        // First and last name in upper case, joined by one space; for example "jo" and "smith"
        // give "JO SMITH". Both getters must not return null.
        backNameView.setText(cardData.getFirstName().toUpperCase() + " " + cardData.getLastName().toUpperCase());
        backNameView.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        backNameView.setTextColor(accentColor);
        backNameView.setTypeface(Typeface.DEFAULT_BOLD);
        backContent.addView(backNameView);


        //BACK - SUBTITLE
        accentBar = new TextView(context);
        accentBar.setPadding(DisplayUtils.toDevicePixels(context, 8),
                DisplayUtils.toDevicePixels(context, 4),
                DisplayUtils.toDevicePixels(context, 8),
                DisplayUtils.toDevicePixels(context, 4));
        accentBar.setGravity(Gravity.CENTER);
        accentBar.setBackgroundColor(accentColor);
        accentBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        accentBar.setText(cardData.getBusinessDescription().toUpperCase());
        accentBar.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        accentBar.setTextColor(Color.parseColor("#fefefe"));

        // Same untrimmed emptiness check as the front subtitle. The view goes into backSide below
        // backContent, not inside it.
        if (!cardData.getBusinessDescription().equals("")) {
            backSide.addView(accentBar);
        }

    }
}
