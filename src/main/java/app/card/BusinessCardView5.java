/*
 * Builds a two-sided business card entirely in code from a CardData object. The constructor calls
 * setCard, which adds a front LinearLayout and then a back LinearLayout to this RelativeLayout, so
 * the back covers the front. The back starts invisible. The front is a weighted vertical stack of
 * three bands: a coloured title band, a middle band, and an address band. The middle band pairs a
 * column of contact rows with a tinted corner image that carries the name and description. The
 * views are kept in fields so that applyBackgroundColor, applyFont and showSide can restyle the
 * card or switch sides after construction.
 */
package app.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

public class BusinessCardView5 extends RelativeLayout {
    /**
     * Default accent for the bands, the back side and the icon tints; applyBackgroundColor falls
     * back to it when passed -1.
     */
    int accentColor = Color.parseColor("#6a2d8b");


    Context context;
    LinearLayout addressRow;
    ImageView addressIcon, phoneIcon, emailIcon, websiteIcon;
    TextView addressText, phoneText, emailText, websiteText, slogan;
    CardData cardData;
    TextView nameText, descriptionText;
    TextView titleText, jobTitleText;
    LinearLayout backLayout;
    LinearLayout frontLayout;
    TextView backNameText, backDescriptionText;
    ImageView cornerImage;
    LinearLayout contentLayout;

    /**
     * The layout params assume a FrameLayout parent and fill it. setCard runs here, so every view
     * field is populated before applyBackgroundColor, applyFont or showSide can be used on a new
     * instance.
     */
    public BusinessCardView5(Context context, AttributeSet attrs, CardData cardData) {
        super(context, attrs);
        this.context = context;
        this.cardData = cardData;

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setCard(this);
    }

    /**
     * Passing -1 selects the default accent. Opaque white also has the int value -1 (0xFFFFFFFF),
     * so passing white gives the accent instead.
     */
    public void applyBackgroundColor(int color) {
        int colorToUse = color == -1 ? accentColor : color;

        // The back, the title band and the address band all take the same colour, so the card
        // reads as one colour scheme.
        backLayout.setBackgroundColor(colorToUse);
        contentLayout.setBackgroundColor(colorToUse);
        addressRow.setBackgroundColor(colorToUse);

        // setColorFilter(int) uses SRC_ATOP, which recolours only the opaque pixels of each
        // drawable. The hidden icons are tinted too, so they match if they are ever shown.
        emailIcon.setColorFilter(colorToUse);
        websiteIcon.setColorFilter(colorToUse);
        phoneIcon.setColorFilter(colorToUse);
        cornerImage.setColorFilter(colorToUse);
        addressIcon.setColorFilter(colorToUse);
    }

    /**
     * Index 0 uses the system default and default-bold typefaces. Any other index loads the
     * regular and bold files at that position of FontCatalog's two arrays from the assets' fonts/
     * folder. The index must therefore be valid in both arrays, or an
     * ArrayIndexOutOfBoundsException is thrown. Bold goes to the title and both name views, and
     * regular goes to every other text view.
     */
    public void applyFont(int i4) {

        String str = "fonts/";

        Typeface regularTTF, boldTTF;

        if (i4 == 0) {
            regularTTF = Typeface.DEFAULT;
            boldTTF = Typeface.DEFAULT_BOLD;
        } else {
            // createFromAsset builds a new Typeface on each call, so repeated calls reload the
            // font files.
            regularTTF = Typeface.createFromAsset(context.getAssets(), str + FontCatalog.regularFontFiles[i4]);
            boldTTF = Typeface.createFromAsset(context.getAssets(), str + FontCatalog.boldFontFiles[i4]);
        }

        // The slogan and both description views get a typeface even when they were never attached,
        // because setCard always creates them.
        this.titleText.setTypeface(boldTTF);
        this.nameText.setTypeface(boldTTF);
        this.backNameText.setTypeface(boldTTF);

        this.jobTitleText.setTypeface(regularTTF);
        this.slogan.setTypeface(regularTTF);
        this.phoneText.setTypeface(regularTTF);
        this.emailText.setTypeface(regularTTF);
        this.websiteText.setTypeface(regularTTF);
        this.descriptionText.setTypeface(regularTTF);
        this.backDescriptionText.setTypeface(regularTTF);
        this.addressText.setTypeface(regularTTF);

    }

