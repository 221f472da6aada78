/*
 * Builds a two-sided business card view in code from a CardData, with no XML layout. The
 * constructor calls setCard, which stacks a front layer and a back layer in one RelativeLayout
 * wrapper and stores the text views in fields. setFontStyle later restyles those stored views, and
 * showSide flips which layer is visible, so both depend on setCard having run first. The front
 * shows name, title, company and optional contact rows. The back shows an optional round logo, the
 * business title and an optional description.
 */
package app.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

public class BusinessCardView3 extends RelativeLayout {

    //Data
    Context context;
    CardData card;

    //Properties
    int accentColor = Color.parseColor("#6C3483");

    //Views
    LinearLayout frontLayout;
    LinearLayout backLayout;

    /**
     * Kept as fields so setFontStyle can change their typefaces after setCard has created them;
     * they stay null until setCard runs.
     */
    TextView phoneView;
    TextView emailView;
    TextView websiteView;
    TextView nameView;
    TextView titleView;
    TextView companyView;
    TextView addressView;
    TextView backName;
    TextView backSubtitle;


    /**
     * The card must be non-null, and its name, post, business title, phone, email, website,
     * address and description getters must return non-null strings, because setCard uppercases,
     * trims or compares each one while building the views.
     */
    public BusinessCardView3(Context context, AttributeSet attrs, CardData card) {
        super(context, attrs);
        this.context = context;
        this.card = card;
        // FrameLayout params make the view fill a FrameLayout parent in both directions.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setCard(this);
    }

    public void setColorIndex(int colorIndex){
    }

