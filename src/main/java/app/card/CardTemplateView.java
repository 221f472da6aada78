/*
 * Builds a two-sided visiting card as a view tree in code, filling its texts from a CardData
 * object and its design strips from asset images. The constructor runs setCard once, which creates
 * every child view and stores the ones changed later in fields. After that, setAccentColor and
 * setFontStyle restyle those fields, and setSide switches which of the two overlapping panels is
 * visible. The front places a centred name over a tinted design strip, with a business title and
 * three contact rows beside it. The back shows an optional round logo, the name, the post and an
 * accent footer band.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.SquareRelativeLayout2;

import java.io.File;

/**
 * Extends RelativeLayout so the front and back panels, both added as full-size children of this
 * view, overlap in the same area.
 */
@SuppressLint("WrongConstant")
public class CardTemplateView extends RelativeLayout {

    /**
     * Passed to every child constructor and used for asset access and size conversions; it is
     * assigned before setCard runs.
     */
    Context context;
    /**
     * The two panels that setSide toggles; backPanel is added to this view after frontPanel, so it
     * draws above the front when visible.
     */
    RelativeLayout frontPanel;
    LinearLayout backPanel;

    /**
     * Kept as fields so setFontStyle can change their typefaces after construction; frontSubtitle
     * and frontExtra exist even when they were never attached to the tree.
     */
    TextView frontName, frontSubtitle, frontDetails, frontExtra;
    TextView backName, backSubtitle;
    TextView footerText;
    TextView phoneText, emailText, websiteText;
    /**
     * Accent-coloured blocks that hold the contact icons; setAccentColor repaints their
     * backgrounds.
     */
    RelativeLayout phoneBlock, emailBlock, websiteBlock;
    /**
     * Design strips tinted with the accent colour: one behind the front name and one behind each
     * of the three contact texts.
     */
    ImageView designImage1, designImage2, designImage3, designImage4;

    /**
     * Accent used while building the tree and as the fallback for setAccentColor(-1);
     * setAccentColor never writes to this field, so it keeps this initial value.
     */
    int accentColor = Color.parseColor("#fbc93d");

    /**
     * Source of every text and of the logo path; it is read only inside setCard, so later changes
     * to it do not reach the views already built.
     */
    CardData cardData;

    /**
     * Order matters here: context and cardData must be assigned before setCard(this), because
     * setCard reads both while building the tree.
     */
    public CardTemplateView(Context context, AttributeSet attributeSet, CardData cardData) {
        super(context, attributeSet);

        this.context = context;
        this.cardData = cardData;
        // FrameLayout.LayoutParams that fill the parent in both directions are set on this view
        // itself.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCard(this);
    }

    /**
     * Repaints every accent-coloured view built in setCard: the back name, the footer band, the
     * three icon blocks and the four design images. An argument of -1 means the accentColor field
     * is used instead, and since -1 is also the int for opaque white (0xFFFFFFFF), a request for
     * white is treated the same way. Depends on setCard having run, because every field used here
     * is created there.
     */
    public void setAccentColor(int accentColor) {
        if (accentColor == -1)
            accentColor = this.accentColor;

        backName.setTextColor(accentColor);

        footerText.setBackgroundColor(accentColor);

        emailBlock.setBackgroundColor(accentColor);
        websiteBlock.setBackgroundColor(accentColor);
        phoneBlock.setBackgroundColor(accentColor);

        // setColorFilter(int) tints with SRC_ATOP, so each image's opaque pixels take the accent
        // colour while its transparent areas stay clear.
        designImage1.setColorFilter(accentColor);
        designImage2.setColorFilter(accentColor);
        designImage3.setColorFilter(accentColor);
        designImage4.setColorFilter(accentColor);
    }

