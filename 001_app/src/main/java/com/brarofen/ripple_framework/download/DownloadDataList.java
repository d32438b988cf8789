/*
 * Keeps a flat list of download rows for a list view, grouped into sections in the enum order
 * INCOMPLETE, COMPLETE_MM, COMPLETE_APP. Each non-empty section is a header model followed by its
 * entries, and an END model is appended after a full load. A load or refresh goes through the data
 * loader and its callback, which uses the static accessors and the tracker's transform to build
 * the list. After that, database events on the main thread insert, move, update or remove single
 * rows in place. SectionTracker holds the per-section counts that every index calculation relies
 * on, so the list and those counts must change together, each change followed by a notification of
 * the exact range.
 */
package com.brarofen.ripple_framework.download;

import android.text.TextUtils;

import com.brarofen.api.proto.Action;
import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.api.proto.Entity;
import com.brarofen.api.proto.TemplateTypeEnum;
import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppChangedListener;
import com.brarofen.nirvana.framework.network.page.DataLoadListener;
import com.brarofen.ripple_framework.EventBusManager;
import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.action.ActionType;
import com.brarofen.ripple_framework.event.DownloadDBEvent;
import com.brarofen.ripple_framework.model.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import app.core.BaseModelAdapter;
import app.core.AppContext;
import app.core.EventDispatcher;
import app.core.DownloadDataManager;
import app.core.DownloadListLoadCallback;
import app.core.DownloadRequests;
import app.core.ListUtils;
import app.core.ServiceLocator;

public class DownloadDataList extends BaseModelAdapter {

  private String title;
  private List<Model> models;
  /**
   * Set through setEndReached by the load callback; hasMore reports its inverse.
   */
  private boolean endReached;
  /**
   * Per-section entry counts with headers excluded, so an index into models is derived from these
   * counts plus one slot per non-empty section.
   */
  private SectionTracker sectionHelper;
  private DownloadDataManager dataLoader;
  private LocalAppChangedListener appChangedListener;

  protected DownloadDataList() {
    super(null);
  }

  // Accessors used by the load callback.
  public static List getModelList(DownloadDataList list) {
    return list.models;
  }

  public static List processLoadedData(DownloadDataList list, DataLoadListener.Op op, List data) {
    return list.onDataLoaded(op, data);
  }

  public static void postChange(DownloadDataList list, DataLoadListener.Op op, DataLoadListener.OpData data) {
    list.notifyDataChanged(op, data);
  }

  /**
   * Returns the value it stores, so a caller can assign and test in one expression.
   */
  public static boolean setEndReached(DownloadDataList list, boolean endReached) {
    list.endReached = endReached;
    return endReached;
  }

