/* Stand-in for the XAOP library (com.xuexiang.xaop), which no registry serves: a marker annotation; no aspect weaving happens here, so the annotated method runs as written. */
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MemoryCache {
}
