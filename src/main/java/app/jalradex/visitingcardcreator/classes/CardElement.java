/*
 * Mutable model for one card element, shared by text and image elements: type decides which group
 * of fields CardPreviewView2 reads, and depth decides which side shows it. Position, rotation,
 * opacity and the size fields are stored in unscaled card units that the preview multiplies by its
 * own scale. Besides plain values it holds references to views, a layout, a bitmap and a typeface.
 * The copy constructor duplicates every field, and each getter and setter reads or writes one
 * field with no checks.
 */
package app.jalradex.visitingcardcreator.classes;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.jalradex.visitingcardcreator.emoji.OutlinedTextView;

public class CardElement {


    /**
     * 0 means text and 1 means image in CardPreviewView2; other values get no content there.
     */
    private int type;
    /**
     * Side of the card the element belongs to; the preview shows it only when this equals its
     * sideIndex, 0 being the front.
     */
    private int depth;
    /**
     * Degrees, applied unscaled to the element's wrapper view.
     */
    private float rotation;
    private RelativeLayout layout;

    /**
     * Stored and copied but not used for ordering by CardPreviewView2, which draws in list order.
     */
    private int zIndex;
    /**
     * Card coordinates before scaling; the preview multiplies them by its own scale.
     */
    private float positionX;
    private float positionY;
    /**
     * Unscaled image size; the preview multiplies it by both its scale and the integer scale
     * field.
     */
    float imageWidth;
    float imageHeight;
    private boolean enabled;
    /**
     * Percentage from 0 to 100; new elements start fully opaque.
     */
    private int opacity = 100;

    /**
     * -1 means no tint in the preview; the default is 0, not -1, so an element whose filter is
     * never set still goes through setColorFilter with color 0.
     */
    private int colorFilter ;
    private boolean locked;
    /**
     * Starts true; the preview does not check it when picking elements to show.
     */
    boolean visible = true;

    private int margin;
    private int spacing;


    public CardElement( ) {



    }
    /**
     * Shallow copy: the views, layout, bitmap and typeface are shared references, so changing one
     * of those objects through the copy also changes it for the source.
     */
    public CardElement(CardElement element ) {

this.type =  element.type;
this.depth =  element.depth;

this.zIndex =  element.zIndex;
this.layout =  element.layout;
this.margin = element.margin ;
this.spacing =  element.spacing;
this.positionX =  element.positionX;
this.positionY =  element.positionY;
this.rotation =  element.rotation;
this.textView =  element.textView;
this.text =  element.text;
this.gravity =  element.gravity;
this.textSize =  element.textSize;
this.fontIndex =  element.fontIndex;
this.stroked =  element.stroked;
this.strokeColor =  element.strokeColor;
this.strokeWidth =  element.strokeWidth;
this.shadowed =  element.shadowed;
this.shadowColor =  element.shadowColor;
this.shadowWidth =  element.shadowWidth;
this.shadowX =  element.shadowX;
this.shadowY =  element.shadowY;
this.textColor =  element.textColor;
this.locked =  element.locked;
this.typeface =  element.typeface;
this.underlined =  element.underlined;
this.enabled =  element.enabled;
this.opacity =  element.opacity;
this.colorFilter =  element.colorFilter;
this.bitmap =  element.bitmap;
this.imageView =  element.imageView;
this.scale =  element.scale;
this.imageWidth =  element.imageWidth;
this.imageHeight =  element.imageHeight;
this.visible =  element.visible;
    }

    public void setShadowX(float shadowX) {
        this.shadowX = shadowX;
    }

    public void setShadowY(float shadowY) {
        this.shadowY = shadowY;
    }

    public void setStroked(boolean stroked) {
        this.stroked = stroked;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }
    private OutlinedTextView textView;

    public void setTextView(OutlinedTextView textView) {
        this.textView = textView;
    }

    private String text;

    /**
     * Integer size; the preview scales it and rounds it before passing it to the text view.
     */
    private int textSize;
    boolean stroked;
    int strokeColor;
    /**
     * Stroke width in unscaled units, rounded after scaling in the preview.
     */
    int strokeWidth;
    boolean shadowed;
    int shadowColor;
    float shadowWidth;
    float shadowX;
    float shadowY;
    public int getColorFilter() {
        return colorFilter;
    }

    public OutlinedTextView getTextView() {
        return textView;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDepth() {
        return depth;
    }

    public int getType() {
        return type;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isShadowed() {
        return shadowed;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isStroked() {
        return stroked;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getScale() {
        return scale;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public int getOpacity() {
        return opacity;
    }

    public boolean isVisible() {
        return visible;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public void setColorFilter(int colorFilter) {
        this.colorFilter = colorFilter;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public float getRotation() {
        return rotation;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getMargin() {
        return margin;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public float getPositionX() {
        return positionX;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public float getPositionY() {
        return positionY;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public float getImageWidth() {
        return imageWidth;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getShadowColor() {
        return shadowColor;
    }
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }
    public float getShadowWidth() {
        return shadowWidth;
    }
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
    public float getShadowX() {
        return shadowX;
    }
    public void setMargin(int margin) {
        this.margin = margin;
    }
    public float getShadowY() {
        return shadowY;
    }
    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }
    public int getStrokeColor() {
        return strokeColor;
    }
    public void setPositionY(float positionY) {
        this.positionY = positionY;
    }
    public int getStrokeWidth() {
        return strokeWidth;
    }
    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }
    public String getText() {
        return text;
    }
    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }
    public int getTextColor() {
        return textColor;
    }

    public void setShadowed(boolean shadowed) {
        this.shadowed = shadowed;
    }
    public int getTextSize() {
        return textSize;
    }
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
    public int getFontIndex() {
        return fontIndex;
    }
    public void setShadowWidth(float shadowWidth) {
        this.shadowWidth = shadowWidth;
    }
    private int textColor;
    private int gravity;
    /**
     * 0 selects the default typeface, 1 the default bold one, and higher values index the font
     * file list in FontCatalog.
     */
    private int fontIndex;
    /**
     * Kept apart from fontIndex; the preview builds its typeface from fontIndex and ignores this
     * field.
     */
    private Typeface typeface;
    private boolean underlined;
    private Bitmap bitmap;

    private ImageView imageView;
    /**
     * Integer multiplier, so sizes can only grow by whole steps; the default of 0 gives the image
     * a zero-size box in the preview.
     */
    int scale;


}
