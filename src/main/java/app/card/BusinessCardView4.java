/*
 * Builds a two-sided business card as nested Android views from a CardData record, with the front
 * and back faces stacked full-size inside this RelativeLayout. The constructor calls setCard once,
 * which creates every view, stores it in a field and fills it from the card. applyColor, applyFont
 * and showFace then restyle or switch those stored views, so they rely on setCard having run
 * first. Each face is a vertical column of an info area (picture, name, subtitle), a light header
 * band and a row of contact fields, and only non-blank contact fields are shown.
 */
package app.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import app.jalradex.visitingcardcreator.classes.CardData;

public class BusinessCardView4 extends RelativeLayout {
    Context context;
    /**
     * Set by the constructor before setCard reads it. Every text getter that setCard calls trim or
     * equals on must return non-null.
     */
    CardData card;
    /**
     * Root of the front face. applyColor recolors it, and showFace toggles its visibility against
     * backLayout.
     */
    LinearLayout frontLayout;
    TextView frontName;
    TextView frontTitle;
    TextView frontPhone;
    TextView frontEmail;
    TextView frontAddress;
    TextView frontHeader;
    LinearLayout backLayout;
    TextView backPersonName;
    TextView backPersonTitle;
    TextView backPhone;
    TextView backEmail;
    TextView backAddress;
    TextView backHeader;


    /**
     * Background of both faces when they are built, and the color applyColor falls back to when
     * given -1.
     */
    int defaultColor = Color.parseColor("#2d8b6a");

    public BusinessCardView4(Context context, AttributeSet attrs, CardData card) {
        super(context, attrs);
        this.context = context;
        this.card = card;
        // -1 is MATCH_PARENT for both width and height. The params type suits a FrameLayout
        // parent.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Passing this makes the card view itself the parent of both faces.
        setCard(this);
    }

    public void applyColor(int color) {
        // -1 is the sentinel for "use the default". As an ARGB int, -1 is also opaque white, so
        // that color always becomes defaultColor.
        if (color == -1) {
            color = defaultColor;
        }
        // Only the two face backgrounds change; header bands, dividers and text keep their fixed
        // colors.
        backLayout.setBackgroundColor(color);
        frontLayout.setBackgroundColor(color);
    }

    public void applyFont(int i) {
        Typeface assetName;
        Typeface assetName2;
        // Index 0 keeps the platform fonts. Any other index loads matching regular and bold asset
        // files from FontCatalog, so i must be a valid index into both arrays.
        if (i == 0) {
            assetName = Typeface.DEFAULT;
            assetName2 = Typeface.DEFAULT_BOLD;
        } else {
            assetName = Typeface.createFromAsset(this.context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[i]);
            assetName2 = Typeface.createFromAsset(this.context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[i]);
        }
        // The bold typeface goes only to the two name views. Every other text view gets the
        // regular one, including views never added because their field was blank.
        frontName.setTypeface(assetName2);
        backPersonName.setTypeface(assetName2);
        frontTitle.setTypeface(assetName);
        frontPhone.setTypeface(assetName);
        frontEmail.setTypeface(assetName);
        frontAddress.setTypeface(assetName);
        backPhone.setTypeface(assetName);
        backEmail.setTypeface(assetName);
        backAddress.setTypeface(assetName);
        backPersonTitle.setTypeface(assetName);
        frontHeader.setTypeface(assetName);
        backHeader.setTypeface(assetName);
    }

