/*
 * Gives the AlarmService base its list of periodic checkers in a fixed order: the online config
 * check, the activity lifecycle checker and the settings reporter.
 */
package com.brarofen.roshan.snaplock.service;

import com.brarofen.base.services.AlarmService;

import java.util.ArrayList;
import java.util.List;

import app.core.ActivityLifecycleDispatcher;
import app.core.OnlineConfigCheckAlarm;
import app.core.SnaplockSettingsReporter;

public class CheckerService extends AlarmService
{
  @Override
  protected List<Checker> createCheckers()
  {
    List<Checker> checkers = new ArrayList<>();

    checkers.add(new OnlineConfigCheckAlarm());

    // This checker is taken from the shared lifecycle dispatcher singleton instead of being
    // created anew, so its state is shared across the process.
    Checker lifecycleChecker = ActivityLifecycleDispatcher.getInstance().getChecker();

    checkers.add(lifecycleChecker);

    checkers.add(new SnaplockSettingsReporter());
    return checkers;
  }
}
