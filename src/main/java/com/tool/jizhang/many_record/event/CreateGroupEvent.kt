/*
 * Carries a group id, held in a mutable groupId property.
 */
package com.tool.jizhang.many_record.event

class CreateGroupEvent(var groupId: Int)
