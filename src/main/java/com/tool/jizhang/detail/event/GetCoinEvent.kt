/*
 * Has no fields or methods, so only its class distinguishes it.
 */
package com.tool.jizhang.detail.event

class GetCoinEvent
