/*
 * Builds a two-sided business card in code from one CardData. The front has a light top panel with
 * the post, name and description, above a column of phone, email/website and address rows. The
 * back has bars around an accent-colored middle panel. Both sides are stacked full-size in one
 * inner RelativeLayout, and showSide picks which one is visible. The constructor runs setCard,
 * which fills every view field, so setAccentColor, setFont and showSide can be called any time
 * after construction. These methods act only on views held in fields, and views kept only in
 * locals stay as built.
 */
package app.card;

import android.content.Context;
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

public class BusinessCardView2 extends RelativeLayout {
    TextView titleText;
    TextView subtitleText;
    TextView addressText;
    TextView phoneText;
    TextView emailText;
    TextView websiteText;
    TextView nameText;
    TextView departmentText;

    TextView backTitleText;
    TextView backSubtitleText;
    TextView backWebsiteText;

    LinearLayout backTopBar;
    LinearLayout frontLayer;
    LinearLayout backLayer;
    LinearLayout frontAccentBar;
    LinearLayout phoneDivider, emailDivider, addressDivider;

    /**
     * Build-time accent used for every accent-colored view in setCard, and the fallback when
     * setAccentColor gets -1. setAccentColor never writes it, so it keeps this value for the life
     * of the view.
     */
    int accentColor = Color.parseColor("#FF416C");
    LinearLayout backBottomBar;
    LinearLayout nameRow;
    /**
     * Both are set in the constructor before setCard runs, because setCard reads them. cardData is
     * read only while building, so changes made to it later do not reach the views.
     */
    Context context;
    CardData cardData;

    /**
     * The view fills its parent with a white base. setCard(this) then adds the inner
     * RelativeLayout that holds both sides.
     */
    public BusinessCardView2(Context context, AttributeSet attrs, CardData cardData) {
        super(context, attrs);
        this.context = context;
        this.cardData = cardData;

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        setCard(this);
    }

    /**
     * -1 means "use the default", so the call restores the build-time accent. Color.WHITE is
     * 0xFFFFFFFF, which is -1 as an int, so asking for white also gives the default instead of
     * white. The chosen color is applied to the views below but is not stored, so a later call
     * with -1 returns to the build-time accent, not to the last color set.
     */
    public void setAccentColor(int color) {
        if (color == -1) {
            color = this.accentColor;
        }
        // Only these views are recolored. The icons, contact texts, back website text, back
        // subtitle and back middle panel keep the color given at build time.
        titleText.setTextColor(color);
        // The back subtitle is set to white on every call, the same value it was built with.
        backSubtitleText.setTextColor(Color.parseColor("#FFFFFF"));
        frontAccentBar.setBackgroundColor(color);
        nameRow.setBackgroundColor(color);
        phoneDivider.setBackgroundColor(color);
        emailDivider.setBackgroundColor(color);
        addressDivider.setBackgroundColor(color);
        // The back top and bottom bars are built white. They take the accent only when this method
        // runs, and any call, even with -1, turns them from white to an accent color.
        backTopBar.setBackgroundColor(color);
        backBottomBar.setBackgroundColor(color);
    }

