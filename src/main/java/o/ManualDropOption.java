/*
 * Registers the "manual.drop" key. When its value is Boolean true, or a string that parses to
 * true, it sets the target's mode to -1.
 */
package o;

public final class ManualDropOption extends OptionHandler
{
  public ManualDropOption()
  {
    registerKey("manual.drop");
  }

  @Override
  public final boolean apply(OptionTarget result, String key, Object value) {
    // Any other value, including false, null or other types, leaves the target unchanged, and the
    // method returns false either way.
    if (value instanceof Boolean) {
      if (((Boolean)value).booleanValue())
        result.setMode(-1);
    }
    else if ((value instanceof String) && (Boolean.parseBoolean((String)value))) {
      result.setMode(-1);
    }
    return false;
  }
}
