/*
 * Static reflection helpers for reading private fields of SDK objects. They look up fields by name
 * or by type name and read values, returning null instead of throwing. They also walk
 * ActivityThread's activity records to find the resumed activity, and gather every field along an
 * object's class chain. The gathering methods stop climbing at classes named in SYSTEM_CLASS_NAMES
 * and then filter the result: they drop either primitive or String fields, and always drop fields
 * that ClassAvailability.shouldIgnore marks. Most readers swallow failures, and some report them
 * to ErrorReporter first.
 */
package p.haeg.adnetwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.MessageQueue;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class ReflectionUtils {

    /**
     * Checks if given int value is positive.
     */
    public static boolean isPositive(int value) {
        // Zero and negative values both give false.
        return value > 0;
    }

    /**
     * Finds a declared field in the class or in one of its superclasses.
     */
    public static Field findDeclaredField(@NonNull Class clsName, @NonNull String fieldName) {
        // Climbs from the given class through its superclasses and returns the first match, so a
        // subclass field hides a same-named field above it. It returns null when no class in the
        // chain declares the name.
        Class c = clsName;
        do {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException | OutOfMemoryError ignored) {
            }
        } while ((c = c.getSuperclass()) != null);
        return null;
    }

    /**
     * Finds the first declared field whose type has the given simple name.
     */
    public static Field findFieldByTypeName(@NonNull Class clsName, @NonNull String typeName) {
        Class c = clsName;
        // Only the given class's own fields are searched, not its superclasses. Matching is by
        // simple name, so two types with the same simple name in different packages both match.
        for (Field declaredField : c.getDeclaredFields()) {
            if (TextUtils.equals(declaredField.getType().getSimpleName(), typeName)) {
                return declaredField;
            }
        }
        return null;
    }

    @Nullable
    public static <T> T getFieldValue(@NonNull Object target, @NonNull String fieldName, @NonNull Class<T> resultClass) {
        try {
            // Searches only the runtime class itself. A null field or a value of another type
            // gives null, just as a missing field does.
            final Field declaredField = target.getClass().getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            Object value = declaredField.get(target);
            if (resultClass.isInstance(value)) {
                return (T) value;
            }
        } catch (IllegalAccessException | TypeNotPresentException | NoSuchFieldException e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    @Nullable
    public static Activity getCurrentActivity() {
        try {
            // ActivityThread is a hidden platform class, so it is loaded by name and its private
            // mActivities map of activity records is read reflectively.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentActivityThread");
            Object currentActivityThread = method.invoke(null);
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map activities = (Map) mActivitiesField.get(currentActivityThread);
            if (activities == null) {
                return null;
            }

            // Returns the activity of the first record whose paused flag is false. With several
            // unpaused records, the map's iteration order decides which one is returned.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);

                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException |
                IllegalAccessException |
                InvocationTargetException |
                NoSuchMethodException | OutOfMemoryError | NoSuchFieldException ignored) {
        }

        // A class, method or field that this platform lacks ends in null rather than an exception.
        return null;
    }

    @NonNull
    public static Field[] filterFields(@NonNull List<Field> originFields) {
        List<Field> filteredFields = new ArrayList<>();
        for (Field field : originFields) {
            // Keeps each field that is not a String and that shouldIgnore does not exclude, so
            // primitives stay in.
            if (!ClassAvailability.isSameType(field.getType(), String.class)) {
                if (!ClassAvailability.shouldIgnore(field)) {
                    filteredFields.add(field);
                }
            }
        }

        return filteredFields.toArray(new Field[filteredFields.size()]);
    }

    /**
     * Evaluated once at class load. isContextOrActivity then tests instanceof AppCompatActivity
     * only when that class exists.
     */
    public static final boolean IS_APPCOMPAT_PRESENT = ClassAvailability.isClassAvailable("androidx.appcompat.app.AppCompatActivity");
    /**
     * Exact class names at which collectFieldsDepth stops climbing. For example, a subclass of
     * View contributes its own fields but not View's fields or those above it.
     */
    public static final Set<String> SYSTEM_CLASS_NAMES =
            createSystemClassNames();

    public static Set<String> createSystemClassNames() {
        Set<String> names = new HashSet<>();
        names.add(View.class.getName());
        names.add(TelephonyManager.class.getName());
        names.add(Intent.class.getName());
        names.add(Method.class.getName());
        names.add(Logger.class.getName());
        names.add(Trace.class.getName());
        names.add(Sensor.class.getName());
        return names;
    }

    public static final Set<String> MESSAGE_QUEUE_CLASS_NAMES =
            createMessageQueueClassNames();

    public static Set<String> createMessageQueueClassNames() {
        Set<String> names = new HashSet<>();
        names.add(MessageQueue.class.getName());
        return names;
    }


    @Nullable
    public static Object invokeStaticMethod(@NonNull String packageName, @NonNull String className, @NonNull String methodName) {
        try {
            // The full name is package plus "." plus class, so "a.b" and "C" give "a.b.C". Only a
            // no-argument method declared on that exact class is found. It is invoked with a null
            // receiver, so it must be static; any failure is reported and gives null.
            Class<?> cls = Class.forName(packageName + "." + className);

            Method method = cls.getDeclaredMethod(methodName);
            return method.invoke(null);

        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return null;
    }

    @Nullable
    public static Object readField(@NonNull Object target, Field field) {
        try {
            // Makes no type check and no report, unlike the named-field readers; an access failure
            // simply gives null.
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException | TypeNotPresentException | OutOfMemoryError ignored) {
        }
        return null;
    }

    /**
     * try to clear instance field
     */
    public static void clearField(@NonNull Object target, @NonNull String fieldName) {
        try {
            // Searches only the runtime class. A primitive field cannot take null, so setting it
            // fails and the exception is reported.
            final Field declaredField = target.getClass().getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            declaredField.set(target, null);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Nullable
    public static <T> T getSuperFieldValue(
            @NonNull Object target,
            @NonNull String fieldName,
            @NonNull Class<T> resultClass
    ) {
        try {
            // Searches only the direct superclass, one level up, and never the class itself.
            final Field declaredField = target.getClass().getSuperclass().getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            Object value = declaredField.get(target);
            if (resultClass.isInstance(value)) {
                return (T) value;
            }
        } catch (IllegalAccessException | TypeNotPresentException | NoSuchFieldException e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    /**
     * lookInParent - how many parents are skipped before the first lookup.
     * In case of -1 lookup starts from current class.
     * If the field isn't found there, the lookup starts again from the object's class
     * and goes up through at most 10 parents.
     */
    @Nullable
    public static <T> T findFieldValue(
            @NonNull Object target,
            @NonNull String fieldName,
            int lookInParent,
            @NonNull Class<T> resultClass
    ) {
        // Bounds the second walk. currentLoop runs from 0 to 10, so at most 11 classes are tried:
        // the object's class plus 10 parents.
        final int maxLoop = 10;
        // start from child
        final Class<?> firstClass = target.getClass();

        int startSuperClass = 0;
        Class<?> selectedClass = firstClass;
        // skip the requested number of parents
        while (startSuperClass < lookInParent && selectedClass != null) {
            selectedClass = selectedClass.getSuperclass();
            startSuperClass++;
        }

        // try to start lookup from selected parent
        T value = getFieldValueFrom(target, selectedClass, fieldName, resultClass);
        if (value != null) {
            return value;
        }

        // 0 - start from child, up to 10 parents
        selectedClass = target.getClass();
        int currentLoop = 0;

        do {
            if (currentLoop > maxLoop) {
                break;
            }
            value = getFieldValueFrom(target, selectedClass, fieldName, resultClass);
            if (value != null) {
                return value;
            }
            selectedClass = selectedClass.getSuperclass();
            currentLoop++;
        } while (selectedClass != null);

        return null;
    }

    @Nullable
    public static <T> T getFieldValueFrom(
            @NonNull Object target,
            @Nullable Class clsName,
            @NonNull String fieldName,
            @NonNull Class<T> resultClass) {
        try {
            // A null clsName throws NullPointerException here, which the catch turns into null
            // along with every other failure.
            final Field declaredField = clsName.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            final Object value = declaredField.get(target);
            if (resultClass.isInstance(value)) {
                return (T) value;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @NonNull
    public static Field[] collectFields(@Nullable Object target, boolean filterPrimitive, boolean ignoreContext) {
        // Uses a depth limit of 10, which lets up to 11 classes contribute fields.
        return collectFieldsDepth(target, filterPrimitive, ignoreContext, 10);
    }

    @NonNull
    public static Field[] collectFieldsDepth(@Nullable Object target, boolean filterPrimitive, boolean ignoreContext, int maxDepth) {
        // A null target, or any Context or AppCompatActivity when ignoreContext is set, gives an
        // empty array.
        if (target == null || (ignoreContext && isContextOrActivity(target))) {
            return new Field[0];
        }

        final List<Field> fields = new ArrayList<>();
        int currentDepth = 0;
        // walk up the hierarchy until maxDepth or a system class
        Class<?> clsName = target.getClass();
        while (true) {
            try {
                // Stops when the depth limit is passed, at Object's null superclass, or at a
                // listed system class. With maxDepth 10, depths 0 to 10 are read.
                if (clsName == null || currentDepth > maxDepth || isSystemClass(clsName)) {
                    break;
                }
                final Field[] declaredFields = clsName.getDeclaredFields();
                fields.addAll(Arrays.asList(declaredFields));
            } catch (NoClassDefFoundError | OutOfMemoryError ignored) {
                // skip classes whose fields can't be loaded
            }
            // Runs even after a load error, so a failing class is skipped and the walk continues
            // above it.
            clsName = clsName.getSuperclass();
            currentDepth++;
        }
        // true keeps non-primitive fields, so Strings stay in. false keeps non-String fields, so
        // primitives stay in. Both drop fields marked by shouldIgnore.
        return filterPrimitive ? filterNonPrimitiveFields(fields) : filterFields(fields);
    }

    @NonNull
    public static Field[] filterNonPrimitiveFields(@NonNull List<Field> originFields) {
        List<Field> filteredFields = new ArrayList<>();
        for (Field field : originFields) {
            if (!ClassAvailability.isPrimitive(field.getType())) {
                if (!ClassAvailability.shouldIgnore(field)) {
                    filteredFields.add(field);
                }
            }
        }

        return filteredFields.toArray(new Field[filteredFields.size()]);
    }

    public static boolean isContextOrActivity(@NonNull Object candidate) {
        // Any Context matches. The AppCompatActivity test is skipped when that class was not found
        // at load.
        return candidate instanceof Context || (IS_APPCOMPAT_PRESENT && candidate instanceof AppCompatActivity);
    }

    public static boolean isSystemClass(@Nullable Class<?> clsName) {
        // null counts as a system class. Matching is on exact names, so subclasses of listed
        // classes do not match.
        return clsName == null || SYSTEM_CLASS_NAMES.contains(clsName.getName());
    }
}
