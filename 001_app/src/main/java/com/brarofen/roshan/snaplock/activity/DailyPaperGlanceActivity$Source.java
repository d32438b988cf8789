/*
 * Where the glance screen was opened from; its ordinal travels in the intent's source extra.
 */
package com.brarofen.roshan.snaplock.activity;

public enum DailyPaperGlanceActivity$Source
{
  LAUNCHER,
  KEYGUARD,
  DETAIL
}
