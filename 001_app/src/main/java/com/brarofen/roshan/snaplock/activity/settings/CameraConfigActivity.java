/*
 * Lists the installed camera apps and marks the one whose package matches selectedCamera. onCreate
 * adds a header to the list and starts a load task that returns a list of shortcuts. Through the
 * static setters the task can set the adapter and the selected package. The adapter reads
 * selectedCamera from the outer activity on every getView, so changing it and refreshing the list
 * moves the check mark.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.business.shortcut.data.Shortcut;

import java.util.List;

import app.core.CameraShortcutLoadTask;
import app.core.ServiceLocator;

public class CameraConfigActivity extends BaseSettingActivity
{
    private ListView cameraList;
    private CameraAdapter cameraAdapter;
    /**
     * A package name, null until set. TextUtils.equals is false for null against any non-null
     * package, so no row is checked then.
     */
    private String selectedCamera;

    private AsyncTask<Void, Void, List<Shortcut>> loadTask = new CameraShortcutLoadTask(this);

    // Accessors used by the load task.
    public static CameraAdapter setCameraAdapter(CameraConfigActivity activity, CameraAdapter adapter)
    {
        activity.cameraAdapter = adapter;
        return adapter;
    }

    public static String getSelectedCamera(CameraConfigActivity activity)
    {
        return activity.selectedCamera;
    }

    public static String setSelectedCamera(CameraConfigActivity activity, String camera)
    {
        activity.selectedCamera = camera;
        return camera;
    }

    public static CameraAdapter getCameraAdapter(CameraConfigActivity activity)
    {
        return activity.cameraAdapter;
    }

    public static ListView getCameraList(CameraConfigActivity activity)
    {
        return activity.cameraList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.keyguard_camera_config);

        initViews();

        // Starts after initViews so the header is already in the list.
        app.getTaskExecutor().executeTask(loadTask, new Void[0]);

        ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/preferences/default_camera").attachContext(this);
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.setting_camera_title;
    }

    private void initViews()
    {
        cameraList = (ListView) findViewById(R.id.camera_list);

        View header = View.inflate(this, R.layout.keyguard_camera_header, null);
        // Added before any adapter is set, as older Android versions require. Because of the
        // header, list positions are one more than adapter positions.
        cameraList.addHeaderView(header);
    }

    public class CameraAdapter extends BaseAdapter
    {
        /**
         * Kept as given, not copied, so getCount and getShortcut follow the list's current
         * contents.
         */
        private List<Shortcut> shortcuts;

        @Override
        public Object getItem(int i)
        {
            return getShortcut(i);
        }

        public CameraAdapter(List<Shortcut> shortcuts)
        {
            this.shortcuts = shortcuts;
        }

        @Override
        public int getCount()
        {
            return shortcuts.size();
        }

        public Shortcut getShortcut(int i)
        {
            return shortcuts.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // A holder is made only when a row is first inflated, then read back from the tag on
            // every reuse, so findViewById runs once per row view.
            if (view == null)
            {
                view = View.inflate(CameraConfigActivity.this, R.layout.keyguard_camera_item, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.iconView = (ImageView) view.findViewById(R.id.camera_icon);
                viewHolder.nameView = (TextView) view.findViewById(R.id.camera_name);
                viewHolder.checkView = (ImageView) view.findViewById(R.id.camera_checkbox);
                view.setTag(viewHolder);
            }

            ViewHolder viewHolder = (ViewHolder) view.getTag();
            Shortcut shortcut = getShortcut(i);
            viewHolder.iconView.setImageBitmap(shortcut.icon);
            viewHolder.nameView.setText(shortcut.label);
            // The check image is set in both branches, so a recycled row never keeps the check of
            // another camera.
            if (TextUtils.equals(selectedCamera, shortcut.packageName))
            {
                viewHolder.checkView.setImageResource(R.drawable.ic_setting_checkbox_selected);
            } else
            {
                viewHolder.checkView.setImageResource(R.drawable.ic_setting_checkbox);
            }

            return view;
        }
    }

    static class ViewHolder
    {
        TextView nameView;
        ImageView iconView;
        ImageView checkView;

        /**
         * The private constructor limits construction to code inside CameraConfigActivity.
         */
        private ViewHolder()
        {
        }
    }

}