    /**
     * Style 0 selects the system default face and its bold variant. Any other value indexes
     * FontCatalog's regular and bold file arrays under the assets fonts/ folder, so it must be a
     * valid index into both arrays.
     */
    public void setFontStyle(int fontStyle) {
        Typeface regular, bold;
        if (fontStyle == 0) {
            regular = Typeface.DEFAULT;
            bold = Typeface.DEFAULT_BOLD;
        } else {
            // createFromAsset loads the file again on every call and fails with a RuntimeException
            // if the asset is missing.
            regular = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[fontStyle]);
            bold = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[fontStyle]);
        }

        // front
        frontName.setTypeface(bold);
        // frontName above and frontDetails below take the bold face; every other text takes the
        // regular one, including subtitle and description views that were never attached.
        frontSubtitle.setTypeface(regular);
        frontDetails.setTypeface(bold);
        frontExtra.setTypeface(regular);

        phoneText.setTypeface(regular);
        emailText.setTypeface(regular);
        websiteText.setTypeface(regular);

        // back
        backName.setTypeface(bold);
        backSubtitle.setTypeface(regular);
        footerText.setTypeface(regular);
    }

    /**
     * Side 0 shows the front and any other value shows the back. Using INVISIBLE rather than GONE
     * keeps the hidden panel measured, and it also replaces the GONE state that backPanel starts
     * in.
     */
    public void setSide(int side) {
        if (side == 0) {
            frontPanel.setVisibility(View.VISIBLE);
            backPanel.setVisibility(View.INVISIBLE);
        } else {
            frontPanel.setVisibility(View.INVISIBLE);
            backPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the whole tree into rootLayout (the constructor passes this view) and assigns every
     * field the setters use. It only ever adds views, so a second call would stack another copy
     * over the first.
     */
    public void setCard(RelativeLayout rootLayout) {
        // front
        frontPanel = new RelativeLayout(context);
        // The top and bottom padding shrink both front layers equally, because both layers are
        // children of frontPanel.
        frontPanel.setPadding(0, DisplayUtils.toDevicePixels(context, 10), 0, DisplayUtils.toDevicePixels(context, 10));
        frontPanel.setBackgroundColor(Color.parseColor("#292929"));
        LayoutParams frontParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        frontPanel.setLayoutParams(frontParams);
        rootLayout.addView(frontPanel);

        // First front layer: a horizontal row whose right part holds the design image with the
        // centred name over it.
        LinearLayout frontLayout = new LinearLayout(context);
        frontLayout.setOrientation(LinearLayout.HORIZONTAL);
        frontLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frontPanel.addView(frontLayout);

        // empty spacer left of the design part
        LinearLayout fontLayout = new LinearLayout(context);
        fontLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams fontParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weights 0.72 and 1 split this row, so the design part gets 1/1.72, about 58% of the
        // width, on the right.
        fontParams.weight = 0.72f;
        fontLayout.setLayoutParams(fontParams);
        frontLayout.addView(fontLayout);

        /////////////////////////////////////////// Design Part

        RelativeLayout designPart = new RelativeLayout(context);
        LinearLayout.LayoutParams designParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        designParams.weight = 1f;
        designPart.setLayoutParams(designParams);
        frontLayout.addView(designPart);

        // design image
        designImage1 = new ImageView(context);
        designImage1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // get image
        designImage1.setImageBitmap(DisplayUtils.loadAssetBitmap(context, FontCatalog.cardImagesPath + "img_design1.png"));

        // FIT_XY stretches the bitmap to fill designPart exactly, ignoring its aspect ratio.
        designImage1.setScaleType(ImageView.ScaleType.FIT_XY);
        designPart.addView(designImage1);
        // set color
        designImage1.setColorFilter(accentColor);

        // Full-size layer on top of designImage1 that centres the name and subtitle over the
        // design strip.
        LinearLayout namePart = new LinearLayout(context);
        namePart.setGravity(Gravity.CENTER);
        namePart.setOrientation(LinearLayout.VERTICAL);
        namePart.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        designPart.addView(namePart);

        // name
        frontName = new TextView(context);
        frontName.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        frontName.setText(cardData.getName());
        frontName.setTextSize(DisplayUtils.scaleForDeviceType(context, 20));
        frontName.setTextColor(Color.parseColor("#f4f4f4"));
        frontName.setTypeface(Typeface.DEFAULT_BOLD);
        namePart.addView(frontName);

        frontSubtitle = new TextView(context);
        frontSubtitle.setAlpha(0.85f);
        LinearLayout.LayoutParams frontSubtitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frontSubtitle.setLayoutParams(frontSubtitleParams);

        frontSubtitle.setText(cardData.getPost());
        frontSubtitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        frontSubtitle.setTextColor(Color.parseColor("#f4f4f4"));
        // The subtitle is attached only when the post is non-empty, which leaves the name centred
        // alone; getPost must not return null here.
        if (!cardData.getPost().equals("")) {
            namePart.addView(frontSubtitle);
        }

        // Second front layer, drawn over the first. Its left column has weight 1 against the empty
        // frontPart22 at 0.6, so the content takes 1/1.6 = 62.5% of the width.
        LinearLayout frontLayout2 = new LinearLayout(context);
        frontLayout2.setOrientation(LinearLayout.HORIZONTAL);
        frontLayout2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frontPanel.addView(frontLayout2);

        LinearLayout frontLayout21 = new LinearLayout(context);
        frontLayout21.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams frontParams21 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        frontParams21.weight = 1f;
        frontLayout21.setLayoutParams(frontParams21);
        frontLayout2.addView(frontLayout21);

        LinearLayout detailsPart = new LinearLayout(context);
        detailsPart.setPadding(DisplayUtils.toDevicePixels(context, 16), 0, DisplayUtils.toDevicePixels(context, 16), 0);
        detailsPart.setGravity(Gravity.CENTER_VERTICAL);
        detailsPart.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams detailsPartParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Heights of 0.94 for the details and 1 for the contacts split the left column, giving the
        // title block about 48% and the contact rows about 52%.
        detailsPartParams.weight = 0.94f;
        detailsPart.setLayoutParams(detailsPartParams);
        frontLayout21.addView(detailsPart);

        // front details
        frontDetails = new TextView(context);
        frontDetails.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The business title, upper-cased; the description follows in frontExtra.
        String sample = cardData.getBusinessTitle();
        // toUpperCase() without a Locale follows the device's default locale, so the same title
        // can upper-case differently from one device language to another.
        sample = sample.toUpperCase();
        frontDetails.setText(sample);
        frontDetails.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        frontDetails.setTextColor(Color.parseColor("#f4f4f4"));
        frontDetails.setTypeface(Typeface.DEFAULT_BOLD);
        detailsPart.addView(frontDetails);

        // front extra
        frontExtra = new TextView(context);
        frontExtra.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The description is shown upper-cased here, but the back footer shows it in its original
        // case.
        frontExtra.setText(cardData.getBusinessDescription().toUpperCase());
        frontExtra.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        frontExtra.setTextColor(Color.parseColor("#f4f4f4"));
        // Attached only for a non-empty description; the view is still created so setFontStyle can
        // style it.
        if (!cardData.getBusinessDescription().equals("")) {
            detailsPart.addView(frontExtra);
        }

        // contact

        LinearLayout contactPart = new LinearLayout(context);
        contactPart.setOrientation(LinearLayout.VERTICAL);
        // Each of the three contact rows below has weight 1 and a 10-unit top margin, so the rows
        // share contactPart's height equally.
        LinearLayout.LayoutParams contactPartParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contactPartParams.weight = 1f;
        contactPart.setLayoutParams(contactPartParams);
        frontLayout21.addView(contactPart);

        // phone
        RelativeLayout phonePart1 = new RelativeLayout(context);
        LinearLayout.LayoutParams phonePart1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        phonePart1Params.setMargins(0, DisplayUtils.toDevicePixels(context, 10), 0, 0);
        phonePart1Params.weight = 1f;
        phonePart1.setLayoutParams(phonePart1Params);
        contactPart.addView(phonePart1);

        // phone block
        phoneBlock = new SquareRelativeLayout2(context);
        // An explicit id lets the RIGHT_OF rule below find this block. The three blocks use ids
        // 100, 101 and 102, and each block sits in its own row layout.
        phoneBlock.setId(Integer.parseInt("100"));
        phoneBlock.setBackgroundColor(accentColor);

        LayoutParams phoneBlockParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        phoneBlock.setLayoutParams(phoneBlockParams);
        phonePart1.addView(phoneBlock);

        // Holds the text area and a spacer, placed to the right of the accent block with a 10-unit
        // gap.
        LinearLayout phonePart12 = new LinearLayout(context);
        LayoutParams phonePart12Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        phonePart12Params.setMargins(DisplayUtils.toDevicePixels(context, 10), 0, 0, 0);
        phonePart12Params.addRule(RelativeLayout.RIGHT_OF, phoneBlock.getId());
        phonePart12.setLayoutParams(phonePart12Params);
        phonePart1.addView(phonePart12);

        // Text area with weight 1; the design image and the phone text are stacked full-size
        // inside it, with the text added last so it draws on top.
        RelativeLayout phonePart12Part1 = new RelativeLayout(context);
        LinearLayout.LayoutParams phonePart12Part1Params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        phonePart12Part1Params.weight = 1f;
        phonePart12Part1.setLayoutParams(phonePart12Part1Params);
        phonePart12.addView(phonePart12Part1);

        // phone design image
        designImage2 = new ImageView(context);
        designImage2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // get image
        designImage2.setImageBitmap(DisplayUtils.loadAssetBitmap(context, FontCatalog.cardImagesPath + "img_design2.png"));

        designImage2.setScaleType(ImageView.ScaleType.FIT_XY);
        phonePart12Part1.addView(designImage2);
        // set color
        designImage2.setColorFilter(accentColor);

        // phone number
        phoneText = new TextView(context);
        phoneText.setGravity(Gravity.CENTER_VERTICAL);
        phoneText.setPadding(DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14), 0);
        LayoutParams phoneTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        phoneText.setLayoutParams(phoneTextParams);
        phoneText.setText(cardData.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 16));
        phoneText.setTextColor(Color.parseColor("#f4f4f4"));
        phonePart12Part1.addView(phoneText);

        // phone icon block
        LinearLayout phonePart12Part2 = new LinearLayout(context);
        // Empty spacer with weight 0.311, so the text area gets 1/1.311, about 76% of the row.
        // Email uses 0.235 (about 81%) and website uses 0.17 (about 85%), so the three strips end
        // at different widths.
        LinearLayout.LayoutParams phonePart12Part2Params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        phonePart12Part2Params.weight = 0.311f;
        phonePart12Part2.setLayoutParams(phonePart12Part2Params);
        phonePart12.addView(phonePart12Part2);

        // phone icon
        ImageView phoneIcon = new ImageView(context);
        // The icon goes into phoneBlock, not into the spacer above, and is centred there as a
        // 17-unit square.
        phoneIcon.setImageResource(R.drawable.ic_phone2);
        LayoutParams phoneIconParams = new LayoutParams(DisplayUtils.toDevicePixels(context, 17), DisplayUtils.toDevicePixels(context, 17));
        phoneIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        phoneIcon.setLayoutParams(phoneIconParams);
        phoneBlock.addView(phoneIcon);

        // email
        RelativeLayout emailPart1 = new RelativeLayout(context);
        // The email row repeats the phone row's structure with id 101, the third design image and
        // the ic_email icon.
        LinearLayout.LayoutParams emailPart1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        emailPart1Params.setMargins(0, DisplayUtils.toDevicePixels(context, 10), 0, 0);
        emailPart1Params.weight = 1f;
        emailPart1.setLayoutParams(emailPart1Params);
        contactPart.addView(emailPart1);

        // email block
        emailBlock = new SquareRelativeLayout2(context);
        emailBlock.setId(Integer.parseInt("101"));
        emailBlock.setBackgroundColor(accentColor);

        LayoutParams emailBlockParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        emailBlock.setLayoutParams(emailBlockParams);
        emailPart1.addView(emailBlock);

        LinearLayout emailPart12 = new LinearLayout(context);
        LayoutParams emailPart12Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        emailPart12Params.setMargins(DisplayUtils.toDevicePixels(context, 10), 0, 0, 0);
        emailPart12Params.addRule(RelativeLayout.RIGHT_OF, emailBlock.getId());
        emailPart12.setLayoutParams(emailPart12Params);
        emailPart1.addView(emailPart12);

        RelativeLayout emailPart12Part1 = new RelativeLayout(context);
        LinearLayout.LayoutParams emailPart12Part1Params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        emailPart12Part1Params.weight = 1f;
        emailPart12Part1.setLayoutParams(emailPart12Part1Params);
        emailPart12.addView(emailPart12Part1);

        // email design image
        designImage3 = new ImageView(context);
        designImage3.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // get image
        designImage3.setImageBitmap(DisplayUtils.loadAssetBitmap(context, FontCatalog.cardImagesPath + "img_design3.png"));

        designImage3.setScaleType(ImageView.ScaleType.FIT_XY);
        emailPart12Part1.addView(designImage3);
        // set color
        designImage3.setColorFilter(accentColor);

        // email address
        emailText = new TextView(context);
        emailText.setGravity(Gravity.CENTER_VERTICAL);
        emailText.setPadding(DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14), 0);
        LayoutParams emailTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        emailText.setLayoutParams(emailTextParams);
        emailText.setText(cardData.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 16));
        emailText.setTextColor(Color.parseColor("#f4f4f4"));
        emailPart12Part1.addView(emailText);

        // email icon block
        LinearLayout emailPart12Part2 = new LinearLayout(context);
        LinearLayout.LayoutParams emailPart12Part2Params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        emailPart12Part2Params.weight = 0.235f;
        emailPart12Part2.setLayoutParams(emailPart12Part2Params);
        emailPart12.addView(emailPart12Part2);

        // email icon
        ImageView emailIcon = new ImageView(context);
        emailIcon.setImageResource(R.drawable.ic_email);
        LayoutParams emailIconParams = new LayoutParams(DisplayUtils.toDevicePixels(context, 17), DisplayUtils.toDevicePixels(context, 17));
        emailIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emailIcon.setLayoutParams(emailIconParams);
        emailBlock.addView(emailIcon);

        // website
        RelativeLayout websitePart1 = new RelativeLayout(context);
        // The website row follows the same pattern as the phone and email rows, using id 102 and
        // the fourth design image.
        LinearLayout.LayoutParams websitePart1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        websitePart1Params.setMargins(0, DisplayUtils.toDevicePixels(context, 10), 0, 0);
        websitePart1Params.weight = 1f;
        websitePart1.setLayoutParams(websitePart1Params);
        contactPart.addView(websitePart1);

        // website block
        websiteBlock = new SquareRelativeLayout2(context);
        websiteBlock.setId(Integer.parseInt("102"));
        websiteBlock.setBackgroundColor(accentColor);

        LayoutParams websiteBlockParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        websiteBlock.setLayoutParams(websiteBlockParams);
        websitePart1.addView(websiteBlock);

        LinearLayout websitePart12 = new LinearLayout(context);
        LayoutParams websitePart12Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        websitePart12Params.setMargins(DisplayUtils.toDevicePixels(context, 10), 0, 0, 0);
        websitePart12Params.addRule(RelativeLayout.RIGHT_OF, websiteBlock.getId());
        websitePart12.setLayoutParams(websitePart12Params);
        websitePart1.addView(websitePart12);

        RelativeLayout websitePart12Part1 = new RelativeLayout(context);
        LinearLayout.LayoutParams websitePart12Part1Params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        websitePart12Part1Params.weight = 1f;
        websitePart12Part1.setLayoutParams(websitePart12Part1Params);
        websitePart12.addView(websitePart12Part1);

        // website design image
        designImage4 = new ImageView(context);
        designImage4.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // get image
        designImage4.setImageBitmap(DisplayUtils.loadAssetBitmap(context, FontCatalog.cardImagesPath + "img_design4.png"));

        designImage4.setScaleType(ImageView.ScaleType.FIT_XY);
        websitePart12Part1.addView(designImage4);
        // set color
        designImage4.setColorFilter(accentColor);

        // website address
        websiteText = new TextView(context);
        websiteText.setGravity(Gravity.CENTER_VERTICAL);
        websiteText.setPadding(DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14), 0);
        LayoutParams websiteTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        websiteText.setLayoutParams(websiteTextParams);
        websiteText.setText(cardData.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 16));
        websiteText.setTextColor(Color.parseColor("#f4f4f4"));
        websitePart12Part1.addView(websiteText);

        // website icon block
        LinearLayout websitePart12Part2 = new LinearLayout(context);
        LinearLayout.LayoutParams websitePart12Part2Params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        websitePart12Part2Params.weight = 0.17f;
        websitePart12Part2.setLayoutParams(websitePart12Part2Params);
        websitePart12.addView(websitePart12Part2);

        // website icon
        ImageView websiteIcon = new ImageView(context);
        websiteIcon.setImageResource(R.drawable.ic_website);
        LayoutParams websiteIconParams = new LayoutParams(DisplayUtils.toDevicePixels(context, 17), DisplayUtils.toDevicePixels(context, 17));
        websiteIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        websiteIcon.setLayoutParams(websiteIconParams);
        websiteBlock.addView(websiteIcon);

        // empty
        LinearLayout frontPart22 = new LinearLayout(context);
        // frontPart22 gets no children; its 0.6 weight only keeps the right 37.5% of the second
        // layer empty.
        frontPart22.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams frontPart22Params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        frontPart22Params.weight = 0.6f;
        frontPart22.setLayoutParams(frontPart22Params);
        frontLayout2.addView(frontPart22);

        // back
        backPanel = new LinearLayout(context);
        // The back panel is built after the front and starts out GONE, so only the front shows
        // until setSide is called.
        backPanel.setBackgroundColor(Color.parseColor("#292929"));
        backPanel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        backPanel.setLayoutParams(backParams);
        rootLayout.addView(backPanel);

        backPanel.setVisibility(GONE);

        // Top section with weight 1 out of a total of 1.3 (the footer adds 0.2 and the bottom band
        // 0.1), giving it about 77% of the back's height; it centres the logo, name and post.
        LinearLayout backPart11 = new LinearLayout(context);
        backPart11.setGravity(Gravity.CENTER);
        backPart11.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams backPart11Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        backPart11Params.weight = 1f;
        backPart11.setLayoutParams(backPart11Params);
        backPanel.addView(backPart11);

        // logo
        String logoPath = cardData.getCompanyLogoPath();
        // The logo is added only when the path is non-null, non-empty and names an existing file;
        // otherwise the name and post are centred without it.
        if (logoPath != null && !logoPath.equals("") && new File(logoPath).exists()) {
            ImageView logoView = new ImageView(context);
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 60), DisplayUtils.toDevicePixels(context, 60));
            logoParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));
            logoView.setLayoutParams(logoParams);
            backPart11.addView(logoView);
            // decodeFile returns null when the file cannot be decoded, and it decodes at full
            // resolution before the 60-unit view scales the image down.
            Bitmap bitmap = BitmapFactory.decodeFile(cardData.getCompanyLogoPath());
            bitmap = DisplayUtils.toCircleBitmap(bitmap);
            logoView.setImageBitmap(bitmap);
        }
        // back's name
        backName = new TextView(context);
        backName.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // backName starts out in the accent colour; setAccentColor is the only other place that
        // changes it.
        backName.setText(cardData.getName());
        backName.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        backName.setTextColor(accentColor);
        backName.setTypeface(Typeface.DEFAULT_BOLD);
        backPart11.addView(backName);

        backSubtitle = new TextView(context);
        backSubtitle.setAlpha(0.85f);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backSubtitle.setLayoutParams(params5);
        backSubtitle.setText(cardData.getPost());
        backSubtitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        backSubtitle.setTextColor(Color.parseColor("#f4f4f4"));
        // As on the front, the post is attached only when it is non-empty.
        if (!cardData.getPost().equals("")) {
            backPart11.addView(backSubtitle);
        }

        // footer text
        footerText = new TextView(context);
        // The footer is always attached, even when the description is empty, so the accent band
        // stays in place. Its weight of 0.2 out of 1.3 gives it about 15% of the height, with the
        // text centred inside 25-unit side padding.
        footerText.setPadding(DisplayUtils.toDevicePixels(context, 25), 0, DisplayUtils.toDevicePixels(context, 25), 0);
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        footerText.setBackgroundColor(accentColor);
        params7.weight = 0.2f;
        footerText.setLayoutParams(params7);
        footerText.setText(cardData.getBusinessDescription());
        footerText.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        footerText.setTextColor(Color.parseColor("#f4f4f4"));
        footerText.setGravity(Gravity.CENTER);
        backPanel.addView(footerText);

        // Empty bottom band with weight 0.1 out of 1.3 (about 8%), which shows the panel
        // background below the footer.
        LinearLayout backPart3 = new LinearLayout(context);
        backPart3.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams backPart3Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        backPart3Params.weight = 0.1f;
        backPart3.setLayoutParams(backPart3Params);
        backPanel.addView(backPart3);
    }
}
