/*
 * Builds one business-card design in code as a RelativeLayout holding two full-size panels, a
 * front and a back, stacked on top of each other and filled from the CardData given to the
 * constructor. The constructor stores the context and card, then calls setCard, which creates
 * every child view and keeps references to the text views, the accent bar and the picture circle
 * in fields. After that, applyAccentColor, applyFontStyle and showSide restyle or switch those
 * stored views without rebuilding anything, so they rely on setCard having already run. Optional
 * parts such as the subtitle, tagline, pictures, contact rows and address are only attached when
 * the card has a value for them.
 */
package app.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;

public class BusinessCardView17 extends RelativeLayout
{

    /**
     * Read by setCard to create every view and by applyFontStyle to reach the asset manager, so it
     * must be assigned before setCard runs.
     */
    Context context;
    /**
     * Source of every text and image path; setCard reads it once, so later changes to this object
     * do not reach views that were already built.
     */
    CardData card;

    /**
     * The lowest and largest section of the front, holding the contact rows and address; kept in a
     * field so applyAccentColor can repaint its background.
     */
    LinearLayout accentBar;

    /**
     * Both panels fill this layout and overlap; showSide decides which one is seen.
     */
    LinearLayout frontSide;
    LinearLayout backSide;

    /* Colors */

    int accentColor = Color.parseColor("#d72a2c");

    /* Reference to UI elements */

    TextView frontName;
    TextView frontSubtitle;
    TextView frontCompany;
    TextView frontTagline;
    /**
     * The contact text views are created even when their row is left out of the layout, so
     * applyFontStyle can style all of them without null checks.
     */
    TextView phoneText;
    TextView emailText;
    TextView websiteText;
    TextView addressText;

    /**
     * Tinted circle behind the user picture; only assigned when a picture file exists, and set to
     * GONE right after creation, so it stays null for cards without a picture.
     */
    ImageView circleImage;

    /**
     * Back-side views; backFirstName follows the accent colour while backLastName keeps a fixed
     * colour, giving the name two tones.
     */
    TextView backFirstName;
    TextView backLastName;
    TextView backSubtitle;
    TextView backPhone;
    TextView backEmail;
    TextView backWebsite;

    /**
     * attrs only goes to the superclass; the card is a required third argument, so this view is
     * built from code rather than inflated from a layout file.
     */
    public BusinessCardView17(Context context, AttributeSet attrs, CardData card) {
        super(context, attrs);

        // Both fields must be set before setCard, which reads them to build every child.
        this.context = context;
        this.card = card;

        // FrameLayout parameters match a FrameLayout parent and make the card fill it in both
        // directions.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);

        // Passing this makes the card itself the parent of both sides.
        setCard(this);
    }

    /**
     * Recolours the parts that follow the accent: the front company name, the back first name and
     * the front accent bar background.
     */
    public void applyAccentColor(int color)
    {
        // White is replaced by the default accentColor; because this method never changes the
        // field, every later white call falls back to that same default, so
        // applyAccentColor(Color.WHITE) paints all three views with #d72a2c.
        if(color == Color.WHITE)
        {
            color = accentColor;
        }

        frontCompany .setTextColor(color);
        backFirstName.setTextColor(color);

        accentBar.setBackgroundColor(color);
    }

