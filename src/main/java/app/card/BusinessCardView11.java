/*
 * Builds a two-sided business card in code from a CardData record. The constructor calls setCard,
 * which creates a front side and a back side as full-size LinearLayouts stacked in this
 * RelativeLayout; the back is added last and starts GONE. setCard stores every view that is
 * restyled later in a field, so setAccentColor and applyFont only work after it has run, which the
 * constructor guarantees. showSide then switches which side is visible, and both restyling methods
 * update matching views on both sides in one call.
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

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

public class BusinessCardView11 extends RelativeLayout {
    /**
     * The view fields are all assigned in setCard, including text views that are never attached
     * because their data is empty, so the restyling methods can touch them without null checks.
     */
    LinearLayout backLayout;
    TextView backName;
    TextView backAddressView;
    TextView backTagline;
    LinearLayout frontLayout;
    TextView frontName;
    TextView frontTagline;
    /**
     * Starting accent for the title texts, the footer, the contact panel and the back address
     * band, and the fallback that setAccentColor uses when it receives -1.
     */
    int defaultColor = Color.parseColor("#6fd0ee");
    Context context;
    CardData cardData;
    TextView frontPersonName;
    TextView companyView;
    TextView addressText;
    TextView emailText;
    LinearLayout contactLayout;
    TextView phoneText;
    TextView websiteText;
    LinearLayout frontFooter;

    public BusinessCardView11(Context context, AttributeSet attributeSet, CardData cardData) {
        super(context, attributeSet);
        this.context = context;
        this.cardData = cardData;
        // -1 is MATCH_PARENT, so the card fills whatever FrameLayout it is placed in.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Passes this view as the parent, so both sides become direct children of the card itself.
        setCard(this);
    }

    /**
     * Recolours the accent parts of both sides together: the title text on each side and the
     * backgrounds of the footer, contact panel, address text and back address band.
     */
    public void setAccentColor(int newColor) {
        // -1 is also the packed int of opaque white, so passing white here gives defaultColor
        // rather than white.
        if (newColor == -1) {
            newColor = defaultColor;
        }
        frontName.setTextColor(newColor);
        backName.setTextColor(newColor);
        // addressText sits inside contactLayout, so giving it the same colour keeps its background
        // level with the panel around it.
        addressText.setBackgroundColor(newColor);
        backAddressView.setBackgroundColor(newColor);
        contactLayout.setBackgroundColor(newColor);
        frontFooter.setBackgroundColor(newColor);
    }

    /**
     * Index 0 keeps the platform fonts. Any other index is looked up in both FontCatalog arrays,
     * so it must be valid for each, or the array access throws. Each call loads fresh Typeface
     * objects from assets.
     */
    public void applyFont(int fontNumber) {
        Typeface normalTypeface;
        Typeface boldTypeface;
        if (fontNumber != 0) {
            normalTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[fontNumber]);
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[fontNumber]);
        } else {
            normalTypeface = Typeface.DEFAULT;
            boldTypeface = Typeface.DEFAULT_BOLD;
        }
        // Only the person name and the title on each side get the bold face; every other text view
        // gets the regular one.
        frontPersonName.setTypeface(boldTypeface);
        frontName.setTypeface(boldTypeface);
        backName.setTypeface(boldTypeface);
        companyView.setTypeface(normalTypeface);
        phoneText.setTypeface(normalTypeface);
        emailText.setTypeface(normalTypeface);
        websiteText.setTypeface(normalTypeface);
        frontTagline.setTypeface(normalTypeface);
        backTagline.setTypeface(normalTypeface);
        addressText.setTypeface(normalTypeface);
        backAddressView.setTypeface(normalTypeface);
    }

    // 0 shows the front side, any other value the back side
    public void showSide(int showSide) {
        // Hidden sides are made INVISIBLE rather than GONE, so both keep their full size. Any
        // stacking order is irrelevant because only one side is visible at a time.
        if (showSide == 0) {
            frontLayout.setVisibility(VISIBLE);
            backLayout.setVisibility(INVISIBLE);
            return;
        }
        frontLayout.setVisibility(INVISIBLE);
        backLayout.setVisibility(VISIBLE);
    }

    public void setCard(RelativeLayout relativeLayout) {
        boolean hasLogo = false;
        frontLayout = new LinearLayout(context);
        // The 12dp bottom padding leaves a dark strip under the footer, because frontLayout's own
        // background shows through it.
        frontLayout.setPadding(0, 0, 0, DisplayUtils.toDevicePixels(context, 12));
        frontLayout.setOrientation(LinearLayout.VERTICAL);
        frontLayout.setBackgroundColor(Color.parseColor("#191919"));
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        frontLayout.setLayoutParams(layoutParams);
        relativeLayout.addView(frontLayout);
        LinearLayout linearLayout = new LinearLayout(context);
        // 17 is Gravity.CENTER, so the logo and title group sits in the middle of the upper band.
        linearLayout.setGravity(17);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(-1, 0);
        // This upper band (weight 1.0) and the footer (weight 1.3) share the height left after
        // padding, roughly 43% and 57%. For example, 230px of space splits into 100px and 130px.
        layoutParams2.weight = 1.0f;
        linearLayout.setLayoutParams(layoutParams2);
        frontLayout.addView(linearLayout);
        // A logo is shown only when the path is non-null, non-empty and names an existing file;
        // otherwise hasLogo stays false and no image view is created.
        if (cardData.getCompanyLogoPath() != null && !cardData.getCompanyLogoPath().equals("")) {
            hasLogo = new File(cardData.getCompanyLogoPath()).exists();
        }
        ImageView imageView;
        android.widget.LinearLayout.LayoutParams layoutParams3;
        if (hasLogo) {
            imageView = new ImageView(context);
            layoutParams3 = new android.widget.LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 66), DisplayUtils.toDevicePixels(context, 66));
            // The 14dp right margin separates the 66dp round logo from the text column beside it.
            layoutParams3.setMargins(0, 0, DisplayUtils.toDevicePixels(context, 14), 0);
            imageView.setLayoutParams(layoutParams3);
            linearLayout.addView(imageView);
            imageView.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getCompanyLogoPath())));
        }
        LinearLayout linearLayout2 = new LinearLayout(context);
        // Without a logo the text column is the only child, so its contents are centred; with a
        // logo they keep their default start alignment next to the image.
        if (!hasLogo) {
            linearLayout2.setGravity(17);
        }
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2));
        linearLayout.addView(linearLayout2);
        frontName = new TextView(context);
        layoutParams3 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        frontName.setLayoutParams(layoutParams3);
        frontName.setText(cardData.getBusinessTitle());
        frontName.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        frontName.setTextColor(defaultColor);
        frontName.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout2.addView(frontName);
        frontTagline = new TextView(context);
        layoutParams2 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        frontTagline.setLayoutParams(layoutParams2);
        frontTagline.setText(cardData.getBusinessDescription());
        frontTagline.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        frontTagline.setTextColor(Color.parseColor("#f4f4f4"));
        // The tagline is attached only when the description is exactly empty. A description of
        // just spaces still adds a blank line here, unlike the trimmed checks used for the contact
        // rows.
        if (!cardData.getBusinessDescription().equals("")) {
            linearLayout2.addView(frontTagline);
        }
        frontFooter = new LinearLayout(context);
        frontFooter.setPadding(0, DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14));
        frontFooter.setBackgroundColor(defaultColor);
        frontFooter.setOrientation(LinearLayout.VERTICAL);
        layoutParams2 = new android.widget.LinearLayout.LayoutParams(-1, 0);
        // Weight 1.3 against the upper band's 1.0 makes the footer the taller part of the front
        // side.
        layoutParams2.weight = 1.3f;
        frontFooter.setLayoutParams(layoutParams2);
        frontLayout.addView(frontFooter);
        LinearLayout linearLayout3 = new LinearLayout(context);
        // This light background shows only in the 6dp top and bottom margins and the 3dp side
        // margins of the two panels inside it, framing them as separate blocks.
        linearLayout3.setBackgroundColor(Color.parseColor("#f4f4f4"));
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        android.widget.LinearLayout.LayoutParams layoutParams4 = new android.widget.LinearLayout.LayoutParams(-1, -1);
        layoutParams4.weight = 1.0f;
        linearLayout3.setLayoutParams(layoutParams4);
        frontFooter.addView(linearLayout3);
        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setPadding(DisplayUtils.toDevicePixels(context, 12), 0, DisplayUtils.toDevicePixels(context, 12), 0);
        linearLayout4.setBackgroundColor(Color.parseColor("#191919"));
        linearLayout4.setGravity(17);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        android.widget.LinearLayout.LayoutParams layoutParams5 = new android.widget.LinearLayout.LayoutParams(0, -1);
        layoutParams5.setMargins(0, DisplayUtils.toDevicePixels(context, 6), DisplayUtils.toDevicePixels(context, 3), DisplayUtils.toDevicePixels(context, 6));
        // Widths are 0 with weights 0.45 and 0.55, so the name panel takes 45% and the contact
        // panel 55% of the row. The 3dp margins on each side leave a 6dp gap between them.
        layoutParams5.weight = 0.45f;
        linearLayout4.setLayoutParams(layoutParams5);
        linearLayout3.addView(linearLayout4);
        frontPersonName = new TextView(context);
        android.widget.LinearLayout.LayoutParams layoutParams6 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        frontPersonName.setLayoutParams(layoutParams6);
        // Joins first and last name with a single space.
        frontPersonName.setText(cardData.getFirstName() + " " + cardData.getLastName());
        frontPersonName.setTextSize(DisplayUtils.scaleForDeviceType(context, 20));
        frontPersonName.setTextColor(Color.parseColor("#f4f4f4"));
        frontPersonName.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout4.addView(frontPersonName);
        companyView = new TextView(context);
        // companyView shows the post, not a company, and is attached only when the post is
        // non-empty.
        companyView.setAlpha(0.9f);
        android.widget.LinearLayout.LayoutParams layoutParams7 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        companyView.setLayoutParams(layoutParams7);
        companyView.setText(cardData.getPost());
        companyView.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        companyView.setTextColor(Color.parseColor("#f4f4f4"));
        if (!cardData.getPost().equals("")) {
            linearLayout4.addView(companyView);
        }
        contactLayout = new LinearLayout(context);
        contactLayout.setBackgroundColor(defaultColor);
        contactLayout.setPadding(DisplayUtils.toDevicePixels(context, 16), 0, DisplayUtils.toDevicePixels(context, 16), 0);
        // 16 is Gravity.CENTER_VERTICAL, so whatever contact rows are attached are centred as a
        // group in the panel's height.
        contactLayout.setGravity(16);
        contactLayout.setOrientation(LinearLayout.VERTICAL);
        android.widget.LinearLayout.LayoutParams layoutParams8 = new android.widget.LinearLayout.LayoutParams(0, -1);
        layoutParams8.setMargins(DisplayUtils.toDevicePixels(context, 3), DisplayUtils.toDevicePixels(context, 6), 0, DisplayUtils.toDevicePixels(context, 6));
        layoutParams8.weight = 0.55f;
        contactLayout.setLayoutParams(layoutParams8);
        linearLayout3.addView(contactLayout);
        LinearLayout linearLayout5 = new LinearLayout(context);
        android.widget.LinearLayout.LayoutParams layoutParams9 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout5.setGravity(16);
        linearLayout5.setLayoutParams(layoutParams9);
        ImageView imageView2 = new ImageView(context);
        imageView2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 17), DisplayUtils.toDevicePixels(context, 17)));
        // Each contact row has the same structure: a 17dp icon tinted white, then the value with a
        // 10dp left gap.
        imageView2.setImageResource(R.drawable.ic_phone2);
        imageView2.setColorFilter(Color.parseColor("#ffffff"));
        linearLayout5.addView(imageView2);
        phoneText = new TextView(context);
        android.widget.LinearLayout.LayoutParams layoutParams10 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        layoutParams10.setMargins(DisplayUtils.toDevicePixels(context, 10), 0, 0, 0);
        phoneText.setText(cardData.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        phoneText.setTextColor(Color.parseColor("#ffffff"));
        phoneText.setLayoutParams(layoutParams10);
        linearLayout5.addView(phoneText);
        // The row is attached only when the trimmed phone is non-empty. The phone row has no top
        // margin, so it is the one row that can sit flush at the top of the group.
        if (cardData.getPhone().trim().length() > 0) {
            contactLayout.addView(linearLayout5);
        }
        LinearLayout linearLayout6 = new LinearLayout(context);
        android.widget.LinearLayout.LayoutParams layoutParams11 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        // Email, website and address rows each carry a 10dp top margin even when they are first,
        // so with no phone the group starts 10dp lower.
        layoutParams11.setMargins(0, DisplayUtils.toDevicePixels(context, 10), 0, 0);
        linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout6.setGravity(16);
        linearLayout6.setLayoutParams(layoutParams11);
        ImageView imageView3 = new ImageView(context);
        imageView3.setLayoutParams(new android.widget.LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 17), DisplayUtils.toDevicePixels(context, 17)));
        imageView3.setImageResource(R.drawable.ic_email);
        imageView3.setColorFilter(Color.parseColor("#ffffff"));
        linearLayout6.addView(imageView3);
        emailText = new TextView(context);
        android.widget.LinearLayout.LayoutParams layoutParams12 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        layoutParams12.setMargins(DisplayUtils.toDevicePixels(context, 10), 0, 0, 0);
        emailText.setText(cardData.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        emailText.setTextColor(Color.parseColor("#ffffff"));
        emailText.setLayoutParams(layoutParams12);
        linearLayout6.addView(emailText);
        // Same rule as the phone row: whitespace-only values leave the row out.
        if (cardData.getEmail().trim().length() > 0) {
            contactLayout.addView(linearLayout6);
        }
        LinearLayout linearLayout7 = new LinearLayout(context);
        android.widget.LinearLayout.LayoutParams layoutParams13 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutParams13.setMargins(0, DisplayUtils.toDevicePixels(context, 10), 0, 0);
        linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout7.setGravity(16);
        linearLayout7.setLayoutParams(layoutParams13);
        ImageView imageView4 = new ImageView(context);
        imageView4.setLayoutParams(new android.widget.LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 17), DisplayUtils.toDevicePixels(context, 17)));
        imageView4.setImageResource(R.drawable.ic_website);
        imageView4.setColorFilter(Color.parseColor("#ffffff"));
        linearLayout7.addView(imageView4);
        websiteText = new TextView(context);
        android.widget.LinearLayout.LayoutParams layoutParams14 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        layoutParams14.setMargins(DisplayUtils.toDevicePixels(context, 10), 0, 0, 0);
        websiteText.setText(cardData.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        websiteText.setTextColor(Color.parseColor("#ffffff"));
        websiteText.setLayoutParams(layoutParams14);
        linearLayout7.addView(websiteText);
        // The website row is attached only when the trimmed website is non-empty.
        if (cardData.getWebsite().trim().length() > 0) {
            contactLayout.addView(linearLayout7);
        }
        LinearLayout linearLayout8 = new LinearLayout(context);
        android.widget.LinearLayout.LayoutParams layoutParams15 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutParams15.setMargins(0, DisplayUtils.toDevicePixels(context, 10), 0, 0);
        // Unlike the other rows, no vertical centring is set here, so the icon lines up with the
        // top of the address text if it wraps.
        linearLayout8.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout8.setLayoutParams(layoutParams15);
        ImageView imageView5 = new ImageView(context);
        imageView5.setLayoutParams(new android.widget.LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 17), DisplayUtils.toDevicePixels(context, 17)));
        imageView5.setImageResource(R.drawable.ic_address);
        imageView5.setColorFilter(Color.parseColor("#ffffff"));
        linearLayout8.addView(imageView5);
        addressText = new TextView(context);
        android.widget.LinearLayout.LayoutParams layoutParams16 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        layoutParams16.setMargins(DisplayUtils.toDevicePixels(context, 10), 0, 0, 0);
        addressText.setText(cardData.getAddress());
        addressText.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        addressText.setTextColor(Color.parseColor("#ffffff"));
        addressText.setLayoutParams(layoutParams16);
        linearLayout8.addView(addressText);
        // The address row is attached only when the trimmed address is non-empty.
        if (cardData.getAddress().trim().length() > 0) {
            contactLayout.addView(linearLayout8);
        }
        // The back side is built in the same parent after the front, so it is the later child of
        // the card.
        backLayout = new LinearLayout(context);
        backLayout.setBackgroundColor(Color.parseColor("#191919"));
        backLayout.setOrientation(LinearLayout.VERTICAL);
        android.widget.LinearLayout.LayoutParams layoutParams17 = new android.widget.LinearLayout.LayoutParams(-1, -1);
        backLayout.setLayoutParams(layoutParams17);
        relativeLayout.addView(backLayout);
        // GONE here means the card first shows the front, before showSide is ever called.
        backLayout.setVisibility(GONE);
        LinearLayout linearLayout9 = new LinearLayout(context);
        linearLayout9.setGravity(17);
        linearLayout9.setOrientation(LinearLayout.VERTICAL);
        android.widget.LinearLayout.LayoutParams layoutParams18 = new android.widget.LinearLayout.LayoutParams(-1, 0);
        // The back splits its height in the ratio 1.0 : 0.2 : 0.1 between the logo and title area,
        // the address band and an empty strip. That is about 77%, 15% and 8%; for example, 260px
        // gives 200px, 40px and 20px.
        layoutParams18.weight = 1.0f;
        linearLayout9.setLayoutParams(layoutParams18);
        backLayout.addView(linearLayout9);
        // This repeats the front-side check on the same path. hasLogo can only stay or become true
        // here, so it ends with the same value.
        if (cardData.getCompanyLogoPath() != null && !cardData.getCompanyLogoPath().equals("")) {
            hasLogo = new File(cardData.getCompanyLogoPath()).exists();
        }
        if (hasLogo) {
            ImageView imageView6 = new ImageView(context);
            // The back logo is slightly smaller (60dp) than the front one and sits above the title
            // with a 10dp gap, because this column is vertical.
            android.widget.LinearLayout.LayoutParams layoutParams19 = new android.widget.LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 60), DisplayUtils.toDevicePixels(context, 60));
            layoutParams19.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));
            imageView6.setLayoutParams(layoutParams19);
            linearLayout9.addView(imageView6);
            imageView6.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getCompanyLogoPath())));
        }
        backName = new TextView(context);
        android.widget.LinearLayout.LayoutParams layoutParams20 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        backName.setLayoutParams(layoutParams20);
        backName.setText(cardData.getBusinessTitle());
        backName.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        backName.setTextColor(defaultColor);
        backName.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout9.addView(backName);
        backTagline = new TextView(context);
        // Dimmed slightly more (0.85) than the post text on the front (0.9). Like the front
        // tagline, it is attached only when the description is exactly empty-checked non-empty.
        backTagline.setAlpha(0.85f);
        android.widget.LinearLayout.LayoutParams layoutParams21 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        backTagline.setLayoutParams(layoutParams21);
        backTagline.setText(cardData.getBusinessDescription());
        backTagline.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        backTagline.setTextColor(Color.parseColor("#f4f4f4"));
        if (!cardData.getBusinessDescription().equals("")) {
            linearLayout9.addView(backTagline);
        }
        backAddressView = new TextView(context);
        backAddressView.setPadding(DisplayUtils.toDevicePixels(context, 25), 0, DisplayUtils.toDevicePixels(context, 25), 0);
        // The address band's height comes from weight 0.2 rather than its text. It is always
        // attached, so an empty address still leaves an accent-coloured band.
        android.widget.LinearLayout.LayoutParams layoutParams22 = new android.widget.LinearLayout.LayoutParams(-1, 0);
        backAddressView.setBackgroundColor(defaultColor);
        layoutParams22.weight = 0.2f;
        backAddressView.setLayoutParams(layoutParams22);
        backAddressView.setText(cardData.getAddress());
        backAddressView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        backAddressView.setTextColor(Color.parseColor("#f4f4f4"));
        // Centring both ways keeps short or wrapped addresses in the middle of the band, with 25dp
        // side padding.
        backAddressView.setGravity(17);
        backLayout.addView(backAddressView);
        LinearLayout linearLayout10 = new LinearLayout(context);
        linearLayout10.setOrientation(LinearLayout.VERTICAL);
        android.widget.LinearLayout.LayoutParams layoutParams23 = new android.widget.LinearLayout.LayoutParams(-1, 0);
        // This empty child only takes up the last 0.1 share of the height, leaving a strip of the
        // dark back background below the address band.
        layoutParams23.weight = 0.1f;
        linearLayout10.setLayoutParams(layoutParams23);
        backLayout.addView(linearLayout10);
    }
}
