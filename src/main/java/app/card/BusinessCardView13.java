/*
 * Builds a two-sided business card as a tree of views created in code. The constructor fills it
 * from the given CardData through setCard, which adds a front side (name and post above three
 * equal columns for email, phone and website) and a back side (company, description and address)
 * to this layout. Both sides are stacked in the same RelativeLayout, and setSideVisible chooses
 * which one shows. setFontStyle restyles the text views that setCard stored in fields, so it
 * depends on construction having run, which the constructor guarantees.
 */
package app.card;

import android.content.Context;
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

public class BusinessCardView13 extends RelativeLayout {

    /**
     * The back side is a vertical LinearLayout. It is added to the container after the front side,
     * so it draws over the front whenever both are visible.
     */
    LinearLayout backLayout;
    Context context;
    CardData cardData;

    /**
     * The front side is a RelativeLayout holding one body child that is inset by margins on all
     * four sides.
     */
    RelativeLayout frontLayout;

    int accentColor = Color.parseColor( "#8b2d4f" );

    /**
     * Every text view is kept in a field, including ones that setCard leaves detached, so
     * setFontStyle can reach all of them later.
     */
    TextView addressView, departmentView, companyView,nameView,emailView, phoneView, websiteView, positionView;


    /**
     * attrs is passed only to the superclass. cardData must be non-null, since setCard reads from
     * it at once.
     */
    public BusinessCardView13(Context context, AttributeSet attrs, CardData cardData) {
        super(context, attrs);
        this.context = context;
        this.cardData = cardData;
        // -1 is MATCH_PARENT, so the card fills its parent in both directions. FrameLayout params
        // assume the parent is a FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Building the views here means every TextView field is set before any public method can
        // be called.
        setCard(this);
    }

    public void applyTheme(int theme) {
    }

    /**
     * position indexes FontCatalog.regularFontFiles and FontCatalog.boldFontFiles in parallel, so
     * both arrays need an entry at every position used. An index past either array's end throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setFontStyle(int position){

        Typeface currentTypeface;
        Typeface currentTypefaceBold;
        // Position 0 never touches the font arrays and uses the system default typeface and its
        // bold variant instead.
        if ( position == 0 ){
            currentTypeface = Typeface.DEFAULT;
            currentTypefaceBold = Typeface.DEFAULT_BOLD;
        } else {
            // Each call loads both typefaces anew from the app assets. The file is looked up under
            // the fonts folder, for example "fonts/" followed by the array entry at position 3.
            currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[position]);
            currentTypefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[position]);
        }

        // Name and company take the bold face and all other text takes the regular one, matching
        // the bold defaults that setCard gives those two views.
        nameView.setTypeface(currentTypefaceBold);
        companyView.setTypeface(currentTypefaceBold);
        // positionView and departmentView are styled even when setCard left them detached because
        // their text was empty.
        positionView.setTypeface(currentTypeface);
        phoneView.setTypeface(currentTypeface);
        emailView.setTypeface(currentTypeface);
        websiteView.setTypeface(currentTypeface);
        addressView.setTypeface(currentTypeface);
        departmentView.setTypeface(currentTypeface);
    }

    /**
     * 0 shows the front, and any other value, not just 1, shows the back.
     */
    public void setSideVisible(int which){
        if ( which == 0 ){
            frontLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden side in the layout. After the first
            // call, the back is never GONE again as setCard left it.
            backLayout.setVisibility(View.INVISIBLE);
        } else {
            frontLayout.setVisibility(View.INVISIBLE);
            backLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * container receives both sides as children, and in the constructor it is this view itself.
     * Each further call adds another front and back and points the fields at the newest views.
     */
    public void setCard(RelativeLayout container){
        // front layout
        frontLayout = new RelativeLayout(context);
        frontLayout.setBackgroundColor(Color.parseColor("#fefefe"));
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(-1, -1);
        frontLayout.setLayoutParams(parentParams);
        // Added first, so the front sits beneath the back in drawing order.
        container.addView(frontLayout);


        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(-1, -1);
        // The body is inset by DisplayUtils.toDevicePixels(context, 16) on each side, so the
        // front's own background shows as a border around it.
        bodyParams.setMargins( DisplayUtils.toDevicePixels(context, 16) , DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 16) );
        body.setLayoutParams(bodyParams);
        frontLayout.addView(body);

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setGravity(Gravity.CENTER);
        topLayout.setBackgroundColor(Color.parseColor("#fefefe"));
        topLayout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1, the same as bottomLayout, splits the body's height equally
        // between the two halves. Their 4-unit margins leave an 8-unit gap between them.
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(-1, 0);
        topLayoutParams.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 4));
        topLayoutParams.weight = 1;
        topLayout.setLayoutParams(topLayoutParams);
        body.addView(topLayout);



        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(-1, 0);
        bottomLayoutParams.setMargins(0, DisplayUtils.toDevicePixels(context, 4), 0, 0);
        bottomLayoutParams.weight = 1;
        bottomLayout.setLayoutParams(bottomLayoutParams);
        body.addView(bottomLayout);

