/*
 * Supplies stateless helpers for listing apps: turning a title into an upper-case sort key,
 * checking whether a model's first apk is flagged incompatible, and mapping each SortType constant
 * to a comparator. The seven comparators are created once when the class loads. SortType constants
 * reach them either through the public getters or directly through the private fields, so every
 * call hands back the same shared instance.
 */
package com.brarofen.ripple_framework.util;

import android.text.TextUtils;

import com.brarofen.appmanager.LocalAppInfo;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.ripple_framework.model.Model;

import java.util.Comparator;

import app.core.ListUtils;
import app.core.PinyinAscComparator;
import app.core.PinyinDescComparator;
import app.core.PositionAscComparator;
import app.core.ServiceLocator;
import app.core.SizeAscComparator;
import app.core.SizeDescComparator;
import app.core.UpdateTimeAscComparator;
import app.core.UpdateTimeDescComparator;

public class AppUtils
{

  private static final Comparator<LocalAppInfo> sizeAscComparator = new SizeAscComparator();
  private static final Comparator<LocalAppInfo> positionAscComparator = new PositionAscComparator();
  private static final Comparator<LocalAppInfo> sizeDescComparator = new SizeDescComparator();
  private static final Comparator<LocalAppInfo> pinyinAscComparator = new PinyinAscComparator();
  private static final Comparator<LocalAppInfo> pinyinDescComparator = new PinyinDescComparator();
  private static final Comparator<LocalAppInfo> updateTimeAscComparator = new UpdateTimeAscComparator();
  private static final Comparator<LocalAppInfo> updateTimeDescComparator = new UpdateTimeDescComparator();

  /**
   * Returns null when the title is null, empty or only whitespace. Otherwise it returns the
   * trimmed, upper-cased title; a leading Chinese character is first replaced by its upper-cased
   * pinyin with the rest kept, so such titles sort among Latin ones.
   */
  public static String toSortableName(String title)
  {
    if (TextUtils.isEmpty(title))
      return null;

    title = title.trim();
    if (TextUtils.isEmpty(title))
      return null;

    // Only the first character is converted, and the pinyin lookup needs the Context held by
    // ServiceLocator.
    if (TextUtil.isChineseChar(title.charAt(0)))
      title = TextUtil.getPinyin(ServiceLocator.getInstance().getContext(), title.substring(0, 1)).trim().toUpperCase() + title.substring(1);
    title = title.trim();
    // A second pass after trim() that strips any run of the listed characters at either end,
    // including any the pinyin splice brought in.
    title = title.replaceAll("^[\\s ]*|[\\s ]*$", "");
    title = title.toUpperCase();
    return title;
  }

  public static Comparator getSizeAscComparator()
  {
    return sizeAscComparator;
  }

  public static Comparator getPinyinAscComparator()
  {
    return pinyinAscComparator;
  }

  public static Comparator getUpdateTimeAscComparator()
  {
    return updateTimeAscComparator;
  }

  /**
   * True only when the detail exists, its apk list is non-empty, and the first apk's compatible
   * value is set and not 1. A missing flag counts as compatible, and later apks are never
   * inspected.
   */
  public static boolean hasIncompatibleApk(Model model)
  {
    return (model.getAppDetail() != null) && (!ListUtils.isEmpty(model.getAppDetail().apk)) && (model.getAppDetail().apk.get(0).compatible != null) && (model.getAppDetail().apk.get(0).compatible.intValue() != 1);
  }

  public static enum SortType
  {
    SIZE_ASC
    {
      @Override
      protected Comparator<LocalAppInfo> getComparator()
      {
        return AppUtils.getSizeAscComparator();
      }
    },
    POSITION_ASC
    {
      @Override
      protected Comparator<LocalAppInfo> getComparator()
      {
        return AppUtils.positionAscComparator;
      }
    },
    SIZE_DECS
    {
      @Override
      protected Comparator<LocalAppInfo> getComparator()
      {
        return AppUtils.sizeDescComparator;
      }
    },
    PINYIN_ASC
    {
      @Override
      protected Comparator<LocalAppInfo> getComparator()
      {
        return AppUtils.getPinyinAscComparator();
      }
    },
    PINYIN_DESC
    {
      @Override
      protected Comparator<LocalAppInfo> getComparator()
      {
        return AppUtils.pinyinDescComparator;
      }
    },
    UPDATE_TIME_ASC
    {
      @Override
      protected Comparator<LocalAppInfo> getComparator()
      {
        return AppUtils.getUpdateTimeAscComparator();
      }
    },
    UPDATE_TIME_DESC
    {
      @Override
      protected Comparator<LocalAppInfo> getComparator()
      {
        return AppUtils.updateTimeDescComparator;
      }
    };

    /**
     * Each constant overrides this to return its shared comparator; being protected, it is
     * reachable from this package.
     */
    protected abstract Comparator<LocalAppInfo> getComparator();
  }
}
