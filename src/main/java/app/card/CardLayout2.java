/*
 * Builds a two-sided business card view in code from one CardData. The constructor stores the
 * context and card, makes the view fill its parent and hands itself to setCard. setCard adds a
 * front RelativeLayout and a back LinearLayout that both fill the view and overlap. The front
 * holds a left column of contact rows and a right column with the name, post and company; the back
 * holds the name, post and a coloured strip of contact badges. Views that change later are kept in
 * fields, so applyColor, applyFonts and showSide restyle or switch sides without rebuilding; the
 * back starts hidden.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

public class CardLayout2 extends RelativeLayout {

    /**
     * Supplies every child view and the assets that applyFonts loads.
     */
    Context context;
    RelativeLayout frontLayout;
    LinearLayout backLayout;
    TextView nameView,designationView,titleView,subtitleView,phoneView,emailView,
            websiteView,addressView,companyView,emailBadgeView,
            websiteBadgeView;

    //Color Variables
    int primaryColor = Color.parseColor("#c0572b");


    TextView phoneBadgeView;
    /**
     * Read only while setCard builds the views; texts are set once, so later changes to the card
     * are not shown unless the views are rebuilt.
     */
    CardData card;
    /**
     * Only these two containers and nameView take the colour passed to applyColor; every other row
     * keeps its fixed near-white background.
     */
    LinearLayout addressRow,backRow;


    /**
     * setCard calls toUpperCase, equals or trim on the card's name, post, business title, phone,
     * email and website, so the card and those values must be non-null.
     */
    public CardLayout2(Context context, AttributeSet attrs, CardData mcard) {
        super(context, attrs);

        this.context = context;
        card = mcard;
        // Fills the parent; both sides are later sized MATCH_PARENT against this view.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        // The view builds its own children, so every view field is set by the time the constructor
        // returns.
        setCard(this);
    }

    /**
     * Color.WHITE is -1 as an int, so passing white also selects primaryColor. Only the address
     * row, the back badge strip and the front name change; the designation and the back name keep
     * their fixed dark text.
     */
    public void applyColor(int color){
        // -1 falls back to the default colour
        if(color == -1){
            color = primaryColor;
        }
        addressRow.setBackgroundColor(color);
        backRow.setBackgroundColor(color);
        nameView.setTextColor(color);
    }

    /**
     * Position 0 keeps the system typefaces. Any other position indexes both FontCatalog arrays,
     * so it must be below both lengths or an ArrayIndexOutOfBoundsException is thrown. Bold goes
     * to the front name, the designation and the back name; everything else, including the badges,
     * takes the regular face.
     */
    public void applyFonts(int fontPos){
        Typeface regularFont;
        Typeface boldFont;

        if(fontPos == 0){
            //Default system fonts
            regularFont = Typeface.DEFAULT;
            boldFont = Typeface.DEFAULT_BOLD;
        }else{
            // For fontPos 2, the regular face loads from "fonts/" followed by regularFontFiles[2]
            // in the app assets, and the bold face comes from the same slot of boldFontFiles.
            regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/" +FontCatalog.regularFontFiles[fontPos]);
            boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/" +FontCatalog.boldFontFiles[fontPos]);
        }

        nameView.setTypeface(boldFont);
        designationView.setTypeface(boldFont);
        titleView.setTypeface(boldFont);


        // companyView and subtitleView get the face even when setCard left them out of the layout,
        // so this never depends on the title or post being present.
        companyView.setTypeface(regularFont);
        phoneView.setTypeface(regularFont);
        emailView.setTypeface(regularFont);
        websiteView.setTypeface(regularFont);
        addressView.setTypeface(regularFont);
        subtitleView.setTypeface(regularFont);

        //Back Side View Fonts
        phoneBadgeView.setTypeface(regularFont);
        emailBadgeView.setTypeface(regularFont);
        websiteBadgeView.setTypeface(regularFont);
    }

    /**
     * 0 shows the front and any other value shows the back. The hidden side becomes INVISIBLE
     * rather than GONE, so it keeps its layout bounds while not drawing; both sides fill the same
     * area.
     */
    @SuppressLint("WrongConstant")
    public void showSide(int val){
        if(val == 0){
            frontLayout.setVisibility(VISIBLE);
            backLayout.setVisibility(INVISIBLE);
        }else{
            frontLayout.setVisibility(INVISIBLE);
            backLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Adds all children to cardView and assigns the view fields; the constructor passes this view
     * itself. A second call would add another front and back on top and repoint the fields at the
     * new views.
     */
    public void setCard(RelativeLayout cardView){
        frontLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams frontLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        frontLayout.setLayoutParams(frontLayoutParam);

        // The front goes in first, so the back, added later, is drawn above it in this
        // RelativeLayout.
        cardView.addView(frontLayout);

        //Inner Rect
        RelativeLayout innerRect = new RelativeLayout(context);
        innerRect.setBackgroundColor(Color.parseColor("#fefefe"));
        RelativeLayout.LayoutParams innerRectParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        innerRectParam.setMargins(DisplayUtils.toDevicePixels(context,20),DisplayUtils.toDevicePixels(context,20),DisplayUtils.toDevicePixels(context,20),DisplayUtils.toDevicePixels(context,20));
        innerRect.setLayoutParams(innerRectParam);
        frontLayout.addView(innerRect);

        //Now Cintent
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        content.setLayoutParams(contentParam);
        frontLayout.addView(content);

        //1.Now Left Column
        LinearLayout leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 on both columns splits the row's width equally after margins.
        LinearLayout.LayoutParams leftColumnParam =  new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
        // With no left margin, the left column's rows start at the card's left edge, across the 20
        // border around the panel. Top and bottom margins of 28 keep the rows inside vertically.
        leftColumnParam.setMargins(0,DisplayUtils.toDevicePixels(context,28),DisplayUtils.toDevicePixels(context,20),DisplayUtils.toDevicePixels(context,28));
        leftColumnParam.weight = 1.0f;
        leftColumn.setLayoutParams(leftColumnParam);
        content.addView(leftColumn);


        //2.Right Column
        LinearLayout rightColumn = new LinearLayout(context);
        // Centres the logo, name row and company within the right half.
        rightColumn.setGravity(Gravity.CENTER);
        rightColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rightColumnParam =  new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);

        rightColumnParam.setMargins(0,DisplayUtils.toDevicePixels(context,28),DisplayUtils.toDevicePixels(context,20),DisplayUtils.toDevicePixels(context,28));
        rightColumnParam.weight = 1.0f;
        rightColumn.setLayoutParams(rightColumnParam);
        content.addView(rightColumn);

        //Now Left Column Contents
        //1.Address Rect

        addressRow = new LinearLayout(context);
        addressRow.setGravity(Gravity.CENTER_VERTICAL);
        addressRow.setBackgroundColor(primaryColor);
        // Padding of 28 before the icon and 14 after the text keeps the row contents off the
        // coloured edges.
        addressRow.setPadding(DisplayUtils.toDevicePixels(context,28), 0, DisplayUtils.toDevicePixels(context,14), 0);
        addressRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams addressRowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        // Each row's bottom margin of 4 meets the next row's top margin of 4, making 8 between
        // rows; the first row has no top margin and the last has none at the bottom.
        addressRowParam.setMargins(0,0,0,DisplayUtils.toDevicePixels(context,4));
        addressRowParam.weight = 1.3f;
        addressRow.setLayoutParams(addressRowParam);
        leftColumn.addView(addressRow);

        //Address Icon
        ImageView addressIcon = new ImageView(context);
        LinearLayout.LayoutParams addressIconParam = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,28),DisplayUtils.toDevicePixels(context,28));
        addressIcon.setLayoutParams(addressIconParam);
        addressIcon.setImageResource(R.drawable.ic_address);
        addressIcon.setColorFilter(Color.parseColor("#302e2f"));

        addressRow.addView(addressIcon);

        //Address Text
        addressView = new TextView(context);
        LinearLayout.LayoutParams addressViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        addressViewParam.setMargins(DisplayUtils.toDevicePixels(context,14),0,0,0);
        addressView.setText(card.getAddress());
        // setTextSize with one argument takes scaled pixels, so the size also follows the user's
        // font size setting.
        addressView.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        addressView.setTextColor(Color.parseColor("#302e2f"));
        addressView.setLayoutParams(addressViewParam);
        addressRow.addView(addressView);


        //2.Email Rect
        LinearLayout emailRow = new LinearLayout(context);
        emailRow.setGravity(Gravity.CENTER_VERTICAL);
        emailRow.setBackgroundColor(Color.parseColor("#fefefe"));
        emailRow.setPadding(DisplayUtils.toDevicePixels(context,28), 0, DisplayUtils.toDevicePixels(context,14), 0);
        emailRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams emailRowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);

        emailRowParam.setMargins(0,DisplayUtils.toDevicePixels(context,4),0,DisplayUtils.toDevicePixels(context,4));
        emailRowParam.weight = 1.0f;
        emailRow.setLayoutParams(emailRowParam);
        leftColumn.addView(emailRow);

        //Email Icon
        ImageView emailIcon = new ImageView(context);
        LinearLayout.LayoutParams emailIconParam = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,28),DisplayUtils.toDevicePixels(context,28));
        emailIcon.setLayoutParams(emailIconParam);
        emailIcon.setImageResource(R.drawable.ic_email);
        emailIcon.setColorFilter(Color.parseColor("#302e2f"));

        emailRow.addView(emailIcon);

        //Email Text
        emailView = new TextView(context);
        LinearLayout.LayoutParams emailViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        emailViewParam.setMargins(DisplayUtils.toDevicePixels(context,14),0,0,0);
        emailView.setText(card.getEmail());
        emailView.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        emailView.setTextColor(Color.parseColor("#302e2f"));
        emailView.setLayoutParams(emailViewParam);
        emailRow.addView(emailView);

        //3.Phone Rect
        LinearLayout phoneRow = new LinearLayout(context);
        phoneRow.setGravity(Gravity.CENTER_VERTICAL);
        phoneRow.setBackgroundColor(Color.parseColor("#fefefe"));
        phoneRow.setPadding(DisplayUtils.toDevicePixels(context,28), 0, DisplayUtils.toDevicePixels(context,14), 0);
        phoneRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams phoneRowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        phoneRowParam.setMargins(0,DisplayUtils.toDevicePixels(context,4),0,DisplayUtils.toDevicePixels(context,4));
        phoneRowParam.weight = 1.0f;
        phoneRow.setLayoutParams(phoneRowParam);
        leftColumn.addView(phoneRow);

        //Phone Icon
        ImageView phoneIcon = new ImageView(context);
        LinearLayout.LayoutParams phoneIconParam = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,28),DisplayUtils.toDevicePixels(context,28));
        phoneIcon.setLayoutParams(phoneIconParam);
        phoneIcon.setImageResource(R.drawable.ic_phone2);
        phoneIcon.setColorFilter(Color.parseColor("#302e2f"));

        phoneRow.addView(phoneIcon);

        //Phone Text
        phoneView = new TextView(context);
        LinearLayout.LayoutParams phoneViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneViewParam.setMargins(DisplayUtils.toDevicePixels(context,14),0,0,0);
        phoneView.setText(card.getPhone());
        phoneView.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        phoneView.setTextColor(Color.parseColor("#302e2f"));
        phoneView.setLayoutParams(phoneViewParam);
        phoneRow.addView(phoneView);

        //4.Website Rect
        LinearLayout websiteRow = new LinearLayout(context);
        websiteRow.setGravity(Gravity.CENTER_VERTICAL);
        websiteRow.setBackgroundColor(Color.parseColor("#fefefe"));
        websiteRow.setPadding(DisplayUtils.toDevicePixels(context,28), 0, DisplayUtils.toDevicePixels(context,14), 0);
        websiteRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams websiteRowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        // Top margin only, so the last row ends flush with the column's bottom margin.
        websiteRowParam.setMargins(0,DisplayUtils.toDevicePixels(context,4),0,0);
        websiteRowParam.weight = 1.0f;
        websiteRow.setLayoutParams(websiteRowParam);
        leftColumn.addView(websiteRow);

        //Website Icon
        ImageView websiteIcon = new ImageView(context);
        LinearLayout.LayoutParams websiteIconParam = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,28),DisplayUtils.toDevicePixels(context,28));
        websiteIcon.setLayoutParams(websiteIconParam);
        websiteIcon.setImageResource(R.drawable.ic_website);
        websiteIcon.setColorFilter(Color.parseColor("#302e2f"));

        websiteRow.addView(websiteIcon);

        //website Text
        websiteView = new TextView(context);
        LinearLayout.LayoutParams websiteViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        websiteViewParam.setMargins(DisplayUtils.toDevicePixels(context,14),0,0,0);
        websiteView.setText(card.getWebsite());
        websiteView.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        websiteView.setTextColor(Color.parseColor("#302e2f"));
        websiteView.setLayoutParams(websiteViewParam);
        websiteRow.addView(websiteView);

        //Now Right Columns Content
        //Logo View
        if(card.getCompanyLogoPath() != null && !card.getCompanyLogoPath().equals("") && new File(card.getCompanyLogoPath()).exists()){
            ImageView logoView = new ImageView(context);
            LinearLayout.LayoutParams logoViewParam = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,68),DisplayUtils.toDevicePixels(context,68));
            logoViewParam.setMargins(0,0,0,DisplayUtils.toDevicePixels(context,10));
            logoView.setLayoutParams(logoViewParam);
            // The view is placed before the bitmap is decoded, and the decoded bitmap passes
            // through DisplayUtils.toCircleBitmap before it is shown.
            rightColumn.addView(logoView);
            Bitmap myBitmap = BitmapFactory.decodeFile(card.getCompanyLogoPath());
            logoView.setImageBitmap(DisplayUtils.toCircleBitmap(myBitmap));
        }

        //LinearLayout For Name, Designation
        LinearLayout namEDesigLayout = new LinearLayout(context);
        LinearLayout.LayoutParams namEDesigLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        namEDesigLayout.setLayoutParams(namEDesigLayoutParam);
        rightColumn.addView(namEDesigLayout);

        //Name
        nameView = new TextView(context);
        LinearLayout.LayoutParams nameViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        nameView.setLayoutParams(nameViewParam);
        // Both parts are upper-cased, so a post of "Manager" shows as MANAGER after the name.
        nameView.setText(card.getName().toUpperCase());
        nameView.setTextSize(DisplayUtils.scaleForDeviceType(context,20));
        // Starts in primaryColor; applyColor later retints this view but not the designation.
        nameView.setTextColor(primaryColor);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        namEDesigLayout.addView(nameView);

        //Designation
        designationView = new TextView(context);
        LinearLayout.LayoutParams designationViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        designationViewParam.setMargins(DisplayUtils.toDevicePixels(context,4),0,0,0);
        designationView.setLayoutParams(designationViewParam);
        designationView.setText(card.getPost().toUpperCase());
        designationView.setTextSize(DisplayUtils.scaleForDeviceType(context,20));
        designationView.setTextColor(Color.parseColor("#302e2f"));
        designationView.setTypeface(Typeface.DEFAULT_BOLD);
        namEDesigLayout.addView(designationView);

        //Company Name
        companyView = new TextView(context);
        LinearLayout.LayoutParams companyViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        companyView.setLayoutParams(companyViewParam);
        companyView.setText(card.getBusinessTitle().toUpperCase());
        companyView.setTextSize(DisplayUtils.scaleForDeviceType(context,13));
        companyView.setTextColor(Color.parseColor("#302e2f"));
        // Only a title that equals "" is skipped; a title made of spaces is still added, unlike
        // the back badges, which test trimmed text.
        if(!card.getBusinessTitle().equals("")){
            rightColumn.addView(companyView);
        }



        /////////////////////////////////////////////Back Side
        backLayout = new LinearLayout(context);
        backLayout.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams backLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        backLayout.setLayoutParams(backLayoutParam);
        cardView.addView(backLayout);
        // Hidden until showSide is called with a non-zero value; showSide(0) then switches it to
        // INVISIBLE.
        backLayout.setVisibility(GONE);


        //Inner Rect 2nd
        LinearLayout innerRect2 = new LinearLayout(context);
        innerRect2.setOrientation(LinearLayout.VERTICAL);
        innerRect2.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams innerRect2Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        innerRect2Param.setMargins(DisplayUtils.toDevicePixels(context,20),DisplayUtils.toDevicePixels(context,20),DisplayUtils.toDevicePixels(context,20),DisplayUtils.toDevicePixels(context,20));
        innerRect2.setLayoutParams(innerRect2Param);
        backLayout.addView(innerRect2);

        //Profile Details
        LinearLayout profileDetLayout = new LinearLayout(context);
        profileDetLayout.setGravity(Gravity.CENTER);
        profileDetLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams profileDetLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        // Weight 1 against the strip's 0.2 gives the profile area 1/1.2, about 83 percent of the
        // panel height, and the badge strip about 17 percent.
        profileDetLayoutParam.weight = 1.0f;
        profileDetLayout.setLayoutParams(profileDetLayoutParam);
        innerRect2.addView(profileDetLayout);

        //Phone , Email, Website Badges
        backRow = new LinearLayout(context);
        backRow.setBackgroundColor(primaryColor);
        LinearLayout.LayoutParams backRowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        backRowParam.weight = 0.2f;
        backRow.setLayoutParams(backRowParam);
        innerRect2.addView(backRow);

        /*****************PROFILE IMAGE VIEW*****************/
        if(card.getUserPicPath() !=null && !card.getUserPicPath().equals("") && new File(card.getUserPicPath()).exists()){
            ImageView profileView = new ImageView(context);
            LinearLayout.LayoutParams profileViewParam = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,66),DisplayUtils.toDevicePixels(context,66));
            profileViewParam.setMargins(0,0,0,DisplayUtils.toDevicePixels(context,14));
            profileView.setLayoutParams(profileViewParam);
            profileDetLayout.addView(profileView);
            Bitmap myBitmap = BitmapFactory.decodeFile(card.getUserPicPath());
            profileView.setImageBitmap(DisplayUtils.toCircleBitmap(myBitmap));
        }

        //titleBadge
        titleView = new TextView(context);
        LinearLayout.LayoutParams titleViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleViewParam);
        // Unlike on the front, the back shows the name as entered, not upper-cased.
        titleView.setText(card.getName());
        titleView.setTextSize(DisplayUtils.scaleForDeviceType(context,20));
        titleView.setTextColor(Color.parseColor("#302e2f"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        profileDetLayout.addView(titleView);

        //subTitleBadge
        subtitleView = new TextView(context);
        LinearLayout.LayoutParams subtitleViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        subtitleView.setLayoutParams(subtitleViewParam);
        subtitleView.setText(card.getPost());
        subtitleView.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        subtitleView.setTextColor(Color.parseColor("#302e2f"));
        // Same exact-empty test as the company title on the front.
        if(!card.getPost().equals("")){
            profileDetLayout.addView(subtitleView);
        }



        //Phone Rect
        phoneBadgeView = new TextView(context);
        phoneBadgeView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 on each badge makes the present badges share the strip's width
        // equally, whatever their text length. The 1-wide dividers take their fixed width first.
        LinearLayout.LayoutParams phoneBadgeViewParam = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
        phoneBadgeViewParam.weight = 1.0f;
        phoneBadgeView.setText(card.getPhone());
        // The phone badge uses size 12, while the email and website badges use 14.
        phoneBadgeView.setTextSize(DisplayUtils.scaleForDeviceType(context,12));
        phoneBadgeView.setTextColor(Color.parseColor("#302e2f"));
        phoneBadgeView.setAlpha(0.95f);
        phoneBadgeView.setLayoutParams(phoneBadgeViewParam);



        //Div Line
        TextView divLine1 = new TextView(context);
        divLine1.setAlpha(0.5f);
        divLine1.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams divLine1Param = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,1),LinearLayout.LayoutParams.MATCH_PARENT);
        divLine1Param.setMargins(0,DisplayUtils.toDevicePixels(context,14),0,DisplayUtils.toDevicePixels(context,14));
        divLine1.setLayoutParams(divLine1Param);

        // A phone that is blank after trimming adds neither the badge nor its divider; for a phone
        // of "  " the strip starts with the email badge.
        if(card.getPhone().trim().length() > 0){
            backRow.addView(phoneBadgeView);
            backRow.addView(divLine1);
        }


        //Email Rect
        emailBadgeView = new TextView(context);
        emailBadgeView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams emailBadgeViewParam = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
        emailBadgeViewParam.weight = 1.0f;
        emailBadgeView.setText(card.getEmail());
        emailBadgeView.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        emailBadgeView.setTextColor(Color.parseColor("#302e2f"));
        emailBadgeView.setAlpha(0.95f);
        emailBadgeView.setLayoutParams(emailBadgeViewParam);


        //Div Line
        TextView divLine2 = new TextView(context);
        divLine2.setAlpha(0.5f);
        divLine2.setBackgroundColor(Color.parseColor("#fefefe"));
        LinearLayout.LayoutParams divLine2Param = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,1),LinearLayout.LayoutParams.MATCH_PARENT);
        divLine2Param.setMargins(0,DisplayUtils.toDevicePixels(context,14),0,DisplayUtils.toDevicePixels(context,14));
        divLine2.setLayoutParams(divLine2Param);
        // Email's divider is added with it, after it, whether or not a website badge follows.
        if(card.getEmail().trim().length() > 0){
            backRow.addView(emailBadgeView);
            backRow.addView(divLine2);
        }


        //Website Rect
        websiteBadgeView = new TextView(context);
        websiteBadgeView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams websiteBadgeViewParam = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
        websiteBadgeViewParam.weight = 1.0f;
        websiteBadgeView.setText(card.getWebsite());
        websiteBadgeView.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        websiteBadgeView.setTextColor(Color.parseColor("#302e2f"));
        websiteBadgeView.setAlpha(0.95f);
        websiteBadgeView.setLayoutParams(websiteBadgeViewParam);
        // The website badge has no divider of its own. With all three values blank the strip stays
        // empty but keeps its 0.2 share of the height.
        if(card.getWebsite().trim().length() > 0){
            backRow.addView(websiteBadgeView);
        }

    }
}
