/*
 * Describes a query over downloads as a list of clauses, each naming a column area, an operator
 * and string values. Builder collects clauses in call order, and build wraps that same list in a
 * filter. FilterArea maps each area to the database column it filters.
 */
package com.brarofen.download.rpc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InnerDownloadFilter
{
  public List<Builder.FilterClause> filters;

  public InnerDownloadFilter(List<Builder.FilterClause> filters)
  {
    // The field ends up pointing at the list passed in, so the filter shares the builder's list
    // rather than holding its own.
    this.filters = new ArrayList();
    this.filters = filters;
  }

  public static enum FilterArea
  {
    CONTENT("resource_type"),
    STATUS("status"),
    SIZE("total_bytes"),
    VISIBLE("visible"),
    EXTRA("resource_extras");

    private final String column;

    private FilterArea(String column)
    {
      this.column = column;
    }

    public final String getColumnName()
    {
      return this.column;
    }
  }

  public static enum Operator
  {
    MORE,
    LESS,
    EQUAL,
    LIKE
  }

  public static final class Builder
  {
    /**
     * Clauses in the order they were added. This list is handed to the built filter without
     * copying, so clauses added after build also show up in that filter.
     */
    private List<FilterClause> filters = new ArrayList();
    private boolean validateOnBuild = false;

    public Builder(byte ignored)
    {
      this();
    }

    private Builder()
    {
    }

    /**
     * Converts each status code to a string and adds one EQUAL clause on the status column, e.g.
     * [190, 200] becomes STATUS EQUAL ["190", "200"]. An empty list still adds a clause, one with
     * no values.
     */
    public final Builder whereStatusIn(ArrayList<Integer> statusValues)
    {
      ArrayList stringStatus = new ArrayList();
      Iterator iterator = statusValues.iterator();
      while (iterator.hasNext())
      {
        Integer statusValue = (Integer)iterator.next();
        stringStatus.add(String.valueOf(statusValue));
      }
      this.filters.add(new FilterClause(InnerDownloadFilter.FilterArea.STATUS, InnerDownloadFilter.Operator.EQUAL, stringStatus));
      return this;
    }

    public final InnerDownloadFilter build()
    {
      // Validation runs only when validateOnBuild is true, and it starts false in this builder.
      if (this.validateOnBuild)
      {
        Iterator iterator = this.filters.iterator();
        while (iterator.hasNext())
        {
          InnerDownloadFilter.Builder.FilterClause f = (InnerDownloadFilter.Builder.FilterClause)iterator.next();
          if (((f.area.equals(InnerDownloadFilter.FilterArea.CONTENT.getColumnName())) || (f.area.equals(InnerDownloadFilter.FilterArea.STATUS.getColumnName()))) && (f.values.size() > 1))
            throw new IllegalArgumentException("when has size info, content or status value can't be more than one");
        }
      }
      return new InnerDownloadFilter(this.filters);
    }

    /**
     * An inner, non-static class, so each clause keeps a reference to the Builder that created it.
     */
    public final class FilterClause
    {
      public InnerDownloadFilter.FilterArea area;
      public InnerDownloadFilter.Operator operator;
      public List<String> values;

      FilterClause(InnerDownloadFilter.FilterArea area, InnerDownloadFilter.Operator operator, List<String> values)
      {
        this.area = area;
        this.operator = operator;
        this.values = values;
      }
    }
  }
}
