/*
 * Combines the provider and observer contracts with a setter for an extra parameters string.
 */
package app;

public interface ExtraParamsReceiver extends ParamsProvider,
                                             ParamsObserver {
  void setExtraParams(String extraParams);
}
