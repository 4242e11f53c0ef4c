/*
 * Names the SharedPreferences file a BasePref subclass uses; runtime retention lets BasePref read
 * it reflectively.
 */
package com.sylevia.xypx.sp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PrefName {

    String value();
}
