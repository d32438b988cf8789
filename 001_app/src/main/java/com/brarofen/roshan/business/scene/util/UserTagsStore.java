package com.brarofen.roshan.business.scene.util;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.scene.model.UserTags;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the user's tags in the file user_tags (a serialized UserTags) for the scene requests.
 * release drops the tags held in memory; load gives them again, from the file when none are held
 * (empty tags when nothing was saved).
 */
public final class UserTagsStore {

  public static final String FILE_NAME = "user_tags";

  static UserTags userTags;

  private UserTagsStore() {
  }

  public static void save(UserTags tags) {
    userTags = tags;
    File file = new File(RoshanApplication.getInstance().getFilesDir(), FILE_NAME);
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
      out.writeObject(tags);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static UserTags load() {
    if (userTags != null) {
      return userTags;
    }
    File file = new File(RoshanApplication.getInstance().getFilesDir(), FILE_NAME);
    if (file.exists()) {
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
        userTags = (UserTags) in.readObject();
        return userTags;
      } catch (IOException | ClassNotFoundException e) {
        e.printStackTrace();
      }
    }
    return new UserTags();
  }

  public static void release() {
    userTags = null;
  }
}
