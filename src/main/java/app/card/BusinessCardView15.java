/*
 * Builds a two-sided business card entirely in code from one CardData. The constructor fills the
 * parent and calls setCard, which stacks a front panel and a back panel in one RelativeLayout and
 * hides the back. The front holds a light content area with a left column (name, job title, phone,
 * email and website rows) and a right column (company name and tagline) split by a thin divider,
 * with a coloured header strip beneath. The back shows an optional logo, the company name and the
 * tagline on the accent colour. showSide, applyTextColor and applyFont restyle the views that
 * setCard stored in fields, so they work only after setCard has run, which the constructor
 * guarantees.
 */
package app.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

@SuppressLint("WrongConstant")
public class BusinessCardView15 extends RelativeLayout {

    /**
     * Used to create every child view and, in applyFont, to reach the asset fonts.
     */
    Context context;
    /**
     * Must be non-null, as must its name, post, phone, email, website, title and description
     * strings, because setCard calls methods on each of them; only the header's description and
     * the logo path are null-checked.
     */
    CardData cardData;

    /**
     * Kept as fields so applyTextColor and applyFont can restyle these views after construction;
     * addressValue is set from getPhone and shows the phone number.
     */
    TextView phoneLabel, emailLabel, websiteLabel, headerText;
    TextView phoneSeparator, emailSeparator, websiteSeparator;
    TextView firstName, lastName, jobTitle;
    TextView addressValue, emailValue, websiteValue;
    TextView companyName, tagline;
    TextView backCompanyName, backTagline;

    /**
     * Both panels fill the same parent and overlap; showSide decides which one is visible.
     */
    LinearLayout frontPanel, backPanel;
    /**
     * The 2-wide vertical bar between the two front columns, recoloured by applyTextColor.
     */
    LinearLayout dividerLine;

    /**
     * Default accent for text, header, divider and back panel, and the fallback colour in
     * applyTextColor.
     */
    int accentColor = Color.parseColor("#9c5251");

    public BusinessCardView15(Context context, AttributeSet attrs, CardData cardData) {
        super(context, attrs);
        this.context = context;
        this.cardData = cardData;
        // -1 is MATCH_PARENT, so the card takes the full width and height of its parent.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // -1 is opaque white as an ARGB int, painted behind the card layers.
        setBackgroundColor(-1);
        // Must run before any other method here, since it assigns every view field the other
        // methods use.
        setCard(this);
    }

    public void applyTextColor(int color) {
        // -1 restores the default accent; since -1 is also the int for opaque white, passing white
        // yields the accent instead.
        if (color == -1) color = accentColor;
        firstName.setTextColor(color);
        phoneSeparator.setTextColor(color);
        phoneLabel.setTextColor(color);
        emailLabel.setTextColor(color);
        emailSeparator.setTextColor(color);
        websiteLabel.setTextColor(color);
        websiteSeparator.setTextColor(color);
        // companyName starts black in setCard, so the first call here is what gives it a colour.
        companyName.setTextColor(color);
        // Header, divider and back panel take the colour as background, while lastName, jobTitle,
        // the three value views and the taglines keep the accent set in setCard.
        headerText.setBackgroundColor(color);
        dividerLine.setBackgroundColor(color);
        backPanel.setBackgroundColor(color);
    }

