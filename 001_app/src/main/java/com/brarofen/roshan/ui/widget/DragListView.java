/*
 * Lets each row of a ListView be dragged sideways by wrapping whatever adapter is set in a
 * DragAdapter, which puts each item view inside a DragListWrapperView inflated from
 * draglist_wrapper_layout. Each wrapper reports drags to an internal DefaultDragListener built
 * with this list; the listener passed to setDragListener is only stored and exposed through the
 * static getDragListener. The static setDragging flag keeps the list from intercepting touches
 * while a row is being dragged.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brarofen.roshan.R;

import internal.DefaultDragListener;

public class DragListView extends ListView {
  
  public static interface DragListener {
    void onDragStart(View wrapper, int position, int dragX);
    void onDragEdgeEnter(int position, int dragX);
    void onDragMoved(int position, int endX, int dragX);
    void onDragAccepted(int position, int endX);
    void onDragRejected(int position, int endX);
  }

  /**
   * While true, the list leaves touch events to the row, so its own scrolling cannot take over a
   * sideways drag.
   */
  private boolean dragging = false;
  
  private DragListener dragListener = null;
  
  /**
   * Created by setAdapter and null until then.
   */
  public DragAdapter wrapperAdapter = null;
  
  private DragListener internalListener = new DefaultDragListener(this);

  // Lets the internal listener forward events to the external listener.
  public static DragListener getDragListener(DragListView view) {
    return view.dragListener;
  }
  
  /**
   * Returns the value it was given, so a caller can set and test the flag in one expression.
   */
  public static boolean setDragging(DragListView view, boolean dragging) {
    view.dragging = dragging;
    return dragging;
  }

  public DragListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public DragListView(Context context) {
    super(context);
  }
  
  public DragListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (dragging) {
      return false;
    } else {
      return super.onInterceptTouchEvent(event);
    }
  }
  
  /**
   * A press that lands outside any row, where pointToPosition gives a negative result, is not
   * consumed, so the list ignores the rest of that gesture.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN &&
        pointToPosition((int) event.getX(), (int) event.getY()) < 0) {
      return false;
    } else {
      return super.onTouchEvent(event);
    }
  }
  
  public void setDragListener(DragListener dragListener) {
    this.dragListener = dragListener;
  }
  
  /**
   * Every adapter is wrapped, and each wrapper is given the internal listener rather than the one
   * from setDragListener.
   */
  @Override
  public void setAdapter(ListAdapter adapter) {
    wrapperAdapter = new DragAdapter(adapter);
    wrapperAdapter.dragListener = internalListener;
    super.setAdapter(wrapperAdapter);
  }
  
  /**
   * Forwards counts, items, ids and view types to the wrapped adapter, so the list recycles
   * wrappers by the inner item's view type and a recycled wrapper's content matches that type.
   */
  public final class DragAdapter extends BaseAdapter {
    
    private final Adapter wrappedAdapter;
    
    DragListener dragListener;
    
    private DragAdapter(ListAdapter adapter) {
      wrappedAdapter = adapter;
    }

    @Override
    public final int getCount() {
      return wrappedAdapter.getCount();
    }

    @Override
    public final Object getItem(int position) {
      return wrappedAdapter.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
      return wrappedAdapter.getItemId(position);
    }
    
    @Override
    public final int getViewTypeCount() {
      return wrappedAdapter.getViewTypeCount();
    }
    
    @Override
    public final int getItemViewType(int position) {
      return wrappedAdapter.getItemViewType(position);
    }
    
    /**
     * Reuses a recycled wrapper or inflates a new one, whose layout root must be a
     * DragListWrapperView for the cast to work. The old content is detached first and then passed
     * to the wrapped adapter as its convertView, so the inner adapter can recycle it as well.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      DragListWrapperView view;
      if (convertView instanceof DragListWrapperView) {
        view = (DragListWrapperView) convertView;
      } else {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        view = (DragListWrapperView) layoutInflater.inflate(
            R.layout.draglist_wrapper_layout, parent, false);
      }
      View item = view.content;
      if (view.content != null) {
        view.contentWrapper.removeView(view.content);
        view.content = null;
      }
      item = wrappedAdapter.getView(position, item, view.contentWrapper);
      
      if (view.content != null) {
        view.contentWrapper.removeView(view.content);
        view.content = null;
      }
      view.content = item;
      // A view can have only one parent, so the returned item is removed from wherever it sits
      // before it goes into this wrapper.
      ViewParent parentView;
      if ((parentView = view.content.getParent()) instanceof ViewGroup) {
        ((ViewGroup) parentView).removeView(view.content);
      }
      view.contentWrapper.addView(item);
      // Listener and position are refreshed on every bind because wrappers are recycled across
      // rows.
      view.dragListener = dragListener;
      view.position = position;
      return view;
    }
  }
}
