/*
 * Declares get and set pairs over paint attributes: alpha, a long color, stroke width, cap, join
 * and miter, flags, text size, bounds, shader and a ProcessorState. It also offers direct access
 * to an underlying android.graphics.Paint. Cap, join and text alignment are passed as plain ints.
 */
package o;

import android.graphics.Paint;
import android.graphics.Shader;

public interface PaintAdapter {

    int getAlpha();

    void setStrokeWidth(float strokeWidth);

    void setAlpha(int alpha);

    void setColor(long color);

    int getStrokeCap();

    long getColor();

    void setStrokeCap(int strokeCap);

    ProcessorState getState();

    void setStrokeJoin(int strokeJoin);

    void setState(ProcessorState state);

    float getStrokeWidth();

    void setStrokeMiter(float miter);

    void setFlags(int flags);

    void setBounds(Rect2 bounds);

    void setTextSize(float textSize);

    void setTextAlign(int textAlign);

    int getStrokeJoin();

    float getStrokeMiter();

    int getFlags();

    Rect2 getBounds();

    float getTextSize();

    Paint getPaint();

    Shader getShader();

    void setShader(Shader shader);

}
