/*
 * Carries a single integer coin count in a mutable property.
 */
package com.tool.jizhang.detail.event

class GoldDoubleEvent(var coin: Int)
