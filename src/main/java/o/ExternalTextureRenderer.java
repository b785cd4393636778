/*
 * Builds a GLES 2.0 program that samples an external OES texture, creates that texture, and wraps
 * it in a SurfaceTexture and a Surface so a producer can draw frames into it. All of the GL setup
 * runs in the constructor, so a GL context must be current on the calling thread. The constructor
 * fills the TextureRender helper's program, attribute and uniform handles, texture id and
 * transform matrix. New frames are signalled through frameAvailable under frameLock:
 * onFrameAvailable sets the flag and wakes any thread waiting on the lock.
 */
package o;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class ExternalTextureRenderer implements SurfaceTexture.OnFrameAvailableListener {
    EGL10 egl;
    Surface surface;
    /**
     * Guarded by frameLock and set when a frame arrives. Whoever consumes the frame must clear it,
     * because onFrameAvailable throws while it is still set.
     */
    boolean frameAvailable;
    SurfaceTexture surfaceTexture;
    EGLDisplay eglDisplay = null;
    EGLContext eglContext = null;
    EGLSurface eglSurface = null;
    /**
     * Monitor that guards frameAvailable and carries the wait/notify signal for new frames.
     */
    final Object frameLock = new Object();
    TextureRender shaderHelper;
    /**
     * Passed to the TextureRender constructor; nothing in this class changes it from 0.
     */
    private int initialHandle = 0;

    public ExternalTextureRenderer() {
        TextureRender helper = new TextureRender(initialHandle);
        shaderHelper = helper;
        // The vertex shader places each vertex with uMVPMatrix and transforms texture coordinates
        // with uSTMatrix, passing the xy result on. A return of 0 is treated as failure.
        int vertexShader = TextureRender.loadShader(GLES20.GL_VERTEX_SHADER,
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uSTMatrix;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "  gl_Position = uMVPMatrix * aPosition;\n" +
                        "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                        "}\n");
        int fragmentShader = 0;
        int program;
        // The fragment shader is compiled only if the vertex shader compiled; otherwise
        // fragmentShader stays 0, and the program step is skipped.
        if (vertexShader != 0) {
            // The extension directive enables samplerExternalOES, the sampler type needed to read
            // a texture filled by a SurfaceTexture.
            fragmentShader = TextureRender.loadShader(GLES20.GL_FRAGMENT_SHADER,
                    "#extension GL_OES_EGL_image_external : require\n" +
                            "precision mediump float;\n" +
                            "varying vec2 vTextureCoord;\n" +
                            "uniform samplerExternalOES sTexture;\n" +
                            "void main() {\n" +
                            "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                            "}\n");
        }
        if (fragmentShader != 0) {
            program = GLES20.glCreateProgram();
            TextureRender.checkGlError("glCreateProgram");
            if (program != 0) {
                GLES20.glAttachShader(program, vertexShader);
                TextureRender.checkGlError("glAttachShader");
                GLES20.glAttachShader(program, fragmentShader);
                TextureRender.checkGlError("glAttachShader");
                GLES20.glLinkProgram(program);
                // A link failure is read from GL_LINK_STATUS. The program is then deleted and
                // reset to 0, so the single check below reports it.
                int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
            }
        } else {
            program = 0;
        }
        helper.program = program;
        // Any failed step (vertex compile, fragment compile, program creation or link) ends here
        // as program 0 and aborts construction.
        if (program == 0) {
            throw new RuntimeException("failed creating program");
        } else {
            // A lookup returns -1 when the name is not an active attribute or uniform in the
            // linked program. All four are required, so any -1 throws.
            helper.positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
            TextureRender.checkGlError("glGetAttribLocation aPosition");
            if (helper.positionHandle == -1) {
                throw new RuntimeException("Could not get attrib location for aPosition");
            } else {
                helper.textureCoordHandle = GLES20.glGetAttribLocation(
                        helper.program,
                        "aTextureCoord");
                TextureRender.checkGlError("glGetAttribLocation aTextureCoord");
                if (helper.textureCoordHandle == -1) {
                    throw new RuntimeException(
                            "Could not get attrib location for aTextureCoord");
                } else {
                    helper.mvpMatrixHandle = GLES20.glGetUniformLocation(
                            helper.program,
                            "uMVPMatrix");
                    TextureRender.checkGlError("glGetUniformLocation uMVPMatrix");
                    if (helper.mvpMatrixHandle == -1) {
                        throw new RuntimeException(
                                "Could not get attrib location for uMVPMatrix");
                    } else {
                        helper.stMatrixHandle = GLES20.glGetUniformLocation(
                                helper.program,
                                "uSTMatrix");
                        TextureRender.checkGlError("glGetUniformLocation uSTMatrix");
                        if (helper.stMatrixHandle == -1) {
                            throw new RuntimeException(
                                    "Could not get attrib location for uSTMatrix");
                        } else {
                            // Generates one texture name and binds it as an external OES texture,
                            // which the SurfaceTexture created below streams frames into.
                            int[] textures = new int[1];
                            GLES20.glGenTextures(1, textures, 0);
                            helper.textureId = textures[0];
                            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, helper.textureId);
                            TextureRender.checkGlError("glBindTexture mTextureID");
                            // Nearest filtering is used for minification and linear for
                            // magnification. Wrapping is clamp-to-edge in both directions, the
                            // only wrap mode external textures allow.
                            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_NEAREST);
                            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
                            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                            TextureRender.checkGlError("glTexParameter");
                            // The transform starts as identity and is rotated about the z axis
                            // only when rotationDegrees is nonzero; for example, 90 gives a
                            // quarter turn in the x-y plane.
                            Matrix.setIdentityM(helper.transformMatrix, 0);
                            int rotation = helper.rotationDegrees;
                            if (rotation != 0) {
                                Matrix.rotateM(helper.transformMatrix, 0, (float) rotation, 0.0F, 0.0F, 1.0F);
                            }
                            // The SurfaceTexture is attached to the new texture id and reports
                            // frames to this object. The Surface wraps it for producers to render
                            // into.
                            surfaceTexture = new SurfaceTexture(shaderHelper.textureId);
                            surfaceTexture.setOnFrameAvailableListener(this);
                            surface = new Surface(surfaceTexture);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
        synchronized (frameLock) {
            // A second frame before the previous one was consumed would be lost
            if (frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }

            // notifyAll wakes every waiter on frameLock, and each waiter should re-check
            // frameAvailable because wakeups can be spurious.
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }
}