  @Override
  public Object getItem(int position) {
    return getModel(position);
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public boolean hasMore() {
    return !endReached;
  }

  @Override
  public List<Model> getModels() {
    return models;
  }

  public Model getModel(int position) {
    return models.get(position);
  }

  @Override
  protected void onLoad() {
    reload(false);
  }

  @Override
  protected void onRefresh() {
    reload(true);
  }

  /**
   * Both the first load and a refresh announce a REFRESH start; only the flag handed to the
   * callback tells them apart.
   */
  private void reload(final boolean isRefresh) {
    notifyLoadingStart(DataLoadListener.Op.REFRESH);
    dataLoader.queryAllModels(new DownloadListLoadCallback(this, isRefresh));
  }

  /**
   * The event bus and app manager are looked up by name each time rather than held in fields.
   */
  public void unregisterListeners() {
    EventDispatcher eventBus = (EventDispatcher) ServiceLocator.getInstance().getService("event_bus");
    eventBus.unregister(this);

    AppManager appManager = (AppManager) ServiceLocator.getInstance().getService("app");
    appManager.unregisterListener(appChangedListener);
  }

  @Override
  public void release() {
    super.release();
    unregisterListeners();
  }

  /**
   * Inserts are handled as one batch so rows are added with one notification per section; updates
   * and deletes are applied entry by entry.
   */
  public void onEventMainThread(DownloadDBEvent event) {
    switch (event.type) {
      case DOWNLOAD_DB_DATA_INSERTED:
        addItems(event.downloadInfos);
        break;
      case DOWNLOAD_DB_DATA_UPDATED:
        for (DownloadInfo downloadInfo : event.downloadInfos) {
          updateItem(downloadInfo);
        }
        break;
      case DOWNLOAD_DB_DATA_DELETED:
        for (DownloadInfo downloadInfo : event.downloadInfos) {
          removeItem(downloadInfo);
        }
        break;
    }
  }

  /**
   * When a package starts unzipping, each row whose download info names that package is
   * re-announced as an UPDATE at its index so the view redraws it; the list itself is not changed.
   */
  public void onEventMainThread(EventBusManager.Event event) {
    switch (event.type) {
      case PACKET_UNZIPPING:
        String packageName = (String) event.data;
        if (!TextUtils.isEmpty(packageName)) {
          for (Model model : models) {
            DownloadInfo info = (DownloadInfo) model.getExtra(R.id.download_info);
            if (info == null || !packageName.equals(info.appPackageName)) {
              continue;
            }
            int position = models.indexOf(model);
            notifyDataChanged(DataLoadListener.Op.UPDATE, new DataLoadListener.OpData<Model>(position,
                model,
                null,
                Collections.singletonList(model)));
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * The DownloadInfo is attached as an extra under R.id.download_info, which is how every other
   * method finds a row's download again.
   */
  private static Model createModel(DownloadInfo downloadInfo) {
    Model model = new Model(new Entity.Builder()
        .title(downloadInfo.title)
        .icon(downloadInfo.icon)
        .id_string(downloadInfo.id)
        .content_type(ContentTypeEnum.ContentType.DOWNLOAD_INFO)
        .template_type(TemplateTypeEnum.TemplateType.DOWNLOAD_ITEM)
        .build());
    model.putExtra(R.id.download_info, downloadInfo);
    return model;
  }

  /**
   * Finds the first row with the same id. If the new state belongs to another section, the row is
   * removed and re-inserted at the top of its new section; for example, a DOWNLOADING entry that
   * turns SUCCESS leaves INCOMPLETE. Otherwise only the attached info is swapped and an UPDATE is
   * posted. Unknown ids are ignored.
   */
  private void updateItem(DownloadInfo downloadInfo) {
    int position = 0;
    for (Model model : models) {
      DownloadInfo info = (DownloadInfo) model.getExtra(R.id.download_info);
      if (info != null && TextUtils.equals(info.id, downloadInfo.id)) {
        // 如果当前section和新的 section不一样的话
        if (sectionHelper.getSectionAt(position) != SectionTracker.getSection(downloadInfo)) {
          removeItem(info);
          addItems(Collections.singletonList(downloadInfo));
        } else {
          model.putExtra(R.id.download_info, downloadInfo);
          notifyDataChanged(DataLoadListener.Op.UPDATE, new DataLoadListener.OpData<Model>(position,
              model,
              null,
              Collections.singletonList(model)));
        }
        return;
      }
      ++position;
    }
  }

  private void removeItem(DownloadInfo downloadInfo) {
    int position = 0;
    for (Model model : models) {
      DownloadInfo info = (DownloadInfo) model.getExtra(R.id.download_info);
      if (info != null && TextUtils.equals(info.id, downloadInfo.id)) {
        break;
      }
      ++position;
    }

    // position equals models.size() when no row matched.
    if (position >= models.size()) {
      return;
    }

    DownloadSection section = sectionHelper.getSectionAt(position);
    sectionHelper.decreaseCount(section, 1);
    // The last entry of a section leaves its header alone at position - 1, so both are removed,
    // the item first so the header index stays valid, and they are posted as one range of two.
    if (sectionHelper.getCount(section) == 0) {
      models.remove(position);
      models.remove(position - 1);
      notifyDataChanged(DataLoadListener.Op.REMOVE_RANGE, new DataLoadListener.OpData<Model>(position - 1, 2));
    } else {
      notifyDataChanged(DataLoadListener.Op.REMOVE,
          new DataLoadListener.OpData<Model>(position, models.remove(position), null, null));
    }
  }

  /**
   * Walks the sections in enum order, so each offset already includes entries added to earlier
   * sections in this same call. For example, on an empty list one INCOMPLETE and one COMPLETE_APP
   * entry put the INCOMPLETE header and row at 0 and 1, then COMPLETE_APP at offset 2, its header
   * at 2 and row at 3.
   */
  private void addItems(List<DownloadInfo> downloadInfos) {
    Map<DownloadSection, List<Model>> map = new HashMap<DownloadSection, List<Model>>();
    for (DownloadInfo downloadInfo : downloadInfos) {
      DownloadSection section = SectionTracker.getSection(downloadInfo);
      if (map.get(section) == null) {
        map.put(section, new ArrayList<Model>());
      }
      map.get(section).add(createModel(downloadInfo));
    }

    for (DownloadSection section : DownloadSection.values()) {
      if (ListUtils.isEmpty(map.get(section))) {
        continue;
      }

      int offset = sectionHelper.getSectionOffset(section);
      // A section with no entries has no header yet, so the header is inserted with the rows at
      // the section's offset.
      if (sectionHelper.getCount(section) == 0) {
        List<Model> list = new ArrayList<Model>();
        list.add(section.getHeaderModel());
        list.addAll(map.get(section));
        models.addAll(offset, list);
        sectionHelper.addCount(section, map.get(section).size());
        notifyDataChanged(DataLoadListener.Op.ADD, new DataLoadListener.OpData<Model>(offset, null, null, list));
      } else {
        // Otherwise the rows go directly after the existing header, ahead of the section's older
        // rows.
        models.addAll(offset + 1, map.get(section));
        sectionHelper.addCount(section, map.get(section).size());
        notifyDataChanged(DataLoadListener.Op.ADD,
            new DataLoadListener.OpData<Model>(offset + 1, null, null, map.get(section)));
      }
    }
  }

  @Override
  public boolean isEmpty() {
    // The END model appended by transform is not content, so a list holding only it counts as
    // empty.
    return super.isEmpty()
        || getModels().size() == 1 && getModel(0).getTemplateType() == TemplateTypeEnum.TemplateType.END;
  }

  static class SectionTracker implements BaseModelAdapter.ModelListener<Model> {

    private Map<DownloadSection, Integer> sectionCounts = new HashMap<DownloadSection, Integer>();

    {
      for (DownloadSection section : DownloadSection.values()) {
        sectionCounts.put(section, 0);
      }
    }

    /**
     * Only a succeeded download leaves INCOMPLETE: one failing isValidContentType goes to
     * COMPLETE_MM, and one passing it and isDownloadable goes to COMPLETE_APP. A succeeded entry
     * that passes the first check but not the second stays in INCOMPLETE.
     */
    private static DownloadSection getSection(DownloadInfo info) {
      if (info.status.isSucceed()) {
        if (!DownloadRequests.isValidContentType(info)) {
          return DownloadSection.COMPLETE_MM;
        }
        if (DownloadRequests.isDownloadable(info)) {
          return DownloadSection.COMPLETE_APP;
        }
      }
      return DownloadSection.INCOMPLETE;
    }

    /**
     * Adds one header slot plus the count for each non-empty section until index falls inside.
     * With counts 2, 0, 3, indexes 0 to 2 map to INCOMPLETE, COMPLETE_MM is skipped, and 3 to 6
     * map to COMPLETE_APP. Anything past that, such as the END row at 7, falls back to INCOMPLETE.
     */
    private DownloadSection getSectionAt(int index) {
      int offset = 0;
      for (DownloadSection section : DownloadSection.values()) {
        if (getCount(section) > 0) {
          offset += 1;
        }
        offset += getCount(section);
        if (index < offset) {
          return section;
        }
      }
      return DownloadSection.INCOMPLETE;
    }

    /**
     * Index where the section's header is or would be: the header slots and entries of all earlier
     * sections. With counts 2, 0, 3 the COMPLETE_APP offset is 3.
     */
    private int getSectionOffset(DownloadSection input) {
      int offset = 0;
      for (int i = 0; i < input.ordinal(); ++i) {
        if (getCount(DownloadSection.values()[i]) > 0) {
          offset += 1;
        }
        offset += getCount(DownloadSection.values()[i]);
      }
      return offset;
    }

    private int getCount(DownloadSection section) {
      return sectionCounts.get(section);
    }

    private void addCount(DownloadSection section, int count) {
      sectionCounts.put(section, sectionCounts.get(section) + count);
    }

    private void decreaseCount(DownloadSection section, int count) {
      // Clamped so a count never goes below zero.
      sectionCounts.put(section, Math.max(0, sectionCounts.get(section) - count));
    }

    /**
     * Regroups a freshly loaded list by section, adds a header before each non-empty group and
     * records that group's size. Counts of sections absent from the input are not touched here;
     * reset is what zeroes them.
     */
    @Override
    public List<Model> transform(List<Model> input) {
      Map<DownloadSection, List<Model>> downloadSectionListMap =
          new Hashtable<DownloadSection, List<Model>>();
      for (Model model : input) {
        DownloadSection s = SectionTracker.getSection((DownloadInfo) model.getExtra(R.id.download_info));
        if (downloadSectionListMap.get(s) == null) {
          downloadSectionListMap.put(s, new ArrayList<Model>());
        }
        downloadSectionListMap.get(s).add(model);
      }

      List<Model> out = new ArrayList<Model>();
      for (DownloadSection section : DownloadSection.values()) {
        List<Model> items = downloadSectionListMap.get(section);
        if (ListUtils.isEmpty(items)) {
          continue;
        }
        out.add(section.getHeaderModel());
        out.addAll(items);
        sectionCounts.put(section, items.size());
      }
      // 在底部添加一个end model
      out.add(new Model(new Entity.Builder()
          .template_type(TemplateTypeEnum.TemplateType.END)
          .build()));
      return out;
    }

    @Override
    public void reset() {
      // Zeroes the counts but keeps every key, as getCount requires.
      for (DownloadSection section : sectionCounts.keySet()) {
        sectionCounts.put(section, 0);
      }
    }

  }

  /**
   * Declaration order is the display order, and ordinal drives getSectionOffset.
   */
  enum DownloadSection {
    INCOMPLETE,
    COMPLETE_MM,
    COMPLETE_APP;

    /**
     * Built lazily once per constant and then reused, so every list shares the same header
     * instance for a section.
     */
    private Model headerModel;

    private Model getHeaderModel() {
      if (headerModel != null) {
        return headerModel;
      }

      // Only the two completed sections get a positive action: a clear button whose type is the
      // ActionType ordinal for that section.
      switch (this) {
        case INCOMPLETE:
          headerModel = new Model(new Entity.Builder()
              .title(AppContext.getContext().getString(R.string.running_tasks))
              .content_type(ContentTypeEnum.ContentType.DOWNLOAD_INFO)
              .template_type(TemplateTypeEnum.TemplateType.SECTION_TITLE_LITE)
              .build());
          break;
        case COMPLETE_APP:
          headerModel = new Model(new Entity.Builder()
              .title(AppContext.getContext().getString(R.string.complete_tasks))
              .content_type(ContentTypeEnum.ContentType.DOWNLOAD_INFO)
              .template_type(TemplateTypeEnum.TemplateType.SECTION_TITLE_LITE)
              .action_positive(new Action.Builder()
                  .text(ServiceLocator.getInstance().getContext().getString(R.string.clear))
                  .type(ActionType.CLEAR_DOWNLOAD_COMPLETE_APP.ordinal())
                  .build())
              .build());
          break;
        case COMPLETE_MM:
          headerModel = new Model(new Entity.Builder()
              .title(AppContext.getContext().getString(R.string.cached_tasks))
              .content_type(ContentTypeEnum.ContentType.DOWNLOAD_INFO)
              .template_type(TemplateTypeEnum.TemplateType.SECTION_TITLE_LITE)
              .action_positive(new Action.Builder()
                  .text(ServiceLocator.getInstance().getContext().getString(R.string.clear))
                  .type(ActionType.CLEAR_DOWNLOAD_COMPLETE_MM.ordinal())
                  .build())
              .build());
          break;
      }
      return headerModel;
    }

  }

}
