/*
 * Carries a detail request (a list key, item index, item id, flag bits and an optional view
 * anchor) through a Parcel, then resolves it against a model list into a result list and the
 * position of the chosen item. fromBundle reads the instance stored under "detail", asks the
 * ListFactory for the list named by detailKey and passes its items to resolve. resolve clears
 * result and currentIndex, then picks one of four strategies from the flag bits. Only the request
 * fields and the anchor go into the Parcel, so result stays null after unparcelling until resolve
 * runs again.
 */
package com.brarofen.ripple_framework.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.brarofen.api.proto.ContentTypeEnum.ContentType;
import com.brarofen.ripple_framework.view.Anchor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.BaseModelAdapter;
import app.core.DetailInfoCreator;
import app.core.ListFactory;
import app.core.StaticModelList;

/**
 * Detail information for a given key: the resolved list and the current index.
 */
public class DetailInfo implements Parcelable {

  public static final Parcelable.Creator<DetailInfo> CREATOR = new DetailInfoCreator();

  private String detailKey;

  private int itemIndex;

  private long itemId;

  /**
   * Bit set that drives resolve: 1 selects resolveSingle, 0x10 resolveChildren and 0x20
   * resolveNeighbors, with resolveAll as the fallback. 0x40, 2 and 4 build the type filter, 8
   * expands children in resolveAll, 0x100 keeps only the target and 0x200 keeps all sibling
   * children.
   */
  private int flags;

  /**
   * Filled only by resolve and never written to the Parcel.
   */
  private BaseModelAdapter<Model> result;

  /**
   * Position of the target inside result, or -1 when nothing resolved or the filter dropped the
   * target.
   */
  private int currentIndex;

  private Anchor anchor;

