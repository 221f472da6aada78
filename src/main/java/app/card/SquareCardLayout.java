/*
 * Builds a two-sided square card entirely in code from a CardData, inside this layout. The
 * constructor calls setCard, which creates a square container holding a front panel and a back
 * panel on the same area, and keeps references to the text, logo and section views it creates.
 * setSide switches which panel is visible, while setAccentColor and setFontStyle restyle those
 * stored views afterwards, so they rely on setCard having run. The avatar, logo, post, website,
 * email and business description are added only when their data is present.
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
public class SquareCardLayout extends SquareRelativeLayout2{

    /**
     * Default accent for the sections, back border and logo circle when built, and restored by
     * setAccentColor(-1).
     */
    int accentColor = Color.parseColor("#f3bd46");
    /**
     * The two faces, both filling the container; setSide shows one and makes the other INVISIBLE.
     */
    LinearLayout frontPanel;
    LinearLayout backPanel;
    /**
     * Accent-colored areas that setAccentColor repaints: frontInfoSection and backInfoSection both
     * sit in frontPanel, and backContainer frames the back panel's content.
     */
    LinearLayout frontInfoSection;
    LinearLayout backInfoSection;
    LinearLayout backContainer;
    /**
     * Accent-tinted circle behind the company logo; stays null when there is no logo file, which
     * setAccentColor checks.
     */
    ImageView frontLogo;
    /**
     * White circle behind the user picture; null when no picture file exists.
     */
    ImageView frontAvatar;
    /**
     * The text views are created in every case, even when not added to the layout, so setFontStyle
     * can style them without null checks.
     */
    TextView titleView;
    TextView subtitleView;
    TextView emailView;
    TextView backNameView;
    TextView backTitleView;
    TextView websiteView;
    TextView backSubtitleView;
    TextView contactView;
    TextView backDetailView;
    TextView addressView;
    CardData cardData;

    /**
     * Kept for setCard's view creation and setFontStyle's asset loading.
     */
    Context context;

    public SquareCardLayout(Context context1, AttributeSet attrs, CardData cardData1) {

        super(context1, attrs);

        // cardData must be assigned before setCard runs, since setCard reads it throughout.
        context = context1;
        cardData = cardData1;

        // -1 for both sizes is MATCH_PARENT, so the card fills its parent.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

        setBackgroundColor(Color.WHITE);

        setCard(this);

    }

    public void setAccentColor(int color) {
        // -1, which is also the int value of opaque white, falls back to the default accent.
        if (color == -1) {
            color = accentColor;
        }
        // Only backTitleView's text, the logo circle, both front sections and the back border take
        // the color; other text colors stay fixed.
        backTitleView.setTextColor(color);
        ImageView imageView = this.frontLogo;
        if (imageView != null) {
            imageView.setColorFilter(color);
        }
        this.frontInfoSection.setBackgroundColor(color);
        this.backInfoSection.setBackgroundColor(color);
        this.backContainer.setBackgroundColor(color);
    }

    public void setFontStyle(int fontStyle) {

        Typeface typefaceR;
        Typeface typefaceB;

        // 0 selects the system typefaces; any other value must be a valid index into both
        // FontCatalog arrays, and the file names are loaded from the fonts/ asset folder.
        if (fontStyle == 0) {
            typefaceR = Typeface.DEFAULT;
            typefaceB = Typeface.DEFAULT_BOLD;
        } else {
            typefaceR = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[fontStyle]);
            typefaceB = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[fontStyle]);
        }

        // Bold goes to the name and both business title views; every other text view gets the
        // regular face.
        titleView.setTypeface(typefaceB);
        backNameView.setTypeface(typefaceB);
        backDetailView.setTypeface(typefaceB);

        subtitleView.setTypeface(typefaceR);
        contactView.setTypeface(typefaceR);
        websiteView.setTypeface(typefaceR);
        emailView.setTypeface(typefaceR);
        backSubtitleView.setTypeface(typefaceR);
        backTitleView.setTypeface(typefaceR);
        addressView.setTypeface(typefaceR);
    }

    public void setSide(int side) {
        // 0 shows the front and any other value the back; INVISIBLE rather than GONE keeps the
        // hidden panel laid out in the shared container.
        if (side == 0) {
            frontPanel.setVisibility(View.VISIBLE);
            backPanel.setVisibility(View.INVISIBLE);
            return;
        }
        frontPanel.setVisibility(View.INVISIBLE);
        backPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the whole card under rl, which the constructor passes as this. Builds the front panel
     * as three weighted bands and the back panel as an accent frame around a dark inner block,
     * storing the views the other methods restyle; each call creates and adds a fresh set and
     * repoints the fields.
     */
    public void setCard(RelativeLayout rl) {

        // Square Container of the card
        RelativeLayout container = new SquareRelativeLayout2(context);
        // The container fills the layout; both panels are added to it so they overlap.
        container.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rl.addView(container);

        frontPanel = new LinearLayout(context);
        frontPanel.setOrientation(LinearLayout.VERTICAL);
        frontPanel.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.addView(frontPanel);

        // Front Info
        frontInfoSection = new LinearLayout(context);
        // Content sinks to the bottom center of this band, directly above the contact band.
        frontInfoSection.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        frontInfoSection.setBackgroundColor(accentColor);
        frontInfoSection.setPadding(DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40));
        frontInfoSection.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weights: frontInfoSection 1.2, frontContactSection 1.5 and backInfoSection
        // 0.8 share the front panel's height, about 34%, 43% and 23% (1.2/3.5, 1.5/3.5, 0.8/3.5).
        LinearLayout.LayoutParams infoSectionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        infoSectionParams.weight = 1.2f;
        frontInfoSection.setLayoutParams(infoSectionParams);
        frontPanel.addView(frontInfoSection);

        // Avatar
        if (cardData.getUserPicPath() != null && !cardData.getUserPicPath().equals("") && new File(cardData.getUserPicPath()).exists()) {
            // Reached only when the picture path is non-null, non-empty and names an existing
            // file; the white circle is added first, then the picture decoded from that path and
            // passed through toCircleBitmap on top of it.
            RelativeLayout avatarGroup = new RelativeLayout(context);
            LinearLayout.LayoutParams avatarGroupParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 50), DisplayUtils.toDevicePixels(context, 50));
            avatarGroupParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 5));
            avatarGroup.setLayoutParams(avatarGroupParams);
            frontInfoSection.addView(avatarGroup);
            frontAvatar = new ImageView(context);
            frontAvatar.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frontAvatar.setImageResource(R.drawable.circle);
            frontAvatar.setColorFilter(Color.parseColor("#FFFFFF"));
            avatarGroup.addView(frontAvatar);
            ImageView avatarImage = new ImageView(context);
            LinearLayout.LayoutParams avatarImageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            avatarImageParams.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));
            avatarImage.setLayoutParams(avatarImageParams);
            avatarGroup.addView(avatarImage);
            avatarImage.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getUserPicPath())));
        }

        // Name
        titleView = new TextView(context);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // First and last names are uppercased and joined by one space; both getters must return
        // non-null or this throws.
        titleView.setText(cardData.getFirstName().toUpperCase() + " " + cardData.getLastName().toUpperCase());
        titleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        titleView.setTextColor(Color.parseColor("#2c2c2c"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        frontInfoSection.addView(titleView);
        // Designation
        subtitleView = new TextView(context);
        subtitleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subtitleView.setText(cardData.getPost().toUpperCase());
        subtitleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        subtitleView.setTextColor(Color.parseColor("#FFFFFF"));
        // Added only when the post is not exactly empty; unlike the website and email checks
        // below, it does not trim, so a post of spaces is still added.
        if (!cardData.getPost().equals("")) frontInfoSection.addView(subtitleView);

        // Front Contact Section
        LinearLayout frontContactSection = new LinearLayout(context);
        // Dark middle band holding the website and email, phone and address rows, centered
        // vertically.
        frontContactSection.setBackgroundColor(Color.parseColor("#2e2e2e"));
        frontContactSection.setGravity(Gravity.CENTER);
        frontContactSection.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contactSectionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contactSectionParams.weight = 1.5f;
        frontContactSection.setLayoutParams(contactSectionParams);
        frontPanel.addView(frontContactSection);

        // Front Website Item
        LinearLayout frontWeb = new LinearLayout(context);
        frontWeb.setGravity(Gravity.CENTER_VERTICAL);
        frontWeb.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        frontContactSection.addView(frontWeb);
        // Front Web Icon
        ImageView frontWebIcon = new ImageView(context);
        frontWebIcon.setColorFilter(Color.parseColor("#f4f4f4"));
        frontWebIcon.setImageResource(R.drawable.ic_website);
        // Icons in all three rows share the 23 size and 30 left margin, so they line up in one
        // column.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        iconParams.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        frontWebIcon.setLayoutParams(iconParams);
        frontWeb.addView(frontWebIcon);

        // Front Web Text Area
        LinearLayout frontWebgroup = new LinearLayout(context);
        frontWebgroup.setGravity(Gravity.CENTER_VERTICAL);
        frontWebgroup.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams webGroupParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        webGroupParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        frontWebgroup.setLayoutParams(webGroupParams);
        // Website and email share this text column beside the web icon; the row and its icon
        // remain even when both texts are left out.
        frontWeb.addView(frontWebgroup);

        // Front Web Text
        websiteView = new TextView(context);
        LinearLayout.LayoutParams webTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        websiteView.setText(cardData.getWebsite());
        websiteView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteView.setTextColor(Color.parseColor("#f4f4f4"));
        websiteView.setLayoutParams(webTextParams);
        // Added only when non-blank after trimming.
        if (cardData.getWebsite().trim().length() > 0) {
            frontWebgroup.addView(websiteView);
        }

        // Front Email Text
        emailView = new TextView(context);
        LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emailView.setText(cardData.getEmail());
        emailView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailView.setTextColor(Color.parseColor("#f4f4f4"));
        emailView.setLayoutParams(emailParams);
        if (cardData.getEmail().trim().length() > 0) {
            frontWebgroup.addView(emailView);
        }

        // Front Phone Item
        LinearLayout frontPhone = new LinearLayout(context);
        frontPhone.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams phoneItemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Margins of 14 above and below set the phone row apart from the rows around it.
        phoneItemParams.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14));
        frontPhone.setLayoutParams(phoneItemParams);
        frontContactSection.addView(frontPhone);

        // Front Phone Icon
        ImageView frontPhoneIcon = new ImageView(context);
        frontPhoneIcon.setColorFilter(Color.parseColor("#f4f4f4"));
        frontPhoneIcon.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams phoneIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        phoneIconParams.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        frontPhoneIcon.setLayoutParams(phoneIconParams);
        frontPhone.addView(frontPhoneIcon);

        // Front Phone Text Area
        LinearLayout frontPhoneGroup = new LinearLayout(context);
        frontPhoneGroup.setGravity(Gravity.CENTER_VERTICAL);
        frontPhoneGroup.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams phoneGroupParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneGroupParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        frontPhoneGroup.setLayoutParams(phoneGroupParams);
        frontPhone.addView(frontPhoneGroup);

        // Front Phone Text
        contactView = new TextView(context);
        LinearLayout.LayoutParams contactParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The phone row is always added behind a fixed two-line prefix, even when the number is
        // empty.
        contactView.setText("Contact Us:\n" + cardData.getPhone());

        contactView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        contactView.setTextColor(Color.parseColor("#f4f4f4"));
        contactView.setLayoutParams(contactParams);
        frontPhoneGroup.addView(contactView);

        // Front Address Item
        LinearLayout frontAddress = new LinearLayout(context);
        // Right padding of 25 narrows the room for the address text on the right side.
        frontAddress.setPadding(0, 0, DisplayUtils.toDevicePixels(context,25), 0);
        frontAddress.setGravity(Gravity.CENTER_VERTICAL);
        frontAddress.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        frontContactSection.addView(frontAddress);

        // Front Address Icon
        ImageView frontAddressIcon = new ImageView(context);
        frontAddressIcon.setColorFilter(Color.parseColor("#f4f4f4"));
        frontAddressIcon.setImageResource(R.drawable.ic_address);
        LinearLayout.LayoutParams addressIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        addressIconParams.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        frontAddressIcon.setLayoutParams(addressIconParams);
        frontAddress.addView(frontAddressIcon);

        // Front Address Text Area
        LinearLayout frontAddressGroup = new LinearLayout(context);
        frontAddressGroup.setGravity(Gravity.CENTER_VERTICAL);
        frontAddressGroup.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams addressGroupParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addressGroupParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        frontAddressGroup.setLayoutParams(addressGroupParams);
        frontAddress.addView(frontAddressGroup);

        // Front Address Text
        addressView = new TextView(context);
        LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addressView.setText(cardData.getAddress());

        addressView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        addressView.setTextColor(Color.parseColor("#f4f4f4"));
        addressView.setLayoutParams(addressParams);
        // The address is always added, even when empty.
        frontAddressGroup.addView(addressView);

        // Added to frontPanel as its third, lowest band, not to backPanel; setAccentColor repaints
        // it along with the other accent areas.
        backInfoSection = new LinearLayout(context);
        backInfoSection.setPadding(DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40));
        backInfoSection.setBackgroundColor(accentColor);
        backInfoSection.setGravity(Gravity.CENTER_HORIZONTAL);
        backInfoSection.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams backInfoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        backInfoParams.weight = 0.8f;
        backInfoSection.setLayoutParams(backInfoParams);
        frontPanel.addView(backInfoSection);

        backNameView = new TextView(context);
        backNameView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // backNameView and backDetailView both show the business title, here at size 8 and on the
        // back panel at 10.
        backNameView.setText(cardData.getBusinessTitle());
        backNameView.setTextSize(DisplayUtils.scaleForDeviceType(context, 8));
        backNameView.setTextColor(Color.parseColor("#2c2c2c"));
        backNameView.setTypeface(Typeface.DEFAULT_BOLD);
        backInfoSection.addView(backNameView);
        backSubtitleView = new TextView(context);
        backSubtitleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        backSubtitleView.setText(cardData.getBusinessDescription().toUpperCase());
        backSubtitleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 8));
        backSubtitleView.setTextColor(Color.parseColor("#eaeaea"));

        // Same untrimmed emptiness test as the post; the uppercased description is only added when
        // non-empty.
        if (!cardData.getBusinessDescription().equals("")) backInfoSection.addView(backSubtitleView);

        // Added after frontPanel, so it sits above it in the container, and starts INVISIBLE to
        // match setSide(0).
        backPanel = new LinearLayout(context);
        backPanel.setBackgroundColor(Color.parseColor("#2f2f2f"));
        backPanel.setOrientation(LinearLayout.VERTICAL);
        backPanel.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.addView(backPanel);
        backPanel.setVisibility(View.INVISIBLE);

        // Inset 20 on each side; the accent shows only as a frame 4 wide, because backInner, inset
        // 4 within it, covers the rest in the same dark color as backPanel.
        backContainer = new LinearLayout(context);
        backContainer.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams backContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backContainerParams.setMargins(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        backContainer.setLayoutParams(backContainerParams);
        backPanel.addView(backContainer);
        LinearLayout backInner = new LinearLayout(context);
        backInner.setOrientation(LinearLayout.VERTICAL);
        backInner.setGravity(Gravity.CENTER);
        backInner.setPadding(DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15));
        backInner.setBackgroundColor(Color.parseColor("#2f2f2f"));
        LinearLayout.LayoutParams backInnerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backInnerParams.setMargins(DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4));
        backInner.setLayoutParams(backInnerParams);
        backContainer.addView(backInner);
        // Same existence test as the avatar; frontLogo is assigned only here, so without a logo
        // file it stays null.
        if (cardData.getCompanyLogoPath() != null && !cardData.getCompanyLogoPath().equals("") && new File(cardData.getCompanyLogoPath()).exists()) {
            RelativeLayout logoGroup = new RelativeLayout(context);
            LinearLayout.LayoutParams logoGroupParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 66), DisplayUtils.toDevicePixels(context, 66));
            logoGroupParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));
            logoGroup.setLayoutParams(logoGroupParams);
            backInner.addView(logoGroup);
            frontLogo = new ImageView(context);
            frontLogo.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frontLogo.setImageResource(R.drawable.circle);
            // Tinted with the starting accent; setAccentColor re-tints it later.
            frontLogo.setColorFilter(accentColor);
            logoGroup.addView(frontLogo);
            ImageView logoImage = new ImageView(context);
            LinearLayout.LayoutParams logoImageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            logoImageParams.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));
            logoImage.setLayoutParams(logoImageParams);
            logoGroup.addView(logoImage);
            logoImage.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getCompanyLogoPath())));
        }
        backDetailView = new TextView(context);
        backDetailView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The back panel's bold title above the description, larger than backNameView on the
        // front.
        backDetailView.setText(cardData.getBusinessTitle());
        backDetailView.setTextSize(DisplayUtils.scaleForDeviceType(context, 10));
        backDetailView.setTextColor(Color.parseColor("#f4f4f4"));
        backDetailView.setTypeface(Typeface.DEFAULT_BOLD);
        backInner.addView(backDetailView);
        backTitleView = new TextView(context);
        backTitleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        backTitleView.setText(cardData.getBusinessDescription().toUpperCase());
        backTitleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        // The one text view drawn in the accent color, and the only text that follows
        // setAccentColor.
        backTitleView.setTextColor(accentColor);
        // Added only when the description is not exactly empty, matching the front band's check.
        if (!cardData.getBusinessDescription().equals("")) backInner.addView(backTitleView);

    }

}
