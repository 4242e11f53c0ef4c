/*
 * Callback interface with one no-argument method, onLoadMore.
 */
package com.melmemex.common.widget;

public interface OnLoadMoreListener {

  void onLoadMore();
}
