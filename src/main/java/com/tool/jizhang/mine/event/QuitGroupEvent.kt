/*
 * Carries no data, so only its type tells receivers what happened.
 */
package com.tool.jizhang.mine.event

class QuitGroupEvent
