/*
 * Builds a red-accented two-sided visiting card from one CardData. The constructor calls setCard,
 * which creates and fills every view and keeps the restyled ones in fields. The front is split
 * into two equal columns: a dark left column with an accent header band holding the name and post
 * above an optional round photo, and a light right column with icon-badged contact rows stacked at
 * the bottom. The back repeats the dark-column layout across the full width, with the title and
 * description in an accent band above an optional round logo. showFront swaps the sides, and
 * setHeaderColor and setFontStyle restyle views only after setCard has run.
 */
package app.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

public class RedCardLayout extends RelativeLayout {

    Context context;
    LinearLayout frontPanel, backPanel, frontHeader, backHeader;
    /**
     * Default colour for both header bands. setHeaderColor falls back to it when given -1.
     */
    int accentColor = Color.parseColor("#cb002d");

    /**
     * setCard creates each of these even when the card field is empty and the view or its row is
     * never attached. setFontStyle can therefore set all of them without null checks.
     */
    TextView frontNameView, frontTitleView, frontSubtitleView, phoneView, emailView, websiteView,
            backTitleView, backSubtitleView, addressView;

    /**
     * Read only during setCard, since each text is copied into its view once. Later changes to
     * this object are not shown.
     */
    CardData card;

    public RedCardLayout(Context context, AttributeSet attrs, CardData cd) {
        super(context, attrs);
        this.context = context;
        this.card = cd;
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Must run after card is assigned, because setCard reads every text from it. The view
        // fields stay null until it returns.
        setCard(this);
    }

    /**
     * Only the two header bands change colour; the text on them stays light grey whatever colour
     * is chosen. -1 means the default accent, and because Color.WHITE is also -1, white cannot be
     * chosen here.
     */
    public void setHeaderColor(int color) {
        if (color == -1) {
            color = accentColor;
        }
        frontHeader.setBackgroundColor(color);
        backHeader.setBackgroundColor(color);
    }

    /**
     * 0 selects the platform default faces. Any other value indexes both FontCatalog.regularFontFiles
     * and FontCatalog.boldFontFiles, so it must be a valid index in both arrays or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public void setFontStyle(int font) {

        Typeface type = null, type2;

        if (font == 0) {
            type = Typeface.DEFAULT;
            type2 = Typeface.DEFAULT_BOLD;
        } else {
            type = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[font]);
            type2 = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[font]);
        }

        // The bold face goes only to the last name and the back title, the two views built with
        // DEFAULT_BOLD. The first name gets the regular face, so the name row keeps its
        // regular-then-bold contrast under every font.
        frontTitleView.setTypeface(type2);
        backTitleView.setTypeface(type2);

        frontNameView.setTypeface(type);
        frontSubtitleView.setTypeface(type);
        phoneView.setTypeface(type);
        emailView.setTypeface(type);
        websiteView.setTypeface(type);
        backSubtitleView.setTypeface(type);
        addressView.setTypeface(type);
    }

    // 0 shows the front side, any other value the back side
    public void showFront(int id) {
        // backPanel starts GONE, so the first call with a non-zero id is what makes the back
        // appear. After any call, the hidden side is INVISIBLE rather than GONE.
        if (id == 0) {
            frontPanel.setVisibility(VISIBLE);
            backPanel.setVisibility(INVISIBLE);
        } else {
            frontPanel.setVisibility(INVISIBLE);
            backPanel.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds into parent, which is this when called from the constructor. Each call adds another
     * front and back pair to parent and points every field at the newest pair.
     */
    public void setCard(RelativeLayout parent) {

        // The front is a horizontal row of two columns. Each column has zero width and weight 1,
        // so each takes half the card's width.
        frontPanel = new LinearLayout(context);
        frontPanel.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frontPanel.setLayoutParams(param);

        parent.addView(frontPanel);

        // Dark left column that holds the empty top strip, the accent header and the photo area.
        LinearLayout ll = new LinearLayout(context);
        ll.setBackgroundColor(Color.parseColor("#303030"));

        ll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        ll.setLayoutParams(params);

        frontPanel.addView(ll);

        LinearLayout ll1 = new LinearLayout(context);

        ll1.setGravity(Gravity.CENTER);
        ll1.setOrientation(LinearLayout.HORIZONTAL);

        // The left column is split by the weights 1, 2.5 and 5, which total 8.5. This empty strip
        // gets 1 / 8.5, about 12 percent of the height; frontHeader gets about 29 percent and the
        // photo area about 59 percent.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        ll1.setLayoutParams(params);

        ll.addView(ll1);

        frontHeader = new LinearLayout(context);

        frontHeader.setPadding(DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14), 0);
        frontHeader.setBackgroundColor(accentColor);
        frontHeader.setGravity(Gravity.CENTER);
        frontHeader.setOrientation(LinearLayout.VERTICAL);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 2.5f;
        frontHeader.setLayoutParams(params);

        ll.addView(frontHeader);

        LinearLayout ll2 = new LinearLayout(context);
        ll2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        frontHeader.addView(ll2);

