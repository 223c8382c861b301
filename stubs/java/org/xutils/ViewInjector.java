// Stand-in for xUtils3's org.xutils.ViewInjector (x.view()): @ContentView sets or inflates the layout,
// @ViewInject binds view fields and @Event points a view's listener at a method, through the class and its
// superclasses.
package org.xutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.IntFunction;

/**
 * A final class here, while xUtils3's ViewInjector is an interface.
 */
public final class ViewInjector {

    public void inject(Activity activity) {
        ContentView contentView = findContentView(activity.getClass());
        if (contentView != null) activity.setContentView(contentView.value());
        bind(activity, activity::findViewById);
    }

    public void inject(Object handler, View view) {
        bind(handler, view::findViewById);
    }

    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        ContentView contentView = findContentView(fragment.getClass());
        if (contentView == null) return null;
        View view = inflater.inflate(contentView.value(), container, false);
        bind(fragment, view::findViewById);
        return view;
    }

    private static boolean isOwn(Class<?> cls) {
        String name = cls.getName();
        return !(name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")
                || name.startsWith("com.gyf."));
    }

    private static ContentView findContentView(Class<?> cls) {
        for (Class<?> c = cls; c != null && isOwn(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) return contentView;
        }
        return null;
    }

    private static void bind(Object handler, IntFunction<View> finder) {
        for (Class<?> c = handler.getClass(); c != null && isOwn(c); c = c.getSuperclass()) {
            try {
                for (Field field : c.getDeclaredFields()) {
                    ViewInject inject = field.getAnnotation(ViewInject.class);
                    if (inject == null) continue;
                    View view = finder.apply(inject.value());
                    if (view == null) continue;
                    field.setAccessible(true);
                    field.set(handler, view);
                }
                for (Method method : c.getDeclaredMethods()) {
                    Event event = method.getAnnotation(Event.class);
                    if (event == null) continue;
                    method.setAccessible(true);
                    for (int id : event.value()) {
                        View view = finder.apply(id);
                        if (view == null) continue;
                        setListener(view, event.type(), handler, method);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Sets a proxy of the listener type (setter "set" + its simple name) that calls the handler's method. */
    private static void setListener(View view, Class<?> type, Object handler, Method method) throws ReflectiveOperationException {
        // Every call reaches the handler's method, whereas xUtils3 drops an onClick or onItemClick
        // that comes within 300 ms of the one before.
        Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return type.getName() + "@" + method.getName();
                }
            }
            Object[] callArgs = method.getParameterCount() == 0 ? new Object[0]
                    : method.getParameterCount() == 1 && args != null && args.length > 1 ? new Object[]{args[0]} : args;
            Object result;
            try {
                result = method.invoke(handler, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return m.getReturnType() == boolean.class ? (result instanceof Boolean ? result : Boolean.FALSE) : result;
        });
        Method setter = null;
        for (Class<?> c = view.getClass(); setter == null && c != null; c = c.getSuperclass()) {
            try {
                setter = c.getMethod("set" + type.getSimpleName(), type);
            } catch (NoSuchMethodException ignored) {
            }
        }
        if (setter == null) throw new NoSuchMethodException("set" + type.getSimpleName() + " on " + view.getClass().getName());
        setter.invoke(view, listener);
    }
}
