/*
 * Runnable that calls runMounts on the given CommandRunner and logs the message of any IOException
 * instead of rethrowing it.
 */
package app.core;

import java.io.IOException;

class MountsTask implements Runnable
{
  final CommandRunner runner;

  MountsTask(CommandRunner runner)
  {
    this.runner = runner;
  }

  @Override
  public void run()
  {
    try
    {
      this.runner.runMounts();
    }
    catch (IOException e)
    {
      Logger3.log(e.getMessage());
    }
  }
}
