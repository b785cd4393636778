/*
 * Holds a 4x4 model matrix, an MVP matrix, a stack of matrices and a dirty flag.
 */
package o;

final class MatrixState {
  final float[] modelMatrix;
  final float[] mvpMatrix;
  final ValueQueue<float[]> matrixStack;
  boolean dirty;

  public MatrixState() {
    this.modelMatrix = new float[16];
    this.mvpMatrix = new float[16];
    this.matrixStack = new ValueQueue<float[]>();
  }

  // Writes the normalized entries 10 and 8 of u into v as a rotation.
  public static void computeRotationMatrix(final float[] v, final float[] u) {
    androidx.media3.common.util.GlUtil.effectTypeIsVoIP(v);
    // For example u[10] = 3 and u[8] = 4 give n = 5, so v[0] and v[10] become 0.6, v[2] 0.8 and
    // v[8] -0.8.
    final float n = (float)Math.sqrt(u[10] * u[10] + u[8] * u[8]);
    v[0] = u[10] / n;
    v[2] = u[8] / n;
    v[8] = -u[8] / n;
    v[10] = u[10] / n;
  }
}
