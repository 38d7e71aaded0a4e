package optifine;

/**
 * A class looked up by name on first use, or given directly. A class that cannot be found is
 * reported once and then reads as absent (null), never as an exception.
 */
public class ReflectorClass {

    private final String targetClassName;
    private boolean checked;
    private Class targetClass;

    public ReflectorClass(String targetClassName) {
        this.targetClassName = targetClassName;
    }

    public ReflectorClass(Class targetClass) {
        this.targetClass = targetClass;
        this.targetClassName = targetClass == null ? null : targetClass.getName();
        this.checked = true;
    }

    public Class getTargetClass() {
        if (checked) {
            return targetClass;
        }
        checked = true;
        try {
            targetClass = Class.forName(targetClassName);
        } catch (ClassNotFoundException | LinkageError | NullPointerException e) {
            Config.log("Class not present: " + targetClassName);
        }
        return targetClass;
    }

    public boolean exists() {
        return getTargetClass() != null;
    }
}
