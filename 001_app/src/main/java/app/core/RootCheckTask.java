/*
 * Runnable that calls runRootCheck on the given CommandRunner, logging the message of an
 * IOException or InterruptedException instead of rethrowing it.
 */
package app.core;

import java.io.IOException;

class RootCheckTask implements Runnable
{
  final CommandRunner runner;

  RootCheckTask(CommandRunner runner)
  {
    this.runner = runner;
  }

  @Override
  public void run()
  {
    try
    {
      this.runner.runRootCheck();
    }
    catch (IOException e)
    {
      Logger3.log(e.getMessage());
    }
    catch (InterruptedException e)
    {
      Logger3.log(e.getMessage());
    }
  }
}
