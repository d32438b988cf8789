/*
 * Loads launcher shortcuts in the background and groups them into the sections that
 * AppPickerAdapter displays. buildSections runs off the main thread and fills this task's own
 * fields. applyResults then runs on the main thread, hands those lists and the row total to the
 * adapter, and tells it to redraw. Each header stores the row where its section begins.
 */
package app.core;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.brarofen.roshan.R;
import com.brarofen.roshan.business.shortcut.data.Shortcut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class LoadShortcutsTask extends AsyncTask<Void, Void, Void>
{
  private List<List<Shortcut>> sections;
  private List<Pair<String, Integer>> headers;
  private int total;
  final AppPickerAdapter owner;

  LoadShortcutsTask(AppPickerAdapter adapter)
  {
    this.owner = adapter;
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    return buildSections(params);
  }

  @Override
  protected void onPostExecute(Void result)
  {
    applyResults(result);
  }

  // groups shortcuts by the first letter of their label key; the rest go to a trailing "other" section
  protected Void buildSections(Void[] params)
  {
    List shortcuts = PackageChecker.getLauncherShortcuts(this.owner.context, this.owner.packageFilter);
    // Sorting by label key makes each first letter contiguous, so one pass can open a new section
    // each time the letter changes.
    Collections.sort(shortcuts, new ShortcutComparator(this));
    this.sections = new ArrayList();
    this.headers = new ArrayList();
    // With no shortcuts, both lists stay empty and total stays 0, so the adapter shows no rows.
    if (!shortcuts.isEmpty())
    {
      // '0' is never a letter from A to Z, so the first letter seen always opens a section.
      char currentLetter = '0';
      List<Shortcut> otherShortcuts = new ArrayList();
      List<Shortcut> currentSection = null;
      int i = 0;
      Iterator iterator = shortcuts.iterator();
      while (iterator.hasNext())
      {
        Shortcut shortcut = (Shortcut)iterator.next();
        char letter;
        if (!TextUtils.isEmpty(shortcut.labelKey))
          letter = shortcut.labelKey.charAt(0);
        else
          letter = '0';
        // Keys starting with anything else, such as a digit or a lower-case letter, or empty keys,
        // are collected for the trailing section.
        if ((letter >= 'A') && (letter <= 'Z'))
        {
          if (letter != currentLetter)
          {
            // a section takes one row per four shortcuts
            if (currentSection != null)
              i = (int)(i + Math.ceil(currentSection.size() / 4.0F));
            this.headers.add(new Pair("" + letter, Integer.valueOf(i)));
            currentSection = new ArrayList();
            this.sections.add(currentSection);
            currentLetter = letter;
          }
          if (currentSection != null)
            currentSection.add(shortcut);
          continue;
        }
        otherShortcuts.add(shortcut);
      }
      // Counts the rows of the last letter section, which no later change of letter closed.
      if (currentSection != null)
        i = (int)(i + Math.ceil(currentSection.size() / 4.0F));
      if (!otherShortcuts.isEmpty())
      {
        this.headers.add(new Pair(this.owner.context.getString(R.string.app_picker_other), Integer.valueOf(i)));
        this.sections.add(otherShortcuts);
        i = (int)(i + Math.ceil(otherShortcuts.size() / 4.0F));
      }
      this.total = i;
    }
    return null;
  }

  protected void applyResults(Void result)
  {
    // Runs on the main thread, so swapping the adapter's lists here does not race with getView.
    this.owner.sectionShortcuts = this.sections;
    this.owner.sectionHeaders = this.headers;
    this.owner.totalCount = this.total;
    this.owner.notifyDataSetChanged();
    if (this.owner.listener != null)
      this.owner.listener.onLoadFinished();
  }

  @Override
  protected void onPreExecute()
  {
    if (this.owner.listener != null)
      this.owner.listener.onLoadStarted();
  }
}
