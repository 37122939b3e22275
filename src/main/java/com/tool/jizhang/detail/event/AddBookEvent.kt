/*
 * Wraps one account book entry from BooksResponse and holds no logic of its own.
 */
package com.tool.jizhang.detail.event

import com.tool.jizhang.detail.api.bean.BooksResponse

class AddBookEvent(var bookBean: BooksResponse.BooksDataDTO.AccountBookListDTO)
