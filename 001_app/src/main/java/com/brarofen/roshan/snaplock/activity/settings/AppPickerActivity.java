/*
 * Lists installed apps under an A–Z index so the user can choose one, with the stored default
 * camera app marked as selected from the start. initViews wires the index listener, builds the
 * adapter with the selected package set and the item listeners, attaches it to the list and starts
 * loading. The listeners are handed this activity and reach its list, adapter and state view
 * through the static getters at the end.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.IndexView;
import com.brarofen.roshan.ui.widget.view.StateView;

import java.util.HashSet;
import java.util.Set;

import app.core.AppIndexScrollListener;
import app.core.AppPickerAdapter;
import app.core.AppPickerStateListener;
import app.core.AppPickItemListener;
import app.core.PackageChecker;
import app.core.ServiceLocator;

/**
 * 应用选择页面
 */
public class AppPickerActivity extends BaseSettingActivity
{
    private static final String[] indexLabels = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private ListView listView;
    private AppPickerAdapter adapter;
    private StateView stateView;
    private IndexView indexView;


    private View.OnClickListener itemClickListener = new AppPickItemListener(this);
    private IndexView.IndexChangedListener indexListener = new AppIndexScrollListener(this);
    private AppPickerAdapter.AppPickerListener itemListener = new AppPickerStateListener(this);

    /**
     * Package names handed to the adapter as the selection; this class adds just one, the resolved
     * camera package.
     */
    private Set<String> selectedPackages = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.keyguard_app_picker);
        initViews();

        ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/preferences/app_shortcuts/choose_app").attachContext(this);
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.setting_app_picker_title;
    }

    private void initViews()
    {
        listView = (ListView) findViewById(R.id.app_picker_list);

        indexView = (IndexView) findViewById(R.id.index);
        // No icon is given to the index bar on this screen.
        indexView.setIndexes(indexLabels, null);
        indexView.setOnIndexChangedListener(indexListener);

        stateView = (StateView) findViewById(R.id.stateView);
        // Reads "default_camera" with an empty default, resolves it to a package through
        // PackageChecker and marks that package as selected.
        selectedPackages.add(PackageChecker.resolveCameraPackage(app.getLocalConfigStore().getString("default_camera", "")));
        adapter = new AppPickerAdapter(this, selectedPackages, null, null, itemClickListener, itemListener);
        listView.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so results go into a list that is
        // already on screen.
        adapter.startLoad();
    }

    public static AppPickerAdapter getAdapter(AppPickerActivity activity)
    {
        return activity.adapter;
    }

    public static ListView getListView(AppPickerActivity activity)
    {
        return activity.listView;
    }

    public static StateView getStateView(AppPickerActivity activity)
    {
        return activity.stateView;
    }
}
