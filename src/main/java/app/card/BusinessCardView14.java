/*
 * Builds a two-sided business card as a RelativeLayout whose whole view tree is made in code from
 * one CardData. The constructor stores the context and data, then setCard creates a front face
 * (address strip, accent-colored name block, contact panel) and a back face (accent bars around a
 * white title panel). Both faces are stacked in one container, and the back starts hidden. The
 * setters then restyle those built views through the fields: setAccentColor recolors the accent
 * parts, setFontStyle swaps typefaces and setFaceVisible picks the face shown. They rely on
 * setCard having run, which the constructor ensures.
 */
package app.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

public class BusinessCardView14 extends RelativeLayout {

    /**
     * Used by setCard to create every view and by setFontStyle to open font assets, so it must be
     * assigned before setCard runs.
     */
    Context context;

    /**
     * Dark grey that starts out on the front info block, the back bars, the icon tints, the back
     * logo ring and the business title; setAccentColor falls back to it when given -1.
     */
    int defaultColor = Color.parseColor("#404042");
    /**
     * The two logo circles exist only when the matching image file was found at build time, so
     * either can be null; the three icons are always created.
     */
    ImageView frontLogoCircle, backLogoCircle, emailIcon, phoneIcon, websiteIcon;

    LinearLayout backFace, frontFace, backBottomBar, frontInfo, backTopBar;
    CardData cardData;
    /**
     * Every text view is created in setCard even when its text is empty and it is left out of the
     * tree, so setFontStyle can style them all without null checks.
     */
    TextView frontTitle, nameView, designationView,
            phoneView, emailView, websiteView, backSubtitle, backName;

    /**
     * Field initializers such as defaultColor run right after super, before this body, so they are
     * ready when setCard reads them; context and cardData are assigned first because setCard uses
     * both.
     */
    public BusinessCardView14(Context context, AttributeSet attrs, CardData cardData) {
        super(context, attrs);
        this.context = context;
        this.cardData = cardData;
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(Color.WHITE);
        setCard(this);
    }

    /**
     * Repaints the accent-tinted views that setCard built, so it only works after construction.
     */
    public void setAccentColor(int backgroundColor) {

        // -1 selects defaultColor; as an ARGB int, -1 is also opaque white (0xFFFFFFFF), so
        // passing white gives the default grey too.
        if (backgroundColor == -1) backgroundColor = defaultColor;
        backName.setTextColor(backgroundColor);

        // Null when the company logo file was missing at build time, since setCard then never
        // creates this ring; the front logo ring is not touched here and keeps its fixed light
        // tint.
        if (backLogoCircle != null) {
            backLogoCircle.setColorFilter(backgroundColor);
        }

        phoneIcon.setColorFilter(backgroundColor);
        emailIcon.setColorFilter(backgroundColor);
        websiteIcon.setColorFilter(backgroundColor);
        // frontInfo is the colored block behind the name on the front; the two back bars frame the
        // white center panel.
        frontInfo.setBackgroundColor(backgroundColor);
        backBottomBar.setBackgroundColor(backgroundColor);
        backTopBar.setBackgroundColor(backgroundColor);

    }

    /**
     * Position 0 picks the system default faces; any other position is used as the same index into
     * FontCatalog's regular and bold file arrays, so both need an entry there or the array access
     * throws.
     */
    public void setFontStyle(int position) {

        Typeface fRegular, fBold;

        if (position == 0) {
            fRegular = Typeface.DEFAULT;
            fBold = Typeface.DEFAULT_BOLD;
        } else {
            // Each call loads new Typeface objects from the app assets, e.g. position 3 reads
            // "fonts/" plus regularFontFiles[3] and "fonts/" plus boldFontFiles[3].
            fRegular = (Typeface.createFromAsset(this.context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[position]));
            fBold = (Typeface.createFromAsset(this.context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[position]));
        }
        // The two name lines get the bold face and all other text views the regular one, whether
        // or not they were attached.
        nameView.setTypeface(fBold);
        backName.setTypeface(fBold);
        designationView.setTypeface(fRegular);
        phoneView.setTypeface(fRegular);
        emailView.setTypeface(fRegular);
        websiteView.setTypeface(fRegular);
        backSubtitle.setTypeface(fRegular);
        frontTitle.setTypeface(fRegular);

    }

