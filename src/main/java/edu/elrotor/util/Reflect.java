/*
 * Wraps Java reflection: loads classes by name through another class's loader, builds dynamic
 * proxies that answer interface methods by name, and calls declared methods even when they are
 * private. Lookup failures become IllegalStateException naming what was missing. Proxies answer
 * hashCode, equals and toString by identity and throw UnsupportedOperationException for any other
 * unhandled method. Callers typically resolve a Method once with method() and then pass it to
 * invoke() as often as needed.
 */
package edu.elrotor.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.Function;

/** Reflection helpers: class lookup, dynamic proxies and accessible method calls. */
public final class Reflect {

    public static Class<?> cls(Class<?> anchor, String name) {
        try {
            // Passing false for initialize leaves the class's static initializers unrun until the
            // class is first used.
            return Class.forName(name, false, anchor.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Missing class " + name, e);
        }
    }

    /** A dynamic proxy implementing a single interface method; other methods throw. */
    public static Object implement(Class<?> iface, final String method,
                                   final Function<Object[], Object> handler) {
        InvocationHandler h = (proxy, m, args) -> {
            String name = m.getName();
            if (m.getDeclaringClass() == Object.class) {
                return switch (name) {
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == args[0];
                    case "toString" -> "edu-proxy(" + iface.getSimpleName() + ")";
                    default -> null;
                };
            }
            // Methods are matched by name only, so every overload with that name reaches the
            // handler. A no-argument call arrives with null args, which is replaced by an empty
            // array so handlers never see null.
            if (name.equals(method)) return handler.apply(args == null ? new Object[0] : args);
            throw new UnsupportedOperationException(iface.getName() + "." + name);
        };
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, h);
    }

    /** A dynamic proxy implementing interface methods by name from the given map; other methods throw. */
    public static Object implement(Class<?> iface, final Map<String, Function<Object[], Object>> methods) {
        InvocationHandler h = (proxy, m, args) -> {
            String name = m.getName();
            if (m.getDeclaringClass() == Object.class) {
                return switch (name) {
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == args[0];
                    case "toString" -> "edu-proxy(" + iface.getSimpleName() + ")";
                    default -> null;
                };
            }
            // Lookup is by name alone, so overloads share one function; a name missing from the
            // map falls through to the throw.
            Function<Object[], Object> fn = methods.get(name);
            if (fn != null) return fn.apply(args == null ? new Object[0] : args);
            throw new UnsupportedOperationException(iface.getName() + "." + name);
        };
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, h);
    }

    /** A declared method, made accessible and ready to invoke. */
    public static Method method(Class<?> owner, String name, Class<?>... params) {
        try {
            Method m = owner.getDeclaredMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Missing method " + owner.getName() + "." + name, e);
        }
    }

    public static Object invoke(Method m, Object target, Object... args) {
        try {
            return m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            // An InvocationTargetException carries the target's own exception as its cause, so
            // that exception is surfaced. An exception with no cause is used itself.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            // Runtime exceptions keep their type; checked exceptions and Errors are wrapped in
            // IllegalStateException.
            if (cause instanceof RuntimeException re) throw re;
            throw new IllegalStateException(cause);
        }
    }

    private Reflect() {}
}