        nameView = new TextView(context);
        LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        nameView.setLayoutParams(nameLayoutParams);
        // First and last name are joined with one space and shown in upper case. An empty first
        // name leaves a leading space.
        String name = cardData.getFirstName() + " " + cardData.getLastName();
        nameView.setText(name.toUpperCase());
        // With one argument, setTextSize takes sp, here the value that
        // DisplayUtils.scaleForDeviceType returns for 28.
        nameView.setTextSize(DisplayUtils.scaleForDeviceType(context, 28));
        nameView.setTextColor(Color.parseColor("#302e2f"));
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        topLayout.addView(nameView);

        positionView = new TextView(context);
        positionView.setAlpha(0.95f);
        LinearLayout.LayoutParams positionLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        positionView.setLayoutParams(positionLayoutParams);
        positionView.setText(cardData.getPost());
        positionView.setTextSize(DisplayUtils.scaleForDeviceType(context, 16));
        positionView.setTextColor(Color.parseColor("#302e2f"));
        // The post view is built in every case but attached only when the post is not empty. An
        // empty post therefore leaves the name alone and centred in the top half.
        if (!cardData.getPost().equals( "" )) {
            topLayout.addView(positionView);
        }


        // bottom layout item 1

        LinearLayout item1Layout = new LinearLayout(context);
        item1Layout.setGravity(Gravity.CENTER);
        item1Layout.setBackgroundColor(Color.parseColor("#fefefe"));
        item1Layout.setPadding(DisplayUtils.toDevicePixels(context, 14), DisplayUtils.toDevicePixels(context, 14), DisplayUtils.toDevicePixels(context, 14), DisplayUtils.toDevicePixels(context, 14));
        item1Layout.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 in all three columns gives them equal content widths. The margins
        // 0/4, 4/4 and 4/0 put an 8-unit gap between neighbours and none at the outer edges. For
        // example, with 316 units available, 300 remain after the 16 units of margin, and each
        // column gets 100.
        LinearLayout.LayoutParams item1LayoutParams = new LinearLayout.LayoutParams(0, -1);
        item1LayoutParams.setMargins(0, 0, DisplayUtils.toDevicePixels(context, 4), 0);
        item1LayoutParams.weight = 1;
        item1Layout.setLayoutParams(item1LayoutParams);
        bottomLayout.addView(item1Layout);

