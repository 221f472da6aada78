/*
 * Builds a two-sided business card entirely in code from a CardData record. The constructor calls
 * setCard, which stacks a front layout and a back overlay in one RelativeLayout and fills their
 * text and image views from the card. showSide then flips between the two sides by visibility,
 * while applyColor and applyFont restyle the views that setCard stored in fields. Those fields
 * stay null until setCard has run, so the restyling methods only work on a constructed instance.
 * The card values are read once, so later changes to the CardData do not appear unless a new view
 * is built.
 */
package app.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

public class BusinessCardView extends RelativeLayout {

    /**
     * Text views created by setCard. Their names do not always match where they sit:
     * backCompanyText is on the front under the company name and shows the post, and
     * companyNameText and backNameText both show the business title.
     */
    TextView companyNameText, backNameText, backCompanyText, backSubtitleText, addressText, nameText, titleText,
            departmentText, phoneText, emailText, websiteText;
    ImageView logoImage;
    RelativeLayout frontLayout, backOverlay;
    /**
     * Default accent colour for the name and the back background; applyColor substitutes it
     * whenever white is requested.
     */
    int textColor = Color.parseColor("#2d5f8b");
    CardData card;
    Context context;

    /**
     * The card must be non-null, because setCard reads its getters right away; the whole child
     * tree is built into this view during construction.
     */
    public BusinessCardView(Context context, AttributeSet attrs, CardData card) {
        super(context, attrs);

        this.context = context;
        this.card = card;

        // FrameLayout params make the card fill a FrameLayout parent in both directions.
        FrameLayout.LayoutParams pm = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(pm);

        setCard(this);

    }

    /**
     * White is mapped to the default accent, so the name never turns white on the white front, and
     * the design image is reloaded with no filter. Any other colour tints the design image with
     * SRC_ATOP, which keeps the image's transparency and paints the colour over its opaque pixels.
     * For example, Color.WHITE gives a name and back background of #2d5f8b, while Color.RED gives
     * a red name, a red back and a red-tinted design.
     */
    public void applyColor(int color) {
        if (color == Color.WHITE) {
            color = textColor;
            logoImage.clearColorFilter();
            logoImage.setImageBitmap(DisplayUtils.loadAssetBitmap(context, FontCatalog.cardImagesPath + "img_design_card4.png"));
        } else {
            logoImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        nameText.setTextColor(color);
        backOverlay.setBackgroundColor(color);
    }

    /**
     * Position 0 picks the system default and default-bold faces. Any other position indexes both
     * FontCatalog.regularFontFiles and FontCatalog.boldFontFiles and loads those files from the
     * fonts asset folder, so it must be a valid index in both arrays. The bold face goes to the
     * name, department, company name and back title; the regular face goes to every other text
     * view.
     */
    public void applyFont(int position) {
        Typeface tf, tf1;
        if (position == 0) {
            tf = Typeface.DEFAULT;
            tf1 = Typeface.DEFAULT_BOLD;
        } else {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[position]);
            tf1 = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[position]);
        }

