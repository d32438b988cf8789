/*
 * Builds a logging tree of ViewNode objects from an activity's view hierarchy. build starts from
 * an empty root, and buildTree walks the whole window breadth-first, queueing children through
 * collectChildViews before inspecting each view. A view gets a node only if
 * ActivityLifecycleDispatcher reports a path, vertical, log tag or title for it, or if it is the
 * activity view itself. Its parent is the nearest ancestor that already has a node, found by
 * findParentNode through a shared view-to-node map. Views without data get no node, but their
 * descendants are still visited, so empty levels drop out of the tree.
 */
package app.core;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.brarofen.logv3.model.packages.UrlPackage;
import com.brarofen.logv3.model.packages.ViewLogPackage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DefaultViewTreeBuilder implements ViewTreeBuilder {

    @Override
    public ViewNode build(View activityView) {
        ViewNode rootNode = new ViewNode(null);
        // Maps each view that received a node to that node; findParentNode reads it to attach
        // descendants.
        Map<View, ViewNode> cachedNodes = new HashMap<View, ViewNode>();
        buildTree(activityView, cachedNodes, rootNode);
        return rootNode;
    }

    protected void buildTree(View activityView, Map<View, ViewNode> cachedNodes, ViewNode rootNode) {
        // 去除空节点的过程
        View decorView = activityView.getRootView();
        List<View> viewsToProcess = new LinkedList<View>();
        viewsToProcess.add(decorView);

        while (!viewsToProcess.isEmpty()) {
            // Taking from the head while collectChildViews appends at the tail gives breadth-first
            // order, so a view's node is cached before any of its descendants is dequeued and
            // findParentNode can find it.
            View currentView = viewsToProcess.remove(0);

            collectChildViews(currentView, viewsToProcess);

            String viewPath = ActivityLifecycleDispatcher.getViewPath(currentView);
            UrlPackage.Vertical vertical = ActivityLifecycleDispatcher.getVertical(currentView);
            LogTag logTag = ActivityLifecycleDispatcher.getLogTag(currentView);
            String title = ActivityLifecycleDispatcher.getViewTitle(currentView);
            // 取新路径
            if (viewPath != null
                    || vertical != null
                    || logTag != null
                    || title != null
                    || currentView == activityView
                    ) {

                // A view whose only data is a vertical also reaches this block, because the outer
                // check includes vertical.
                ViewNode currentNode = null;

                ViewNode parentNode = findParentNode(currentView, cachedNodes, rootNode);
                if (viewPath != null) {
                    currentNode = new ViewNode(viewPath, parentNode);
                }
                if (vertical != null) {
                    // 分配了纵向路径，需要创建一个节点来表示
                    if (currentNode == null) {
                        currentNode = new ViewNode(null, parentNode);
                    }
                    currentNode.setVertical(vertical);
                }
                if (logTag != null || title != null) {
                    if (currentNode == null) {
                        currentNode = new ViewNode(null, parentNode);
                    }
                    // logTag may be null here when only a title was found.
                    currentNode.setPathSegment(logTag);
                    currentNode.setTitle(title);
                    currentNode.setExtraBuilder(ActivityLifecycleDispatcher.getExtraBuilder(currentView));
                }
                if (currentView == activityView) {
                    // 强制创建一个节点用于处理事件
                    ViewLogEvent viewLogEvent = ActivityLifecycleDispatcher.getViewEvent(currentView);
                    ViewLogPackage.IndexPackage index = ActivityLifecycleDispatcher.getViewIndex(currentView);
                    if (currentNode == null) {
                        currentNode = new ViewNode(null, parentNode);
                    }
                    if (viewLogEvent != null) {
                        currentNode.setInfo(viewLogEvent);
                    }
                    if (index != null) {
                        currentNode.setIndex(index);
                    }

                }

                // currentNode is non-null here, because each condition of the outer check has a
                // branch above that creates the node when it is missing.
                currentNode.setParams(ActivityLifecycleDispatcher.getViewParams(currentView));

                parentNode.addChild(currentNode);
                cachedNodes.put(currentView, currentNode);
            }
        }
    }

    /**
     * Appends the children worth visiting: only the current page of a ViewPager, only the last
     * child of the android.R.id.content frame, and otherwise every child that is not excluded. A
     * view that is not a group adds nothing. For example, a content frame holding three children
     * adds only the child at index 2. The exclusion check applies only in the last case.
     */
    protected static void collectChildViews(View view, List<View> views) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group instanceof ViewPager) {
                View pageView = LogViewUtils.findCurrentPageView((ViewPager) group);
                if (pageView != null) {
                    views.add(pageView);
                }
            } else if (group instanceof FrameLayout && group.getId() == android.R.id.content) {
                // 只取最上层的子视图
                if (group.getChildCount() > 0) {
                    views.add(group.getChildAt(group.getChildCount() - 1));
                }
            } else {
                for (int i = 0; i < group.getChildCount(); i++) {
                    View childView = group.getChildAt(i);
                    if (!ActivityLifecycleDispatcher.isExcluded(childView)) {
                        views.add(childView);
                    }
                }
            }
        }
    }

    /**
     * Walks up from the view's parent until it finds an ancestor with a cached node. The walk
     * stops at the first parent that is not a View, including null, and the tree root is returned
     * in that case.
     */
    private static ViewNode findParentNode(View view, Map<View, ViewNode> cachedNodes,
                                           ViewNode rootNode) {
        ViewParent viewParent = view.getParent();
        ViewNode parentNode = rootNode;
        while (viewParent instanceof View) {// 父级不在层次图上就再取上一级
            ViewNode node = cachedNodes.get(viewParent);
            if (node != null) {// 找到最近的父级
                parentNode = node;
                break;
            }
            viewParent = viewParent.getParent();
        }
        return parentNode;
    }

}
