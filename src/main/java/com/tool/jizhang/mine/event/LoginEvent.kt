/*
 * Has no fields; the class type itself is the whole message.
 */
package com.tool.jizhang.mine.event

class LoginEvent
