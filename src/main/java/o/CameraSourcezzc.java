/*
 * Callback contract on a SimpleFunctionDescriptor and an int, with one overload that adds a
 * boolean flag.
 */
package o;

public interface CameraSourcezzc {
    void BuiltInFictitiousFunctionClassFactory(SimpleFunctionDescriptor simpleFunctionDescriptor, int i, boolean z);

    void findIgnoreUnknownProperties(SimpleFunctionDescriptor simpleFunctionDescriptor, int i);
}
