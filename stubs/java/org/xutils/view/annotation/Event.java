// Stand-in for xUtils3's org.xutils.view.annotation.Event: the views whose listener (type) x.view().inject
// points at the annotated method.
package org.xutils.view.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
    /**
     * Unlike xUtils3's Event, there are no setter, method or parentId attributes.
     */
    int[] value();

    Class<?> type() default View.OnClickListener.class;
}
