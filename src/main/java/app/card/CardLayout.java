/*
 * Builds a two-sided business card view entirely in code from one CardData object and exposes
 * methods to restyle it afterwards. The constructor calls setCard, which creates the whole view
 * tree and stores the styled views in fields. applyAccentColor, applyFont and showSide then work
 * only through those fields, so they depend on setCard having run first. Both sides are stacked in
 * one inner RelativeLayout, and showSide toggles which one is visible. Optional rows and images
 * are attached only when the matching CardData value is present.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.SquareImageViewByHeight;
import app.jalradex.visitingcardcreator.classes.SquareRelativeLayout2;

import java.io.File;

/**
 * Lays out a front face (accent panel plus contact rows) and a back face (logo and business
 * title), switching between them by visibility rather than rebuilding.
 */
@SuppressLint("WrongConstant")
public class CardLayout extends RelativeLayout {
    Context context;
    CardData cardData;
    /**
     * These view fields are assigned by setCard and reused by the restyling methods; each setCard
     * call reassigns them to the newest views.
     */
    LinearLayout leftPanel;
    LinearLayout leftBar;
    LinearLayout rightBar;
    LinearLayout frontSide;
    LinearLayout backSide;
    LinearLayout dividerTop;
    LinearLayout dividerBottom;
    TextView headlineTop;
    TextView fullName;
    TextView jobTitle;
    TextView website;
    TextView headlineBottom;
    TextView phone;
    TextView address;
    TextView subHeadlineBottom;
    SquareRelativeLayout2 addressIconView;
    SquareRelativeLayout2 emailIconView;
    SquareRelativeLayout2 phoneIconView;
    TextView subHeadlineTop;
    /**
     * Despite its name, this view displays the card's email address (see setCard).
     */
    TextView fax;
    /**
     * Default accent used while building the tree and as the fallback when applyAccentColor
     * receives -1.
     */
    int accentColor = Color.parseColor("#0074a2");

    /**
     * cardData must be non-null, and its text getters must return non-null strings, because
     * setCard calls equals and trim on them without null checks.
     */
    public CardLayout(Context context, AttributeSet attrs , CardData cardData){
        super(context,attrs);
        this.context= context;
        this.cardData = cardData;
        // -1 is MATCH_PARENT, so the card fills its parent in both directions.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // As a color int, -1 is 0xFFFFFFFF, which is opaque white.
        setBackgroundColor(-1);
        setCard(this);
    }

    /**
     * Recolors every accent-colored view in place. The value -1 is treated as "use the default",
     * so opaque white (also -1) cannot be applied through this method; it resets to the default
     * accent instead.
     */
    public void applyAccentColor(int accentColor){
        if (accentColor == -1)
            accentColor = this.accentColor;
        leftPanel.setBackgroundColor(accentColor);
        dividerTop.setBackgroundColor(accentColor);
        dividerBottom.setBackgroundColor(accentColor);
        phoneIconView.setBackgroundColor(accentColor);
        addressIconView.setBackgroundColor(accentColor);
        emailIconView.setBackgroundColor(accentColor);
        leftBar.setBackgroundColor(accentColor);
        rightBar.setBackgroundColor(accentColor);
    }

    /**
     * Index 0 selects the platform default regular/bold pair. Any other index loads a regular and
     * a bold file from assets/fonts/ at the same position in the two FontCatalog arrays, so those
     * arrays must stay aligned. An out-of-range index throws ArrayIndexOutOfBoundsException.
     */
    public void applyFont(int fontIndex){
        Typeface typefaceBold;
        Typeface typefaceRegular;
        if (fontIndex == 0){
            typefaceRegular = Typeface.DEFAULT;
            typefaceBold = Typeface.DEFAULT_BOLD;
        }
        else{
            typefaceRegular = Typeface.createFromAsset(context.getAssets(),"fonts/" + FontCatalog.regularFontFiles[fontIndex]);
            typefaceBold = Typeface.createFromAsset(context.getAssets(),"fonts/" + FontCatalog.boldFontFiles[fontIndex]);
        }

        // Views are styled whether or not they were attached, so detached optional texts already
        // carry the font if they are shown later. Names and headlines get the bold face;
        // everything else gets the regular one.
        fullName.setTypeface(typefaceBold);
        jobTitle.setTypeface(typefaceRegular);
        headlineTop.setTypeface(typefaceBold);
        headlineBottom.setTypeface(typefaceBold);
        phone.setTypeface(typefaceRegular);
        website.setTypeface(typefaceRegular);
        fax.setTypeface(typefaceRegular);
        subHeadlineTop.setTypeface(typefaceRegular);
        subHeadlineBottom.setTypeface(typefaceRegular);
        address.setTypeface(typefaceRegular);
    }