    public void applyFont(int fontIndex) {
        Typeface typefaceMain, typefaceBold;

        // Index 0 uses the system fonts; any other index loads a regular and a bold file from
        // assets/fonts, taken from the two FontCatalog arrays at that same index, so the index
        // must be valid for both arrays.
        if (fontIndex == 0) {
            typefaceMain = Typeface.DEFAULT;
            typefaceBold = Typeface.DEFAULT_BOLD;
        } else {
            typefaceMain = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[fontIndex]);
            typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[fontIndex]);
        }

        // Bold goes to first name, job title, labels, separators and both company names.
        firstName.setTypeface(typefaceBold);
        jobTitle.setTypeface(typefaceBold);
        phoneLabel.setTypeface(typefaceBold);
        phoneSeparator.setTypeface(typefaceBold);
        emailLabel.setTypeface(typefaceBold);
        emailSeparator.setTypeface(typefaceBold);
        websiteLabel.setTypeface(typefaceBold);
        websiteSeparator.setTypeface(typefaceBold);
        companyName.setTypeface(typefaceBold);
        backCompanyName.setTypeface(typefaceBold);
        // Regular goes to last name, the contact values, both taglines and the header, which keeps
        // the first-name and last-name contrast.
        lastName.setTypeface(typefaceMain);
        addressValue.setTypeface(typefaceMain);
        emailValue.setTypeface(typefaceMain);
        websiteValue.setTypeface(typefaceMain);
        tagline.setTypeface(typefaceMain);
        backTagline.setTypeface(typefaceMain);
        headerText.setTypeface(typefaceMain);
    }

    public void showSide(int side) {
        // 0 shows the front and any other value shows the back; INVISIBLE keeps both panels
        // measured and laid out.
        if (side == 0) {
            frontPanel.setVisibility(VISIBLE);
            backPanel.setVisibility(INVISIBLE);
        } else {
            frontPanel.setVisibility(INVISIBLE);
            backPanel.setVisibility(VISIBLE);
        }
    }

    /**
     * Called once from the constructor with this as container; a second call would add another
     * full card layer and rebind every field to the new views.
     */
    public void setCard(RelativeLayout container) {
        RelativeLayout cardLayout = new RelativeLayout(context);
        cardLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // An extra full-size layer, so both panels sit at its top-left corner with no rules and
        // overlap exactly.
        container.addView(cardLayout);

        // Front panel
        frontPanel = new LinearLayout(context);
        // Vertical, so frontContent sits above headerText.
        frontPanel.setOrientation(LinearLayout.VERTICAL);
        frontPanel.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        cardLayout.addView(frontPanel);

        LinearLayout frontContent = new LinearLayout(context);
        frontContent.setBackgroundColor(Color.parseColor("#f4f4f4"));
        // Height 0 with weight 1 against the header's 0.15 shares the panel height 1 to 0.15; with
        // 575 px, content gets 500 and the header 75.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 0);
        lp.weight = 1f;
        frontContent.setLayoutParams(lp);
        frontPanel.addView(frontContent);

        // Header text
        headerText = new TextView(context);
        headerText.setPadding(DisplayUtils.toDevicePixels(context, 25), 0, DisplayUtils.toDevicePixels(context, 25), 0);
        lp = new LinearLayout.LayoutParams(-1, 0);
        headerText.setBackgroundColor(accentColor);
        lp.weight = 0.15f;
        headerText.setLayoutParams(lp);
        // Without a description the header stays blank, but the description must still be non-null
        // overall, because the tagline views below call toUpperCase on it.
        if (cardData != null && cardData.getBusinessDescription() != null) {
            headerText.setText(cardData.getBusinessDescription());
        }
        headerText.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        headerText.setTextColor(Color.parseColor("#f4f4f4"));
        // 17 is Gravity.CENTER, centring the text both ways in the strip.
        headerText.setGravity(17);
        frontPanel.addView(headerText);

        // Left text section
        LinearLayout leftSection = new LinearLayout(context);
        // Both columns use MATCH_PARENT width with equal weight, so LinearLayout splits the width
        // left after the divider evenly; a 600 px row with a 2 px divider gives each column 299
        // px.
        lp = new LinearLayout.LayoutParams(-1, -1);
        lp.weight = 1f;
        leftSection.setOrientation(LinearLayout.VERTICAL);
        // 16 is Gravity.CENTER_VERTICAL, so the name, title and contact block centre vertically in
        // the column.
        leftSection.setGravity(16);
        leftSection.setPadding(
                DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 25),
                DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 25)
        );
        leftSection.setLayoutParams(lp);
        frontContent.addView(leftSection);

        // Vertical divider line
        dividerLine = new LinearLayout(context);
        // 2 wide and full height, with 25 of margin cut from the top and bottom so the line stops
        // short of the edges.
        lp = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 2), -1);
        lp.setMargins(0, DisplayUtils.toDevicePixels(context, 25), 0, DisplayUtils.toDevicePixels(context, 25));
        dividerLine.setLayoutParams(lp);
        dividerLine.setBackgroundColor(accentColor);
        frontContent.addView(dividerLine);

        // Right company section
        LinearLayout rightSection = new LinearLayout(context);
        LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(-1, -1);
        lpRight.weight = 1f;
        // 17 centres the company name and tagline in both directions.
        rightSection.setGravity(17);
        rightSection.setOrientation(LinearLayout.VERTICAL);
        rightSection.setPadding(
                DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 25),
                DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 25)
        );
        rightSection.setLayoutParams(lpRight);
        frontContent.addView(rightSection);

        // First + Last name row
        LinearLayout nameRow = new LinearLayout(context);
        // Wrap-content horizontal row, so the last name follows the first name directly.
        nameRow.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        leftSection.addView(nameRow);

        firstName = new TextView(context);
        firstName.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        firstName.setText(cardData.getFirstName().toUpperCase());
        firstName.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        firstName.setTextColor(accentColor);
        firstName.setTypeface(Typeface.DEFAULT_BOLD);
        nameRow.addView(firstName);

        lastName = new TextView(context);
        LinearLayout.LayoutParams lpLast = new LinearLayout.LayoutParams(-2, -2);
        // The 6 left margin is the only gap between first and last name.
        lpLast.setMargins(DisplayUtils.toDevicePixels(context, 6), 0, 0, 0);
        lastName.setLayoutParams(lpLast);
        lastName.setText(cardData.getLastName().toUpperCase());
        lastName.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        lastName.setTextColor(accentColor);
        // Alpha 0.7 here and on job title, values and tagline gives a lighter shade of the same
        // colour.
        lastName.setAlpha(0.7f);
        nameRow.addView(lastName);

        // Job title
        jobTitle = new TextView(context);
        jobTitle.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        jobTitle.setText(cardData.getPost().toUpperCase());
        jobTitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        jobTitle.setTextColor(accentColor);
        jobTitle.setAlpha(0.7f);
        jobTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Built every time but attached only when the post is not exactly ""; a post of spaces is
        // still attached, unlike the contact rows, which trim.
        if (!cardData.getPost().equals("")) {
            leftSection.addView(jobTitle);
        }

        // Contact info block
        LinearLayout contactBlock = new LinearLayout(context);
        LinearLayout.LayoutParams lpContact = new LinearLayout.LayoutParams(-1, -2);
        // 35 of top margin separates the contact block from the name and title.
        lpContact.setMargins(0, DisplayUtils.toDevicePixels(context, 35), 0, 0);
        contactBlock.setOrientation(LinearLayout.VERTICAL);
        contactBlock.setLayoutParams(lpContact);
        leftSection.addView(contactBlock);

        // Phone row
        LinearLayout phoneRow = new LinearLayout(context);
        LinearLayout.LayoutParams lpPhone = new LinearLayout.LayoutParams(-1, -2);
        phoneRow.setOrientation(LinearLayout.HORIZONTAL);
        phoneRow.setLayoutParams(lpPhone);
        contactBlock.addView(phoneRow);

        phoneLabel = new TextView(context);
        // Labels share a fixed width of 60, so the colons and values line up across the three
        // rows.
        LinearLayout.LayoutParams lpPhoneLabel = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 60), -2);
        phoneLabel.setText("phone");
        phoneLabel.setTypeface(Typeface.DEFAULT_BOLD);
        phoneLabel.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        phoneLabel.setTextColor(accentColor);
        phoneLabel.setLayoutParams(lpPhoneLabel);

        phoneSeparator = new TextView(context);
        LinearLayout.LayoutParams lpPhoneSep = new LinearLayout.LayoutParams(-2, -2);
        phoneSeparator.setText(":");
        phoneSeparator.setTypeface(Typeface.DEFAULT_BOLD);
        phoneSeparator.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        phoneSeparator.setTextColor(accentColor);
        phoneSeparator.setLayoutParams(lpPhoneSep);

        addressValue = new TextView(context);
        LinearLayout.LayoutParams lpPhoneValue = new LinearLayout.LayoutParams(-2, -2);
        lpPhoneValue.setMargins(DisplayUtils.toDevicePixels(context, 8), 0, 0, 0);
        addressValue.setText(cardData.getPhone());
        addressValue.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        addressValue.setTextColor(accentColor);
        addressValue.setAlpha(0.7f);
        addressValue.setLayoutParams(lpPhoneValue);

        // The row itself is always in contactBlock; with a blank phone it has no children and
        // collapses to zero height, while the email and website rows keep their 6 top margins.
        if (cardData.getPhone().trim().length() > 0) {
            phoneRow.addView(phoneLabel);
            phoneRow.addView(phoneSeparator);
            phoneRow.addView(addressValue);
        }

        // Email row
        LinearLayout emailRow = new LinearLayout(context);
        LinearLayout.LayoutParams lpEmail = new LinearLayout.LayoutParams(-1, -2);
        lpEmail.setMargins(0, DisplayUtils.toDevicePixels(context, 6), 0, 0);
        emailRow.setOrientation(LinearLayout.HORIZONTAL);
        emailRow.setLayoutParams(lpEmail);
        contactBlock.addView(emailRow);

        emailLabel = new TextView(context);
        LinearLayout.LayoutParams lpEmailLabel = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 60), -2);
        emailLabel.setText("email");
        emailLabel.setTypeface(Typeface.DEFAULT_BOLD);
        emailLabel.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        emailLabel.setTextColor(accentColor);
        emailLabel.setLayoutParams(lpEmailLabel);

        emailSeparator = new TextView(context);
        LinearLayout.LayoutParams lpEmailSep = new LinearLayout.LayoutParams(-2, -2);
        emailSeparator.setText(":");
        emailSeparator.setTypeface(Typeface.DEFAULT_BOLD);
        emailSeparator.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        emailSeparator.setTextColor(accentColor);
        emailSeparator.setLayoutParams(lpEmailSep);

        emailValue = new TextView(context);
        LinearLayout.LayoutParams lpEmailValue = new LinearLayout.LayoutParams(-2, -2);
        lpEmailValue.setMargins(DisplayUtils.toDevicePixels(context, 8), 0, 0, 0);
        emailValue.setText(cardData.getEmail());
        emailValue.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        emailValue.setTextColor(accentColor);
        emailValue.setAlpha(0.7f);
        emailValue.setLayoutParams(lpEmailValue);

        // Same rule as the phone row: a trimmed empty email leaves the row empty.
        if (cardData.getEmail().trim().length() > 0) {
            emailRow.addView(emailLabel);
            emailRow.addView(emailSeparator);
            emailRow.addView(emailValue);
        }

        // Website row
        LinearLayout websiteRow = new LinearLayout(context);
        LinearLayout.LayoutParams lpWebsite = new LinearLayout.LayoutParams(-1, -2);
        lpWebsite.setMargins(0, DisplayUtils.toDevicePixels(context, 6), 0, 0);
        websiteRow.setOrientation(LinearLayout.HORIZONTAL);
        websiteRow.setLayoutParams(lpWebsite);
        contactBlock.addView(websiteRow);

        websiteLabel = new TextView(context);
        LinearLayout.LayoutParams lpWebsiteLabel = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 60), -2);
        websiteLabel.setText("website");
        websiteLabel.setTypeface(Typeface.DEFAULT_BOLD);
        websiteLabel.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        websiteLabel.setTextColor(accentColor);
        websiteLabel.setLayoutParams(lpWebsiteLabel);

        websiteSeparator = new TextView(context);
        LinearLayout.LayoutParams lpWebsiteSep = new LinearLayout.LayoutParams(-2, -2);
        websiteSeparator.setText(":");
        websiteSeparator.setTypeface(Typeface.DEFAULT_BOLD);
        websiteSeparator.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        websiteSeparator.setTextColor(accentColor);
        websiteSeparator.setLayoutParams(lpWebsiteSep);

        websiteValue = new TextView(context);
        LinearLayout.LayoutParams lpWebsiteValue = new LinearLayout.LayoutParams(-2, -2);
        lpWebsiteValue.setMargins(DisplayUtils.toDevicePixels(context, 8), 0, 0, 0);
        websiteValue.setText(cardData.getWebsite());
        websiteValue.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        websiteValue.setTextColor(accentColor);
        websiteValue.setAlpha(0.7f);
        websiteValue.setLayoutParams(lpWebsiteValue);

        // Same rule again for the website row.
        if (cardData.getWebsite().trim().length() > 0) {
            websiteRow.addView(websiteLabel);
            websiteRow.addView(websiteSeparator);
            websiteRow.addView(websiteValue);
        }

        // Company name (right side)
        companyName = new TextView(context);
        LinearLayout.LayoutParams lpCompany = new LinearLayout.LayoutParams(-2, -2);
        companyName.setLayoutParams(lpCompany);
        companyName.setText(cardData.getBusinessTitle().toUpperCase());
        companyName.setTextSize(DisplayUtils.scaleForDeviceType(context, 18));
        // Black until applyTextColor runs, unlike the other front texts, which start in the
        // accent.
        companyName.setTextColor(Color.parseColor("#000000"));
        companyName.setTypeface(Typeface.DEFAULT_BOLD);
        rightSection.addView(companyName);

        // Tagline (right side)
        tagline = new TextView(context);
        tagline.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        tagline.setText(cardData.getBusinessDescription().toUpperCase());
        tagline.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        tagline.setTextColor(accentColor);
        tagline.setAlpha(0.7f);
        tagline.setPadding(0, DisplayUtils.toDevicePixels(context, 2), 0, 0);
        // Attached only when the description is not exactly "", matching the job-title rule.
        if (!cardData.getBusinessDescription().equals("")) {
            rightSection.addView(tagline);
        }

        // Back panel
        backPanel = new LinearLayout(context);
        backPanel.setBackgroundColor(accentColor);
        backPanel.setOrientation(LinearLayout.VERTICAL);
        backPanel.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // Added after frontPanel, so it draws on top; the next line hides it, so the front shows
        // first.
        cardLayout.addView(backPanel);
        backPanel.setVisibility(INVISIBLE);

        LinearLayout backImageSection = new LinearLayout(context);
        backImageSection.setBackgroundColor(-1);
        backImageSection.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lpBackTop = new LinearLayout.LayoutParams(-1, 0);
        // Weight 0.7 against the text section's 1 makes the white top block 0.7/1.7 of the height;
        // 340 px gives 140 for it and 200 for the text.
        lpBackTop.weight = 0.7f;
        backImageSection.setLayoutParams(lpBackTop);
        backPanel.addView(backImageSection);

        LinearLayout backTextSection = new LinearLayout(context);
        backTextSection.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lpBackMid = new LinearLayout.LayoutParams(-1, 0);
        lpBackMid.weight = 1f;
        backTextSection.setLayoutParams(lpBackMid);
        backPanel.addView(backTextSection);

        // Back left accent
        LinearLayout backLeftAccent = new LinearLayout(context);
        backLeftAccent.setBackgroundColor(Color.parseColor("#f4f4f4"));
        LinearLayout.LayoutParams lpBackLeft = new LinearLayout.LayoutParams(0, -1);
        // Each side strip has weight 0.015 against the centre's 1; a 1030 px row gives 15 px per
        // strip and 1000 for the centre.
        lpBackLeft.weight = 0.015f;
        backLeftAccent.setLayoutParams(lpBackLeft);
        backTextSection.addView(backLeftAccent);

        LinearLayout backCenterSection = new LinearLayout(context);
        backCenterSection.setGravity(17);
        backCenterSection.setOrientation(LinearLayout.VERTICAL);
        backCenterSection.setPadding(
                DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 25),
                DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 25)
        );
        LinearLayout.LayoutParams lpBackCenter = new LinearLayout.LayoutParams(0, -1);
        lpBackCenter.weight = 1f;
        backCenterSection.setLayoutParams(lpBackCenter);
        backTextSection.addView(backCenterSection);

        // Back right accent
        LinearLayout backRightAccent = new LinearLayout(context);
        backRightAccent.setBackgroundColor(Color.parseColor("#f4f4f4"));
        LinearLayout.LayoutParams lpBackRight = new LinearLayout.LayoutParams(0, -1);
        lpBackRight.weight = 0.015f;
        backRightAccent.setLayoutParams(lpBackRight);
        backTextSection.addView(backRightAccent);

        // Logo on back if available
        if (cardData.getCompanyLogoPath() != null && !cardData.getCompanyLogoPath().equals("")) {
            if (new File(cardData.getCompanyLogoPath()).exists()) {
                ImageView logoImg = new ImageView(context);
                LinearLayout.LayoutParams lpLogo = new LinearLayout.LayoutParams(
                        DisplayUtils.toDevicePixels(context, 72),
                        DisplayUtils.toDevicePixels(context, 72)
                );
                lpLogo.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 12));
                logoImg.setLayoutParams(lpLogo);
                // Added before the company name, so the logo sits above it, with 12 of space
                // below.
                backCenterSection.addView(logoImg);

                // Decoded from the same path and passed through DisplayUtils.toCircleBitmap before
                // display in the 72 by 72 box.
                Bitmap logo = BitmapFactory.decodeFile(cardData.getCompanyLogoPath());
                logoImg.setImageBitmap(DisplayUtils.toCircleBitmap(logo));
            }
        }

        // Back company name
        backCompanyName = new TextView(context);
        LinearLayout.LayoutParams lpBackCompany = new LinearLayout.LayoutParams(-2, -2);
        backCompanyName.setLayoutParams(lpBackCompany);
        backCompanyName.setText(cardData.getBusinessTitle().toUpperCase());
        backCompanyName.setTextSize(DisplayUtils.scaleForDeviceType(context, 20));
        // Both back texts use a fixed light colour that applyTextColor never changes; only the
        // back panel behind them is recoloured.
        backCompanyName.setTextColor(Color.parseColor("#f4f4f4"));
        backCompanyName.setTypeface(Typeface.DEFAULT_BOLD);
        backCenterSection.addView(backCompanyName);

        // Back tagline
        backTagline = new TextView(context);
        backTagline.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        backTagline.setText(cardData.getBusinessDescription().toUpperCase());
        backTagline.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        backTagline.setTextColor(Color.parseColor("#f4f4f4"));
        backTagline.setPadding(0, DisplayUtils.toDevicePixels(context, 2), 0, 0);
        if (!cardData.getBusinessDescription().equals("")) {
            backCenterSection.addView(backTagline);
        }
    }
}
