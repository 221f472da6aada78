/*
 * Builds a two-sided card entirely in code from a CardData, with front and back panels stacked in
 * one RelativeLayout and switched by visibility. The constructor stores the context and data, then
 * calls setCard, which creates every view and keeps the recolourable and retypeable ones in
 * fields. setAccentColor, setFontStyle and showSide then act on those fields, so they depend on
 * setCard having run. Empty or blank post, business title, website and email values keep some
 * optional views out of the tree.
 */
package app.card;

import android.content.Context;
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
import app.jalradex.visitingcardcreator.classes.CardData;

public class CardView4 extends RelativeLayout {
    Context c;
    CardData card;
    LinearLayout frontPanel, backPanel, accentBar, nameRow, divider1, divider2, divider3, backTopBar, backBottomBar;
    TextView frontName, frontSubtitle, frontFullName, frontCompany, phone, website, address, backName, backSubtitle, backEmail, email;
    /**
     * Default accent, used for the initial build and whenever setAccentColor receives -1.
     */
    int accentColor = Color.parseColor("#e20226");

    public CardView4(Context context, AttributeSet attrs, CardData data) {
        super(context, attrs);
        c = context;
        card = data;
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        // Must follow the two field assignments above, since setCard reads c and card while
        // building.
        setCard(this);
    }

    public void setAccentColor(int color) {
        // -1 is the sentinel for the default accent; because Color.WHITE is the same int value
        // (0xFFFFFFFF), passing white also falls back to the default accent.
        if (color == -1) {
            color = accentColor;
        }
        // Only these views and the two back bars are recoloured; the icons, the phone, website,
        // email and address texts, the back name block and the back email keep the colour given at
        // construction.
        frontName.setTextColor(color);
        // Set to white, its construction colour, rather than to the accent.
        backSubtitle.setTextColor(Color.WHITE);
        accentBar.setBackgroundColor(color);
        nameRow.setBackgroundColor(color);
        divider1.setBackgroundColor(color);
        divider2.setBackgroundColor(color);
        divider3.setBackgroundColor(color); // Line below the address row

        // BACK
        backTopBar.setBackgroundColor(color);
        // Both back bars are built white, so after this call they show the accent colour instead.
        backBottomBar.setBackgroundColor(color);
    }


    public void setFontStyle(int fontIndex) {
        Typeface regular, bold;

        // Index 0 uses the system faces; any other index loads the files at that position in
        // FontCatalog.regularFontFiles and boldFontFiles under the fonts asset folder, so it must
        // be within both arrays' bounds, and every call creates new Typeface objects.
        if (fontIndex == 0) {
            regular = Typeface.DEFAULT;
            bold = Typeface.DEFAULT_BOLD;
        } else {
            regular = Typeface.createFromAsset(c.getAssets(), "fonts/" + FontCatalog.regularFontFiles[fontIndex]);
            bold = Typeface.createFromAsset(c.getAssets(), "fonts/" + FontCatalog.boldFontFiles[fontIndex]);
        }


        // Front side bold fonts
        frontFullName.setTypeface(bold);
        frontCompany.setTypeface(bold);
        frontName.setTypeface(bold);

        // Back side bold fonts
        backName.setTypeface(bold);

        // Regular fonts - front and back
        phone.setTypeface(regular);
        website.setTypeface(regular);
        email.setTypeface(regular);
        backEmail.setTypeface(regular);

        // Both subtitles get the face even when they were never attached, which then has no
        // visible effect.
        frontSubtitle.setTypeface(regular);
        backSubtitle.setTypeface(regular);
        address.setTypeface(regular);
    }

    public void showSide(int side) {
        // Side 0 shows the front and any other value shows the back. INVISIBLE rather than GONE
        // keeps both panels laid out at full size while one is hidden.
        if (side == 0) {
            frontPanel.setVisibility(View.VISIBLE);
            backPanel.setVisibility(View.INVISIBLE);
        } else {
            frontPanel.setVisibility(View.INVISIBLE);
            backPanel.setVisibility(View.VISIBLE);
        }
    }