    /**
     * Index 0 uses the system default pair and skips any asset lookup. Any other index loads both
     * typefaces from the app assets under fonts/, using the file names at that index in
     * FontCatalog.regularFontFiles and boldFontFiles. A negative index, or one past either array,
     * throws ArrayIndexOutOfBoundsException before any view is changed.
     */
    public void setFont(int fontIndex) {
        Typeface regularFont, boldFont;
        if (fontIndex == 0) {
            regularFont = Typeface.DEFAULT;
            boldFont = Typeface.DEFAULT_BOLD;
        } else {
            regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[fontIndex]);
            boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[fontIndex]);
        }
        // Headline views get the bold face, and contact and subtitle views get the regular one.
        // nameText and departmentText point at the front copies, so the copies in the hidden name
        // row keep Typeface.DEFAULT_BOLD.
        nameText.setTypeface(boldFont);
        departmentText.setTypeface(boldFont);
        titleText.setTypeface(boldFont);

        backTitleText.setTypeface(boldFont);

        phoneText.setTypeface(regularFont);
        emailText.setTypeface(regularFont);
        websiteText.setTypeface(regularFont);
        backWebsiteText.setTypeface(regularFont);

        subtitleText.setTypeface(regularFont);
        backSubtitleText.setTypeface(regularFont);
        addressText.setTypeface(regularFont);

    }

    /**
     * Only index 0 shows the front, and every other value shows the back. INVISIBLE keeps the
     * hidden layer in layout. Both layers fill the same parent, so switching swaps what is drawn
     * without moving anything.
     */
    public void showSide(int index) {
        if (index == 0) {
            frontLayer.setVisibility(View.VISIBLE);
            backLayer.setVisibility(View.INVISIBLE);

        } else {
            frontLayer.setVisibility(View.INVISIBLE);
            backLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the whole view tree into cardLayout and fills the fields the other methods use. A
     * second call would add a second pair of sides and repoint every field at the new views.
     * getPost, getBusinessDescription, getEmail and getWebsite must not return null, because
     * toUpperCase, equals or trim is called on their results.
     */
    public void setCard(RelativeLayout cardLayout) {
        RelativeLayout parent = new RelativeLayout(context);
        parent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Children of a RelativeLayout with no position rules overlap at the top-left, so front
        // and back take the same area.
        cardLayout.addView(parent);

        frontLayer = new LinearLayout(context);
        frontLayer.setOrientation(LinearLayout.VERTICAL);
        frontLayer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(frontLayer);

        LinearLayout topLayer = new LinearLayout(context);
        topLayer.setBackgroundColor(Color.parseColor("#f4f4f4"));
        // Padding, converted through DisplayUtils.toDevicePixels, sits on the left, top and right
        // with none at the bottom, so the content runs down to the panel's lower edge.
        topLayer.setPadding(DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), 0);
        topLayer.setOrientation(LinearLayout.VERTICAL);
        // The top panel and bottomLayer have zero height and split frontLayer's height 1 : 1.2. A
        // 440 px front gives 200 px on top and 240 px below.
        LinearLayout.LayoutParams topLayerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        topLayerParams.weight = 1f;
        topLayer.setLayoutParams(topLayerParams);
        frontLayer.addView(topLayer);

        LinearLayout bottomLayer = new LinearLayout(context);
        bottomLayer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams bottomLayerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        bottomLayerParams.weight = 1.2f;
        bottomLayer.setLayoutParams(bottomLayerParams);
        frontLayer.addView(bottomLayer);

        frontAccentBar = new LinearLayout(context);
        frontAccentBar.setBackgroundColor(this.accentColor);
        // The height 8 is in raw pixels, not converted like the paddings, so the bar covers fewer
        // density-independent units on denser screens.
        LinearLayout.LayoutParams frontAccentBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 8);
        frontAccentBar.setLayoutParams(frontAccentBarParams);
        topLayer.addView(frontAccentBar);

        LinearLayout topInnerLayer = new LinearLayout(context);
        topInnerLayer.setGravity(Gravity.CENTER_HORIZONTAL);

        topInnerLayer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams topInnerLayerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topInnerLayerParams.setMargins(0,DisplayUtils.toDevicePixels(context, 40),0,0);
        topInnerLayer.setLayoutParams(topInnerLayerParams);
        topLayer.addView(topInnerLayer);

        titleText = new TextView(context);
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleText.setLayoutParams(titleTextParams);
        titleText.setText(cardData.getPost());
        titleText.setTextSize(DisplayUtils.scaleForDeviceType(context, 26));
        titleText.setTextColor(this.accentColor);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        topInnerLayer.addView(titleText);

        subtitleText = new TextView(context);
        LinearLayout.LayoutParams subtitleTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleText.setLayoutParams(subtitleTextParams);
        // The subtitle repeats the post in upper case. It is attached only when the post is not
        // exactly "". A post of only spaces still adds a blank line. The title above is attached
        // either way.
        subtitleText.setText(cardData.getPost().toUpperCase());
        subtitleText.setTextSize(DisplayUtils.scaleForDeviceType(context, 18));
        subtitleText.setTextColor(Color.parseColor("#121212"));
        if (!cardData.getPost().equals("")) {
            topInnerLayer.addView(subtitleText);
        }

        // This view is the visible name. The nameText field is pointed back at it after the row
        // copy below is built. setAccentColor never reaches this view, so it keeps the accent
        // color.
        nameText = new TextView(context);
        LinearLayout.LayoutParams nameTextParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameText.setLayoutParams(nameTextParams2);
        // First and last name are joined by one space. With both empty, the view still holds a
        // single space and keeps its line.
        nameText.setText(cardData.getFirstName() +" "+cardData.getLastName());
        nameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        nameText.setTextColor(this.accentColor);
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        topInnerLayer.addView(nameText);
        TextView frontNameText = nameText;

        // As with the name above, the departmentText field is pointed back at this view after the
        // row copy below, and it keeps its build-time color.
        departmentText = new TextView(context);
        LinearLayout.LayoutParams departmentTextParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        departmentText.setLayoutParams(departmentTextParams2);
        departmentText.setText(cardData.getBusinessDescription().toUpperCase());
        departmentText.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        departmentText.setTextColor(this.accentColor);
        departmentText.setTypeface(Typeface.DEFAULT_BOLD);

        // Like the subtitle, the description is skipped only when it is exactly empty, with no
        // trimming.
        if (!cardData.getBusinessDescription().equals("")) {
            topInnerLayer.addView(departmentText);
        }
        TextView frontDepartmentText = departmentText;

        // Built as GONE, so it takes no height and its 1.3 weight is left out of bottomLayer's
        // split. setAccentColor still recolors its background, but that shows only once its
        // visibility changes.
        nameRow = new LinearLayout(context);
        nameRow.setVisibility(GONE);
        nameRow.setPadding(0,0,DisplayUtils.toDevicePixels(context, 20),0);
        nameRow.setBackgroundColor(this.accentColor);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams nameRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        nameRowParams.weight = 1.3f;
        nameRow.setLayoutParams(nameRowParams);
        bottomLayer.addView(nameRow);

        ImageView nameRowIcon = new ImageView(context);
        nameRowIcon.setColorFilter(Color.parseColor("#f4f4f4"));
        nameRowIcon.setImageResource(R.drawable.ic_username_small);
        LinearLayout.LayoutParams phoneRowIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        phoneRowIconParams.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        nameRowIcon.setLayoutParams(phoneRowIconParams);
        nameRow.addView(nameRowIcon);

        LinearLayout nameRowInnerLayer = new LinearLayout(context);
        nameRowInnerLayer.setGravity(Gravity.CENTER_VERTICAL);
        nameRowInnerLayer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams nameRowInnerLayerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameRowInnerLayerParams.setMargins(DisplayUtils.toDevicePixels(context, 12) , 0, 0, 0);
        nameRowInnerLayer.setLayoutParams(nameRowInnerLayerParams);
        nameRow.addView(nameRowInnerLayer);


        // This second view goes into nameRow, which starts hidden. The nameText field is pointed
        // back at the visible name after it.
        nameText = new TextView(context);
        LinearLayout.LayoutParams nameTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameText.setLayoutParams(nameTextParams);
        nameText.setText(cardData.getFirstName() +" "+cardData.getLastName());
        nameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        nameText.setTextColor(Color.parseColor("#f4f4f4"));
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        nameRowInnerLayer.addView(nameText);
        nameText = frontNameText;

        // This view goes into nameRowInnerLayer and so is hidden along with nameRow. The
        // departmentText field is pointed back at the visible copy after it.
        departmentText = new TextView(context);
        LinearLayout.LayoutParams departmentTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        departmentText.setLayoutParams(departmentTextParams);
        departmentText.setText(cardData.getBusinessDescription().toUpperCase());
        departmentText.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        departmentText.setTextColor(Color.parseColor("#FFFFFF"));
        departmentText.setTypeface(Typeface.DEFAULT_BOLD);


        if (!cardData.getBusinessDescription().equals("")) {
            nameRowInnerLayer.addView(departmentText);
        }
        departmentText = frontDepartmentText;

        LinearLayout phoneRow = new LinearLayout(context);
        phoneRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
        phoneRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams phoneRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // While nameRow is GONE, the weights in bottomLayer are 1 for each contact row plus 0.6
        // for the bottom accent band, 3.6 in all. They share what is left after the two 4 px
        // dividers. For example, 368 px leaves 360 px: 100 px per row and 60 px for the band.
        // Showing nameRow would raise the total weight to 4.9.
        phoneRowParams.weight = 1f;
        phoneRow.setLayoutParams(phoneRowParams);
        bottomLayer.addView(phoneRow);

        ImageView phoneRowIcon = new ImageView(context);
        phoneRowIcon.setColorFilter(this.accentColor);
        phoneRowIcon.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams phoneRowIconParams2 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        phoneRowIconParams2.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        phoneRowIcon.setLayoutParams(phoneRowIconParams2);
        phoneRow.addView(phoneRowIcon);

        LinearLayout phoneRowLayer = new LinearLayout(context);
        phoneRowLayer.setGravity(Gravity.CENTER_VERTICAL);
        phoneRowLayer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams phoneRowLayerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneRowLayerParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        phoneRowLayer.setLayoutParams(phoneRowLayerParams);
        phoneRow.addView(phoneRowLayer);

        phoneText = new TextView(context);
        LinearLayout.LayoutParams phoneTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The phone text is attached even when empty, so an empty phone leaves a row that shows
        // only its icon.
        phoneText.setText(cardData.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 16));
        phoneText.setTextColor(this.accentColor);
        phoneText.setLayoutParams(phoneTextParams);
        phoneRowLayer.addView(phoneText);

        phoneDivider = new LinearLayout(context);
        phoneDivider.setBackgroundColor(this.accentColor);
        // Fixed 4 px raw-pixel divider. Its height is taken out before the weighted rows share the
        // rest.
        LinearLayout.LayoutParams phoneDividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4);
        phoneDivider.setLayoutParams(phoneDividerParams);
        bottomLayer.addView(phoneDivider);

        LinearLayout emailRow = new LinearLayout(context);
        emailRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
        emailRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams emailRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        emailRowParams.weight = 1f;
        emailRow.setLayoutParams(emailRowParams);
        bottomLayer.addView(emailRow);

        ImageView emailRowIcon = new ImageView(context);
        emailRowIcon.setColorFilter(this.accentColor);
        emailRowIcon.setImageResource(R.drawable.ic_website);
        LinearLayout.LayoutParams emailRowIconParams2 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        emailRowIconParams2.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        emailRowIcon.setLayoutParams(emailRowIconParams2);
        emailRow.addView(emailRowIcon);

        LinearLayout emailRowLayer = new LinearLayout(context);
        emailRowLayer.setGravity(Gravity.CENTER_VERTICAL);
        emailRowLayer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams emailRowLayerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emailRowLayerParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        emailRowLayer.setLayoutParams(emailRowLayerParams);
        emailRow.addView(emailRowLayer);

        emailText = new TextView(context);
        LinearLayout.LayoutParams emailTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emailText.setText(cardData.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailText.setTextColor(this.accentColor);
        emailText.setLayoutParams(emailTextParams);
        // Email and website share this vertical stack, and each is attached only when it has text
        // other than whitespace. These checks trim, unlike the post and description checks, so
        // values of only spaces are hidden here. With both blank, the row keeps its weight and
        // shows just the icon.
        if(cardData.getEmail().trim().length()>0){
            emailRowLayer.addView(emailText);
        }

        websiteText = new TextView(context);
        LinearLayout.LayoutParams websiteTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        websiteText.setText(cardData.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteText.setTextColor(this.accentColor);
        websiteText.setLayoutParams(websiteTextParams);
        if(cardData.getWebsite().trim().length()>0) {
            emailRowLayer.addView(websiteText);
        }

        emailDivider = new LinearLayout(context);
        emailDivider.setBackgroundColor(this.accentColor);
        LinearLayout.LayoutParams emailDividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4);
        emailDivider.setLayoutParams(emailDividerParams);
        bottomLayer.addView(emailDivider);

        LinearLayout addressRow = new LinearLayout(context);
        addressRow.setPadding(0,0,DisplayUtils.toDevicePixels(context, 25),0);
        addressRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
        addressRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams addressRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        addressRowParams.weight = 1f;
        addressRow.setLayoutParams(addressRowParams);
        bottomLayer.addView(addressRow);

        ImageView addressRowIcon = new ImageView(context);
        addressRowIcon.setColorFilter(this.accentColor);
        addressRowIcon.setImageResource(R.drawable.ic_address);
        LinearLayout.LayoutParams addressRowIconParams2 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        addressRowIconParams2.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        addressRowIcon.setLayoutParams(addressRowIconParams2);
        addressRow.addView(addressRowIcon);

        LinearLayout addressRowLayer = new LinearLayout(context);
        addressRowLayer.setGravity(Gravity.CENTER_VERTICAL);
        addressRowLayer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams addressRowLayerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addressRowLayerParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        addressRowLayer.setLayoutParams(addressRowLayerParams);
        addressRow.addView(addressRowLayer);

        addressText = new TextView(context);
        LinearLayout.LayoutParams addressTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addressText.setText(cardData.getAddress());
        addressText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        addressText.setTextColor(this.accentColor);
        addressText.setLayoutParams(addressTextParams);
        addressRowLayer.addView(addressText);

        addressDivider = new LinearLayout(context);
        addressDivider.setBackgroundColor(this.accentColor);
        LinearLayout.LayoutParams addressDividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // A weighted band rather than a thin line closes the front in the accent color. This is
        // the addressDivider that setAccentColor recolors.
        addressDividerParams.weight = 0.6f;
        addressDivider.setLayoutParams(addressDividerParams);
        bottomLayer.addView(addressDivider);

        backLayer = new LinearLayout(context);
        backLayer.setOrientation(LinearLayout.VERTICAL);
        backLayer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(backLayer);
        // The back is added after the front, so it draws above it in the parent. It starts
        // INVISIBLE so the front shows until showSide picks the back.
        backLayer.setVisibility(View.INVISIBLE);

        backTopBar = new LinearLayout(context);
        backTopBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams backTopBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Top bar, middle column and bottom bar split the back's height 1 : 1.6 : 1. A 360 px back
        // gives 100, 160 and 100 px.
        backTopBarParams.weight = 1;
        backTopBar.setLayoutParams(backTopBarParams);
        backLayer.addView(backTopBar);

        // This local column shadows the backLayer field for the rest of the method. Plain
        // backLayer now means this middle column, and this.backLayer means the outer back side.
        // The website strip goes into the column, and the bottom bar goes onto the outer side.
        LinearLayout backLayer = new LinearLayout(context);
        backLayer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams backLayerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        backLayerParams.weight = 1.6f;
        backLayer.setLayoutParams(backLayerParams);
        this.backLayer.addView(backLayer);

        LinearLayout backInnerLayer = new LinearLayout(context);
        backInnerLayer.setOrientation(LinearLayout.VERTICAL);
        backInnerLayer.setGravity(Gravity.CENTER);
        // The centered panel holds the back title and subtitle. It shares the middle column 1 :
        // 0.32 with the website strip: 160 px gives about 121 px and 39 px. With no website, the
        // panel takes the whole column.
        backInnerLayer.setBackgroundColor(this.accentColor);
        LinearLayout.LayoutParams backInnerLayerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        backInnerLayerParams.weight = 1;
        backInnerLayer.setLayoutParams(backInnerLayerParams);
        backLayer.addView(backInnerLayer);

        backTitleText = new TextView(context);
        LinearLayout.LayoutParams backTitleTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backTitleText.setLayoutParams(backTitleTextParams);
        backTitleText.setText(cardData.getPost());
        backTitleText.setTextSize(DisplayUtils.scaleForDeviceType(context, 26));
        backTitleText.setTextColor(Color.parseColor("#FFFFFF"));
        backTitleText.setTypeface(Typeface.DEFAULT_BOLD);

        backInnerLayer.addView(backTitleText);

        backSubtitleText = new TextView(context);
        LinearLayout.LayoutParams backSubtitleTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backSubtitleText.setLayoutParams(backSubtitleTextParams);
        backSubtitleText.setText(cardData.getPost().toUpperCase());
        backSubtitleText.setTextSize(DisplayUtils.scaleForDeviceType(context, 18));
        backSubtitleText.setTextColor(Color.parseColor("#FFFFFF"));
        if (!cardData.getPost().equals("")) {
            backInnerLayer.addView(backSubtitleText);
        }

        backWebsiteText = new TextView(context);
        backWebsiteText.setBackgroundColor(Color.parseColor("#f4f4f4"));
        backWebsiteText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams backWebsiteTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        backWebsiteTextParams.weight = 0.32f;
        // The strip is added only when the website has text other than whitespace, the same test
        // as the front website line.
        backWebsiteText.setText(cardData.getWebsite());
        backWebsiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 16));
        backWebsiteText.setTextColor(this.accentColor);
        backWebsiteText.setLayoutParams(backWebsiteTextParams);
        if(cardData.getWebsite().trim().length()>0) {
            backLayer.addView(backWebsiteText);
        }

        backBottomBar = new LinearLayout(context);
        backBottomBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams backBottomBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        backBottomBarParams.weight = 1;
        backBottomBar.setLayoutParams(backBottomBarParams);
        // Added to the outer back side after the middle column, which gives the order top bar,
        // middle, bottom bar.
        this.backLayer.addView(backBottomBar);
    }
}
