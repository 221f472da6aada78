/*
 * Builds a two-sided business card entirely in code from a CardData record, then lets callers
 * recolor, change fonts and flip sides. The constructor calls setCard, which creates every view
 * and stores the ones that later change in fields. setAccentColor, setFontIndex and showSide only
 * work on those fields, so they rely on setCard having run first. The front and back are stacked
 * full-size in one square container. The back starts INVISIBLE, and showSide swaps which of the
 * two layers shows. Accent-colored parts start with the default accent, and bold text starts as
 * the system default font until the setters change them.
 */
package app.card;

import android.annotation.SuppressLint;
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
import app.jalradex.visitingcardcreator.classes.SquareRelativeLayout2;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

@SuppressLint("WrongConstant")
public class BusinessCardView9 extends SquareRelativeLayout2 {
    Context context;
    CardData cardData;
    LinearLayout frontLayer, backLayer;
    LinearLayout namePanel, backTopBar, backBottomBar;
    TextView nameText, positionText, phoneText, emailText, websiteText,
            organizationText, entryText, addressText;
    ImageView logoCircle, photoCircle, phoneIcon, emailIcon, websiteIcon;

    /**
     * Default accent, used when the views are first built and as the fallback when setAccentColor
     * is passed -1.
     */
    int accentColor = Color.parseColor("#480048");

    /**
     * Building happens here, at the end of construction, so every field the public setters touch
     * is filled before the object is returned.
     */
    public BusinessCardView9(Context context, AttributeSet attributeSet,
                             CardData cardData) {
        super(context, attributeSet);
        this.context = context;
        this.cardData = cardData;
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        setBackgroundColor(Color.WHITE);
        setCard(this);
    }

    /**
     * Tints every accent-colored part of both sides with one color. Because Color.WHITE is -1 as
     * an int, passing white also gives the default accent.
     */
    public void setAccentColor(int color) {
        // -1 selects the default accent color
        if (color == -1)
            color = accentColor;

        organizationText.setTextColor(color);
        // logoCircle exists only when a company logo file was found in setCard, so it may be null
        // here.
        if (logoCircle != null)
            logoCircle.setColorFilter(color);
        phoneIcon.setColorFilter(color);
        emailIcon.setColorFilter(color);
        websiteIcon.setColorFilter(color);

        // The front name panel and both back bars take the color as a solid background, while the
        // icons and the logo ring are tinted through a color filter.
        namePanel.setBackgroundColor(color);

        backBottomBar.setBackgroundColor(color);
        backTopBar.setBackgroundColor(color);

    }

    /**
     * Index 0 picks the system default and default-bold typefaces. Any other index loads both
     * faces from assets under "fonts/" using the same index into FontCatalog's regular and bold
     * file arrays, so f must be a valid index there. Both files are read again on every call.
     */
    public void setFontIndex(int f) {

        Typeface REGULAR_FONT = null, BOLD_FONT = null;

        if (f == 0) {
            REGULAR_FONT = Typeface.DEFAULT;
            BOLD_FONT = Typeface.DEFAULT_BOLD;
        } else {
            REGULAR_FONT = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + FontCatalog.regularFontFiles[f]);
            BOLD_FONT = Typeface.createFromAsset(context.getAssets(), "fonts/"
                    + FontCatalog.boldFontFiles[f]);
        }

        // Only the name and the organization get the bold face; every other text gets the regular
        // one.
        nameText.setTypeface(BOLD_FONT);
        organizationText.setTypeface(BOLD_FONT);