    /**
     * 0 shows the front and any other value shows the back. INVISIBLE, rather than GONE, keeps the
     * hidden side in the layout.
     */
    public void showSide(int i4) {
        if (i4 == 0) {
            this.frontLayout.setVisibility(View.VISIBLE);
            this.backLayout.setVisibility(View.INVISIBLE);
        } else {
            this.frontLayout.setVisibility(View.INVISIBLE);
            this.backLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds both sides and attaches them to the given layout; the front is added first and the
     * back last, so the back is drawn on top when visible. Inside the front, the order of addView
     * calls fixes the vertical order of the title band, middle band and address band. Each call
     * creates new views and reassigns the fields, so calling it again adds a second set of views.
     */
    public void setCard(RelativeLayout relativeLayout) {
        this.frontLayout = new LinearLayout(this.context);
        this.frontLayout.setBackgroundResource(R.drawable.img_bg_card8);
        this.frontLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT, and -2, used below, is WRAP_CONTENT.
        this.frontLayout.setLayoutParams(new LayoutParams(-1, -1));
        relativeLayout.addView(this.frontLayout);


        contentLayout = new LinearLayout(this.context);
        contentLayout.setBackgroundColor(this.accentColor);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(DisplayUtils.toDevicePixels(context, 25), 0, DisplayUtils.toDevicePixels(context, 25), 0);
        // A height of 0 with a weight lets the vertical weights share the front's height. This
        // band has 1.00, the middle band 1.55 and the address band 0.65, a total of 3.2. So this
        // band gets about 31%, the middle about 48% and the address about 20% of the height left
        // after the two 16dp margins.
        LinearLayout.LayoutParams contentLayoutParam = new LinearLayout.LayoutParams(-1, 0);
        contentLayoutParam.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(this.context, 16));
        contentLayoutParam.weight = 1.00f;
        contentLayout.setLayoutParams(contentLayoutParam);
        this.frontLayout.addView(contentLayout);


        LinearLayout bottomHalfLayout = new LinearLayout(this.context);
        bottomHalfLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomHalfLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams bottomHalfLayoutParams = new LinearLayout.LayoutParams(-1, 0);

        bottomHalfLayoutParams.weight = 1.55f;
        bottomHalfLayout.setLayoutParams(bottomHalfLayoutParams);
        this.frontLayout.addView(bottomHalfLayout);

        LinearLayout leftBottomLayout = new LinearLayout(this.context);
        {
            leftBottomLayout.setPadding(DisplayUtils.toDevicePixels(context, 25), 0, DisplayUtils.toDevicePixels(context, 25), 0);
            leftBottomLayout.setOrientation(LinearLayout.VERTICAL);
            leftBottomLayout.setGravity(Gravity.CENTER_VERTICAL);
            // Horizontal weights split the middle band: 1.00 for this contact column and 1.05 for
            // the corner panel, about 49% and 51% of the width.
            LinearLayout.LayoutParams frontLeftBottomLayoutParams = new LinearLayout.LayoutParams(0, -1);
            frontLeftBottomLayoutParams.weight = 1.00f;
            leftBottomLayout.setLayoutParams(frontLeftBottomLayoutParams);
            bottomHalfLayout.addView(leftBottomLayout);
        }

        RelativeLayout frontRightBottomLayout = new RelativeLayout(this.context);
        LinearLayout.LayoutParams frontRightBottomLayoutParams = new LinearLayout.LayoutParams(0, -1);

        {
            frontRightBottomLayoutParams.weight = 1.05f;
            frontRightBottomLayout.setLayoutParams(frontRightBottomLayoutParams);
            bottomHalfLayout.addView(frontRightBottomLayout);
        }

        {
            // The corner image is stretched over the whole right panel with FIT_XY and tinted with
            // SRC_ATOP, so only its opaque shape takes the accent colour.
            this.cornerImage = new ImageView(this.context);
            this.cornerImage.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            this.cornerImage.setImageResource(R.drawable.square_with_corner);
            this.cornerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            this.cornerImage.setColorFilter(this.accentColor, PorterDuff.Mode.SRC_ATOP);
            frontRightBottomLayout.addView(this.cornerImage);
        }

        // Added to the panel after the corner image, so the centred name and description are drawn
        // over it.
        LinearLayout contentTextLayout = new LinearLayout(this.context);
        {

            contentTextLayout.setOrientation(LinearLayout.VERTICAL);
            contentTextLayout.setGravity(Gravity.CENTER);
            contentTextLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            frontRightBottomLayout.addView(contentTextLayout);
        }


        // Third child of the front stack, so it sits at the bottom. It is held in a field so that
        // applyBackgroundColor can recolour it.
        addressRow = new LinearLayout(context);
        {
            addressRow.setBackgroundColor(accentColor);
            addressRow.setPadding(DisplayUtils.toDevicePixels(context, 25), 0, DisplayUtils.toDevicePixels(context, 25), 0);
            addressRow.setOrientation(LinearLayout.HORIZONTAL);
            addressRow.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams addressLayoutParam = new LinearLayout.LayoutParams(-1, 0);
            addressLayoutParam.setMargins(0, DisplayUtils.toDevicePixels(this.context, 16), 0, 0);
            addressLayoutParam.weight = 0.65f;
            addressRow.setLayoutParams(addressLayoutParam);
            this.frontLayout.addView(addressRow);
        }

        addressIcon = new ImageView(context);
        {
            // Like the phone, email and website icons, this icon is created and tinted but starts
            // GONE, so it takes no space in its row.
            addressIcon.setVisibility(View.GONE);
            LinearLayout.LayoutParams addressIconParam = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(this.context, 20), DisplayUtils.toDevicePixels(this.context, 20));
            addressIcon.setLayoutParams(addressIconParam);
            addressIcon.setImageResource(R.drawable.ic_address);
            addressIcon.setColorFilter(accentColor);
            addressRow.addView(addressIcon);
        }

        addressText = new TextView(context);
        {
            LinearLayout.LayoutParams frontAddressTextParam = new LinearLayout.LayoutParams(-2, -2);
            addressText.setLayoutParams(frontAddressTextParam);
            // The address text is added whatever its content, unlike the phone, email and website
            // texts, which are added only when they are non-blank.
            addressText.setText(this.cardData.getAddress());
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP. The base size passes through
            // DisplayUtils.scaleForDeviceType before it is applied, and every text view below
            // follows the same pattern.
            addressText.setTextSize(2, (float) DisplayUtils.scaleForDeviceType(this.context, 13));
            addressText.setTextColor(Color.parseColor("#302e2f"));
            addressRow.addView(addressText);
        }

        {
            // The wrapper uses LinearLayout's default horizontal orientation, so the bold title
            // and the job title sit on one line, with the job title 6dp to its right.
            LinearLayout linearLayout4 = new LinearLayout(this.context);
            linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            contentLayout.addView(linearLayout4);

            titleText = new TextView(this.context);
            titleText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            titleText.setText(this.cardData.getBusinessTitle());
            titleText.setTextSize(2, (float) DisplayUtils.scaleForDeviceType(this.context, 22));
            titleText.setTextColor(Color.parseColor("#302e2f"));
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
            linearLayout4.addView(titleText);

            jobTitleText = new TextView(this.context);
            LinearLayout.LayoutParams frontJobTitleTextParam = new LinearLayout.LayoutParams(-2, -2);
            frontJobTitleTextParam.setMargins(DisplayUtils.toDevicePixels(this.context, 6), 0, 0, 0);
            jobTitleText.setLayoutParams(frontJobTitleTextParam);
            jobTitleText.setText(this.cardData.getPost());
            jobTitleText.setTextSize(2, (float) DisplayUtils.scaleForDeviceType(this.context, 22));
            jobTitleText.setTextColor(Color.parseColor("#302e2f"));
            linearLayout4.addView(jobTitleText);
        }


        // The slogan, descriptionText and backDescriptionText all show the business description.
        // Each is created unconditionally so applyFont can style it, but it is attached only when
        // the description is non-empty. getBusinessDescription must not return null, because
        // equals is called on its result.
        slogan = new TextView(this.context);
        {
            LinearLayout.LayoutParams frontSloganTextParam = new LinearLayout.LayoutParams(-2, -2);
            this.slogan.setLayoutParams(frontSloganTextParam);
            this.slogan.setText(this.cardData.getBusinessDescription());
            slogan.setTextSize(2, (float) DisplayUtils.scaleForDeviceType(this.context, 14));
            slogan.setTextColor(Color.parseColor("#302e2f"));
            this.slogan.setAlpha(0.85f);
            if (!this.cardData.getBusinessDescription().equals("")) {
                contentLayout.addView(this.slogan);
            }
        }


        {
            // The name is shown inside the right panel over the corner image, and again in larger
            // text on the back.
            this.nameText = new TextView(this.context);
            this.nameText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            this.nameText.setText(this.cardData.getName());
            this.nameText.setTextSize(2, (float) DisplayUtils.scaleForDeviceType(this.context, 20));
            this.nameText.setTextColor(Color.parseColor("#302e2f"));
            this.nameText.setTypeface(Typeface.DEFAULT_BOLD);
            contentTextLayout.addView(this.nameText);
        }

        {
            this.descriptionText = new TextView(this.context);
            this.descriptionText.setAlpha(0.85f);
            LinearLayout.LayoutParams frontDescriptionTextParam = new LinearLayout.LayoutParams(-2, -2);
            this.descriptionText.setLayoutParams(frontDescriptionTextParam);
            this.descriptionText.setText(this.cardData.getBusinessDescription());
            this.descriptionText.setTextSize(2, (float) DisplayUtils.scaleForDeviceType(this.context, 14));
            this.descriptionText.setTextColor(Color.parseColor("#302e2f"));
            if (!this.cardData.getBusinessDescription().equals("")) {
                contentTextLayout.addView(this.descriptionText);
            }
        }

        {
            // Each contact row is always added to the left column, even when its value is blank.
            // In that case the row has no children and zero height, but the 15dp top margins of
            // the email and website rows still apply.
            LinearLayout phoneRow = new LinearLayout(this.context);
            LinearLayout.LayoutParams frontPhoneLayoutParam = new LinearLayout.LayoutParams(-1, -2);
            phoneRow.setOrientation(LinearLayout.HORIZONTAL);
            phoneRow.setGravity(Gravity.CENTER_VERTICAL);
            phoneRow.setLayoutParams(frontPhoneLayoutParam);
            leftBottomLayout.addView(phoneRow);


            this.phoneIcon = new ImageView(this.context);
            this.phoneIcon.setVisibility(View.GONE);
            LinearLayout.LayoutParams frontPhoneIconParam = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(this.context, 20), DisplayUtils.toDevicePixels(this.context, 20));
            this.phoneIcon.setLayoutParams(frontPhoneIconParam);
            this.phoneIcon.setImageResource(R.drawable.ic_phone2);
            this.phoneIcon.setColorFilter(this.accentColor);


            this.phoneText = new TextView(context);
            LinearLayout.LayoutParams frontPhoneTextParam = new LinearLayout.LayoutParams(-2, -2);
            this.phoneText.setText(cardData.getPhone());
            this.phoneText.setTextSize(2, (float) DisplayUtils.scaleForDeviceType(this.context, 16));
            this.phoneText.setTextColor(Color.parseColor("#302e2f"));
            this.phoneText.setLayoutParams(frontPhoneTextParam);

            // Because of trim(), a value made only of spaces counts as absent and the row stays
            // empty. A null phone would throw here, and the same holds for email and website
            // below.
            if (this.cardData.getPhone().trim().length() > 0) {
                phoneRow.addView(this.phoneIcon);
                phoneRow.addView(this.phoneText);
            }
        }

