/*
 * Empty class with no fields, so every instance holds the same information.
 */
package com.tool.jizhang.detail.event

class DeleteBillEvent