    /**
     * fontIndex 0 selects the platform typefaces; any other index loads one regular and one bold
     * file from the assets fonts folder, using that index into FontCatalog's two arrays, so both
     * arrays need an entry at that index or the lookup throws ArrayIndexOutOfBoundsException.
     * Entry 0 of those arrays is never read here.
     */
    public void applyFontStyle(int fontIndex)
    {
        Typeface regularFont;
        Typeface boldFont;

        if(fontIndex == 0)
        {
            /* System Default font */

            regularFont = Typeface.DEFAULT;
            boldFont    = Typeface.DEFAULT_BOLD;
        }
        else
        {
        /* Custom font from assets */

            regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[fontIndex]);
            // A new Typeface is created from the asset on every call, nothing is cached between
            // calls.
            boldFont    = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles   [fontIndex]);
        }

        /* Apply fonts */

        frontName    .setTypeface(boldFont);
        frontSubtitle.setTypeface(regularFont);
        frontCompany .setTypeface(boldFont);
        // Names and the company get the bold face; every other text view below gets the regular
        // face.
        backFirstName.setTypeface(boldFont);

        phoneText  .setTypeface(regularFont);
        emailText  .setTypeface(regularFont);
        websiteText.setTypeface(regularFont);
        frontTagline.setTypeface(regularFont);
        addressText.setTypeface(regularFont);
        backEmail  .setTypeface(regularFont);
        backPhone  .setTypeface(regularFont);
        backWebsite.setTypeface(regularFont);

        backLastName.setTypeface(regularFont);
        // backSubtitle was created with DEFAULT_BOLD in setCard, so after any call to this method
        // it shows in the regular face instead.
        backSubtitle.setTypeface(regularFont);
    }

    /**
     * 0 shows the front and every other value shows the back. INVISIBLE keeps the hidden side
     * measured and laid out, unlike the GONE that setCard gives the back at first.
     */
    public void showSide(int side)
    {
        if(side == 0)
        {
            frontSide.setVisibility(View.VISIBLE);
            backSide .setVisibility(View.INVISIBLE);
        }
        else
        {
            frontSide.setVisibility(View.INVISIBLE);
            backSide .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds both sides into the given layout; child order also sets drawing order, so backSide,
     * added last, draws over frontSide. It reads context and card, so both fields must be set
     * first, and each run adds a new pair of sides and repoints every field to the newest views.
     */
    public void setCard(RelativeLayout layout)
    {
        /* Front Side */

        frontSide = new LinearLayout(context);
        frontSide.setOrientation(LinearLayout.VERTICAL);
        // Unqualified LayoutParams resolves to RelativeLayout.LayoutParams, the type this
        // RelativeLayout parent expects.
        frontSide.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(frontSide);

        /* Top */

        LinearLayout top = new LinearLayout(context);
        // 35 dp left inset, converted to pixels, so the picture and company block start away from
        // the edge.
        top.setPadding(DisplayUtils.toDevicePixels(context,35),0,0,0);

        top.setBackgroundColor(Color.parseColor("#f4f4f4"));
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // Height 0 plus a weight shares the front height by weight: top 0.70, name strip 0.28 and
        // accent bar 1.0 add up to 1.98, so on a 198 px tall card they get 70, 28 and 100 px.
        topParams.weight = (float)0.70;
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setLayoutParams(topParams);
        frontSide.addView(top);

        /* Bottom */

        LinearLayout bottom = new LinearLayout(context);
        bottom.setBackgroundColor(Color.parseColor("#404143"));
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        bottomParams.weight = (float)0.28;
        bottom.setGravity(Gravity.CENTER);
        bottom.setLayoutParams(bottomParams);
        frontSide.addView(bottom);

        /* Accent Bar */

        accentBar = new LinearLayout(context);
        accentBar.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams accentBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // The largest share, about half the front height, goes to the contact area.
        accentBarParams.weight = (float)1.0;
        accentBar.setLayoutParams(accentBarParams);
        frontSide.addView(accentBar);

        /* Bottom Children */

        /* 0: Empty left space */

        LinearLayout icons = new LinearLayout(context);
        icons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams iconsParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        // Empty 40 percent column; together with nameContainer's 0.60 it puts the name in the
        // right 60 percent, the same split the accent bar uses, so the name lines up with the
        // contact column. On a 500 px wide card that is 200 px empty and 300 px for the name.
        iconsParams.weight = (float)0.40;
        icons.setLayoutParams(iconsParams);
        bottom.addView(icons);

        /* 1: Name Container */

        LinearLayout nameContainer = new LinearLayout(context);
        nameContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams nameContainerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        nameContainerParams.weight = (float)0.60;
        nameContainer.setLayoutParams(nameContainerParams);
        nameContainer.setGravity(Gravity.CENTER_VERTICAL);
        bottom.addView(nameContainer);

        /* Name container 1: Name */

        frontName = new TextView(context);
        frontName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both branches add the full name, uppercased with one space between first and last name,
        // so first name Ann and last name Lee show as ANN LEE; only the subtitle step below
        // depends on the post.
        if(!card.getPost().equals(""))
        {
            /* Subtitle has some string to say */

            frontName.setText((card.getFirstName() + " " + card.getLastName()).toUpperCase());
            // Base size 18 goes through DisplayUtils.scaleForDeviceType before it becomes the text
            // size.
            frontName.setTextSize(DisplayUtils.scaleForDeviceType(context, 18));
            frontName.setTextColor(Color.parseColor("#e9e9e9"));
            frontName.setTypeface(Typeface.DEFAULT_BOLD);
            nameContainer.addView(frontName);
        }
        else
        {
            /* No subtitle */

            frontName.setText((card.getFirstName() + " " + card.getLastName()).toUpperCase());
            frontName.setTextSize(DisplayUtils.scaleForDeviceType(context, 18));
            frontName.setTextColor(Color.parseColor("#e9e9e9"));
            frontName.setTypeface(Typeface.DEFAULT_BOLD);
            nameContainer.addView(frontName);
        }

        /* Name container 2: Subtitle */

        frontSubtitle = new TextView(context);
        frontSubtitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Text is always set, but the view is only attached when the post is not exactly empty; a
        // post made only of spaces is still attached, unlike the contact rows, which trim first.
        frontSubtitle.setText(card.getPost());
        frontSubtitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        frontSubtitle.setTextColor(Color.parseColor("#e9e9e9"));

        if(!card.getPost().equals(""))
            nameContainer.addView(frontSubtitle);

        /* Top Children */

        /* 0: Image */

        if(card.getUserPicPath() != null && !card.getUserPicPath().equals("") && new File(card.getUserPicPath()).exists())
        {
            /* If an image file is available */

            RelativeLayout imageContainer = new RelativeLayout(context);
            // 66 dp square holder whose 15 dp right margin separates the picture from the company
            // name.
            LinearLayout.LayoutParams imageContainerParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,66), DisplayUtils.toDevicePixels(context,66));
            imageContainerParams.setMargins(0,0, DisplayUtils.toDevicePixels(context,15),0);
            imageContainer.setLayoutParams(imageContainerParams);
            top.addView(imageContainer);

            // The tinted circle is created beneath the photo, stored, then set to GONE, so only
            // the cropped photo is seen.
            ImageView imageBgCircle = new ImageView(context);
            RelativeLayout.LayoutParams imageContents = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            imageBgCircle.setLayoutParams(imageContents);
            imageBgCircle.setImageResource(R.drawable.circle);
            imageBgCircle.setColorFilter(accentColor);
            imageContainer.addView(imageBgCircle);
            this.circleImage = imageBgCircle;
            this.circleImage.setVisibility(GONE);

            ImageView imageForeground = new ImageView(context);
            imageForeground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            imageContainer.addView(imageForeground);

            // The file is decoded and passed through DisplayUtils.toCircleBitmap before it is
            // shown.
            imageForeground.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(card.getUserPicPath())));
        }

        /* 1: Name Container */

        LinearLayout nameContainerTop = new LinearLayout(context);
        nameContainerTop.setOrientation(LinearLayout.VERTICAL);
        nameContainerTop.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        top.addView(nameContainerTop);

        /* Name Container Children */

        /* 0: Company Name */

        frontCompany = new TextView(context);
        LinearLayout.LayoutParams frontCompanyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        frontCompany.setLayoutParams(frontCompanyParams);
        // Uses accentColor so applyAccentColor can recolour the company name later.
        frontCompany.setText(card.getBusinessTitle());
        frontCompany.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        frontCompany.setTextColor(accentColor);
        frontCompany.setTypeface(Typeface.DEFAULT_BOLD);
        nameContainerTop.addView(frontCompany);

        /* 1: Tagline */

        frontTagline = new TextView(context);
        frontTagline.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frontTagline.setText(card.getBusinessDescription());
        frontTagline.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        frontTagline.setTextColor(Color.parseColor("#404143"));

        // Same exact-empty rule as the post: the tagline view exists either way but is only
        // attached when the description is not empty.
        if(!card.getBusinessDescription().equals(""))
            nameContainerTop.addView(frontTagline);

        /* Accent Bar Children */

        /* 0: Empty left empty space */

        LinearLayout accentBarLeft = new LinearLayout(context);
        LinearLayout.LayoutParams accentBarLeftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Same 40/60 split as the name strip, which keeps the contact column under the name.
        accentBarLeftParams.weight = (float)0.40;
        accentBarLeft.setLayoutParams(accentBarLeftParams);
        accentBar.addView(accentBarLeft);

        /* 1: Right container - contact and address */

        LinearLayout accentBarRight = new LinearLayout(context);
        accentBarRight.setPadding(0, 0, DisplayUtils.toDevicePixels(context, 25), 0);
        LinearLayout.LayoutParams accentBarRightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        accentBarRightParams.weight = (float)0.60;
        accentBarRight.setGravity(Gravity.CENTER_VERTICAL);
        accentBarRight.setLayoutParams(accentBarRightParams);
        accentBarRight.setOrientation(LinearLayout.VERTICAL);
        // The whole contact column, icons included, is drawn at 90 percent opacity.
        accentBarRight.setAlpha(0.90f);
        accentBar.addView(accentBarRight);

        /* 1-0: Phone */

        LinearLayout phoneContainer = new LinearLayout(context);
        LinearLayout.LayoutParams phoneContainerParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneContainer.setOrientation(LinearLayout.HORIZONTAL);
        phoneContainer.setGravity(Gravity.CENTER_VERTICAL);
        phoneContainer.setLayoutParams(phoneContainerParam);
        // Each row container is attached whether or not it gets children; an empty row wraps to
        // zero height, but the email and website rows still keep their 10 dp top margins.
        accentBarRight.addView(phoneContainer);

        ImageView phoneIcon = new ImageView(context);
        phoneIcon.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 18), DisplayUtils.toDevicePixels(context, 18)));
        phoneIcon.setImageResource(R.drawable.ic_phone2);
        phoneIcon.setColorFilter(Color.parseColor("#ffffff"));

        phoneText = new TextView(context);
        LinearLayout.LayoutParams phoneTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneTextParams.setMargins(DisplayUtils.toDevicePixels(context,10), 0,0,0);
        phoneText.setText(card.getPhone());
        phoneText.setTextSize(DisplayUtils.scaleForDeviceType(context,15));
        phoneText.setTextColor(Color.parseColor("#ffffff"));
        phoneText.setLayoutParams(phoneTextParams);

        // Trimming first means a phone made only of spaces leaves the row empty, icon included.
        if(card.getPhone().trim().length() > 0)
        {
            phoneContainer.addView(phoneIcon);
            phoneContainer.addView(phoneText);
        }

        /* 1-1: Email */

        LinearLayout emailContainer = new LinearLayout(context);
        LinearLayout.LayoutParams emailContainerParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        emailContainerParam.setMargins(0, DisplayUtils.toDevicePixels(context,10), 0,0);
        emailContainer.setOrientation(LinearLayout.HORIZONTAL);
        emailContainer.setGravity(Gravity.CENTER_VERTICAL);
        emailContainer.setLayoutParams(emailContainerParam);
        accentBarRight.addView(emailContainer);

        ImageView emailIcon = new ImageView(context);
        emailIcon.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 18), DisplayUtils.toDevicePixels(context, 18)));
        emailIcon.setImageResource(R.drawable.ic_email);
        emailIcon.setColorFilter(Color.parseColor("#ffffff"));

        emailText = new TextView(context);
        LinearLayout.LayoutParams emailTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        emailTextParams.setMargins(DisplayUtils.toDevicePixels(context,12), 0,0,0);
        emailText.setText(card.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context,15));
        emailText.setTextColor(Color.parseColor("#ffffff"));
        emailText.setLayoutParams(emailTextParams);

        if(card.getEmail().trim().length() > 0)
        {
            emailContainer.addView(emailIcon);
            emailContainer.addView(emailText);
        }

        /* 1-2: Website */

        LinearLayout websiteContainer = new LinearLayout(context);
        LinearLayout.LayoutParams websiteContainerParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        websiteContainerParam.setMargins(0, DisplayUtils.toDevicePixels(context,10), 0,0);
        websiteContainer.setOrientation(LinearLayout.HORIZONTAL);
        websiteContainer.setGravity(Gravity.CENTER_VERTICAL);
        websiteContainer.setLayoutParams(websiteContainerParam);
        accentBarRight.addView(websiteContainer);

        ImageView websiteIcon = new ImageView(context);
        websiteIcon.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 18), DisplayUtils.toDevicePixels(context, 18)));
        websiteIcon.setImageResource(R.drawable.ic_website);
        websiteIcon.setColorFilter(Color.parseColor("#ffffff"));

        websiteText = new TextView(context);
        LinearLayout.LayoutParams websiteTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        websiteTextParams.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        websiteText.setText(card.getWebsite());
        websiteText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        websiteText.setTextColor(Color.parseColor("#ffffff"));
        websiteText.setLayoutParams(websiteTextParams);

        if(card.getWebsite().trim().length() > 0)
        {
            websiteContainer.addView(websiteIcon);
            websiteContainer.addView(websiteText);
        }

        /* 1-3: Address */

        addressText = new TextView(context);
        LinearLayout.LayoutParams addressContainerParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The address is a bare TextView with no icon, placed 16 dp below the rows above it.
        addressContainerParam.setMargins(0, DisplayUtils.toDevicePixels(context, 16), 0,0);
        addressText.setText(card.getAddress());
        addressText.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        addressText.setTextColor(Color.parseColor("#ffffff"));
        addressText.setLayoutParams(addressContainerParam);

        if(card.getAddress().trim().length() > 0)
        {
            accentBarRight.addView(addressText);
        }

        /* Back Side */

        backSide = new LinearLayout(context);
        backSide.setOrientation(LinearLayout.VERTICAL);
        backSide.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(backSide);
        // Starts GONE so the front shows first; showSide later switches the two sides between
        // VISIBLE and INVISIBLE.
        backSide.setVisibility(View.GONE);

        /* Back Side: Top Container */

        LinearLayout backSideTop = new LinearLayout(context);
        backSideTop.setGravity(Gravity.CENTER);
        backSideTop.setBackgroundColor(Color.parseColor("#f4f4f4"));
        backSideTop.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams backSideTopParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // Back height splits 1.0 to 0.16 out of 1.16: on a 116 px tall card that is 100 px for
        // logo and name and 16 px for the contact strip.
        backSideTopParams.weight = (float)1.0;
        backSideTop.setLayoutParams(backSideTopParams);
        backSide.addView(backSideTop);

        /* Back Side: Bottom */

        LinearLayout backSideBottom = new LinearLayout(context);
        backSideBottom.setBackgroundColor(Color.parseColor("#404143"));
        backSideBottom.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams backSideBottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        backSideBottomParams.weight = (float)0.16;
        backSideBottom.setLayoutParams(backSideBottomParams);
        backSide.addView(backSideBottom);

        /* Back Side Top Children */

        /* Back Side: Image */

        if(card.getCompanyLogoPath() != null && !card.getCompanyLogoPath().equals("") && new File(card.getCompanyLogoPath()).exists())
        {
            // Reached only after the same null, empty and exists checks as the user picture;
            // without a logo, the name and subtitle are centred on their own.
            ImageView backImageImageView = new ImageView(context);
            LinearLayout.LayoutParams backImageImageViewParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 70), DisplayUtils.toDevicePixels(context, 70));
            backImageImageViewParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));
            backImageImageView.setLayoutParams(backImageImageViewParams);
            backSideTop.addView(backImageImageView);

            // The logo is decoded and circle-cropped the same way as the user picture.
            backImageImageView.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(card.getCompanyLogoPath())));
        }

        /* Back Side: Name Container */

        LinearLayout nameContainerBottom = new LinearLayout(context);
        // A LinearLayout is horizontal by default, so first and last name sit side by side on one
        // line.
        nameContainerBottom.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        backSideTop.addView(nameContainerBottom);

        /* Name Container Left: First Name [Accent Color] */

        backFirstName = new TextView(context);
        backFirstName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        backFirstName.setText(card.getFirstName().toUpperCase());
        backFirstName.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        backFirstName.setTextColor(accentColor);
        backFirstName.setTypeface(Typeface.DEFAULT_BOLD);
        nameContainerBottom.addView(backFirstName);

        /* Name Container Left: Last Name [Dark Gray] */

        backLastName = new TextView(context);
        LinearLayout.LayoutParams backLastNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 6 dp gap between the two names takes the place of the space the front puts between
        // them.
        backLastNameParams.setMargins(DisplayUtils.toDevicePixels(context, 6), 0, 0, 0);
        backLastName.setLayoutParams(backLastNameParams);
        backLastName.setText(card.getLastName().toUpperCase());
        backLastName.setTextSize(DisplayUtils.scaleForDeviceType(context,24));
        backLastName.setTextColor(Color.parseColor("#5d6164"));
        nameContainerBottom.addView(backLastName);

        /* Back Side: Subtitle */

        backSubtitle = new TextView(context);
        LinearLayout.LayoutParams backSubtitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backSubtitle.setLayoutParams(backSubtitleParams);
        // Uppercased here, while the front subtitle shows the post as entered.
        backSubtitle.setText(card.getPost().toUpperCase());
        backSubtitle.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        backSubtitle.setTextColor(Color.parseColor("#5d6164"));
        backSubtitle.setAlpha(0.85f);
        backSubtitle.setTypeface(Typeface.DEFAULT_BOLD);

        // The back subtitle is left out when the post is exactly empty, matching the front.
        if(!card.getPost().equals(""))
            backSideTop.addView(backSubtitle);

        /* Back Side Bottom Children */

        /* Back Side Bottom Child 1: Phone Number */

        backPhone = new TextView(context);
        backPhone.setGravity(Gravity.CENTER);
        // Each back contact has width 0 and weight 1, so the ones present share the strip equally;
        // where 1 dp equals 1 px, a 401 px strip with two items and one divider gives each item
        // 200 px.
        LinearLayout.LayoutParams backSidePhoneParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        backSidePhoneParams.weight = (float)1.0;
        backPhone.setText(card.getPhone());
        backPhone.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
        backPhone.setTextColor(Color.parseColor("#f4f4f4"));
        backPhone.setAlpha(0.85f);
        backPhone.setLayoutParams(backSidePhoneParams);

        /* Back Side Bottom: Divider 1 */

        TextView divider1 = new TextView(context);
        // Dividers are 1 dp wide, inset 14 dp from top and bottom, and drawn at half opacity.
        divider1.setAlpha(0.5f);
        divider1.setBackgroundColor(Color.parseColor("#cccccc"));
        LinearLayout.LayoutParams divider1Params = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 1), ViewGroup.LayoutParams.MATCH_PARENT);
        divider1Params.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14));
        divider1.setLayoutParams(divider1Params);

        // Each divider is added only together with the item before it, and only when an item
        // follows.
        if(card.getPhone().trim().length() > 0)
        {
            backSideBottom.addView(backPhone);
            // Example: phone and website set, email blank gives phone, divider1, website, and
            // divider2 is skipped further down; with only a phone, no divider is added at all.
            if(card.getEmail().trim().length() > 0 || card.getWebsite().trim().length() > 0)
                backSideBottom.addView(divider1);
        }

        /* Back Side Bottom Child 2: Email */

        backEmail = new TextView(context);
        backEmail.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams backSideEmailParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        backSideEmailParams.weight = (float)1.0;
        backEmail.setText(card.getEmail());
        backEmail.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        backEmail.setTextColor(Color.parseColor("#f4f4f4"));
        backEmail.setAlpha(0.85f);
        backEmail.setLayoutParams(backSideEmailParams);

        /* Back Side Bottom: Divider 2 */

        TextView divider2 = new TextView(context);
        divider2.setAlpha(0.5f);
        divider2.setBackgroundColor(Color.parseColor("#cccccc"));
        LinearLayout.LayoutParams divider2Params = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context,1), ViewGroup.LayoutParams.MATCH_PARENT);
        divider2Params.setMargins(0,DisplayUtils.toDevicePixels(context,14),0,DisplayUtils.toDevicePixels(context,14));
        divider2.setLayoutParams(divider2Params);

        if(card.getEmail().trim().length() > 0)
        {
            backSideBottom.addView(backEmail);
            // divider2 needs both email and website, since only the website can follow the email.
            if(card.getWebsite().trim().length() > 0)
                backSideBottom.addView(divider2);
        }

        /* Back Side Bottom Child 3: Website */

        backWebsite = new TextView(context);
        backWebsite.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams backSideWebsiteParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        backSideWebsiteParams.weight = (float)1.0;
        backWebsite.setText(card.getWebsite());
        backWebsite.setTextSize(DisplayUtils.scaleForDeviceType(context,14));
        backWebsite.setTextColor(Color.parseColor("#f4f4f4"));
        backWebsite.setAlpha(0.85f);
        backWebsite.setLayoutParams(backSideWebsiteParams);

        // The website is always last on the strip, so no divider follows it.
        if(card.getWebsite().trim().length() > 0)
        {
            backSideBottom.addView(backWebsite);
        }
    }
}