    /**
     * 0 shows the front and any other value shows the back; INVISIBLE rather than GONE keeps both
     * faces measured at full size in the shared container, so switching does not change the
     * layout.
     */
    public void setFaceVisible(int side) {
        if (side == 0) {
            frontFace.setVisibility(VISIBLE);
            backFace.setVisibility(INVISIBLE);
        } else {
            frontFace.setVisibility(INVISIBLE);
            backFace.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds the whole tree under root and sets every view field the setters use; each call adds
     * another full tree to root and repoints the fields to the newest views.
     */
    public void setCard(RelativeLayout root) {
        // Both faces are full-size children of this one RelativeLayout, so they overlap exactly
        // and visibility decides which one is seen.
        RelativeLayout baseLayout = new RelativeLayout(this.context);
        baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(baseLayout);

        // CREATE FRONT FACE

        frontFace = new LinearLayout(this.context);
        frontFace.setBackgroundColor(Color.parseColor("#ececee"));
        frontFace.setOrientation(LinearLayout.VERTICAL);
        frontFace.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        baseLayout.addView(frontFace);

        // Fills the front face; being a RelativeLayout lets the address strip pin to the bottom
        // and the rest sit above it by id.
        RelativeLayout containerSuperTop = new RelativeLayout(this.context);
        containerSuperTop.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frontFace.addView(containerSuperTop);

        // FRONT TITLE

        frontTitle = new TextView(this.context);
        frontTitle.setBackgroundColor(Color.parseColor("#fefefe"));
        // Id 1 is the anchor for containerBelowTitle's ABOVE rule; RelativeLayout matches ids only
        // among siblings, and both are children of containerSuperTop.
        frontTitle.setId(Integer.parseInt("1"));
        frontTitle.setGravity(Gravity.CENTER);
        frontTitle.setPadding(DisplayUtils.toDevicePixels(this.context, 30), 0, DisplayUtils.toDevicePixels(this.context, 30), 0);

        // The address strip is 75 units tall after DisplayUtils.toDevicePixels, fills the width
        // and, with ALIGN_PARENT_BOTTOM, sits at the foot of the front face.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.toDevicePixels(this.context, 75));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        frontTitle.setText(cardData.getAddress());
        // Every text size here goes through DisplayUtils.scaleForDeviceType, so the numbers
        // written are its inputs, not the sizes finally set.
        frontTitle.setTextSize(DisplayUtils.scaleForDeviceType(this.context, 15));
        frontTitle.setTextColor(Color.parseColor("#7a7b7f"));
        frontTitle.setLayoutParams(titleParams);
        containerSuperTop.addView(frontTitle);

        // FRONT MAIN

        RelativeLayout containerBelowTitle = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams containerBelowTitleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Stretches from the top of containerSuperTop down to the top edge of the address strip.
        containerBelowTitleParams.addRule(RelativeLayout.ABOVE, 1);
        containerBelowTitle.setLayoutParams(containerBelowTitleParams);
        containerSuperTop.addView(containerBelowTitle);

        frontInfo = new LinearLayout(this.context);
        frontInfo.setPadding(DisplayUtils.toDevicePixels(this.context, 14),
                DisplayUtils.toDevicePixels(this.context, 14),
                DisplayUtils.toDevicePixels(this.context, 14),
                DisplayUtils.toDevicePixels(this.context, 14));
        // Starts in defaultColor; setAccentColor repaints it later.
        frontInfo.setBackgroundColor(defaultColor);
        frontInfo.setGravity(Gravity.CENTER);
        frontInfo.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams frontInfoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Id 2 is containerIcons, a sibling in containerBelowTitle; RelativeLayout resolves the
        // rule at layout time, so the colored block ends where the contact panel begins even
        // though that panel is added later.
        frontInfoParams.addRule(RelativeLayout.ABOVE, 2);
        frontInfo.setLayoutParams(frontInfoParams);
        containerBelowTitle.addView(frontInfo);

        // The user picture is shown only when the path is non-null, non-empty and names an
        // existing file; otherwise no logo views are made and frontLogoCircle stays null.
        if (cardData.getUserPicPath() != null && !cardData.getUserPicPath().equals("")) {

            if (new File(cardData.getUserPicPath()).exists()) {

                RelativeLayout containerLogo = new RelativeLayout(this.context);

                // A 90 by 90 box with 15 below it, added first in the vertical block so the
                // picture sits above the name.
                LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(this.context, 90), DisplayUtils.toDevicePixels(this.context, 90));
                logoParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(this.context, 15));
                containerLogo.setLayoutParams(logoParams);
                frontInfo.addView(containerLogo);

                frontLogoCircle = new ImageView(this.context);
                RelativeLayout.LayoutParams logoBgParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                frontLogoCircle.setLayoutParams(logoBgParams);
                frontLogoCircle.setImageResource(R.drawable.circle);
                // The circle drawable tinted light grey forms a ring behind the picture.
                frontLogoCircle.setColorFilter(Color.parseColor("#f4f4f4"));
                containerLogo.addView(frontLogoCircle);

                ImageView frontLogo = new ImageView(this.context);
                RelativeLayout.LayoutParams logoParams2 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The 2-unit inset on each side lets the tinted circle show as a ring: in the
                // 90-unit box the picture gets 86 by 86.
                logoParams2.setMargins(DisplayUtils.toDevicePixels(this.context, 2), DisplayUtils.toDevicePixels(this.context, 2), DisplayUtils.toDevicePixels(this.context, 2), DisplayUtils.toDevicePixels(this.context, 2));
                frontLogo.setLayoutParams(logoParams2);
                containerLogo.addView(frontLogo);
                // The decoded file goes through DisplayUtils.toCircleBitmap before display, and
                // decoding runs synchronously each time the card is built.
                frontLogo.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getUserPicPath())));
            }
        }

        nameView = new TextView(this.context);
        nameView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both names are upper-cased and joined by one space, e.g. first name "ab" and last name
        // "cd" give "AB CD"; an empty last name leaves a trailing space.
        nameView.setText(cardData.getFirstName().toUpperCase() + " " + cardData.getLastName().toUpperCase());
        nameView.setTextSize(DisplayUtils.scaleForDeviceType(this.context, 22));
        nameView.setTextColor(Color.parseColor("#f4f4f4"));
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        frontInfo.addView(nameView);

        designationView = new TextView(this.context);
        designationView.setAlpha(0.9f);
        LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        designationView.setLayoutParams(subTitleParams);
        designationView.setText(cardData.getPost());
        designationView.setTextSize(DisplayUtils.scaleForDeviceType(this.context, 13));
        designationView.setTextColor(Color.parseColor("#f4f4f4"));

        // Attached only when the post is not exactly empty; there is no trim here, so a post of
        // only spaces still adds the line.
        if (!cardData.getPost().equals("")) {
            frontInfo.addView(designationView);
        }

        LinearLayout containerIcons = new LinearLayout(this.context);
        // Id 2 anchors frontInfo's ABOVE rule.
        containerIcons.setId(Integer.parseInt("2"));
        containerIcons.setGravity(Gravity.CENTER_VERTICAL);
        containerIcons.setPadding(DisplayUtils.toDevicePixels(this.context, 18),
                DisplayUtils.toDevicePixels(this.context, 20),
                DisplayUtils.toDevicePixels(this.context, 18),
                DisplayUtils.toDevicePixels(this.context, 20)
        );
        containerIcons.setBackgroundColor(Color.parseColor("#fefefe"));
        containerIcons.setOrientation(LinearLayout.VERTICAL);
        // Wraps its height to the rows actually added and sticks to the bottom of
        // containerBelowTitle with 40 of side margin and 20 above and below, so it shows as an
        // inset white panel.
        RelativeLayout.LayoutParams containerIconsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerIconsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        containerIconsParams.setMargins(DisplayUtils.toDevicePixels(this.context, 40),
                DisplayUtils.toDevicePixels(this.context, 20),
                DisplayUtils.toDevicePixels(this.context, 40),
                DisplayUtils.toDevicePixels(this.context, 20)
        );
        containerIcons.setLayoutParams(containerIconsParams);

        containerBelowTitle.addView(containerIcons);

        // Each contact row is a 20 by 20 icon followed by its text, centered vertically; the row
        // is built in full even if it is then left out.
        LinearLayout containerPhoneNumber = new LinearLayout(this.context);
        containerPhoneNumber.setGravity(Gravity.CENTER_VERTICAL);
        containerPhoneNumber.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        phoneIcon = new ImageView(this.context);
        // Icon tints start at defaultColor and follow setAccentColor afterwards.
        phoneIcon.setColorFilter(defaultColor);

        phoneIcon.setImageResource(R.drawable.ic_phone);

        LinearLayout.LayoutParams iconPhoneParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(this.context, 20), DisplayUtils.toDevicePixels(this.context, 20));
        phoneIcon.setLayoutParams(iconPhoneParams);
        containerPhoneNumber.addView(phoneIcon);

        phoneView = new TextView(this.context);
        LinearLayout.LayoutParams phoneViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneViewParams.setMargins(DisplayUtils.toDevicePixels(this.context, 15), 0, 0, 0);

        phoneView.setText(cardData.getPhone());
        phoneView.setTextSize(DisplayUtils.scaleForDeviceType(this.context, 15));
        phoneView.setTextColor(Color.parseColor("#7c7d81"));
        phoneView.setTypeface(Typeface.DEFAULT);
        phoneView.setLayoutParams(phoneViewParams);
        containerPhoneNumber.addView(phoneView);

        // A row is attached only when its trimmed text is non-empty, so the panel shrinks for
        // blank fields; with all three blank it holds only its padding.
        if (cardData.getPhone().trim().length() > 0) {
            containerIcons.addView(containerPhoneNumber);
        }

        LinearLayout containerEmail = new LinearLayout(this.context);
        containerEmail.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams contIConsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The email and website rows carry a 26-unit top margin to space them from the row above;
        // the phone row, which comes first, has none.
        contIConsParams.setMargins(0, DisplayUtils.toDevicePixels(this.context, 26), 0, 0);
        containerEmail.setLayoutParams(contIConsParams);

        emailIcon = new ImageView(this.context);
        emailIcon.setColorFilter(defaultColor);
        emailIcon.setImageResource(R.drawable.ic_email);

        LinearLayout.LayoutParams iconEmailParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(this.context, 20), DisplayUtils.toDevicePixels(this.context, 20));
        emailIcon.setLayoutParams(iconEmailParams);
        containerEmail.addView(emailIcon);

        emailView = new TextView(this.context);
        LinearLayout.LayoutParams emailViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emailViewParams.setMargins(DisplayUtils.toDevicePixels(this.context, 12), 0, 0, 0);

        emailView.setText(cardData.getEmail());
        emailView.setTextSize(DisplayUtils.scaleForDeviceType(this.context, 15));
        emailView.setTextColor(Color.parseColor("#7c7d81"));
        emailView.setTypeface(Typeface.DEFAULT);
        emailView.setLayoutParams(emailViewParams);
        containerEmail.addView(emailView);

        if (cardData.getEmail().trim().length() > 0) {
            containerIcons.addView(containerEmail);
        }

        LinearLayout containerWebsite = new LinearLayout(this.context);
        containerWebsite.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams contIConsParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contIConsParams2.setMargins(0, DisplayUtils.toDevicePixels(this.context, 26), 0, 0);
        containerWebsite.setLayoutParams(contIConsParams2);

        websiteIcon = new ImageView(this.context);
        websiteIcon.setColorFilter(defaultColor);
        websiteIcon.setImageResource(R.drawable.ic_website);

        LinearLayout.LayoutParams iconWebParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(this.context, 20), DisplayUtils.toDevicePixels(this.context, 20));
        websiteIcon.setLayoutParams(iconWebParams);
        containerWebsite.addView(websiteIcon);

        websiteView = new TextView(this.context);
        LinearLayout.LayoutParams websiteViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        websiteViewParams.setMargins(DisplayUtils.toDevicePixels(this.context, 12), 0, 0, 0);

        websiteView.setText(cardData.getWebsite());
        websiteView.setTextSize(DisplayUtils.scaleForDeviceType(this.context, 15));
        websiteView.setTextColor(Color.parseColor("#7c7d81"));
        websiteView.setTypeface(Typeface.DEFAULT);
        websiteView.setLayoutParams(websiteViewParams);
        containerWebsite.addView(websiteView);

        if (cardData.getWebsite().trim().length() > 0) {
            containerIcons.addView(containerWebsite);
        }


        // CREATE BACK FACE

        backFace = new LinearLayout(this.context);
        // Added to baseLayout after frontFace, so it draws on top whenever both are visible.
        backFace.setBackgroundColor(Color.parseColor("#2f2f2f"));
        backFace.setOrientation(LinearLayout.VERTICAL);
        backFace.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        baseLayout.addView(backFace);

        // Starts hidden so a new card shows its front until setFaceVisible changes it.
        backFace.setVisibility(View.INVISIBLE);

        backTopBar = new LinearLayout(this.context);
        backTopBar.setBackgroundColor(defaultColor);
        LinearLayout.LayoutParams backTopBarParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // Height 0 with weights 1, 16 and 1 splits the back face among top bar, white panel and
        // bottom bar by those shares: on a 180-pixel-tall back face that is 10, 160 and 10.
        backTopBarParams.weight = 1;
        backTopBar.setLayoutParams(backTopBarParams);
        backFace.addView(backTopBar);

        LinearLayout containerBackMain = new LinearLayout(this.context);
        containerBackMain.setOrientation(LinearLayout.VERTICAL);
        containerBackMain.setPadding(DisplayUtils.toDevicePixels(this.context, 15),
                DisplayUtils.toDevicePixels(this.context, 15),
                DisplayUtils.toDevicePixels(this.context, 15),
                DisplayUtils.toDevicePixels(this.context, 15));
        containerBackMain.setGravity(Gravity.CENTER);
        containerBackMain.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams containerBackMainParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        containerBackMainParams.weight = 16;
        containerBackMain.setLayoutParams(containerBackMainParams);
        backFace.addView(containerBackMain);

        // Same guard as the front picture, on the company logo path; when it fails backLogoCircle
        // stays null, which setAccentColor checks.
        if (cardData.getCompanyLogoPath() != null && !cardData.getCompanyLogoPath().equals("")) {

            if (new File(cardData.getCompanyLogoPath()).exists()) {
                RelativeLayout containerLogo2 = new RelativeLayout(this.context);

                // A 74 by 74 box with 10 below, placed above the business title.
                LinearLayout.LayoutParams logoBgParams2 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(this.context, 74), DisplayUtils.toDevicePixels(this.context, 74));
                logoBgParams2.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(this.context, 10));

                containerLogo2.setLayoutParams(logoBgParams2);
                containerBackMain.addView(containerLogo2);

                backLogoCircle = new ImageView(this.context);
                RelativeLayout.LayoutParams logoBgParams3 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                backLogoCircle.setLayoutParams(logoBgParams3);
                backLogoCircle.setImageResource(R.drawable.circle);
                // Unlike the front ring, this ring takes the accent color, so setAccentColor
                // repaints it.
                backLogoCircle.setColorFilter(defaultColor);
                containerLogo2.addView(backLogoCircle);

                ImageView backLogo = new ImageView(this.context);
                RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                logoParams.setMargins(DisplayUtils.toDevicePixels(this.context, 2),
                        DisplayUtils.toDevicePixels(this.context, 2),
                        DisplayUtils.toDevicePixels(this.context, 2),
                        DisplayUtils.toDevicePixels(this.context, 2));
                backLogo.setLayoutParams(logoParams);
                containerLogo2.addView(backLogo);
                backLogo.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getCompanyLogoPath())));
            }
        }

        backName = new TextView(this.context);
        LinearLayout.LayoutParams backNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backName.setLayoutParams(backNameParams);
        backName.setText(cardData.getBusinessTitle());
        backName.setTextSize(DisplayUtils.scaleForDeviceType(this.context, 22));
        // The business title starts in defaultColor and follows the accent color afterwards.
        backName.setTextColor(defaultColor);
        backName.setTypeface(Typeface.DEFAULT_BOLD);
        containerBackMain.addView(backName);

        backSubtitle = new TextView(this.context);
        backSubtitle.setAlpha(0.9f);
        backSubtitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shown upper-cased, but attached only when the raw description is not exactly empty.
        backSubtitle.setText(cardData.getBusinessDescription().toUpperCase());
        backSubtitle.setTextSize(DisplayUtils.scaleForDeviceType(this.context, 15));
        backSubtitle.setTextColor(Color.parseColor("#707070"));
        if (!cardData.getBusinessDescription().equals("")) {
            containerBackMain.addView(backSubtitle);
        }

        backBottomBar = new LinearLayout(this.context);
        backBottomBar.setBackgroundColor(defaultColor);
        LinearLayout.LayoutParams backBottomBar2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        backBottomBar2Params.weight = 1;
        backBottomBar.setLayoutParams(backBottomBar2Params);
        backFace.addView(backBottomBar);

    }
}
