// Stand-in for xUtils3's org.xutils.view.annotation.ViewInject: the view id x.view().inject binds to the field.
package org.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    /**
     * Unlike xUtils3's ViewInject, there is no parentId.
     */
    int value();
}
