/*
 * Builds a two-sided business card entirely in code from a CardData, and lets callers recolor it,
 * change its fonts and flip which side is shown. The constructor calls setCard right away. setCard
 * creates every child view and keeps the ones the other methods touch in fields. applyAccentColor,
 * applyFont and showSide then only restyle or toggle those stored views, so they rely on setCard
 * having already run. Both sides are stacked in one SquareRelativeLayout2 container, and only
 * their visibility decides which one is seen. The business description, post, website and email
 * lines are left out of the layout when their text is empty.
 */
package app.card;

import android.content.Context;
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

public class CardView2 extends SquareRelativeLayout2{

    Context context;
    LinearLayout frontLayout;
    LinearLayout backLayout;

    /**
     * The names do not match the content: frontName shows the post, frontSubtitle the person's
     * full name, frontNameText the business title and frontTitle the business description. On the
     * back, backName shows the business title, backTitle the description and backContact the
     * email.
     */
    TextView frontName, frontSubtitle, frontNameText, frontTitle;
    TextView phoneText,websiteText,emailText,addressText;
    TextView backName,backTitle,backContact;
    /**
     * Default accent, used for every accent-colored view built in setCard and as the fallback in
     * applyAccentColor.
     */
    int accentColor = Color.parseColor("#e1bd7e");
    /**
     * Strips and blocks that carry the accent; applyAccentColor repaints exactly these seven.
     * backTopSpacer and backBottomSpacer start out white and only take the accent once
     * applyAccentColor runs.
     */
    LinearLayout topAccent, middleDivider,lowerDivider,
    nameRow, bottomBlock,backTopSpacer, backBottomSpacer;
    CardData cardData;
    /**
     * cardData must be non-null, and its description, post, website and email getters must return
     * non-null strings, because setCard calls equals, trim or toUpperCase on them.
     */
    public CardView2(Context context, AttributeSet attrs, CardData cardData) {
        super(context, attrs);
        this.context = context;
        this.cardData = cardData;

        // -1 is MATCH_PARENT for both width and height, so the card fills its parent.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        setBackgroundColor(Color.WHITE);

        // Builds the children immediately, so every field the public methods use is set once the
        // constructor returns.
        setCard(this);
    }
    /**
     * Pure white is swapped for the default accent, so applyAccentColor(Color.WHITE) paints the
     * seven strips and the business title with accentColor. Only those eight views change. The
     * phone and address text and the icon tints keep the color they were given in setCard.
     */
    public void applyAccentColor(int color) {
        if(color == Color.WHITE) {
            color = accentColor;
        }
        frontNameText.setTextColor(color);
        // backTitle is set to white on every call, whatever color is passed in.
        backTitle.setTextColor(Color.WHITE);

        topAccent.setBackgroundColor(color);
        nameRow.setBackgroundColor(color);
        middleDivider.setBackgroundColor(color);
        lowerDivider.setBackgroundColor(color);
        bottomBlock.setBackgroundColor(color);
        backTopSpacer.setBackgroundColor(color);
        backBottomSpacer.setBackgroundColor(color);
    }
    public void applyFont(int style) {

        Typeface regular, bold;

        // Style 0 uses the system faces. Any other value indexes FontCatalog.regularFontFiles and
        // boldFontFiles, so it must be within both arrays. The files are read from assets/fonts/
        // on every call.
        if(style == 0){
            regular = Typeface.DEFAULT;
            bold = Typeface.DEFAULT_BOLD;
        }
        else{
            regular = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[style]);
            bold = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[style]);
        }

        // The post, the full name and both copies of the business title get the bold face. The
        // phone, website, email, back contact, both description lines and the address get the
        // regular face.
        frontName.setTypeface(bold);
        frontSubtitle.setTypeface(bold);

        frontNameText.setTypeface(bold);
        backName.setTypeface(bold);

        phoneText.setTypeface(regular);
        websiteText.setTypeface(regular);
        emailText.setTypeface(regular);
        backContact.setTypeface(regular);
        frontTitle.setTypeface(regular);
        backTitle.setTypeface(regular);
        addressText.setTypeface(regular);

    }
    /**
     * 0 shows the front and any other value shows the back. INVISIBLE, unlike GONE, keeps the
     * hidden side in the layout, so both sides keep their measured size when flipped.
     */
    public void showSide(int val){

        if(val == 0){
            frontLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.INVISIBLE);
        }
        else{
            frontLayout.setVisibility(View.INVISIBLE);
            backLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the whole view tree into rl, which the constructor passes as this. Heights are shared
     * out by LinearLayout weights: a child with height 0 and a weight gets weight divided by the
     * sum of its siblings' weights of the space left after fixed-height siblings. Calling it again
     * would add a second card and point the fields at the new views.
     */
    public void setCard(RelativeLayout rl){

        // The front and back are both added to this single container, front first, so the back is
        // drawn above the front.
        SquareRelativeLayout2 card_bg = new SquareRelativeLayout2(context);
        card_bg.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        rl.addView(card_bg);

        frontLayout = new LinearLayout(context);
        frontLayout.setOrientation(LinearLayout.VERTICAL);
        frontLayout.setLayoutParams(new LayoutParams(-1, -1));
        card_bg.addView(frontLayout);

        LinearLayout frontTop = new LinearLayout(context);
        frontTop.setBackgroundColor(Color.parseColor("#f4f4f4"));
        // 40 dp of padding on the left, top and right, and none at the bottom, so the top content
        // runs straight into frontBottom.
        frontTop.setPadding(DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40),
                DisplayUtils.toDevicePixels(context, 40), 0);
        frontTop.setOrientation(LinearLayout.VERTICAL);
        // frontTop and frontBottom split the front 1 : 1.2, which gives the top 1/2.2 ≈ 45% of the
        // height and the bottom ≈ 55%.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0, 1f);
        frontTop.setLayoutParams(params);
        frontLayout.addView(frontTop);

        LinearLayout frontBottom = new LinearLayout(context);
        frontBottom.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(-1, 0, 1.2f);
        frontBottom.setLayoutParams(params);

        frontLayout.addView(frontBottom);

        /* front top */
        topAccent = new LinearLayout(context);
        topAccent.setBackgroundColor(accentColor);
        // The strip is 8 raw pixels, not converted through DisplayUtils, so its pixel height is
        // the same on every screen density. The 4 px dividers below work the same way.
        topAccent.setLayoutParams(new LinearLayout.LayoutParams(-1, 8));
        frontTop.addView(topAccent);

        LinearLayout frontNameLayout = new LinearLayout(context);
        frontNameLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        frontNameLayout.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(0, DisplayUtils.toDevicePixels(context, 40), 0, 0);
        frontNameLayout.setLayoutParams(params);
        frontTop.addView(frontNameLayout);

        frontNameText = new TextView(context);
        LinearLayout.LayoutParams paramsFNT = new LinearLayout.LayoutParams(-2, -2);
        frontNameText.setLayoutParams(paramsFNT);
        frontNameText.setText(cardData.getBusinessTitle());
        frontNameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 26));
        frontNameText.setTextColor(accentColor);
        frontNameText.setTypeface(Typeface.DEFAULT_BOLD);
        frontNameLayout.addView(frontNameText);//Name in Front TOP

        frontTitle = new TextView(context);
        LinearLayout.LayoutParams paramsFT = new LinearLayout.LayoutParams(-2, -2);
        frontTitle.setLayoutParams(paramsFT);
        // The view is always created and kept in frontTitle so applyFont can style it, but it is
        // only added when the description is non-empty. toUpperCase() with no argument uses the
        // default locale.
        frontTitle.setText(cardData.getBusinessDescription().toUpperCase());
        frontTitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 18));
        frontTitle.setTextColor(Color.parseColor("#121212"));
        if(!cardData.getBusinessDescription().equals(""))
         frontNameLayout.addView(frontTitle);//Title in Front TOP

        /* front bottom */
        nameRow = new LinearLayout(context);
        nameRow.setPadding(0, 0, DisplayUtils.toDevicePixels(context, 20), 0);
        nameRow.setBackgroundColor(accentColor);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        // Weights in frontBottom are nameRow 1.3, phone 1, web 1, address 1 and bottomBlock 0.6, a
        // total of 4.9. So nameRow gets 1.3/4.9 ≈ 26.5% of what is left after the two 4 px
        // dividers.
        params = new LinearLayout.LayoutParams(-1, 0, 1.3f);
        nameRow.setLayoutParams(params);
        frontBottom.addView(nameRow);


        ImageView username_icon = new ImageView(context);
        username_icon.setColorFilter(Color.parseColor("#f4f4f4"));
        username_icon.setImageResource(R.drawable.ic_username_small);
        LinearLayout.LayoutParams paramsUI = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 23),
                DisplayUtils.toDevicePixels(context, 23));
        paramsUI.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        username_icon.setLayoutParams(paramsUI);
        nameRow.addView(username_icon); //Fronet bottom icon

        LinearLayout frontName_layout = new LinearLayout(context);
        frontName_layout.setGravity(Gravity.CENTER_VERTICAL);
        frontName_layout.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        frontName_layout.setLayoutParams(params);
        nameRow.addView(frontName_layout);

        frontSubtitle = new TextView(context);
        LinearLayout.LayoutParams paramsFS = new LinearLayout.LayoutParams(-2, -2);
        frontSubtitle.setLayoutParams(paramsFS);
        // Joined as first, space, last, so an empty last name leaves a trailing space. A null part
        // would appear as the text "null".
        String s = cardData.getFirstName() + " " +cardData.getLastName();
        frontSubtitle.setText(s);
        frontSubtitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        frontSubtitle.setTextColor(Color.parseColor("#f4f4f4"));
        frontSubtitle.setTypeface(Typeface.DEFAULT_BOLD);
        frontName_layout.addView(frontSubtitle);

        frontName = new TextView(context);
        LinearLayout.LayoutParams paramsFN = new LinearLayout.LayoutParams(-2, -2);
        frontName.setLayoutParams(paramsFN);
        frontName.setText(cardData.getPost().toUpperCase());
        frontName.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        frontName.setTextColor(Color.WHITE);
        frontName.setTypeface(Typeface.DEFAULT_BOLD);
        // Compared with equals(""), so a post made only of spaces is still added. The website and
        // email checks below trim first.
        if(!cardData.getPost().equals(""))
         frontName_layout.addView(frontName);

        LinearLayout frontPhone = new LinearLayout(context);
        frontPhone.setBackgroundColor(Color.parseColor("#FFFFFF"));
        frontPhone.setGravity(Gravity.CENTER_VERTICAL);
        params = new LinearLayout.LayoutParams(-1, 0, 1f);
        frontPhone.setLayoutParams(params);
        frontBottom.addView(frontPhone);

        ImageView phone_icon = new ImageView(context);
        phone_icon.setColorFilter(accentColor);
        phone_icon.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams paramsPI = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 23),
                DisplayUtils.toDevicePixels(context, 23));
        paramsPI.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        phone_icon.setLayoutParams(paramsPI);
        frontPhone.addView(phone_icon); //phone icon in front bottom

        LinearLayout phone_layout = new LinearLayout(context);
        phone_layout.setGravity( Gravity.CENTER_VERTICAL);
        phone_layout.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        phone_layout.setLayoutParams(params);
        frontPhone.addView(phone_layout);//phone icon layout front bottom

        phoneText = new TextView(context);
        LinearLayout.LayoutParams paramsPT = new LinearLayout.LayoutParams(-2, -2);
        // The phone line is added even when empty, so this band always keeps its text slot.
        phoneText.setText(cardData.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context, 16));
        phoneText.setTextColor(accentColor); // Phone text in front bottom
        phoneText.setLayoutParams(paramsPT);
        phone_layout.addView(phoneText);

        middleDivider = new LinearLayout(context);
        middleDivider.setBackgroundColor(accentColor);
        middleDivider.setLayoutParams(
                new LinearLayout.LayoutParams(-1, 4));
        frontBottom.addView(middleDivider);

        LinearLayout frontWeb = new LinearLayout(context);
        // This band reverses the colors: accent background with a white icon and white text.
        frontWeb.setBackgroundColor(accentColor);
        frontWeb.setGravity(Gravity.CENTER_VERTICAL);
        params = new LinearLayout.LayoutParams(-1, 0, 1f);
        frontWeb.setLayoutParams(params);
        frontBottom.addView(frontWeb);

        ImageView website_icon = new ImageView(context);
        website_icon.setColorFilter(Color.parseColor("#FFFFFF"));
        website_icon.setImageResource(R.drawable.ic_website);
        LinearLayout.LayoutParams paramsWI = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 23),
                DisplayUtils.toDevicePixels(context, 23));
        paramsWI.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        website_icon.setLayoutParams(paramsWI);
        frontWeb.addView(website_icon);//website icon front bottom

        LinearLayout web_layout = new LinearLayout(context);
        web_layout.setGravity( Gravity.CENTER_VERTICAL);
        web_layout.setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        web_layout.setLayoutParams(params);
        frontWeb.addView(web_layout);//website layout front bottom

        websiteText = new TextView(context);
        LinearLayout.LayoutParams paramsWT = new LinearLayout.LayoutParams(-2, -2);
        websiteText.setText(cardData.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteText.setTextColor(Color.parseColor("#FFFFFF")); //website text front bottom
        websiteText.setLayoutParams(paramsWT);
        // trim() makes a value of only spaces count as empty, and then the view is left out. If
        // both website and email are left out, the band keeps its weight of 1 and shows only the
        // icon.
        if(cardData.getWebsite().trim().length()>0)
        web_layout.addView(websiteText);

        emailText = new TextView(context);
        LinearLayout.LayoutParams paramsET = new LinearLayout.LayoutParams(-2, -2);
        emailText.setText(cardData.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailText.setTextColor(Color.parseColor("#FFFFFF")); //email text front bottom
        emailText.setLayoutParams(paramsET);
        // The email is added after the website, so it sits below it when both are present.
        if(cardData.getEmail().trim().length()>0)
        web_layout.addView(emailText);

        lowerDivider = new LinearLayout(context);
        lowerDivider.setBackgroundColor(accentColor);
        lowerDivider.setLayoutParams(new LinearLayout.LayoutParams(-1, 4));
        frontBottom.addView(lowerDivider);

        LinearLayout frontSocial = new LinearLayout(context);
        frontSocial.setPadding(0, 0, DisplayUtils.toDevicePixels(context, 25), 0);
        frontSocial.setBackgroundColor(Color.parseColor("#FFFFFF"));
        frontSocial.setGravity(Gravity.CENTER_VERTICAL);
        params = new LinearLayout.LayoutParams(-1, 0, 1f);
        frontSocial.setLayoutParams(params);
        frontBottom.addView(frontSocial);

        // This icon uses the address drawable and sits in the same band as addressText.
        ImageView facebook_icon = new ImageView(context);
        facebook_icon.setColorFilter(accentColor);
        facebook_icon.setImageResource(R.drawable.ic_address);
        LinearLayout.LayoutParams paramsFI = new LinearLayout.LayoutParams(
                DisplayUtils.toDevicePixels(context, 23),
                DisplayUtils.toDevicePixels(context, 23));
        paramsFI.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        facebook_icon.setLayoutParams(paramsFI);
        frontSocial.addView(facebook_icon);//address icon for front bottom

        LinearLayout fb_layout = new LinearLayout(context);
        fb_layout .setGravity( Gravity.CENTER_VERTICAL);
        fb_layout .setOrientation(LinearLayout.VERTICAL);
        params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        fb_layout.setLayoutParams(params);
        frontSocial.addView(fb_layout);//address icon layoutfor front bottom

        addressText = new TextView(context);
        LinearLayout.LayoutParams paramsFB = new LinearLayout.LayoutParams(-2, -2);
        addressText.setText(cardData.getAddress());
        addressText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        addressText.setTextColor(accentColor); // address text for front bottom
        addressText.setLayoutParams(paramsFB);
        // The address is added without an empty check, like the phone.
        fb_layout.addView(addressText);


        bottomBlock = new LinearLayout(context);
        bottomBlock.setBackgroundColor(accentColor);
        // The 0.6 weight gives this closing block 0.6/4.9 ≈ 12% of frontBottom.
        params = new LinearLayout.LayoutParams(-1, 0, 0.6f);
        bottomBlock.setLayoutParams(params);
        frontBottom.addView(bottomBlock);



        /* back *********************************************************************************************** */
        backLayout = new LinearLayout(context);
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setLayoutParams(new LayoutParams(-1, -1));
        card_bg.addView(backLayout);
        // The back starts hidden, so a new card shows its front until showSide gets a nonzero
        // value.
        backLayout.setVisibility(View.INVISIBLE);

        backTopSpacer = new LinearLayout(context);
        backTopSpacer.setBackgroundColor(Color.parseColor("#FFFFFF"));
        params = new LinearLayout.LayoutParams(-1, 0, 1f);
        backTopSpacer.setLayoutParams(params);
        backLayout.addView(backTopSpacer);

        LinearLayout backBottom = new LinearLayout(context);
        backBottom.setOrientation(LinearLayout.VERTICAL);
        // Spacers at weight 1 above and below and backBottom at 1.6 give a total of 3.6.
        // backBottom takes 1.6/3.6 ≈ 44% of the height, centred, and each spacer ≈ 28%.
        params = new LinearLayout.LayoutParams(-1, 0, 1.6f);
        backBottom.setLayoutParams(params);
        backLayout.addView(backBottom);


        LinearLayout backName_layout = new LinearLayout(context);
        backName_layout.setOrientation(LinearLayout.VERTICAL);
        backName_layout.setGravity(Gravity.CENTER);
        // This panel gets the accent only here, at build time. It is not one of the fields that
        // applyAccentColor repaints.
        backName_layout.setBackgroundColor(accentColor);
        params = new LinearLayout.LayoutParams(-1, 0, 1f);
        backName_layout.setLayoutParams(params);
        backBottom.addView(backName_layout);

        backName = new TextView(context);
        LinearLayout.LayoutParams paramsBN = new LinearLayout.LayoutParams(-2, -2);
        backName.setLayoutParams(paramsBN);
        backName.setText(cardData.getBusinessTitle());
        backName.setTextSize(DisplayUtils.scaleForDeviceType(context, 26));
        backName.setTextColor(Color.parseColor("#FFFFFF"));
        backName.setTypeface(Typeface.DEFAULT_BOLD); //Name in Back bottom
        backName_layout.addView(backName);

        backTitle = new TextView(context);
        LinearLayout.LayoutParams paramsBT = new LinearLayout.LayoutParams(-2, -2);
        backTitle.setLayoutParams(paramsBT);
        backTitle.setText(cardData.getBusinessDescription().toUpperCase());
        backTitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 18));
        backTitle.setTextColor(Color.parseColor("#FFFFFF")); // Title for back bottom
        if(!cardData.getBusinessDescription().equals(""))
         backName_layout.addView(backTitle);

        backContact = new TextView(context);
        backContact.setBackgroundColor(Color.parseColor("#f4f4f4"));
        backContact.setGravity(Gravity.CENTER);
        // Inside backBottom the name panel (weight 1) and this strip (0.32) split about 76% / 24%.
        // When the email is empty the strip is not added and the name panel fills backBottom.
        params = new LinearLayout.LayoutParams(-1, 0, 0.32f);
        backContact.setText(cardData.getEmail());//back contact
        backContact.setTextSize(DisplayUtils.scaleForDeviceType(context, 16));
        backContact.setTextColor(Color.parseColor("#121212"));
        backContact.setLayoutParams(params);
        if(cardData.getEmail().trim().length()>0)
        backBottom.addView(backContact);


        backBottomSpacer = new LinearLayout(context);
        backBottomSpacer.setBackgroundColor(Color.parseColor("#FFFFFF"));
        params = new LinearLayout.LayoutParams(-1, 0, 1f);
        backBottomSpacer.setLayoutParams(params);
        backLayout.addView(backBottomSpacer);

    }
}
