/*
 * Defines the C2D_MESSAGE permission name as a constant for code to reference.
 */
package ke.samaki.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ke.samaki.app.permission.C2D_MESSAGE";
    }
}
