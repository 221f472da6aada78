/*
 * Renders one side of a card as a preview image. The constructor stores its inputs and calls
 * buildLayout, which keeps the elements whose depth matches sideIndex and picks a background
 * bitmap from the settings. It then builds an unattached RelativeLayout: the background ImageView
 * below, then a layer holding one positioned, rotated wrapper per element, each with a text or
 * image child. onSizeChanged and onDraw measure and lay that layout out at the current size, and
 * onDraw paints it onto this view's canvas. Fields changed after construction take effect only
 * when buildLayout is called again.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.emoji.OutlinedTextView;

import app.card.FontCatalog;
import java.util.ArrayList;

public class CardPreviewView2 extends View {
    /**
     * Side to show: buildLayout keeps only elements whose depth equals this value, and 0 selects
     * the front background while any other value selects the back.
     */
    public int sideIndex=0;
    /**
     * Factor applied to every element's position, text size, stroke, shadow, margins and image
     * size; it is read only while buildLayout runs.
     */
    public float scale;
    public Context context;
    public RelativeLayout container;
    public ArrayList<CardElement> elements;
    public ArrayList<CardElement> visibleElements;
    public CardSettings settings;
    public CardPreviewView2(Context context,float scale,ArrayList<CardElement> elements,CardSettings settings,int sideIndex) {
        super(context);
        this.context=context;
        this.scale=scale;
        this.elements=elements;
        this.settings=settings;
        this.sideIndex=sideIndex;

        buildLayout();
    }

    public void buildLayout(){
        // Rebuilt from scratch on each call so that calling buildLayout again does not add
        // duplicates.
        visibleElements=new ArrayList<>();
        for (int i=0;i<elements.size();i++){
            if (sideIndex==elements.get(i).getDepth()){
                visibleElements.add(elements.get(i));
            }
        }
        container=new RelativeLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(FontCatalog.verticalWidth,FontCatalog.verticalHeight));
        Bitmap bmp;
        ImageView iv=new ImageView(context);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(FontCatalog.verticalWidth,FontCatalog.verticalHeight));
        // FIT_XY stretches the background over the full card area without keeping its aspect
        // ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Background type 2 means the side uses an image loaded from a file path
        if (sideIndex==0){
            if (settings.getFrontType()!=2) {

            // Any type other than 2 uses the shared bitmap held by the AppDefaults singleton.
            bmp= AppDefaults.getInstance().frontBitmap;
            }
            else{
                String path = this.settings.getFrontImagePath();
                // decodeFile returns null when the file is missing or cannot be decoded, which
                // leaves the background empty.
                bmp = BitmapFactory.decodeFile(path);
            }

       }
        else{

            if (settings.getBackType()!=2){
                bmp=AppDefaults.getInstance().backBitmap;

            }
            else{
                String path = this.settings.getBackImagePath();
                bmp = BitmapFactory.decodeFile(path);
            }
        }
        iv.setImageBitmap(bmp);
        // Adding the background before the element layer makes it draw underneath, since
        // RelativeLayout draws later children on top.
        container.addView(iv);
        RelativeLayout rl=new RelativeLayout(context);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(FontCatalog.verticalWidth,FontCatalog.verticalHeight));
        container.addView(rl);
        // Elements are added in list order, so later ones draw over earlier ones; zIndex is not
        // consulted.
        for (int i=0;i<visibleElements.size();i++){
            RelativeLayout srl=new RelativeLayout(context);
            RelativeLayout.LayoutParams srlp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            srlp.rightMargin=Math.round(getResources().getDimension(R.dimen.view_right_margin)*scale);
            srlp.bottomMargin=Math.round(getResources().getDimension(R.dimen.view_bottom_margin)*scale);
            // Unscaled card coordinates become preview pixels, e.g. positionX 200 at scale 0.5
            // gives x 100; rotation stays in degrees and is not scaled.
            srl.setX(Math.round(visibleElements.get(i).getPositionX()*scale));
            srl.setY(Math.round(visibleElements.get(i).getPositionY()*scale));
            srl.setRotation(visibleElements.get(i).getRotation());
            srl.setLayoutParams(srlp);
            View v;
            // Type 0 builds a text view and type 1 an image view; any other type leaves an empty
            // wrapper.
            if (visibleElements.get(i).getType()==0)
            {
                OutlinedTextView tv=new OutlinedTextView(context);
                tv.setText(visibleElements.get(i).getText());
                tv.setTextColor(visibleElements.get(i).getTextColor());
                // Rounded after scaling, e.g. size 15 at scale 0.5 gives 7.5, which rounds to 8.
                tv.setTextSize(Math.round(visibleElements.get(i).getTextSize()*scale));
                tv.setGravity(visibleElements.get(i).getGravity());
                int idx = visibleElements.get(i).getFontIndex();
                Typeface font;
                // Indices 0 and 1 map to built-in typefaces. Higher ones load fonts/ plus a name
                // from assets and must lie inside FontCatalog.allFontFiles, or the array access
                // throws.
                if (0 == idx) {
                    font = Typeface.DEFAULT;
                }else if (1 == idx) {
                    font = Typeface.DEFAULT_BOLD;
                }else{
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.allFontFiles[idx]);
                }
                tv.setTypeface(font);



                // Opacity is a 0 to 100 percentage, so 50 becomes alpha 0.5.
                tv.setAlpha(visibleElements.get(i).getOpacity()/ 100.00f);

                // The flag is either set or cleared explicitly, so the underline always matches
                // the element.
                int paintFlags = visibleElements.get(i).isUnderlined() ? tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG : tv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
                tv.setPaintFlags(paintFlags);

                if (visibleElements.get(i).isStroked()){

                    int width= Math.round(visibleElements.get(i).getStrokeWidth()*scale);
                    tv.setStroke(true);
                    tv.setStrokeColor(visibleElements.get(i).getStrokeColor());
                    tv.setStrokeWidth(width);
                    tv.invalidate();

                }
                if (visibleElements.get(i).isShadowed()){

                    tv.setShadow(true);
                    tv.setShadowWidth(Math.round(visibleElements.get(i).getShadowWidth()*scale));
                    tv.setShadowX(Math.round(visibleElements.get(i).getShadowX()*scale));
                    tv.setShadowY(Math.round(visibleElements.get(i).getShadowY()*scale));
                    tv.setShadowColor(visibleElements.get(i).getShadowColor());
                    tv.invalidate();

                }



                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full wrapper width, with a height
                // that fits the text.
                tv.setLayoutParams(new RelativeLayout.LayoutParams(-1,-2));
                v=tv;
                srl.addView(v);
            }
            else if (visibleElements.get(i).getType()==1){
                ImageView iv2=new ImageView(context);

                iv2.setImageBitmap(visibleElements.get(i).getBitmap());
                iv2.setAlpha(visibleElements.get(i).getOpacity()/ 100.00f);
                // -1 marks no tint; any other value is passed to setColorFilter, which tints the
                // image with that color.
                if(visibleElements.get(i).getColorFilter()!=-1){
                    iv2.setColorFilter(visibleElements.get(i).getColorFilter());
                }
                // Box size is the stored size times the preview scale times the element's own
                // integer scale, e.g. 100 x 0.5 x 2 = 100 pixels.
                RelativeLayout.LayoutParams smlp=new RelativeLayout.LayoutParams(Math.round(visibleElements.get(i).getImageWidth()*(scale*visibleElements.get(i).getScale())),Math.round(visibleElements.get(i).getImageHeight()*(scale*visibleElements.get(i).getScale())));
                smlp.setMargins(Math.round(context.getResources().getDimension(R.dimen.image_margin)*scale),Math.round(context.getResources().getDimension(R.dimen.image_margin)*scale),Math.round(context.getResources().getDimension(R.dimen.image_margin)*scale),Math.round(context.getResources().getDimension(R.dimen.image_margin)*scale));
                iv2.setLayoutParams(smlp);


                v=iv2;
                srl.addView(v);
            }

            rl.addView(srl);
        }
    }
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The container has no parent, so it is measured and laid out here at the canvas size
        // before being drawn straight onto the canvas.
        container.measure(canvas.getWidth(), canvas.getHeight());
        container.layout(0, 0, canvas.getWidth(), canvas.getHeight());
        container.draw(canvas);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Lays out the container as soon as the view gets a size, ahead of the first draw.
        container.measure(w, h);
        container.layout(0, 0, w, h);
    }
}