    public void setCard(RelativeLayout parent) {
        // Each call adds a new wrapper to the parent and reassigns every view field, so calling it
        // again puts a second card on top of the first.
        RelativeLayout par = new RelativeLayout(c);
        par.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(par);

        // ==== FRONT LAYER ====
        frontPanel = new LinearLayout(c);
        frontPanel.setOrientation(LinearLayout.VERTICAL);
        frontPanel.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The front is added first and the back later, so the back panel draws above it whenever
        // both are visible.
        par.addView(frontPanel);

        LinearLayout fTop = new LinearLayout(c);
        fTop.setBackgroundColor(Color.parseColor("#f4f4f4"));
        // Left, top and right padding of 40 go through DisplayUtils.toDevicePixels; the bottom is
        // 0, so the top block meets infoPanel directly.
        fTop.setPadding(DisplayUtils.toDevicePixels(c, 40), DisplayUtils.toDevicePixels(c, 40), DisplayUtils.toDevicePixels(c, 40), 0);
        fTop.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams fTopParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // With infoPanel at 1.2, fTop gets 1.0/2.2 of the front height, about 45%, and infoPanel
        // about 55%.
        fTopParams.weight = 1.0f;
        fTop.setLayoutParams(fTopParams);
        frontPanel.addView(fTop);

        LinearLayout infoPanel = new LinearLayout(c);
        infoPanel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams infoPanelParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        infoPanelParams.weight = 1.2f;
        infoPanel.setLayoutParams(infoPanelParams);
        frontPanel.addView(infoPanel);


        accentBar = new LinearLayout(c);
        accentBar.setBackgroundColor(accentColor);
        // Height 8 is not passed through DisplayUtils.toDevicePixels, so the bar is a fixed 8
        // pixels on every screen; the 4-pixel dividers below work the same way.
        accentBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
        fTop.addView(accentBar);

        LinearLayout nameLayout = new LinearLayout(c);
        nameLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        nameLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.setMargins(0, DisplayUtils.toDevicePixels(c, 40), 0, 0);
        nameLayout.setLayoutParams(nameParams);
        fTop.addView(nameLayout);

        frontName = new TextView(c);
        frontName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The heading shows the post text; its colour is the one that setAccentColor later
        // replaces.
        frontName.setText(card.getPost());
        frontName.setTextSize(DisplayUtils.scaleForDeviceType(c,26));
        frontName.setTextColor(accentColor);
        frontName.setTypeface(Typeface.DEFAULT_BOLD);
        nameLayout.addView(frontName);

        frontSubtitle = new TextView(c);
        frontSubtitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The same post text upper-cased; it is attached only when the post is not the empty
        // string, so a whitespace-only post is still added, unlike the trimmed website and email
        // checks.
        frontSubtitle.setText(card.getPost().toUpperCase());
        frontSubtitle.setTextSize(DisplayUtils.scaleForDeviceType(c,18));
        frontSubtitle.setTextColor(Color.parseColor("#121212"));
        if (!card.getPost().equals(""))
            nameLayout.addView(frontSubtitle);

        nameRow = new LinearLayout(c);
        nameRow.setPadding(0, 0, DisplayUtils.toDevicePixels(c, 20), 0);
        nameRow.setBackgroundColor(accentColor);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams nameRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // infoPanel weights are 1.3 for this row, 1.0 for each of the three contact rows and 0.6
        // for divider3, 4.9 in total; after the two 4-pixel dividers, this row gets 1.3/4.9, about
        // 27% of the remaining height, and each contact row about 20%.
        nameRowParams.weight = 1.3f;
        nameRow.setLayoutParams(nameRowParams);

        infoPanel.addView(nameRow);

        ImageView userIcon = new ImageView(c);
        // Tinted with the same colour as the fTop background so it contrasts with the accent row.
        userIcon.setColorFilter(Color.parseColor("#f4f4f4"));
        userIcon.setImageResource(R.drawable.ic_username_small);
        LinearLayout.LayoutParams userIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(c, 23), DisplayUtils.toDevicePixels(c, 23));
        userIconParams.setMargins(DisplayUtils.toDevicePixels(c, 30), 0, 0, 0);
        userIcon.setLayoutParams(userIconParams);
        nameRow.addView(userIcon);

        LinearLayout nameTextLayout = new LinearLayout(c);
        nameTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        nameTextLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tl.setMargins(DisplayUtils.toDevicePixels(c, 12), 0, 0, 0);
        nameTextLayout.setLayoutParams(tl);
        nameRow.addView(nameTextLayout);

        frontFullName = new TextView(c);
        frontFullName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Joined with a single space, so an empty first or last name leaves a leading or trailing
        // space.
        frontFullName.setText(card.getFirstName() + " " + card.getLastName());
        frontFullName.setTextSize(DisplayUtils.scaleForDeviceType(c,22));
        frontFullName.setTextColor(Color.parseColor("#f4f4f4"));
        frontFullName.setTypeface(Typeface.DEFAULT_BOLD);
        nameTextLayout.addView(frontFullName);

