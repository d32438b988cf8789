/*
 * Lists installed apps under an A–Z index and lets the user choose which of them pass a
 * notification filter, saving the enabled package names every time the screen pauses. onCreate
 * sets the layout, finds the list, index and state views, then starts a load task. The task and
 * the listener objects are built when the fields initialize and are handed this activity. Because
 * they sit in another package, the static get and set methods below are their only way to read or
 * replace its private fields: the adapter, the shortcut list, the filter and the select-all
 * button. The select-all button flips between selecting all and selecting none, depending on
 * whether every listed app is enabled.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.business.notification.NotifyFilter;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.ui.widget.IndexView;
import com.brarofen.roshan.ui.widget.view.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AppPickerAdapter;
import app.core.DeselectAllClickListener;
import app.core.IconToggleListener;
import app.core.IndexScrollListener;
import app.core.NotifyFilterLoadTask;
import app.core.NotifyStateListener;
import app.core.SelectAllClickListener;
import app.core.ServiceLocator;

public class AlphabeticNotificationConfigActivity extends BaseSettingActivity
{
    /**
     * Twenty-seven labels for the index bar, the letters A to Z then "#"; initViews passes them to
     * the IndexView with an icon.
     */
    private static final String[] indexLabels = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private AppPickerAdapter adapter;
    /**
     * Starts empty and can be swapped for another list through setShortcuts; areAllAppsEnabled
     * walks whichever list is current, so an empty list counts as all enabled.
     */
    private List<Shortcut> shortcuts = new ArrayList<>();
    private Map<String, View> viewMap = new HashMap<>();
    /**
     * Stays null until setNotifyFilter is called; onPause checks for that, but areAllAppsEnabled
     * does not, so the filter must be set before updateSelectAllButton runs.
     */
    private NotifyFilter notifyFilter;
    private ListView listView;
    private StateView stateView;
    /**
     * Never found in initViews; only setSelectAllButton assigns it, and updateSelectAllButton
     * dereferences it, so it must be set first.
     */
    private TextView selectAllButton;

    private IndexView indexView;

    private View.OnClickListener selectNoneListener = new DeselectAllClickListener(this);
    private View.OnClickListener selectAllListener = new SelectAllClickListener(this);
    private View.OnClickListener itemClickListener = new IconToggleListener(this);
    /**
     * Built once per activity instance, and an AsyncTask can run only once, so initViews starts it
     * a single time and onDestroy cancels it.
     */
    private AsyncTask<Void, Void, Void> loadTask = new NotifyFilterLoadTask(this);
    private AppPickerAdapter.AppPickerListener itemListener = new NotifyStateListener(this);
    private IndexView.IndexChangedListener indexListener = new IndexScrollListener(this);

    // Accessors used by the listener and task classes.
    public static AppPickerAdapter getAdapter(AlphabeticNotificationConfigActivity activity)
    {
        return activity.adapter;
    }

    public static View.OnClickListener getSelectNoneListener(AlphabeticNotificationConfigActivity activity)
    {
        return activity.selectNoneListener;
    }

    public static void refreshSelectAllButton(AlphabeticNotificationConfigActivity activity)
    {
        activity.updateSelectAllButton();
    }

    public static AppPickerAdapter.AppPickerListener getItemListener(AlphabeticNotificationConfigActivity activity)
    {
        return activity.itemListener;
    }

    public static StateView getStateView(AlphabeticNotificationConfigActivity activity)
    {
        return activity.stateView;
    }

    public static IndexView.IndexChangedListener getIndexListener(AlphabeticNotificationConfigActivity activity)
    {
        return activity.indexListener;
    }

    public static IndexView getIndexView(AlphabeticNotificationConfigActivity activity)
    {
        return activity.indexView;
    }

    /**
     * Each setter returns the value it stored, so a caller can assign and use it in one
     * expression.
     */
    public static TextView setSelectAllButton(AlphabeticNotificationConfigActivity activity, TextView view)
    {
        activity.selectAllButton = view;
        return view;
    }

    public static NotifyFilter setNotifyFilter(AlphabeticNotificationConfigActivity activity, NotifyFilter filter)
    {
        activity.notifyFilter = filter;
        return filter;
    }

    public static List<Shortcut> getShortcuts(AlphabeticNotificationConfigActivity activity)
    {
        return activity.shortcuts;
    }

    /**
     * Raw List types, so any list is accepted here without a type check on its elements.
     */
    public static List setShortcuts(AlphabeticNotificationConfigActivity activity, List list)
    {
        activity.shortcuts = list;
        return list;
    }

    public static AppPickerAdapter setAdapter(AlphabeticNotificationConfigActivity activity, AppPickerAdapter pickerAdapter)
    {
        activity.adapter = pickerAdapter;
        return pickerAdapter;
    }

    public static NotifyFilter getNotifyFilter(AlphabeticNotificationConfigActivity activity)
    {
        return activity.notifyFilter;
    }

    public static Map<String, View> getViewMap(AlphabeticNotificationConfigActivity activity)
    {
        return activity.viewMap;
    }

    public static TextView getSelectAllButton(AlphabeticNotificationConfigActivity activity)
    {
        return activity.selectAllButton;
    }

    public static View.OnClickListener getItemClickListener(AlphabeticNotificationConfigActivity activity)
    {
        return activity.itemClickListener;
    }

    public static View.OnClickListener getSelectAllListener(AlphabeticNotificationConfigActivity activity)
    {
        return activity.selectAllListener;
    }

    public static ListView getListView(AlphabeticNotificationConfigActivity activity)
    {
        return activity.listView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.keyguard_app_picker);
        initViews();

        // Registers this screen with the logger under its page path and attaches the activity as
        // context.
        ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/preferences/notifications").attachContext(this);
    }

    @Override
    protected void onPause()
    {
        // A pause before any filter has been set writes nothing, so the stored set stays as it
        // was.
        if (notifyFilter != null)
        {
            // Rewrites "notify_filter_set" with the filter's enabled packages on every pause, so a
            // change survives even if the process is later killed.
            app.getLocalConfigStore().setStringSet("notify_filter_set", notifyFilter.getEnablePackage());
        }

        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        if (loadTask != null)
        {
            // Cancels through the same executor that started the task, so loading does not go on
            // for a destroyed screen.
            app.getTaskExecutor().cancelTask(loadTask);
        }
        super.onDestroy();
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.setting_notification_config_title;
    }

    private void initViews()
    {
        listView = (ListView) findViewById(R.id.app_picker_list);

        indexView = (IndexView) findViewById(R.id.index);
        Bitmap indexIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_setting_history);
        indexView.setIndexes(indexLabels, indexIcon);

        stateView = (StateView) findViewById(R.id.stateView);

        // Runs last so the views the task may use are already found when it starts.
        app.getTaskExecutor().executeTask(loadTask, new Void[0]);
    }

    /**
     * Returns false at the first shortcut whose package the filter rejects. For example, three
     * apps with two enabled gives false, and the button then offers select_all; an empty list
     * gives true.
     */
    private boolean areAllAppsEnabled()
    {
        for (Shortcut shortcut : shortcuts)
        {
            if (!notifyFilter.isAppEnable(shortcut.packageName))
            {
                return false;
            }
        }

        return true;
    }

    private void updateSelectAllButton()
    {
        // Sets the text and the listener together, so the label always matches what a tap will do.
        if (areAllAppsEnabled())
        {
            selectAllButton.setText(R.string.select_none);
            selectAllButton.setOnClickListener(selectNoneListener);
        } else
        {
            selectAllButton.setText(R.string.select_all);
            selectAllButton.setOnClickListener(selectAllListener);
        }
    }

}
