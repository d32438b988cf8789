/*
 * Detects root by running the id command through CommandRunner and parses /proc/mounts into
 * PathRule entries, sharing both results through static RootState fields. hasRootAccess clears
 * RootState.rooted, lets RootIdCheck set it from the command output, and waits for the command
 * before reading it.
 */
package app.core;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.ArrayList;

public final class RootChecker
{
  boolean rootAccess = false;

  protected RootChecker()
  {
  }

  public static void install()
  {
    Logger3.register(new RootChecker());
  }

  public boolean hasRootAccess()
  {
    boolean rooted;
    try
    {
      Logger3.log("Checking for Root access");
      // Cleared first because RootIdCheck only ever sets it to true, so an earlier result would
      // otherwise carry over.
      RootState.rooted = false;
      RootCommand localRootIdCheck = new RootIdCheck(this, 7002, new String[] { "id" });
      CommandRunner.getInstance().execute(localRootIdCheck);
      localRootIdCheck.waitFor();
      rooted = RootState.rooted;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    return rooted;
  }

  public ArrayList<PathRule> readMounts()
    throws Exception
  {
    LineNumberReader localLineNumberReader = new LineNumberReader(new FileReader("/proc/mounts"));
    ArrayList<PathRule> localArrayList = new ArrayList<PathRule>();
    try
    {
      while (true)
      {
        String str = localLineNumberReader.readLine();
        if (str == null)
          break;
        Logger3.log(str);
        // Single-space split; "proc /proc proc rw 0 0" gives device proc, mount point /proc, type
        // proc, options rw.
        String[] arrayOfString = str.split(" ");
        localArrayList.add(new PathRule(new File(arrayOfString[0]), new File(arrayOfString[1]), arrayOfString[2], arrayOfString[3]));
      }
    }
    finally
    {
      localLineNumberReader.close();
    }
    RootState.mounts = localArrayList;
    if (RootState.mounts == null)
      throw new Exception();
    return RootState.mounts;
  }
}
