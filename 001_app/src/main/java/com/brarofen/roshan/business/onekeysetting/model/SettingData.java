/*
 * Groups the setting tasks that belong to one named ROM value, as a serializable bundle.
 */
package com.brarofen.roshan.business.onekeysetting.model;

import java.io.Serializable;
import java.util.List;

public class SettingData implements Serializable {

  private static final long serialVersionUID = -4535438939110407725L;
  public final String rom;
  public final List<SettingTask> taskList;

  public SettingData(String rom, List<SettingTask> taskList) {
    this.rom = rom;
    this.taskList = taskList;
  }
}