        // The name row shows the first name in the regular face beside the bold last name.
        frontNameView = new TextView(context);
        frontNameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        frontNameView.setText(card.getFirstName().toUpperCase());
        frontNameView.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        frontNameView.setTextColor(Color.parseColor("#f4f4f4"));

        ll2.addView(frontNameView);

        frontTitleView = new TextView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A left margin of 4 keeps the last name from touching the first name.
        params.setMargins(DisplayUtils.toDevicePixels(context, 4), 0, 0, 0);

        frontTitleView.setLayoutParams(params);

        frontTitleView.setText(card.getLastName().toUpperCase());
        frontTitleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        frontTitleView.setTextColor(Color.parseColor("#f4f4f4"));
        frontTitleView.setTypeface(Typeface.DEFAULT_BOLD);

        ll2.addView(frontTitleView);

        frontSubtitleView = new TextView(context);
        frontSubtitleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        frontSubtitleView.setText(card.getPost().toUpperCase());
        frontSubtitleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        frontSubtitleView.setTextColor(Color.parseColor("#f4f4f4"));

        frontSubtitleView.setAlpha(.85f);

        // The post line is skipped only when it is exactly empty; it is not trimmed first.
        if (!card.getPost().equals("")) {
            frontHeader.addView(frontSubtitleView);
        }

        // Photo area with weight 5, which centres the optional image within its share of the
        // column.
        ll2 = new LinearLayout(context);
        ll2.setGravity(Gravity.CENTER);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 5;
        ll2.setLayoutParams(params);

        ll.addView(ll2);


