package com.brarofen.roshan.context.config.item;

import java.util.List;

public class DataRuleItem implements OnlineConfigItem {

  private static final long serialVersionUID = -8645692291680294655L;

  // the columns that have nonempty values
  public final List<String> nonEmptyFields;
  // the columns to transfer
  public final List<String> whiteListFields;
  // the table where the data is extracted from
  public final String packageName;

  public DataRuleItem(List<String> nonEmptyFields, List<String> whiteListFields,
      String packageName) {
    // The lists are kept by reference, so later changes by the caller show through these final
    // fields.
    this.nonEmptyFields = nonEmptyFields;
    this.whiteListFields = whiteListFields;
    this.packageName = packageName;
  }

}