        {
            LinearLayout emailRow = new LinearLayout(this.context);
            LinearLayout.LayoutParams frontEmailLayoutParam = new LinearLayout.LayoutParams(-1, -2);
            frontEmailLayoutParam.setMargins(0, DisplayUtils.toDevicePixels(this.context, 15), 0, 0);
            emailRow.setOrientation(LinearLayout.HORIZONTAL);
            emailRow.setGravity(Gravity.CENTER_VERTICAL);
            emailRow.setLayoutParams(frontEmailLayoutParam);
            leftBottomLayout.addView(emailRow);


            this.emailIcon = new ImageView(this.context);
            this.emailIcon.setVisibility(View.GONE);
            LinearLayout.LayoutParams frontEmailIconParam = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(this.context, 20), DisplayUtils.toDevicePixels(this.context, 20));
            this.emailIcon.setLayoutParams(frontEmailIconParam);
            this.emailIcon.setImageResource(R.drawable.ic_email);
            this.emailIcon.setColorFilter(this.accentColor);


            this.emailText = new TextView(context);

            LinearLayout.LayoutParams frontEmailTextParam = new LinearLayout.LayoutParams(-2, -2);
            this.emailText.setText(cardData.getEmail());
            emailText.setTextSize(2, (float) DisplayUtils.scaleForDeviceType(this.context, 16));
            emailText.setTextColor(Color.parseColor("#302e2f"));
            this.emailText.setLayoutParams(frontEmailTextParam);

