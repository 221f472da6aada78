/*
 * Builds an image-editing control panel from an inflated layout and passes each button and slider
 * to abstract hooks that a subclass implements for the bound CardElement. Sliders feed scale,
 * rotation and opacity through onProgressChanged. The flip and rotate buttons build a transformed
 * copy of the element's bitmap and hand it to applyFlippedBitmap or applyRotatedBitmap. The size
 * and move buttons repeat while held: a long click stores a command name in pendingAction and
 * posts a MoveRepeater, which reruns the hook and reposts itself until onTouch clears the command
 * on release or cancel. Two tabs switch between the adjust panel and the move panel.
 */
package app.jalradex.visitingcardcreator.Activities;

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

/**
 * A subclass must supply every abstract hook, and an element must be bound before the flip or
 * rotate buttons are used, because those read cardImage's bitmap directly.
 */
public abstract class ImageEditLayout extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
   public RelativeLayout decreaseSizeButton;
   public SeekBar sizeSeekBar;
   public RelativeLayout increaseSizeButton;
   public RelativeLayout flipVerticalButton;
   public RelativeLayout flipHorizontalButton;
   public RelativeLayout rotateLeftButton;
   public RelativeLayout rotateRightButton;
   public SeekBar rotateSeekBar;
   public RelativeLayout cropButton;
   public TextView removeButton;
   public SeekBar opacitySeekBar;
   public RelativeLayout verticalAlignButton;
   public RelativeLayout horizontalAlignButton;
   public Context context;
   public TextView moveTab;
   public TextView adjustTab;
   public LinearLayout adjustPanel;
   public LinearLayout movePanel;
   public RelativeLayout moveLeftButton;
   public RelativeLayout moveRightButton;
   public RelativeLayout moveTopButton;
   public RelativeLayout moveBottomButton;
    /**
     * Milliseconds between repeats of a held size button; at 50 ms, holding for one second gives
     * about 20 size steps after the immediate first one.
     */
    public int sizeDelay = 50;
    /**
     * Milliseconds between repeats of a held move button; 20 ms gives roughly 50 moves per second
     * of holding, so moving repeats faster than resizing.
     */
    public int moveDelay = 20;
    /**
     * Name of the command a held button repeats; the empty string means nothing repeats, and
     * MoveRepeater stops rescheduling itself when this holds none of its six known names.
     */
    public String pendingAction = "";
    /**
     * Element being edited; it stays null until bindCardImage or assignCardImage sets it.
     */
    public CardElement cardImage;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the view,
     * and the MoveRepeater tasks run there one after another.
     */
    public Handler handler;

    public ImageEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and attached by addView at the end, which gives it the full width.
        View v = mInflater.inflate(R.layout.custom_square_vertical_image_layout1, null);
        this.context = context;
        handler = new Handler();
        adjustPanel =  v.findViewById(R.id.ll_adjust_image);
        movePanel = v.findViewById(R.id.ll_move_image);
        sizeSeekBar =  v.findViewById(R.id.sb_size);
        // Slider ranges are size 0 to 600, rotation 0 to 360 and opacity 0 to 100, and the
        // progress value reaches the apply hooks without any conversion.
        sizeSeekBar.setMax(600);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        rotateSeekBar =  v.findViewById(R.id.sb_rotate);
        rotateSeekBar.setMax(360);
        rotateSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar =  v.findViewById(R.id.sb_opacity);
        opacitySeekBar.setMax(100);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        increaseSizeButton = v.findViewById(R.id.rl_increase_size);
        // A tap runs one size step, and a long press starts the repeat loop through pendingAction.
        increaseSizeButton.setOnClickListener(new ImageEditLayout.IncreaseSizeClick());
        increaseSizeButton.setOnLongClickListener(new ImageEditLayout.IncreaseSizeLongClick());
        decreaseSizeButton =  v.findViewById(R.id.rl_decrease_size);
        decreaseSizeButton.setOnClickListener(new ImageEditLayout.DecreaseSizeClick());
        decreaseSizeButton.setOnLongClickListener(new ImageEditLayout.DecreaseSizeLongClick());
        cropButton = v.findViewById(R.id.rl_crop);
        cropButton.setOnClickListener(new ImageEditLayout.CropClick());
        flipHorizontalButton = v.findViewById(R.id.rl_flip_horizontal);
        flipHorizontalButton.setOnClickListener(new ImageEditLayout.FlipHorizontalClick());
        flipVerticalButton =  v.findViewById(R.id.rl_flip_vertical);
        flipVerticalButton.setOnClickListener(new ImageEditLayout.FlipVerticalClick());
        rotateLeftButton = v.findViewById(R.id.rl_rotate_left);
        rotateLeftButton.setOnClickListener(new ImageEditLayout.RotateLeftClick());
        rotateRightButton = v.findViewById(R.id.rl_rotate_right);
        rotateRightButton.setOnClickListener(new ImageEditLayout.RotateRightClick());

        removeButton = v.findViewById(R.id.tv_remove);
        removeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageEditLayout.this.removeImage();
            }
        });
        verticalAlignButton = v.findViewById(R.id.rl_vertical_align_center);
        verticalAlignButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageEditLayout.this.alignVerticalCenter();
            }
        });
        horizontalAlignButton = v.findViewById(R.id.rl_horizontal_align_center);
        horizontalAlignButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageEditLayout.this.alignHorizontalCenter();
            }
        });

        // The tab handlers only read the other tab when clicked, so it is fine that moveTab is
        // assigned after this listener is set.
        adjustTab = v.findViewById(R.id.tv_adjust);
        adjustTab.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // If the move tab currently shows the accent color, it takes the adjust tab's
                // color state list, which is read here before the adjust tab is recolored on the
                // next step; doing these in the other order would copy the accent instead.
                if (moveTab.getCurrentTextColor() == Color.parseColor("#ff1d8e")) {
                    moveTab.setTextColor(ImageEditLayout.this.adjustTab.getTextColors());
                }
                ImageEditLayout.this.adjustTab
                        .setTextColor(Color.parseColor("#ff1d8e"));
                ImageEditLayout.this.adjustTab
                        .setBackground(context.getResources()
                                .getDrawable(R.drawable.toolbarbg));
                // The move tab loses the toolbar background and its panel is hidden, so only one
                // of the two panels shows at a time.
                moveTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                adjustPanel.setVisibility(VISIBLE);
                movePanel.setVisibility(GONE);
            }
        });
        moveTab = v.findViewById(R.id.tv_move);
        moveTab.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Mirror of the adjust tab handler with the two tabs and panels swapped.
                if (adjustTab.getCurrentTextColor() == Color.parseColor("#ff1d8e")) {
                    adjustTab.setTextColor(ImageEditLayout.this.moveTab.getTextColors());
                }
                ImageEditLayout.this.moveTab
                        .setTextColor(Color.parseColor("#ff1d8e"));
                ImageEditLayout.this.moveTab
                        .setBackground(context.getResources()
                                .getDrawable(R.drawable.toolbarbg));
                adjustTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                adjustPanel.setVisibility(GONE);
                movePanel.setVisibility(VISIBLE);
            }
        });
        moveLeftButton =  v.findViewById(R.id.rl_move_left);
        moveLeftButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageEditLayout.this.moveLeft();
            }
        });
        // A long press stores the command and posts a MoveRepeater that runs at once; returning
        // false leaves the long click unconsumed.
        moveLeftButton.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                ImageEditLayout.this.pendingAction = "moveleft";
                handler.post(new MoveRepeater());
                return false;
            }
        });
        moveRightButton =  v.findViewById(R.id.rl_move_right);
        moveRightButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageEditLayout.this.moveRight();
            }
        });
        moveRightButton.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                ImageEditLayout.this.pendingAction = "moveright";
                handler.post(new MoveRepeater());
                return false;
            }
        });
        moveTopButton =  v.findViewById(R.id.rl_move_top);
        moveTopButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageEditLayout.this.moveUp();
            }
        });
        moveTopButton.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                ImageEditLayout.this.pendingAction = "movetop";
                handler.post(new MoveRepeater());
                return false;
            }
        });
        moveBottomButton =  v.findViewById(R.id.rl_move_bottom);
        moveBottomButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageEditLayout.this.moveDown();
            }
        });
        moveBottomButton.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                ImageEditLayout.this.pendingAction = "movebottom";
                handler.post(new MoveRepeater());
                return false;
            }
        });
        verticalAlignButton =  v.findViewById(R.id.rl_vertical_align_center);
        verticalAlignButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageEditLayout.this.alignVerticalCenter();
            }
        });
        horizontalAlignButton = v.findViewById(R.id.rl_horizontal_align_center);
        horizontalAlignButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageEditLayout.this.alignHorizontalCenter();
            }
        });
        // The same touch listener on all six repeatable buttons ends any running repeat when the
        // finger lifts or the gesture is cancelled.
        increaseSizeButton.setOnTouchListener(this);
        decreaseSizeButton.setOnTouchListener(this);
        moveLeftButton.setOnTouchListener(this);
        moveTopButton.setOnTouchListener(this);
        moveRightButton.setOnTouchListener(this);
        moveBottomButton.setOnTouchListener(this);

        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The panel only calls the abstract hooks below; each subclass decides how the element
     * actually changes.
     */
    public abstract void alignHorizontalCenter();

    public abstract void alignVerticalCenter();

    public abstract void crop();

    public abstract void decreaseSize();

    /**
     * Receives a new mirrored bitmap with the same width and height as the element's current one.
     */
    public abstract void applyFlippedBitmap(Bitmap bitmap);

    public abstract void increaseSize();

    public abstract void moveDown();

    public abstract void moveLeft();

    /**
     * This runs for user drags and for setProgress calls alike, because the fromUser flag is
     * ignored; for example, dragging the size slider to 300 calls applyScale(300).
     */
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (seekBar.getId() == R.id.sb_size) {
            applyScale(i);
        } else if (seekBar.getId() == R.id.sb_opacity) {
            applyOpacity(i);
        } else if (seekBar.getId() == R.id.sb_rotate) {
            applyRotation(i);
        }
    }

    public abstract void moveRight();

    public abstract void moveUp();

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public abstract void applyOpacity(int opacity);

    public abstract void removeImage();

    /**
     * Receives a new bitmap turned a quarter turn either way, so its width and height are swapped.
     */
    public abstract void applyRotatedBitmap(Bitmap bitmap);

    public abstract void applyRotation(int rotation);

    public abstract void applyScale(int scale);

    /**
     * ACTION_UP is 1 and ACTION_CANCEL is 3. Clearing pendingAction on either one ends the loop,
     * because the next MoveRepeater run matches no command and posts nothing further. Returning
     * false lets the button keep handling the touch itself, so its click and long click still
     * fire.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 1 || event.getAction() == 3) {
            if (!pendingAction.equals("")) {
                pendingAction = "";
            }
        }
        return false;
    }

    /**
     * Loads the element and moves the sliders to its values; each setProgress that changes a value
     * calls onProgressChanged and so the matching apply hook. A null image leaves cardImage and
     * the sliders as they were. A value beyond a slider's maximum is clamped, so a scale of 700
     * shows as 600.
     */
    public void bindCardImage(CardElement image) {
        if (image != null) {
            cardImage = image;
            sizeSeekBar.setProgress(image.getScale());
            // The cast drops the fraction, so a rotation of 45.7 becomes 45.
            rotateSeekBar.setProgress((int) image.getRotation());
            opacitySeekBar.setProgress(image.getOpacity());
        }
    }

    /**
     * Sets the element without moving the sliders and, unlike bindCardImage, accepts null.
     */
    public void assignCardImage(CardElement image) {
        this.cardImage = image;
    }

    class DecreaseSizeClick implements OnClickListener {
        DecreaseSizeClick() {
        }

        public void onClick(View v) {
            ImageEditLayout.this.decreaseSize();
        }
    }

    /**
     * A long press on the decrease button starts the repeat loop with the decreaseSize command.
     */
    class DecreaseSizeLongClick implements OnLongClickListener {
        DecreaseSizeLongClick() {
        }

        public boolean onLongClick(View v) {
            ImageEditLayout.this.pendingAction = "decreaseSize";
            handler.post(new MoveRepeater());
            return false;
        }
    }

    class FlipHorizontalClick implements OnClickListener {
        FlipHorizontalClick() {
        }

        public void onClick(View v) {
            // Scaling x by -1 mirrors the bitmap left to right into a new bitmap of the same size.
            // This needs a bound cardImage that holds a bitmap.
            Matrix matrix = new Matrix();
            matrix.preScale(-1.0F, 1.0F);
            Bitmap bitmap = ImageEditLayout.this.cardImage.getBitmap();
            ImageEditLayout.this.applyFlippedBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false));
        }
    }

    class FlipVerticalClick implements OnClickListener {
        FlipVerticalClick() {
        }

        public void onClick(View v) {
            // Scaling y by -1 mirrors the bitmap top to bottom into a new bitmap of the same size.
            Matrix matrix = new Matrix();
            matrix.preScale(1.0F, -1.0F);
            Bitmap bitmap = ImageEditLayout.this.cardImage.getBitmap();
            ImageEditLayout.this.applyFlippedBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false));
        }
    }

    class IncreaseSizeClick implements OnClickListener {
        IncreaseSizeClick() {
        }

        public void onClick(View v) {
            ImageEditLayout.this.increaseSize();
        }
    }

    class IncreaseSizeLongClick implements OnLongClickListener {
        IncreaseSizeLongClick() {
        }

        public boolean onLongClick(View v) {
            ImageEditLayout.this.pendingAction = "increaseSize";
            handler.post(new MoveRepeater());
            return false;
        }
    }

    class CropClick implements OnClickListener {
        CropClick() {
        }

        public void onClick(View v) {
            ImageEditLayout.this.crop();
        }
    }

    /**
     * Rotates a copy of the element's bitmap; createBitmap fits the turned result into a new
     * bitmap, so a 200 by 100 image becomes 100 by 200.
     */
    class RotateLeftClick implements OnClickListener {
        RotateLeftClick() {
        }

        public void onClick(View v) {
            Matrix matrix = new Matrix();
            // Negative degrees turn counterclockwise in screen coordinates, where y grows
            // downward.
            matrix.postRotate(-90.0F);
            Bitmap bitmap = ImageEditLayout.this.cardImage.getBitmap();
            ImageEditLayout.this.applyRotatedBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false));
        }
    }

    /**
     * Same as RotateLeftClick but with +90 degrees, a clockwise quarter turn.
     */
    class RotateRightClick implements OnClickListener {
        RotateRightClick() {
        }

        public void onClick(View view) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90.0F);
            Bitmap bitmap = ImageEditLayout.this.cardImage.getBitmap();
            ImageEditLayout.this.applyRotatedBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false));
        }
    }

    /**
     * One step of a held-button repeat: it runs the hook named by pendingAction, then schedules a
     * fresh instance after sizeDelay or moveDelay. The chain ends only when pendingAction no
     * longer matches any of the six names, which onTouch causes on release.
     */
    class MoveRepeater implements Runnable {
        MoveRepeater() {
        }

        public void run() {
            // The names must match exactly the ones the long-click handlers store, letter for
            // letter, or the step does nothing.
            if (pendingAction
                    .equals("increaseSize")) {
                ImageEditLayout.this.increaseSize();
                handler.postDelayed(new MoveRepeater(), sizeDelay);
            } else if (pendingAction
                    .equals("decreaseSize")) {
                ImageEditLayout.this.decreaseSize();
                handler.postDelayed(new MoveRepeater(), sizeDelay);
            } else if (pendingAction
                    .equals("moveleft")) {
                ImageEditLayout.this.moveLeft();
                handler.postDelayed(new MoveRepeater(), moveDelay);
            } else if (pendingAction
                    .equals("movetop")) {
                ImageEditLayout.this.moveUp();
                handler.postDelayed(new MoveRepeater(), moveDelay);
            } else if (pendingAction
                    .equals("moveright")) {
                ImageEditLayout.this.moveRight();
                handler.postDelayed(new MoveRepeater(), moveDelay);
            } else if (pendingAction
                    .equals("movebottom")) {
                ImageEditLayout.this.moveDown();
                handler.postDelayed(new MoveRepeater(), moveDelay);
            }
        }
    }
}
