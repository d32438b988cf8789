/*
 * For output of command 7002, splits each line on spaces and sets RootState.rooted once any token
 * contains uid=0, ignoring case.
 */
package app.core;

import java.util.Arrays;
import java.util.HashSet;

class RootIdCheck extends RootCommand
{
  final RootChecker checker;

  RootIdCheck(RootChecker checker, int id, String... commands)
  {
    super(id, commands);
    this.checker = checker;
  }

  @Override
  public void onOutput(int id, String line)
  {
    if (id == 7002)
    {
      // The HashSet drops duplicate tokens and gives no order, which does not matter because any
      // single match sets the flag.
      for (String str : new HashSet<String>(Arrays.asList(line.split(" "))))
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
