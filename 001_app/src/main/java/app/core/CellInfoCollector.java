/*
 * Builds GSM cell records from the telephony service: one for the serving cell if its location
 * passes the range checks, then one per neighboring cell with a known cell id. An absent or empty
 * network operator yields an empty list.
 */
package app.core;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class CellInfoCollector {

  /**
   * Static and shared; while it equals the unknown value, serving-cell records carry an empty sign
   * id.
   */
  static int cellId = 10000;

  private static int UNKNOWN_VALUE = 10000;
  TelephonyManager telephonyManager;

  PhoneStateListener phoneStateListener = new SignalStrengthListener(this);

  public List<CellLog.CellRecord> getCellInfos(Context context) {
    List<CellLog.CellRecord> cellRecords = new LinkedList<CellLog.CellRecord>();

    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String operator = telephonyManager.getNetworkOperator();
    if (operator == null || operator.equals("")) {
      return cellRecords;
    }

    String mcc = "460";
    String mnc = "";
    try {
      // The operator string splits after three characters, e.g. "12345" gives mcc "123" and mnc
      // "45"; a shorter string throws, which is caught, leaving the default mcc and an empty mnc.
      mcc = operator.substring(0, 3);
      mnc = operator.substring(3);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // If the location is not a GsmCellLocation the cast throws and is caught, so no serving-cell
      // record is added but neighbors are still read.
      GsmCellLocation gsm = (GsmCellLocation) telephonyManager.getCellLocation();
      if (gsm != null) {
        int cellId = gsm.getCid();
        int lacId = gsm.getLac();
        if (lacId < 65535 && lacId != -1 && cellId != -1) {
          String signId = "";
          if (CellInfoCollector.cellId != UNKNOWN_VALUE) {
            signId = "" + CellInfoCollector.cellId;
          }
          CellLog.CellRecord record = new CellLog.CellRecord(mcc, mnc, lacId + "", cellId + "", signId, "gsm", "", "",
              "");
          cellRecords.add(record);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    List<NeighboringCellInfo> list = telephonyManager.getNeighboringCellInfo();
    if (list != null && list.size() > 0) {
      for (Iterator<NeighboringCellInfo> iterator = list.iterator(); iterator.hasNext();) {
        NeighboringCellInfo neighboringCellInfo = iterator.next();
        int cellId = neighboringCellInfo.getCid();
        if (cellId != -1) {
          // Neighbor records leave the area code and sign id empty.
          CellLog.CellRecord record = new CellLog.CellRecord(mcc, mnc, "", cellId + "", "", "gsm", "", "", "");
          cellRecords.add(record);
        }
      }
    }
    return cellRecords;
  }
}
