/*
 * An abstract editing panel for a selected card element. It inflates a layout of tabs, seek bars,
 * buttons and switches and sends each control to an abstract hook that a subclass implements.
 * bindItem loads an element's values into the controls. Because seek-bar changes go through
 * onProgressChanged, binding can call the setters too. A long press on a size or move button
 * stores a token in pendingAction and starts RepeatRunnable, which repeats the step on the
 * handler. A touch-up or cancel, seen in onTouch, clears the token and stops the repeats.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardElement;

import com.suke.widget.SwitchButton;

/**
 * Suppresses the lint check on raw int constants such as the 0 and 8 passed to setVisibility in
 * this class.
 */
@SuppressLint({"WrongConstant"})
public abstract class TextEditPanel extends RelativeLayout implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    public LinearLayout adjustTextPanel;
    public RelativeLayout alignCenterLayout;
    public RelativeLayout alignLeftLayout;
    public RelativeLayout alignRightLayout;
    public Context context;
    public LinearLayout duplicateLayerLayout;
    public TextView adjustTextTab;
    public RelativeLayout fontSizeMinusLayout;
    public RelativeLayout fontSizePlusLayout;
    public SeekBar fontSizeSeekBar;
    public RelativeLayout moveLeftLayout;
    public LinearLayout moveTextPanel;
    public RelativeLayout moveBottomLayout;
    public RelativeLayout moveRightLayout;
    public RelativeLayout moveTopLayout;
    public TextView moveTab;
    public RelativeLayout horizontalAlignLayout;
    public TextView editTab;
    public SeekBar opacitySeekBar;
    public SeekBar rotateSeekBar;
    public LinearLayout shadowPanel;
    public SeekBar shadowRadiusSeekBar;
    public TextView shadowTab;
    public TextView shadowColorText;
    public SeekBar shadowXSeekBar;
    public SeekBar shadowYSeekBar;
    public SwitchButton shadowSwitch;
    // Created on the constructing thread and bound to its looper, so repeated steps run on that
    // same thread.
    public Handler handler;
    public TextView removeTab;
    // Element last passed to bindItem; the subclass hooks are expected to act on it.
    public CardElement selectedItem;
    public RelativeLayout underlineLayout;
    public SwitchButton strokeSwitch;
    public TextView strokeColorText;
    public SeekBar thicknessSeekBar;
    public RelativeLayout verticalAlignLayout;
    // Delays in milliseconds between repeated steps. For example, 50 gives about 20 size steps per
    // second while held, and 20 gives about 50 move steps per second.
    public int textSizeRepeatDelay = 50;
    public int moveRepeatDelay = 20;
    // Token naming the action being repeated; the empty string means nothing is repeating.
    public String pendingAction = "";

    public TextEditPanel(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        LayoutInflater inflater = (LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root and attached by the addView call at the end of the constructor;
        // all the lookups before that read from this detached tree.
        View view = inflater.inflate(R.layout.custom_square_vertical_text_layout1, null);
        this.context = paramContext;
        this.handler = new Handler();
        this.adjustTextPanel = (LinearLayout) view.findViewById(R.id.ll_adjust_text);
        this.moveTextPanel = (LinearLayout) view.findViewById(R.id.ll_move_text);
        this.shadowPanel = (LinearLayout) view.findViewById(R.id.ll_shadow);
        this.fontSizeSeekBar = (SeekBar) view.findViewById(R.id.sb_font_size);
        // The seek-bar maximums bound what the hooks receive: font size 0 to 200, rotation 0 to
        // 360, opacity 0 to 100, shadow radius and offsets 0 to 25, and thickness 0 to 14.
        this.fontSizeSeekBar.setMax(200);
        this.fontSizeSeekBar.setOnSeekBarChangeListener(this);
        this.rotateSeekBar = (SeekBar) view.findViewById(R.id.sb_rotate);
        this.rotateSeekBar.setMax(360);
        this.rotateSeekBar.setOnSeekBarChangeListener(this);
        this.opacitySeekBar = (SeekBar) view.findViewById(R.id.sb_opacity);
        this.opacitySeekBar.setMax(100);
        this.opacitySeekBar.setOnSeekBarChangeListener(this);

        this.shadowRadiusSeekBar = (SeekBar) view.findViewById(R.id.sb_shadow_radius);
        this.shadowRadiusSeekBar.setMax(25);
        this.shadowRadiusSeekBar.setOnSeekBarChangeListener(this);
        this.shadowXSeekBar = (SeekBar) view.findViewById(R.id.sb_shadow_x);
        this.shadowXSeekBar.setMax(25);
        this.shadowXSeekBar.setOnSeekBarChangeListener(this);
        this.shadowYSeekBar = (SeekBar) view.findViewById(R.id.sb_shadow_y);
        this.shadowYSeekBar.setMax(25);
        this.shadowYSeekBar.setOnSeekBarChangeListener(this);
        this.thicknessSeekBar = (SeekBar) view.findViewById(R.id.sb_thickness);
        this.thicknessSeekBar.setMax(14);
        this.thicknessSeekBar.setOnSeekBarChangeListener(this);
        this.alignLeftLayout = (RelativeLayout) view.findViewById(R.id.rl_align_left);
        this.alignLeftLayout.setOnClickListener(new AlignLeftClickListener());
        this.alignCenterLayout = (RelativeLayout) view.findViewById(R.id.rl_align_center);
        this.alignCenterLayout.setOnClickListener(new AlignCenterClickListener());
        this.alignRightLayout = (RelativeLayout) view.findViewById(R.id.rl_align_right);
        this.alignRightLayout.setOnClickListener(new AlignRightClickListener());
        this.underlineLayout = (RelativeLayout) view.findViewById(R.id.rl_underline);
        this.underlineLayout.setOnClickListener(new UnderlineClickListener());
        this.fontSizeMinusLayout = (RelativeLayout) view.findViewById(R.id.rl_font_size_minus);
        this.fontSizeMinusLayout.setOnClickListener(new FontSizeMinusClickListener());
        // Each repeatable button has a click listener for a single step and a long-click listener
        // that starts repeating. The touch listener registered further down stops the repetition.
        this.fontSizeMinusLayout.setOnLongClickListener(new FontSizeMinusLongClickListener());
        this.fontSizePlusLayout = (RelativeLayout) view.findViewById(R.id.rl_font_size_plus);
        this.fontSizePlusLayout.setOnClickListener(new FontSizePlusClickListener());
        this.fontSizePlusLayout.setOnLongClickListener(new TextSizeIncreaseLongClickListener());
        this.moveLeftLayout = (RelativeLayout) view.findViewById(R.id.rl_move_left);
        this.moveLeftLayout.setOnClickListener(new MoveLeftClickListener());
        // Each long-press listener stores its token and posts one RepeatRunnable, which keeps
        // posting itself until pendingAction changes.
        this.moveLeftLayout.setOnLongClickListener(
                new View.OnLongClickListener() {
                    public boolean onLongClick(View paramView) {
                        TextEditPanel.this.pendingAction = "moveleft";
                        TextEditPanel.this.handler.post(new TextEditPanel.RepeatRunnable());
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
        this.moveRightLayout = (RelativeLayout) view.findViewById(R.id.rl_move_right);
        this.moveRightLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.moveRight();
                    }
                });
        this.moveRightLayout.setOnLongClickListener(
                new View.OnLongClickListener() {
                    public boolean onLongClick(View paramView) {
                        TextEditPanel.this.pendingAction = "moveright";
                        TextEditPanel.this.handler.post(new TextEditPanel.RepeatRunnable());
                        return false;
                    }
                });
        this.moveTopLayout = (RelativeLayout) view.findViewById(R.id.rl_move_top);
        this.moveTopLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.moveUp();
                    }
                });
        this.moveTopLayout.setOnLongClickListener(
                new View.OnLongClickListener() {
                    public boolean onLongClick(View paramView) {
                        TextEditPanel.this.pendingAction = "movetop";
                        TextEditPanel.this.handler.post(new TextEditPanel.RepeatRunnable());
                        return false;
                    }
                });
        this.moveBottomLayout = (RelativeLayout) view.findViewById(R.id.rl_move_bottom);
        this.moveBottomLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.moveDown();
                    }
                });
        this.moveBottomLayout.setOnLongClickListener(
                new View.OnLongClickListener() {
                    public boolean onLongClick(View paramView) {
                        TextEditPanel.this.pendingAction = "movebottom";
                        TextEditPanel.this.handler.post(new TextEditPanel.RepeatRunnable());
                        return false;
                    }
                });
        this.verticalAlignLayout = (RelativeLayout) view.findViewById(R.id.rl_vertical_align_center);
        this.verticalAlignLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.alignVerticalCenter();
                    }
                });
        this.horizontalAlignLayout = (RelativeLayout) view.findViewById(R.id.rl_horizontal_align_center);
        this.horizontalAlignLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.alignHorizontalCenter();
                    }
                });
        this.duplicateLayerLayout = (LinearLayout) view.findViewById(R.id.ll_duplicate_layer);
        this.duplicateLayerLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.duplicateLayer();
                    }
                });
        // All six repeatable buttons share onTouch, so lifting the finger from any of them clears
        // whatever repeat is running.
        this.fontSizeMinusLayout.setOnTouchListener(this);
        this.fontSizePlusLayout.setOnTouchListener(this);
        this.moveLeftLayout.setOnTouchListener(this);
        this.moveRightLayout.setOnTouchListener(this);
        this.moveTopLayout.setOnTouchListener(this);
        this.moveBottomLayout.setOnTouchListener(this);
        this.adjustTextTab = (TextView) view.findViewById(R.id.tv_adjust);
        // Each of the three tab listeners gives its own tab the toolbarbg drawable, resets the
        // other two to white, and shows its panel while hiding the others. Visibility 0 is VISIBLE
        // and 8 is GONE.
        this.adjustTextTab.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.adjustTextTab.setBackground(context.getResources().getDrawable(R.drawable.toolbarbg));
                        TextEditPanel.this.moveTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        TextEditPanel.this.shadowTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        TextEditPanel.this.adjustTextPanel.setVisibility(0);
                        TextEditPanel.this.moveTextPanel.setVisibility(8);
                        TextEditPanel.this.shadowPanel.setVisibility(8);
                    }
                });
        this.moveTab = (TextView) view.findViewById(R.id.tv_move);
        this.moveTab.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.moveTab.setBackground(context.getResources().getDrawable(R.drawable.toolbarbg));
                        TextEditPanel.this.adjustTextTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        TextEditPanel.this.shadowTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        TextEditPanel.this.adjustTextPanel.setVisibility(8);
                        TextEditPanel.this.moveTextPanel.setVisibility(0);
                        TextEditPanel.this.shadowPanel.setVisibility(8);
                    }
                });
        this.shadowTab = (TextView) view.findViewById(R.id.tv_shadow);
        this.shadowTab.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.shadowTab.setBackground(context.getResources().getDrawable(R.drawable.toolbarbg));
                        TextEditPanel.this.adjustTextTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        TextEditPanel.this.moveTab.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        TextEditPanel.this.adjustTextPanel.setVisibility(8);
                        TextEditPanel.this.moveTextPanel.setVisibility(8);
                        TextEditPanel.this.shadowPanel.setVisibility(0);
                    }
                });
        // This looks up the same view again and replaces the UnderlineClickListener set earlier;
        // both listeners call toggleUnderline.
        this.underlineLayout = (RelativeLayout) view.findViewById(R.id.rl_underline);
        this.underlineLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.toggleUnderline();
                    }
                });
        this.removeTab = (TextView) view.findViewById(R.id.tv_remove);
        // The remove and edit tabs swap the border and toolbarbg drawables between them before
        // calling their hook.
        this.removeTab.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.removeTab.setBackground(context.getResources().getDrawable(R.drawable.border));
                        TextEditPanel.this.editTab.setBackground(context.getResources().getDrawable(R.drawable.toolbarbg));
                        TextEditPanel.this.removeItem();
                    }
                });
        this.editTab = (TextView) view.findViewById(R.id.tv_edit);
        this.editTab.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.editTab.setBackground(context.getResources().getDrawable(R.drawable.border));
                        TextEditPanel.this.removeTab.setBackground(context.getResources().getDrawable(R.drawable.toolbarbg));
                        TextEditPanel.this.editText();
                    }
                });
        this.strokeColorText = (TextView) view.findViewById(R.id.tv_stroke_color);
        this.strokeColorText.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.pickStrokeColor();
                    }
                });
        this.shadowColorText = (TextView) view.findViewById(R.id.tv_shadow_color);
        this.shadowColorText.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View paramView) {
                        TextEditPanel.this.pickShadowColor();
                    }
                });
        this.strokeSwitch = (SwitchButton) view.findViewById(R.id.sw_stroke);
        // Toggling either switch passes the new checked state straight to its enable hook.
        this.strokeSwitch.setOnCheckedChangeListener(
                new SwitchButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(SwitchButton paramSwitchButton, boolean paramBoolean) {
                        TextEditPanel.this.setStrokeEnabled(paramBoolean);
                    }
                });
        this.shadowSwitch = (SwitchButton) view.findViewById(R.id.sw_shadow);
        this.shadowSwitch.setOnCheckedChangeListener(
                new SwitchButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(SwitchButton paramSwitchButton, boolean paramBoolean) {
                        TextEditPanel.this.setShadowEnabled(paramBoolean);
                    }
                });
        // Attaches the inflated tree; until this runs, nothing inflated above is shown in the
        // panel.
        addView(view);
    }

    // A null element is ignored and leaves the previous selection and controls as they were.
    // selectedItem is assigned before any progress is set, so setters triggered by
    // onProgressChanged act on the new element.
    public void bindItem(CardElement paramTextView) {
        if (paramTextView != null) {
            this.selectedItem = paramTextView;
            // setProgress notifies the listener when the value changes, and onProgressChanged
            // ignores the fromUser flag. Binding can therefore call setFontSize, setRotation,
            // setOpacity and the other setters with the element's own values.
            this.fontSizeSeekBar.setProgress(paramTextView.getTextSize());
            // Rotation is truncated to an int, so 45.7 becomes 45.
            this.rotateSeekBar.setProgress((int) paramTextView.getRotation());
            this.opacitySeekBar.setProgress(paramTextView.getOpacity());
            if (paramTextView.isStroked()) {
                this.strokeSwitch.setChecked(paramTextView.isStroked());
                this.strokeColorText.setVisibility(0);
                this.strokeColorText.setBackgroundColor(paramTextView.getStrokeColor());
                this.thicknessSeekBar.setEnabled(true);
                // For a stroked element, a width below 1 is raised to 1 on the element itself
                // before the thickness bar is set from it.
                if (paramTextView.getStrokeWidth() < 1) {
                    paramTextView.setStrokeWidth(1);
                }
            } else {
                this.strokeColorText.setBackgroundColor(paramTextView.getStrokeColor());
                this.strokeSwitch.setChecked(paramTextView.isStroked());
                this.strokeColorText.setVisibility(8);
                this.thicknessSeekBar.setEnabled(false);
            }
            // Runs for both stroke states, so the bar always shows the element's stroke width even
            // when the bar is disabled.
            this.thicknessSeekBar.setProgress(paramTextView.getStrokeWidth());
            // Only a shadowed element loads its radius and offsets into the bars, and it returns
            // early. Otherwise the bars are just disabled and keep their current progress.
            if (paramTextView.isShadowed()) {
                this.shadowSwitch.setChecked(paramTextView.isShadowed());
                this.shadowColorText.setVisibility(0);
                this.shadowColorText.setBackgroundColor(paramTextView.getShadowColor());
                this.shadowRadiusSeekBar.setEnabled(true);
                this.shadowXSeekBar.setEnabled(true);
                this.shadowYSeekBar.setEnabled(true);
                this.shadowRadiusSeekBar.setProgress((int) paramTextView.getShadowWidth());
                this.shadowXSeekBar.setProgress((int) paramTextView.getShadowX());
                this.shadowYSeekBar.setProgress((int) paramTextView.getShadowY());
                return;
            }
            this.shadowSwitch.setChecked(paramTextView.isShadowed());
            this.shadowColorText.setVisibility(8);
            this.shadowRadiusSeekBar.setEnabled(false);
            this.shadowXSeekBar.setEnabled(false);
            this.shadowYSeekBar.setEnabled(false);
        }
    }

    // Dispatches by seek-bar id. Every branch returns after its call, so each change reaches at
    // most one hook.
    public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
        if (paramSeekBar.getId() == R.id.sb_font_size) {
            setFontSize(paramInt);
            return;
        }
        if (paramSeekBar.getId() == R.id.sb_rotate) {
            setRotation(paramInt);
            return;
        }
        if (paramSeekBar.getId() == R.id.sb_opacity) {
            setOpacity(paramInt);
            return;
        }
        if (paramSeekBar.getId() == R.id.sb_shadow_radius) {
            // A radius of 0 is not passed on, so dragging the radius bar to 0 leaves the last
            // radius in place.
            if (paramInt > 0) {
                setShadowRadius(paramInt);
                return;
            }
        } else {
            if (paramSeekBar.getId() == R.id.sb_shadow_x) {
                setShadowX(paramInt);
                return;
            }
            if (paramSeekBar.getId() == R.id.sb_shadow_y) {
                setShadowY(paramInt);
                return;
            }
            if (paramSeekBar.getId() == R.id.sb_thickness) {
                // Thickness is clamped to at least 1. For example, progress 0 calls
                // setThickness(1).
                if (paramInt < 1) {
                    paramInt = 1;
                }
                setThickness(paramInt);
            }
        }
    }

    public void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    public void onStopTrackingTouch(SeekBar paramSeekBar) {
    }

    // Action 1 is ACTION_UP and 3 is ACTION_CANCEL. Clearing the token makes the next
    // RepeatRunnable match nothing and stop posting. Returning false lets the click and long-click
    // listeners still receive the touch.
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3)) && (!this.pendingAction.equals(""))) {
            this.pendingAction = "";
        }
        return false;
    }

    // The hooks below are implemented by subclasses; this class only calls them from its
    // listeners.
    public abstract void alignHorizontalCenter();

    public abstract void alignVerticalCenter();

    // Called once per click and every textSizeRepeatDelay milliseconds while a long press is held.
    public abstract void decreaseFontSize();

    public abstract void duplicateLayer();

    public abstract void editText();

    public abstract void increaseFontSize();

    // The move hooks are called once per click and every moveRepeatDelay milliseconds while a long
    // press is held.
    public abstract void moveDown();

    public abstract void moveLeft();

    public abstract void moveRight();

    public abstract void moveUp();

    public abstract void pickShadowColor();

    public abstract void pickStrokeColor();

    public abstract void removeItem();

    // Receives Gravity.LEFT, Gravity.CENTER_HORIZONTAL or Gravity.RIGHT from the three align
    // buttons.
    public abstract void setAlignment(int paramInt);

    // Receives seek-bar progress from 0 to 200, both from user drags and from bindItem.
    public abstract void setFontSize(int paramInt);

    // Receives 0 to 100, the same scale as CardElement opacity.
    public abstract void setOpacity(int paramInt);

    // Receives 0 to 360, the rotate bar's range.
    public abstract void setRotation(int paramInt);

    public abstract void setShadowEnabled(boolean paramBoolean);

    // Receives only 1 to 25, because onProgressChanged drops 0.
    public abstract void setShadowRadius(int paramInt);

    // Receives 0 to 25, so the offset is never negative.
    public abstract void setShadowX(int paramInt);

    public abstract void setShadowY(int paramInt);

    public abstract void setStrokeEnabled(boolean paramBoolean);

    // Receives 1 to 14, because onProgressChanged raises 0 to 1.
    public abstract void setThickness(int paramInt);

    public abstract void toggleUnderline();

    // Sends the centre alignment constant to setAlignment.
    class AlignCenterClickListener implements OnClickListener {
        AlignCenterClickListener() {
        }

        public void onClick(View paramView) {
            TextEditPanel.this.setAlignment(Gravity.CENTER_HORIZONTAL);
        }
    }

    class AlignLeftClickListener implements OnClickListener {
        AlignLeftClickListener() {
        }

        public void onClick(View paramView) {
            TextEditPanel.this.setAlignment(Gravity.LEFT);
        }
    }

    class AlignRightClickListener implements OnClickListener {
        AlignRightClickListener() {
        }

        public void onClick(View paramView) {
            TextEditPanel.this.setAlignment(Gravity.RIGHT);
        }
    }

    class FontSizeMinusClickListener implements OnClickListener {
        FontSizeMinusClickListener() {
        }

        public void onClick(View paramView) {
            TextEditPanel.this.decreaseFontSize();
        }
    }

    // Starts repeated size decreases by storing the textsizedecrease token and posting the first
    // run immediately.
    class FontSizeMinusLongClickListener implements View.OnLongClickListener {
        FontSizeMinusLongClickListener() {
        }

        public boolean onLongClick(View paramView) {
            TextEditPanel.this.pendingAction = "textsizedecrease";
            TextEditPanel.this.handler.post(new TextEditPanel.RepeatRunnable());
            return false;
        }
    }

    class FontSizePlusClickListener implements OnClickListener {
        FontSizePlusClickListener() {
        }

        public void onClick(View paramView) {
            TextEditPanel.this.increaseFontSize();
        }
    }

    class MoveLeftClickListener implements OnClickListener {
        MoveLeftClickListener() {
        }

        public void onClick(View paramView) {
            TextEditPanel.this.moveLeft();
        }
    }

    // Repeats the pending action until a touch-up clears it
    class RepeatRunnable implements Runnable {
        /**
         * Each instance runs one step and posts a fresh instance, so the chain ends on the first
         * run after pendingAction no longer matches any token.
         */
        RepeatRunnable() {
        }

        public void run() {
            // Tokens are compared as exact strings; an unknown or empty token falls through every
            // branch and posts nothing.
            if (TextEditPanel.this.pendingAction.equals("textsizedecrease")) {
                TextEditPanel.this.decreaseFontSize();
                TextEditPanel.this.handler.postDelayed(new TextEditPanel.RepeatRunnable(), TextEditPanel.this.textSizeRepeatDelay);
            } else if (TextEditPanel.this.pendingAction.equals("textsizeincrease")) {
                TextEditPanel.this.increaseFontSize();
                TextEditPanel.this.handler.postDelayed(new TextEditPanel.RepeatRunnable(), TextEditPanel.this.textSizeRepeatDelay);
            } else if (TextEditPanel.this.pendingAction.equals("moveleft")) {
                TextEditPanel.this.moveLeft();
                TextEditPanel.this.handler.postDelayed(new TextEditPanel.RepeatRunnable(), TextEditPanel.this.moveRepeatDelay);
            } else if (TextEditPanel.this.pendingAction.equals("movetop")) {
                TextEditPanel.this.moveUp();
                TextEditPanel.this.handler.postDelayed(new TextEditPanel.RepeatRunnable(), TextEditPanel.this.moveRepeatDelay);
            } else if (TextEditPanel.this.pendingAction.equals("moveright")) {
                TextEditPanel.this.moveRight();
                TextEditPanel.this.handler.postDelayed(new TextEditPanel.RepeatRunnable(), TextEditPanel.this.moveRepeatDelay);
            } else if (TextEditPanel.this.pendingAction.equals("movebottom")) {
                TextEditPanel.this.moveDown();
                TextEditPanel.this.handler.postDelayed(new TextEditPanel.RepeatRunnable(), TextEditPanel.this.moveRepeatDelay);
            }
        }
    }

    // Starts repeated size increases with the textsizeincrease token, in the same way as the
    // decrease listener.
    class TextSizeIncreaseLongClickListener implements View.OnLongClickListener {
        TextSizeIncreaseLongClickListener() {
        }

        public boolean onLongClick(View paramView) {
            TextEditPanel.this.pendingAction = "textsizeincrease";
            TextEditPanel.this.handler.post(new TextEditPanel.RepeatRunnable());
            return false;
        }
    }

    // Assigned in the constructor, then replaced by the anonymous underline listener; both call
    // toggleUnderline.
    class UnderlineClickListener implements OnClickListener {
        UnderlineClickListener() {
        }

        public void onClick(View paramView) {
            TextEditPanel.this.toggleUnderline();
        }
    }
}
