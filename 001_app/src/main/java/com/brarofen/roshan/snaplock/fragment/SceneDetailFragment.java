/*
 * Shows one scene's detail screen: a cover image that scales when the list is pulled, a header
 * card for the scene, and a list of suggestion cards built from the scene's children. initView
 * takes the scene from the hosting activity and adds the spacer, header and footer adapters, and
 * createDataLoader wraps the flattened children in a SuggestionList. colorHolder is shared with
 * that list, so every loaded batch of models is tagged with a color read from the center of the
 * scene's cached icon bitmap. Event bus updates of type 4 that carry this scene's id replace the
 * scene and refresh both the list and the header. The static accessors let the app.core listeners
 * and tasks reach private state.
 */
package com.brarofen.roshan.snaplock.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.api.proto.Image;
import com.brarofen.nirvana.framework.network.page.DataLoadListener;
import com.brarofen.ripple_framework.fragment.BaseListFragment;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ui.widget.scene.Pull2ScaleRecyclerContainer;

import java.util.ArrayList;
import java.util.List;

import app.core.BitmapUtils;
import app.core.CardRecyclerAdapter;
import app.core.ListUtils;
import app.core.EventLogger;
import app.core.EmptyItemDecoration;
import app.core.HeaderFooterAdapter;
import app.core.ModelBatch;
import app.core.BaseModelAdapter;
import app.core.ModuleHost;
import app.core.ScenePageProvider;
import app.core.SceneDetailFinishTask;
import app.core.SceneDetailFooterAdapter;
import app.core.SceneDetailHeaderAdapter;
import app.core.SceneDetailOpenGlanceListener;
import app.core.SceneDetailRefreshTask;
import app.core.SceneDetailTopSpacerAdapter;
import app.core.ServiceLocator;
import app.core.SuggestionCardAdapter;
import app.core.SuggestionList;
import app.core.IntObjectPair;

public class SceneDetailFragment extends BaseListFragment {

    private SimpleDraweeView coverView;
    private View bottomBg;
    private Model scene;
    private ModuleHost app;
    private HeaderFooterAdapter.HolderFactory sceneLoader;
    private SuggestionList sceneAdapter;
    /**
     * Shared with the SuggestionList built in createDataLoader; its color stays null until
     * applySceneColor finds a nonzero center color.
     */
    private final SceneColorHolder colorHolder = new SceneColorHolder();
    private List<Logger.PageParameter> pageParameters;

    /**
     * Acts as the list's model listener: each incoming batch is tagged under R.id.scene_color with
     * whatever color is set at that moment, which can still be null. An empty batch is returned
     * untouched.
     */
    static class SceneColorHolder implements BaseModelAdapter.ModelListener<Model> {

        private Integer color;

        private SceneColorHolder() {
        }

        public void setColor(Integer color) {
            this.color = color;
        }

        @Override
        public List<Model> process(List<Model> source) {
            if (ListUtils.isEmpty(source)) {
                return source;
            }

            for (Model model : source) {
                model.putExtra(R.id.scene_color, color);
            }
            return source;
        }

