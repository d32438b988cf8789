package app.core;

import java.io.IOException;

class RootCheckTask implements Runnable
{
  final CommandRunner runner;

  RootCheckTask(CommandRunner paramCommandRunner)
  {
    this.runner = paramCommandRunner;
  }

  @Override
  public void run()
  {
    // Both I/O and interrupt failures are only logged, so run() never propagates a checked
    // exception.
    try
    {
      this.runner.runRootCheck();
    }
    catch (IOException localIOException)
    {
      Logger3.log(localIOException.getMessage());
    }
    catch (InterruptedException localInterruptedException)
    {
      Logger3.log(localInterruptedException.getMessage());
    }
  }
}
