package app.config2;

import java.util.Objects;

/**
 * A JSON name within the class that declares the field.
 */
public final class FieldKey {
    private final String name;
    private final Class<?> declaringClass;

    public FieldKey(String name, Class<?> declaringClass) {
        this.name = name;
        this.declaringClass = declaringClass;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FieldKey)) {
            return false;
        }
        FieldKey other = (FieldKey) o;
        return name.equals(other.name) && declaringClass == other.declaringClass;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, declaringClass);
    }
}
