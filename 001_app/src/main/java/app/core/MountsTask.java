package app.core;

import java.io.IOException;

class MountsTask implements Runnable
{
  final CommandRunner runner;

  MountsTask(CommandRunner paramCommandRunner)
  {
    this.runner = paramCommandRunner;
  }

  @Override
  public void run()
  {
    try
    {
      this.runner.runMounts();
    }
    catch (IOException localIOException)
    {
      // Failures are only logged; the task ends without rethrowing to the executor.
      Logger3.log(localIOException.getMessage());
    }
  }
}
