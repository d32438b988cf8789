/*
 * Five states: a starting INITIAL value, OPENED and CLOSED, and the OPENING and CLOSING
 * transitions.
 */
package com.brarofen.roshan.ui.keyguard.snaplock.frame.info.overlay;

enum OverlayFrameGroup$Status
{
   INITIAL,
   OPENED,
   CLOSED,
   OPENING,
   CLOSING
}
