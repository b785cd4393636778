/*
 * Holds the parameter types, exception names and type-variable classes of an executable member
 * signature. Offset, name and return type are handed to MemberSignature.
 */
package o;

abstract class ExecutableSignature extends MemberSignature implements SignatureDescriptor {
    Class[] parameterTypes;
    private String[] exceptionNames;
    Class[] typeVariables;

    ExecutableSignature(int toOffset, String name, Class returnType, Class[] parameters, String[] strings, Class[] classes) {
        super(toOffset, name, returnType);
        this.parameterTypes = parameters;
        this.exceptionNames = strings;
        this.typeVariables = classes;
    }
}
