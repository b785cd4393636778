/*
 * Picks an Android or a plain Java logger by VM name, tagged with the class's simple name.
 */
package o;

public abstract class TagLogger {
  public abstract void log(String message);

  public static TagLogger forClass(Class cls) {
    if (System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik")) {
      return new AndroidLogger(cls.getSimpleName());
    }
    return new JavaLogger(cls.getSimpleName());
  }
}
