/*
 * Edits one card image through two tabs. The Adjust tab has size, rotation and opacity seek bars
 * plus size, crop, flip and rotate buttons, and the Move tab has nudge and centring buttons. Most
 * controls forward to abstract methods that a subclass applies to the card. Flips and quarter
 * turns are computed here from imageItem's bitmap and returned through setFlippedImage or
 * setRotatedImage. Holding a size or move button starts a Handler loop that repeats the action
 * until onTouch sees the finger lift. bindImageItem must run before any flip or rotate click,
 * because those read imageItem.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardElement;

public abstract class ImageAdjustView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /** Declaration of properties*/

    SeekBar sizeSeekBar,rotateSeekBar,opacitySeekBar;
    RelativeLayout increaseSizeButton,decreaseSizeButton,cropButton,flipHorizontalButton,flipVerticalButton,rotateLeftButton,rotateRightButton;
    TextView removeButton,adjustTab,moveTab;
    RelativeLayout verticalAlignButton, horizontalAlignButton,moveLeftButton,moveRightButton,moveTopButton,moveBottomButton;
    LinearLayout adjustPanel,movePanel;
    /**
     * Repeat periods in milliseconds for the held-button loop. A held size button at 50 ms fires
     * about 20 times a second, and a held move button at 20 ms fires about 50 times.
     */
    int sizeRepeatDelay=50,moveRepeatDelay=20;
    /**
     * The element being edited. bindImageItem or setImageItem sets it, and the flip and rotate
     * listeners read its bitmap.
     */
    CardElement imageItem;
    /**
     * ContinuousActionRunner acts only on the six keys the long-click listeners set. Any other
     * value, including the empty string, ends the loop.
     */
    String pendingAction="";  // action repeated while a button is held down

    Handler handler;
    Context context;

    /** Constructor of class*/

    @SuppressLint("ClickableViewAccessibility")
    public ImageAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent; addView at the end attaches it at the full width.
        View view = vi.inflate(R.layout.custom_image_layout1, null);

        this.context=context;
        // A Handler built without a Looper argument binds to the constructing thread's looper, so
        // repeated actions run on the UI thread with the view.
        handler=new Handler();
        adjustPanel=view.findViewById(R.id.ll_adjust_image);
        movePanel=view.findViewById(R.id.ll_move_image);

        sizeSeekBar = view.findViewById(R.id.sb_size);
        // Size progress runs from 0 to 600 and goes unchanged to setSize; bindImageItem seeds it
        // from item.getScale().
        sizeSeekBar.setMax(600);
        sizeSeekBar.setOnSeekBarChangeListener(this);

        rotateSeekBar = view.findViewById(R.id.sb_rotate);      // here we implement seekbar
        // One step per degree, from 0 to 360, passed to setRotation.
        rotateSeekBar.setMax(360);
        rotateSeekBar.setOnSeekBarChangeListener(this);

        opacitySeekBar = view.findViewById(R.id.sb_opacity);
        // Opacity progress from 0 to 100 goes straight to setOpacity.
        opacitySeekBar.setMax(100);
        opacitySeekBar.setOnSeekBarChangeListener(this);

        increaseSizeButton = view.findViewById(R.id.rl_increase_size);
        increaseSizeButton.setOnClickListener(new IncreaseSizeClickListener());
        // A short tap calls increaseSize once, and a long press starts the repeat loop, which the
        // touch listener attached further down stops.
        increaseSizeButton.setOnLongClickListener(new IncreaseSizeLongClickListener());

         decreaseSizeButton = view.findViewById(R.id.rl_decrease_size);
         decreaseSizeButton.setOnClickListener(new DecreaseSizeClickListener());
         decreaseSizeButton.setOnLongClickListener(new DecreaseSizeLongClickListener());

         cropButton = view.findViewById(R.id.rl_crop);
         cropButton.setOnClickListener(new CropListener());

         flipHorizontalButton = view.findViewById(R.id.rl_flip_horizontal);
        flipHorizontalButton.setOnClickListener(new FlipHorizontalListener());

        flipVerticalButton = view.findViewById(R.id.rl_flip_vertical);
        flipVerticalButton.setOnClickListener(new FlipVerticalListener());

        rotateLeftButton = view.findViewById(R.id.rl_rotate_left);
        rotateLeftButton.setOnClickListener(new RotateLeftListener());

        rotateRightButton = view.findViewById(R.id.rl_rotate_right);
        rotateRightButton.setOnClickListener(new RotateRightListener());

        removeButton = view.findViewById(R.id.tv_remove);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {removeImage(); }
        });

        verticalAlignButton = view.findViewById(R.id.rl_vertical_align_center);
        verticalAlignButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { alignVerticalCenter();}
        });

        horizontalAlignButton = view.findViewById(R.id.rl_horizontal_align_center);
        horizontalAlignButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { alignHorizontalCenter(); }
        });

        adjustTab = view.findViewById(R.id.tv_adjust);
        adjustTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The selected tab is marked by this pink text colour. moveTab takes adjustTab's
                // current colours, so the copy must happen before adjustTab turns pink, or both
                // tabs would end up highlighted.
                if (moveTab.getCurrentTextColor() == Color.parseColor("#ff1d8e")) {
                    moveTab.setTextColor(adjustTab.getTextColors());
                }
                adjustTab.setTextColor(Color.parseColor("#ff1d8e"));
                adjustTab.setBackground(context.getResources().getDrawable(R.drawable.toolbarbg));
                moveTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                // Exactly one panel is shown at a time; the move tab's listener does the mirror
                // image of this.
                adjustPanel.setVisibility(View.VISIBLE);
                movePanel.setVisibility(View.GONE); }
        });

        moveTab = view.findViewById(R.id.tv_move);
        moveTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (adjustTab.getCurrentTextColor() == Color.parseColor("#ff1d8e")) {
                    adjustTab.setTextColor(moveTab.getTextColors());
                }
                moveTab.setTextColor(Color.parseColor("#ff1d8e"));
                moveTab.setBackground(context.getResources().getDrawable(R.drawable.toolbarbg));
                adjustTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                adjustPanel.setVisibility(View.GONE);
                movePanel.setVisibility(View.VISIBLE); }
        });

        moveLeftButton = view.findViewById(R.id.rl_move_left);
        moveLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { moveLeft();}
        });
        moveLeftButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                // The key is set before posting, so the first run, which post schedules with no
                // delay, already finds it. Each run then schedules the next one.
                pendingAction = "moveleft";
                handler.post(new ContinuousActionRunner());
                // Returning false leaves the long press unconsumed, so lifting the finger also
                // delivers a click, which adds one more single step.
                return false; }
        });

        moveRightButton = view.findViewById(R.id.rl_move_right);
        moveRightButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { moveRight();}
        });
        moveRightButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                pendingAction = "moveright";
                handler.post(new ContinuousActionRunner());
                return false; }
        });

        moveTopButton = view.findViewById(R.id.rl_move_top);
        moveTopButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { moveTop();}
        });
        moveTopButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                pendingAction = "movetop";
                handler.post(new ContinuousActionRunner());
                return false; }
        });

        moveBottomButton = view.findViewById(R.id.rl_move_bottom);
        moveBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { moveBottom();}
        });
        moveBottomButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                pendingAction = "movebottom";
                handler.post(new ContinuousActionRunner());
                return false; }
        });

        // Looks up the same two views again; these listeners replace the earlier ones and call the
        // same methods.
        verticalAlignButton = view.findViewById(R.id.rl_vertical_align_center);
        verticalAlignButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { alignVerticalCenter(); }
        });

        horizontalAlignButton = view.findViewById(R.id.rl_horizontal_align_center);
        horizontalAlignButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { alignHorizontalCenter();}
        });


        // Only the six repeatable buttons get this listener, since only they can start the loop
        // that onTouch stops.
        increaseSizeButton.setOnTouchListener(this);
        decreaseSizeButton.setOnTouchListener(this);
        moveLeftButton.setOnTouchListener(this);
        moveTopButton.setOnTouchListener(this);
        moveRightButton.setOnTouchListener(this);
        moveBottomButton.setOnTouchListener(this);


        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


    }

    /** Abstracts declarations*/

    public abstract void setRotatedImage(Bitmap bitmap);
    /**
     * The panel makes every change to the card through these methods; none of them is implemented
     * here.
     */
    public abstract void increaseSize();
    public abstract void decreaseSize();
    public abstract void setRotation(int rotation);
    public abstract void setFlippedImage(Bitmap bitmap);
    public abstract void moveLeft();
    public abstract void setOpacity(int opacity);
    public abstract void moveRight();
    public abstract void moveTop();
    public abstract void moveBottom();
    public abstract void alignVerticalCenter();
    public abstract void alignHorizontalCenter();
    public abstract void removeImage();
    public abstract void setSize(int size);
    public abstract void crop();

    /** Listener for the seek bars*/

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress also changes when bindImageItem calls setProgress with a different value.
        // Binding an item therefore fires setSize, setRotation and setOpacity with the item's own
        // values, because the fromUser flag is not checked.
        if(seekBar.getId()==R.id.sb_size)setSize(i);
        else if(seekBar.getId()==R.id.sb_opacity)setOpacity(i);
        else if(seekBar.getId()==R.id.sb_rotate)setRotation(i);
    }

    /**
     * Nothing happens on drag start or end; each intermediate value is applied in
     * onProgressChanged as it arrives.
     */
    public void onStartTrackingTouch(SeekBar seekBar) { }

    public void onStopTrackingTouch(SeekBar seekBar) { }


    /** Listener for increase size*/

    class IncreaseSizeClickListener implements View.OnClickListener {
        public void onClick(View v) {  increaseSize(); }
    }

    /** Listener for increase size long click*/

    class IncreaseSizeLongClickListener implements View.OnLongClickListener {
        @Override public boolean onLongClick(View view) {
            // The same pattern as the move buttons: set the key, post the first run at once, and
            // let onTouch clear the key on release.
            pendingAction = "increaseSize";
            handler.post(new ContinuousActionRunner());
            return false; }
    }

    class DecreaseSizeClickListener implements View.OnClickListener {
        public void onClick(View v) { decreaseSize(); }
    }
    /** Listener for Decrease size long click */

    class DecreaseSizeLongClickListener implements View.OnLongClickListener {
        @Override public boolean onLongClick(View view) {
            pendingAction = "decreaseSize";
            handler.post(new ContinuousActionRunner());
            return false; }
    }


    /** Listener for crop*/

    class CropListener implements View.OnClickListener {
        public void onClick(View v) { crop(); }
    }
    /** TO Flip horizontally image*/

    class FlipHorizontalListener implements View.OnClickListener {
        public void onClick(View v) {
            Matrix matrix = new Matrix();
            // A negative x scale mirrors the columns. createBitmap shifts the result back into
            // place, so a 300×200 bitmap stays 300×200.
            matrix.preScale(-1, 1);
            Bitmap source = imageItem.getBitmap();
            Bitmap flippedImage = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
            setFlippedImage(flippedImage);
        }
    }
    /*** TO Flip vertically image*/

    class FlipVerticalListener implements View.OnClickListener {
        public void onClick(View v) {
            Matrix matrix = new Matrix();
            // A negative y scale mirrors the rows top to bottom. As with the horizontal flip, a
            // 300×200 bitmap stays 300×200.
            matrix.preScale(1, -1);
            Bitmap source = imageItem.getBitmap();
            Bitmap flippedImage = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
            setFlippedImage(flippedImage);
        }
    }

    /***TO Rotate image left*/

    class RotateLeftListener implements View.OnClickListener {
        public void onClick(View v) {
            Matrix matrix = new Matrix();
            // A quarter turn swaps the dimensions: a 300×200 source gives a 200×300 bitmap. -90
            // turns counter-clockwise on screen, because y grows downward.
            matrix.postRotate(-90);
            Bitmap source = imageItem.getBitmap();
            Bitmap rotatedImage = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
            setRotatedImage(rotatedImage);
        }
    }
    /***TO Rotate image right*/

    class RotateRightListener implements View.OnClickListener {
        public void onClick(View v) {
            Matrix matrix = new Matrix();
            // 90 turns clockwise on screen, and width and height swap just as in the left turn.
            matrix.postRotate(90);
            Bitmap source = imageItem.getBitmap();
            Bitmap rotatedImage = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
            setRotatedImage(rotatedImage);
        }
    }

    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        // The loop stops by clearing the key: the runner already queued then matches no branch and
        // posts nothing more. Returning false lets the button still receive its click and
        // long-click events.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) { if(!pendingAction.equals("")) pendingAction=""; }
        return false;
    }

    /**
     * Each run does one step for the current key and posts a new runner after that action's delay.
     * Holding increase size for one second gives about 20 increaseSize calls, and a held move
     * button gives about 50 calls to its move method.
     */
    class ContinuousActionRunner implements Runnable {
        @Override public void run() {
            if(pendingAction.equals("increaseSize")){
                increaseSize();
                handler.postDelayed(new ContinuousActionRunner(), sizeRepeatDelay);
            }
            else if(pendingAction.equals("decreaseSize")){
                decreaseSize();
                handler.postDelayed(new ContinuousActionRunner(), sizeRepeatDelay);
            }
            else if(pendingAction.equals("moveleft")){
                moveLeft();
                handler.postDelayed(new ContinuousActionRunner(), moveRepeatDelay);
            }
            else if(pendingAction.equals("movetop")){
                moveTop();
                handler.postDelayed(new ContinuousActionRunner(), moveRepeatDelay);
            }
            else if(pendingAction.equals("moveright")){
                moveRight();
                handler.postDelayed(new ContinuousActionRunner(), moveRepeatDelay);
            }
            else if(pendingAction.equals("movebottom")){
                moveBottom();
                handler.postDelayed(new ContinuousActionRunner(),moveRepeatDelay);
            }
        }
    }

    /*** TO the bind image item*/

    public void bindImageItem(CardElement item) {   //attach imageItem and sync the seek bars with it
        // A null item leaves the previous imageItem and the seek bar positions as they were.
        if(item!=null){
            imageItem = item;
            sizeSeekBar.setProgress(item.getScale());
            // The cast drops the fraction, so a rotation of 45.7 shows as 45.
            rotateSeekBar.setProgress((int) item.getRotation());
            opacitySeekBar.setProgress(item.getOpacity());
        }
    }
    public void setImageItem(CardElement item){
        // Unlike bindImageItem, this accepts null and does not move the seek bars to match the new
        // element.
        imageItem = item;
    }
}
