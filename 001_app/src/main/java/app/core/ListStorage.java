/*
 * Keeps a keyed in-memory cache of StorageLine entries that mirrors one JSON list file. Each
 * public change posts a task to this instance's handler thread. That task updates the cache first
 * and then queues the file change on a writer executor shared by every list storage, so callers
 * never block on disk. Each file change reads the whole list, rebuilds it and writes it back under
 * this object's lock. The loader holds that same lock while it refills the cache.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarofen.shared_storage.StorageLine;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ListStorage<T extends StorageLine> extends StorageBase {

  private Handler handler;
  /**
   * Cache keyed by StorageLine.getKey(). It is filled by LoadTask3 and by the put and remove
   * tasks.
   */
  final ConcurrentHashMap<String, T> entries = new ConcurrentHashMap<String, T>();

  public ListStorage() {
    initHandler();
  }

  /**
   * Each instance gets its own looper thread. The first load is posted right away, so the cache
   * stays empty until that task runs.
   */
  private void initHandler() {
    HandlerThread thread = new HandlerThread("ListSharedStorage");
    thread.start();
    handler = new Handler(thread.getLooper());
    reload();
  }

  /**
   * Posting to the handler keeps reloads in order with the cache updates made by save, saveAll and
   * remove.
   */
  @Override
  protected void reload() {
    handler.post(new LoadTask3(this));
  }

  /**
   * The given entries go first, then each stored entry whose key is not among them. Example: the
   * file holds a1 and b1 and the input is b2 and c2, so the result is b2, c2, a1. A syntax error
   * goes to handleSyntaxError and this write is skipped. Any other exception is printed and
   * swallowed.
   */
  void mergeAndSave(Collection<T> entries) {
    synchronized (this) {
      // get old
      try {
        Gson gson = new Gson();
        Type type = getType();
        Collection<T> oldEntries =
                (Collection<T>) gson.fromJson(readContents(), type);
        Collection<T> newEntries =
                new ArrayList<T>();
        // These are the incoming keys, used below to drop the stored entries they replace.
        Set<String> paras = new HashSet<String>();
        for (T entry : entries) {
          paras.add(entry.getKey());
        }
        newEntries.addAll(entries);
        // A null parse result counts as having no stored entries.
        if (oldEntries != null) {
          for (T oldEntry : oldEntries) {
            // 补充旧配置
            if (!paras.contains(oldEntry.getKey())) {
              newEntries.add(oldEntry);
            }
          }
        }
        String contents = gson.toJson(newEntries, type);
        writeContents(contents);
      } catch (JsonSyntaxException e) {
        // json解析出错
        handleSyntaxError();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Runs the same read, rebuild and write cycle for one entry. The entry goes first and any stored
   * entry with its key is dropped. Example: the file holds a1 and b1, and upserting a2 gives a2,
   * b1.
   */
  void upsert(T entry) {
    synchronized (this) {
      // get old
      try {
        Gson gson = new Gson();
        Type type = getType();
        Collection<T> oldEntries =
                (Collection<T>) gson.fromJson(readContents(), type);
        Collection<T> newEntries =
                new ArrayList<T>();
        newEntries.add(entry);
        if (oldEntries != null) {
          for (T oldEntry : oldEntries) {
            // 补充旧配置
            if (!oldEntry.getKey().equals(entry.getKey())) {
              newEntries.add(oldEntry);
            }
          }
        }
        String contents = gson.toJson(newEntries, type);
        writeContents(contents);
      } catch (JsonSyntaxException e) {
        // json解析出错
        handleSyntaxError();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Rewrites the list without the entries whose key equals key. If nothing was stored, an empty
   * list is written.
   */
  protected void removeByKey(String key) {
    synchronized (this) {
      // get old
      try {
        Gson gson = new Gson();
        Type type = getType();
        Collection<T> oldEntries =
                (Collection<T>) gson.fromJson(readContents(), type);
        Collection<T> newEntries =
                new ArrayList<T>();
        if (oldEntries != null) {
          for (T oldEntry : oldEntries) {
            // 摒弃key相同的
            if (!oldEntry.getKey().equals(key)) {
              newEntries.add(oldEntry);
            }
          }
        }
        String contents = gson.toJson(newEntries, type);
        writeContents(contents);
      } catch (JsonSyntaxException e) {
        // json解析出错
        handleSyntaxError();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns at once. The cache changes later on the handler thread and the file later still on the
   * writer, so a get made right after this call may not see the entries yet.
   */
  public void saveAll(Collection<T> entries) {
    handler.post(new PutAllTask(this, entries));
  }

  public void save(T entry) {
    handler.post(new PutTask(this, entry));
  }

  public void remove(String key) {
    handler.post(new RemoveTask(this, key));
  }

  /**
   * Reads only the cache, without taking the lock.
   */
  public T get(String key) {
    return entries.get(key);
  }

  /**
   * This is the map's live key view, so it changes whenever the cache changes.
   */
  public Set<String> getKeys() {
    return entries.keySet();
  }

  public abstract Type getType();

}
