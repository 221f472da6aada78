/*
 * Builds a two-sided business card entirely in code from a CardData and lets callers restyle it
 * afterwards. The constructor stores the context and data, then setCard creates one container
 * holding a front and a darker back, with the back hidden. The front has three accent-colored
 * bands: photo, name and designation; website, email, phone and address rows; company title and
 * tagline. The back has a logo, company title and tagline inside an accent frame. applyColor,
 * applyFont and setSideVisible only change views that setCard already created, so they rely on the
 * constructor having finished.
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
public class BusinessCardView8 extends SquareRelativeLayout2 {

    /**
     * setCard assigns phoneText and websiteText twice each; afterwards they point to the
     * middle-band views, and the top-band ones are reachable only as children of topBand.
     */
    TextView phoneText,websiteText,addressText;
    /**
     * Default accent, used for the bands, the frame, the logo circle and the back tagline when
     * they are built, and by applyColor when it is passed -1.
     */
    int accentColor=Color.parseColor("#11998e");
    Context context;
    CardData cardData;
    /**
     * White ring behind the user photo; it is null when no photo file exists, and applyColor never
     * retints it.
     */
    ImageView photoCircle;
    ImageView logoCircle;
    /**
     * frontSide and backSide are overlapping children of one container; setSideVisible decides
     * which one shows.
     */
    LinearLayout frontSide;
    LinearLayout topBand;
    LinearLayout bottomBand;
    LinearLayout backSide;
    LinearLayout backFrame;
    LinearLayout middleBand;
    TextView nameText, designationText, emailText;
    TextView backCompanyText;
    TextView taglineText;
    TextView companyText;
    TextView backTaglineText;

    /// Constructors

    public BusinessCardView8(Context context, AttributeSet attrs, CardData cardData) {
        // setCard runs last because it reads both context and cardData. Every view field is
        // created there except photoCircle and logoCircle, which exist only when the photo or logo
        // file does.
        super(context, attrs);
        this.context=context;
        this.cardData=cardData;

        this.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // White background of the card itself, under the container that setCard adds.
        setBackgroundColor(Color.WHITE);

        setCard(this);
    }

    /**
     * Retints every accent-colored part; -1 falls back to accentColor. backTaglineText, topBand,
     * middleBand, bottomBand and backFrame are always created by setCard, which the constructor
     * calls.
     */
    public void applyColor(int color) {
        if (color == -1)
            color = accentColor;
        backTaglineText.setTextColor(color);

        // logoCircle exists only when a logo file was found while building.
        if (logoCircle != null)
            logoCircle.setColorFilter(color);

        // The photo ring stays white and the front text keeps its colors; only these bands, the
        // frame, the logo circle and the back tagline change.
        topBand.setBackgroundColor(color);
        middleBand.setBackgroundColor(color);
        bottomBand.setBackgroundColor(color);
        backFrame.setBackgroundColor(color);
    }

    /**
     * Sets bold and regular typefaces on the card text. 0 keeps the system defaults; any other
     * number indexes both FontCatalog.regularFontFiles and FontCatalog.boldFontFiles, so it must
     * be valid in both, and the files load from the fonts/ asset folder. Names and company titles
     * get bold, the rest regular.
     */
    public void applyFont(int numberFont) {
        Typeface tf;
        Typeface tfBold;


        if (numberFont == 0)/*Use default font*/ {
            tf = Typeface.DEFAULT;
            tfBold = Typeface.DEFAULT_BOLD;
        } else {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[numberFont]);
            tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[numberFont]);
        }

        nameText.setTypeface(tfBold);
        companyText.setTypeface(tfBold);
        backCompanyText.setTypeface(tfBold);
        designationText.setTypeface(tf);
        phoneText.setTypeface(tf);
        websiteText.setTypeface(tf);
        emailText.setTypeface(tf);
        taglineText.setTypeface(tf);
        backTaglineText.setTypeface(tf);
        addressText.setTypeface(tf);
        // The loop reaches the top-band phone and website views that the fields no longer hold,
        // and designationText again. It skips nameText so the name stays bold, and the photo frame
        // fails the TextView check.
        for (int i = 0; i < topBand.getChildCount(); i++)
            if (topBand.getChildAt(i) instanceof TextView && topBand.getChildAt(i) != nameText)
                ((TextView) topBand.getChildAt(i)).setTypeface(tf);
    }

    /**
     * 0 shows the front; any other value shows the back. INVISIBLE rather than GONE keeps the
     * hidden side laid out at the same size.
     */
    public void setSideVisible(int sideNo) {
        if (sideNo == 0) {
            frontSide.setVisibility(View.VISIBLE);
            backSide.setVisibility(View.INVISIBLE);
        } else {
            frontSide.setVisibility(View.INVISIBLE);
            backSide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds every view under card from cardData and the current accentColor. Each call adds a new
     * container to card and reassigns the view fields, so later styling calls act on the latest
     * set.
     */
    public void setCard(RelativeLayout card) {
        // Holds front and back as MATCH_PARENT siblings, so both occupy the same area.
        RelativeLayout backg = new SquareRelativeLayout2(context);
        backg.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        card.addView(backg);

        frontSide = new LinearLayout(context);
        frontSide.setOrientation(LinearLayout.VERTICAL);
        // frontSide fills the container; its three bands stack vertically and share its height by
        // weight.
        frontSide.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backg.addView(frontSide);

        topBand = new LinearLayout(context);
        // Bottom gravity stacks the photo, name and lines at the lower edge of the band, where it
        // meets the middle band.
        topBand.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        topBand.setBackgroundColor(accentColor);
        topBand.setPadding(DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40));
        topBand.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weights 1.2, 1.5 and 0.8 splits frontSide among the three bands: out of a
        // total of 3.5, that is about 34%, 43% and 23%.
        LinearLayout.LayoutParams topBandParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        topBandParams.weight = (float) 1.2;
        topBand.setLayoutParams(topBandParams);
        frontSide.addView(topBand);

        // The photo is shown only when the path is non-null, non-empty and names an existing file;
        // the null check comes first so equals and File never see null.
        if (cardData.getUserPicPath() != null && !cardData.getUserPicPath().equals("") && new File(cardData.getUserPicPath()).exists()) {

            RelativeLayout photoFrame = new RelativeLayout(context);
            // A 50-square frame with 5 below it: the white circle fills it and the photo sits
            // inset 2 on every side, leaving a 2-unit ring.
            LinearLayout.LayoutParams photoFrameParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 50), DisplayUtils.toDevicePixels(context, 50));
            photoFrameParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 5));
            photoFrame.setLayoutParams(photoFrameParams);


            topBand.addView(photoFrame);
            photoCircle = new ImageView(context);
            photoCircle.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            photoCircle.setImageResource(R.drawable.circle);
            photoCircle.setColorFilter(Color.parseColor("#FFFFFF"));
            photoFrame.addView(photoCircle);

            ImageView photoView = new ImageView(context);

            LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            photoParams.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));

            photoView.setLayoutParams(photoParams);
            photoFrame.addView(photoView);

            // The decoded bitmap goes through DisplayUtils.toCircleBitmap before display.
            photoView.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getUserPicPath())));
        }


        nameText = new TextView(context);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameText.setLayoutParams(nameParams);
        // Uppercased first and last name joined by one space; both getters must return non-null,
        // since toUpperCase is called on them directly.
        nameText.setText(cardData.getFirstName().toUpperCase() + " " + cardData.getLastName().toUpperCase());
        nameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        nameText.setTextColor(Color.parseColor("#2c2c2c"));
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        topBand.addView(nameText);

        designationText = new TextView(context);
        LinearLayout.LayoutParams designationParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        designationText.setLayoutParams(designationParams);
        designationText.setText(cardData.getPost().toUpperCase());
        designationText.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        designationText.setTextColor(Color.parseColor("#FFFFFF"));
        // Added only when the post is not exactly empty; a post of spaces is still added, unlike
        // the website check below, which trims.
        if (!cardData.getPost().equals(""))
            topBand.addView(designationText);

        // First phone view, always placed in the top band; the field is reassigned to the
        // middle-band phone view later in this method.
        phoneText = new TextView(context);
        LinearLayout.LayoutParams topPhoneParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneText.setText(cardData.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        phoneText.setTextColor(Color.parseColor("#FFFFFF"));
        phoneText.setLayoutParams(topPhoneParams);
        // The top-band phone is added without any emptiness check.
        topBand.addView(phoneText);

        websiteText = new TextView(context);
        LinearLayout.LayoutParams topWebsiteParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        websiteText.setText(cardData.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteText.setTextColor(Color.parseColor("#FFFFFF"));
        websiteText.setLayoutParams(topWebsiteParams);
        // Added only when the trimmed website is non-empty; for example, "  " is left out.
        if (cardData.getWebsite().trim().length() > 0)
            topBand.addView(websiteText);


        // Each of the three rows below is an icon with a 30 left margin, followed by a text column
        // 12 further right.
        middleBand = new LinearLayout(context);
        middleBand.setBackgroundColor(accentColor);
        middleBand.setGravity(Gravity.CENTER);
        middleBand.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams middleBandParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        middleBandParams.weight = (float) 1.5;
        middleBand.setLayoutParams(middleBandParams);
        frontSide.addView(middleBand);


        // The icon row is added even when both website and email are empty, showing the icon
        // alone.
        LinearLayout websiteRow = new LinearLayout(context);
        websiteRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams websiteRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        websiteRow.setLayoutParams(websiteRowParams);
        middleBand.addView(websiteRow);

        ImageView websiteIcon = new ImageView(context);
        // Icons are tinted #f4f4f4 to match the middle-band text, while the top-band lines use
        // white.
        websiteIcon.setColorFilter(Color.parseColor("#f4f4f4"));
        websiteIcon.setImageResource(R.drawable.ic_website);
        LinearLayout.LayoutParams websiteIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        websiteIconParams.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        websiteIcon.setLayoutParams(websiteIconParams);
        websiteRow.addView(websiteIcon);

        final LinearLayout websiteColumn = new LinearLayout(context);
        websiteColumn.setGravity(Gravity.CENTER_VERTICAL);
        websiteColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams websiteColumnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        websiteColumnParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        websiteColumn.setLayoutParams(websiteColumnParams);
        websiteRow.addView(websiteColumn);

        // Reassigning the field here means applyFont's direct call styles this middle-band view,
        // not the top-band one.
        websiteText = new TextView(context);
        LinearLayout.LayoutParams websiteTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        websiteText.setText(cardData.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteText.setTextColor(Color.parseColor("#f4f4f4"));
        websiteText.setLayoutParams(websiteTextParams);
        if (cardData.getWebsite().trim().length() > 0)
            websiteColumn.addView(websiteText);

        emailText = new TextView(context);
        LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emailText.setText(cardData.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailText.setTextColor(Color.parseColor("#f4f4f4"));
        emailText.setLayoutParams(emailParams);
        // Email joins the website in the same column, below it when both are present.
        if (cardData.getEmail().trim().length() > 0)
            websiteColumn.addView(emailText);

        LinearLayout phoneRow = new LinearLayout(context);
        phoneRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams phoneRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 14 above and below separates the phone row from the website and address rows.
        phoneRowParams.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14));
        phoneRow.setLayoutParams(phoneRowParams);
        middleBand.addView(phoneRow);


        ImageView phoneIcon = new ImageView(context);
        phoneIcon.setColorFilter(Color.parseColor("#f4f4f4"));
        phoneIcon.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams phoneIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        phoneIconParams.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        phoneIcon.setLayoutParams(phoneIconParams);
        phoneRow.addView(phoneIcon);

        final LinearLayout phoneColumn = new LinearLayout(context);
        phoneColumn.setGravity(Gravity.CENTER_VERTICAL);
        phoneColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams phoneColumnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneColumnParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        phoneColumn.setLayoutParams(phoneColumnParams);
        phoneRow.addView(phoneColumn);

        phoneText = new TextView(context);
        LinearLayout.LayoutParams phoneTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label sits on its own line above the number; this view is added even when the phone
        // is empty.
        phoneText.setText("Contact Us:" + "\n" + cardData.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        phoneText.setTextColor(Color.parseColor("#f4f4f4"));
        phoneText.setLayoutParams(phoneTextParams);
        phoneColumn.addView(phoneText);

        final LinearLayout addressRow = new LinearLayout(context);
        // Right padding of 25 narrows the space left for the address column.
        addressRow.setPadding(0, 0, DisplayUtils.toDevicePixels(context, 25), 0);
        addressRow.setGravity(Gravity.CENTER_VERTICAL);
        addressRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        middleBand.addView(addressRow);

        ImageView addressIcon = new ImageView(context);
        addressIcon.setColorFilter(Color.parseColor("#f4f4f4"));
        addressIcon.setImageResource(R.drawable.ic_address);
        LinearLayout.LayoutParams addressIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        addressIconParams.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        addressIcon.setLayoutParams(addressIconParams);
        addressRow.addView(addressIcon);

        LinearLayout addressColumn = new LinearLayout(context);
        addressColumn.setGravity(Gravity.CENTER_VERTICAL);
        addressColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams addressColumnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addressColumnParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        addressColumn.setLayoutParams(addressColumnParams);
        addressRow.addView(addressColumn);

        addressText = new TextView(context);
        LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addressText.setText(cardData.getAddress());
        addressText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        addressText.setTextColor(Color.parseColor("#f4f4f4"));
        addressText.setLayoutParams(addressParams);
        // The address is always added, even when empty.
        addressColumn.addView(addressText);


        bottomBand = new LinearLayout(context);
        // Same 40 padding as the top band; content is centered horizontally and starts at the top
        // of the band.
        bottomBand.setPadding(DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40));
        bottomBand.setBackgroundColor(accentColor);
        bottomBand.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomBand.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams bottomBandParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        bottomBandParams.weight = (float) 0.8;
        bottomBand.setLayoutParams(bottomBandParams);
        frontSide.addView(bottomBand);

        companyText = new TextView(context);
        LinearLayout.LayoutParams companyParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        companyText.setLayoutParams(companyParams);
        // The company title keeps its case, while the tagline below is uppercased.
        companyText.setText(cardData.getBusinessTitle());
        companyText.setTextSize(DisplayUtils.scaleForDeviceType(context, 8));
        companyText.setTextColor(Color.parseColor("#2c2c2c"));
        companyText.setTypeface(Typeface.DEFAULT_BOLD);
        bottomBand.addView(companyText);

        taglineText = new TextView(context);
        LinearLayout.LayoutParams taglineParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        taglineText.setLayoutParams(taglineParams);
        taglineText.setText(cardData.getBusinessDescription().toUpperCase());
        taglineText.setTextSize(DisplayUtils.scaleForDeviceType(context, 8));
        taglineText.setTextColor(Color.parseColor("#eaeaea"));
        // The tagline is added only when the description is not exactly empty.
        if (!cardData.getBusinessDescription().equals(""))
            bottomBand.addView(taglineText);


        // Added after frontSide, so it draws above it when visible; its #2f2f2f shows in the
        // 20-unit margin around the accent frame.
        backSide = new LinearLayout(context);
        backSide.setBackgroundColor(Color.parseColor("#2f2f2f"));
        backSide.setOrientation(LinearLayout.VERTICAL);
        backSide.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backg.addView(backSide);

        // The card starts on its front until setSideVisible is called with a non-zero value.
        backSide.setVisibility(View.INVISIBLE);

        // An accent frame inset 20 from the edges. backPanel inside it is inset 4 and painted the
        // back color, leaving a 4-unit accent border.
        backFrame = new LinearLayout(context);
        backFrame.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams backFrameParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backFrameParams.setMargins(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        backFrame.setLayoutParams(backFrameParams);
        backSide.addView(backFrame);


        LinearLayout backPanel = new LinearLayout(context);
        backPanel.setOrientation(LinearLayout.VERTICAL);
        // Centers the logo, company title and tagline as one vertical stack, 15 in from the
        // border.
        backPanel.setGravity(Gravity.CENTER);
        backPanel.setPadding(DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15));
        backPanel.setBackgroundColor(Color.parseColor("#2f2f2f"));
        LinearLayout.LayoutParams backPanelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backPanelParams.setMargins(DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4));
        backPanel.setLayoutParams(backPanelParams);
        backFrame.addView(backPanel);


        // Same existence rule as the photo. The circle behind the logo takes the accent color, so
        // applyColor retints it through logoCircle.
        if (cardData.getCompanyLogoPath() != null && !cardData.getCompanyLogoPath().equals("") && new File(cardData.getCompanyLogoPath()).exists()) {
            RelativeLayout logoFrame = new RelativeLayout(context);
            // A 66-square frame with 10 below it before the title; as with the photo, the image is
            // inset 2 over the circle, leaving a 2-unit ring.
            LinearLayout.LayoutParams logoFrameParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 66), DisplayUtils.toDevicePixels(context, 66));
            logoFrameParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));
            logoFrame.setLayoutParams(logoFrameParams);
            backPanel.addView(logoFrame);

            logoCircle = new ImageView(context);
            logoCircle.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            logoCircle.setImageResource(R.drawable.circle);
            logoCircle.setColorFilter(accentColor);
            logoFrame.addView(logoCircle);

            ImageView logoView = new ImageView(context);

            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            logoParams.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));

            logoView.setLayoutParams(logoParams);
            logoFrame.addView(logoView);

            // Same circular crop as the photo.
            logoView.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getCompanyLogoPath())));
        }

        backCompanyText = new TextView(context);
        LinearLayout.LayoutParams backCompanyParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backCompanyText.setLayoutParams(backCompanyParams);
        backCompanyText.setText(cardData.getBusinessTitle());
        // The back title is size 10, against 8 for the front company title.
        backCompanyText.setTextSize(DisplayUtils.scaleForDeviceType(context, 10));
        backCompanyText.setTextColor(Color.parseColor("#f4f4f4"));
        backCompanyText.setTypeface(Typeface.DEFAULT_BOLD);
        backPanel.addView(backCompanyText);

        // Always created, even when not added to the panel, so applyColor and applyFont can style
        // it without a null check.
        backTaglineText = new TextView(context);
        LinearLayout.LayoutParams backTaglineParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backTaglineText.setLayoutParams(backTaglineParams);
        backTaglineText.setText(cardData.getBusinessDescription().toUpperCase());
        backTaglineText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        // Starts in the accent color, which applyColor later replaces.
        backTaglineText.setTextColor(accentColor);
        if (!cardData.getBusinessDescription().equals(""))
            backPanel.addView(backTaglineText);

    }

}
