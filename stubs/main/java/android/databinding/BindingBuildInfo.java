/*
 * Stand-in for the data-binding library's build marker annotation (android.databinding, not
 * served here), which the generated DataBindingInfo carries.
 */
package android.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface BindingBuildInfo {
}
