/*
 * Builds a two-sided visiting card in code from one CardData. The constructor calls setCard, which
 * creates every view, fills it from the card and keeps the views that are restyled later in
 * fields. The front has a light upper area with the company title and description on top and an
 * optional photo, name and post at the bottom, over an accent-coloured panel of contact lines. The
 * back shows an optional logo, the title and the description, centred. Both sides are stacked in
 * one inner container and showFront picks which one is visible; setAccentColor and setFontStyle
 * only work on the views that setCard has already created.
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

import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

public class BlueCardLayout extends RelativeLayout {

    Context context;
    LinearLayout frontPanel, frontRoot, backPanel;
    /**
     * Default accent used at build time for the front panel, the full name and the back title. It
     * is also the fallback that setAccentColor applies for -1.
     */
    int accentColor = Color.parseColor("#013a94");

    /**
     * setCard creates every one of these even when the matching card field is empty and the view
     * is never attached. The restyling methods can therefore set them without null checks.
     */
    TextView titleView, subtitleView, phoneView, emailView, websiteView,
            backTitleView, backSubtitleView, addressView, fullNameView, designationView;

    /**
     * Read only while setCard builds the views, since each text is copied into its view once.
     * Later changes to this object do not reach the card.
     */
    CardData card;

    public BlueCardLayout(Context context, AttributeSet attrs, CardData cd) {
        super(context, attrs);
        this.context = context;
        // Must be assigned before setCard runs at the end of the constructor, because setCard
        // dereferences it for every text.
        this.card = cd;

        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        // Builds the whole view tree into this layout. The view fields stay null until this
        // returns.
        setCard(this);
    }

    /**
     * -1 restores the default accent, and Color.WHITE is also -1, so white cannot be chosen here.
     * Only the company title and the two panels change colour. The full name keeps the default
     * accent, and the back-side texts turn light like the front contact lines.
     */
    public void setAccentColor(int color) {
        if (color == -1) {
            color = accentColor;
        }
        titleView.setTextColor(color);
        frontPanel.setBackgroundColor(color);
        backPanel.setBackgroundColor(color);
        // These two views were built in accentColor on a white back panel. Once the panel takes
        // the accent colour they would blend into it, which is why they switch to light grey here.
        backTitleView.setTextColor(Color.parseColor("#f4f4f4"));
        backSubtitleView.setTextColor(Color.parseColor("#f4f4f4"));
    }

    /**
     * 0 keeps the platform faces. Any other value indexes both FontCatalog.regularFontFiles and
     * FontCatalog.boldFontFiles, so it must be a valid index in each or an
     * ArrayIndexOutOfBoundsException is thrown. Each non-zero call loads two typefaces from the
     * assets folder "fonts/".
     */
    public void setFontStyle(int font) {

        Typeface type = null, type1;

        if (font == 0) {
            type = Typeface.DEFAULT;
            type1 = Typeface.DEFAULT_BOLD;
        } else {
            type = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[font]);
            type1 = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[font]);
        }


        // The bold face goes only to the full name and the two company titles, the three views
        // built with DEFAULT_BOLD. Every other text gets the regular face.
        fullNameView.setTypeface(type1);
        titleView.setTypeface(type1);
        backTitleView.setTypeface(type1);
        designationView.setTypeface(type);
        phoneView.setTypeface(type);
        subtitleView.setTypeface(type);
        websiteView.setTypeface(type);
        addressView.setTypeface(type);
        backSubtitleView.setTypeface(type);
        emailView.setTypeface(type);
    }



    // 0 shows the front side, any other value the back side
    public void showFront(int id) {
        if (id == 0) {
            frontRoot.setVisibility(VISIBLE);
            // The hidden side is made INVISIBLE rather than GONE, so both sides keep their place
            // in the shared container.
            backPanel.setVisibility(INVISIBLE);
        } else {
            frontRoot.setVisibility(INVISIBLE);
            backPanel.setVisibility(VISIBLE);
        }
    }

    /**
     * Receives the view to build into; the constructor passes this. Each call adds a fresh inner
     * container to parent2 and points every view field at the new tree.
     */
    public void setCard(RelativeLayout parent2) {

        // Inner container that stacks the front and the back on top of each other. backPanel is
        // added after frontRoot, so it draws above it whenever both are visible.
        RelativeLayout parent = new RelativeLayout(context);
        parent.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        parent2.addView(parent);


        frontRoot = new LinearLayout(context);
        frontRoot.setOrientation(LinearLayout.VERTICAL);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frontRoot.setLayoutParams(param);

        parent.addView(frontRoot);


        RelativeLayout ll1 = new RelativeLayout(context);
        ll1.setBackgroundColor(Color.parseColor("#f4f4f4"));
        ll1.setPadding(DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15));
        // With zero height, the weights 2.3 and 1 split frontRoot vertically. This light area gets
        // 2.3 / 3.3, about 70 percent of the height, and frontPanel gets the remaining 30 percent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 2.3f;
        ll1.setLayoutParams(params);

        frontRoot.addView(ll1);

        frontPanel = new LinearLayout(context);
        frontPanel.setPadding(DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15));
        frontPanel.setGravity(Gravity.CENTER_VERTICAL);
        frontPanel.setBackgroundColor(accentColor);
        frontPanel.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        frontPanel.setLayoutParams(params);

        frontRoot.addView(frontPanel);




        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        // Title block, held near the top of ll1 by a top margin of 30 passed through
        // DisplayUtils.toDevicePixels.
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pp.setMargins(0, DisplayUtils.toDevicePixels(context, 30), 0, 0);
        ll.setLayoutParams(pp);

        ll1.addView(ll);

        titleView = new TextView(context);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Text getters are called here and below without null checks, so CardData must return
        // non-null strings. The title view is attached even when the title is empty.
        titleView.setText(card.getBusinessTitle().toUpperCase());
        titleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 20));
        titleView.setTextColor(Color.parseColor("#000000"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);

        ll.addView(titleView);


        subtitleView = new TextView(context);
        subtitleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        subtitleView.setText(card.getBusinessDescription().toUpperCase());
        subtitleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        subtitleView.setTextColor(Color.parseColor("#807e7d"));

        // Only an exactly empty description is skipped, with no trimming, unlike the contact lines
        // below. subtitleView exists either way, so setFontStyle can still set its typeface.
        if (!card.getBusinessDescription().equals("")) {
            ll.addView(subtitleView);
        }

        // Second block, anchored to ll1's bottom edge. It holds the optional photo, the name and
        // the post just above frontPanel.
        ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        pp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll.setLayoutParams(pp);

        ll1.addView(ll);

        // A photo is shown only when the path is non-null, non-empty and names an existing file.
        // Otherwise no image view is made and the bottom block is shorter by the image and its
        // margin.
        if(card.getUserPicPath() !=null && !card.getUserPicPath().equals("") && new File(card.getUserPicPath()).exists()) {
            Bitmap compressedBitmap = BitmapFactory.decodeFile(card.getUserPicPath());
            ImageView front = new ImageView(context);
            // A 66 by 66 view with a bottom margin of 10, both values passed through
            // DisplayUtils.toDevicePixels. It shows the bitmap returned by
            // DisplayUtils.toCircleBitmap.
            params = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 66), DisplayUtils.toDevicePixels(context, 66));
            params.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));
            front.setLayoutParams(params);
            ll.addView(front);
            front.setImageBitmap(DisplayUtils.toCircleBitmap(compressedBitmap));
        }
        fullNameView = new TextView(context);
        fullNameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Example: first name "a" and last name "b" give "A B". If both are empty, the view holds
        // a single space.
        fullNameView.setText(card.getFirstName().toUpperCase() + " " + card.getLastName().toUpperCase());
        fullNameView.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        fullNameView.setTextColor(accentColor);
        fullNameView.setTypeface(Typeface.DEFAULT_BOLD);

        ll.addView(fullNameView);

        designationView = new TextView(context);
        designationView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        designationView.setText(card.getPost().toUpperCase());
        designationView.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        designationView.setTextColor(Color.parseColor("#000000"));

        if (!card.getPost().equals("")) {
            ll.addView(designationView);
        }

        // Contact lines go into the accent panel in light grey at 0.8 alpha. Each is attached only
        // when its trimmed text is non-empty, but the displayed text is not trimmed, so the phone
        // shows as "Call. " followed by the raw value.
        phoneView = new TextView(context);
        phoneView.setAlpha(.8f);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneView.setText("Call. " + card.getPhone());
        phoneView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        phoneView.setTextColor(Color.parseColor("#f4f4f4"));
        phoneView.setLayoutParams(params);
        if (card.getPhone().trim().length() > 0) {
            frontPanel.addView(phoneView);
        }

        emailView = new TextView(context);
        emailView.setAlpha(.8f);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin of 6 separates this line from the one above. If the phone line is absent,
        // the margin still applies at the top of the group.
        params.setMargins(0, DisplayUtils.toDevicePixels(context, 6), 0, 0);
        emailView.setText(card.getEmail());
        emailView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        emailView.setTextColor(Color.parseColor("#f4f4f4"));
        emailView.setLayoutParams(params);
        if (card.getEmail().trim().length() > 0) {
            frontPanel.addView(emailView);
        }

        websiteView = new TextView(context);
        websiteView.setAlpha(.8f);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.toDevicePixels(context, 6), 0, 0);
        websiteView.setText(card.getWebsite());
        websiteView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        websiteView.setTextColor(Color.parseColor("#f4f4f4"));
        websiteView.setLayoutParams(params);
        if (card.getWebsite().trim().length() > 0) {
            frontPanel.addView(websiteView);
        }

        addressView = new TextView(context);
        addressView.setAlpha(.8f);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The address gets a larger top margin (16) than email and website (6), which sets it
        // apart from them.
        params.setMargins(0, DisplayUtils.toDevicePixels(context, 16), 0, 0);
        addressView.setText(card.getAddress());
        addressView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        addressView.setTextColor(Color.parseColor("#f4f4f4"));
        addressView.setLayoutParams(params);
        if (card.getAddress().trim().length() > 0) {
            frontPanel.addView(addressView);
        }


        // The back fills the inner container above frontRoot and starts INVISIBLE, so the front
        // shows until showFront picks the back. setAccentColor replaces this white background with
        // the accent colour.
        backPanel = new LinearLayout(context);
        backPanel.setBackgroundColor(Color.parseColor("#FFFFFF"));
        backPanel.setGravity(Gravity.CENTER);
        backPanel.setOrientation(LinearLayout.VERTICAL);
        backPanel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        parent.addView(backPanel);
        backPanel.setVisibility(INVISIBLE);

        // Same guard as for the front photo. The logo view is 70 by 70 with a bottom margin of 14,
        // centred by backPanel's gravity.
        if(card.getCompanyLogoPath() !=null && !card.getCompanyLogoPath().equals("") && new File(card.getCompanyLogoPath()).exists()) {
            Bitmap compressedBitmap = BitmapFactory.decodeFile(card.getCompanyLogoPath());
            ImageView back = new ImageView(context);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 70), DisplayUtils.toDevicePixels(context, 70));
            params2.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 14));
            back.setLayoutParams(params2);
            backPanel.addView(back);
            back.setImageBitmap(DisplayUtils.toCircleBitmap(compressedBitmap));
        }


        backTitleView = new TextView(context);
        backTitleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The back title keeps the business title's original case, while the front shows it in
        // upper case.
        backTitleView.setText(card.getBusinessTitle());
        backTitleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        backTitleView.setTextColor(accentColor);
        backTitleView.setTypeface(Typeface.DEFAULT_BOLD);

        backPanel.addView(backTitleView);

        backSubtitleView = new TextView(context);

        backSubtitleView.setAlpha(.8f);
        backSubtitleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        backSubtitleView.setText(card.getBusinessDescription());
        backSubtitleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        backSubtitleView.setTextColor(accentColor);

        // Same exact-empty test as for the front description. backSubtitleView is created either
        // way, so setFontStyle and setAccentColor can style it.
        if (!card.getBusinessDescription().equals("")) {
            backPanel.addView(backSubtitleView);
        }
    }
}