            if (this.cardData.getEmail().trim().length() > 0) {
                emailRow.addView(this.emailIcon);
                emailRow.addView(this.emailText);
            }
        }

        {
            LinearLayout websiteRow = new LinearLayout(this.context);
            LinearLayout.LayoutParams frontWebLayoutParam = new LinearLayout.LayoutParams(-1, -2);
            frontWebLayoutParam.setMargins(0, DisplayUtils.toDevicePixels(this.context, 15), 0, 0);
            websiteRow.setOrientation(LinearLayout.HORIZONTAL);
            websiteRow.setGravity(Gravity.CENTER_VERTICAL);
            websiteRow.setLayoutParams(frontWebLayoutParam);
            leftBottomLayout.addView(websiteRow);


            this.websiteIcon = new ImageView(this.context);
            this.websiteIcon.setVisibility(View.GONE);
            LinearLayout.LayoutParams frontWebIconParam = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(this.context, 20), DisplayUtils.toDevicePixels(this.context, 20));
            this.websiteIcon.setLayoutParams(frontWebIconParam);
            this.websiteIcon.setImageResource(R.drawable.ic_website);
            this.websiteIcon.setColorFilter(this.accentColor);


            this.websiteText = new TextView(context);
            LinearLayout.LayoutParams frontWebTextParam = new LinearLayout.LayoutParams(-2, -2);
            this.websiteText.setText(cardData.getWebsite());
            this.websiteText.setTextSize(2, (float) DisplayUtils.scaleForDeviceType(this.context, 16));
            this.websiteText.setTextColor(Color.parseColor("#302e2f"));
            this.websiteText.setLayoutParams(frontWebTextParam);

            if (this.cardData.getWebsite().trim().length() > 0) {
                websiteRow.addView(this.websiteIcon);
                websiteRow.addView(this.websiteText);
            }
        }
        // The back is a centred vertical stack in the accent colour. It is added to the root last
        // so it covers the front, and it stays INVISIBLE until showSide selects it.
        backLayout = new LinearLayout(context);
        {
            backLayout.setGravity(Gravity.CENTER);
            backLayout.setBackgroundColor(accentColor);
            backLayout.setOrientation(LinearLayout.VERTICAL);
            backLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            relativeLayout.addView(backLayout);
            backLayout.setVisibility(View.INVISIBLE);

            // A photo is shown only when the path is non-null and non-empty and the file exists.
            // The file is decoded at full size, passed through DisplayUtils.toCircleBitmap, and
            // shown in a 66dp square with 14dp of space below it.
            if (this.cardData.getUserPicPath() != null && !this.cardData.getUserPicPath().equals("")) {
                File file = new File(this.cardData.getUserPicPath());
                if (file.exists()) {
                    ImageView roundImageView = new ImageView(this.context);
                    LinearLayout.LayoutParams backImageParam = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(this.context, 66), DisplayUtils.toDevicePixels(this.context, 66));
                    backImageParam.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(this.context, 14));
                    roundImageView.setLayoutParams(backImageParam);
                    backLayout.addView(roundImageView);
                    roundImageView.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(this.cardData.getUserPicPath())));
                }
            }
        }

        {

            // The back name is always added, while the back description below depends on the
            // description being non-empty.
            backNameText = new TextView(this.context);
            LinearLayout.LayoutParams backNameParams = new LinearLayout.LayoutParams(-2, -2);
            backNameText.setLayoutParams(backNameParams);
            backNameText.setText(this.cardData.getName());
            backNameText.setTextSize(2, (float) DisplayUtils.scaleForDeviceType(this.context, 22));
            backNameText.setTextColor(Color.parseColor("#302e2f"));
            backNameText.setTypeface(Typeface.DEFAULT_BOLD);
            backLayout.addView(backNameText);

            {
                backDescriptionText = new TextView(this.context);
                LinearLayout.LayoutParams backDescriptionParams = new LinearLayout.LayoutParams(-2, -2);
                backDescriptionText.setLayoutParams(backDescriptionParams);
                backDescriptionText.setText(this.cardData.getBusinessDescription());
                backDescriptionText.setTextSize(2, (float) DisplayUtils.scaleForDeviceType(this.context, 14));
                backDescriptionText.setTextColor(Color.parseColor("#302e2f"));
                if (!this.cardData.getBusinessDescription().equals("")) {
                    backLayout.addView(this.backDescriptionText);
                }
            }

        }
    }

}
