/*
 * Empty marker class that carries no data of its own.
 */
package com.tool.jizhang.detail.event

class JoinGroupEvent
