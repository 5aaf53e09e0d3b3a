package com.obvalia.compose.widget.querylist

/**
 * 下拉刷新，上拉加载更多
 */
interface IRefreshQueryList
