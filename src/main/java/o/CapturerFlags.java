package o;

final class CapturerFlags {
    boolean flagC = false, flagB = true, flagA = true;
    private boolean flagF = true, flagH = true, flagG = true;
    boolean flagD = false, flagE = false;
    int mode;
    private static CapturerFlags INSTANCE = new CapturerFlags();
    static CapturerFlags sSecondary;

    static {
        // The static block overwrites INSTANCE's field defaults; sSecondary keeps flagF, flagG and
        // flagH at true.
        INSTANCE.flagA = true;
        INSTANCE.flagB = false;
        INSTANCE.flagC = false;
        INSTANCE.flagD = false;
        INSTANCE.flagE = true;
        INSTANCE.flagF = false;
        INSTANCE.flagG = false;
        INSTANCE.mode = 0;
        CapturerFlags capturerFlags = new CapturerFlags();
        sSecondary = capturerFlags;
        capturerFlags.flagA = true;
        sSecondary.flagB = true;
        sSecondary.flagC = false;
        sSecondary.flagD = false;
        sSecondary.flagE = false;
        sSecondary.mode = 1;
        CapturerFlags capturerFlags2 = new CapturerFlags();
        capturerFlags2.flagA = false;
        capturerFlags2.flagB = true;
        capturerFlags2.flagC = false;
        capturerFlags2.flagD = true;
        capturerFlags2.flagE = false;
        capturerFlags2.flagH = false;
        capturerFlags2.mode = 2;
    }

    // Returns the part after the last '-', or the whole string if there is none.
    static String lastSegment(String name) {
        // Character code 45 is '-'; "a-b-c" gives "c".
        int lastIndexOf = name.lastIndexOf(45);
        return lastIndexOf == -1 ? name : name.substring(lastIndexOf + 1);
    }

    // Formats a class name, optionally without its package; arrays get "[]" appended.
    final String typeName(Class<?> cls, String name, boolean shortName) {
        // A null class gives "ANONYMOUS" and name is not read.
        if (cls == null) {
            return "ANONYMOUS";
        }
        if (!cls.isArray()) {
            if (shortName) {
                // Code 46 is '.'; the package is cut before '$' is replaced, so "a.b.Outer$Inner"
                // becomes "Outer.Inner".
                int lastIndexOf = name.lastIndexOf(46);
                if (lastIndexOf != -1) {
                    name = name.substring(lastIndexOf + 1);
                }
            }
            return name.replace('$', '.');
        } else {
            // For arrays name is ignored and each dimension recurses once, so int[][] gives
            // "int[][]".
            Class<?> componentType = cls.getComponentType();
            String typeName = typeName(componentType, componentType.getName(), shortName);
            StringBuilder sb = new StringBuilder();
            sb.append(typeName);
            sb.append("[]");
            return sb.toString();
        }
    }
}
