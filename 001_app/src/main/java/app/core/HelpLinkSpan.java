package app.core;

import android.view.View;

class HelpLinkSpan extends CardBinders2.CopyrightBinder.LinkSpan {
    final CardBinders2.CopyrightBinder copyrightBinder;

    HelpLinkSpan(CardBinders2.CopyrightBinder copyrightBinder) {
      this.copyrightBinder = copyrightBinder;
    }

    /**
     * Opens the fixed help page through the "navigation" handler, using the tapped widget's
     * context.
     */
    @Override
    public void onClick(View widget) {
      ActionHandler navigator =
          (ActionHandler) ServiceLocator.getInstance().getService("navigation");
      navigator.openUrl(widget.getContext(),
          "http://www.appstore.example/help/?do=tousu");
    }
  }
