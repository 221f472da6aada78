/*
 * Builds a two-sided business card entirely in code from a CardData. The front has the company
 * logo, business title, description and contact rows on an accent-colored background; the back has
 * the user's photo, full name and post on near-white. The constructor stores the context and card,
 * then setCard builds both sides as overlapping full-size children of one inner frame and leaves
 * the back invisible. After that, showSide switches which side is visible, while applyColor and
 * applyFont restyle the views setCard saved in fields, so all three depend on setCard having run
 * first, which the constructor ensures.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.SquareRelativeLayout2;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

@SuppressLint("ViewConstructor")
public class BusinessCardView7 extends SquareRelativeLayout2 {
    ImageView phoneIcon;
    TextView headerText;
    TextView subtitleText;
    TextView footerText;
    TextView emailText;
    TextView websiteText;
    TextView phoneText;
    TextView nameText;
    LinearLayout nameRow;
    /**
     * Set only when the company logo file exists; otherwise it stays null and nothing reads it
     * afterwards.
     */
    ImageView photoFront;
    /**
     * Set only when the user picture file exists, so it stays null otherwise; applyColor checks
     * for that before tinting it.
     */
    ImageView photoBack;
    ImageView emailIcon;
    ImageView websiteIcon;
    LinearLayout frontSide;
    LinearLayout backSide;

    /**
     * Default accent used for every accent-colored part at build time, and the value applyColor
     * substitutes when white is passed.
     */
    int accentColor = Color.parseColor("#3763c5");
    Context context;
    /**
     * Source of every text and image path on the card; it is read only while setCard builds the
     * views.
     */
    CardData card;

    public BusinessCardView7(Context context, AttributeSet attrs, CardData card) {
        super(context, attrs);

        // Both fields must be assigned before setCard below, which reads context and card
        // throughout.
        this.context = context;
        this.card = card;

        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        // Passing this makes the new inner frame a direct child of this view.
        setCard(this);
    }

    // A color of -1 (white) falls back to the default accent color.
    public void applyColor(int color) {
        if (color == Color.WHITE)
            color = accentColor;

        // Only the accent-colored parts change; near-white texts, icons and dividers keep their
        // color, and photoFront is not retinted. subtitleText and footerText are set even when
        // setCard left them out of the layout, because both are always created.
        subtitleText.setTextColor(color);
        nameText.setTextColor(color);
        // photoBack exists only when a user picture was found, hence the null check.
        if (photoBack != null)
            photoBack.setColorFilter(color);
        footerText.setBackgroundColor(color);
        headerText.setBackgroundColor(color);
        nameRow.setBackgroundColor(color);
        frontSide.setBackgroundColor(color);
    }

    public void applyFont(int index) {
        Typeface typeface;
        Typeface typefaceBold;

        // Index 0 keeps the platform default faces. Any other index loads a regular and a bold
        // face from assets using the file names at that same index in both FontCatalog arrays, so
        // the index must be valid for both arrays.
        if (index == 0) {
            typeface = Typeface.DEFAULT;
            typefaceBold = Typeface.DEFAULT_BOLD;
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[index]);
            typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[index]);
        }

        // Bold goes to the name and header; every other text view gets the regular face.
        nameText.setTypeface(typefaceBold);
        headerText.setTypeface(typefaceBold);
        footerText.setTypeface(typeface);
        phoneText.setTypeface(typeface);
        emailText.setTypeface(typeface);
        websiteText.setTypeface(typeface);
        subtitleText.setTypeface(typeface);
    }

    public void showSide(int side) {
        // 0 shows the front and any other value shows the back. INVISIBLE rather than GONE keeps
        // the hidden side measured, and because both sides fill the same frame they stay stacked
        // in place.
        if (side == 0) {
            frontSide.setVisibility(VISIBLE);
            backSide.setVisibility(INVISIBLE);
        } else {
            frontSide.setVisibility(INVISIBLE);
            backSide.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds the whole view tree under frameVirtual and stores the views that later methods
     * restyle. The card's text getters are dereferenced with toUpperCase, trim or equals, so they
     * must not return null; empty strings are allowed and hide the matching view.
     */
    public void setCard(RelativeLayout frameVirtual) {
        RelativeLayout frame = new SquareRelativeLayout2(context);

        frame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // frame fills frameVirtual. frontSide and backSide are both added to it at full size, so
        // they overlap and showSide picks which one is seen.
        frameVirtual.addView(frame);

        frontSide = new LinearLayout(context);
        frontSide.setGravity(Gravity.CENTER);
        frontSide.setBackgroundColor(accentColor);
        frontSide.setOrientation(LinearLayout.VERTICAL);
        frontSide.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        frame.addView(frontSide);

        // The logo is shown only when the path is non-null, non-empty and names an existing file;
        // otherwise the front starts directly with the title block.
        if (card.getCompanyLogoPath() != null && !card.getCompanyLogoPath().equals("") && new File(card.getCompanyLogoPath()).exists()) {
            RelativeLayout photoFrame = new RelativeLayout(context);

            // A 90 by 90 frame with 15 below it separates the logo from the title.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 90), DisplayUtils.toDevicePixels(context, 90));
            layoutParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 15));
            photoFrame.setLayoutParams(layoutParams);

            frontSide.addView(photoFrame);

            photoFront = new ImageView(context);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            photoFront.setLayoutParams(relativeParams);
            // A near-white circle fills the frame and the logo image is inset by 2 on each side. A
            // 90-wide frame therefore leaves an 86-wide logo inside a 2-wide near-white ring.
            photoFront.setImageResource(R.drawable.circle);
            photoFront.setColorFilter(Color.parseColor("#fefefe"));

            photoFrame.addView(photoFront);

            ImageView photo = new ImageView(context);
            RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeParams1.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));

            photo.setLayoutParams(relativeParams1);

            photoFrame.addView(photo);

            Bitmap bitmap = BitmapFactory.decodeFile(card.getCompanyLogoPath());
            Bitmap circleBitmap = DisplayUtils.toCircleBitmap(bitmap);
            photo.setImageBitmap(circleBitmap);
        }

        // container's near-white background shows through headerText's 4-unit margins on every
        // side, drawing a near-white border around the accent-colored title.
        LinearLayout container = new LinearLayout(context);
        container.setBackgroundColor(Color.parseColor("#fefefe"));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        frontSide.addView(container);

        headerText = new TextView(context);
        headerText.setPadding(DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 8));
        headerText.setGravity(Gravity.CENTER);
        headerText.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parameters.setMargins(DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4));
        headerText.setLayoutParams(parameters);
        // The displayed text is an upper-cased copy; the card's stored values are not changed.
        headerText.setText(card.getBusinessTitle().toUpperCase());
        headerText.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        headerText.setTextColor(Color.parseColor("#fefefe"));
        headerText.setTypeface(Typeface.DEFAULT_BOLD);

        container.addView(headerText);

        subtitleText = new TextView(context);
        subtitleText.setPadding(DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 4));
        subtitleText.setGravity(Gravity.CENTER);
        subtitleText.setBackgroundColor(Color.parseColor("#fefefe"));
        subtitleText.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        subtitleText.setText(card.getBusinessDescription().toUpperCase());
        subtitleText.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        subtitleText.setTextColor(accentColor);

        // subtitleText is attached to frontSide, not to container, and only when the description
        // is non-empty. The description must still be non-null, since toUpperCase runs on it
        // before this check.
        if (!card.getBusinessDescription().equals("")) {
            frontSide.addView(subtitleText);
        }

        LinearLayout subContainer = new LinearLayout(context);
        subContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A left margin of 70 and right margin of 50 shift the contact rows right of center; the
        // top margin of 45 separates them from the title.
        layoutParams1.setMargins(DisplayUtils.toDevicePixels(context, 70), DisplayUtils.toDevicePixels(context, 45), DisplayUtils.toDevicePixels(context, 50), 0);

        subContainer.setLayoutParams(layoutParams1);

        frontSide.addView(subContainer);

        // Each contact row is 46 high and holds a 20 by 20 icon, then a 1-wide full-height divider
        // with 15 on either side, then the text. Everything in the row is near-white against the
        // accent front.
        LinearLayout phoneLayout = new LinearLayout(context);
        phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.toDevicePixels(context, 46)));

        phoneIcon = new ImageView(context);
        phoneIcon.setColorFilter(Color.parseColor("#fefefe"));
        phoneIcon.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        phoneIcon.setLayoutParams(params);

        phoneLayout.addView(phoneIcon);

        LinearLayout phoneDivider = new LinearLayout(context);
        phoneDivider.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), RelativeLayout.LayoutParams.MATCH_PARENT);
        param.setMargins(DisplayUtils.toDevicePixels(context, 15), 0, DisplayUtils.toDevicePixels(context, 15), 0);
        phoneDivider.setLayoutParams(param);

        phoneLayout.addView(phoneDivider);

        phoneText = new TextView(context);
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        phoneText.setText(card.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        phoneText.setTextColor(Color.parseColor("#fefefe"));
        phoneText.setTypeface(Typeface.DEFAULT);
        phoneText.setLayoutParams(layoutParams11);

        phoneLayout.addView(phoneText);

        // trim() makes a value of only spaces count as empty and hides the row, though the row's
        // views are still built and stored either way.
        if (card.getPhone().trim().length() > 0)
            subContainer.addView(phoneLayout);

        LinearLayout emailLayout = new LinearLayout(context);
        emailLayout.setGravity(Gravity.CENTER_VERTICAL);
        emailLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.toDevicePixels(context, 46)));

        emailIcon = new ImageView(context);
        emailIcon.setColorFilter(Color.parseColor("#fefefe"));
        emailIcon.setImageResource(R.drawable.ic_email);
        LinearLayout.LayoutParams paramsEmail = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        emailIcon.setLayoutParams(paramsEmail);

        emailLayout.addView(emailIcon);

        LinearLayout emailDivider = new LinearLayout(context);
        emailDivider.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams paramEmail = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), RelativeLayout.LayoutParams.MATCH_PARENT);
        paramEmail.setMargins(DisplayUtils.toDevicePixels(context, 15), 0, DisplayUtils.toDevicePixels(context, 15), 0);
        emailDivider.setLayoutParams(paramEmail);
        emailLayout.addView(emailDivider);

        emailText = new TextView(context);
        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emailText.setText(card.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailText.setTextColor(Color.parseColor("#fefefe"));
        emailText.setTypeface(Typeface.DEFAULT);
        emailText.setLayoutParams(layoutParams12);

        emailLayout.addView(emailText);

        if (card.getEmail().trim().length() > 0)
            subContainer.addView(emailLayout);

        LinearLayout websiteLayout = new LinearLayout(context);
        websiteLayout.setGravity(Gravity.CENTER_VERTICAL);
        websiteLayout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.toDevicePixels(context, 46)));

        websiteIcon = new ImageView(context);
        websiteIcon.setColorFilter(Color.parseColor("#fefefe"));
        websiteIcon.setImageResource(R.drawable.ic_website);
        LinearLayout.LayoutParams paramsWebsite = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        websiteIcon.setLayoutParams(paramsWebsite);

        websiteLayout.addView(websiteIcon);

        LinearLayout websiteDivider = new LinearLayout(context);
        websiteDivider.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams paramWebsite = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), RelativeLayout.LayoutParams.MATCH_PARENT);
        paramWebsite.setMargins(DisplayUtils.toDevicePixels(context, 15), 0, DisplayUtils.toDevicePixels(context, 15), 0);
        websiteDivider.setLayoutParams(paramWebsite);
        websiteLayout.addView(websiteDivider);

        websiteText = new TextView(context);
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        websiteText.setText(card.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteText.setTextColor(Color.parseColor("#fefefe"));
        websiteText.setTypeface(Typeface.DEFAULT);
        websiteText.setLayoutParams(layoutParams13);

        websiteLayout.addView(websiteText);

        if (card.getWebsite().trim().length() > 0)
            subContainer.addView(websiteLayout);

        backSide = new LinearLayout(context);
        backSide.setGravity(Gravity.CENTER);
        backSide.setBackgroundColor(Color.parseColor("#fefefe"));
        backSide.setOrientation(LinearLayout.VERTICAL);
        backSide.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // backSide is added after frontSide, so it is drawn above it. It starts INVISIBLE, so the
        // front is what shows first.
        frame.addView(backSide);
        backSide.setVisibility(INVISIBLE);

        // Same three checks as the logo, applied to the user picture path.
        if (card.getUserPicPath() != null && !card.getUserPicPath().equals("") && new File(card.getUserPicPath()).exists()) {
            RelativeLayout photoFrame = new RelativeLayout(context);

            LinearLayout.LayoutParams layoutParamsBack = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 90), DisplayUtils.toDevicePixels(context, 90));
            layoutParamsBack.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 15));
            photoFrame.setLayoutParams(layoutParamsBack);

            backSide.addView(photoFrame);

            photoBack = new ImageView(context);
            RelativeLayout.LayoutParams relativeParamsBack = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            photoBack.setLayoutParams(relativeParamsBack);
            photoBack.setImageResource(R.drawable.circle);
            // Unlike the near-white ring on the front, this ring takes the accent color, which is
            // why applyColor retints it through photoBack.
            photoBack.setColorFilter(accentColor);

            photoFrame.addView(photoBack);

            ImageView photoSub = new ImageView(context);
            RelativeLayout.LayoutParams relativeParamsPhotoSub = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeParamsPhotoSub.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));
            photoSub.setLayoutParams(relativeParamsPhotoSub);

            photoFrame.addView(photoSub);

            Bitmap bitmap = BitmapFactory.decodeFile(card.getUserPicPath());
            Bitmap circleBitmap = DisplayUtils.toCircleBitmap(bitmap);
            photoSub.setImageBitmap(circleBitmap);
        }

        // nameRow's accent background shows through nameText's 4-unit margins, reversing the front
        // title's colors: accent border, near-white fill, accent text.
        nameRow = new LinearLayout(context);
        nameRow.setBackgroundColor(accentColor);
        nameRow.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameRow.setLayoutParams(nameParams);

        backSide.addView(nameRow);

        nameText = new TextView(context);
        nameText.setPadding(DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 8));
        nameText.setGravity(Gravity.CENTER);
        nameText.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams parametersName = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parametersName.setMargins(DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4));
        nameText.setLayoutParams(parametersName);
        // First and last name are upper-cased and joined by one space, so an empty last name still
        // leaves a trailing space.
        nameText.setText(card.getFirstName().toUpperCase() + " " + card.getLastName().toUpperCase());
        nameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        nameText.setTextColor(accentColor);
        nameText.setTypeface(Typeface.DEFAULT_BOLD);

        nameRow.addView(nameText);

        footerText = new TextView(context);
        footerText.setPadding(DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 8), DisplayUtils.toDevicePixels(context, 4));
        footerText.setGravity(Gravity.CENTER);
        footerText.setBackgroundColor(accentColor);
        footerText.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        footerText.setText(card.getPost().toUpperCase());
        footerText.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        footerText.setTextColor(Color.parseColor("#fefefe"));

        // footerText is always built so applyColor and applyFont can style it, but it is shown
        // only when the post is non-empty.
        if (!card.getPost().equals("")) {
            backSide.addView(footerText);
        }
    }
}
