/*
 * Builds a two-sided business card view in code from a CardData record. The constructor calls
 * setCard, which stacks a front panel (an accent box with an optional photo, the name and the
 * post, a white block of phone, email and website lines, and a post strip at the bottom) under a
 * back panel (accent bars around the photo, the name and the upper-cased post). References to the
 * restylable pieces are kept in fields, so setAccentColor and setFontFamily only work after
 * setCard has run. showSide switches which panel is visible, and the back starts hidden.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.SquareRelativeLayout2;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

@SuppressLint("WrongConstant")
public class BusinessCardView6 extends SquareRelativeLayout2{

    /**
     * Kept from the constructor because every view that setCard creates and every asset lookup in
     * setFontFamily needs it.
     */
    Context context;
    /**
     * Source of all text and of the photo path; setCard reads it, so it must be assigned before
     * setCard is called.
     */
    CardData cardData;

    /**
     * backPhoto stays null when the card has no usable photo file, which is why setAccentColor
     * checks it before tinting.
     */
    ImageView backPhoto, phoneIcon, emailIcon, websiteIcon, frontPhoto;
    TextView emailText, nameText, subtitleText, phoneText, websiteText, titleText, backJobTitle, backName;
    /**
     * Default accent used while the views are built, and the fallback that setAccentColor uses
     * when it is passed -1.
     */
    int accentColor = Color.parseColor("#de696f");
    /**
     * Panels and bars are kept so that showSide can toggle the two panels and setAccentColor can
     * repaint the three accent-filled layouts.
     */
    LinearLayout frontTextBox, backPanel, backTopBar, backBottomBar, frontPanel;


    /**
     * Both fields are set before setCard runs because setCard reads cardData and context. setCard
     * then adds the whole view tree under this view.
     */
    public BusinessCardView6(Context context, AttributeSet attrs, CardData cardData){
        super(context, attrs);

        this.context = context;
        this.cardData = cardData;

        //set layout params
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(Color.WHITE);
        setCard(this);
    }

    /**
     * Repaints every accent-colored view in place. It must run after setCard, since otherwise the
     * view fields are still null.
     */
    public void setAccentColor(int accentColor){

        // -1 is also the int value of opaque white (0xFFFFFFFF), so passing Color.WHITE selects
        // the default #de696f as well.
        if(accentColor == -1){
            accentColor = this.accentColor;
        }
        backName.setTextColor(accentColor);
        // The front photo ring is not tinted here; it keeps the fixed #f4f4f4 set in setCard. The
        // back ring follows the accent.
        if(backPhoto!=null)backPhoto.setColorFilter(accentColor);
        phoneIcon.setColorFilter(accentColor);
        emailIcon.setColorFilter(accentColor);
        websiteIcon.setColorFilter(accentColor);
        frontTextBox.setBackgroundColor(accentColor);
        backBottomBar.setBackgroundColor(accentColor);
        backTopBar.setBackgroundColor(accentColor);
    }

    /**
     * Index 0 selects the system default and bold typefaces. Any other index reads matching
     * regular and bold file names from FontCatalog and loads them from the "fonts/" asset folder.
     * An index outside those arrays throws ArrayIndexOutOfBoundsException.
     */
    public void setFontFamily(int fontFamily){

        Typeface regular_typeface;
        Typeface bold_typeface;

        if(fontFamily == 0){
            regular_typeface = Typeface.DEFAULT;
            bold_typeface = Typeface.DEFAULT_BOLD;
        }
        else{
            regular_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"+FontCatalog.regularFontFiles[fontFamily]);
            bold_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"+FontCatalog.boldFontFiles[fontFamily]);
        }
        // Name views get the bold face and all other text gets the regular face, which replaces
        // the typefaces that setCard assigned.
        nameText.setTypeface(bold_typeface);
        backName.setTypeface(bold_typeface);
        subtitleText.setTypeface(regular_typeface);
        phoneText.setTypeface(regular_typeface);
        emailText.setTypeface(regular_typeface);
        websiteText.setTypeface(regular_typeface);
        backJobTitle.setTypeface(regular_typeface);
        titleText.setTypeface(regular_typeface);
    }

    /**
     * Only 0 shows the front; any other value, such as 1 or -1, shows the back.
     */
    public void showSide(int side) {
        if(side==0){
            frontPanel.setVisibility(View.VISIBLE);
            // Both panels fill the same root and the back is added last, so the hidden panel must
            // be made invisible for the other one to show.
            backPanel.setVisibility(INVISIBLE);

        }else{
            frontPanel.setVisibility(INVISIBLE);
            backPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the full view tree under parentLayout in a fixed order: the front panel first, then
     * the back panel, so the back draws on top when visible. It stores the views that later calls
     * restyle.
     */
    public void setCard(final RelativeLayout parentLayout){
        @SuppressLint("WrongConstant") RelativeLayout rootLayout = new SquareRelativeLayout2(context);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every panel below is added to this root rather than straight to parentLayout.
        parentLayout.addView(rootLayout);

        frontPanel = new LinearLayout(context);
        frontPanel.setBackgroundColor(Color.parseColor("#ececee"));
        frontPanel.setOrientation(LinearLayout.VERTICAL);
        frontPanel.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(frontPanel);

        @SuppressLint("WrongConstant") RelativeLayout topPanelLayout = new RelativeLayout(context);
        // Fills the front panel and hosts two children: titleText pinned to the bottom, and
        // topPanelMain filling the space above it.
        topPanelLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frontPanel.addView(topPanelLayout);

        titleText = new TextView(context);
        titleText.setBackgroundColor(Color.parseColor("#fefefe"));
        // Id 1 is what topPanelMain's ABOVE rule points to, so changing it breaks the front
        // layout.
        titleText.setId(Integer.parseInt("1"));
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(DisplayUtils.toDevicePixels(context, 30), 0, DisplayUtils.toDevicePixels(context, 30), 0);
        // Fixed 75-unit strip aligned to the bottom of topPanelLayout. It shows the post again,
        // below the white contact block.
        RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.toDevicePixels(context, 75));
        layoutParamsTitle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleText.setText(cardData.getPost());
        titleText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        titleText.setTextColor(Color.parseColor("#7a7b7f"));
        titleText.setLayoutParams(layoutParamsTitle);
        topPanelLayout.addView(titleText);

        @SuppressLint("WrongConstant") RelativeLayout topPanelMain = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParamsTopPan = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Takes all of topPanelLayout except the title strip, because it is laid out above the
        // view with id 1.
        layoutParamsTopPan.addRule(RelativeLayout.ABOVE, 1);
        topPanelMain.setLayoutParams(layoutParamsTopPan);
        topPanelLayout.addView(topPanelMain);

        frontTextBox = new LinearLayout(context); //accent colored box
        frontTextBox.setPadding(DisplayUtils.toDevicePixels(context, 14), DisplayUtils.toDevicePixels(context, 14), DisplayUtils.toDevicePixels(context, 14), DisplayUtils.toDevicePixels(context, 14));
        frontTextBox.setBackgroundColor(accentColor);
        frontTextBox.setGravity(Gravity.CENTER);
        frontTextBox.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParamsMainBox = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Id 2 is row1, a sibling in topPanelMain, so the accent box fills whatever height row1
        // leaves above it. The rule resolves by id, even though row1 is added later.
        layoutParamsMainBox.addRule(RelativeLayout.ABOVE, 2);
        frontTextBox.setLayoutParams(layoutParamsMainBox);
        topPanelMain.addView(frontTextBox);


        // The photo is shown only when the path is non-null, not "", and names an existing file.
        // Otherwise no photo views are created and frontPhoto stays null.
        if(cardData.getUserPicPath()!=null) {
            if (!cardData.getUserPicPath().equals("") && new File(cardData.getUserPicPath()) .exists()) {
                @SuppressLint("WrongConstant") RelativeLayout photoOutLineCont = new RelativeLayout(context);
                // A 50-unit square with a 15-unit gap below it, separating the photo from the
                // name.
                LinearLayout.LayoutParams layoutParamsFrontPhoto = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 50), DisplayUtils.toDevicePixels(context, 50));
                layoutParamsFrontPhoto.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 15));
                photoOutLineCont.setLayoutParams(layoutParamsFrontPhoto);
                frontTextBox.addView(photoOutLineCont);

                frontPhoto = new ImageView(context);
                RelativeLayout.LayoutParams layoutParamsFoto12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                frontPhoto.setLayoutParams(layoutParamsFoto12);
                frontPhoto.setImageResource(R.drawable.circle);
                // The circle drawable fills the whole container and acts as a light ring around
                // the photo.
                frontPhoto.setColorFilter(Color.parseColor("#f4f4f4"));
                photoOutLineCont.addView(frontPhoto);

                ImageView frontPhotoA = new ImageView(context);
                RelativeLayout.LayoutParams layoutParamsFrontPhoto2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Insetting the photo by 2 on each side leaves a 2-unit ring visible. In the
                // 50-unit container the photo itself spans 46.
                layoutParamsFrontPhoto2.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));
                frontPhotoA.setLayoutParams(layoutParamsFrontPhoto2);
                photoOutLineCont.addView(frontPhotoA);
                // BitmapFactory.decodeFile returns null when the file cannot be decoded, and that
                // result goes straight to DisplayUtils.toCircleBitmap.
                frontPhotoA.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getUserPicPath())));
            }
        }

        //set name
        nameText = new TextView(context);
        LinearLayout.LayoutParams layoutParamsNameText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameText.setLayoutParams(layoutParamsNameText);
        // First and last names are upper-cased and joined with one space, so "ann" and "lee"
        // become "ANN LEE". A null part throws NullPointerException.
        nameText.setText(cardData.getFirstName().toUpperCase()+" "+cardData.getLastName().toUpperCase());
        nameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        nameText.setTextColor(Color.parseColor("#f4f4f4"));
        // Starts bold; setFontFamily can replace it later.
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        frontTextBox.addView(nameText);

        //set subtitle text
        subtitleText = new TextView(context);
        subtitleText.setAlpha(0.9f);
        LinearLayout.LayoutParams layoutParamsSubtitleText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleText.setLayoutParams(layoutParamsSubtitleText);
        subtitleText.setText(cardData.getPost());
        subtitleText.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        subtitleText.setTextColor(Color.parseColor("#f4f4f4"));
        // The subtitle is added only when the post is not exactly "". Unlike the contact rows it
        // is not trimmed, so a post of " " still adds an empty-looking line.
        if(!cardData.getPost().equals("")){
            frontTextBox.addView(subtitleText);
        }
        LinearLayout row1 = new LinearLayout(context); //white box, row 1
        // Id 2 anchors frontTextBox above this block.
        row1.setId(Integer.parseInt("2"));
        row1.setGravity(Gravity.CENTER_VERTICAL);
        row1.setPadding(DisplayUtils.toDevicePixels(context, 18), DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 18), DisplayUtils.toDevicePixels(context, 20));
        row1.setBackgroundColor(Color.parseColor("#fefefe"));
        row1.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParamsRow1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsRow1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Inset 40 from each side and 20 top and bottom, and aligned to the bottom of
        // topPanelMain, so the block hugs the lower edge above the title strip.
        layoutParamsRow1.setMargins(DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 20));
        row1.setLayoutParams(layoutParamsRow1);
        topPanelMain.addView(row1);

        //row1: phone section
        LinearLayout phoneSection = new LinearLayout(context);
        phoneSection.setGravity(Gravity.CENTER_VERTICAL);
        phoneSection.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        phoneIcon = new ImageView(context);
        phoneIcon.setColorFilter(accentColor);
        phoneIcon.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams layoutParamsPhoneIcon = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        phoneIcon.setLayoutParams(layoutParamsPhoneIcon);
        phoneSection.addView(phoneIcon);

        phoneText = new TextView(context);
        LinearLayout.LayoutParams layoutParamsPhoneText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsPhoneText.setMargins(DisplayUtils.toDevicePixels(context, 15), 0, 0, 0);
        phoneText.setText(cardData.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        phoneText.setTextColor(Color.parseColor("#7c7d81"));
        phoneText.setTypeface(Typeface.DEFAULT);
        phoneText.setLayoutParams(layoutParamsPhoneText);
        phoneSection.addView(phoneText);

        //row 2: email section
        if(cardData.getPhone().trim().length() > 0){
            row1.addView(phoneSection);
        }
        LinearLayout emailSection = new LinearLayout(context);
        emailSection.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParamsEmailSection = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This 26-unit top margin applies even when the phone line is skipped, so an email-only
        // card still has a gap above the email.
        layoutParamsEmailSection.setMargins(0, DisplayUtils.toDevicePixels(context, 26), 0, 0);
        emailSection.setLayoutParams(layoutParamsEmailSection);

        emailIcon = new ImageView(context);
        emailIcon.setColorFilter(accentColor);
        emailIcon.setImageResource(R.drawable.ic_email);
        LinearLayout.LayoutParams layoutParamsEmailIcon = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        emailIcon.setLayoutParams(layoutParamsEmailIcon);
        emailSection.addView(emailIcon);

        emailText = new TextView(context);
        LinearLayout.LayoutParams layoutParamsEmailText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsEmailText.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        emailText.setText(cardData.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailText.setTextColor(Color.parseColor("#7c7d81"));
        emailText.setTypeface(Typeface.DEFAULT);
        emailText.setLayoutParams(layoutParamsEmailText);
        emailSection.addView(emailText);

        //row 3: website section
        if(cardData.getEmail().trim().length() > 0){
            row1.addView(emailSection);
        }
        LinearLayout websiteSection = new LinearLayout(context);
        websiteSection.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParamsWebSec = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsWebSec.setMargins(0, DisplayUtils.toDevicePixels(context, 26), 0, 0);
        websiteSection.setLayoutParams(layoutParamsWebSec);

        websiteIcon = new ImageView(context);
        websiteIcon.setColorFilter(accentColor);
        websiteIcon.setImageResource(R.drawable.ic_website);
        LinearLayout.LayoutParams layoutParamsWebIcon = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        websiteIcon.setLayoutParams(layoutParamsWebIcon);
        websiteSection.addView(websiteIcon);

        websiteText = new TextView(context);
        LinearLayout.LayoutParams layoutParamsWebText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The website text sits 12 from its icon, matching the email line. The phone text uses 15.
        layoutParamsWebText.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        websiteText.setText(cardData.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteText.setTextColor(Color.parseColor("#7c7d81"));
        websiteText.setTypeface(Typeface.DEFAULT);
        websiteText.setLayoutParams(layoutParamsWebText);
        websiteSection.addView(websiteText);
        // Lines are added in the order phone, email, website, so that is their top-to-bottom order
        // whenever they are present.
        if(cardData.getWebsite().trim().length() > 0){
            row1.addView(websiteSection);
        }
        backPanel = new LinearLayout(context);
        backPanel.setBackgroundColor(Color.parseColor("#2f2f2f"));
        backPanel.setOrientation(LinearLayout.VERTICAL);
        backPanel.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(backPanel);
        // The back starts hidden, so the card first shows its front until showSide is called with
        // a nonzero value.
        backPanel.setVisibility(INVISIBLE);

        //back
        backTopBar = new LinearLayout(context);
        backTopBar.setBackgroundColor(accentColor);
        // Height 0 with weights lets the three back sections share the panel height: bars of
        // weight 1 and a middle of weight 16 give each bar 1/18 and the middle 16/18.
        LinearLayout.LayoutParams layoutParamsL3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParamsL3.weight=1;
        backTopBar.setLayoutParams(layoutParamsL3);
        backPanel.addView(backTopBar);

        LinearLayout backMain = new LinearLayout(context);
        backMain.setOrientation(LinearLayout.VERTICAL);
        backMain.setPadding(DisplayUtils.toDevicePixels(context, 15),
                DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15),
                DisplayUtils.toDevicePixels(context, 15));
        backMain.setGravity(Gravity.CENTER);
        backMain.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams layoutParamsL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParamsL.weight=16;
        backMain.setLayoutParams(layoutParamsL);
        backPanel.addView(backMain);

        // Same photo conditions as on the front. Here backPhoto is assigned, so it is non-null
        // only in this branch.
        if(cardData.getUserPicPath()!=null) {
            if (!cardData.getUserPicPath().equals("") && new File(cardData.getUserPicPath()).exists()) {
                @SuppressLint("WrongConstant") RelativeLayout photoOutLineCont = new RelativeLayout(context);
                // A larger 74-unit container; after the 2-unit inset the photo spans 70.
                LinearLayout.LayoutParams layoutParamsFrontPhoto = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 74), DisplayUtils.toDevicePixels(context, 74));
                layoutParamsFrontPhoto.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));
                photoOutLineCont.setLayoutParams(layoutParamsFrontPhoto);
                backMain.addView(photoOutLineCont);
                backPhoto = new ImageView(context);
                RelativeLayout.LayoutParams layoutParamsFoto12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                backPhoto.setLayoutParams(layoutParamsFoto12);
                backPhoto.setImageResource(R.drawable.circle);
                // Unlike the front ring, this ring takes the accent color, and setAccentColor
                // updates it.
                backPhoto.setColorFilter(accentColor);
                photoOutLineCont.addView(backPhoto);
                ImageView backPhotoA = new ImageView(context);
                RelativeLayout.LayoutParams layoutParamsFrontPhoto2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParamsFrontPhoto2.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));
                backPhotoA.setLayoutParams(layoutParamsFrontPhoto2);
                photoOutLineCont.addView(backPhotoA);
                backPhotoA.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getUserPicPath())));
            }
        }
        backName = new TextView(context);
        LinearLayout.LayoutParams layoutParamsBackName = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backName.setLayoutParams(layoutParamsBackName);
        // The back uses getName() as returned, without the upper-casing the front applies to first
        // and last names.
        backName.setText(cardData.getName());
        backName.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        backName.setTextColor(accentColor);
        backName.setTypeface(Typeface.DEFAULT_BOLD);
        backMain.addView(backName);

        backJobTitle = new TextView(context);
        backJobTitle.setAlpha(0.9f);
        LinearLayout.LayoutParams layoutParamsBackJobTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backJobTitle.setLayoutParams(layoutParamsBackJobTitle);
        // The post is upper-cased here. As on the front, the line is added only when the post is
        // not exactly "".
        backJobTitle.setText(cardData.getPost().toUpperCase());
        backJobTitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        backJobTitle.setTextColor(Color.parseColor("#707070"));
        if(!cardData.getPost().equals("")){
            backMain.addView(backJobTitle);
        }
        backBottomBar = new LinearLayout(context);
        backBottomBar.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams layoutParamsL4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParamsL4.weight=1;
        backBottomBar.setLayoutParams(layoutParamsL4);
        backPanel.addView(backBottomBar);
    }
}
