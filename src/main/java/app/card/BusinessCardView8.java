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

/**
 * A square two-sided card built entirely in code. The front and back are stacked in one container
 * and switched by visibility, so both are laid out at once and flipping never rebuilds views.
 */
@SuppressLint("WrongConstant")
public class BusinessCardView8 extends SquareRelativeLayout2 {

    TextView br,gh,hjk;
    /**
     * Default accent, used while building and whenever applyColor receives -1.
     */
    int accentColor=Color.parseColor("#11998e");
    Context context;
    CardData cardData;
    ImageView ghh;
    ImageView hkj;
    LinearLayout ab;
    LinearLayout bc;
    LinearLayout cde;
    LinearLayout efg;
    LinearLayout fgr;
    LinearLayout rw;
    TextView nameText, designationText, emailText;
    TextView backCompanyText;
    TextView fgf;
    TextView fgh;
    TextView fghj;

    /// Constructors

    public BusinessCardView8(Context context, AttributeSet attrs, CardData cardData) {
        // setCard runs last because it reads both context and cardData. Every view field is
        // created there except ghh and hkj, which exist only when the photo or logo file does.
        super(context, attrs);
        this.context=context;
        this.cardData=cardData;

        this.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);

        setCard(this);
    }

    /**
     * Retints every accent-colored part; -1 falls back to accentColor. fghj, bc, cde and fgr are
     * always created by setCard, which the constructor calls.
     */
    public void applyColor(int color) {
        if (color == -1)
            color = accentColor;
        fghj.setTextColor(color);

        // hkj exists only when a logo file was found while building.
        if (hkj != null)
            hkj.setColorFilter(color);

        bc.setBackgroundColor(color);
        rw.setBackgroundColor(color);
        cde.setBackgroundColor(color);
        fgr.setBackgroundColor(color);
    }

    /**
     * 0 selects the system typefaces. Any other value indexes both FontCatalog arrays, so it must
     * be below their lengths and each entry must name a file under assets/fonts. Names and company
     * names get the bold face.
     */
    public void applyFont(int numberFont) {
        Typeface tf;
        Typeface tfBold;


        if (numberFont == 0)/*Use default font*/ {
            tf = Typeface.DEFAULT;
            tfBold = Typeface.DEFAULT_BOLD;
        } else {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[numberFont]);
            tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[numberFont]);
        }

        nameText.setTypeface(tfBold);
        fgh.setTypeface(tfBold);
        backCompanyText.setTypeface(tfBold);
        designationText.setTypeface(tf);
        br.setTypeface(tf);
        gh.setTypeface(tf);
        emailText.setTypeface(tf);
        fgf.setTypeface(tf);
        fghj.setTypeface(tf);
        hjk.setTypeface(tf);
        for (int i = 0; i < bc.getChildCount(); i++)
            if (bc.getChildAt(i) instanceof TextView && bc.getChildAt(i) != nameText)
                ((TextView) bc.getChildAt(i)).setTypeface(tf);
    }

    /**
     * 0 shows the front and any other value shows the back. INVISIBLE rather than GONE keeps both
     * faces measured at full size.
     */
    public void setSideVisible(int sideNo) {
        if (sideNo == 0) {
            ab.setVisibility(View.VISIBLE);
            efg.setVisibility(View.INVISIBLE);
        } else {
            ab.setVisibility(View.INVISIBLE);
            efg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Views for optional fields are always created, even when left unattached, so applyFont and
     * applyColor never meet a null field.
     */
    public void setCard(RelativeLayout card) {
        RelativeLayout backg = new SquareRelativeLayout2(context);
        backg.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        card.addView(backg);

        // The front: three stacked bands whose heights follow the weights 1.2, 1.5 and 0.8.
        ab = new LinearLayout(context);
        ab.setOrientation(LinearLayout.VERTICAL);
        ab.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backg.addView(ab);

        bc = new LinearLayout(context);
        bc.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bc.setBackgroundColor(accentColor);
        bc.setPadding(DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40));
        bc.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams pgt = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        pgt.weight = (float) 1.2;
        bc.setLayoutParams(pgt);
        ab.addView(bc);

        // The photo appears only when the path is non-null, non-empty and names an existing file;
        // otherwise the band holds text only.
        if (cardData.getUserPicPath() != null && !cardData.getUserPicPath().equals("") && new File(cardData.getUserPicPath()).exists()) {

            RelativeLayout fghjk = new RelativeLayout(context);
            // A 50-unit square: a white circle underneath and the photo inset 2 on each side, so a
            // 2-unit white ring frames it.
            LinearLayout.LayoutParams sdfg = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 50), DisplayUtils.toDevicePixels(context, 50));
            sdfg.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 5));
            fghjk.setLayoutParams(sdfg);


            bc.addView(fghjk);
            ghh = new ImageView(context);
            ghh.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ghh.setImageResource(R.drawable.circle);
            ghh.setColorFilter(Color.parseColor("#FFFFFF"));
            fghjk.addView(ghh);

            ImageView kjhg = new ImageView(context);

            LinearLayout.LayoutParams kjghfg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            kjghfg.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));

            kjhg.setLayoutParams(kjghfg);
            fghjk.addView(kjhg);

            kjhg.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getUserPicPath())));
        }


        nameText = new TextView(context);
        LinearLayout.LayoutParams ptg = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameText.setLayoutParams(ptg);
        // Both names are upper-cased and joined by one space; an empty last name leaves a trailing
        // space.
        nameText.setText(cardData.getFirstName().toUpperCase() + " " + cardData.getLastName().toUpperCase());
        nameText.setTextSize(DisplayUtils.scaleForDeviceType(context, 22));
        nameText.setTextColor(Color.parseColor("#2c2c2c"));
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        bc.addView(nameText);

        designationText = new TextView(context);
        LinearLayout.LayoutParams ret = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        designationText.setLayoutParams(ret);
        designationText.setText(cardData.getPost().toUpperCase());
        designationText.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
        designationText.setTextColor(Color.parseColor("#FFFFFF"));
        // An empty designation keeps its view but leaves it out of the band, so it takes no space.
        if (!cardData.getPost().equals(""))
            bc.addView(designationText);

        br = new TextView(context);
        LinearLayout.LayoutParams abc = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        br.setText(cardData.getPhone());
        br.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        br.setTextColor(Color.parseColor("#FFFFFF"));
        br.setLayoutParams(abc);
        bc.addView(br);

        gh = new TextView(context);
        LinearLayout.LayoutParams cccc = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gh.setText(cardData.getWebsite());
        gh.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        gh.setTextColor(Color.parseColor("#FFFFFF"));
        gh.setLayoutParams(cccc);
        // Website and email are checked after trim, so whitespace-only values are hidden too;
        // designation and tagline use an exact empty check.
        if (cardData.getWebsite().trim().length() > 0)
            bc.addView(gh);


        // The middle band has one row each for website and email, phone, and address. Each row has
        // a 23-unit icon indented 30, with a text column 12 to its right.
        rw = new LinearLayout(context);
        rw.setBackgroundColor(accentColor);
        rw.setGravity(Gravity.CENTER);
        rw.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams birdLayout2 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        birdLayout2.weight = (float) 1.5;
        rw.setLayoutParams(birdLayout2);
        ab.addView(rw);


        LinearLayout hjkl = new LinearLayout(context);
        hjkl.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams werty = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hjkl.setLayoutParams(werty);
        rw.addView(hjkl);

        ImageView bcc = new ImageView(context);
        bcc.setColorFilter(Color.parseColor("#f4f4f4"));
        bcc.setImageResource(R.drawable.ic_website);
        LinearLayout.LayoutParams qaz = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        qaz.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        bcc.setLayoutParams(qaz);
        hjkl.addView(bcc);

        final LinearLayout fe = new LinearLayout(context);
        fe.setGravity(Gravity.CENTER_VERTICAL);
        fe.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams gbg = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gbg.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        fe.setLayoutParams(gbg);
        hjkl.addView(fe);

        gh = new TextView(context);
        LinearLayout.LayoutParams ujikl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gh.setText(cardData.getWebsite());
        gh.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        gh.setTextColor(Color.parseColor("#f4f4f4"));
        gh.setLayoutParams(ujikl);
        if (cardData.getWebsite().trim().length() > 0)
            fe.addView(gh);

        emailText = new TextView(context);
        LinearLayout.LayoutParams nhgf = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emailText.setText(cardData.getEmail());
        emailText.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        emailText.setTextColor(Color.parseColor("#f4f4f4"));
        emailText.setLayoutParams(nhgf);
        if (cardData.getEmail().trim().length() > 0)
            fe.addView(emailText);

        LinearLayout phoneRow = new LinearLayout(context);
        phoneRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams phoneRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        phoneRowParams.setMargins(0, DisplayUtils.toDevicePixels(context, 14), 0, DisplayUtils.toDevicePixels(context, 14));
        phoneRow.setLayoutParams(phoneRowParams);
        rw.addView(phoneRow);


        ImageView phoneIcon = new ImageView(context);
        phoneIcon.setColorFilter(Color.parseColor("#f4f4f4"));
        phoneIcon.setImageResource(R.drawable.ic_phone);
        LinearLayout.LayoutParams ud = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        ud.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        phoneIcon.setLayoutParams(ud);
        phoneRow.addView(phoneIcon);

        final LinearLayout phoneColumn = new LinearLayout(context);
        phoneColumn.setGravity(Gravity.CENTER_VERTICAL);
        phoneColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams xyz = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        xyz.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        phoneColumn.setLayoutParams(xyz);
        phoneRow.addView(phoneColumn);

        // The phone and address rows are always attached, whatever their text.
        br = new TextView(context);
        LinearLayout.LayoutParams ct = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label and the number sit on two lines of one TextView.
        br.setText("Contact Us:" + "\n" + cardData.getPhone());
        br.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        br.setTextColor(Color.parseColor("#f4f4f4"));
        br.setLayoutParams(ct);
        phoneColumn.addView(br);

        final LinearLayout asdf = new LinearLayout(context);
        asdf.setPadding(0, 0, DisplayUtils.toDevicePixels(context, 25), 0);
        asdf.setGravity(Gravity.CENTER_VERTICAL);
        asdf.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rw.addView(asdf);

        ImageView sdfg = new ImageView(context);
        sdfg.setColorFilter(Color.parseColor("#f4f4f4"));
        sdfg.setImageResource(R.drawable.ic_address);
        LinearLayout.LayoutParams uijk = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 23), DisplayUtils.toDevicePixels(context, 23));
        uijk.setMargins(DisplayUtils.toDevicePixels(context, 30), 0, 0, 0);
        sdfg.setLayoutParams(uijk);
        asdf.addView(sdfg);

        LinearLayout sdfyu = new LinearLayout(context);
        sdfyu.setGravity(Gravity.CENTER_VERTICAL);
        sdfyu.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams tyui = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tyui.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
        sdfyu.setLayoutParams(tyui);
        asdf.addView(sdfyu);

        hjk = new TextView(context);
        LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hjk.setText(cardData.getAddress());
        hjk.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        hjk.setTextColor(Color.parseColor("#f4f4f4"));
        hjk.setLayoutParams(addressParams);
        sdfyu.addView(hjk);


        // The bottom band holds the company name and, when it is present, the tagline.
        cde = new LinearLayout(context);
        cde.setPadding(DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40), DisplayUtils.toDevicePixels(context, 40));
        cde.setBackgroundColor(accentColor);
        cde.setGravity(Gravity.CENTER_HORIZONTAL);
        cde.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams birdLayout4 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        birdLayout4.weight = (float) 0.8;
        cde.setLayoutParams(birdLayout4);
        ab.addView(cde);

        fgh = new TextView(context);
        LinearLayout.LayoutParams ppp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fgh.setLayoutParams(ppp);
        fgh.setText(cardData.getBusinessTitle());
        fgh.setTextSize(DisplayUtils.scaleForDeviceType(context, 8));
        fgh.setTextColor(Color.parseColor("#2c2c2c"));
        fgh.setTypeface(Typeface.DEFAULT_BOLD);
        cde.addView(fgh);

        fgf = new TextView(context);
        LinearLayout.LayoutParams nn = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fgf.setLayoutParams(nn);
        fgf.setText(cardData.getBusinessDescription().toUpperCase());
        fgf.setTextSize(DisplayUtils.scaleForDeviceType(context, 8));
        fgf.setTextColor(Color.parseColor("#eaeaea"));
        if (!cardData.getBusinessDescription().equals(""))
            cde.addView(fgf);


        // The back face is added after the front, so it lies above it in the same container.
        efg = new LinearLayout(context);
        efg.setBackgroundColor(Color.parseColor("#2f2f2f"));
        efg.setOrientation(LinearLayout.VERTICAL);
        efg.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backg.addView(efg);

        // Starts hidden so the front shows first, matching setSideVisible(0).
        efg.setVisibility(View.INVISIBLE);

        // An accent frame inset 20 from the edges. fgg inside it is inset 4 and painted the back
        // color, leaving a 4-unit accent border.
        fgr = new LinearLayout(context);
        fgr.setBackgroundColor(accentColor);
        LinearLayout.LayoutParams sdf = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sdf.setMargins(DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20), DisplayUtils.toDevicePixels(context, 20));
        fgr.setLayoutParams(sdf);
        efg.addView(fgr);


        LinearLayout fgg = new LinearLayout(context);
        fgg.setOrientation(LinearLayout.VERTICAL);
        fgg.setGravity(Gravity.CENTER);
        fgg.setPadding(DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15), DisplayUtils.toDevicePixels(context, 15));
        fgg.setBackgroundColor(Color.parseColor("#2f2f2f"));
        LinearLayout.LayoutParams sdghf = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sdghf.setMargins(DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4), DisplayUtils.toDevicePixels(context, 4));
        fgg.setLayoutParams(sdghf);
        fgr.addView(fgg);


        // Same existence rule as the photo. The circle behind the logo takes the accent color, so
        // applyColor retints it through hkj.
        if (cardData.getCompanyLogoPath() != null && !cardData.getCompanyLogoPath().equals("") && new File(cardData.getCompanyLogoPath()).exists()) {
            RelativeLayout fghjk1 = new RelativeLayout(context);
            // A 66-unit square with the logo inset 2, leaving a 2-unit ring.
            LinearLayout.LayoutParams sdfg1 = new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 66), DisplayUtils.toDevicePixels(context, 66));
            sdfg1.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));
            fghjk1.setLayoutParams(sdfg1);
            fgg.addView(fghjk1);

            hkj = new ImageView(context);
            hkj.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            hkj.setImageResource(R.drawable.circle);
            hkj.setColorFilter(accentColor);
            fghjk1.addView(hkj);

            ImageView kjhg1 = new ImageView(context);

            LinearLayout.LayoutParams kjghfg1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            kjghfg1.setMargins(DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2), DisplayUtils.toDevicePixels(context, 2));

            kjhg1.setLayoutParams(kjghfg1);
            fghjk1.addView(kjhg1);

            kjhg1.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(cardData.getCompanyLogoPath())));
        }

        backCompanyText = new TextView(context);
        LinearLayout.LayoutParams np = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backCompanyText.setLayoutParams(np);
        backCompanyText.setText(cardData.getBusinessTitle());
        backCompanyText.setTextSize(DisplayUtils.scaleForDeviceType(context, 10));
        backCompanyText.setTextColor(Color.parseColor("#f4f4f4"));
        backCompanyText.setTypeface(Typeface.DEFAULT_BOLD);
        fgg.addView(backCompanyText);

        fghj = new TextView(context);
        LinearLayout.LayoutParams ppk = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fghj.setLayoutParams(ppk);
        // Starts in the accent color, which applyColor later replaces.
        fghj.setText(cardData.getBusinessDescription().toUpperCase());
        fghj.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
        fghj.setTextColor(accentColor);
        if (!cardData.getBusinessDescription().equals(""))
            fgg.addView(fghj);

    }

}
