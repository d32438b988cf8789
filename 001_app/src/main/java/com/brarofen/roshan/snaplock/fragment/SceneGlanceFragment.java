/*
 * Main glance screen: scene cards from SceneManager, a DailyInfoPanel behind them, a pull-to-scale
 * list container slid in from below, and a title bar and header that fade as the list scrolls. The
 * container starts invisible and pushed down by the screen height minus the empty header height.
 * updateHeaderState slides it out when there is no data and no visible guide card, otherwise in,
 * animating on every call after the first. onScrolled fades the header and records the scroll
 * direction; when scrolling goes idle, onScrollStateChanged snaps the header fully open or
 * collapsed. Event bus messages with key 1 set, insert, remove or update scenes in the SceneList,
 * and static accessors expose state to the app.core listeners and tasks.
 */
package com.brarofen.roshan.snaplock.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarofen.nirvana.framework.network.page.DataLoadListener;
import com.brarofen.ripple_framework.fragment.BaseListFragment;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ui.widget.scene.Pull2ScaleRecyclerContainer;
import com.brarofen.roshan.ui.widget.view.DailyInfoPanel;

import java.util.List;

import app.core.CardRecyclerAdapter;
import app.core.DisplayUtils;
import app.core.EventLogger;
import app.core.HeaderFooterAdapter;
import app.core.ModelBatch;
import app.core.BaseModelAdapter;
import app.core.ModuleHost;
import app.core.ScreenUtil;
import app.core.SceneCardAdapter;
import app.core.SceneCardDecoration;
import app.core.SceneGlanceCloseListener;
import app.core.SceneGlanceGuideAdapter;
import app.core.SceneGlanceHideListener;
import app.core.SceneGlanceLoadListener;
import app.core.SceneGlanceRefreshTask;
import app.core.SceneGlanceSettingsListener;
import app.core.SceneGlanceSpacerAdapter;
import app.core.DailyInfoShowListener;
import app.core.SceneList;
import app.core.SceneManager;
import app.core.ServiceLocator;
import app.core.IntObjectPair;

public class SceneGlanceFragment extends BaseListFragment {

    private DailyInfoPanel dailyInfoPanel;
    private Pull2ScaleRecyclerContainer pullContainer;
    private int emptyHeaderHeight;
    private int maxHeaderAnimHeight;
    private int statusBarHeight;
    private View titleBar;
    private View backButton;
    private View settingsButton;

    private ModuleHost app;

    /**
     * Starts true to match the container's initial off-screen translation; the slide methods use
     * it to ignore repeated calls.
     */
    private boolean panelHidden = true;

    /**
     * Makes the first updateHeaderState run without animation.
     */
    private boolean firstLoad = true;

    /**
     * The dy of the last scroll event in which the first item's top was at or above the list top;
     * on idle, it picks the snap thresholds.
     */
    private int lastDy;

    /**
     * For example, a 1920 px screen and a 300 px empty header give 1620.
     */
    private int hiddenTranslationY;

    private HeaderFooterAdapter.HolderFactory guideCard;