    /**
     * 0 shows the front; any other value shows the back. INVISIBLE keeps the hidden side measured
     * and laid out in the shared parent, so switching sides does not change the card's size.
     */
    public void showSide(int whichSide){
        if (whichSide == 0){
            frontSide.setVisibility(VISIBLE);
            backSide.setVisibility(INVISIBLE);
        }
        else{
            frontSide.setVisibility(INVISIBLE);
            backSide.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds the full tree under cardLayout in a fixed order, because LinearLayout draws children
     * in insertion order. Calling it again adds a second inner layout on top of the first rather
     * than replacing it.
     */
    public void setCard(RelativeLayout cardLayout){
        LinearLayout.LayoutParams params;

        RelativeLayout innerCardLayout;
        innerCardLayout = new RelativeLayout(context);
        // Both faces are added to this one RelativeLayout with MATCH_PARENT, so they occupy the
        // same area and overlap.
        innerCardLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));
        cardLayout.addView(innerCardLayout);

        //front side
        frontSide = new LinearLayout(context);
        // The front splits its width between leftPanel (weight 0.45) and rightPanel (weight 0.55),
        // each with width 0. For example, a 1000 px wide card gives 450 px and 550 px.
        frontSide.setOrientation(LinearLayout.HORIZONTAL);
        frontSide.setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));
        innerCardLayout.addView(frontSide);

        //front side - leftPanel
        leftPanel = new LinearLayout(context);
        leftPanel.setPadding(DisplayUtils.toDevicePixels(context,15),DisplayUtils.toDevicePixels(context,15),DisplayUtils.toDevicePixels(context,15),DisplayUtils.toDevicePixels(context,15));
        leftPanel.setBackgroundColor(accentColor);
        params = new LinearLayout.LayoutParams(0, -1);
        params.weight = 0.45f;
        // 17 is Gravity.CENTER, which centers the headline texts both ways inside the panel.
        leftPanel.setGravity(17);
        leftPanel.setOrientation(LinearLayout.VERTICAL);
        leftPanel.setLayoutParams(params);
        frontSide.addView(leftPanel);

        LinearLayout rightPanel;
        //front side - rightPanel
        rightPanel = new LinearLayout(context);
        // Only left padding is set, so the dividers and rows run flush to the right edge of the
        // card.
        rightPanel.setPadding(DisplayUtils.toDevicePixels(context,15),0,0,0);
        rightPanel.setBackgroundColor(Color.parseColor("#494347"));
        rightPanel.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(0, -1);
        params.weight = 0.55f;
        rightPanel.setGravity(17);
        rightPanel.setLayoutParams(params);
        frontSide.addView(rightPanel);

        //left panel - headline top
        headlineTop = new TextView(context);
        params = new LinearLayout.LayoutParams(-2, -2);
        headlineTop.setLayoutParams(params);
        // The business title appears on both faces; headlineBottom repeats it at a larger size.
        headlineTop.setText(cardData.getBusinessTitle());
        headlineTop.setTextSize(DisplayUtils.scaleForDeviceType(context,18));
        headlineTop.setTextColor(Color.parseColor("#fff1e4"));
        headlineTop.setTypeface(Typeface.DEFAULT_BOLD);
        leftPanel.addView(headlineTop);

        //left panel - sub headline top (center)
        subHeadlineTop = new TextView(context);
        subHeadlineTop.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        subHeadlineTop.setText(cardData.getBusinessDescription());
        subHeadlineTop.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        subHeadlineTop.setTextColor(Color.parseColor("#fff1e4"));
        // The description is drawn at 80% opacity so it reads as secondary to the headline.
        subHeadlineTop.setAlpha(0.8f);
        // The view is built either way so applyFont can style it, but it is attached only when the
        // subheadline is not exactly empty. Unlike website and email, a whitespace-only value is
        // still shown.
        if (!cardData.getBusinessDescription().equals(""))
            leftPanel.addView(subHeadlineTop);

        //right panel - dividerTop
        dividerTop = new LinearLayout(context);
        dividerTop.setBackgroundColor(accentColor);
        // The right panel stacks dividerTop (0.07), the row area (2.0) and dividerBottom (0.07)
        // vertically, with height 0 and weights only. For example, 428 px of height gives 14 + 400
        // + 14 px.
        params = new LinearLayout.LayoutParams(-1, 0);
        params.weight = 0.07f;
        dividerTop.setLayoutParams(params);
        rightPanel.addView(dividerTop);

        LinearLayout rightElementRootLayout;
        //right panel - rightElementRootLayout
        rightElementRootLayout = new LinearLayout(context);
        rightElementRootLayout.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(-1, 0);
        params.weight = 2.0f;
        rightElementRootLayout.setLayoutParams(params);
        rightPanel.addView(rightElementRootLayout);

        //right panel - dividerBottom
        dividerBottom = new LinearLayout(context);
        dividerBottom.setBackgroundColor(accentColor);
        params = new LinearLayout.LayoutParams(-1, 0);
        params.weight = 0.07f;
        dividerBottom.setLayoutParams(params);
        rightPanel.addView(dividerBottom);

        //nameLayout
        LinearLayout nameLayout;
        nameLayout = new LinearLayout(context);
        nameLayout.setGravity(Gravity.CENTER_VERTICAL);
        nameLayout.setBackgroundColor(Color.parseColor("#6c6c6e"));
        nameLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Rows inside rightElementRootLayout share its height by weight: name 1.5, address 1,
        // phone 1, email 1. The 10 dp margins are subtracted first, so 450 px of remaining space
        // yields 150 px for the name row and 100 px for each other row.
        params = new LinearLayout.LayoutParams(-1, 0);
        params.setMargins(0, DisplayUtils.toDevicePixels(context,10), 0, 0);
        params.weight = 1.5f;
        nameLayout.setLayoutParams(params);
        rightElementRootLayout.addView(nameLayout);

        LinearLayout nameLayoutInner;
        //nameLayoutInner
        nameLayoutInner = new LinearLayout(context);
        nameLayoutInner.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(-2, -2);
        // These are the margins used when a profile image is shown. This same params object is
        // reused and widened further down when no image is present.
        params.setMargins(DisplayUtils.toDevicePixels(context,14), 0, DisplayUtils.toDevicePixels(context,14), 0);
        nameLayoutInner.setLayoutParams(params);

        fullName = new TextView(context);
        fullName.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // The name is built as first name, a space, then last name, so an empty last name leaves a
        // trailing space.
        String name = cardData.getFirstName() + " " + cardData.getLastName();
        fullName.setText(name);
        fullName.setTextSize(DisplayUtils.scaleForDeviceType(context,16));
        fullName.setTextColor(Color.parseColor("#f4f4f4"));
        fullName.setTypeface(Typeface.DEFAULT_BOLD);
        nameLayoutInner.addView(fullName);

        jobTitle = new TextView(context);
        jobTitle.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        jobTitle.setText(cardData.getPost());
        jobTitle.setTextSize(DisplayUtils.scaleForDeviceType(context,12));
        jobTitle.setTextColor(Color.parseColor("#f4f4f4"));
        // The job title is attached only when the post is not exactly empty.
        if (!cardData.getPost().equals(""))
            nameLayoutInner.addView(jobTitle);
        boolean profileIconApplied = false;

        // Checks run in order: null first, so equals cannot throw, then non-empty, then the file
        // exists on disk. Only when all three pass is the image shown.
        if (cardData.getUserPicPath() != null && !cardData.getUserPicPath().equals("") && new File(cardData.getUserPicPath()).exists()) {
            SquareImageViewByHeight profileIcon = new SquareImageViewByHeight(context);
            profileIcon.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            // The image is added before nameLayoutInner, so in this horizontal row it sits to the
            // left of the name block.
            nameLayout.addView(profileIcon);
            profileIcon.setImageBitmap(BitmapFactory.decodeFile(cardData.getUserPicPath()));
            profileIconApplied = true;
            nameLayout.addView(nameLayoutInner);
        }


        // without a profile image the name block gets larger text and a wider left margin
        if (!profileIconApplied) {
            fullName.setTextSize(DisplayUtils.scaleForDeviceType(context, 18));
            jobTitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
            // params still refers to nameLayoutInner's LayoutParams from above, because the name,
            // job title and image views each received new params inline. setMargins therefore
            // changes the left and right margins from 14 dp to 25 dp and 15 dp, and the object is
            // set again to apply the change.
            params.setMargins(DisplayUtils.toDevicePixels(context,25), 0, DisplayUtils.toDevicePixels(context,15), 0);
            nameLayoutInner.setLayoutParams(params);
            nameLayout.addView(nameLayoutInner);
        }

        LinearLayout addressLayout;
        //addressLayout
        addressLayout = new LinearLayout(context);
        addressLayout.setBackgroundColor(Color.parseColor("#6c6c6e"));
        addressLayout.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(-1, 0);
        params.setMargins(0, DisplayUtils.toDevicePixels(context,10), 0, 0);
        params.weight = 1.0f;
        addressLayout.setLayoutParams(params);
        rightElementRootLayout.addView(addressLayout);

        RelativeLayout addressIconContainer;
        //addressIconContainer
        addressIconContainer = new RelativeLayout(context);
        // The container wraps its width and matches the row height. Its width comes from the icon
        // view placed inside it.
        addressIconContainer.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        addressLayout.addView(addressIconContainer);

        addressIconView = new SquareRelativeLayout2(context);
        addressIconView.setBackgroundColor(accentColor);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        addressIconView.setLayoutParams(lp);
        addressIconContainer.addView(addressIconView);

        ImageView addressIcon;
        //addressIcon
        addressIcon = new ImageView(context);
        addressIcon.setImageResource(R.drawable.ic_address);
        // The glyph is a fixed 22 dp square centered in the accent-colored icon view.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DisplayUtils.toDevicePixels(context,22), DisplayUtils.toDevicePixels(context,22));
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        addressIcon.setLayoutParams(lp2);
        addressIconView.addView(addressIcon);

        //address
        address = new TextView(context);
        // The address fills the rest of the row and is vertically centered, with 14 dp side
        // padding.
        address.setPadding(DisplayUtils.toDevicePixels(context,14), 0, DisplayUtils.toDevicePixels(context,14), 0);
        params = new LinearLayout.LayoutParams(-1, -1);
        address.setLayoutParams(params);
        address.setText(cardData.getAddress());
        address.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        address.setTextColor(Color.parseColor("#f4f4f4"));
        address.setGravity(Gravity.CENTER_VERTICAL);
        addressLayout.addView(address);

        LinearLayout phoneLayout;
        //phoneLayout
        phoneLayout = new LinearLayout(context);
        phoneLayout.setBackgroundColor(Color.parseColor("#6c6c6e"));
        phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(-1, 0);
        params.setMargins(0, DisplayUtils.toDevicePixels(context,10), 0, 0);
        params.weight = 1.0f;
        phoneLayout.setLayoutParams(params);
        rightElementRootLayout.addView(phoneLayout);

        RelativeLayout phoneIconContainer;
        //phoneIconContainer
        phoneIconContainer = new RelativeLayout(context);
        phoneIconContainer.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        phoneLayout.addView(phoneIconContainer);

        // The phone row repeats the address row's structure: an accent icon block on the left and
        // a centered text filling the rest.
        phoneIconView = new SquareRelativeLayout2(context);
        phoneIconView.setBackgroundColor(accentColor);
        lp = new RelativeLayout.LayoutParams(-1, -1);
        phoneIconView.setLayoutParams(lp);
        phoneIconContainer.addView(phoneIconView);

        //phoneIcon
        ImageView phoneIcon;
        phoneIcon = new ImageView(context);
        phoneIcon.setImageResource(R.drawable.ic_phone);
        lp2 = new RelativeLayout.LayoutParams(DisplayUtils.toDevicePixels(context,22), DisplayUtils.toDevicePixels(context,22));
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        phoneIcon.setLayoutParams(lp2);
        phoneIconView.addView(phoneIcon);

        phone = new TextView(context);
        phone.setPadding(DisplayUtils.toDevicePixels(context,14), 0, DisplayUtils.toDevicePixels(context,14), 0);
        params = new LinearLayout.LayoutParams(-1, -1);
        phone.setLayoutParams(params);
        phone.setText(cardData.getPhone());
        phone.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        phone.setTextColor(Color.parseColor("#f4f4f4"));
        phone.setGravity(Gravity.CENTER_VERTICAL);
        phoneLayout.addView(phone);

        LinearLayout emailLayout;
        //emailLayout
        emailLayout = new LinearLayout(context);
        emailLayout.setBackgroundColor(Color.parseColor("#6c6c6e"));
        emailLayout.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(-1, 0);
        // As the last row, the email row also gets a 10 dp bottom margin, which keeps it clear of
        // dividerBottom.
        params.setMargins(0, DisplayUtils.toDevicePixels(context,10), 0, DisplayUtils.toDevicePixels(context,10));
        params.weight = 1.0f;
        emailLayout.setLayoutParams(params);
        rightElementRootLayout.addView(emailLayout);

        RelativeLayout emailIconContainer;
        //emailIconContainer
        emailIconContainer = new RelativeLayout(context);
        emailIconContainer.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        emailLayout.addView(emailIconContainer);

        emailIconView = new SquareRelativeLayout2(context);
        emailIconView.setBackgroundColor(accentColor);
        lp = new RelativeLayout.LayoutParams(-1, -1);
        emailIconView.setLayoutParams(lp);
        emailIconContainer.addView(emailIconView);

        ImageView emailIcon;
        //emailIcon
        emailIcon = new ImageView(context);
        emailIcon.setImageResource(R.drawable.ic_email);
        lp2 = new RelativeLayout.LayoutParams(DisplayUtils.toDevicePixels(context,22), DisplayUtils.toDevicePixels(context,22));
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        emailIcon.setLayoutParams(lp2);
        emailIconView.addView(emailIcon);

        LinearLayout contactLayoutInner;
        //contactLayoutInner
        contactLayoutInner = new LinearLayout(context);
        contactLayoutInner.setOrientation(LinearLayout.VERTICAL);
        contactLayoutInner.setPadding(DisplayUtils.toDevicePixels(context,14), 0, DisplayUtils.toDevicePixels(context,14), 0);
        contactLayoutInner.setGravity(Gravity.CENTER_VERTICAL);
        contactLayoutInner.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        emailLayout.addView(contactLayoutInner);

        website = new TextView(context);
        website.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        website.setText(cardData.getWebsite());
        website.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        website.setTextColor(Color.parseColor("#f4f4f4"));
        // Website and email (the fax view) are attached only when they are non-blank after
        // trimming. If both are blank, this row holds just the email icon.
        if (cardData.getWebsite().trim().length() > 0)
            contactLayoutInner.addView(website);

        fax = new TextView(context);
        fax.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        fax.setText(cardData.getEmail());
        fax.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        fax.setTextColor(Color.parseColor("#f4f4f4"));
        if (cardData.getEmail().trim().length() > 0)
            contactLayoutInner.addView(fax);

        //back side
        backSide = new LinearLayout(context);
        // The back face has only horizontal padding, so its top and bottom accent strips reach the
        // card's edges.
        backSide.setPadding(DisplayUtils.toDevicePixels(context,15),0,DisplayUtils.toDevicePixels(context,15),0);
        backSide.setBackgroundColor(Color.parseColor("#494347"));
        backSide.setOrientation(LinearLayout.VERTICAL);
        backSide.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        innerCardLayout.addView(backSide);
        // The back face starts hidden, so a new card shows its front until showSide is called with
        // a non-zero value.
        backSide.setVisibility(INVISIBLE);

        //backSideLeftBar
        leftBar = new LinearLayout(context);
        // Despite its name, leftBar is a full-width strip at the top of the vertical back face,
        // and rightBar is the matching strip at the bottom.
        leftBar.setBackgroundColor(accentColor);
        leftBar.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(-1, 0);
        params.weight = 0.05f;
        leftBar.setLayoutParams(params);
        backSide.addView(leftBar);

        LinearLayout backSideLayout;
        //backSideLayout
        backSideLayout = new LinearLayout(context);
        backSideLayout.setBackgroundColor(Color.parseColor("#6c6c6e"));
        backSideLayout.setOrientation(LinearLayout.VERTICAL);
        backSideLayout.setGravity(Gravity.CENTER);
        // The back face divides its height into 0.05 + 1.0 + 0.05 after the two 8 dp margins. For
        // example, 440 px of remaining height gives 20 + 400 + 20 px.
        params = new LinearLayout.LayoutParams(-1, 0);
        params.setMargins(0, DisplayUtils.toDevicePixels(context,8), 0, DisplayUtils.toDevicePixels(context,8));
        params.weight = 1.0f;
        backSideLayout.setLayoutParams(params);
        backSide.addView(backSideLayout);

        //backSide - rightBar
        rightBar = new LinearLayout(context);
        rightBar.setBackgroundColor(accentColor);
        rightBar.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(-1, 0);
        params.weight = 0.05f;
        rightBar.setLayoutParams(params);
        backSide.addView(rightBar);

        // The same null, empty and existence checks as for the profile image decide whether a logo
        // is shown above the headline.
        if (cardData.getCompanyLogoPath() != null && !cardData.getCompanyLogoPath().equals("") && new File(cardData.getCompanyLogoPath()).exists()) {
            ImageView circularLogo = new ImageView(context);
            // The logo is a fixed 74 dp square with a 14 dp bottom margin separating it from the
            // title. backSideLayout's center gravity keeps the group centered.
            params = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,74), DisplayUtils.toDevicePixels(context,74));
            params.setMargins(0,0,0,DisplayUtils.toDevicePixels(context,14));
            circularLogo.setLayoutParams(params);
            backSideLayout.addView(circularLogo);
            Bitmap bm = BitmapFactory.decodeFile(cardData.getCompanyLogoPath());
            // The decoded bitmap is passed through DisplayUtils.toCircleBitmap, and its result is
            // what the view displays.
            bm = DisplayUtils.toCircleBitmap(bm);
            circularLogo.setImageBitmap(bm);
        }

        headlineBottom = new TextView(context);
        params = new LinearLayout.LayoutParams(-2, -2);
        headlineBottom.setLayoutParams(params);
        headlineBottom.setText(cardData.getBusinessTitle());
        // The back headline is sized 22 before scaling, larger than the front's 18, since it is
        // the only text on this face apart from the description.
        headlineBottom.setTextSize(DisplayUtils.scaleForDeviceType(context,22));
        headlineBottom.setTextColor(Color.parseColor("#f4f4f4"));
        headlineBottom.setTypeface(Typeface.DEFAULT_BOLD);
        backSideLayout.addView(headlineBottom);

        //sub headline bottom (center)
        subHeadlineBottom = new TextView(context);
        subHeadlineBottom.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        subHeadlineBottom.setText(cardData.getBusinessDescription());
        subHeadlineBottom.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        subHeadlineBottom.setTextColor(Color.parseColor("#f4f4f4"));
        // This follows the front's rule: the description is attached only when it is not exactly
        // empty, so a whitespace-only value is still shown.
        if (!cardData.getBusinessDescription().equals(""))
            backSideLayout.addView(subHeadlineBottom);
    }

}
