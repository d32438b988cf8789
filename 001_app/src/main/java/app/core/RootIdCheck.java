package app.core;

import java.util.Arrays;
import java.util.HashSet;

class RootIdCheck extends RootCommand
{
  final RootChecker checker;

  RootIdCheck(RootChecker paramRootChecker, int paramInt, String... paramArrayOfString)
  {
    super(paramInt, paramArrayOfString);
    this.checker = paramRootChecker;
  }

  @Override
  public void onOutput(int paramInt, String paramString)
  {
    // Only output tagged 7002, the id hasRootAccess passes in, is inspected.
    if (paramInt == 7002)
    {
      // Duplicate tokens are dropped; the first containing uid=0, ignoring case, marks root.
      for (String str : new HashSet<String>(Arrays.asList(paramString.split(" "))))
      {
        Logger3.log(str);
        // the output of "id" contains uid=0 when the shell runs as root
        if (str.toLowerCase().contains("uid=0"))
        {
          RootState.rooted = true;
          Logger3.log("Access Given");
          break;
        }
      }
      if (!RootState.rooted)
        Logger3.log("Access Denied?");
    }
  }
}