        positionText.setTypeface(REGULAR_FONT);
        phoneText.setTypeface(REGULAR_FONT);
        emailText.setTypeface(REGULAR_FONT);
        websiteText.setTypeface(REGULAR_FONT);
        entryText.setTypeface(REGULAR_FONT);
        addressText.setTypeface(REGULAR_FONT);

    }

    /**
     * 0 shows the front and any other value shows the back. INVISIBLE hides a layer without
     * removing it from layout, so the card keeps its size while it flips.
     */
    public void showSide(int s) {
        if (s == 0) {
            frontLayer.setVisibility(View.VISIBLE);
            backLayer.setVisibility(View.INVISIBLE);
        } else {
            frontLayer.setVisibility(View.INVISIBLE);
            backLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the whole view tree under layout and assigns the view fields. Two sibling ids link
     * the RelativeLayout rules: the address strip has id 1 and the contact block has id 2. The
     * front area above the address strip holds the name panel, which sits above the contact block.
     * Optional parts such as the photo, position, contact rows, logo and description are added
     * only when CardData has a value for them.
     */
    @SuppressLint("WrongConstant")
    public void setCard(final RelativeLayout layout) {

        // Square container that holds both layers. The back layer is added after the front, so it
        // draws on top and must stay hidden to show the front.
        RelativeLayout l1 = new SquareRelativeLayout2(context);
        l1.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        layout.addView(l1);

        frontLayer = new LinearLayout(context);
        frontLayer.setBackgroundColor(Color.parseColor("#ececee"));
        frontLayer.setOrientation(LinearLayout.VERTICAL);
        frontLayer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        l1.addView(frontLayer);

        RelativeLayout l11 = new RelativeLayout(context);
        l11.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        frontLayer.addView(l11);

        addressText = new TextView(context);
        addressText.setBackgroundColor(Color.parseColor("#fefefe"));
        // Id 1 lets l11Up place itself above this strip.
        addressText.setId(Integer.parseInt("1"));
        addressText.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
        addressText.setPadding(DisplayUtils.toDevicePixels(context, 30), 0,
                DisplayUtils.toDevicePixels(context, 30), 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.toDevicePixels(context, 75));
        // Fixed-height strip pinned to the bottom of the front side.
        layoutParams
                .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addressText.setText(cardData.getAddress());
        addressText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        addressText.setTextColor(Color.parseColor("#7a7b7f"));
        addressText.setLayoutParams(layoutParams);
        l11.addView(addressText);

        RelativeLayout l11Up = new RelativeLayout(context);

        RelativeLayout.LayoutParams l11UpLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fills all the front space left above the address strip with id 1.
        l11UpLP.addRule(RelativeLayout.ABOVE, Integer.parseInt("1"));
        l11Up.setLayoutParams(l11UpLP);

        l11.addView(l11Up);

        namePanel = new LinearLayout(context);

        namePanel.setPadding(DisplayUtils.toDevicePixels(context, 14),
                DisplayUtils.toDevicePixels(context, 14),
                DisplayUtils.toDevicePixels(context, 14),
                DisplayUtils.toDevicePixels(context, 14));

        namePanel.setBackgroundColor(accentColor);
        namePanel.setGravity(Gravity.CENTER);
        namePanel.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams namePanelLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Ties the name panel to the contact block with id 2, which is added to the same parent
        // later. RelativeLayout resolves sibling ids at layout time, so the order of addView does
        // not matter.
        namePanelLP.addRule(RelativeLayout.ABOVE, Integer.parseInt("2"));
        namePanel.setLayoutParams(namePanelLP);

        l11Up.addView(namePanel);

        // The photo is built only for a non-null, non-empty path that names an existing file.
        if (cardData.getUserPicPath() != null && !cardData.getUserPicPath().equals("")
                && new File(cardData.getUserPicPath()).exists()) {
            RelativeLayout l1121 = new RelativeLayout(context);
            LinearLayout.LayoutParams l1121LP = new LinearLayout.LayoutParams(
                    DisplayUtils.toDevicePixels(context, 50),
                    DisplayUtils.toDevicePixels(context, 50));
            l1121LP.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 15));
            l1121.setLayoutParams(l1121LP);
            namePanel.addView(l1121);
            // Set to GONE right after being added, so the photo block takes no room in the name
            // panel.
            l1121.setVisibility(View.GONE);
            photoCircle = new ImageView(context);
            RelativeLayout.LayoutParams photoLP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            photoCircle.setLayoutParams(photoLP);
            photoCircle.setImageResource(R.drawable.circle);
            photoCircle.setColorFilter(Color.parseColor("#f4f4f4"));
            l1121.addView(photoCircle);

            ImageView photo = new ImageView(context);
            RelativeLayout.LayoutParams photoLP2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The 2-unit inset leaves a thin ring of the #f4f4f4 circle drawable showing around
            // the round photo.
            photoLP2.setMargins(DisplayUtils.toDevicePixels(context, 2),
                    DisplayUtils.toDevicePixels(context, 2),
                    DisplayUtils.toDevicePixels(context, 2),
                    DisplayUtils.toDevicePixels(context, 2));
            photo.setLayoutParams(photoLP2);
            l1121.addView(photo);

            // The file is decoded and cropped to a circle by DisplayUtils.toCircleBitmap.
            photo.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory
                    .decodeFile(cardData.getUserPicPath())));
        }

        nameText = new TextView(context);
        nameText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Both name parts must be non-null because toUpperCase is called on each. For example,
        // "Ann" and "Lee" become "ANN LEE".
        nameText.setText(cardData.getFirstName().toUpperCase() + " "
                + cardData.getLastName().toUpperCase());
        nameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        nameText.setTextColor(Color.parseColor("#f4f4f4"));
        // Starts bold with the default face until setFontIndex replaces it.
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        namePanel.addView(nameText);

        positionText = new TextView(context);
        positionText.setAlpha(0.9f);

        LinearLayout.LayoutParams positionLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        positionText.setLayoutParams(positionLP);
        positionText.setText(cardData.getPost());
        positionText.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        positionText.setTextColor(Color.parseColor("#f4f4f4"));
        // The position line is added only when the post is non-empty. The post must be non-null
        // for equals to be called on it.
        if (!cardData.getPost().equals(""))
            namePanel.addView(positionText);

        LinearLayout l112 = new LinearLayout(context);

        // Id 2 is the anchor the name panel uses to stay above this block.
        l112.setId(Integer.parseInt("2"));
        l112.setGravity(Gravity.CENTER_VERTICAL);
        l112.setPadding(DisplayUtils.toDevicePixels(context, 18),
                DisplayUtils.toDevicePixels(context, 20),
                DisplayUtils.toDevicePixels(context, 18),
                DisplayUtils.toDevicePixels(context, 20));
        l112.setBackgroundColor(Color.parseColor("#fefefe"));
        l112.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams l112LP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Pinned to the bottom of the area above the address, with margins that inset it from the
        // sides and from the strip.
        l112LP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        l112LP.setMargins(DisplayUtils.toDevicePixels(context, 40),
                DisplayUtils.toDevicePixels(context, 20),
                DisplayUtils.toDevicePixels(context, 40),
                DisplayUtils.toDevicePixels(context, 20));
        l112.setLayoutParams(l112LP);
        l11Up.addView(l112);

        LinearLayout phone = new LinearLayout(context);
        phone.setGravity(Gravity.CENTER_VERTICAL);
        phone.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        phoneIcon = new ImageView(context);
        // Each contact icon starts with the default accent, and setAccentColor later retints all
        // three.
        phoneIcon.setColorFilter(accentColor);
        phoneIcon.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams phoneIconLP = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 20),
                DisplayUtils.toDevicePixels(context, 20));
        phoneIcon.setLayoutParams(phoneIconLP);
        phone.addView(phoneIcon);

        phoneText = new TextView(context);
        LinearLayout.LayoutParams phoneTextLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneTextLP.setMargins(DisplayUtils.toDevicePixels(context, 15), 0, 0, 0);
        phoneText.setText(cardData.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        phoneText.setTextColor(Color.parseColor("#7c7d81"));
        phoneText.setTypeface(Typeface.DEFAULT);
        phoneText.setLayoutParams(phoneTextLP);
        phone.addView(phoneText);
        // Each contact row is added only when its trimmed text is non-empty, in the order phone,
        // email, website. A whitespace-only phone therefore leaves no row.
        if (cardData.getPhone().trim().length() > 0)
            l112.addView(phone);

        LinearLayout email = new LinearLayout(context);
        email.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams emailLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Email and website rows carry a 26-unit top margin for spacing, while the phone row has
        // none. If the phone is missing, the email row still keeps its top gap.
        emailLP.setMargins(0, DisplayUtils.toDevicePixels(context, 26), 0, 0);
        email.setLayoutParams(emailLP);

        emailIcon = new ImageView(context);
        emailIcon.setColorFilter(accentColor);
        emailIcon.setImageResource(R.drawable.ic_email);
        LinearLayout.LayoutParams emailIconLP = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 20),
                DisplayUtils.toDevicePixels(context, 20));
        emailIcon.setLayoutParams(emailIconLP);
        email.addView(emailIcon);

        emailText = new TextView(context);
        LinearLayout.LayoutParams emailTextLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        emailTextLP.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        emailText.setText(cardData.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailText.setTextColor(Color.parseColor("#7c7d81"));
        emailText.setTypeface(Typeface.DEFAULT);
        emailText.setLayoutParams(emailTextLP);
        email.addView(emailText);
        if (cardData.getEmail().trim().length() > 0)
            l112.addView(email);

        LinearLayout website = new LinearLayout(context);
        website.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams websiteLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        websiteLP.setMargins(0, DisplayUtils.toDevicePixels(context, 26), 0, 0);
        website.setLayoutParams(websiteLP);

        websiteIcon = new ImageView(context);
        websiteIcon.setColorFilter(accentColor);
        websiteIcon.setImageResource(R.drawable.ic_website);
        LinearLayout.LayoutParams websiteIconLP = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 20),
                DisplayUtils.toDevicePixels(context, 20));
        websiteIcon.setLayoutParams(websiteIconLP);
        website.addView(websiteIcon);

        websiteText = new TextView(context);
        LinearLayout.LayoutParams websiteTextLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        websiteTextLP.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        websiteText.setText(cardData.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteText.setTextColor(Color.parseColor("#7c7d81"));
        websiteText.setTypeface(Typeface.DEFAULT);
        websiteText.setLayoutParams(websiteTextLP);
        website.addView(websiteText);
        if (cardData.getWebsite().trim().length() > 0)
            l112.addView(website);

        // Back side stacked over the front in the same container. Its three children are split
        // vertically by weight 1:16:1, so on a 360-pixel-tall card the bars get 20 pixels each and
        // the middle gets 320.
        backLayer = new LinearLayout(context);
        backLayer.setBackgroundColor(Color.parseColor("#2f2f2f"));
        backLayer.setOrientation(LinearLayout.VERTICAL);
        backLayer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        l1.addView(backLayer);

        // Starts hidden so the front shows until showSide picks the back.
        backLayer.setVisibility(View.INVISIBLE);

        backTopBar = new LinearLayout(context);
        backTopBar.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams backTopBarLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        backTopBarLP.weight = 1;
        backTopBar.setLayoutParams(backTopBarLP);
        backLayer.addView(backTopBar);

        LinearLayout l122 = new LinearLayout(context);
        l122.setOrientation(LinearLayout.VERTICAL);
        l122.setPadding(DisplayUtils.toDevicePixels(context, 15),
                DisplayUtils.toDevicePixels(context, 15),
                DisplayUtils.toDevicePixels(context, 15),
                DisplayUtils.toDevicePixels(context, 15));
        l122.setGravity(Gravity.CENTER);
        l122.setBackgroundColor(Color.parseColor("#fefefe"));

        LinearLayout.LayoutParams l122LP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        l122LP.weight = 16;
        l122.setLayoutParams(l122LP);

        backLayer.addView(l122);

        // Same file check as the photo. When it fails, logoCircle stays null, which is why
        // setAccentColor checks it.
        if (cardData.getCompanyLogoPath() != null && !cardData.getCompanyLogoPath().equals("")
                && new File(cardData.getCompanyLogoPath()).exists()) {
            RelativeLayout l1222 = new RelativeLayout(context);

            LinearLayout.LayoutParams l1222LP = new LinearLayout.LayoutParams(
                    DisplayUtils.toDevicePixels(context, 74),
                    DisplayUtils.toDevicePixels(context, 74));
            l1222LP.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));
            l1222.setLayoutParams(l1222LP);

            l122.addView(l1222);

            logoCircle = new ImageView(context);
            RelativeLayout.LayoutParams logoLP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            logoCircle.setLayoutParams(logoLP);
            logoCircle.setImageResource(R.drawable.circle);
            // The logo ring is the accent-colored circle drawable, with the logo inset 2 units
            // inside it.
            logoCircle.setColorFilter(accentColor);
            l1222.addView(logoCircle);

            ImageView logo = new ImageView(context);

            RelativeLayout.LayoutParams logoLP2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            logoLP2.setMargins(DisplayUtils.toDevicePixels(context, 2),
                    DisplayUtils.toDevicePixels(context, 2),
                    DisplayUtils.toDevicePixels(context, 2),
                    DisplayUtils.toDevicePixels(context, 2));
            logo.setLayoutParams(logoLP2);
            l1222.addView(logo);

            logo.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory
                    .decodeFile(cardData.getCompanyLogoPath())));
        }

        organizationText = new TextView(context);
        LinearLayout.LayoutParams cardLP2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        organizationText.setLayoutParams(cardLP2);
        organizationText.setText(cardData.getBusinessTitle());
        organizationText.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        // The organization title is the back side's accent-colored text.
        organizationText.setTextColor(accentColor);
        organizationText.setTypeface(Typeface.DEFAULT_BOLD);
        l122.addView(organizationText);

        entryText = new TextView(context);
        entryText.setAlpha(0.9f);
        LinearLayout.LayoutParams entryTextLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        entryText.setLayoutParams(entryTextLP);
        // Shown in upper case. The check that follows uses the untrimmed original, so a
        // description of spaces is still added, unlike the contact rows.
        entryText.setText(cardData.getBusinessDescription().toUpperCase());
        entryText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        entryText.setTextColor(Color.parseColor("#707070"));
        if (!cardData.getBusinessDescription().equals(""))
            l122.addView(entryText);

        backBottomBar = new LinearLayout(context);
        backBottomBar.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams backBottomBarLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        backBottomBarLP.weight = 1;
        backBottomBar.setLayoutParams(backBottomBarLP);
        backLayer.addView(backBottomBar);

    }
}
