/*
 * Lists scene settings in tabs, one tab per scene category, and opens a scene's detail screen when
 * the user picks a scene or when a scene name arrives as a redirect extra. The activity hosts a
 * single tab fragment. That fragment loads categories from the online config on the task executor,
 * then on the main thread builds one list fragment per category and resolves any pending redirect
 * name to a scene. Online-config and local-config listeners, registered while the fragment's view
 * exists, trigger reloads. The user tags read during the first load are kept on the activity and
 * passed on to the detail screen.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ListUtils;
import app.core.ServiceLocator;
import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;
import app.core.TabPagerAdapter.TabItem;
import com.brarofen.ripple_framework.fragment.TabFragment;
import com.brarofen.ripple_framework.view.slidingtab.SlidingTab;
import com.brarofen.roshan.R;
import app.core.LocalConfigStore;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.scene.model.UserTags;
import com.brarofen.roshan.business.scene.util.UserTagsStore;
import com.brarofen.roshan.business.scene.checker.LuckyMoneySceneChecker;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.SceneCategory;
import app.core.SceneCardDecoration;
import com.brarofen.roshan.ui.widget.textview.NormalTextView;

import java.util.ArrayList;
import java.util.List;

public class SceneSettingActivity extends BaseSettingActivity
{
    /**
     * Extra carrying a scene name to open directly. The tab fragment reads it from the launch
     * intent, and onNewIntent reads it from later intents.
     */
    public static final String EXTRA_REDIRECT_SCENE_NAME = "roshan.intent.extra.EXTRA_REDIRECT_SCENE_NAME";

    /**
     * Set on the main thread by the load callback when it was null at load time. It may still be
     * null if a scene is opened before the first load finishes, and is then sent as null to the
     * detail screen.
     */
    UserTags userTags;

    private SceneSettingTabFragment tabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903215);
        ServiceLocator
                .getInstance()
                .getLogger()
                .withActivityPage(this, "snaplock://setting/scenes")
                .attachContext(this);
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of adding a second one into the same container.
        if (savedInstanceState != null)
            tabFragment = (SceneSettingTabFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        if (tabFragment == null)
        {
            tabFragment = new SceneSettingTabFragment();
            // The intent extras become the fragment's arguments, which is how a redirect scene
            // name from the launch intent reaches it.
            tabFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.content, tabFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.scene_setting_title;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // A redirect in a later intent goes straight to openScene. If the categories have not
        // loaded yet, the lookup finds nothing and no screen opens.
        if (tabFragment != null)
        {
            String sceneName = intent.getStringExtra(EXTRA_REDIRECT_SCENE_NAME);
            if (sceneName != null)
            {
                tabFragment.openScene(sceneName);
            }
        }
    }

    /**
     * Chooses the screen by scene name. The lucky-money setup screen gets no extras; every other
     * scene gets its type and the activity's current user tags.
     */
    public static void openSceneDetail(SceneSettingActivity activity, SceneCategory.SceneType sceneType)
    {
        Intent intent;
        // Lucky money scenes are set up on their own screen
        if (LuckyMoneySceneChecker.isLuckyMoneyScene(sceneType.name))
        {
            intent = new Intent(activity, LuckyMoneyInitSettingActivity.class);
        }
        else
        {
            intent = new Intent(activity, SceneSettingDetailActivity.class);
            intent.putExtra(SceneSettingDetailActivity.EXTRA_SCENE_TYPE, sceneType);
            intent.putExtra(SceneSettingDetailActivity.EXTRA_USER_TAGS, activity.userTags);
        }
        activity.startActivity(intent);
    }

    public static class SceneSettingTabFragment extends TabFragment
    {
        /**
         * Key passed with each load to executeSerial on the task executor.
         */
        static final String TAG = SceneSettingFragment.class.getSimpleName();

        /**
         * Scene name waiting for the first load to finish. It is cleared once it has been tried,
         * so it opens at most once.
         */
        String redirectSceneName;
        /**
         * Categories shown as tabs. They are replaced only on loads that notify a list change, so
         * a settings change does not rebuild the tabs.
         */
        List<SceneCategory> categories;
        /**
         * Categories used to look up a scene by name. They are replaced on every load and are
         * non-null after the first one.
         */
        List<SceneCategory> sceneCategories;

        private final OnlineConfig.InputListener sceneChangeListener = new SceneChangeListener(this);
        private final LocalConfigStore.KeyChangeListener appListener = new SceneAppListener(this);
        /**
         * Posts load results back to the main thread, where the views and these fields are
         * touched.
         */
        final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        protected int getLayoutId()
        {
            return 2130903365;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState)
        {
            super.onViewCreated(view, savedInstanceState);
            if (getArguments() != null)
            {
                // Removing the name from the arguments keeps a recreated view from opening the
                // same scene again.
                redirectSceneName = getArguments().getString(SceneSettingActivity.EXTRA_REDIRECT_SCENE_NAME);
                getArguments().remove(SceneSettingActivity.EXTRA_REDIRECT_SCENE_NAME);
            }
            setupTabs();
            loadScenes(true);
            // Registered here and removed in onDestroyView, so reload callbacks only arrive while
            // the view exists.
            RoshanApplication.getProcessConfig().getOnlineConfig().addListener(sceneChangeListener);
            RoshanApplication.getProcessConfig().getLocalConfigStore().addListener(appListener);
        }

        @Override
        public void onDestroyView()
        {
            super.onDestroyView();
            RoshanApplication.getProcessConfig().getLocalConfigStore().removeListener(appListener);
            RoshanApplication.getProcessConfig().getOnlineConfig().removeListener(sceneChangeListener);
        }

        private void loadScenes(boolean notifyListChange)
        {
            // User tags are read only when the activity has none yet, so later reloads keep the
            // first tags and skip that work.
            boolean recalculateUserTags = getActivity() != null && (((SceneSettingActivity) getActivity()).userTags == null);
            SceneLoadCallback loadCallback = new SceneLoadCallback(this, recalculateUserTags, notifyListChange);
            RoshanApplication.getProcessConfig().getTaskExecutor().executeSerial(loadCallback, TAG);
        }

        private void openScene(String sceneName)
        {
            // Before the first load sceneCategories is null, so nothing opens.
            SceneCategory.SceneType type = findSceneType(sceneName, this.sceneCategories);
            if (type != null)
                SceneSettingActivity.openSceneDetail((SceneSettingActivity) getActivity(), type);
        }

        /**
         * Each category becomes one tab labelled with its title. The tab's page is a
         * SceneSettingFragment that receives the category as a serialized argument, and tab order
         * follows the list order.
         */
        private static List<TabItem> buildTabs(Context context, List<SceneCategory> categories)
        {
            List<TabItem> tabs = new ArrayList<TabItem>();
            for (SceneCategory category : categories)
            {
                Bundle arguments = new Bundle();
                arguments.putSerializable(SceneSettingFragment.EXTRA_FRAGMENT_CATEGORY, category);
                tabs.add(new TabItem(category.categoryTitle, SceneSettingFragment.class, null, arguments, createTabView(context, category.categoryTitle)));
            }
            return tabs;
        }

        private static SlidingTab createTabView(Context context, String tabName)
        {
            NormalTextView textView = new NormalTextView(context);
            textView.setTag(R.id.ripple_tab_prevent_tint, Boolean.TRUE);
            textView.setText(tabName);
            textView.setFocusable(true);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            return new SlidingTab(tabName, textView);
        }

        /**
         * Returns the first scene, in list order, whose name equals sceneName, skipping null
         * categories and empty scene lists. For [A{x, y}, B{y}] and "y" it returns A's y. It
         * returns null when the name or the list is null or when nothing matches.
         */
        private static SceneCategory.SceneType findSceneType(String sceneName, List<SceneCategory> categoryList)
        {
            if (sceneName == null)
                return null;
            if (categoryList == null)
                return null;
            for (SceneCategory category : categoryList)
            {
                if (category == null)
                    continue;
                if (ListUtils.isEmpty(category.sceneList))
                    continue;
                for (SceneCategory.SceneType type : category.sceneList)
                {
                    if (TextUtils.equals(type.name, sceneName))
                    {
                        return type;
                    }
                }
            }
            return null;
        }

        /**
         * Shows one tab per loaded category. Before the first load there is nothing to show; a
         * view made again later shows the categories already loaded.
         */
        private void setupTabs()
        {
            if (categories == null)
                return;
            setTabItems(buildTabs(getActivity(), categories));
        }

        /**
         * Loads the categories from the online config "snaplock_scene_categories" (and the user's
         * tags when asked) on the task executor, then hands them to the fragment on the main
         * thread: the lookup list always, the tabs only when the list change is to be shown. A
         * redirect scene name waiting for the load opens that scene.
         */
        static class SceneLoadCallback implements Runnable
        {
            final SceneSettingTabFragment owner;
            final boolean recalculateUserTags;
            final boolean notifyListChange;

            SceneLoadCallback(SceneSettingTabFragment owner, boolean recalculateUserTags, boolean notifyListChange)
            {
                this.owner = owner;
                this.recalculateUserTags = recalculateUserTags;
                this.notifyListChange = notifyListChange;
            }

            @Override
            public void run()
            {
                // Runs off the main thread: it reads the categories and, when asked, the stored
                // user tags, then posts the result.
                final List<SceneCategory> loaded = RoshanApplication.getProcessConfig().getOnlineConfig()
                        .getItems(Entry.Scene.SCENE_CATEGORIES);
                final UserTags userTags = recalculateUserTags ? UserTagsStore.load() : null;
                owner.handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        SceneSettingActivity activity = (SceneSettingActivity) owner.getActivity();
                        // By the time the post runs, the fragment may be detached or its view
                        // destroyed; in that case the result is dropped.
                        if (activity == null || owner.getView() == null)
                            return;
                        if (userTags != null)
                            activity.userTags = userTags;
                        // A missing config gives an empty list, so lookups and tabs see no
                        // categories rather than null.
                        owner.sceneCategories = loaded != null ? loaded : new ArrayList<SceneCategory>();
                        if (notifyListChange)
                        {
                            owner.categories = owner.sceneCategories;
                            owner.setupTabs();
                        }
                        if (owner.redirectSceneName != null)
                        {
                            String sceneName = owner.redirectSceneName;
                            // Cleared before opening, so the name is tried only once even if no
                            // scene matches.
                            owner.redirectSceneName = null;
                            owner.openScene(sceneName);
                        }
                    }
                });
            }
        }

        /** A new scene-category config reloads the tabs. */
        static class SceneChangeListener implements OnlineConfig.InputListener
        {
            final SceneSettingTabFragment owner;

            SceneChangeListener(SceneSettingTabFragment owner)
            {
                this.owner = owner;
            }

            @Override
            public void onInput(String input)
            {
                // Other config names are ignored; a match reloads and rebuilds the tabs.
                if (TextUtils.equals(input, Entry.Scene.SCENE_CATEGORIES.getConfigName()))
                    owner.loadScenes(true);
            }
        }

        /** A changed setting (a scene turned on or off elsewhere) reloads the lists, not the tabs. */
        static class SceneAppListener implements LocalConfigStore.KeyChangeListener
        {
            final SceneSettingTabFragment owner;

            SceneAppListener(SceneSettingTabFragment owner)
            {
                this.owner = owner;
            }

            @Override
            public void onKeyChanged(String key)
            {
                // Any key change triggers a reload, whatever the key.
                owner.loadScenes(false);
            }
        }
    }

    public static class SceneSettingFragment extends android.support.v4.app.Fragment
    {
        public static final String EXTRA_FRAGMENT_CATEGORY= "roshan.intent.extra.EXTRA_FRAGMENT_CATEGORY";

        /**
         * Category taken from the arguments built in buildTabs; it stays null when there are no
         * arguments.
         */
        private SceneCategory category;

        private SceneCategoryAdapter adapter;

        private NirvanaRecyclerView recyclerView;

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            if (getArguments() != null)
                category = (SceneCategory) getArguments().getSerializable(EXTRA_FRAGMENT_CATEGORY);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            recyclerView = new NirvanaRecyclerView(inflater.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            recyclerView.addItemDecoration(new SceneCardDecoration());

            adapter = new SceneCategoryAdapter();
            recyclerView.setAdapter(adapter);
            // A null category or a null scene list shows an empty list.
            adapter.setData(category != null ? category.sceneList != null ? category.sceneList
                            : new ArrayList<SceneCategory.SceneType>()
                    : new ArrayList<SceneCategory.SceneType>());

            return recyclerView;
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
            // The adapter exists only if a view was created, hence the null check.
            if (adapter != null)
                adapter.destroy();
        }

    }
}
