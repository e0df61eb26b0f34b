/*
 * Static guards that fail fast: the null checks throw NullPointerException, either bare or naming
 * the parameter or expression in the message, and the lateinit helpers always throw. The alias
 * methods only forward to one implementation, so a message changes in one place.
 */
package ads.runtime;

import kotlin.UninitializedPropertyAccessException;

/**
 * The null and lateinit checks of the Kotlin runtime (as kotlin.jvm.internal.Intrinsics), under the names the
 * files call.
 */
public final class KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /**
     * Declared void but never returns normally; callers write throw null after it so the compiler
     * treats that branch as ended.
     */
    public static void throwUninitializedPropertyAccessException(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }

    public static void throwUninitializedProperty(String name) {
        throwUninitializedPropertyAccessException(name);
    }

    public static void throwUninitialized(String name) {
        throwUninitializedPropertyAccessException(name);
    }

    /**
     * Two nulls are equal, and a null and a non-null are not; otherwise the first argument's
     * equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
