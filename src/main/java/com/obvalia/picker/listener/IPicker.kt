package com.obvalia.picker.listener

/**
 * 滚轮选择器（日期、时间）的共同类型
 */
interface IPicker
