/*
 * Edits a small grid of app shortcut slots that the user can fill, swap or clear, plus a setting
 * that places shortcuts on the home screen. Slots live in a sparse array keyed by slot number. A
 * load task started in onCreate fills the array, the slot count and the adapter through the static
 * setters. Each edit marks the screen dirty and redraws that slot's icon. onPause turns slots 0 to
 * 4 into JSON under "app_shortcut". An app chosen elsewhere comes back through onActivityResult
 * with request code 100 and goes into pendingSlot.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.context.config.item.ActivityItem;

import java.util.HashMap;
import java.util.Map;

import app.core.ActivityItemMapType;
import app.core.AppendableSparseArray;
import app.core.AppShortcutLoadTask;
import app.core.PressAlphaTouchListener;
import app.core.RhythmOpenListener;
import app.core.ServiceLocator;
import app.core.ShortcutOnHomeListener;
import app.core.ShortcutPopupListener;

public class AppConfigActivity extends BaseSettingActivity
{
    private ShortcutAdapter shortcutAdapter;
    private GridView shortcutGrid;
    /**
     * Set by refreshSlot on any edit and cleared once onPause has saved.
     */
    private boolean dirty;
    /**
     * -1 means no slot is waiting for a chosen app; setPendingSlot sets it, and onActivityResult
     * ignores results while it is -1.
     */
    private int pendingSlot = -1;

    private AsyncTask<Void, Void, Void> loadTask = new AppShortcutLoadTask(this);

    /**
     * Slot number to shortcut; a cleared slot keeps its key with a null value.
     */
    private AppendableSparseArray<Shortcut> shortcuts = new AppendableSparseArray<>();
    /**
     * Returned by the adapter's getCount, so it also bounds the slots that isValidSlot accepts.
     */
    private int shortcutCount = 0;

    // Accessors used by the listener and task classes.
    public static int setShortcutCount(AppConfigActivity activity, int count)
    {
        activity.shortcutCount = count;
        return count;
    }

    public static ShortcutAdapter setShortcutAdapter(AppConfigActivity activity, ShortcutAdapter adapter)
    {
        activity.shortcutAdapter = adapter;
        return adapter;
    }

    public static AppendableSparseArray getShortcuts(AppConfigActivity activity)
    {
        return activity.shortcuts;
    }

    public static void swapSlotsOf(AppConfigActivity activity, int fromSlot, int toSlot)
    {
        activity.swapSlots(fromSlot, toSlot);
    }

    public static ShortcutAdapter getShortcutAdapter(AppConfigActivity activity)
    {
        return activity.shortcutAdapter;
    }

    public static void clearSlotOf(AppConfigActivity activity, int slot)
    {
        activity.clearSlot(slot);
    }

    public static int setPendingSlot(AppConfigActivity activity, int slot)
    {
        activity.pendingSlot = slot;
        return slot;
    }

    public static GridView getShortcutGrid(AppConfigActivity activity)
    {
        return activity.shortcutGrid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.keyguard_app_config);

        initViews();

        // Starts after initViews so the grid already exists when loading ends.
        app.getTaskExecutor().executeTask(loadTask, new Void[0]);

        ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/preferences/app_shortcuts").attachContext(this);
    }

    @Override
    protected void onPause()
    {
        if (dirty)
        {
            // Cleared before writing, so a later pause with no new edits does not rewrite the
            // store.
            dirty = false;

            Map<Integer, ActivityItem> items = new HashMap<>();
            // Only slots 0 to 4 are saved, and empty slots are left out. For example, shortcuts in
            // slots 0 and 3 give a map with just those two keys.
            for (int i = 0; i < 5; i++)
            {
                Shortcut shortcut = shortcuts.get(i);
                if (shortcut != null)
                {
                    items.put(i, new ActivityItem(shortcut.packageName, shortcut.activityClassName));
                }
            }

            // The type from ActivityItemMapType tells Gson the map's key and value types, so the
            // saved JSON keeps integer slot keys.
            RoshanApplication.getProcessConfig().getLocalConfigStore().setString("app_shortcut", new Gson().toJson(items, new ActivityItemMapType(this).getType()));
        }

        super.onPause();
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.setting_app_config_title;
    }

    private void initViews()
    {
        shortcutGrid = (GridView) findViewById(R.id.app_grid);
        shortcutGrid.setFocusable(false);

        findViewById(R.id.setting_rhythm_item).setOnClickListener(new RhythmOpenListener(this));

        CheckBox shortcutPositionCheckBox = (CheckBox) findViewById(R.id.setting_shortcut_position_checkbox);
        boolean shortcutOnHome = app.getLocalConfigStore().getBoolean("shortcut_on_home", false);
        shortcutPositionCheckBox.setChecked(shortcutOnHome);
        shortcutPositionCheckBox.setOnCheckedChangeListener(new ShortcutOnHomeListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 100:
            {
                if (resultCode == RESULT_OK && data != null)
                {
                    ActivityItem activityItem = (ActivityItem) data.getSerializableExtra("info");
                    // pendingSlot is not reset here, so it still points at the same slot after the
                    // assignment.
                    if (pendingSlot != -1)
                    {
                        assignShortcut(pendingSlot, activityItem);
                    }
                }
                break;
            }
        }
    }

    /**
     * Valid when 0 <= slot < shortcutCount. With a count of 5, slot 5 is rejected. shortcutAdapter
     * must already be set.
     */
    private boolean isValidSlot(int slot)
    {
        return slot >= 0 && slot < shortcutAdapter.getCount();
    }

    private void refreshSlot(int slot)
    {
        // Marked before the range check, so even an out-of-range slot leaves the screen dirty.
        dirty = true; // Persist on pause.

        Shortcut shortcut = shortcuts.get(slot);
        if (isValidSlot(slot))
        {
            // getChildAt counts the grid's current child views, so this treats the child index as
            // the slot number.
            View grid = shortcutGrid.getChildAt(slot);
            ImageView iconView = (ImageView) grid.findViewById(R.id.icon);
            if (shortcut != null)
            {
                iconView.setImageBitmap(shortcut.icon);
            } else
            {
                iconView.setImageResource(R.drawable.ic_setting_app_space_btn);
            }
        }
    }

    /**
     * Does nothing unless both slots are in range. For example, swapping 0 and 2 while 2 is empty
     * leaves 0 empty and moves the old slot 0 shortcut to 2, and both icons are redrawn.
     */
    private void swapSlots(int fromSlot, int toSlot)
    {
        if (isValidSlot(fromSlot) && isValidSlot(toSlot))
        {
            Shortcut fromShortcut = shortcuts.get(fromSlot);
            Shortcut toShortcut = shortcuts.get(toSlot);

            shortcuts.put(fromSlot, toShortcut);
            shortcuts.put(toSlot, fromShortcut);

            refreshSlot(fromSlot);
            refreshSlot(toSlot);
        }
    }

    /**
     * No range check here; refreshSlot skips redrawing an out-of-range slot but still sets dirty.
     */
    private void clearSlot(int slot)
    {
        Shortcut shortcut = shortcuts.get(slot);
        shortcuts.put(slot, null);
        refreshSlot(slot);
    }

    /**
     * Nothing changes if the slot is out of range, the item is null or the builder returns null.
     */
    private void assignShortcut(int toSlot, ActivityItem activityItem)
    {
        if (isValidSlot(toSlot) && activityItem != null)
        {
            Shortcut.Builder builder = new Shortcut.Builder(this);
            builder.setPackageName(activityItem.packageName);
            builder.setClassName(activityItem.activityName);

            Shortcut shortcut = builder.build();
            if (shortcut != null)
            {
                // If indexOfValue reports the shortcut in another slot, that slot is cleared
                // first. Moving an app from slot 1 to slot 3 then leaves slot 1 empty.
                int fromSlot = shortcuts.indexOfValue(shortcut);
                if (fromSlot != -1)
                {
                    clearSlot(fromSlot);
                }
                shortcuts.put(toSlot, shortcut);
                refreshSlot(toSlot);
            }
        }
    }

    /**
     * Reads its count and items from the outer activity's fields, so refreshing the grid shows the
     * current slots without copying them. The public constructor takes an ActivityItemMapType it
     * ignores and calls the private one.
     */
    public class ShortcutAdapter extends BaseAdapter
    {
        /**
         * Gives listeners that hold this adapter a way back to the outer activity.
         */
        public final AppConfigActivity activity = AppConfigActivity.this;

        private ShortcutAdapter()
        {
        }

        public ShortcutAdapter(ActivityItemMapType marker)
        {
            this();
        }

        @Override
        public Object getItem(int i)
        {
            return getShortcut(i);
        }

        @Override
        public int getCount()
        {
            return shortcutCount;
        }

        public Shortcut getShortcut(int i)
        {
            return shortcuts.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // Every item id is 0, so ids cannot tell slots apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // Reuses a recycled view when one is given; both branches below reset the image and
            // touch listener so no state is carried over from the old slot.
            if (view == null)
            {
                view = View.inflate(AppConfigActivity.this, R.layout.app_config_item, null);
            }

            ImageView iconView = (ImageView) view.findViewById(R.id.icon);
            Shortcut shortcut = getShortcut(i);

            if (shortcut != null)
            {
                iconView.setImageBitmap(shortcut.icon);
                iconView.setOnTouchListener(new PressAlphaTouchListener(this));
            } else
            {
                iconView.setImageResource(R.drawable.ic_setting_app_space_btn);
                // Removes the touch listener from empty slots so a recycled view does not keep the
                // press effect of a filled one.
                iconView.setOnTouchListener(null);
            }

            bindClickListener(i, iconView);

            return view;
        }

        private void bindClickListener(int slot, View iconView)
        {
            // A new listener is bound on every getView call, carrying this slot number.
            iconView.setOnClickListener(new ShortcutPopupListener(this, slot));
        }

    }
}
