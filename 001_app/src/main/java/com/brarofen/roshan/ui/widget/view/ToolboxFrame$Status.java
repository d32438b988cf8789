/*
 * Open/close states that ToolboxFrame steps through as it scrolls.
 */
package com.brarofen.roshan.ui.widget.view;

public enum ToolboxFrame$Status
{
   INITIAL,
   OPENED,
   CLOSED,
   OPENING,
   CLOSING
}
