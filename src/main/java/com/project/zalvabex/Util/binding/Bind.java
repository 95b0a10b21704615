/*
 * Runtime-retained field annotation carrying one int value, so it can be read through reflection.
 */
package com.project.zalvabex.Util.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Bind {
	public int value();
}
