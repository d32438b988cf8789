// Stand-in for AMap's search SDK input-tips listener (com.amap.api.services.help.d; the SDK is not
// served): the results of a search and its code (1000 is success).
package com.amap.api.services.help;

import java.util.List;

public interface d {

  void a(List<Tip> tips, int code);
}
