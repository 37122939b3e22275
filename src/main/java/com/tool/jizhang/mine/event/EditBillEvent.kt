/*
 * Carries no fields, so receivers react to the class type alone.
 */
package com.tool.jizhang.mine.event

class EditBillEvent
