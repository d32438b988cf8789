/*
 * Builds and shows a themed alert dialog with an optional title, icon, message, custom content, up
 * to three buttons and a close view. Callers set state through the setters or through
 * AlertDialogBuilder, which copies an AlertParams into a new dialog. setupLayout then reads that
 * state to size the window and show or hide each panel, and show() runs it again just before
 * displaying. Button clicks go through forwarder classes to buttonClickListener, which posts the
 * button's Message and then a dismiss message to a DialogHandler. Setters must run before
 * setupLayout; later changes take effect only at the next show().
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.ripple_framework.R;

import java.lang.ref.WeakReference;

public class CustomAlertDialog extends Dialog implements
        DialogInterface {

    private static final int DEFAULT_THEME = R.style.JupiterAlertDialog;
    /**
     * Messages sent on a button click; setButton fills them, and each stays null when neither a
     * listener nor a message was given for that button.
     */
    Message positiveMessage;
    Message negativeMessage;
    Message neutralMessage;
    /**
     * Looked up in setupButtons; DialogButtonListener compares the clicked view with these to
     * choose which message to send.
     */
    Button positiveButton;
    Button negativeButton;
    Button neutralButton;
    /**
     * The Activity behind the constructor's context when one can be reached; getPercentOfScreen
     * casts this value to Activity.
     */
    private Context context;
    private Window window;
    private Handler handler;
    private LinearLayout parentPanel;
    private TextView message;
    private View closeButton;
    private CharSequence neutralText;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence titleText;
    private CharSequence messageText;
    private ScrollView scrollView;
    private SimpleDraweeView icon;
    // 手动设置的图标
    private Drawable iconDrawable;
    private String iconUrl;
    /**
     * Zero means no resource icon; setIconResId ignores values that are not positive.
     */
    private int iconResId = 0;
    private TextView alertTitle;
    private LinearLayout contentPanel;
    private LinearLayout top;
    private LinearLayout titleTemplate;
    private FrameLayout custom;
    private View customView;
    /**
     * Set by setButton even when the button text is empty, so isSingleButton counts setButton
     * calls rather than visible buttons.
     */
    private boolean hasPositive = false;
    private boolean hasNegative = false;
    private boolean hasNeutral = false;
    private boolean showClose = false;
    /**
     * Applied to the custom frame only when customPaddingSet is true.
     */
    private int customPaddingLeft;
    private int customPaddingTop;
    private int customPaddingRight;
    private int customPaddingBottom;
    private LinearLayout buttonPanel;
    private FrameLayout customPanel;
    // 默认占屏幕的百分比 : 90
    private int widthPercent;
    // 自定义的宽度
    private int customWidth;
    private boolean customPaddingSet = false;
    /**
     * Shared click handler that all button forwarders and the close view call.
     */
    View.OnClickListener buttonClickListener = new DialogButtonListener(this);

    /**
     * A ContextThemeWrapper is unwrapped one level to reach an Activity, so the screen-size
     * helpers can cast the stored context. The content view is inflated here, before any setter
     * runs, so setupLayout can later find its views.
     */
    protected CustomAlertDialog(Context context) {
        super(context, DEFAULT_THEME);

        if (context instanceof Activity) {
            this.context = context;
        } else if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper ctw = (ContextThemeWrapper) context;
            if (ctw.getBaseContext() instanceof Activity) {
                this.context = ctw.getBaseContext();
            } else {
                this.context = context;
            }
        } else {
            this.context = context;
        }
        setContentView(getLayoutResId());
        parentPanel = (LinearLayout) findViewById(R.id.phoenix_alert_dialog_parentPanel);
        // Created without an explicit Looper, so it uses the looper of the thread that builds the
        // dialog; it also delivers the button messages made in setButton.
        handler = new CustomAlertDialog.DialogHandler(this);
        window = getWindow();
        setCanceledOnTouchOutside(true);//点击空白区域结束dialog的显示
    }

    /**
     * Posting rather than dismissing directly lets a button message queued just before run first;
     * what 1 cannot clash with the button constants, which are negative.
     */
    protected void sendDismissMessage() {
        // what 为 1 时由 DialogHandler 关闭对话框
        handler.obtainMessage(1, this).sendToTarget();
    }

    /**
     * Requires c to be an Activity, or the cast fails.
     */
    protected static Display getDefaultDisplay2(Context c) {
        return ((Activity) c).getWindow().getWindowManager().getDefaultDisplay();
    }

    /**
     * Takes the percentage of the shorter screen side, so the result is the same in portrait and
     * landscape; for a 1080 by 1920 display and 90 it gives 1080 * 90 / 100 = 972, with integer
     * division dropping any fraction.
     */
    @SuppressWarnings("deprecation")
    protected static int getPercentOfScreen(Context c, int percent) {
        if (getDefaultDisplay2(c).getWidth() > getDefaultDisplay2(c).getHeight()) {
            return (getDefaultDisplay2(c).getHeight() * percent) / 100;
        } else {
            return (getDefaultDisplay2(c).getWidth() * percent) / 100;
        }
    }

    /**
     * Used by setupLayout when neither customWidth nor widthPercent is set.
     */
    public static int getDefaultWidth(Context c) {
        return getPercentOfScreen(c, 90);
    }

    /**
     * Subclasses may return another layout, but it must hold every view id that setupLayout looks
     * up without a null check.
     */
    protected int getLayoutResId() {
        return R.layout.rip_alert_dialog;
    }

    /**
     * Applies the current state to the inflated views; create() and show() both call it, so it has
     * to be safe to run more than once.
     */
    protected void setupLayout() {
        contentPanel = (LinearLayout) findViewById(R.id.phoenix_alert_dialog_contentPanel);

        // Copying the window's current attributes keeps everything else unchanged; only the width
        // is replaced.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        // A non-zero customWidth wins over widthPercent, which wins over the 90 percent default.
        if (customWidth != 0) {
            lp.width = customWidth;
        } else if (widthPercent != 0) {
            lp.width = getPercentOfScreen(context, widthPercent);
        } else {
            lp.width = getDefaultWidth(context);
        }
        window.setAttributes(lp);

        // setupMessage needs contentPanel, so it must be looked up first.
        setupMessage();

        // True when at least one button has non-empty text; the button panel is hidden otherwise.
        boolean hasButtons = setupButtons();

        top = (LinearLayout) findViewById(R.id.phoenix_alert_dialog_topPanel);
        setupTitle(top);

        buttonPanel = (LinearLayout) findViewById(R.id.phoenix_alert_dialog_buttonPanel);
        if (hasButtons == false) {
            buttonPanel.setVisibility(View.GONE);
        } else {
            buttonPanel.setVisibility(View.VISIBLE);
        }

        if (customView != null) {
            customPanel = (FrameLayout) findViewById(R.id.phoenix_alert_dialog_customPanel);
            customPanel.setVisibility(View.VISIBLE);
            custom = (FrameLayout) findViewById(R.id.phoenix_alert_dialog_custom);
            // Clearing the frame first lets setupLayout run twice, after create() and again in
            // show(), without adding customView while it still has a parent, which Android
            // rejects.
            custom.removeAllViews();
            custom.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            // Without explicit padding the frame keeps the padding it already has.
            if (customPaddingSet) {
                custom.setPadding(customPaddingLeft, customPaddingTop, customPaddingRight,
                        customPaddingBottom);
            }
        } else {
            customPanel = (FrameLayout) findViewById(R.id.phoenix_alert_dialog_customPanel);
            customPanel.setVisibility(View.GONE);
        }
    }

    protected void setupMessage() {
        scrollView = (ScrollView) findViewById(R.id.phoenix_alert_dialog_scrollView);
        scrollView.setFocusable(false);

        message = (TextView) findViewById(R.id.phoenix_alert_dialog_message);
        // 如果需要在客户端采用别的控件显示提示信息的话
        if (message == null) {
            return;
        }
        // A null messageText hides the whole content panel, not only the message text.
        if (messageText != null) {
            message.setText(messageText);
            contentPanel.setVisibility(View.VISIBLE);
        } else {
            contentPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the title bar only for a non-empty titleText. The icon comes from the resource id
     * first, then the drawable, then the URL; with none, the title takes the icon's padding and
     * the icon is hidden.
     */
    protected void setupTitle(LinearLayout t) {
        boolean hasTitle = true;

        // 如果标题不存在,则不显示
        if (TextUtils.isEmpty(titleText)) {
            hasTitle = false;
        }

        icon = (SimpleDraweeView) findViewById(R.id.phoenix_alert_dialog_icon);
        if (hasTitle) {
            t.setVisibility(View.VISIBLE);
            // titleTemplate is assigned only in the no-title branch below, so it is non-null here
            // only after an earlier run that had no title.
            if (titleTemplate != null) {
                titleTemplate.setVisibility(View.VISIBLE);
            }
            alertTitle = (TextView) findViewById(R.id.phoenix_alert_dialog_alertTitle);
            alertTitle.setText(titleText);
            if (iconResId > 0) {
                icon.setImageResource(iconResId);
                icon.setVisibility(View.VISIBLE);
            } else if (iconDrawable != null) {
                // The drawable must be a BitmapDrawable for this cast to succeed.
                icon.setImageBitmap(((BitmapDrawable)iconDrawable).getBitmap());
                icon.setVisibility(View.VISIBLE);
            } else if (iconUrl != null) {
                new ImageLoader4(false).load(icon, iconUrl);
                icon.setBackgroundResource(R.color.bg_list_content);
            } else if (iconResId == 0) {
                // 没有手动的设置一个图标的时候，则将title向左边移动以填补图标所占据的空间
                alertTitle.setPadding(icon.getPaddingLeft(), icon.getPaddingTop(),
                        icon.getPaddingRight(), icon.getPaddingBottom());
                icon.setVisibility(View.GONE);
            }
        } else {
            titleTemplate = (LinearLayout) findViewById(R.id.phoenix_alert_dialog_title_template);
            titleTemplate.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            t.setVisibility(View.GONE);
        }
    }

    /**
     * Null arguments are ignored, so a value once set cannot be cleared back to null through these
     * setters.
     */
    public void setTitleText(CharSequence text) {
        if (text != null)
            titleText = text;
    }

    public void setMessage(CharSequence message) {
        if (message != null)
            messageText = message;
    }

    /**
     * Non-positive ids are ignored.
     */
    public void setIconResId(int iconResId) {
        if (iconResId > 0)
            this.iconResId = iconResId;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        if (iconDrawable != null)
            this.iconDrawable = iconDrawable;
    }

    /**
     * Zero means unset; a non-zero customWidth takes precedence in setupLayout.
     */
    public void setWidthPercent(int widthPercent) {
        this.widthPercent = widthPercent;
    }

    /**
     * Width in pixels, written straight into the window's layout params.
     */
    public void setCustomWidth(int customWidth) {
        this.customWidth = customWidth;
    }

    public void setIconUrl(String iconUrl) {
        if (iconUrl != null)
            this.iconUrl = iconUrl;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    /**
     * With no Message but a listener, wraps the listener in a handler Message whose what is the
     * button constant, for DialogHandler to dispatch. With neither, a click on that button only
     * dismisses. A second call for the same button replaces its text and message.
     */
    public void setButton(int whichButton, CharSequence text, OnClickListener listener, Message msg) {
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {
            case BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                hasPositive = true;
                break;
            case BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                hasNegative = true;
                break;
            case BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                hasNeutral = true;
                break;
            default:
                // Only the three DialogInterface button constants are accepted.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Binds each button to its forwarder, shows it only when its text is non-empty, and builds a
     * bit mask of the visible buttons.
     */
    protected boolean setupButtons() {
        // With positive and neutral visible the mask is 1 | 4 = 5, so no single-button branch
        // below matches.
        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int BIT_BUTTON_NEUTRAL = 4;
        int whichButtons = 0;
        positiveButton = (Button) findViewById(R.id.phoenix_alert_dialog_positiveButton);
        positiveButton.setOnClickListener(new PositiveButtonForwarder(this));
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        negativeButton = (Button) findViewById(R.id.phoenix_alert_dialog_negativeButton);
        negativeButton.setOnClickListener(new NegativeButtonForwarder(this));
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }

        neutralButton = (Button) findViewById(R.id.phoenix_alert_dialog_neutraButton);
        neutralButton.setOnClickListener(new NeutralButtonForwarder(this));
        if (TextUtils.isEmpty(neutralText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralText);
            neutralButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
        }

        // The close view is optional in the layout; its listener is attached even while it is
        // hidden.
        closeButton = findViewById(R.id.close);
        if (closeButton != null) {
            if (showClose) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
            closeButton.setOnClickListener(new CloseButtonForwarder(this));
        }

        // Centering needs exactly one setButton call and a mask equal to a single bit; one
        // setButton with empty text gives mask 0, so nothing is centered.
        if (isSingleButton()) {
            if (whichButtons == BIT_BUTTON_POSITIVE) {
                centerButton(positiveButton);
            } else if (whichButtons == BIT_BUTTON_NEGATIVE) {
                centerButton(negativeButton);
            } else if (whichButtons == BIT_BUTTON_NEUTRAL) {
                centerButton(neutralButton);
            }
        }

        return whichButtons != 0;
    }

    protected boolean isSingleButton() {
        int numberOfButtons = 0;
        if (hasPositive) {
            numberOfButtons++;
        }
        if (hasNegative) {
            numberOfButtons++;
        }
        if (hasNeutral) {
            numberOfButtons++;
        }
        return numberOfButtons == 1;
    }

    /**
     * The cast requires the button's layout params to be LinearLayout params.
     */
    protected void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        button.setLayoutParams(params);
    }

    /**
     * Resets the padding flag, so padding from an earlier call is not applied to this view.
     */
    public void setCustomView(View view) {
        customView = view;
        customPaddingSet = false;
    }

    /**
     * Padding values are pixels, as View.setPadding takes them.
     */
    public void setCustomView(View view, int leftPadding, int topPadding, int rightPadding,
                              int bottomPadding) {
        customView = view;
        customPaddingLeft = leftPadding;
        customPaddingTop = topPadding;
        customPaddingRight = rightPadding;
        customPaddingBottom = bottomPadding;
        customPaddingSet = true;
    }

    /**
     * Runs setupLayout again so changes made after create() reach the views before the window
     * appears.
     */
    public void show() {
        setupLayout();
        super.show();
    }

    /**
     * Holds the dialog weakly, so dialogRef.get() can return null by the time a queued button
     * message runs.
     */
    static final class DialogHandler extends Handler {
        private WeakReference<DialogInterface> dialogRef;

        public DialogHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<DialogInterface>(dialog);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {

                // These messages carry, in obj, the DialogInterface.OnClickListener that setButton
                // wrapped; it receives the dialog and the button constant.
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(
                            dialogRef.get(), msg.what);
                    break;

                // obj is the dialog passed in by sendDismissMessage.
                case 1:
                    ((DialogInterface) msg.obj).dismiss();
            }
        }
    }

    /**
     * Collects options in an AlertParams and copies them into a new dialog in create(); each
     * setter returns this for chaining.
     */
    public static class AlertDialogBuilder {
        protected Context context;
        private AlertParams params;

        public AlertDialogBuilder(Context context) {
            this.context = context;
            params = new AlertParams();
        }

        public AlertDialogBuilder setTitle(int titleId) {
            params.titleRes = titleId;
            return this;
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            params.positiveTextRes = textId;
            params.positiveListener = listener;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            params.negativeTextRes = textId;
            params.negativeListener = listener;
            return this;
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public AlertDialogBuilder setView(View view) {
            params.customView = view;
            return this;
        }

        /**
         * Subclasses can override this to return their own dialog type, which create() then
         * configures in the same way.
         */
        protected CustomAlertDialog createDialog() {
            return new CustomAlertDialog(context);
        }

        /**
         * For each title, message, icon and button pair, a positive resource id wins over the
         * direct value. Order matters near the end: the adapter and the custom view share one
         * slot, and setupLayout runs last.
         */
        public CustomAlertDialog create() {
            CustomAlertDialog dialog = createDialog();

            if (params.titleRes > 0) {
                dialog.setTitleText(context.getString(params.titleRes));
            } else if (params.title != null) {
                dialog.setTitleText(params.title);
            }

            if (params.messageRes > 0) {
                dialog.setMessage(context.getString(params.messageRes));
            } else if (params.message != null) {
                dialog.setMessage(params.message);
            }

            if (params.iconRes > 0) {
                dialog.setIconResId(params.iconRes);
            } else if (params.iconDrawable != null) {
                dialog.setIconDrawable(params.iconDrawable);
            } else if (params.iconUrl != null) {
                dialog.setIconUrl(params.iconUrl);
            }

            // A button is added only when it has text; a listener given without any text is
            // dropped.
            if (params.positiveTextRes > 0) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(params.positiveTextRes), params.positiveListener, null);
            } else if (params.positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener, null);
            }

            if (params.negativeTextRes > 0) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(params.negativeTextRes), params.negativeListener, null);
            } else if (params.negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener, null);
            }

            if (params.neutralTextRes > 0) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(params.neutralTextRes), params.neutralListener, null);
            } else if (params.neutralText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, params.neutralText, params.neutralListener, null);
            }

            dialog.setShowClose(params.showClose);

            dialog.setCancelable(params.cancelable);

            if (params.cancelListener != null) {
                dialog.setOnCancelListener(params.cancelListener);
            }

            if (params.dismissListener != null) {
                dialog.setOnDismissListener(params.dismissListener);
            }

            if (params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }

            // The adapter becomes a ListView set as the custom view; a customView set as well
            // replaces it just below.
            if (params.adapter != null) {
                ListView lv = new ListView(context);
                lv.setAdapter(params.adapter);

                dialog.setCustomView(lv);
            }

            if (params.hasCustomPadding && params.customView != null) {
                dialog.setCustomView(params.customView, params.paddingLeft, params.paddingTop, params.paddingRight, params.paddingBottom);
            } else if (params.customView != null) {
                dialog.setCustomView(params.customView);
            }

            // customWidth wins over widthPercent; with neither set, setupLayout falls back to 90
            // percent of the shorter screen side.
            if (params.customWidth > 0) {
                dialog.setCustomWidth(params.customWidth);
            } else if (params.widthPercent > 0) {
                dialog.setWidthPercent(params.widthPercent);
            }
            // Lays out now, so create() returns a configured dialog; show() runs setupLayout
            // again.
            dialog.setupLayout();
            return dialog;
        }

        /**
         * Shows the dialog only when the context is an Activity that is not finishing; otherwise
         * the dialog is returned unshown.
         */
        public CustomAlertDialog createAndShow() {
            CustomAlertDialog dialog = create();
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() == false) {
                    dialog.show();
                }
            }
            return dialog;
        }
    }

    /**
     * Holder for builder options, where zero ids, null values and false flags mean unset;
     * cancelable starts as true.
     */
    public static class AlertParams {
        public int titleRes;
        public int messageRes;
        public int iconRes;
        public int positiveTextRes;
        public int negativeTextRes;
        public int neutralTextRes;

        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public boolean showClose = false;

        public Drawable iconDrawable;
        public String iconUrl;

        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener neutralListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;

        public View customView;

        public ListAdapter adapter;

        public boolean hasCustomPadding;

        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;

        public int widthPercent;
        public int customWidth;

        public boolean cancelable = true;

        /**
         * Protected, so only code in this package or subclasses can create one.
         */
        protected AlertParams() {
        }
    }

}
