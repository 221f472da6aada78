/*
 * Provides a panel of text-editing controls that mirror one CardElement's properties and pass each
 * change to abstract callbacks that a subclass implements. The constructor inflates the layout,
 * sets each SeekBar's range, and wires the buttons, tabs, switches and bars; bindTextItem later
 * pushes an element's current values into those controls. The adjust, move and shadow tabs choose
 * which of three sub-panels is visible. Holding a size or move button starts a RepeatRunnable
 * chain on the handler that keeps calling the matching callback while pendingAction names it, and
 * onTouch ends the chain by clearing pendingAction on release or cancel.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardElement;

/**
 * Covers the raw visibility ints 0 and 8 passed to setVisibility below in place of named
 * constants.
 */
@SuppressLint("WrongConstant")
public abstract class TextEditorPanel extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    Context context;
    LinearLayout adjustPanel;
    LinearLayout movePanel;
    LinearLayout shadowPanel;
    SeekBar fontSizeSeek;
    SeekBar opacitySeek;
    SeekBar rotateSeek;
    SeekBar shadowRadiusSeek;
    SeekBar shadowXSeek;
    SeekBar shadowYSeek;
    SeekBar thicknessSeek;
    RelativeLayout alignLeftButton;
    RelativeLayout alignCenterButton;
    RelativeLayout alignRightButton;
    RelativeLayout underlineButton;
    RelativeLayout fontSizeMinusButton;
    RelativeLayout fontSizePlusButton;
    RelativeLayout moveLeftButton;
    RelativeLayout moveRightButton;
    RelativeLayout moveTopButton;
    RelativeLayout moveBottomButton;
    RelativeLayout verticalCenterButton;
    RelativeLayout horizontalCenterButton;
    LinearLayout duplicateLayerButton;
    TextView adjustTab;
    TextView moveTab;
    TextView shadowTab;
    TextView removeTab;
    TextView editTab;
    TextView strokeColorText;
    TextView shadowColorText;
    Switch strokeSwitch;
    Switch shadowSwitch;
    /**
     * Created in the constructor with the constructing thread's Looper, so repeat steps run on the
     * thread that built the panel.
     */
    Handler handler;
    /**
     * Milliseconds between font-size steps while a size button is held; 50 ms gives about 20 steps
     * per second.
     */
    int sizeRepeatDelay = 50;
    /**
     * Milliseconds between move steps while a move button is held; 20 ms gives about 50 steps per
     * second.
     */
    int moveRepeatDelay = 20;
    /**
     * Names the long-press action that RepeatRunnable keeps repeating; empty means no chain is
     * running. Only this value ends the chain, so any new action string also needs a branch in
     * RepeatRunnable.run.
     */
    String pendingAction = "";
    /**
     * Element last passed to bindTextItem with a non-null value; null until then.
     */
    CardElement textItem;

    class MoveRightClick implements View.OnClickListener {
        MoveRightClick() {
        }

        public void onClick(View view) {
            TextEditorPanel.this.moveRight();
        }
    }

    class MoveRightLongClick implements View.OnLongClickListener {
        MoveRightLongClick() {
        }

        /**
         * The action is set before posting so the first run already performs a step. Returning
         * false leaves the long press unconsumed, so the click listener also runs once on release
         * and adds one more step.
         */
        public boolean onLongClick(View view) {
            TextEditorPanel.this.pendingAction = "moveright";
            TextEditorPanel.this.handler.post(new RepeatRunnable());
            return false;
        }
    }

    public abstract void alignHorizontalCenter();

    public abstract void alignVerticalCenter();

    public abstract void decreaseFontSize();

    public abstract void duplicateLayer();

    public abstract void editText();

    public abstract void increaseFontSize();

    public abstract void moveBottom();

    public abstract void moveLeft();

    public abstract void moveRight();

    public abstract void moveTop();

    /**
     * Receives the raw bar position, 0–200.
     */
    public abstract void onFontSizeChanged(int i);

    public abstract void onOpacityChanged(int i);

    public abstract void onRotateChanged(int i);

    /**
     * Only called with 1–25, because onProgressChanged drops position 0.
     */
    public abstract void onShadowRadiusChanged(int i);

    public abstract void onShadowXChanged(int i);

    public abstract void onShadowYChanged(int i);

    /**
     * Receives 1–14, because position 0 is raised to 1 before the call.
     */
    public abstract void onThicknessChanged(int i);

    /**
     * The align buttons pass 3 for left, 1 for center and 5 for right.
     */
    public abstract void alignText(int align);

    public abstract void onShadowToggled(boolean isChecked);

    public abstract void onStrokeToggled(boolean isChecked);

    public abstract void openShadowColorPicker();

    public abstract void openStrokeColorPicker();

    public abstract void removeText();

    public abstract void toggleUnderline();

    public TextEditorPanel(final Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // Inflated without a parent, so the XML root's layout params are not applied; the view is
        // attached by the final addView.
        View view = ((LayoutInflater) ctx.getSystemService("layout_inflater")).inflate(R.layout.custom_text_layout1, null);
        this.context = ctx;
        this.handler = new Handler();
        this.adjustPanel = (LinearLayout) view.findViewById(R.id.ll_adjust_text);
        this.movePanel = (LinearLayout) view.findViewById(R.id.ll_move_text);
        this.shadowPanel = (LinearLayout) view.findViewById(R.id.ll_shadow);
        this.fontSizeSeek = (SeekBar) view.findViewById(R.id.sb_font_size);
        // These maxima bound every value the progress callbacks can report, for example rotation
        // 0–360 and opacity 0–100.
        this.fontSizeSeek.setMax(200);
        // All seven bars share this panel as listener, and onProgressChanged tells them apart by
        // view id.
        this.fontSizeSeek.setOnSeekBarChangeListener(this);
        this.rotateSeek = (SeekBar) view.findViewById(R.id.sb_rotate);
        this.rotateSeek.setMax(360);
        this.rotateSeek.setOnSeekBarChangeListener(this);
        this.opacitySeek = (SeekBar) view.findViewById(R.id.sb_opacity);
        this.opacitySeek.setMax(100);
        this.opacitySeek.setOnSeekBarChangeListener(this);
        this.shadowRadiusSeek = (SeekBar) view.findViewById(R.id.sb_shadow_radius);
        this.shadowRadiusSeek.setMax(25);
        this.shadowRadiusSeek.setOnSeekBarChangeListener(this);
        this.shadowXSeek = (SeekBar) view.findViewById(R.id.sb_shadow_x);
        this.shadowXSeek.setMax(25);
        this.shadowXSeek.setOnSeekBarChangeListener(this);
        this.shadowYSeek = (SeekBar) view.findViewById(R.id.sb_shadow_y);
        this.shadowYSeek.setMax(25);
        this.shadowYSeek.setOnSeekBarChangeListener(this);
        this.thicknessSeek = (SeekBar) view.findViewById(R.id.sb_thickness);
        this.thicknessSeek.setMax(14);
        this.thicknessSeek.setOnSeekBarChangeListener(this);
        this.alignLeftButton = (RelativeLayout) view.findViewById(R.id.rl_align_left);
        this.alignLeftButton.setOnClickListener(new AlignLeftClick());
        this.alignCenterButton = (RelativeLayout) view.findViewById(R.id.rl_align_center);
        this.alignCenterButton.setOnClickListener(new AlignCenterClick());
        this.alignRightButton = (RelativeLayout) view.findViewById(R.id.rl_align_right);
        this.alignRightButton.setOnClickListener(new AlignRightClick());
        this.underlineButton = (RelativeLayout) view.findViewById(R.id.rl_underline);
        this.underlineButton.setOnClickListener(new UnderlineClick());
        this.fontSizeMinusButton = (RelativeLayout) view.findViewById(R.id.rl_font_size_minus);
        this.fontSizeMinusButton.setOnClickListener(new TextSizeDecreaseClick());
        // Each repeating button gets a click listener for one step, a long-click listener to start
        // the repeat chain, and later a touch listener to stop it.
        this.fontSizeMinusButton.setOnLongClickListener(new TextSizeDecreaseLongClick());
        this.fontSizePlusButton = (RelativeLayout) view.findViewById(R.id.rl_font_size_plus);
        this.fontSizePlusButton.setOnClickListener(new TextSizeIncreaseClick());
        this.fontSizePlusButton.setOnLongClickListener(new TextSizeIncreaseLongClick());
        this.moveLeftButton = (RelativeLayout) view.findViewById(R.id.rl_move_left);
        this.moveLeftButton.setOnClickListener(new MoveLeftClick());
        this.moveLeftButton.setOnLongClickListener(new MoveLeftLongClick());
        this.moveRightButton = (RelativeLayout) view.findViewById(R.id.rl_move_right);
        this.moveRightButton.setOnClickListener(new MoveRightClick());
        this.moveRightButton.setOnLongClickListener(new MoveRightLongClick());
        this.moveTopButton = (RelativeLayout) view.findViewById(R.id.rl_move_top);
        this.moveTopButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextEditorPanel.this.moveTop();
            }
        });
        this.moveTopButton.setOnLongClickListener(new MoveTopLongClick());
        this.moveBottomButton = (RelativeLayout) view.findViewById(R.id.rl_move_bottom);
        this.moveBottomButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextEditorPanel.this.moveBottom();
            }
        });
        this.moveBottomButton.setOnLongClickListener(new MoveBottomLongClick());
        this.verticalCenterButton = (RelativeLayout) view.findViewById(R.id.rl_vertical_align_center);
        this.verticalCenterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextEditorPanel.this.alignVerticalCenter();
            }
        });
        this.horizontalCenterButton = (RelativeLayout) view.findViewById(R.id.rl_horizontal_align_center);
        this.horizontalCenterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextEditorPanel.this.alignHorizontalCenter();
            }
        });
        this.duplicateLayerButton = (LinearLayout) view.findViewById(R.id.ll_duplicate_layer);
        this.duplicateLayerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextEditorPanel.this.duplicateLayer();
            }
        });
        // onTouch sees the release that ends a long-press chain; it returns false, so the view
        // still handles the click and long click itself.
        this.fontSizeMinusButton.setOnTouchListener(this);
        this.fontSizePlusButton.setOnTouchListener(this);
        this.moveLeftButton.setOnTouchListener(this);
        this.moveRightButton.setOnTouchListener(this);
        this.moveTopButton.setOnTouchListener(this);
        this.moveBottomButton.setOnTouchListener(this);
        this.adjustTab = (TextView) view.findViewById(R.id.tv_adjust);
        // Each tab highlights itself, resets the other two tabs to white, and shows only its own
        // sub-panel: 0 is View.VISIBLE and 8 is View.GONE.
        this.adjustTab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TextEditorPanel.this.adjustTab.setBackground(TextEditorPanel.this.context.getResources().getDrawable(R.drawable.toolbarbg));
                TextEditorPanel.this.moveTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextEditorPanel.this.shadowTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextEditorPanel.this.adjustPanel.setVisibility(0);
                TextEditorPanel.this.movePanel.setVisibility(8);
                TextEditorPanel.this.shadowPanel.setVisibility(8);
            }
        });
        this.moveTab = (TextView) view.findViewById(R.id.tv_move);
        this.moveTab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TextEditorPanel.this.moveTab.setBackground(TextEditorPanel.this.context.getResources().getDrawable(R.drawable.toolbarbg));
                TextEditorPanel.this.adjustTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextEditorPanel.this.shadowTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextEditorPanel.this.adjustPanel.setVisibility(8);
                TextEditorPanel.this.movePanel.setVisibility(0);
                TextEditorPanel.this.shadowPanel.setVisibility(8);
            }
        });
        this.shadowTab = (TextView) view.findViewById(R.id.tv_shadow);
        this.shadowTab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TextEditorPanel.this.shadowTab.setBackground(TextEditorPanel.this.context.getResources().getDrawable(R.drawable.toolbarbg));
                TextEditorPanel.this.adjustTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextEditorPanel.this.moveTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextEditorPanel.this.adjustPanel.setVisibility(8);
                TextEditorPanel.this.movePanel.setVisibility(8);
                TextEditorPanel.this.shadowPanel.setVisibility(0);
            }
        });
        // Looked up again and given a new listener, which replaces the UnderlineClick set earlier;
        // both call toggleUnderline.
        this.underlineButton = (RelativeLayout) view.findViewById(R.id.rl_underline);
        this.underlineButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TextEditorPanel.this.toggleUnderline();
            }
        });
        this.removeTab = (TextView) view.findViewById(R.id.tv_remove);
        this.removeTab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The remove and edit tabs swap the border and toolbarbg backgrounds between them
                // before calling their callback.
                TextEditorPanel.this.removeTab.setBackground(TextEditorPanel.this.context.getResources().getDrawable(R.drawable.border));
                TextEditorPanel.this.editTab.setBackground(TextEditorPanel.this.context.getResources().getDrawable(R.drawable.toolbarbg));
                TextEditorPanel.this.removeText();
            }
        });
        this.editTab = (TextView) view.findViewById(R.id.tv_edit);
        this.editTab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TextEditorPanel.this.editTab.setBackground(TextEditorPanel.this.context.getResources().getDrawable(R.drawable.border));
                TextEditorPanel.this.removeTab.setBackground(TextEditorPanel.this.context.getResources().getDrawable(R.drawable.toolbarbg));
                TextEditorPanel.this.editText();
            }
        });
        this.strokeColorText = (TextView) view.findViewById(R.id.tv_stroke_color);
        this.strokeColorText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TextEditorPanel.this.openStrokeColorPicker();
            }
        });
        this.shadowColorText = (TextView) view.findViewById(R.id.tv_shadow_color);
        this.shadowColorText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TextEditorPanel.this.openShadowColorPicker();
            }
        });
        this.strokeSwitch = (Switch) view.findViewById(R.id.sw_stroke);
        // setChecked in bindTextItem also fires this listener whenever the bound value differs
        // from the switch's current state, so binding can call onStrokeToggled.
        this.strokeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TextEditorPanel.this.onStrokeToggled(isChecked);
            }
        });
        this.shadowSwitch = (Switch) view.findViewById(R.id.sw_shadow);
        this.shadowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TextEditorPanel.this.onShadowToggled(isChecked);
            }
        });
        addView(view);
    }

    /**
     * A null element is ignored and the previous binding stays. setProgress here fires
     * onProgressChanged whenever a bar's value changes, so binding also runs the subclass's change
     * callbacks with the element's own values.
     */
    public void bindTextItem(CardElement textItem) {
        if (textItem != null) {
            this.textItem = textItem;
            // SeekBar clamps to its 0–200 range, so a stored size of 250 is shown as 200.
            this.fontSizeSeek.setProgress(textItem.getTextSize());
            // The cast drops the fraction, so 45.7 degrees shows as 45; a negative angle clamps to
            // 0.
            this.rotateSeek.setProgress((int) textItem.getRotation());
            this.opacitySeek.setProgress(textItem.getOpacity());
            if (textItem.isStroked()) {
                this.strokeSwitch.setChecked(textItem.isStroked());
                this.strokeColorText.setVisibility(0);
                this.strokeColorText.setBackgroundColor(textItem.getStrokeColor());
                this.thicknessSeek.setEnabled(true);
                // When stroke is on, the element's own width is raised to at least 1, the same
                // floor onProgressChanged applies to the thickness bar.
                if (textItem.getStrokeWidth() < 1) {
                    textItem.setStrokeWidth(1);
                }
            } else {
                this.strokeColorText.setBackgroundColor(textItem.getStrokeColor());
                this.strokeSwitch.setChecked(textItem.isStroked());
                this.strokeColorText.setVisibility(8);
                this.thicknessSeek.setEnabled(false);
            }
            // Runs in both branches, so a disabled thickness bar still shows the stored width.
            this.thicknessSeek.setProgress(textItem.getStrokeWidth());
            if (textItem.isShadowed()) {
                this.shadowSwitch.setChecked(textItem.isShadowed());
                this.shadowColorText.setVisibility(0);
                this.shadowColorText.setBackgroundColor(textItem.getShadowColor());
                this.shadowRadiusSeek.setEnabled(true);
                this.shadowXSeek.setEnabled(true);
                this.shadowYSeek.setEnabled(true);
                this.shadowRadiusSeek.setProgress((int) textItem.getShadowWidth());
                this.shadowXSeek.setProgress((int) textItem.getShadowX());
                this.shadowYSeek.setProgress((int) textItem.getShadowY());
                return;
            }
            // With shadow off, the three shadow bars keep the positions from the previous binding
            // and are only disabled.
            this.shadowSwitch.setChecked(textItem.isShadowed());
            this.shadowColorText.setVisibility(8);
            this.shadowRadiusSeek.setEnabled(false);
            this.shadowXSeek.setEnabled(false);
            this.shadowYSeek.setEnabled(false);
        }
    }

    /**
     * fromUser is not checked, so programmatic setProgress calls from bindTextItem reach the
     * callbacks exactly like drags do.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.sb_font_size) {
            onFontSizeChanged(progress);
        } else if (seekBar.getId() == R.id.sb_rotate) {
            onRotateChanged(progress);
        } else if (seekBar.getId() == R.id.sb_opacity) {
            onOpacityChanged(progress);
        } else if (seekBar.getId() == R.id.sb_shadow_radius) {
            // A radius of 0 is never forwarded, so dragging to the far left leaves the last
            // positive radius in effect.
            if (progress > 0) {
                onShadowRadiusChanged(progress);
            }
        } else if (seekBar.getId() == R.id.sb_shadow_x) {
            onShadowXChanged(progress);
        } else if (seekBar.getId() == R.id.sb_shadow_y) {
            onShadowYChanged(progress);
        } else if (seekBar.getId() == R.id.sb_thickness) {
            // Position 0 is sent as 1, so the callback never gets a zero thickness.
            if (progress < 1) {
                progress = 1;
            }
            onThicknessChanged(progress);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP and 3 is ACTION_CANCEL; clearing pendingAction on either makes the
        // next RepeatRunnable.run match no branch and post nothing, which ends the chain.
        // Returning false keeps the view's own click and long-click handling.
        if ((motionEvent.getAction() == 1 || motionEvent.getAction() == 3) && !this.pendingAction.equals("")) {
            this.pendingAction = "";
        }
        return false;
    }

    class UnderlineClick implements OnClickListener {
        UnderlineClick() {
        }

        public void onClick(View view) {
            TextEditorPanel.this.toggleUnderline();
        }
    }

    class AlignLeftClick implements OnClickListener {
        AlignLeftClick() {
        }

        public void onClick(View view) {
            TextEditorPanel.this.alignText(3);
        }
    }

    class AlignCenterClick implements OnClickListener {
        AlignCenterClick() {
        }

        public void onClick(View view) {
            TextEditorPanel.this.alignText(1);
        }
    }

    class AlignRightClick implements OnClickListener {
        AlignRightClick() {
        }

        public void onClick(View view) {
            TextEditorPanel.this.alignText(5);
        }
    }

    class TextSizeDecreaseClick implements OnClickListener {
        TextSizeDecreaseClick() {
        }

        public void onClick(View view) {
            TextEditorPanel.this.decreaseFontSize();
        }
    }

    class MoveLeftClick implements OnClickListener {
        MoveLeftClick() {
        }

        public void onClick(View view) {
            TextEditorPanel.this.moveLeft();
        }
    }

    class MoveLeftLongClick implements View.OnLongClickListener {
        MoveLeftLongClick() {
        }

        public boolean onLongClick(View view) {
            TextEditorPanel.this.pendingAction = "moveleft";
            TextEditorPanel.this.handler.post(new RepeatRunnable());
            return false;
        }
    }

    class MoveTopLongClick implements View.OnLongClickListener {
        MoveTopLongClick() {
        }

        public boolean onLongClick(View view) {
            TextEditorPanel.this.pendingAction = "movetop";
            TextEditorPanel.this.handler.post(new RepeatRunnable());
            return false;
        }
    }

    class MoveBottomLongClick implements View.OnLongClickListener {
        MoveBottomLongClick() {
        }

        public boolean onLongClick(View view) {
            TextEditorPanel.this.pendingAction = "movebottom";
            TextEditorPanel.this.handler.post(new RepeatRunnable());
            return false;
        }
    }

    class TextSizeDecreaseLongClick implements OnLongClickListener {
        TextSizeDecreaseLongClick() {
        }

        public boolean onLongClick(View view) {
            TextEditorPanel.this.pendingAction = "textsizedecrease";
            TextEditorPanel.this.handler.post(new RepeatRunnable());
            return false;
        }
    }

    class TextSizeIncreaseClick implements OnClickListener {
        TextSizeIncreaseClick() {
        }

        public void onClick(View view) {
            TextEditorPanel.this.increaseFontSize();
        }
    }

    class TextSizeIncreaseLongClick implements OnLongClickListener {
        TextSizeIncreaseLongClick() {
        }

        public boolean onLongClick(View view) {
            TextEditorPanel.this.pendingAction = "textsizeincrease";
            TextEditorPanel.this.handler.post(new RepeatRunnable());
            return false;
        }
    }

    // Repeats the pending long-press action until onTouch clears it on release.
    class RepeatRunnable implements Runnable {

        RepeatRunnable() {
        }

        /**
         * pendingAction is read fresh on each run, and each branch does one step and then posts a
         * new instance. A held size button therefore steps every 50 ms and a held move button
         * every 20 ms; an empty or unknown action posts nothing and ends the chain.
         */
        public void run() {
            if (TextEditorPanel.this.pendingAction.equals("textsizedecrease")) {
                TextEditorPanel.this.decreaseFontSize();
                TextEditorPanel.this.handler.postDelayed(new RepeatRunnable(), (long) TextEditorPanel.this.sizeRepeatDelay);
            } else if (TextEditorPanel.this.pendingAction.equals("textsizeincrease")) {
                TextEditorPanel.this.increaseFontSize();
                TextEditorPanel.this.handler.postDelayed(new RepeatRunnable(), (long) TextEditorPanel.this.sizeRepeatDelay);
            } else if (TextEditorPanel.this.pendingAction.equals("moveleft")) {
                TextEditorPanel.this.moveLeft();
                TextEditorPanel.this.handler.postDelayed(new RepeatRunnable(), (long) TextEditorPanel.this.moveRepeatDelay);
            } else if (TextEditorPanel.this.pendingAction.equals("movetop")) {
                TextEditorPanel.this.moveTop();
                TextEditorPanel.this.handler.postDelayed(new RepeatRunnable(), (long) TextEditorPanel.this.moveRepeatDelay);
            } else if (TextEditorPanel.this.pendingAction.equals("moveright")) {
                TextEditorPanel.this.moveRight();
                TextEditorPanel.this.handler.postDelayed(new RepeatRunnable(), (long) TextEditorPanel.this.moveRepeatDelay);
            } else if (TextEditorPanel.this.pendingAction.equals("movebottom")) {
                TextEditorPanel.this.moveBottom();
                TextEditorPanel.this.handler.postDelayed(new RepeatRunnable(), (long) TextEditorPanel.this.moveRepeatDelay);
            }
        }
    }
}
