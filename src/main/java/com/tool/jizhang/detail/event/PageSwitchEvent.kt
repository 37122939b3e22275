/*
 * Declares no members, so only its type carries any meaning.
 */
package com.tool.jizhang.detail.event

class PageSwitchEvent
