package com.tool.jizhang;

/** Binding variable ids, as the data-binding generator writes them: the layouts declare none. */
public class BR {
  public static final int _all = 0;
}