  /**
   * Lets {@link DetailInfoCreator} reach the private parcel constructor.
   */
  public DetailInfo(Parcel parcel, DetailInfoCreator creator) {
    this(parcel);
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; the int before the anchor is a
   * presence marker, 1 when an anchor follows and 0 otherwise.
   */
  private DetailInfo(Parcel parcel) {
    this.detailKey = parcel.readString();
    this.itemIndex = parcel.readInt();
    this.itemId = parcel.readLong();
    this.flags = parcel.readInt();
    int len = parcel.readInt();
    if (len > 0) {
      anchor = (Anchor) parcel.readParcelable(Anchor.class.getClassLoader());
    }
  }

  public DetailInfo(String detailKey, View view, int itemIndex, long itemId, int flags) {
    this.detailKey = detailKey;
    this.itemIndex = itemIndex;
    this.itemId = itemId;
    this.flags = flags;
    // A null view leaves anchor null, which writeToParcel records with a 0 marker.
    if (view != null) {
      anchor = new Anchor(view);
    }
  }

  /**
   * True only when a result exists, currentIndex lies within its items and that item's content
   * type is APP or FEED; a null item or null type yields false.
   */
  public final boolean isAppOrFeedSelected() {
    if (result == null || result.getItems() == null) {
      return false;
    }
    if (currentIndex < 0 || currentIndex >= result.getItems().size()) {
      return false;
    }
    if (result.getItem(currentIndex) == null || result.getItem(currentIndex).getContentType() == null) {
      return false;
    }
    switch (result.getItem(currentIndex).getContentType()) {
    case APP:
      return true;
    case FEED:
      return true;
    default:
      return false;
    }
  }

  public final BaseModelAdapter<Model> getResult() {
    return result;
  }

  /**
   * Needs a non-null result, so call this only after resolve has produced one.
   */
  public final List<Model> getResultItems() {
    return getResult().getItems();
  }

  public final int getCurrentIndex() {
    return currentIndex;
  }

  public Anchor getAnchor() {
    return anchor;
  }

  /**
   * resolve the info into result & current index.
   */
  public static DetailInfo fromBundle(ListFactory listFactory, Bundle bundle) {
    // When the factory returns null for the key, the info comes back unresolved, with result null.
    DetailInfo info = (DetailInfo) bundle.getParcelable("detail");
    BaseModelAdapter<Model> list = listFactory.createList(info.detailKey);
    if (list != null) {
      info.resolve(list.getItems());
    }
    return info;
  }

  /**
   * Clearing first means a strategy that bails out leaves result null and currentIndex -1. Only
   * the upper bound is checked here; negative indexes pass through, and only resolveNeighbors
   * turns them into a search by id.
   */
  public void resolve(List<Model> list) {
    result = null;
    currentIndex = -1;
    if (itemIndex >= list.size()) {
      return;
    }
    // Checked in this order, so bit 1 beats 0x10, which beats 0x20.
    if ((flags & 1) != 0) {
      resolveSingle(list);
    } else if ((flags & 0x10) != 0) {
      resolveChildren(list);
    } else if ((flags & 0x20) != 0) {
      resolveNeighbors(list);
    } else {
      resolveAll(list);
    }
  }

  private void resolveSingle(List<Model> list) {
    if (itemIndex < 0) {
      return;
    }
    // Index and id must both agree, otherwise nothing resolves.
    if (list.get(itemIndex).getLongId() != itemId) {
      return;
    }
    // The result is built from the item's provider, not from the item itself.
    result = new StaticModelList(list.get(itemIndex).getProvider(), detailKey);
    currentIndex = 0;
  }

  private void resolveChildren(List<Model> list) {
    if (itemIndex < 0) {
      return;
    }
    List<Model> children = list.get(itemIndex).getAppAttachments();
    // The loop does not stop at a match, so when several children share itemId the last one wins.
    // With 0x200 the whole child list becomes the result, positioned at the match; without it the
    // result holds only the match.
    for (int i = 0; i < children.size(); i++) {
      if (children.get(i).getLongId() == itemId) {
        if ((flags & 0x200) != 0) {
          result = new StaticModelList(children, detailKey);
          currentIndex = i;
        } else {
          result = new StaticModelList(children.get(i), detailKey);
          currentIndex = 0;
        }
      }
    }
  }

  private void resolveNeighbors(List<Model> list) {
    List<Model> models = list;
    int index = itemIndex;

    // A negative index triggers an id search, first among the top-level items and then inside each
    // item's children; the first child list that contains the id replaces models.
    if (index < 0) {
      index = indexOfId(list, itemId);
      if (index < 0) {
        for (int i = 0; i < list.size(); i++) {
          index = indexOfId(list.get(i).getChildren(), itemId);
          if (index >= 0) {
            models = list.get(i).getChildren();
            break;
          }
        }
      }
    }
    if (index < 0 || index >= models.size()) {
      return;
    }
    Model model = models.get(index);
    if (model.getLongId() != itemId) {
      return;
    }
    if ((flags & 0x100) != 0) {
      result = new StaticModelList(model, detailKey);
      currentIndex = 0;
    } else {
      // The target is added unconditionally, so it stays in the result even when the filter
      // excludes its type.
      Set<ContentType> typeFilter = buildTypeFilter(model);

      List<Model> filtered = new ArrayList<Model>();
      // Walks outward from the target in both directions and stops at the first item whose parent
      // is a different object (compared by reference), so only the contiguous run of siblings
      // counts. Example: models [a,b,c,d], where a, b and c share a parent and d does not, target
      // c at 2, all types allowed. The backward pass collects b then a, reversal gives [a,b],
      // currentIndex becomes 2, c is appended and d ends the forward pass, so the result is
      // [a,b,c] at index 2.
      for (int i = index - 1; i >= 0; i--) {
        if (models.get(i).getParent() != model.getParent()) {
          break;
        }
        collectIfMatch(models.get(i), filtered, typeFilter);
      }
      // The backward pass collects nearest-first; reversing restores list order, so the count
      // collected before the target equals its index.
      Collections.reverse(filtered);
      currentIndex = filtered.size();
      filtered.add(model);
      for (int i = index + 1; i < models.size(); i++) {
        if (models.get(i).getParent() != model.getParent()) {
          break;
        }
        collectIfMatch(models.get(i), filtered, typeFilter);
      }
      result = new StaticModelList(filtered, detailKey);
    }
  }

  private void resolveAll(List<Model> list) {
    if (itemIndex < 0) {
      return;
    }
    Model model = list.get(itemIndex);
    if ((flags & 0x100) != 0) {
      if (model.getLongId() != itemId) {
        return;
      }
      result = new StaticModelList(model, detailKey);
      currentIndex = 0;
    } else {
      List<Model> filtered = new ArrayList<Model>();
      Set<ContentType> typeFilter = buildTypeFilter(model);
      // Bit 8 places each item's matching children right after it.
      boolean expandChildren = (flags & 8) != 0;
      for (Model elem : list) {
        collectIfMatch(elem, filtered, typeFilter);
        if (expandChildren) {
          for (Model child : elem.getChildren()) {
            collectIfMatch(child, filtered, typeFilter);
          }
        }
      }
      result = new StaticModelList(filtered, detailKey);
      // Found by id after filtering, so the index is -1 when the filter drops the target, for
      // example when no type bit is set.
      currentIndex = indexOfId(filtered, itemId);
    }
  }

  /**
   * Returns the first position whose long id equals id, or -1, including for an empty list.
   */
  private int indexOfId(List<Model> modelList, long id) {
    for (int i = 0; i < modelList.size(); i++) {
      if (modelList.get(i).getLongId() == id) {
        return i;
      }
    }
    return -1;
  }

  /**
   * 0x40 adds the target's own type, 2 adds APP and 4 adds FEED; with none of these bits the set
   * is empty and nothing matches.
   */
  private Set<ContentType> buildTypeFilter(Model model) {
    Set<ContentType> typeFilter = new HashSet<ContentType>();
    if ((flags & 0x40) != 0) {
      typeFilter.add(model.getContentType());
    }
    if ((flags & 2) != 0) {
      typeFilter.add(ContentType.APP);
    }
    if ((flags & 4) != 0) {
      typeFilter.add(ContentType.FEED);
    }
    return typeFilter;
  }

  private static Model collectIfMatch(Model model, List<Model> out,
      Set<ContentType> typeFilter) {
    if (typeFilter.contains(model.getContentType())) {
      out.add(model);
      return model;
    }
    return null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order here must match the private Parcel constructor.
    dest.writeString(detailKey);
    dest.writeInt(itemIndex);
    dest.writeLong(itemId);
    dest.writeInt(this.flags);
    if (anchor != null) {
      dest.writeInt(1);
      dest.writeParcelable(anchor, flags);
    } else {
      dest.writeInt(0);
    }
  }

}
