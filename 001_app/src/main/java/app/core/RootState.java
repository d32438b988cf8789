/*
 * Static state shared by RootChecker and RootIdCheck: rooted holds the latest root-check result
 * and mounts the last parsed /proc/mounts list.
 */
package app.core;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class RootState
{
  protected static boolean accessDenied = false;
  protected static boolean checked = false;
  protected static String lastLine = "";
  protected static ArrayList<PathRule> mounts;
  protected static Pattern mountPattern = Pattern.compile("^\\S+\\s+([0-9]+).*$");
  protected static boolean rooted = false;
}
