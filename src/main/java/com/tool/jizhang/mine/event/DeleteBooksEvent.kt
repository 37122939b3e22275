/*
 * Carries one mutable book_id integer, and the class type identifies the message.
 */
package com.tool.jizhang.mine.event

class DeleteBooksEvent(var book_id: Int)
