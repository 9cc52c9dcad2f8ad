// Stand-in for the JDK 8 internal annotation com.sun.istack.internal.NotNull.
package com.sun.istack.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NotNull {
}