    public void showFace(int face) {
        // 0 shows the front; any other value shows the back.
        if (face == 0) {
            frontLayout.setVisibility(LinearLayout.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden face measured and laid out, ready to be
            // shown again.
            backLayout.setVisibility(LinearLayout.INVISIBLE);
            return;
        }
        frontLayout.setVisibility(LinearLayout.INVISIBLE);
        backLayout.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Builds the front face and then the back face, adding them to parent in that order, so the
     * back draws over the front and starts hidden. Every field view is created and stored even
     * when it is not added, which lets applyFont set typefaces without null checks.
     */
    public void setCard(RelativeLayout parent) {
        LinearLayout.LayoutParams frontLayoutParams;
        LinearLayout.LayoutParams frontInfoParams;
        frontLayout = new LinearLayout(context);
        frontLayout.setBackgroundColor(defaultColor);
        frontLayout.setOrientation(LinearLayout.VERTICAL);
        frontLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        parent.addView(frontLayout);
        LinearLayout linearLayout = new LinearLayout(context);
        // 17 is Gravity.CENTER, which centers the picture, name and subtitle within the info area.
        linearLayout.setGravity(17);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 30));
        // Height 0 with weights splits the face's height among its three children. Info 1.0,
        // header 0.22 and contact row 0.17 sum to 1.39, so on a 556 px tall card they get about
        // 400, 88 and 68 px.
        frontInfoParams = new LinearLayout.LayoutParams(-1, 0);
        frontInfoParams.weight = 1.0f;
        linearLayout.setLayoutParams(frontInfoParams);
        frontLayout.addView(linearLayout);
        frontHeader = new TextView(context);
        frontHeader.setPadding(DisplayUtils.toDevicePixels(context, 25), 0, DisplayUtils.toDevicePixels(context, 25), 0);
        LinearLayout.LayoutParams frontHeaderParams = new LinearLayout.LayoutParams(-1, 0);
        frontHeader.setBackgroundColor(Color.parseColor("#fefefe"));
        frontHeaderParams.weight = 0.22f;
        frontHeader.setLayoutParams(frontHeaderParams);
        // The header shows the business title on both faces.
        frontHeader.setText(card.getBusinessTitle());
        frontHeader.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        frontHeader.setTextColor(Color.parseColor("#302e2f"));
        frontHeader.setGravity(17);
        frontLayout.addView(frontHeader);
        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        // 16 is Gravity.CENTER_VERTICAL.
        linearLayout1.setGravity(16);
        frontLayoutParams = new LinearLayout.LayoutParams(-1, 0);
        frontLayoutParams.weight = 0.17f;
        linearLayout1.setLayoutParams(frontLayoutParams);
        frontLayout.addView(linearLayout1);
        frontPhone = new TextView(context);
        frontPhone.setGravity(17);
        // Width 0 with weight 1 gives every shown contact field an equal share of the row's width.
        // With all three present, the row reads phone, divider, email, divider, address.
        LinearLayout.LayoutParams frontPhoneParams = new LinearLayout.LayoutParams(0, -1);
        frontPhoneParams.weight = 1.0f;
        frontPhone.setText(card.getPhone());
        frontPhone.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        frontPhone.setTextColor(Color.parseColor("#302e2f"));
        frontPhone.setAlpha(0.95f);
        frontPhone.setLayoutParams(frontPhoneParams);
        // A TextView used only as a one-unit-wide vertical line, inset top and bottom by the
        // margins below.
        TextView phoneDivider = new TextView(context);
        phoneDivider.setAlpha(0.6f);
        phoneDivider.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams phoneDividerParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), -1);
        phoneDividerParams.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14));
        phoneDivider.setLayoutParams(phoneDividerParams);
        // A field that is blank after trimming is skipped together with its divider, so the
        // remaining fields widen to fill the row. The view itself is still built and kept in its
        // field.
        if (card.getPhone().trim().length() > 0) {
            linearLayout1.addView(frontPhone);
            linearLayout1.addView(phoneDivider);
        }
        frontEmail = new TextView(context);
        frontEmail.setGravity(17);
        LinearLayout.LayoutParams frontEmailParams = new LinearLayout.LayoutParams(0, -1);
        frontEmailParams.weight = 1.0f;
        frontEmail.setText(card.getEmail());
        frontEmail.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        frontEmail.setTextColor(Color.parseColor("#302e2f"));
        frontEmail.setAlpha(0.95f);
        frontEmail.setLayoutParams(frontEmailParams);
        TextView emailDivider = new TextView(context);
        emailDivider.setAlpha(0.6f);
        emailDivider.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams emailDividerParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), -1);
        emailDividerParams.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14));
        emailDivider.setLayoutParams(emailDividerParams);
        if (card.getEmail().trim().length() > 0) {
            linearLayout1.addView(frontEmail);
            linearLayout1.addView(emailDivider);
        }
        frontAddress = new TextView(context);
        frontAddress.setGravity(17);
        LinearLayout.LayoutParams frontAddressParams = new LinearLayout.LayoutParams(0, -1);
        frontAddressParams.weight = 1.0f;
        frontAddress.setText(card.getAddress());
        frontAddress.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        frontAddress.setTextColor(Color.parseColor("#302e2f"));
        frontAddress.setAlpha(0.95f);
        frontAddress.setLayoutParams(frontAddressParams);
        if (card.getAddress().trim().length() > 0) {
            linearLayout1.addView(frontAddress);
        }
        // The photo appears only for a non-empty path to a file that exists. It is added before
        // the name, so it sits above the name in the centered column.
        if (card.getUserPicPath() != null && !card.getUserPicPath().equals("")) {
            if (new File(card.getUserPicPath()).exists()) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 60), DisplayUtils.toDevicePixels(context, 60));
                imageViewParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));
                imageView.setLayoutParams(imageViewParams);
                linearLayout.addView(imageView);
                // The decoded file goes through DisplayUtils.toCircleBitmap before it is set on
                // the view.
                imageView.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(card.getUserPicPath())));
            }
        }
        frontName = new TextView(context);
        frontName.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // When both parts are empty, the name is a single space.
        frontName.setText(card.getFirstName() + " " + card.getLastName());
        frontName.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        frontName.setTextColor(Color.parseColor("#302e2f"));
        frontName.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout.addView(frontName);
        frontTitle = new TextView(context);
        frontTitle.setAlpha(0.85f);
        LinearLayout.LayoutParams frontTitleParams = new LinearLayout.LayoutParams(-2, -2);
        frontTitle.setLayoutParams(frontTitleParams);
        frontTitle.setText(card.getPost());
        frontTitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        frontTitle.setTextColor(Color.parseColor("#302e2f"));
        // Unlike the contact fields, this test does not trim, so a whitespace-only post is still
        // added.
        if (!card.getPost().equals("")) {
            linearLayout.addView(frontTitle);
        }
        backLayout = new LinearLayout(context);
        backLayout.setBackgroundColor(defaultColor);
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        parent.addView(backLayout);
        // The back starts hidden, so the front shows until showFace is called with a nonzero
        // value.
        backLayout.setVisibility(LinearLayout.INVISIBLE);
        LinearLayout backInfoLayout = new LinearLayout(context);
        backInfoLayout.setGravity(17);
        backInfoLayout.setOrientation(LinearLayout.VERTICAL);
        backInfoLayout.setPadding(DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 30));
        LinearLayout.LayoutParams backInfoLayoutParams = new LinearLayout.LayoutParams(-1, 0);
        backInfoLayoutParams.weight = 1.0f;
        backInfoLayout.setLayoutParams(backInfoLayoutParams);
        backLayout.addView(backInfoLayout);
        backHeader = new TextView(context);
        backHeader.setPadding(DisplayUtils.toDevicePixels(context, 25), 0, DisplayUtils.toDevicePixels(context, 25), 0);
        LinearLayout.LayoutParams backHeaderParams = new LinearLayout.LayoutParams(-1, 0);
        backHeader.setBackgroundColor(Color.parseColor("#fefefe"));
        backHeaderParams.weight = 0.22f;
        backHeader.setLayoutParams(backHeaderParams);
        backHeader.setText(card.getBusinessTitle());
        backHeader.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        backHeader.setTextColor(Color.parseColor("#302e2f"));
        backHeader.setGravity(17);
        backLayout.addView(backHeader);
        LinearLayout backIconLayout = new LinearLayout(context);
        backIconLayout.setOrientation(LinearLayout.HORIZONTAL);
        backIconLayout.setGravity(16);
        LinearLayout.LayoutParams backIconLayoutParams = new LinearLayout.LayoutParams(-1, 0);
        backIconLayoutParams.weight = 0.17f;
        backIconLayout.setLayoutParams(backIconLayoutParams);
        backLayout.addView(backIconLayout);

        // The back's picture comes from the company logo path, under the same non-empty and
        // file-exists checks as the front photo.
        if (card.getCompanyLogoPath() != null && !card.getCompanyLogoPath().equals("")) {
            if (new File(card.getCompanyLogoPath()).exists()) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 60), DisplayUtils.toDevicePixels(context, 60));
                imageViewParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));
                imageView.setLayoutParams(imageViewParams);
                backInfoLayout.addView(imageView);
                imageView.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(card.getCompanyLogoPath())));
            }
        }
        backPersonName = new TextView(context);
        backPersonName.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // The back's main line uses getName instead of first and last name, and the subtitle below
        // it uses the business description.
        backPersonName.setText(card.getName());
        backPersonName.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        backPersonName.setTextColor(Color.parseColor("#302e2f"));
        backPersonName.setTypeface(Typeface.DEFAULT_BOLD);
        backInfoLayout.addView(backPersonName);

        backPersonTitle = new TextView(context);
        backPersonTitle.setAlpha(0.85f);
        LinearLayout.LayoutParams backPersonTitleParams = new LinearLayout.LayoutParams(-2, -2);
        backPersonTitle.setLayoutParams(backPersonTitleParams);
        backPersonTitle.setText(card.getBusinessDescription());
        backPersonTitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        backPersonTitle.setTextColor(Color.parseColor("#302e2f"));
        // Uses the same untrimmed emptiness test as the front subtitle.
        if (!card.getBusinessDescription().equals("")) {
            backInfoLayout.addView(backPersonTitle);
        }
        // The back contact row repeats the front's phone, email and address fields, with the same
        // blank-field rules and dividers.
        backPhone = new TextView(context);
        backPhone.setGravity(17);
        LinearLayout.LayoutParams backPhoneParams = new LinearLayout.LayoutParams(0, -1);
        backPhoneParams.weight = 1.0f;
        backPhone.setText(card.getPhone());
        backPhone.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        backPhone.setTextColor(Color.parseColor("#302e2f"));
        backPhone.setAlpha(0.95f);
        backPhone.setLayoutParams(backPhoneParams);

        TextView backPhoneDivider = new TextView(context);
        backPhoneDivider.setAlpha(0.6f);
        backPhoneDivider.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams backPhoneDividerParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), -1);
        backPhoneDividerParams.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14));
        backPhoneDivider.setLayoutParams(backPhoneDividerParams);
        if (card.getPhone().trim().length() > 0) {
            backIconLayout.addView(backPhone);
            backIconLayout.addView(backPhoneDivider);
        }
        backEmail = new TextView(context);
        backEmail.setGravity(17);
        LinearLayout.LayoutParams backEmailParams = new LinearLayout.LayoutParams(0, -1);
        backEmailParams.weight = 1.0f;
        backEmail.setText(card.getEmail());
        backEmail.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        backEmail.setTextColor(Color.parseColor("#302e2f"));
        backEmail.setAlpha(0.95f);
        backEmail.setLayoutParams(backEmailParams);
        TextView backEmailDivider = new TextView(context);
        backEmailDivider.setAlpha(0.6f);
        backEmailDivider.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams backEmailDividerParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), -1);
        backEmailDividerParams.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14));
        backEmailDivider.setLayoutParams(backEmailDividerParams);
        if (card.getEmail().trim().length() > 0) {
            backIconLayout.addView(backEmail);
            backIconLayout.addView(backEmailDivider);
        }
        backAddress = new TextView(context);
        backAddress.setGravity(17);
        LinearLayout.LayoutParams backAddressParams = new LinearLayout.LayoutParams(0, -1);
        backAddressParams.weight = 1.0f;
        backAddress.setText(card.getAddress());
        backAddress.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        backAddress.setTextColor(Color.parseColor("#302e2f"));
        backAddress.setAlpha(0.95f);
        backAddress.setLayoutParams(backAddressParams);
        if (card.getAddress().trim().length() > 0) {
            backIconLayout.addView(backAddress);
        }
    }
}
