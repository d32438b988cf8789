/*
 * Refills a list storage's cache from its file on that storage's handler thread. It holds the
 * storage lock so that no merge, upsert or remove can rewrite the file during the read. It then
 * parses the JSON with the storage's type and indexes each line by key, so a later duplicate key
 * wins.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarofen.shared_storage.StorageLine;

import java.lang.reflect.Type;
import java.util.Collection;

class LoadTask3 implements Runnable {

  final ListStorage storage;

  LoadTask3(ListStorage storage) {
    this.storage = storage;
  }

  @Override
  public void run() {
    // 从文件中加载最新的配置信息
    synchronized (storage) {
      // get does not take the lock, so readers can see an empty or partly filled map until the
      // loop ends.
      storage.entries.clear();
      try {
        Gson gson = new Gson();
        Type type = storage.getType();
        Collection<StorageLine> entries =
                (Collection<StorageLine>) gson.fromJson(storage.readContents(), type);
        if (entries != null) {
          for (StorageLine line : entries) {
            storage.entries.put(line.getKey(), line);
          }
        }
      } catch (JsonSyntaxException e) {
        // json解析出错
        storage.handleSyntaxError();
      } catch (Throwable e) {
        // Any other failure is printed, and the cache stays as far as it was filled.
        e.printStackTrace();
      }
    }
  }
}
