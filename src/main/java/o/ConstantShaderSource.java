/*
 * Wraps one Shader given at construction and returns that same instance from getShader.
 */
package o;

import android.graphics.Shader;

public final class ConstantShaderSource extends ShaderSource {
    final Shader shader;

    public ConstantShaderSource(Shader shader) {
        this.shader = shader;
    }

    @Override
    public final Shader getShader() {
        return this.shader;
    }
}
