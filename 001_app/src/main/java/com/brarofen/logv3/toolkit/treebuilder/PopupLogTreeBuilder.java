/*
 * Builds a tree of ViewNodes for a view inside a drop-down popup list. It walks the anchor's
 * window breadth-first, starting from that window's root view. When the walk reaches the anchor,
 * it queues the drop-down list, which lives in a separate window. Resolving a parent node
 * therefore sends popup views to the anchor's node. Only views that carry a title, a vertical or a
 * descriptor, plus the target itself, become nodes. The map of recorded views lets each new node
 * find its nearest recorded ancestor.
 */
package com.brarofen.logv3.toolkit.treebuilder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.brarofen.logv3.model.packages.UrlPackage;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.logv3.toolkit.DropDownListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.core.LogTag;
import app.core.LogViewUtils;
import app.core.ViewLogEvent;
import app.core.ViewNode;
import app.core.ViewProvider;
import app.core.ViewTreeBuilder;
import app.core.ViewInspector;

public class PopupLogTreeBuilder implements ViewTreeBuilder {

  @Override
  public ViewNode build(View view) {
    // Three preconditions come before any walking: the view is inside a DropDownListView, an
    // anchor is known, and the anchor is attached to its decor.
    DropDownListView dropDownListView = findDropDownListView(view);
    if (dropDownListView == null) {
      throw new IllegalStateException("The specified view must be child of DropDownListView.");
    }
    View anchorView = getAnchorView(view);
    if (anchorView == null) {
      throw new IllegalStateException("The anchor view of the popup window must be specified.");
    }

    if (!LogViewUtils.isAttachedToDecor(anchorView)) {
      throw new AnchorViewDetachedException();
    }

    View decorView = anchorView.getRootView();

    // The root is an untitled placeholder, and it is the fallback parent for any view that has no
    // recorded ancestor.
    ViewNode root = new ViewNode(null);
    Map<View, ViewNode> layers = new HashMap<View, ViewNode>();
    List<View> queue = new LinkedList<View>();
    queue.add(decorView);
    // FIFO order visits every parent before its children, so a child's recorded ancestors are
    // already in the map when it is resolved.
    while (!queue.isEmpty()) {
      View node = queue.remove(0);

      // 如果不是叶子，则将子结点加入队列（ViewPager 只加入完全可见的页）
      if (node instanceof ViewGroup) {
        ViewGroup vg = (ViewGroup)node;
        if (vg instanceof ViewPager) {
          View fullyVisibleChild = findFullyVisibleChild(vg);
          if (fullyVisibleChild != null) {
            queue.add(fullyVisibleChild);
          }
        } else {
          for (int i = 0; i < vg.getChildCount(); ++i) {
            queue.add(vg.getChildAt(i));
          }
        }
      }

      if (node == anchorView) {
        // The popup list is not a descendant of the decor view, so it is reached only through this
        // step. It is queued after the anchor's own children.
        queue.add(dropDownListView);
      }

      String title = ViewInspector.getTitle(node);
      UrlPackage.Vertical vertical = ViewInspector.getVertical(node);
      LogTag descriptor = ViewInspector.getDescriptor(node);
      // A node is made for titled, vertical, described or target views, so newNode is non-null at
      // setParams.
      if (title != null || vertical != null || descriptor != null || node == view) {
        // Views that make no node are skipped, and their descendants attach to the nearest
        // recorded ancestor instead.
        ViewNode parent = resolveParentNode(node, layers, root);
        ViewNode newNode = null;
        if (title != null) {
          newNode = new ViewNode(title, parent);
        }
        if (vertical != null) {
          if (newNode == null) {
            newNode = new ViewNode(null, parent);
          }
          newNode.setVertical(vertical);
        }
        if (descriptor != null) {
          if (newNode == null) {
            newNode = new ViewNode(null, parent);
          }
          newNode.setPathSegment(descriptor);
          newNode.setExtraBuilder(ViewInspector.getExtraBuilder(node));
        }
        // Event info and index are copied only onto the target view's node.
        if (node == view) {
          ViewLogEvent viewEventLog = ViewInspector.getEventInfo(node);
          ViewLogPackage.IndexPackage index = ViewInspector.getIndexPackage(node);
          if (newNode == null) {
            newNode = new ViewNode(null, parent);
          }
          if (viewEventLog != null) {
            newNode.setInfo(viewEventLog);
          }
          if (index != null) {
            newNode.setIndex(index);
          }
        }
        newNode.setParams(ViewInspector.getParams(node));
        parent.addChild(newNode);
        layers.put(node, newNode);
      }
    }
    return root;
  }

  /**
   * Returns null when the view has no enclosing drop-down list or the list has no helper.
   */
  public static View getAnchorView(View view) {
    DropDownListView dropDownListView = findDropDownListView(view);
    if (dropDownListView == null) {
      return null;
    }
    ViewProvider helper = LogViewUtils.getDropDownHelper(dropDownListView);
    return helper == null ? null : helper.getView();
  }

  public static class AnchorViewDetachedException extends RuntimeException {
    public AnchorViewDetachedException() {
      super("The anchor view has been detached from decor view.");
    }
  }

  /**
   * Checks the view itself before walking up its parents, and returns null once the parent chain
   * runs out.
   */
  public static DropDownListView findDropDownListView(View view) {
    if (view instanceof DropDownListView) {
      return (DropDownListView)view;
    }
    ViewParent parent = view.getParent();
    while (parent != null) {
      if (parent instanceof DropDownListView) {
        return (DropDownListView)parent;
      }
      parent = parent.getParent();
    }
    return null;
  }

  /**
   * Returns the first child lying wholly inside the scrolled horizontal window. With scrollX 720
   * and width 720, the window is 720 to 1440: a child at 720 to 1440 qualifies, one at 0 to 720
   * does not. In mid-swipe no page fits, so the pager adds no children.
   */
  private View findFullyVisibleChild(ViewGroup parent) {
    int left = parent.getScrollX();
    int right = left + parent.getWidth();
    for (int i = 0; i < parent.getChildCount(); ++i) {
      View child = parent.getChildAt(i);
      int l = child.getLeft();
      int r = child.getRight();
      if (l >= left && r <= right) {
        return child;
      }
    }
    return null;
  }

  // 下拉列表中的结点挂在其锚点视图对应的结点下
  private ViewNode resolveAnchorNode(DropDownListView view, Map<View, ViewNode> layers,
      ViewNode root) {
    View anchor = getAnchorView(view);
    if (anchor == null) {
      throw new IllegalStateException("The anchor view of the popup window must be specified.");
    }
    // Falls back to the anchor's own nearest recorded ancestor, or the root, when the anchor made
    // no node.
    ViewNode result = layers.get(anchor);
    return result != null ? result : resolveParentNode(anchor, layers, root);
  }

  /**
   * Walks up the parents and stops at the first one recorded in the map. A DropDownListView,
   * whether the view itself or an ancestor, redirects to the anchor's node. A parent that is not a
   * View ends the walk and leaves the root as the result.
   */
  private ViewNode resolveParentNode(View view, Map<View, ViewNode> layers, ViewNode root) {
    if (view instanceof DropDownListView) {
      return resolveAnchorNode((DropDownListView)view, layers, root);
    }
    ViewNode parent = root;
    ViewParent p = view.getParent();
    while (p instanceof View) {
      if (p instanceof DropDownListView) {
        return resolveAnchorNode((DropDownListView)p, layers, root);
      }
      ViewNode node = layers.get(p);
      if (node != null) {
        parent = node;
        break;
      }
      p = p.getParent();
    }
    return parent;
  }
}
