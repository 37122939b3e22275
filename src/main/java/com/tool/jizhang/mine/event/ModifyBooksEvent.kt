/*
 * Wraps a single AccountBookListDTO from BooksResponse as its only mutable field.
 */
package com.tool.jizhang.mine.event

import com.tool.jizhang.detail.api.bean.BooksResponse

class ModifyBooksEvent(var mAccountBookListDTO: BooksResponse.BooksDataDTO.AccountBookListDTO)
