/*
 * Single-method provider of a KotlinBuiltIns3 value, taking no arguments.
 */
package o;

public interface CameraCapturer6 {
    KotlinBuiltIns3 ProtoBufTypeBuilder();
}
