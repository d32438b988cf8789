/*
 * Base for the settings screens. setContentView wraps each layout in a title bar, pads it below
 * the status bar from KitKat on, and sets the currently shown wallpaper as its background.
 * onCreate must run first, because it sets app and wallpaper, which setContentView and subclasses
 * rely on. Subclasses shape the title bar and background by overriding getTitleResId,
 * getTitleText, getRightIconResId, hasAnimatedContent and createBackgroundFactory. Lifecycle steps
 * are passed on to ActivityLifecycleDispatcher, and the activity is added to and removed from the
 * app's event sink.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.helper.DeviceCompat;

import app.core.ActivityLifecycleDispatcher;
import app.core.BaseSettingActionListener;
import app.core.BaseSettingBackListener;
import app.core.CanvasDecorator;
import app.core.ColorBackgroundDecorator;
import app.core.DecoratedBitmapDrawable;
import app.core.IntObjectPair;
import app.core.ModuleHost;
import app.core.ScreenUtil;
import app.core.WallpaperPresenter;

public abstract class BaseSettingActivity extends android.support.v4.app.FragmentActivity
{
    public ModuleHost app;
    protected WallpaperPresenter wallpaper;

    protected TextView leftButton;
    public ImageView rightIcon;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On Flyme ROMs the navigation bar is hidden as soon as the screen is created.
        if (DeviceCompat.getRom() == DeviceCompat.ROM.FLYME)
        {
            DeviceCompat.hideNavigationBar(getWindow().getDecorView());
        }

        app = RoshanApplication.getProcessConfig();
        wallpaper = app.getModule(WallpaperPresenter.class);
        // Paired with onRemoved in onDestroy; onEventMainThread handles events carried as
        // IntObjectPair.
        app.getEventSink().onAdded(this);
        ActivityLifecycleDispatcher.getInstance().dispatchCreate(this, getIntent(), savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        app.getEventSink().onRemoved(this);
        ActivityLifecycleDispatcher.getInstance().dispatchDestroy(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // Inflates with no parent and goes through the View overload, so every layout gets the
        // same wrapping.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view)
    {
        // For a ViewAnimator with animated content this is the animator itself; otherwise it is
        // the new title-bar root.
        rootView = wrapWithTitleBar(view);
        super.setContentView(rootView);

        // From KitKat on, the status bar height is added to the root's top padding. For example, a
        // top padding of 10 and a status bar of 48 gives 58.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            if (rootView != null)
            {
                int statusBarHeight = ScreenUtil.getStatusBarHeight();
                int left = rootView.getPaddingLeft();
                int top = rootView.getPaddingTop();
                int right = rootView.getPaddingRight();
                int bottom = rootView.getPaddingBottom();
                rootView.setPadding(left, top + statusBarHeight, right, bottom);
            }
        }

        // With no bitmap yet, the wallpaper is reloaded instead; a background can still come later
        // through event key 6 in onEventMainThread.
        Bitmap bitmap = wallpaper.getShownBitmap();
        if (bitmap != null)
        {
            rootView.setBackground(new DecoratedBitmapDrawable(getResources(), bitmap, createBackgroundFactory()));
        } else
        {
            wallpaper.reload();
        }
    }

    /**
     * The resource title wins over the text title, and the right icon is set on its own. Each part
     * that is absent is hidden.
     */
    private View wrapWithTitleBar(View content)
    {
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.settings_root_layout, null);
        int titleResId = getTitleResId();
        String titleText = getTitleText();
        int rightIconResId = getRightIconResId();
        View titleBar = root.findViewById(R.id.title_bar);
        leftButton = (TextView) titleBar.findViewById(R.id.left_btn);
        rightIcon = (ImageView) titleBar.findViewById(R.id.right_icon);
        // Both ids default to 0 (and the text to null), which hides the whole title bar.
        if (titleResId == 0 && titleText == null && rightIconResId == 0)
        {
            titleBar.setVisibility(View.GONE);
        } else
        {
            if (titleResId != 0)
            {
                leftButton.setText(titleResId);
                leftButton.setOnClickListener(new BaseSettingBackListener(this));
            } else if (titleText != null)
            {
                // A title known only at run time, such as a scene's.
                leftButton.setText(titleText);
                leftButton.setOnClickListener(new BaseSettingBackListener(this));
            } else
            {
                leftButton.setVisibility(View.GONE);
            }

            if (rightIconResId != 0)
            {
                rightIcon.setImageResource(rightIconResId);
                rightIcon.setOnClickListener(new BaseSettingActionListener(this));
            } else
            {
                rightIcon.setVisibility(View.GONE);
            }
        }

        // The animator's last child is moved into the title-bar root, and the root is added back
        // as the new last child. With three children, child 2 moves, and the root becomes child 2.
        // The animator must have at least one child, or the lookup returns no view.
        if (content instanceof ViewAnimator && hasAnimatedContent())
        {
            int index = ((ViewAnimator) content).getChildCount() - 1;
            View animatedContent = ((ViewAnimator) content).getChildAt(index);
            animatedContent.setVisibility(View.VISIBLE);
            ((ViewAnimator) content).removeView(animatedContent);
            root.addView(animatedContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            ((ViewAnimator) content).addView(root);
            return content;
        } else
        {
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            return root;
        }
    }

    /**
     * Only key 6 is handled, and it needs rootView, so setContentView must already have run.
     */
    public void onEventMainThread(IntObjectPair event)
    {
        switch (event.key)
        {
            case 6:
                // The event carries a new background bitmap.
                Bitmap bitmap = (Bitmap) event.value;
                rootView.setBackground(new DecoratedBitmapDrawable(getResources(), bitmap, createBackgroundFactory()));
                break;
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        ActivityLifecycleDispatcher.getInstance().dispatchRestart(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        ActivityLifecycleDispatcher.getInstance().dispatchNewIntent(this, intent);
    }

    @Override
    protected void onUserLeaveHint()
    {
        super.onUserLeaveHint();
        ActivityLifecycleDispatcher.getInstance().dispatchUserLeaveHint(this);
    }

    /**
     * Override to change how the wallpaper background is drawn; the default comes from
     * ColorBackgroundDecorator.
     */
    protected CanvasDecorator createBackgroundFactory()
    {
        return new ColorBackgroundDecorator(this);
    }

    protected int getTitleResId()
    {
        return 0;
    }

    /**
     * A title known only at run time; shown when getTitleResId gives none. null means none.
     */
    protected String getTitleText()
    {
        return null;
    }

    protected int getRightIconResId()
    {
        return 0;
    }

    protected boolean hasAnimatedContent()
    {
        return false;
    }

    public void onWallpaperChanged()
    {
    }

    public void navigateBack()
    {
        // Leaving by the title button works the same as pressing the back key.
        onBackPressed();
    }
}