        @Override
        public void onComplete() {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = RoshanApplication.getProcessConfig();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Registering with the event sink is what routes onEventMainThread calls here;
        // onDestroyView undoes it.
        app.getEventSink().onAdded(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        app.getEventSink().onRemoved(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The hosting activity must implement ScenePageProvider, or this cast throws. A null scene
        // returns early, leaving the cover, pageParameters and header loaders unset.
        scene = ((ScenePageProvider) getActivity()).fetchModel(this);
        bottomBg = view.findViewById(R.id.bottom_bg);
        if (scene == null) {
            return;
        }

        pageParameters = new ArrayList<>();
        // Read later by handlePageView when the page view is logged.
        pageParameters.add(new Logger.PageParameter("type", scene.getSceneDetail().name));

        view.findViewById(R.id.glance_entry_btn).setOnClickListener(new SceneDetailOpenGlanceListener(this));
        coverView = (SimpleDraweeView) view.findViewById(R.id.cover);
        loadCover();

        swipeRefreshLayout.setSwipeRefreshEnabled(false);
        setupLoaders();
        setupScrollListener();

        Pull2ScaleRecyclerContainer pullContainer =
                (Pull2ScaleRecyclerContainer) view.findViewById(R.id.pull_2_scale_container);
        // The offset is (1.3 - 1) times the cover height, halved. For a 600 px cover that is about
        // 90 px, truncated by the int cast.
        pullContainer.setPullTarget(coverView, 1.3f,
                (int) ((1.3f - 1f) * coverView.getLayoutParams().height / 2), 0.6);
    }

    private void loadCover() {
        // Loads the first cover's url, or null when the scene has no covers.
        app.getImageLoader().loadImage(coverView,
                ListUtils.isEmpty(scene.getCovers()) ? null : ((Image) scene.getCovers().get(0)).url);
    }

    private void setupLoaders() {
        headerFooterAdapter.add(new SceneDetailTopSpacerAdapter(this, true));
        sceneLoader = new SceneDetailHeaderAdapter(this, true);
        sceneLoader.setModel(scene);
        headerFooterAdapter.add(sceneLoader);
        // Passing false only stores the color, so no refresh task is posted; models that load
        // later pick it up through colorHolder.process.
        applySceneColor(false);
    }

    /**
     * Computes the color at most once: after a nonzero color is stored, later calls return at
     * once. It only reads the image loader's bitmap cache, so a missing or recycled icon leaves
     * the color null and a later call can retry. A center color of 0 is also treated as no color.
     * With updateRecycler set, SceneDetailRefreshTask is posted so cards already shown can be
     * redrawn.
     */
    private void applySceneColor(boolean updateRecycler) {
        if (colorHolder.color != null) {
            return;
        }

        String imageUrl = scene.getIconUrl();
        Bitmap bitmap;
        bitmap = RoshanApplication.getProcessConfig().getImageLoader().getCachedBitmap(imageUrl);
        if (bitmap != null && !bitmap.isRecycled()) {
            int centerColor = BitmapUtils.getCenterColor(bitmap);
            if (centerColor == 0) {
                return;
            }

            colorHolder.setColor(centerColor);
            // updating cards
            if (updateRecycler) {
                recyclerView.post(new SceneDetailRefreshTask(this));
            }
        }
    }

    private void setupScrollListener() {
        headerFooterAdapter.addFooter(new SceneDetailFooterAdapter(this, true));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_detail_fragment_layout;
    }

    @Override
    protected CardRecyclerAdapter createAdapter() {
        return new SuggestionCardAdapter();
    }

    @Override
    protected BaseModelAdapter<Model> createDataLoader(String id) {
        // A null scene gives id 0 and an empty list.
        sceneAdapter = new SuggestionList(getSceneId(scene), flattenScenes(scene), colorHolder);
        return sceneAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new EmptyItemDecoration();
    }

    /**
     * Keeps each direct child, followed by those of its own children that have children. For
     * example, children A and B, where A has a1 (with children) and a2 (without), give [A, a1, B].
     * The scene's children are then replaced by this flat list.
     */
    private static List<Model> flattenScenes(Model scene) {
        List<Model> scenes = new ArrayList<Model>();
        if (scene == null) {
            return scenes;
        }

        for (Model model : scene.getChildren()) {
            scenes.add(model);
            for (Model child : model.getChildren()) {
                if (!ListUtils.isEmpty(child.getChildren())) {
                    scenes.add(child);
                }
            }
        }

        scene.setChildren(scenes);
        return scenes;
    }

    private static long getSceneId(Model scene) {
        if (scene == null) {
            return 0L;
        }
        return scene.getLongId();
    }

    @Override
    public void onLoadSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult<Model> response) {
        super.onLoadSuccess(op, response);
        // The bottom background is shown first; SceneDetailFinishTask then runs as a later
        // main-thread message, after the current message finishes.
        bottomBg.setVisibility(View.VISIBLE);

        mainHandler.post(new SceneDetailFinishTask(this));
    }

    private void updateBottomBgVisibility() {
        // The background stays visible only when the list can scroll neither down (1) nor up (-1),
        // meaning all content fits.
        if (!recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)) {
            bottomBg.setVisibility(View.VISIBLE);
        } else {
            bottomBg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadStart(DataLoadListener.Op op) {
    }

    @Override
    public void onLoadError(DataLoadListener.Op op, Exception exception) {
    }

    @Override
    protected boolean handlePageView(View transitionView) {
        // Logs the detail page with the "type" parameter; pageParameters is null if initView found
        // no scene.
        ServiceLocator.getInstance().getLogger().withPageUrl(transitionView, "snaplock://glance/story_detail",
                pageParameters);
        return true;
    }

    public void onEventMainThread(IntObjectPair event) {
        // Only key 1 events are handled, and only while a scene is shown; their value must be a
        // ModelBatch.
        if (scene == null || event.key != 1) {
            return;
        }

        ModelBatch msg = (ModelBatch) event.value;
        if (msg.type != 4) {
            return;
        }

        // The first model with the same long id replaces the scene. Its children are flattened in
        // place for the list, and the header receives the new model.
        for (Model m : msg.models) {
            if (m.getLongId() == scene.getLongId()) {
                scene = m;
                EventLogger.logEvent("SceneDetailFragment", String.format("update page, sceneId: %s", m.getLongId()));
                sceneAdapter.setItems(flattenScenes(m));
                sceneLoader.setModel(scene);
                break;
            }
        }
    }

    /**
     * Created with the fragment, so the task posted in onLoadSuccess always runs on the main
     * looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // Accessors for the app.core listeners and tasks of this screen.
    public static RecyclerView getRecyclerView(SceneDetailFragment fragment) {
        return fragment.recyclerView;
    }

    public static SuggestionList getAdapter(SceneDetailFragment fragment) {
        return fragment.sceneAdapter;
    }

    public static void refreshBottomBg(SceneDetailFragment fragment) {
        fragment.updateBottomBgVisibility();
    }

    public static void loadSceneColor(SceneDetailFragment fragment, boolean updateRecycler) {
        fragment.applySceneColor(updateRecycler);
    }
}
