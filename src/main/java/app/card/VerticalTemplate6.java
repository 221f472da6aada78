package app.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.classes.CardData;

import java.io.File;
import java.util.ArrayList;

/**
 * The vertical built-in template of slot 6, in the plain form of its siblings: the front shows
 * the company logo, business title and description on the accent colour; the back shows the
 * photo, name, post and the contact rows. Empty fields are left out; showSide picks the face.
 */
@SuppressLint("ViewConstructor")
public class VerticalTemplate6 extends RelativeLayout {

    Context context;
    CardData card;
    int accentColor = Color.parseColor("#6a3d9a");
    LinearLayout frontSide, backSide;
    TextView titleText, descriptionText, nameText, postText;
    ArrayList<TextView> contactTexts = new ArrayList<>();

    public VerticalTemplate6(Context context, AttributeSet attrs, CardData card) {
        super(context, attrs);
        this.context = context;
        this.card = card;
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        setCard(this);
    }

    /** White falls back to the default accent, as in the siblings. */
    public void applyColor(int color) {
        if (color == Color.WHITE)
            color = accentColor;
        frontSide.setBackgroundColor(color);
        nameText.setTextColor(color);
    }

    /** 0 is the system face; any other index names a file of both FontCatalog font lists. */
    public void applyFont(int index) {
        Typeface regular = Typeface.DEFAULT;
        Typeface bold = Typeface.DEFAULT_BOLD;
        if (index != 0) {
            regular = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.regularFontFiles[index]);
            bold = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.boldFontFiles[index]);
        }
        titleText.setTypeface(bold);
        nameText.setTypeface(bold);
        descriptionText.setTypeface(regular);
        postText.setTypeface(regular);
        for (TextView text : contactTexts)
            text.setTypeface(regular);
    }

    /** 0 shows the front, any other value the back. */
    public void showSide(int side) {
        frontSide.setVisibility(side == 0 ? VISIBLE : INVISIBLE);
        backSide.setVisibility(side == 0 ? INVISIBLE : VISIBLE);
    }

    public void setCard(RelativeLayout parent) {
        frontSide = addSide(parent, accentColor);
        addImage(frontSide, card.getCompanyLogoPath());
        titleText = addText(frontSide, card.getBusinessTitle(), 22, Color.WHITE);
        descriptionText = addText(frontSide, card.getBusinessDescription(), 13, Color.WHITE);

        backSide = addSide(parent, Color.WHITE);
        backSide.setVisibility(INVISIBLE);
        addImage(backSide, card.getUserPicPath());
        nameText = addText(backSide, card.getName(), 20, accentColor);
        postText = addText(backSide, card.getPost(), 13, Color.DKGRAY);
        for (String value : new String[]{card.getPhone(), card.getEmail(), card.getWebsite(), card.getAddress()})
            contactTexts.add(addText(backSide, value, 13, Color.DKGRAY));
    }

    LinearLayout addSide(RelativeLayout parent, int color) {
        LinearLayout side = new LinearLayout(context);
        side.setOrientation(LinearLayout.VERTICAL);
        side.setGravity(Gravity.CENTER);
        side.setBackgroundColor(color);
        side.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(side);
        return side;
    }

    /** The text view always exists, for applyColor and applyFont; it is shown only when not blank. */
    TextView addText(LinearLayout parent, String value, int size, int color) {
        TextView text = new TextView(context);
        text.setText(value);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(DisplayUtils.scaleForDeviceType(context, size));
        text.setTextColor(color);
        if (value != null && value.trim().length() > 0)
            parent.addView(text);
        return text;
    }

    void addImage(LinearLayout parent, String path) {
        if (path == null || path.equals("") || !new File(path).exists())
            return;
        ImageView image = new ImageView(context);
        int size = DisplayUtils.toDevicePixels(context, 70);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(0, 0, 0, DisplayUtils.toDevicePixels(context, 10));
        image.setLayoutParams(params);
        image.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(path)));
        parent.addView(image);
    }
}
