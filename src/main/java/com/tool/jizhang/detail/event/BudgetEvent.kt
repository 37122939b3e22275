/*
 * Carries budgetNum as an unparsed String and has no other state.
 */
package com.tool.jizhang.detail.event

class BudgetEvent(var budgetNum:String)