    /**
     * Index 0 uses the system default fonts. Any other index loads "fonts/" plus the entry at that
     * index in FontCatalog's regular and bold arrays, so it must lie inside both arrays. For
     * example, 2 loads regularFontFiles[2] and boldFontFiles[2].
     */
    public void setFontStyle(int fontStyle){
        Typeface regular = null;
        Typeface bold = null;

        if(fontStyle == 0){
            regular = Typeface.DEFAULT;
            bold = Typeface.DEFAULT_BOLD;
        }else{
            regular = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[fontStyle]);
            bold = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[fontStyle]);
        }

        // The name, company, back title and back subtitle get the bold face, which keeps the split
        // that setCard first applied with DEFAULT_BOLD. Every other line gets the regular face.
        nameView.setTypeface(bold);
        companyView.setTypeface(bold);
        backName.setTypeface(bold);
        titleView.setTypeface(regular);
        phoneView.setTypeface(regular);
        emailView.setTypeface(regular);
        websiteView.setTypeface(regular);
        backSubtitle.setTypeface(bold);
        addressView.setTypeface(regular);
    }

    /**
     * Only 0 shows the front; any other value shows the back. INVISIBLE rather than GONE keeps the
     * hidden layer laid out, so flipping sides doesn't change the size of the wrapper.
     */
    public void showSide(int sideIndex){
        if(sideIndex==0){
            frontLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.INVISIBLE);
        }
        else{
            frontLayout.setVisibility(View.INVISIBLE);
            backLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call adds a new wrapper to cardLayout and reassigns every view field, so a second call
     * would stack another copy of the card on top of the first.
     */
    public void setCard(RelativeLayout cardLayout){

        // A RelativeLayout with no positioning rules places its children at the same spot, so the
        // front and back layers overlap exactly, with the one added later drawn on top.
        RelativeLayout lt = new RelativeLayout(context);
        lt.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cardLayout.addView(lt);

        frontLayout = new LinearLayout(context);
        frontLayout.setOrientation(LinearLayout.HORIZONTAL);
        frontLayout.setBackgroundResource(R.drawable.img_bg_card5_front);
        frontLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lt.addView(frontLayout);

        // The weights 0.30, 1.00 and 0.13 total 1.43, which gives the middle column about 70% of
        // the width, the left gap about 21% and the right gap about 9%.
        LinearLayout leftSpace = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 0.30f;
        leftSpace.setLayoutParams(lp);
        frontLayout.addView(leftSpace);


        LinearLayout frontMid = new LinearLayout(context);
        frontMid.setOrientation(LinearLayout.VERTICAL);
        frontMid.setPadding(DisplayUtils.toDevicePixels(context,30),
                DisplayUtils.toDevicePixels(context,15),
                DisplayUtils.toDevicePixels(context,30),
                DisplayUtils.toDevicePixels(context,15));
        // Right gravity aligns every row to the right edge of the middle column.
        frontMid.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1.00f;
        frontMid.setLayoutParams(lp);
        frontLayout.addView(frontMid);

        LinearLayout rightSpace = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 0.13f;
        rightSpace.setLayoutParams(lp);
        frontLayout.addView(rightSpace);

        // This row is horizontal by default, so the name and the title share one line.
        LinearLayout nameLayout = new LinearLayout(context);
        nameLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        frontMid.addView(nameLayout);

        //Name
        nameView = new TextView(context);
        nameView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        nameView.setText(card.getName().toUpperCase());
        nameView.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        nameView.setTextColor(accentColor);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        nameLayout.addView(nameView);

        //Title
        titleView = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(DisplayUtils.toDevicePixels(context,6), 0,0,0);
        titleView.setLayoutParams(lp);
        titleView.setText(card.getPost().toUpperCase());
        titleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        titleView.setTextColor(Color.parseColor("#5d6164"));
        nameLayout.addView(titleView);

        //Company
        companyView = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The bottom margin leaves a gap between the company line and the contact rows below it.
        lp.setMargins(0,0,0,DisplayUtils.toDevicePixels(context, 25));
        companyView.setLayoutParams(lp);
        companyView.setText(card.getBusinessTitle().toUpperCase());
        companyView.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        companyView.setTextColor(Color.parseColor("#5d6164"));
        companyView.setAlpha(0.85f);
        companyView.setTypeface(Typeface.DEFAULT_BOLD);
        frontMid.addView(companyView);

        //Phone
        LinearLayout phoneLayout = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
        phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneLayout.setLayoutParams(lp);

        phoneView = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0,DisplayUtils.toDevicePixels(context, 10), 0);
        phoneView.setText(card.getPhone());
        phoneView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        phoneView.setTextColor(Color.parseColor("#5d6164"));
        phoneView.setLayoutParams(lp);
        phoneLayout.addView(phoneView);

        ImageView phoneIcon = new ImageView(context);
        phoneIcon.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,17), DisplayUtils.toDevicePixels(context,17)));
        phoneIcon.setImageResource(R.drawable.ic_phone);
        phoneIcon.setColorFilter(Color.parseColor("#5d6164"));
        phoneLayout.addView(phoneIcon);

        // The row is built either way but attached only when the trimmed phone is non-empty; a
        // value of "  " trims to nothing, so no row is added.
        if(card.getPhone().trim().length()>0)
            frontMid.addView(phoneLayout);

        //Email
        LinearLayout emailLayout = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Email and website rows carry a top margin of 10 while the phone row has none. An email
        // row still gets this margin when there is no phone row above it.
        lp.setMargins(0, DisplayUtils.toDevicePixels(context, 10),0,0);

        emailLayout.setOrientation(LinearLayout.HORIZONTAL);
        emailLayout.setGravity(Gravity.CENTER_VERTICAL);
        emailLayout.setLayoutParams(lp);

        emailView = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, DisplayUtils.toDevicePixels(context, 12),0);
        emailView.setText(card.getEmail());
        emailView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailView.setTextColor(Color.parseColor("#5d6164"));
        emailView.setLayoutParams(lp);
        emailLayout.addView(emailView);

        ImageView emailIcon = new ImageView(context);
        emailIcon.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,17), DisplayUtils.toDevicePixels(context,17)));
        emailIcon.setImageResource(R.drawable.ic_email);
        emailIcon.setColorFilter(Color.parseColor("#5d6164"));
        emailLayout.addView(emailIcon);

        if(card.getEmail().trim().length()>0)
            frontMid.addView(emailLayout);

        //Website
        LinearLayout websiteLayout = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DisplayUtils.toDevicePixels(context, 10),0,0);

        websiteLayout.setOrientation(LinearLayout.HORIZONTAL);
        websiteLayout.setGravity(Gravity.CENTER_VERTICAL);
        websiteLayout.setLayoutParams(lp);

        websiteView = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, DisplayUtils.toDevicePixels(context, 12),0);
        websiteView.setText(card.getWebsite());
        websiteView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteView.setTextColor(Color.parseColor("#5d6164"));
        websiteView.setLayoutParams(lp);
        websiteLayout.addView(websiteView);

        ImageView websiteIcon = new ImageView(context);
        websiteIcon.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,17), DisplayUtils.toDevicePixels(context,17)));
        websiteIcon.setImageResource(R.drawable.ic_website);
        websiteIcon.setColorFilter(Color.parseColor("#5d6164"));
        websiteLayout.addView(websiteIcon);

        if(card.getWebsite().trim().length()>0)
            frontMid.addView(websiteLayout);

        //Address
        LinearLayout addressLayout = new LinearLayout(context);
        // The address text is right-gravity so a wrapped multi-line address stays aligned with the
        // rows above it.
        addressLayout.setGravity(Gravity.TOP);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DisplayUtils.toDevicePixels(context, 25),0,0);


        addressLayout.setOrientation(LinearLayout.HORIZONTAL);
        addressLayout.setLayoutParams(lp);

        addressView = new TextView(context);
        addressView.setGravity(Gravity.RIGHT);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, DisplayUtils.toDevicePixels(context, 0),0);
        addressView.setText(card.getAddress());
        addressView.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        addressView.setTextColor(Color.parseColor("#5d6164"));
        addressView.setLayoutParams(lp);
        addressLayout.addView(addressView);

        ImageView addressIcon = new ImageView(context);
        // GONE makes the icon take no space, so the address text reaches the right edge of its
        // row.
        addressIcon.setVisibility(View.GONE);
        addressIcon.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,17), DisplayUtils.toDevicePixels(context,17)));
        addressIcon.setImageResource(R.drawable.ic_address);
        addressIcon.setColorFilter(Color.parseColor("#5d6164"));
        addressLayout.addView(addressIcon);

        if(card.getAddress().trim().length()>0)
            frontMid.addView(addressLayout);

        //Back Layout
        backLayout = new LinearLayout(context);
        // The back is a centred vertical column with wider side padding than the front.
        backLayout.setPadding(
                DisplayUtils.toDevicePixels(context, 60),
                DisplayUtils.toDevicePixels(context, 40),
                DisplayUtils.toDevicePixels(context, 60),
                DisplayUtils.toDevicePixels(context, 40));
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setGravity(Gravity.CENTER);
        backLayout.setBackgroundResource(R.drawable.img_bg_card5_back);
        backLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lt.addView(backLayout);
        // Hidden at start so the front shows first; showSide switches between the two layers.
        backLayout.setVisibility(View.INVISIBLE);


        // The logo is shown only when the path is non-null, not empty and points to a file that
        // exists; otherwise the back starts with the business title.
        if(card.getCompanyLogoPath()!=null && !card.getCompanyLogoPath().equals("") && new File(card.getCompanyLogoPath()).exists()) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    DisplayUtils.toDevicePixels(context, 68),
                    DisplayUtils.toDevicePixels(context, 68));
            lp1.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 12));
            imageView.setLayoutParams(lp1);
            backLayout.addView(imageView);
            // The decoded file is passed to DisplayUtils.toCircleBitmap and shown in a 68-by-68
            // view with a bottom margin of 12.
            Bitmap imgBitmap = BitmapFactory.decodeFile(card.getCompanyLogoPath());
            Bitmap roundBitmap = DisplayUtils.toCircleBitmap(imgBitmap);
            imageView.setImageBitmap(roundBitmap);
        }

        backName = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backName.setLayoutParams(lp);
        // The back repeats the business title that the company line shows on the front.
        backName.setText(card.getBusinessTitle().toUpperCase());
        backName.setTextSize(DisplayUtils.scaleForDeviceType(context, 20));
        backName.setTextColor(accentColor);
        backName.setTypeface(Typeface.DEFAULT_BOLD);
        backLayout.addView(backName);


        backSubtitle = new TextView(context);
        backSubtitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        backSubtitle.setText(card.getBusinessDescription().toUpperCase());
        backSubtitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        backSubtitle.setTextColor(Color.parseColor("#5d6164"));
        backSubtitle.setTypeface(Typeface.DEFAULT_BOLD);
        // The subtitle is created in every case so setFontStyle can still set its typeface, but it
        // is attached only when the description is not exactly "". The check doesn't trim, so a
        // whitespace-only description is still added.
        if(!card.getBusinessDescription().equals("")) backLayout.addView(backSubtitle);

    }
}
