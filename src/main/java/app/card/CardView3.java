/*
 * Builds a two-sided business card entirely in code from one CardData record. The constructor
 * calls setCard, which adds a front panel and a back panel as full-size overlapping children of
 * this layout. Each panel is a stack of nested weighted LinearLayouts, with asset images layered
 * behind rows of text. Text views for empty fields are still created and stored in fields but are
 * not attached. After construction the back panel is GONE; showSide, setAccentColor and
 * setFontStyle then act on the views that setCard stored in fields, so none of them can run before
 * it.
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

public class CardView3 extends RelativeLayout {

	/**
	 * Front-side images, each stretched with FIT_XY. The accent image starts tinted with
	 * accentColor and the overlay with a fixed gray.
	 */
	ImageView frontBackgroundImage;
	ImageView frontAccentImage;
	ImageView frontOverlayImage;

	/**
	 * Back-side counterparts of the front images, with the tints swapped: here the accent image is
	 * gray and the overlay carries accentColor.
	 */
	ImageView backBackgroundImage;
	ImageView backAccentImage;
	ImageView backOverlayImage;

	/**
	 * Text views placed on the front side; each is kept even when its field is empty, so
	 * setFontStyle can reach it.
	 */
	TextView firstNameView;
	TextView lastNameView;
	TextView titleView;
	TextView phoneView;
	TextView emailView;
	TextView websiteView;

	/**
	 * backNameView, backSubtitleView and websiteBackView sit on the back side, but addressView is
	 * attached to the front contact column.
	 */
	TextView backNameView;
	TextView backSubtitleView;
	TextView websiteBackView;
	TextView addressView;

	/**
	 * Read only while setCard builds the views; changing the data afterwards does not update any
	 * text.
	 */
	CardData cardData;
	Context context;
	/**
	 * Default tint. It is never reassigned in this class, so passing -1 to setAccentColor always
	 * falls back to this value.
	 */
	int accentColor = Color.parseColor("#fbc93d");

	/**
	 * Both panels fill this layout and overlap, so only their visibility decides which side is
	 * seen.
	 */
	LinearLayout frontPanel;
	LinearLayout backPanel;

	/**
	 * cardData must be non-null, and its text getters must return non-null strings, because
	 * setCard calls toUpperCase, trim and equals on them without checks.
	 */
	public CardView3(Context context, AttributeSet attrs, CardData cardData) {
		super(context, attrs);

		this.context = context;
		this.cardData = cardData;
		// FrameLayout params filling both dimensions make the card fill a FrameLayout host.
		this.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		// Builds every child view into this layout; the fields used by the public setters are null
		// until this returns.
		setCard(this);
	}

	// -1 restores the default accent color
	public void setAccentColor(int color) {
		// -1 is also the int value of opaque white, so white can never be applied as a tint; it is
		// replaced by the default.
		if (color == -1) {
			color = accentColor;
		}
		// Only these two images start with the accent tint; frontOverlayImage and backAccentImage
		// keep their gray tint.
		frontAccentImage.setColorFilter(color);
		backOverlayImage.setColorFilter(color);
	}

	/**
	 * Position 0 uses the system default faces. Any other position indexes both FontCatalog arrays
	 * and loads "fonts/" plus that entry from the assets, so both arrays must line up by position,
	 * and an index outside them throws. Every call with a non-zero position creates new Typeface
	 * objects.
	 */
	public void setFontStyle(int fontPosition) {
		Typeface tf;
		Typeface tfBold;
		if (fontPosition == 0) {
			tf = Typeface.DEFAULT;
			tfBold = Typeface.DEFAULT_BOLD;
		} else {
			tf = Typeface.createFromAsset(context.getAssets(), "fonts/"
					+ FontCatalog.regularFontFiles[fontPosition]);
			tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/"
					+ FontCatalog.boldFontFiles[fontPosition]);
		}
		// Bold goes only to the two name headings, matching setCard, where only firstNameView and
		// backNameView start as DEFAULT_BOLD; the last name stays regular.
		firstNameView.setTypeface(tfBold);
		backNameView.setTypeface(tfBold);

		lastNameView.setTypeface(tf);
		titleView.setTypeface(tf);

		phoneView.setTypeface(tf);
		emailView.setTypeface(tf);
		websiteView.setTypeface(tf);

		websiteBackView.setTypeface(tf);
		backSubtitleView.setTypeface(tf);
		addressView.setTypeface(tf);

	}

	// 0 shows the front side, any other value the back side
	public void showSide(int side) {
		// INVISIBLE rather than GONE keeps the hidden panel measured. Since both panels fill the
		// parent and overlap, this does not move the visible one. The back panel starts GONE from
		// setCard and becomes INVISIBLE after the first call.
		if (side == 0) {
			frontPanel.setVisibility(View.VISIBLE);
			backPanel.setVisibility(View.INVISIBLE);
		} else {
			frontPanel.setVisibility(View.INVISIBLE);
			backPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each call adds a new front and back panel to parent and points the fields at the new views,
	 * so a second call would leave the first pair in place underneath.
	 */
	public void setCard(final RelativeLayout parent) {

		int leftRightMoreMargin;

		// Horizontal padding, passed through toDevicePixels, for the contact column on both sides.
		leftRightMoreMargin = 14;

		frontPanel = new LinearLayout(context);
		frontPanel.setOrientation(LinearLayout.VERTICAL);
		frontPanel.setBackgroundColor(Color.parseColor("#d7d7d7"));
		LayoutParams frontParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		frontPanel.setLayoutParams(frontParam);
		parent.addView(frontPanel);

		// The front panel is split vertically by weights 1 : 3.5 : 1, so the middle band gets
		// 3.5/5.5 of the height. For a 550 px tall panel that is 100 px empty, 350 px content,
		// then 100 px empty.
		LinearLayout magicLayout = new LinearLayout(context);
		LinearLayout.LayoutParams magicParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		magicParam.weight = 1.0f;
		magicLayout.setLayoutParams(magicParam);
		frontPanel.addView(magicLayout);

		RelativeLayout centre = new RelativeLayout(context);
		LinearLayout.LayoutParams centerParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		centerParam.weight = 3.5f;
		centre.setLayoutParams(centerParam);
		frontPanel.addView(centre);

		LinearLayout magicLayout2 = new LinearLayout(context);
		LinearLayout.LayoutParams magicParam2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		magicParam2.weight = 1.0f;
		magicLayout2.setLayoutParams(magicParam2);
		frontPanel.addView(magicLayout2);

		// The centre RelativeLayout stacks two full-size layers. The background layer is added
		// first, so the info layer added after it draws on top; swapping the order would hide the
		// text behind the image.
		LinearLayout linearLayoutBackground = new LinearLayout(context);
		linearLayoutBackground.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		centre.addView(linearLayoutBackground);

		LinearLayout linearLayoutInfo = new LinearLayout(context);
		linearLayoutInfo.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		centre.addView(linearLayoutInfo);

		// background image

		LinearLayout backgroundBook = new LinearLayout(context);
		// The background layer is horizontal by default and splits 3 : 1. The image covers the
		// left three quarters and the panel gray shows on the right; a 400 px wide band gives 300
		// px of image and 100 px of gray.
		LinearLayout.LayoutParams paramBackgroundBook = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		paramBackgroundBook.weight = 3.0f;
		backgroundBook.setLayoutParams(paramBackgroundBook);
		linearLayoutBackground.addView(backgroundBook);

		LinearLayout helperRight1 = new LinearLayout(context);
		LinearLayout.LayoutParams paramHelper1 = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		paramHelper1.weight = 1.0f;
		helperRight1.setLayoutParams(paramHelper1);
		linearLayoutBackground.addView(helperRight1);

		frontBackgroundImage = new ImageView(context);
		LayoutParams frontBackgroundImageParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		frontBackgroundImage.setLayoutParams(frontBackgroundImageParam);
		frontBackgroundImage.setImageBitmap(DisplayUtils.loadAssetBitmap(
				context, FontCatalog.cardImagesPath + "img_design5.png"));
		// FIT_XY stretches the asset to the whole region without keeping its aspect ratio.
		frontBackgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		backgroundBook.addView(frontBackgroundImage);

		// info----
		LinearLayout layoutChuan = new LinearLayout(context);
		layoutChuan.setOrientation(LinearLayout.VERTICAL);
		layoutChuan.setGravity(Gravity.CENTER);
		// Info layer columns: this left column has weight 1 and the right column weight 1.3, so
		// the left gets 1/2.3 of the width, about 43%. Its children are stacked vertically and
		// centred.
		LinearLayout.LayoutParams chuanParam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		chuanParam.weight = 1.0f;
		layoutChuan.setLayoutParams(chuanParam);
		linearLayoutInfo.addView(layoutChuan);

		// anh

		if (cardData.getUserPicPath() != null && !cardData.getUserPicPath().equals("")) {
			File imgFile = new File(cardData.getUserPicPath());
			if (imgFile.exists()) {
				ImageView userImage = new ImageView(context);
				int sizeIV = DisplayUtils.toDevicePixels(context, 74);
				LinearLayout.LayoutParams userImageParam = new LinearLayout.LayoutParams(
						sizeIV, sizeIV);
				userImageParam.setMargins(0, 0, 0,
						DisplayUtils.toDevicePixels(context, 10));
				userImage.setLayoutParams(userImageParam);
				layoutChuan.addView(userImage);
				Bitmap bitmappp = BitmapFactory.decodeFile(cardData.getUserPicPath());
				userImage.setImageBitmap(DisplayUtils.toCircleBitmap(bitmappp));
			}
		}
		// ho , ten
		LinearLayout layoutHoTen = new LinearLayout(context);
		// Horizontal by default, so first and last name sit side by side on one line.
		LinearLayout.LayoutParams hoTenParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		layoutHoTen.setLayoutParams(hoTenParam);
		layoutChuan.addView(layoutHoTen);

		firstNameView = new TextView(context);
		LinearLayout.LayoutParams layoutParamsHo = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		firstNameView.setLayoutParams(layoutParamsHo);
		// Upper-cased once, at build time, with the default locale.
		firstNameView.setText(cardData.getFirstName().toUpperCase());
		// setTextSize(float) takes scaled pixels; the value passed is whatever scaleForDeviceType
		// returns for 20.
		firstNameView.setTextSize(DisplayUtils.scaleForDeviceType(context, 20));
		firstNameView.setTextColor(Color.parseColor("#1f1d1e"));
		firstNameView.setTypeface(Typeface.DEFAULT_BOLD);
		layoutHoTen.addView(firstNameView);

		lastNameView = new TextView(context);
		LinearLayout.LayoutParams layoutParamsTen = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsTen.setMargins(DisplayUtils.toDevicePixels(context, 4), 0, 0, 0);
		lastNameView.setLayoutParams(layoutParamsTen);
		lastNameView.setText(cardData.getLastName().toUpperCase());
		lastNameView.setTextSize(DisplayUtils.scaleForDeviceType(context, 20));
		lastNameView.setTextColor(Color.parseColor("#1f1d1e"));
		layoutHoTen.addView(lastNameView);

		titleView = new TextView(context);
		LinearLayout.LayoutParams layoutParamsTrap = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(layoutParamsTrap);
		titleView.setText(cardData.getPost().toUpperCase());
		titleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 13));
		titleView.setTextColor(Color.parseColor("#929292"));
		// Checked with equals rather than trim, so a post made only of spaces is still attached as
		// a blank line, unlike the contact rows below.
		if (!cardData.getPost().equals(""))
			layoutChuan.addView(titleView);

		RelativeLayout layoutTopRight = new RelativeLayout(context);
		LinearLayout.LayoutParams topRightParam = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		// Right column with 12 margin top and bottom. Its RelativeLayout stacks two full-width
		// horizontal layers: an accent-image layer first, then the contact layer drawn over it.
		topRightParam.setMargins(0, DisplayUtils.toDevicePixels(context, 12), 0, DisplayUtils.toDevicePixels(context, 12));
		topRightParam.weight = 1.3f;
		layoutTopRight.setLayoutParams(topRightParam);
		linearLayoutInfo.addView(layoutTopRight);

		LinearLayout helperLeftTopRight = new LinearLayout(context);
		LinearLayout.LayoutParams paramHelperLeftTopRight = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		helperLeftTopRight.setLayoutParams(paramHelperLeftTopRight);
		layoutTopRight.addView(helperLeftTopRight);

		LinearLayout helperRightTopRight = new LinearLayout(context);
		LinearLayout.LayoutParams paramHelperRightTopRight = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		helperRightTopRight.setLayoutParams(paramHelperRightTopRight);
		layoutTopRight.addView(helperRightTopRight);

		frontAccentImage = new ImageView(context);
		LinearLayout.LayoutParams accentParam = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		// Inside helperLeftTopRight the accent image has weight 1.3 against the 4 of the spacer
		// added next, so it covers 1.3/5.3 of the column, about 25%.
		accentParam.weight = 1.3f;
		frontAccentImage.setLayoutParams(accentParam);
		frontAccentImage.setImageBitmap(DisplayUtils.loadAssetBitmap(context,
				FontCatalog.cardImagesPath + "img_design6.png"));
		frontAccentImage.setScaleType(ImageView.ScaleType.FIT_XY);
		helperLeftTopRight.addView(frontAccentImage);
		frontAccentImage.setColorFilter(accentColor);

		View helperRightTop = new View(context);
		LinearLayout.LayoutParams paramHelperRightTop = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		paramHelperRightTop.weight = 4f;
		helperRightTop.setLayoutParams(paramHelperRightTop);
		helperLeftTopRight.addView(helperRightTop);

		View helperBottomRight = new View(context);
		LinearLayout.LayoutParams paramHelperBottomRight = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		// In the upper layer a spacer of 1 sits before the group of 6.45, so the group starts at
		// 1/7.45 of the width, about 13%. For a 745 px column the accent strip spans 0 to about
		// 183 px and the group starts at 100 px, overlapping the strip and drawing above it.
		paramHelperBottomRight.weight = 1f;
		helperBottomRight.setLayoutParams(paramHelperBottomRight);
		helperRightTopRight.addView(helperBottomRight);

		RelativeLayout layoutGraup6 = new RelativeLayout(context);
		LinearLayout.LayoutParams Graup6Param = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		Graup6Param.weight = 6.45f;
		layoutGraup6.setLayoutParams(Graup6Param);
		helperRightTopRight.addView(layoutGraup6);

		frontOverlayImage = new ImageView(context);
		LayoutParams bienParam = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		frontOverlayImage.setLayoutParams(bienParam);
		frontOverlayImage.setImageBitmap(DisplayUtils.loadAssetBitmap(context,
				FontCatalog.cardImagesPath + "img_design7.png"));
		frontOverlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
		layoutGraup6.addView(frontOverlayImage);
		// The front overlay is fixed gray and setAccentColor does not change it.
		frontOverlayImage.setColorFilter(Color.parseColor("#83878a"));

		// Added after the overlay image, so the contact rows draw on top of it.
		LinearLayout layoutGraup5 = new LinearLayout(context);
		layoutGraup5.setOrientation(LinearLayout.HORIZONTAL);
		layoutGraup5.setLayoutParams(new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		layoutGraup6.addView(layoutGraup5);

		View viewHold = new View(context);
		LinearLayout.LayoutParams viewHoldParam = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		// A 1 : 5 split pushes the contact rows 1/6 into the gray group.
		viewHoldParam.weight = 1f;
		viewHold.setLayoutParams(viewHoldParam);
		layoutGraup5.addView(viewHold);

		LinearLayout layoutRightTopRightGraup5 = new LinearLayout(context);
		layoutRightTopRightGraup5.setPadding(DisplayUtils.toDevicePixels(context, leftRightMoreMargin), 0, DisplayUtils.toDevicePixels(context, leftRightMoreMargin), 0);
		// Rows are centred only vertically, so they stay left-aligned.
		layoutRightTopRightGraup5.setGravity(Gravity.CENTER_VERTICAL);
		layoutRightTopRightGraup5.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams rightTopRightGraup5Param = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		rightTopRightGraup5Param.weight = 5f;
		layoutRightTopRightGraup5.setLayoutParams(rightTopRightGraup5Param);
		layoutGraup5.addView(layoutRightTopRightGraup5);

		LinearLayout phoneLayout = new LinearLayout(context);
		LinearLayout.LayoutParams phoneLLParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setLayoutParams(phoneLLParam);
		
		
		ImageView phoneIconView = new ImageView(context);
		// An 18 × 18 icon tinted white, followed by the number with a 10 left margin.
		phoneIconView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 18), 
				DisplayUtils.toDevicePixels(context, 18)));
		phoneIconView.setImageResource(R.drawable.ic_phone2);
		phoneIconView.setColorFilter(Color.parseColor("#ffffff"));
		phoneLayout.addView(phoneIconView);
				
		phoneView = new TextView(context);
		LinearLayout.LayoutParams phoneParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		phoneParam.setMargins(DisplayUtils.toDevicePixels(context, 10), 0, 0, 0);
		
		phoneView.setText(cardData.getPhone());
		phoneView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
		
		phoneView.setTextColor(Color.parseColor("#ffffff"));
		phoneView.setLayoutParams(phoneParam);
		phoneLayout.addView(phoneView);
		
		
		// The row is built in every case but attached only when the trimmed phone text is
		// non-empty, so a blank phone leaves no row. getPhone must not return null.
		if (cardData.getPhone().trim().length() > 0)
			layoutRightTopRightGraup5.addView(phoneLayout);

		// email
		LinearLayout emailLayout = new LinearLayout(context);
		LinearLayout.LayoutParams emailLLParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The 10 top margin belongs to the email row itself, so it still applies when there is no
		// phone row above it.
		emailLLParam.setMargins(0, DisplayUtils.toDevicePixels(context, 10), 0, 0);
		emailLayout.setOrientation(LinearLayout.HORIZONTAL);
		emailLayout.setGravity(Gravity.CENTER_VERTICAL);
		emailLayout.setLayoutParams(emailLLParam);
		
		ImageView emailIconView = new ImageView(context);
		emailIconView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 18), 
				DisplayUtils.toDevicePixels(context, 18)));
		emailIconView.setImageResource(R.drawable.ic_email);
		emailIconView.setColorFilter(Color.parseColor("#ffffff"));
		emailLayout.addView(emailIconView);
				
		emailView = new TextView(context);
		LinearLayout.LayoutParams emailParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		
		// The text margin here is 12, where the phone row uses 10.
		emailParam.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
		emailView.setText(cardData.getEmail());
		emailView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
		emailView.setTextColor(Color.parseColor("#ffffff"));
		emailView.setLayoutParams(emailParam);
		emailLayout.addView(emailView);
		
		if (cardData.getEmail().trim().length() > 0)
			layoutRightTopRightGraup5.addView(emailLayout);

		// website
		LinearLayout websiteLayout = new LinearLayout(context);
		LinearLayout.LayoutParams websiteLLParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		websiteLLParam.setMargins(0, DisplayUtils.toDevicePixels(context, 10), 0, 0);
		websiteLayout.setOrientation(LinearLayout.HORIZONTAL);
		websiteLayout.setGravity(Gravity.CENTER_VERTICAL);
		websiteLayout.setLayoutParams(websiteLLParam);
		
		ImageView websiteIconView = new ImageView(context);
		websiteIconView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.toDevicePixels(context, 18), 
				DisplayUtils.toDevicePixels(context, 18)));
		websiteIconView.setImageResource(R.drawable.ic_website);
		websiteIconView.setColorFilter(Color.parseColor("#ffffff"));
		websiteLayout.addView(websiteIconView);
				
		websiteView = new TextView(context);
		LinearLayout.LayoutParams websiteParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		websiteParam.setMargins(DisplayUtils.toDevicePixels(context, 12), 0, 0, 0);
		
		websiteView.setText(cardData.getWebsite());
		websiteView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
		websiteView.setTextColor(Color.parseColor("#ffffff"));
		websiteView.setLayoutParams(websiteParam);
		websiteLayout.addView(websiteView);
		// Attached under the same rule as phone and email: only for non-blank text.
		if (cardData.getWebsite().trim().length() > 0)
			layoutRightTopRightGraup5.addView(websiteLayout);

		// address 
		addressView = new TextView(context);
		LinearLayout.LayoutParams addressParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// Plain text with no icon, offset 3 from the left and 10 from the row above, at a smaller
		// size of 12.
		addressParam.setMargins(DisplayUtils.toDevicePixels(context, 3), DisplayUtils.toDevicePixels(context, 10), 0, 0);
		addressView.setText(cardData.getAddress());
		addressView.setTextSize(DisplayUtils.scaleForDeviceType(context, 12));
		addressView.setTextColor(Color.parseColor("#ffffff"));
		addressView.setLayoutParams(addressParam);
		if (cardData.getAddress().trim().length() > 0)
			layoutRightTopRightGraup5.addView(addressView);

		// BACK side
		backPanel = new LinearLayout(context);
		backPanel.setOrientation(LinearLayout.VERTICAL);
		backPanel.setBackgroundColor(Color.parseColor("#ebebed"));
		LayoutParams backParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backPanel.setLayoutParams(backParam);
		parent.addView(backPanel);
		// GONE at start, so the front side is what first appears until showSide is called.
		backPanel.setVisibility(GONE);

		LinearLayout magicLayoutBack = new LinearLayout(context);
		LinearLayout.LayoutParams magicParamBack = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		// Same 1 : 3.5 : 1 vertical split as the front panel, with a lighter background.
		magicParamBack.weight = 1.0f;
		magicLayoutBack.setLayoutParams(magicParamBack);
		backPanel.addView(magicLayoutBack);

		RelativeLayout centreBack = new RelativeLayout(context);
		LinearLayout.LayoutParams centreParamBack = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		centreParamBack.weight = 3.5f;
		centreBack.setLayoutParams(centreParamBack);
		backPanel.addView(centreBack);

		LinearLayout magicLayout2Back = new LinearLayout(context);
		LinearLayout.LayoutParams magicParam2Back = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		magicParam2Back.weight = 1.0f;
		magicLayout2Back.setLayoutParams(magicParam2Back);
		backPanel.addView(magicLayout2Back);

		LinearLayout linearLayoutBackgroundBack = new LinearLayout(context);
		linearLayoutBackgroundBack.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		centreBack.addView(linearLayoutBackgroundBack);

		LinearLayout linearLayoutInfoBack = new LinearLayout(context);
		linearLayoutInfoBack.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		centreBack.addView(linearLayoutInfoBack);

		// background image
		LinearLayout backgroundBookBack = new LinearLayout(context);
		LinearLayout.LayoutParams paramBackgroundBookBack = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		// Same 3 : 1 split and the same background asset as the front.
		paramBackgroundBookBack.weight = 3.0f;
		backgroundBookBack.setLayoutParams(paramBackgroundBookBack);
		linearLayoutBackgroundBack.addView(backgroundBookBack);

		LinearLayout helperRight1Back = new LinearLayout(context);
		LinearLayout.LayoutParams paramHelper1Back = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		paramHelper1Back.weight = 1.0f;
		helperRight1Back.setLayoutParams(paramHelper1Back);
		linearLayoutBackgroundBack.addView(helperRight1Back);

		backBackgroundImage = new ImageView(context);
		LayoutParams backBackgroundImageParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		backBackgroundImage.setLayoutParams(backBackgroundImageParam);
		backBackgroundImage.setImageBitmap(DisplayUtils.loadAssetBitmap(
				context, FontCatalog.cardImagesPath + "img_design5.png"));
		backBackgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		backgroundBookBack.addView(backBackgroundImage);

		// info----
		LinearLayout layoutChuanBack = new LinearLayout(context);
		layoutChuanBack.setOrientation(LinearLayout.VERTICAL);
		layoutChuanBack.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams chuanParamBack = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		chuanParamBack.weight = 1f;
		layoutChuanBack.setLayoutParams(chuanParamBack);
		linearLayoutInfoBack.addView(layoutChuanBack);

		// anh

		if (cardData.getCompanyLogoPath() != null && !cardData.getCompanyLogoPath().equals("")) {
			File imgFile = new File(cardData.getCompanyLogoPath());
			if (imgFile.exists()) {
				ImageView userImageBack = new ImageView(context);
				int sizeIVBack = DisplayUtils.toDevicePixels(context, 65);
				LinearLayout.LayoutParams userImageParamBack = new LinearLayout.LayoutParams(
						sizeIVBack, sizeIVBack);
				userImageParamBack.setMargins(0, 0, 0,
						DisplayUtils.toDevicePixels(context, 10));
				userImageBack.setLayoutParams(userImageParamBack);
				layoutChuanBack.addView(userImageBack);
				Bitmap bitmappp = BitmapFactory.decodeFile(cardData.getCompanyLogoPath());
				userImageBack.setImageBitmap(DisplayUtils.toCircleBitmap(bitmappp));
			}
		}

		// ho , ten

		backNameView = new TextView(context);
		LinearLayout.LayoutParams layoutParamsHoBack = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backNameView.setLayoutParams(layoutParamsHoBack);
		// Uses getName rather than the first and last name, and is added straight into the
		// vertical column. The subtitle therefore stacks below it instead of beside it.
		backNameView.setText(cardData.getName().toUpperCase());
		backNameView.setTextSize(DisplayUtils.scaleForDeviceType(context, 18));
		backNameView.setTextColor(Color.parseColor("#1f1d1e"));
		backNameView.setTypeface(Typeface.DEFAULT_BOLD);
		layoutChuanBack.addView(backNameView);

		backSubtitleView = new TextView(context);
		LinearLayout.LayoutParams layoutParamsTenBack = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This 4 left margin shifts the subtitle slightly off the centre line of the name above
		// it.
		layoutParamsTenBack.setMargins(DisplayUtils.toDevicePixels(context, 4), 0, 0, 0);
		backSubtitleView.setLayoutParams(layoutParamsTenBack);
		backSubtitleView.setText(cardData.getBusinessDescription().toUpperCase());
		backSubtitleView.setTextSize(DisplayUtils.scaleForDeviceType(context, 14));
		backSubtitleView.setTextColor(Color.parseColor("#929292"));
		// Attached only when the description is not exactly empty; whitespace still counts as
		// content.
		if (!cardData.getBusinessDescription().equals(""))
			layoutChuanBack.addView(backSubtitleView);

		RelativeLayout layoutTopRightBack = new RelativeLayout(context);
		LinearLayout.LayoutParams topRightParamBack = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		topRightParamBack.setMargins(0, DisplayUtils.toDevicePixels(context, 12), 0, DisplayUtils.toDevicePixels(context, 12));
		topRightParamBack.weight = 1.3f;
		layoutTopRightBack.setLayoutParams(topRightParamBack);
		linearLayoutInfoBack.addView(layoutTopRightBack);

		LinearLayout helperLeftTopRightBack = new LinearLayout(context);
		LinearLayout.LayoutParams paramHelperLeftTopRightBack = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		helperLeftTopRightBack.setLayoutParams(paramHelperLeftTopRightBack);
		layoutTopRightBack.addView(helperLeftTopRightBack);

		LinearLayout helperRightTopRightBack = new LinearLayout(context);
		LinearLayout.LayoutParams paramHelperRightTopRightBack = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		helperRightTopRightBack.setLayoutParams(paramHelperRightTopRightBack);
		layoutTopRightBack.addView(helperRightTopRightBack);

		backAccentImage = new ImageView(context);
		LinearLayout.LayoutParams accentParamBack = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		accentParamBack.weight = 1.3f;
		backAccentImage.setLayoutParams(accentParamBack);
		backAccentImage.setImageBitmap(DisplayUtils.loadAssetBitmap(context,
				FontCatalog.cardImagesPath + "img_design6.png"));
		backAccentImage.setScaleType(ImageView.ScaleType.FIT_XY);
		helperLeftTopRightBack.addView(backAccentImage);
		// Gray on the back, while the front accent is tinted with accentColor; setAccentColor
		// relies on this swap.
		backAccentImage.setColorFilter(Color.parseColor("#83878a"));

		View helperRightTopBack = new View(context);
		LinearLayout.LayoutParams paramHelperRightTopBack = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		paramHelperRightTopBack.weight = 4f;
		helperRightTopBack.setLayoutParams(paramHelperRightTopBack);
		helperLeftTopRightBack.addView(helperRightTopBack);

		View helperBottomRightBack = new View(context);
		LinearLayout.LayoutParams paramHelperBottomRightBack = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		paramHelperBottomRightBack.weight = 1f;
		helperBottomRightBack.setLayoutParams(paramHelperBottomRightBack);
		helperRightTopRightBack.addView(helperBottomRightBack);

		RelativeLayout layoutGraup6Back = new RelativeLayout(context);
		LinearLayout.LayoutParams Graup6ParamBack = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		Graup6ParamBack.weight = 6.45f;
		layoutGraup6Back.setLayoutParams(Graup6ParamBack);
		helperRightTopRightBack.addView(layoutGraup6Back);

		backOverlayImage = new ImageView(context);
		LayoutParams bienParamBack = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		backOverlayImage.setLayoutParams(bienParamBack);
		backOverlayImage.setImageBitmap(DisplayUtils.loadAssetBitmap(context,
				FontCatalog.cardImagesPath + "img_design7.png"));
		backOverlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
		layoutGraup6Back.addView(backOverlayImage);
		// This overlay is the back-side image that setAccentColor re-tints.
		backOverlayImage.setColorFilter(accentColor);

		LinearLayout layoutGraup5Back = new LinearLayout(context);
		layoutGraup5Back.setOrientation(LinearLayout.HORIZONTAL);
		layoutGraup5Back.setLayoutParams(new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		layoutGraup6Back.addView(layoutGraup5Back);

		View viewHoldBack = new View(context);
		LinearLayout.LayoutParams viewHoldParamBack = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		viewHoldParamBack.weight = 1f;
		viewHoldBack.setLayoutParams(viewHoldParamBack);
		layoutGraup5Back.addView(viewHoldBack);

		LinearLayout layoutRightTopRightGraup5Back = new LinearLayout(context);
		layoutRightTopRightGraup5Back.setPadding(DisplayUtils.toDevicePixels(context, leftRightMoreMargin), 0, DisplayUtils.toDevicePixels(context, leftRightMoreMargin), 0);
		// CENTER rather than the front's CENTER_VERTICAL, so the back content is centred
		// horizontally as well.
		layoutRightTopRightGraup5Back.setGravity(Gravity.CENTER);
		layoutRightTopRightGraup5Back.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams rightTopRightGraup5ParamBack = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);
		rightTopRightGraup5ParamBack.weight = 5f;
		layoutRightTopRightGraup5Back
				.setLayoutParams(rightTopRightGraup5ParamBack);
		layoutGraup5Back.addView(layoutRightTopRightGraup5Back);

		LinearLayout websiteLayoutBack = new LinearLayout(context);
		// The row fills the column in both directions and centres its single text view; the 10 top
		// margin moves that centre down slightly.
		LinearLayout.LayoutParams websiteLLParamBack = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		websiteLLParamBack.setMargins(0, DisplayUtils.toDevicePixels(context, 10), 0, 0);
		websiteLayoutBack.setOrientation(LinearLayout.HORIZONTAL);
		websiteLayoutBack.setGravity(Gravity.CENTER);
		websiteLayoutBack.setLayoutParams(websiteLLParamBack);

		websiteBackView = new TextView(context);
		LinearLayout.LayoutParams websiteParamBack = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// A separate view from the front websiteView, upper-cased here, with no icon.
		websiteBackView.setText(cardData.getWebsite().toUpperCase());
		websiteBackView.setTextSize(DisplayUtils.scaleForDeviceType(context, 15));
		websiteBackView.setTextColor(Color.parseColor("#ffffff"));
		websiteBackView.setLayoutParams(websiteParamBack);
		
		websiteLayoutBack.addView(websiteBackView);
		
		// Attached only when the trimmed website is non-empty, the same test the front row uses.
		if (cardData.getWebsite().trim().length() > 0)
			layoutRightTopRightGraup5Back.addView(websiteLayoutBack);

	}

}
