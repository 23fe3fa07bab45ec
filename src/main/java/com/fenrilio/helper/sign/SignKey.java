/*
 * Runtime-retained annotation that can be inherited and is placed on a type to carry a key string;
 * value() returns its default string when none is given.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SignKey {

    String value()  default "YOUR_SIGN_KEY";
}