        // A photo is shown only when the path is non-null, non-empty and names an existing file.
        // Otherwise the photo area stays empty but keeps its weighted height.
        if(card.getUserPicPath() !=null && !card.getUserPicPath().equals("") && new File(card.getUserPicPath()).exists()) {
            ImageView front = new ImageView(context);
            front.setAlpha(.85f);
            // A 120 by 120 view at 0.85 alpha, showing the bitmap returned by
            // DisplayUtils.toCircleBitmap.
            front.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 120), DisplayUtils.toDevicePixels(context, 120)));
            ll2.addView(front);
            front.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(card.getUserPicPath())));
        }

        // Light right column with padding of 20 on every side.
        ll = new LinearLayout(context);

        ll.setPadding(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        ll.setBackgroundColor(Color.parseColor("#f7f7f7"));

        // Bottom gravity stacks the contact rows against the column's bottom edge, so fewer rows
        // leave more empty space above them.
        ll.setGravity(Gravity.BOTTOM);

        ll.setOrientation(LinearLayout.VERTICAL);

        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        ll.setLayoutParams(params);

        frontPanel.addView(ll);

        // Each contact row has a dark badge holding a 17 by 17 icon tinted white, with a margin of
        // 8 on every side. The text follows 12 to its right, in dark grey.
        ll1 = new LinearLayout(context);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ll1.setOrientation(LinearLayout.HORIZONTAL);

        ll1.setGravity(Gravity.CENTER_VERTICAL);

        ll1.setLayoutParams(params);


        ll2 = new LinearLayout(context);

        ll2.setBackgroundColor(Color.parseColor("#303030"));

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ll2.setLayoutParams(params);

        ll1.addView(ll2);

        ImageView image = new ImageView(context);

        params = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 17), DisplayUtils.toDevicePixels(context, 17));
        params.setMargins(DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 8));

        image.setLayoutParams(params);

        image.setImageResource(R.drawable.ic_phone2);
        image.setColorFilter(Color.parseColor("#ffffff"));

        ll2.addView(image);

        phoneView = new TextView(context);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);

        // Unlike the other card designs, the phone is shown without any prefix.
        phoneView.setText(card.getPhone());
        phoneView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        phoneView.setTextColor(Color.parseColor("#303030"));

        phoneView.setLayoutParams(params);
        ll1.addView(phoneView);

        // The row and its text view are built in any case; only attaching the row depends on the
        // trimmed text being non-empty. Example: a phone of "  " adds no row, but phoneView still
        // exists for setFontStyle.
        if (card.getPhone().trim().length() > 0) {
            ll.addView(ll1);
        }

        ll1 = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Rows after the phone row have a top margin of 12. When the phone row is skipped, the
        // first attached row keeps that margin.
        params.setMargins(0, DisplayUtils.toDevicePixels(context, 12), 0, 0);

        ll1.setOrientation(LinearLayout.HORIZONTAL);
        ll1.setGravity(Gravity.CENTER_VERTICAL);

        ll1.setLayoutParams(params);

        ll2 = new LinearLayout(context);

        ll2.setBackgroundColor(Color.parseColor("#303030"));

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ll2.setLayoutParams(params);

        ll1.addView(ll2);

        image = new ImageView(context);

        params = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 17), DisplayUtils.toDevicePixels(context, 17));
        params.setMargins(DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 8));

        image.setLayoutParams(params);

        image.setImageResource(R.drawable.ic_email);
        image.setColorFilter(Color.parseColor("#ffffff"));

        ll2.addView(image);

        emailView = new TextView(context);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);

        emailView.setText(card.getEmail());
        emailView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailView.setTextColor(Color.parseColor("#303030"));

        emailView.setLayoutParams(params);
        ll1.addView(emailView);

        if (card.getEmail().trim().length() > 0) {
            ll.addView(ll1);
        }

        ll1 = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.toDevicePixels(context, 12), 0, 0);

        ll1.setOrientation(LinearLayout.HORIZONTAL);
        ll1.setGravity(Gravity.CENTER_VERTICAL);

        ll1.setLayoutParams(params);

        ll2 = new LinearLayout(context);

        ll2.setBackgroundColor(Color.parseColor("#303030"));

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ll2.setLayoutParams(params);

        ll1.addView(ll2);

        image = new ImageView(context);

        params = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 17), DisplayUtils.toDevicePixels(context, 17));
        params.setMargins(DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 8));

        image.setLayoutParams(params);

        image.setImageResource(R.drawable.ic_website);
        image.setColorFilter(Color.parseColor("#ffffff"));

        ll2.addView(image);

        websiteView = new TextView(context);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);

        websiteView.setText(card.getWebsite());
        websiteView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteView.setTextColor(Color.parseColor("#303030"));

        websiteView.setLayoutParams(params);
        ll1.addView(websiteView);

        if (card.getWebsite().trim().length() > 0) {
            ll.addView(ll1);
        }

        ll1 = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.toDevicePixels(context, 12), 0, 0);

        ll1.setOrientation(LinearLayout.HORIZONTAL);
        ll1.setGravity(Gravity.CENTER_VERTICAL);

        ll1.setLayoutParams(params);

        ll2 = new LinearLayout(context);

        ll2.setBackgroundColor(Color.parseColor("#303030"));

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ll2.setLayoutParams(params);

        ll1.addView(ll2);

        image = new ImageView(context);

        params = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 17), DisplayUtils.toDevicePixels(context, 17));
        params.setMargins(DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 8));

        image.setLayoutParams(params);

        image.setImageResource(R.drawable.ic_address);
        image.setColorFilter(Color.parseColor("#ffffff"));

        ll2.addView(image);

        addressView = new TextView(context);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);

        addressView.setText(card.getAddress());
        addressView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        addressView.setTextColor(Color.parseColor("#303030"));

        addressView.setLayoutParams(params);
        ll1.addView(addressView);

        if (card.getAddress().trim().length() > 0) {
            ll.addView(ll1);
        }

        // The back is added after frontPanel, so it draws over it once visible. Its dark
        // background matches the front's left column.
        backPanel = new LinearLayout(context);
        backPanel.setBackgroundColor(Color.parseColor("#303030"));

        backPanel.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        backPanel.setLayoutParams(params);

        parent.addView(backPanel);
        // GONE rather than INVISIBLE, so the back takes no part in layout until showFront is
        // called with a non-zero id.
        backPanel.setVisibility(GONE);

        ll = new LinearLayout(context);

        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // The same 1 : 2.5 : 5 split as the front's left column, here across the full width: an
        // empty strip, the accent header, then the logo area.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        ll.setLayoutParams(params);

        backPanel.addView(ll);

        backHeader = new LinearLayout(context);

        backHeader.setPadding(DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14), 0);
        backHeader.setBackgroundColor(accentColor);
        backHeader.setGravity(Gravity.CENTER);
        backHeader.setOrientation(LinearLayout.VERTICAL);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

        params.weight = 2.5f;
        backHeader.setLayoutParams(params);

        backPanel.addView(backHeader);

        backTitleView = new TextView(context);
        backTitleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Keeps the business title's original case, whereas both front names are upper-cased.
        backTitleView.setText(card.getBusinessTitle());
        backTitleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        backTitleView.setTextColor(Color.parseColor("#f4f4f4"));

        backTitleView.setTypeface(Typeface.DEFAULT_BOLD);

        backHeader.addView(backTitleView);

        backSubtitleView = new TextView(context);
        backSubtitleView.setAlpha(.85f);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backSubtitleView.setLayoutParams(params);

        backSubtitleView.setText(card.getBusinessDescription());
        backSubtitleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        backSubtitleView.setTextColor(Color.parseColor("#f4f4f4"));

        // Same exact-empty test as for the post. backSubtitleView is created either way, so
        // setFontStyle can style it.
        if (!card.getBusinessDescription().equals("")) {
            backHeader.addView(backSubtitleView);
        }

        ll = new LinearLayout(context);

        ll.setGravity(Gravity.CENTER);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 5;
        ll.setLayoutParams(params);

        backPanel.addView(ll);

        // Same guard as for the photo. A missing or unreadable path leaves the logo area empty,
        // though it keeps its weighted height.
        if(card.getCompanyLogoPath() !=null && !card.getCompanyLogoPath().equals("") && new File(card.getCompanyLogoPath()).exists()) {
            ImageView back = new ImageView(context);
            back.setAlpha(.85f);
            back.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 120), DisplayUtils.toDevicePixels(context, 120)));
            ll.addView(back);

            back.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(card.getCompanyLogoPath())));
        }
    }

}