        ImageView img1 = new ImageView(context);
        LinearLayout.LayoutParams img1Params = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 28), DisplayUtils.toDevicePixels(context, 28));
        img1.setLayoutParams(img1Params);
        img1.setImageResource(R.drawable.ic_email);
        // The colour filter tints the icon the same colour as the text.
        img1.setColorFilter(Color.parseColor("#302e2f"));
        item1Layout.addView(img1);

        emailView = new TextView(context);
        LinearLayout.LayoutParams item1TextLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        // The 14-unit top margin separates the text from the 28-unit icon above it. The other two
        // columns and the address on the back repeat this icon-then-text pattern.
        item1TextLayoutParams.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, 0);
        emailView.setText(cardData.getEmail());
        emailView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        emailView.setTextColor(Color.parseColor("#302e2f"));
        emailView.setLayoutParams(item1TextLayoutParams);
        item1Layout.addView(emailView);

        // bottom layout item 2

        LinearLayout item2Layout = new LinearLayout(context);
        item2Layout.setGravity(Gravity.CENTER);
        item2Layout.setBackgroundColor(Color.parseColor("#fefefe"));
        item2Layout.setPadding(DisplayUtils.toDevicePixels(context, 14), DisplayUtils.toDevicePixels(context, 14), DisplayUtils.toDevicePixels(context, 14), DisplayUtils.toDevicePixels(context, 14));
        item2Layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams item2LayoutParams = new LinearLayout.LayoutParams(0, -1);
        item2LayoutParams.setMargins( DisplayUtils.toDevicePixels(context, 4), 0, DisplayUtils.toDevicePixels(context, 4), 0);
        item2LayoutParams.weight = 1;
        item2Layout.setLayoutParams(item2LayoutParams);
        bottomLayout.addView(item2Layout);

        ImageView img2 = new ImageView(context);
        LinearLayout.LayoutParams img2Params = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 28), DisplayUtils.toDevicePixels(context, 28));
        img2.setLayoutParams(img2Params);
        img2.setImageResource(R.drawable.ic_phone);
        img2.setColorFilter(Color.parseColor("#302e2f"));
        item2Layout.addView(img2);

        phoneView = new TextView(context);
        LinearLayout.LayoutParams item2TextLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        item2TextLayoutParams.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, 0);
        phoneView.setText(cardData.getPhone());
        phoneView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        phoneView.setTextColor(Color.parseColor("#302e2f"));
        phoneView.setLayoutParams(item2TextLayoutParams);
        item2Layout.addView(phoneView);

        // bottom layout item 3

        LinearLayout item3Layout = new LinearLayout(context);
        item3Layout.setGravity(Gravity.CENTER);
        item3Layout.setBackgroundColor(Color.parseColor( "#fefefe" ));
        item3Layout.setPadding(DisplayUtils.toDevicePixels(context, 14), DisplayUtils.toDevicePixels(context, 14), DisplayUtils.toDevicePixels(context, 14), DisplayUtils.toDevicePixels(context, 14));
        item3Layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams item3LayoutParams = new LinearLayout.LayoutParams(0, -1);
        // The last column has margin only on its left, mirroring the first column's right-only
        // margin.
        item3LayoutParams.setMargins(DisplayUtils.toDevicePixels(context, 4), 0, 0, 0);
        item3LayoutParams.weight = 1;
        item3Layout.setLayoutParams(item3LayoutParams);
        bottomLayout.addView(item3Layout);

        ImageView img3 = new ImageView(context);
        LinearLayout.LayoutParams img3Params = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 28), DisplayUtils.toDevicePixels(context, 28));
        img3.setLayoutParams(img3Params);
        img3.setImageResource(R.drawable.ic_website);
        img3.setColorFilter(Color.parseColor("#302e2f"));
        item3Layout.addView(img3);

        websiteView = new TextView(context);
        LinearLayout.LayoutParams item3TextLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        item3TextLayoutParams.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, 0);
        websiteView.setText(cardData.getWebsite());
        websiteView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        websiteView.setTextColor(Color.parseColor("#302e2f"));
        websiteView.setLayoutParams(item3TextLayoutParams);
        item3Layout.addView(websiteView);



        // back layout
        backLayout = new LinearLayout(context);
        // The back uses padding where the front uses a margined body, which gives both sides the
        // same 16-unit inset.
        backLayout.setPadding(DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 16), DisplayUtils.toDevicePixels(context, 16));
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setBackgroundColor(Color.parseColor( "#fefefe" ));
        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(-1, -1);
        backLayout.setLayoutParams(lpp);
        container.addView(backLayout);
        // The back starts as GONE so a new card shows its front. setSideVisible later swaps the
        // two sides using INVISIBLE.
        backLayout.setVisibility(View.GONE);


        LinearLayout topLayout1 = new LinearLayout(context);
        topLayout1.setGravity(Gravity.CENTER);
        topLayout1.setBackgroundColor(Color.parseColor("#fefefe"));
        topLayout1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams topLayout1Params = new LinearLayout.LayoutParams(-1, 0);
        topLayout1Params.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 4));
        // Weights 2 and 1.2 split the back's height 2 : 1.2. The company block gets 62.5% and the
        // address block 37.5% of what is left after the padding and the two 4-unit margins. For
        // example, with 328 units, 320 remain and split as 200 and 120.
        topLayout1Params.weight = 2;
        topLayout1.setLayoutParams(topLayout1Params);
        backLayout.addView(topLayout1);

        LinearLayout topBody1 = new LinearLayout(context);
        // The 40-unit side padding keeps the address icon and text at least 40 units in from each
        // side of the back.
        topBody1.setPadding(DisplayUtils.toDevicePixels(context, 40), 0, DisplayUtils.toDevicePixels(context, 40), 0);
        topBody1.setGravity(Gravity.CENTER);
        topBody1.setBackgroundColor(Color.parseColor( "#fefefe" ));
        topBody1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams topBody1Params = new LinearLayout.LayoutParams( -1, 0 );
        topBody1Params.setMargins(0, DisplayUtils.toDevicePixels(context, 4), 0, 0);
        topBody1Params.weight = 1.2f;
        topBody1.setLayoutParams(topBody1Params);
        backLayout.addView(topBody1);

        companyView = new TextView(context);
        LinearLayout.LayoutParams companyLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        companyView.setLayoutParams(companyLayoutParams);
        // The business title is upper-cased like the name, while the description below keeps its
        // own case.
        companyView.setText(cardData.getBusinessTitle().toUpperCase());
        companyView.setTextSize(DisplayUtils.scaleForDeviceType(context, 24));
        companyView.setTextColor(Color.parseColor( "#302e2f" ));
        companyView.setTypeface(Typeface.DEFAULT_BOLD);
        topLayout1.addView(companyView);

        departmentView = new TextView(context);
        departmentView.setAlpha(0.95f);
        departmentView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        departmentView.setText(cardData.getBusinessDescription() );
        departmentView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        departmentView.setTextColor(Color.parseColor("#302e2f"));
        // As with the post, the description view is attached only when it is non-empty, which
        // leaves the company name alone and centred in its block.
        if (!cardData.getBusinessDescription().equals( "" )) {
            topLayout1.addView(departmentView);
        }


        ImageView img11 = new ImageView(context);
        LinearLayout.LayoutParams img11Params = new LinearLayout.LayoutParams( DisplayUtils.toDevicePixels(context, 28), DisplayUtils.toDevicePixels(context, 28) );
        img11.setLayoutParams(img11Params);
        img11.setImageResource(R.drawable.ic_address);
        img11.setColorFilter(Color.parseColor("#302e2f"));
        topBody1.addView(img11);

        // The address view is attached even when its text is empty, so the address icon and its
        // text slot are always on the back.
        addressView = new TextView(context);
        LinearLayout.LayoutParams addressLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        addressLayoutParams.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, 0);
        addressView.setText( cardData.getAddress());
        addressView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
        addressView.setTextColor(Color.parseColor( "#302e2f" ));
        addressView.setLayoutParams(addressLayoutParams);
        topBody1.addView(addressView);

    }

}