    /**
     * Created with the fragment, added in setupGuideCard and removed in onDestroyView.
     */
    private HeaderFooterAdapter.HolderFactory.OnChangeListener guideListener = new SceneGlanceLoadListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = RoshanApplication.getProcessConfig();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        // Paired with unregister in onDestroyView.
        dailyInfoPanel.register();
        app.getEventSink().onAdded(this);
    }

    private void setupViews() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        emptyHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.glance_empty_header_height);
        maxHeaderAnimHeight = getResources().getDimensionPixelOffset(R.dimen.glance_header_anim_max_height);
        statusBarHeight = ScreenUtil.getStatusBarHeight();

        dailyInfoPanel = (DailyInfoPanel) rootView.findViewById(R.id.daily_info_panel);
        setupScrollListener();
        pullContainer =
                (Pull2ScaleRecyclerContainer) rootView.findViewById(R.id.pull_2_scale_container);
        pullContainer.setPullTarget(dailyInfoPanel.getBackgroundImage(), 1.1f,
                (int) DisplayUtils.dpToPx(rootView.getContext(), 100), 0.8);

        // Hidden and pushed down until updateHeaderState decides whether to slide it in.
        pullContainer.setVisibility(View.INVISIBLE);
        hiddenTranslationY = DisplayUtils.getScreenHeight(rootView.getContext())
                - emptyHeaderHeight;
        pullContainer.setTranslationY(hiddenTranslationY);

        titleBar = rootView.findViewById(R.id.title_bar);
        backButton = rootView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(new SceneGlanceCloseListener(this));
        settingsButton = rootView.findViewById(R.id.settings_btn);
        settingsButton.setOnClickListener(new SceneGlanceSettingsListener(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
            // On KitKat and later, the title bar's top margin grows by the status bar height; the
            // params object is changed in place.
            params.topMargin += ScreenUtil.getStatusBarHeight();
        }

        // The guide card is added only if it has not been closed before and this is not the
        // English build.
        if (!RoshanApplication.getEnvironment().getBoolean("user_guide_card_closed", false)
                && !getResources().getBoolean(R.bool.is_english_version)) {
            setupGuideCard();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        swipeRefreshLayout.setSwipeRefreshEnabled(false);
    }

    private void setupScrollListener() {
        headerFooterAdapter.add(new SceneGlanceSpacerAdapter(this, true));
    }

    private void setupGuideCard() {
        guideCard = new SceneGlanceGuideAdapter(this, true);
        guideCard.addListener(guideListener);
        headerFooterAdapter.add(guideCard);
        // Runs right after the card is added, so a visible guide card slides the panel in even
        // before any scenes load.
        updateHeaderState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.snaplock_main_layout;
    }

    @Override
    protected CardRecyclerAdapter createAdapter() {
        return new SceneCardAdapter();
    }

    @Override
    protected BaseModelAdapter<Model> createDataLoader(String filter) {
        return new SceneList(app.getModule(SceneManager.class).getScenes());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SceneCardDecoration();
    }

    @Override
    public void refresh() {
        // Before the first load, the header state is left to onLoadSuccess.
        if (dataAdapter.isLoaded()) {
            updateHeaderState();
        }
        super.refresh();
    }

    @Override
    public void onLoadStart(DataLoadListener.Op op) {
    }

    @Override
    public void onLoadError(DataLoadListener.Op op, Exception exception) {
    }

    @Override
    public void onLoadSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult<Model> response) {
        super.onLoadSuccess(op, response);
        updateHeaderState();
        // Posted so the refresh task runs after the list has handled this load.
        recyclerView.post(new SceneGlanceRefreshTask(this));
    }

    private void updateHeaderState() {
        // The panel is hidden only when the adapter reports no data items and no guide card is
        // showing. The first call passes animate=false.
        if (headerFooterAdapter.getDataCount() == 0 && (guideCard == null || !guideCard.isVisible())) {
            slideOutPanel(!firstLoad);
        } else {
            slideInPanel(!firstLoad);
        }
        if (firstLoad) {
            firstLoad = false;
        }
    }

    private void slideOutPanel(boolean animate) {
        if (panelHidden) {
            return;
        }
        panelHidden = true;

        // The duration is proportional to the distance left, up to 160 ms. For example, with
        // hiddenTranslationY 1600 and the container at 400: (1600 - 400) * 160 / 1600 = 120 ms.
        // Without animation it is 0.
        long duration = animate ? (long) ((hiddenTranslationY - pullContainer.getTranslationY()) * 160f / hiddenTranslationY) : 0;
        dailyInfoPanel.show(animate);
        pullContainer.animate()
                .setListener(null)
                .translationY(hiddenTranslationY)
                .setDuration(duration)
                .setStartDelay(0)
                .setListener(new SceneGlanceHideListener(this));
    }

    private void slideInPanel(boolean animate) {
        if (!panelHidden) {
            return;
        }
        panelHidden = false;

        // The duration scales with the current offset: from 1600 of 1600 it is 160 ms, from 800 it
        // is 80 ms. The container is not moved here; the duration and flag go to
        // DailyInfoShowListener, which runs when the panel's hide finishes.
        long duration = animate ? (long) (pullContainer.getTranslationY() * 160f / hiddenTranslationY) : 0;
        dailyInfoPanel.hide(animate, new DailyInfoShowListener(this, duration, animate));
    }

    @Override
    protected boolean handlePageView(View transitionView) {
        ServiceLocator.getInstance().getLogger().withPage(transitionView, "snaplock://glance/story_list");
        return true;
    }

    @Override
    protected void onScrollStateChanged(RecyclerView view, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        // If the first item is not laid out but other rows are, the header is fully scrolled away,
        // so it is faded to 0.
        View topView = view.getLayoutManager().findViewByPosition(0);
        if (topView == null) {
            if (view.getLayoutManager().getChildCount() > 0) {
                applyHeaderAlpha(0.0f);
            }
            return;
        }
        // t is how far the first item has scrolled above the top. Snapping only happens strictly
        // between 0 and the collapse point, emptyHeaderHeight - statusBarHeight.
        int t = -topView.getTop();
        if (t <= 0 || t >= emptyHeaderHeight - statusBarHeight) {
            return;
        }

        // Example with empty header 600, status bar 60 and max anim 300, so the collapse point is
        // 540. Moving up (lastDy > 0), t = 200 exceeds 150 and scrolls 340 to collapse, while t =
        // 100 scrolls back 100. Otherwise, the threshold is 540 - 150 = 390: t = 400 collapses and
        // t = 300 returns to the top. Nothing snaps if the list cannot scroll further down.
        if (lastDy > 0) {
            if (!view.canScrollVertically(1)) {
                return;
            }
            if (t > maxHeaderAnimHeight / 2) {
                view.smoothScrollBy(0, emptyHeaderHeight - t - statusBarHeight);
            } else {
                view.smoothScrollBy(0, -t);
            }
        } else {
            if (t > emptyHeaderHeight - statusBarHeight - maxHeaderAnimHeight / 2) {
                view.smoothScrollBy(0, emptyHeaderHeight - t - statusBarHeight);
            } else {
                view.smoothScrollBy(0, -t);
            }
        }
    }

    @Override
    protected void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // lastDy is kept only while the first item is at or above the top.
        if (updateAlphaOnScroll()) {
            lastDy = dy;
        }
    }

    /**
     * Alpha falls linearly from 1 at the top to 0 at maxHeaderAnimHeight; for example, max 300 and
     * t = 75 give 0.75. It returns false without touching alpha when the first item is missing or
     * still below the top.
     */
    private boolean updateAlphaOnScroll() {
        View topView = recyclerView.getLayoutManager().findViewByPosition(0);
        if (topView == null || topView.getTop() > 0) {
            return false;
        }

        int t = -topView.getTop();
        if (t > maxHeaderAnimHeight) {
            applyHeaderAlpha(0.0f);
        } else {
            applyHeaderAlpha((maxHeaderAnimHeight - t) / (float) maxHeaderAnimHeight);
        }
        return true;
    }

    private void applyHeaderAlpha(float alpha) {
        dailyInfoPanel.setDailyInfoAlpha(alpha);
        // The info panel scales from 0.8 at alpha 0 to 1.0 at alpha 1; the title bar becomes
        // invisible only at exactly 0.
        dailyInfoPanel.setDailyInfoScale(0.8f + 0.2f * alpha);
        titleBar.setAlpha(alpha);
        if (alpha == 0) {
            titleBar.setVisibility(View.INVISIBLE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        app.getEventSink().onRemoved(this);
        dailyInfoPanel.unregister();
        if (guideCard != null) {
            guideCard.removeListener(guideListener);
        }
    }

    /**
     * Only key 1 is handled; its value must be a ModelBatch, and dataAdapter is the SceneList made
     * in createDataLoader. Types 1 to 4 replace, insert, remove or update each model; any other
     * type is ignored.
     */
    public void onEventMainThread(IntObjectPair event) {
        switch (event.key) {
            case 1:
                ModelBatch msg = (ModelBatch) event.value;
                List<Model> models = msg.models;
                SceneList adapter = (SceneList) dataAdapter;
                switch (msg.type) {
                    case 1:
                        EventLogger.logEvent("SceneGlanceFragment", "SceneDataMessage.SCENE_LOADED");
                        adapter.setItems(models);
                        break;
                    case 2:
                        EventLogger.logEvent("SceneGlanceFragment", "SceneDataMessage.SCENE_INSERTED");
                        for (Model m : models) {
                            adapter.insert(m);
                        }
                        break;
                    case 3:
                        EventLogger.logEvent("SceneGlanceFragment", "SceneDataMessage.SCENE_REMOVED");
                        for (Model m : models) {
                            adapter.remove(m);
                        }
                        break;
                    case 4:
                        EventLogger.logEvent("SceneGlanceFragment", "SceneDataMessage.SCENE_UPDATED");
                        for (Model m : models) {
                            adapter.update(m);
                        }
                        break;
                    default:
                }
                break;
            default:
        }
    }

    // Accessors for the app.core listeners and tasks of this screen.
    public static Pull2ScaleRecyclerContainer getPullContainer(SceneGlanceFragment fragment) {
        return fragment.pullContainer;
    }

    public static HeaderFooterAdapter.HolderFactory getGuideCard(SceneGlanceFragment fragment) {
        return fragment.guideCard;
    }

    public static int getEmptyHeaderHeight(SceneGlanceFragment fragment) {
        return fragment.emptyHeaderHeight;
    }

    public static void refreshHeaderState(SceneGlanceFragment fragment) {
        fragment.updateHeaderState();
    }

    public static void setHeaderAlpha(SceneGlanceFragment fragment, float alpha) {
        fragment.applyHeaderAlpha(alpha);
    }

    /**
     * Besides answering whether the first item is at or above the top, this call also reapplies
     * the header alpha.
     */
    public static boolean isHeaderTop(SceneGlanceFragment fragment) {
        return fragment.updateAlphaOnScroll();
    }
}