        frontCompany = new TextView(c);
        frontCompany.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frontCompany.setText(card.getBusinessTitle().toUpperCase());
        frontCompany.setTextSize(DisplayUtils.scaleForDeviceType(c,13));
        frontCompany.setTextColor(Color.parseColor("#FFFFFF"));
        frontCompany.setTypeface(Typeface.DEFAULT_BOLD);
        // When the business title is empty only the full name remains, and the CENTER_VERTICAL
        // gravity keeps it centred in the row.
        if (!card.getBusinessTitle().equals(""))
            nameTextLayout.addView(frontCompany);

        LinearLayout phoneRow = new LinearLayout(c);
        phoneRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
        phoneRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams phoneRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        phoneRowParams.weight = 1.0f;
        phoneRow.setLayoutParams(phoneRowParams);
        infoPanel.addView(phoneRow);

        ImageView phoneIcon = new ImageView(c);
        // Row icons take the construction-time accent and are not updated by setAccentColor.
        phoneIcon.setColorFilter(accentColor);
        phoneIcon.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams phoneIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(c, 23), DisplayUtils.toDevicePixels(c, 23));
        phoneIconParams.setMargins(DisplayUtils.toDevicePixels(c, 30), 0, 0, 0);
        phoneIcon.setLayoutParams(phoneIconParams);
        phoneRow.addView(phoneIcon);

        LinearLayout phoneTextLayout = new LinearLayout(c);
        phoneTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneTextLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ptp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ptp.setMargins(DisplayUtils.toDevicePixels(c, 12), 0, 0, 0);
        phoneTextLayout.setLayoutParams(ptp);
        phoneRow.addView(phoneTextLayout);

        phone = new TextView(c);
        LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        phone.setText(card.getPhone());
        phone.setTextSize(DisplayUtils.scaleForDeviceType(c,16));
        phone.setTextColor(accentColor);
        phone.setLayoutParams(phoneParams);
        phoneTextLayout.addView(phone);

        divider1 = new LinearLayout(c);
        divider1.setBackgroundColor(accentColor);
        divider1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4));
        infoPanel.addView(divider1);

        LinearLayout websiteRow = new LinearLayout(c);
        websiteRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
        websiteRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams websiteRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        websiteRowParams.weight = 1.0f;
        websiteRow.setLayoutParams(websiteRowParams);
        infoPanel.addView(websiteRow);

        ImageView websiteIcon = new ImageView(c);
        websiteIcon.setColorFilter(accentColor);
        websiteIcon.setImageResource(R.drawable.ic_website);
        LinearLayout.LayoutParams websiteIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(c, 23), DisplayUtils.toDevicePixels(c, 23));
        websiteIconParams.setMargins(DisplayUtils.toDevicePixels(c, 30), 0, 0, 0);
        websiteIcon.setLayoutParams(websiteIconParams);
        websiteRow.addView(websiteIcon);

        LinearLayout websiteTextLayout = new LinearLayout(c);
        websiteTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        websiteTextLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams wtp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wtp.setMargins(DisplayUtils.toDevicePixels(c, 12), 0, 0, 0);
        websiteTextLayout.setLayoutParams(wtp);
        websiteRow.addView(websiteTextLayout);

        website = new TextView(c);
        LinearLayout.LayoutParams websiteParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        website.setText(card.getWebsite());
        website.setTextSize(DisplayUtils.scaleForDeviceType(c,15));
        website.setTextColor(accentColor);
        website.setLayoutParams(websiteParams);
        // Website and email share websiteTextLayout; each is added only if it has non-whitespace
        // text, so with both blank the row holds just its icon.
        if (card.getWebsite().trim().length() > 0)
            websiteTextLayout.addView(website);

        email = new TextView(c);
        LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        email.setText(card.getEmail());
        email.setTextSize(DisplayUtils.scaleForDeviceType(c,15));
        email.setTextColor(accentColor);
        email.setLayoutParams(emailParams);
        if (card.getEmail().trim().length() > 0)
            websiteTextLayout.addView(email);

        divider2 = new LinearLayout(c);
        divider2.setBackgroundColor(accentColor);
        divider2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4));
        infoPanel.addView(divider2);

        LinearLayout addressRow = new LinearLayout(c);
        addressRow.setPadding(0, 0, DisplayUtils.toDevicePixels(c, 25), 0);
        addressRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
        addressRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams addressRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        addressRowParams.weight = 1.0f;
        addressRow.setLayoutParams(addressRowParams);
        infoPanel.addView(addressRow);

        ImageView addressIcon = new ImageView(c);
        addressIcon.setColorFilter(accentColor);
        addressIcon.setImageResource(R.drawable.ic_address);
        LinearLayout.LayoutParams addressIconParams = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(c, 23), DisplayUtils.toDevicePixels(c, 23));
        addressIconParams.setMargins(DisplayUtils.toDevicePixels(c, 30), 0, 0, 0);
        addressIcon.setLayoutParams(addressIconParams);
        addressRow.addView(addressIcon);

        LinearLayout addressTextLayout = new LinearLayout(c);
        addressTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        addressTextLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams atp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        atp.setMargins(DisplayUtils.toDevicePixels(c, 12), 0, 0, 0);
        addressTextLayout.setLayoutParams(atp);
        addressRow.addView(addressTextLayout);

        address = new TextView(c);
        LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        address.setText(card.getAddress());
        address.setTextSize(DisplayUtils.scaleForDeviceType(c,15));
        address.setTextColor(accentColor);
        address.setLayoutParams(addressParams);
        // The address is always added, even when empty, so this row keeps its icon and weighted
        // height whatever its content.
        addressTextLayout.addView(address);
        divider3 = new LinearLayout(c);
        divider3.setBackgroundColor(accentColor);
        // At 0.6 of the 4.9 total weight, divider3 takes about 12% of infoPanel's remaining
        // height, so its thickness scales with the card size.
        LinearLayout.LayoutParams div3Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        div3Params.weight = 0.6f; // The weight sets the line's thickness
        divider3.setLayoutParams(div3Params);
        infoPanel.addView(divider3);

        // ==== BACK LAYER ====
        backPanel = new LinearLayout(c);
        backPanel.setOrientation(LinearLayout.VERTICAL);
        backPanel.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        par.addView(backPanel);
        backPanel.setVisibility(View.INVISIBLE); // Initially hidden

        // Back top white bar (flexible height)
        backTopBar = new LinearLayout(c);
        backTopBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams backTopBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // Top and bottom bars at 1.0 each and backCenter at 1.6 give the centre 1.6/3.6 of the
        // back height, about 44%.
        backTopBarParams.weight = 1.0f;
        backTopBar.setLayoutParams(backTopBarParams);
        backPanel.addView(backTopBar);

        // Back center content (flexible height)
        LinearLayout backCenter = new LinearLayout(c);
        backCenter.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams backCenterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        backCenterParams.weight = 1.6f;
        backCenter.setLayoutParams(backCenterParams);
        backPanel.addView(backCenter);

        // Back name block (accent background, centered)
        LinearLayout nameBlock = new LinearLayout(c);
        nameBlock.setOrientation(LinearLayout.VERTICAL);
        nameBlock.setGravity(Gravity.CENTER);
        nameBlock.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams nameBlockParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        nameBlockParams.weight = 1.0f;
        nameBlock.setLayoutParams(nameBlockParams);
        backCenter.addView(nameBlock);
        backName = new TextView(c);
        backName.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shows the same post text as frontName, in white on the accent block.
        backName.setText(card.getPost());
        backName.setTextSize(DisplayUtils.scaleForDeviceType(c,26));
        backName.setTextColor(Color.WHITE);
        backName.setTypeface(Typeface.DEFAULT_BOLD);
        nameBlock.addView(backName);

        backSubtitle = new TextView(c);
        backSubtitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        backSubtitle.setText(card.getPost().toUpperCase());
        backSubtitle.setTextSize(DisplayUtils.scaleForDeviceType(c,18));
        backSubtitle.setTextColor(Color.WHITE);
        if (!card.getPost().equals(""))
            nameBlock.addView(backSubtitle);

        backEmail = new TextView(c);
        backEmail.setBackgroundColor(Color.parseColor("#f4f4f4"));
        backEmail.setGravity(Gravity.CENTER); // centered across the full width

        LinearLayout.LayoutParams emailParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // full width
                0
        );
        // Beside nameBlock's 1.0 this takes 0.32/1.32, about 24% of backCenter; when the email is
        // blank the view is not added and nameBlock fills backCenter alone.
        emailParams2.weight = 0.32f;
        backEmail.setText(card.getEmail());
        backEmail.setTextSize(DisplayUtils.scaleForDeviceType(c,16));
        backEmail.setTextColor(accentColor);
        backEmail.setLayoutParams(emailParams2);
        if (card.getEmail().trim().length() > 0)
            backCenter.addView(backEmail);
        // Added after backCenter, so the three back sections stack top, centre, bottom.
        backBottomBar = new LinearLayout(c);
        backBottomBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams backBottomBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        backBottomBarParams.weight = 1.0f;
        backBottomBar.setLayoutParams(backBottomBarParams);
        backPanel.addView(backBottomBar);
    }


}