        nameText.setTypeface(tf1);
        departmentText.setTypeface(tf1);
        companyNameText.setTypeface(tf1);
        backNameText.setTypeface(tf1);
        titleText.setTypeface(tf);
        phoneText.setTypeface(tf);
        emailText.setTypeface(tf);
        websiteText.setTypeface(tf);
        backCompanyText.setTypeface(tf);
        backSubtitleText.setTypeface(tf);
        addressText.setTypeface(tf);
    }

    /**
     * Side 0 shows the front and any other value shows the back. INVISIBLE, unlike GONE, keeps
     * both sides in the layout pass.
     */
    public void showSide(int side) {
        if (side == 0) {
            frontLayout.setVisibility(VISIBLE);
            backOverlay.setVisibility(INVISIBLE);
        } else {
            frontLayout.setVisibility(INVISIBLE);
            backOverlay.setVisibility(VISIBLE);
        }

    }

    /**
     * Creates new views on every call and points the fields at them, so a second call would add a
     * second card to parentView and leave the restyling methods acting only on the newest one.
     */
    public void setCard(RelativeLayout parentView) {

        // Card

        RelativeLayout cardLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        cardLayout.setLayoutParams(p);
        // cardLayout holds both sides; the back is added after the front, so it draws on top of
        // it.
        parentView.addView(cardLayout);

        // Front side

        frontLayout = new RelativeLayout(context);
        // The front is white, which is why applyColor never tints with white.
        frontLayout.setBackgroundColor(Color.WHITE);
        p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frontLayout.setLayoutParams(p);
        cardLayout.addView(frontLayout);

        ImageView bgImage = new ImageView(context);
        p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bgImage.setLayoutParams(p);
        // With MATCH_PARENT width, WRAP_CONTENT height and adjusted view bounds, the background
        // image's height follows the bitmap's aspect ratio instead of stretching to the card's
        // height.
        bgImage.setAdjustViewBounds(true);
        frontLayout.addView(bgImage);
        bgImage.setImageBitmap(DisplayUtils.loadAssetBitmap(context, FontCatalog.cardImagesPath + "img_bg_card4.png"));


        // Layout

        LinearLayout layout = new LinearLayout(context);
        // Splits the front into a text column on the left and a design-image area on the right.
        layout.setOrientation(LinearLayout.HORIZONTAL);
        p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(p);
        frontLayout.addView(layout);

        // Left layout

        LinearLayout leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.VERTICAL);

        leftLayout.setPadding(DisplayUtils.toDevicePixels(context, 25), 0, DisplayUtils.toDevicePixels(context, 10), 0);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // With zero widths and weights of 0.9 and 1, the left column gets 0.9 / 1.9, about 47% of
        // the row, and the image area about 53%.
        p1.weight = 0.9f;
        leftLayout.setLayoutParams(p1);
        layout.addView(leftLayout);

        RelativeLayout imgLayout = new RelativeLayout(context);
        p1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        p1.weight = 1f;
        imgLayout.setLayoutParams(p1);
        layout.addView(imgLayout);

        logoImage = new ImageView(context);
        p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        logoImage.setLayoutParams(p);
        // FIT_XY stretches the design image to fill its area regardless of aspect ratio;
        // applyColor later tints or reloads this view.
        logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        imgLayout.addView(logoImage);
        logoImage.setImageBitmap(DisplayUtils.loadAssetBitmap(context, FontCatalog.cardImagesPath + "img_design_card4.png"));

        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setPadding(DisplayUtils.toDevicePixels(context, 20), 0, DisplayUtils.toDevicePixels(context, 25), DisplayUtils.toDevicePixels(context, 25));
        // This column is added to imgLayout after the design image, so it draws over it. Its
        // gravity pins the company name and post to the bottom-right corner.
        l.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        l.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imgLayout.addView(l);

        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p2.setMargins(0, DisplayUtils.toDevicePixels(context, 30), 0, 0);
        // nameLayout keeps LinearLayout's default horizontal orientation, so the name and the post
        // share one line with a 6dp gap between them.
        LinearLayout nameLayout = new LinearLayout(context);
        nameLayout.setLayoutParams(p2);
        leftLayout.addView(nameLayout);

        nameText = new TextView(context);

        p1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameText.setLayoutParams(p1);

        // The name, post, business description and business title are upper-cased for display, so
        // these getters must return non-null strings.
        nameText.setText(card.getName().toUpperCase());
        nameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        nameText.setTextColor(textColor);
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        nameLayout.addView(nameText);

        titleText = new TextView(context);
        p1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p1.setMargins(DisplayUtils.toDevicePixels(context, 6), 0, 0, 0);
        titleText.setLayoutParams(p1);
        titleText.setText(card.getPost().toUpperCase());
        titleText.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        titleText.setTextColor(Color.parseColor("#302e2f"));
        nameLayout.addView(titleText);

        departmentText = new TextView(context);
        p1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 30dp bottom margin separates the description from the contact rows below it.
        p1.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 30));
        departmentText.setLayoutParams(p1);
        departmentText.setText(card.getBusinessDescription().toUpperCase());
        departmentText.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        departmentText.setTextColor(Color.parseColor("#302e2f"));
        departmentText.setAlpha(0.85f);
        departmentText.setTypeface(Typeface.DEFAULT_BOLD);
        leftLayout.addView(departmentText);


        LinearLayout phoneLayout = new LinearLayout(context);
        // Each contact row is an 18dp tinted icon followed by its text with a 12dp gap. The row is
        // built before its emptiness check, so every field is initialised even when the row is
        // left off the card.
        LinearLayout.LayoutParams p8 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
        phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneLayout.setLayoutParams(p8);
        ImageView phoneIcon = new ImageView(context);
        p1 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 18), DisplayUtils.toDevicePixels(context, 18));
        phoneIcon.setLayoutParams(p1);
        phoneIcon.setImageResource(R.drawable.ic_phone2);
        phoneIcon.setColorFilter(Color.parseColor("#302e2f"));
        phoneLayout.addView(phoneIcon);

        phoneText = new TextView(context);
        p1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p1.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        phoneText.setText(card.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 16));
        phoneText.setTextColor(Color.parseColor("#302e2f"));
        phoneText.setLayoutParams(p1);
        phoneLayout.addView(phoneText);

        // A phone that is empty or only whitespace leaves its row off the card; because of trim(),
        // getPhone() must not return null. The phone row has no top margin, while the email and
        // website rows add 12dp above themselves. With no phone, the first row shown therefore
        // sits 12dp further below the description.
        if (card.getPhone().trim().length() > 0) {
            leftLayout.addView(phoneLayout);
        }


        LinearLayout emailLayout = new LinearLayout(context);
        LinearLayout.LayoutParams p9 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p9.setMargins(0, DisplayUtils.toDevicePixels(context, 12), 0, 0);
        emailLayout.setOrientation(LinearLayout.HORIZONTAL);
        emailLayout.setGravity(Gravity.CENTER_VERTICAL);
        emailLayout.setLayoutParams(p9);


        ImageView emailIcon = new ImageView(context);
        p1 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 18), DisplayUtils.toDevicePixels(context, 18));
        emailIcon.setLayoutParams(p1);
        emailIcon.setImageResource(R.drawable.ic_email);
        emailIcon.setColorFilter(Color.parseColor("#302e2f"));
        emailLayout.addView(emailIcon);


        emailText = new TextView(context);
        p1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p1.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        emailText.setText(card.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 16));
        emailText.setTextColor(Color.parseColor("#302e2f"));
        emailText.setLayoutParams(p1);


        emailLayout.addView(emailText);
        // Same whitespace rule as the phone row.
        if (card.getEmail().trim().length() > 0) {
            leftLayout.addView(emailLayout);
        }


        LinearLayout websiteLayout = new LinearLayout(context);
        LinearLayout.LayoutParams p10 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p10.setMargins(0, DisplayUtils.toDevicePixels(context, 12), 0, 0);
        websiteLayout.setOrientation(LinearLayout.HORIZONTAL);
        websiteLayout.setGravity(Gravity.CENTER_VERTICAL);
        websiteLayout.setLayoutParams(p10);

        ImageView websiteIcon = new ImageView(context);
        p1 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 18), DisplayUtils.toDevicePixels(context, 18));
        websiteIcon.setLayoutParams(p1);
        websiteIcon.setImageResource(R.drawable.ic_website);
        websiteIcon.setColorFilter(Color.parseColor("#302e2f"));
        websiteLayout.addView(websiteIcon);

        websiteText = new TextView(context);
        p1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p1.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        websiteText.setText(card.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 16));
        websiteText.setTextColor(Color.parseColor("#302e2f"));
        websiteText.setLayoutParams(p1);
        websiteLayout.addView(websiteText);


        // Same rule again; if all three values are blank, the left column shows only the name line
        // and the description.
        if (card.getWebsite().trim().length() > 0) {
            leftLayout.addView(websiteLayout);
        }

        companyNameText = new TextView(context);
        p1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        companyNameText.setLayoutParams(p1);
        // The business title appears here in bold, above the post, in the bottom-right column of
        // the front.
        companyNameText.setText(card.getBusinessTitle().toUpperCase());
        companyNameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 16));
        companyNameText.setTextColor(Color.parseColor("#302e2f"));
        companyNameText.setTypeface(Typeface.DEFAULT_BOLD);
        l.addView(companyNameText);

        backCompanyText = new TextView(context);
        p1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backCompanyText.setLayoutParams(p1);
        // Although named for the back, this view lives on the front and shows the post at a
        // smaller size.
        backCompanyText.setText(card.getPost().toUpperCase());
        backCompanyText.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        backCompanyText.setTextColor(Color.parseColor("#302e2f"));
        backCompanyText.setPadding(0, DisplayUtils.toDevicePixels(context, 2), 0, 0);
        l.addView(backCompanyText);

        // Back side
        backOverlay = new RelativeLayout(context);
        // The back starts in the default accent colour and hidden, so the front shows first;
        // applyColor later recolours this background.
        backOverlay.setBackgroundColor(textColor);
        p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backOverlay.setLayoutParams(p);
        cardLayout.addView(backOverlay);
        backOverlay.setVisibility(INVISIBLE);

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(p);
        backOverlay.addView(layout);

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        topLayout.setGravity(Gravity.CENTER);
        topLayout.setPadding(0, DisplayUtils.toDevicePixels(context, 25), 0, DisplayUtils.toDevicePixels(context, 25));
        // Zero heights with weights of 1 and 0.17 divide the back vertically: the centred top
        // block gets 1 / 1.17, about 85%, and the address strip about 15%.
        p1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        p1.weight = 1f;
        topLayout.setLayoutParams(p1);
        layout.addView(topLayout);


        addressText = new TextView(context);
        p1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        p1.weight = 0.17f;
        addressText.setPadding(DisplayUtils.toDevicePixels(context, 30), 0, DisplayUtils.toDevicePixels(context, 30), 0);
        addressText.setText(card.getAddress());
        addressText.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        addressText.setTextColor(Color.parseColor("#302e2f"));
        addressText.setLayoutParams(p1);
        // The near-white strip places the address on a light band across the accent-coloured back.
        addressText.setBackgroundColor(Color.parseColor("#fefefe"));
        addressText.setGravity(Gravity.CENTER);
        layout.addView(addressText);


        // Round image shown only when the stored file exists
        if (card.getUserPicPath() != null && !card.getUserPicPath().equals("") && new File(card.getUserPicPath()).exists()) {
            // This local ImageView shadows the logoImage field, so applyColor never reaches the
            // user picture and keeps acting on the front design image. The picture is 68dp square
            // with 12dp below it. It is decoded straight from the stored path and then passed
            // through DisplayUtils.toCircleBitmap.
            ImageView logoImage = new ImageView(context);
            LinearLayout.LayoutParams p7 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 68), DisplayUtils.toDevicePixels(context, 68));
            p7.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 12));
            logoImage.setLayoutParams(p7);
            topLayout.addView(logoImage);
            logoImage.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(card.getUserPicPath())));
        }


        backNameText = new TextView(context);
        LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backNameText.setLayoutParams(p4);
        // The back uses the business title as its headline, with the post below it.
        backNameText.setText(card.getBusinessTitle().toUpperCase());
        backNameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 20));
        backNameText.setTextColor(Color.parseColor("#302e2f"));
        backNameText.setTypeface(Typeface.DEFAULT_BOLD);
        topLayout.addView(backNameText);

        backSubtitleText = new TextView(context);
        p4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backSubtitleText.setLayoutParams(p4);
        backSubtitleText.setText(card.getPost().toUpperCase());
        backSubtitleText.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        backSubtitleText.setTextColor(Color.parseColor("#302e2f"));
        backSubtitleText.setPadding(0, DisplayUtils.toDevicePixels(context, 2), 0, 0);
        // Unlike the contact rows, this check does not trim, so a post of only spaces still adds
        // the subtitle. An empty post leaves just the picture, if any, and the title in the top
        // block.
        if (!card.getPost().equals(""))
            topLayout.addView(backSubtitleText);
    }

}
