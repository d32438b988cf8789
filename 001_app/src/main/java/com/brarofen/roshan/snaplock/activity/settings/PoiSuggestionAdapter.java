package com.brarofen.roshan.snaplock.activity.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * The places found for the typed address, by name. The search itself picks them, so the filter
 * keeps all of them.
 */
class PoiSuggestionAdapter extends BaseAdapter implements Filterable
{
    final Context context;
    List<Tip> tips;

    PoiSuggestionAdapter(Context context, List<Tip> tips)
    {
        this.context = context;
        this.tips = tips != null ? tips : new ArrayList<Tip>();
    }

    void setTips(List<Tip> tips)
    {
        this.tips = tips;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return tips.size();
    }

    @Override
    public Tip getItem(int position)
    {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        view.setText(getItem(position).name);
        return view;
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                results.values = tips;
                results.count = tips.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue)
            {
                return ((Tip) resultValue).name;
            }
        };
    }
}
