/*
 * Detail screen that, when launched with a Model extra, builds a list from that model and
 * registers it with the shared holder service. It then adds a DetailInfo pointing at that list's
 * key before the base class parses the intent.
 */
package com.brarofen.roshan.snaplock.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brarofen.base.log.Log;
import com.brarofen.nirvana.framework.network.page.PageList;
import com.brarofen.ripple_framework.RippleContext;
import com.brarofen.ripple_framework.model.DetailInfo;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.navigation.DataHolder;
import com.brarofen.ripple_framework.ripple.activity.DetailActivity;

public class DailyPaperDetailActivity extends DetailActivity
{
  private static final String TAG = Log.tag(DailyPaperDetailActivity.class);

  @Override
  protected boolean parseIntent(Intent intent)
  {
    Bundle extras = intent.getExtras();
    if (extras != null)
    {
      Model model = (Model)intent.getParcelableExtra("model");
      if (model != null)
      {
        Log.d(TAG, "dailypaper detail got model: %s", new Object[] { model.getTitle() });
        PageList<Model> pageList = createList(model);
        ((DataHolder)RippleContext.getInstance().getService("holder")).put(pageList, extras);
        extras.putParcelable("detail", new DetailInfo(pageList.getKey(), null, 0, model.getId(), 262));
        // Writes the changed extras back onto the intent, since getExtras hands back a copy, so
        // the base parser can find the detail entry.
        intent.putExtras(extras);
      }
    }
    return super.parseIntent(intent);
  }
}
