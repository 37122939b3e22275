/*
 * Pairs a grid layout manager with a CategoryIconAdapter, and both stay null until something
 * assigns them.
 */
package com.tool.jizhang.detail.bean

import androidx.recyclerview.widget.GridLayoutManager

import com.tool.jizhang.detail.adapter.CategoryIconAdapter

class CategoryIconBean {
    var gridLayoutManager: GridLayoutManager? = null
    var categoryIconAdapter: CategoryIconAdapter? = null
}
